/*
 * Lays out a level's privileges as rows of three NoblePrivilegeLinearItem views followed by a
 * spacer. On the viewer's own page it also shows how many of them the level enables, and all
 * privileges are listed. On another user's page only privileges enabled at the shown level are
 * kept. setViewModel must be called before setLevel, because filtering and counting compare the
 * view model's current uin with the logged-in account.
 */
package com.tencent.now.noble.noblecenter.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.tencent.component.appx.utils.FalcoUtils;
import com.tencent.intervideo.nobe.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.noble.datacenter.data.NobleInfo;
import com.tencent.now.noble.datacenter.data.PrivilegesInfo;
import com.tencent.now.noble.datacenter.data.SelfNoble;
import com.tencent.now.noble.noblecenter.viewmodel.NobleCenterViewModel;

import java.util.ArrayList;
import java.util.List;

public class NoblePrivilegeView extends LinearLayout {
  private static final String TAG = "NoblePrivilegeView";

  protected TextView mPrivilegeNumView;

  LinearLayout mRootView;

  LinearLayout mNobleItem;

  protected NobleInfo mNobelInfo;

  protected List<PrivilegesInfo> mPrivilegesInfos;

  protected SelfNoble mSelfNobleInfo;

  private NobleCenterViewModel mViewModel;

  public NoblePrivilegeView(Context context) {
    super(context);
    initView(context);
  }

  public NoblePrivilegeView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    initView(context);
  }

  public NoblePrivilegeView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    View view = LayoutInflater.from(context).inflate(R.layout.layout_noble_privilege_list_view, this, true);
    mRootView = (LinearLayout) view.findViewById(R.id.privilege_list_root);
    mNobleItem = (LinearLayout) findViewById(R.id.ll_noble_item);
    mPrivilegeNumView = (TextView) findViewById(R.id.privilege_num);
  }

  @SuppressLint("DefaultLocale")
  public void setLevel(NobleInfo nobelInfo, SelfNoble selfNobleInfo, List<PrivilegesInfo> privilegesInfos) {
    mNobelInfo = nobelInfo;
    mSelfNobleInfo = selfNobleInfo;
    // The copy is filtered from the end, so removing index i never shifts the lower indices still
    // to be checked. Position i in the copy therefore keeps matching position i in the original
    // list that isItemVisibility reads.
    mPrivilegesInfos = new ArrayList<>(privilegesInfos);
    for (int i=mPrivilegesInfos.size()-1; i >=0; i--) {
      if (!isItemVisibility(privilegesInfos, i)) {
        mPrivilegesInfos.remove(i);
      }
    }
    int size = mPrivilegesInfos.size();

    // With nothing visible, no rows, spacer or count are added.
    if (size == 0) return;

    // Example: 7 privileges give two full rows (indices 0-2 and 3-5) and a remainder of 1, so a
    // last row holds only index 6 in its first slot.
    int lineCount = size / 3;
    int remain = size % 3;

    for(int i=0; i < lineCount; i++) {
      NoblePrivilegeLinearItem item = new NoblePrivilegeLinearItem(getContext());
      setLinearItem(item);
      item.setItem1(mPrivilegesInfos.get(i * 3));
      item.setItem2(mPrivilegesInfos.get(i * 3 + 1));
      item.setItem3(mPrivilegesInfos.get(i * 3 + 2));
      mNobleItem.addView(item);
    }

    if (remain != 0) {
      NoblePrivilegeLinearItem item2 = new NoblePrivilegeLinearItem(getContext());
      setLinearItem(item2);
      if (remain == 1) {
        item2.setItem1(mPrivilegesInfos.get(size -1));
      } else if (remain == 2) {
        item2.setItem1(mPrivilegesInfos.get(size -2));
        item2.setItem2(mPrivilegesInfos.get(size -1));
      }
      mNobleItem.addView(item2);
    }

    // A 20dp white spacer always closes the list after the last row.
    Space space = new Space(getContext());
    LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, FalcoUtils.UI.dip2px(20.0f));
    space.setLayoutParams(lp);
    space.setBackgroundColor(Color.WHITE);
    mNobleItem.addView(space);

    // The count is only set on the viewer's own page; otherwise the text view keeps its layout
    // value.
    if (mViewModel.getCurUin() == AppRuntime.getAccount().getUid()) {
      int enabledCount = 0;
      for (PrivilegesInfo item : mPrivilegesInfos) {
        if(item.isEnable(mNobelInfo.level)) {
          enabledCount++;
        }
      }
      mPrivilegeNumView.setText(String.format("拥有特权(%d项)", enabledCount));
    }
  }

  /**
   * Each row gets the level and view model before its slots are filled, because filling a slot
   * reads the level.
   */
  private void setLinearItem(NoblePrivilegeLinearItem item) {
    item.setNobleInfo(mNobelInfo);
    item.setViewModel(mViewModel);
  }

  public void setViewModel(NobleCenterViewModel viewModel) {
    mViewModel = viewModel;
  }

  private boolean isItemVisibility(List<PrivilegesInfo> privilegesInfos, int i) {
    if (privilegesInfos == null || i < 0 || i >= privilegesInfos.size()) {
      return false;
    }
    // Null input or an out-of-range index is hidden. Otherwise an item stays when it is the
    // viewer's own page, when no level is known, or when the privilege is enabled at the shown
    // level.
    return mViewModel.getCurUin() == AppRuntime.getAccount().getUid() || mNobelInfo == null || privilegesInfos.get(i).isEnable(mNobelInfo.level);
  }
}
