/*
 * Shows one row of up to three privilege slots from the inflated layout, each with an icon, a name
 * and a click handler. Call setNobleInfo before any setItemN, because filling a slot reads the
 * level to choose the enabled or disabled icon and text color. Call setViewModel before a slot can
 * be clicked. setItem1 to setItem3 differ only in which slot's views they pass to setInfo.
 */
package com.tencent.now.noble.noblecenter.widget;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.intervideo.nobe.R;
import com.tencent.misc.utils.ImageUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.noble.datacenter.data.NobleInfo;
import com.tencent.now.noble.datacenter.data.PrivilegesInfo;
import com.tencent.now.noble.medalpage.ExclusiveCarActivity;
import com.tencent.now.noble.noblecenter.viewmodel.NobleCenterViewModel;

public class NoblePrivilegeLinearItem extends FrameLayout {
  NobleInfo mNobleInfo;
  NobleCenterViewModel mViewModel;
  View mRootView;

  public NoblePrivilegeLinearItem(Context context) {
    this(context, null);
  }

  public NoblePrivilegeLinearItem(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public NoblePrivilegeLinearItem(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mRootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_privilege_linear_item, this, true);
  }

  public void setViewModel(NobleCenterViewModel viewModel) {
    this.mViewModel = viewModel;
  }

  public void setNobleInfo(NobleInfo info) {
    this.mNobleInfo = info;
  }

  public void setItem1(PrivilegesInfo info) {
    setInfo(info, mRootView.findViewById(R.id.privilege_item1),
        (ImageView) mRootView.findViewById(R.id.privilege_logo1),
        (TextView) mRootView.findViewById(R.id.privilege_name1));
  }

  public void setItem2(PrivilegesInfo info) {
    setInfo(info, mRootView.findViewById(R.id.privilege_item2),
        (ImageView) mRootView.findViewById(R.id.privilege_logo2),
        (TextView) mRootView.findViewById(R.id.privilege_name2));
  }

  public void setItem3(PrivilegesInfo info) {
    setInfo(info, mRootView.findViewById(R.id.privilege_item3),
        (ImageView) mRootView.findViewById(R.id.privilege_logo3),
        (TextView) mRootView.findViewById(R.id.privilege_name3));
  }

  /**
   * A null info returns early, so the slot keeps whatever the layout shows by default and gets no
   * click handler.
   */
  private void setInfo(PrivilegesInfo info, View view, ImageView logo, TextView name) {
    if (info == null) {
      return;
    }

    view.setOnClickListener(v -> {
      // 在其他用户页面上点击不要显示dialog
      if (AppRuntime.getAccount().getUid() != mViewModel.getCurUin()) {
        return;
      }
      // Assumes the view's context is a FragmentActivity, since the dialog needs its support
      // fragment manager.
      FragmentActivity activity = (FragmentActivity) getContext();
      // Passes the privilege id and the current account uid. It also passes the shown level (0 if
      // none), the total points or PRICE_NOT_INITED when point info hasn't loaded, and the user's
      // own noble level (0 if unknown).
      PrivilegeDetailHelper.showDetailDialog(activity,
          activity.getSupportFragmentManager(),
          info.id,
          AppRuntime.getAccount().getUid(),
          mNobleInfo == null ? 0 : mNobleInfo.level,
          mViewModel.getPointInfo() == null ? ExclusiveCarActivity.PRICE_NOT_INITED : mViewModel.getPointInfo().totalPoint,
          mViewModel.mSelfNoble != null ? mViewModel.mSelfNoble.level : 0
      );
    });

    // The same isEnable check chooses both the icon here and the text color below, so icon and
    // color always agree for a slot.
    String url = info.isEnable(mNobleInfo.level) ? info.enabledIconUrl : info.disabledIconUrl;
    ImageLoader.getInstance().displayImage(url, logo, ImageUtil.getDisplayImageOptions(0));
    name.setText(info.name);

    int textColor = info.isEnable(mNobleInfo.level) ? 0xFFBD995E : 0xFFBBBBBB;
    name.setTextColor(textColor);
  }
}
