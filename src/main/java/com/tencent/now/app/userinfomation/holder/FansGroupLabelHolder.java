/*
 * Renders the fan groups a user has joined as a row of bitmap badges inside a MultiItemViewGroup.
 * setData reads joined_fan_group from the personal-info response and clears the group. It then
 * installs a click handler that opens the medal page and reports the click, and adds one badge per
 * group that has a logo. Each badge is a plain View sized to, and backed by, a bitmap that
 * MedalInfoMgr draws from level, name, background and frame at a fixed height. getData instead
 * fills eight badges from the built-in sample arrays.
 */
package com.tencent.now.app.userinfomation.holder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.component.core.log.LogUtil;
import com.tencent.huiyin.userpage.R;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.medal.data.MedalInfoMgr;
import com.tencent.now.app.userinfomation.userpage.MultiItemViewGroup;
import com.tencent.now.framework.report.ReportTask;

import java.util.List;

public class FansGroupLabelHolder extends BaseHolder<NewUserCenterInfo.GetPersonalInfoRsp> {
  private static final String TAG = "FansGroupLabelHolder";

  private MultiItemViewGroup mViewGroup;
  private int mItemHeight;

  private boolean mMock = false;

  public FansGroupLabelHolder(long uin, View itemView, Activity activity) {
    super(uin, itemView, activity);
    mViewGroup = (MultiItemViewGroup) itemView.findViewById(R.id.multi_content);
    mViewGroup.setVisibility(View.GONE);
    // Height handed to the badge renderer; the returned bitmap's size decides the view size.
    mItemHeight = 15;
  }

  private int[] sizes = new int[]{10, 5, 12, 6, 3, 2, 15, 96};
  private String[] names = new String[]{"乐舞团", "乐舞团", "芭比", "金刚芭比团", "金刚芭比", "芭比", "乐舞团", "芭比"};

  @Override
  public void setData(NewUserCenterInfo.GetPersonalInfoRsp getPersonalInfoRsp) {
    if (getPersonalInfoRsp == null) {
      return;
    }

    List<NewUserCenterInfo.JoinedFansGroup> joinedFansGroup = getPersonalInfoRsp.joined_fan_group.get();
    if (joinedFansGroup == null) {
      LogUtil.i(TAG, "joinedFansGroup is null");
      return;
    }

    if (mViewGroup == null) {
      return;
    }

    // The group starts GONE and is shown only for a non-empty list; an empty list leaves
    // visibility as it was, so a holder shown by an earlier bind stays visible.
    if (joinedFansGroup.size() > 0) {
      mViewGroup.setVisibility(View.VISIBLE);
    }

    // Cleared before refilling so a rebound holder does not accumulate badges from earlier data.
    mViewGroup.removeAllViews();
    LogUtil.i(TAG, "multi group has child is " + mViewGroup.getChildCount());

    // 点击
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AppRuntime.getTNowHandler().handle("tnow://openpage/medal?uin=" + mUin + "&level=0", null);
        new ReportTask().setModule("fans_group").setAction("join_click")
            .addKeyValue("obj1",isSelf?0:1)
            .send();
      }
    });

    if (mMock) {
      buildViews();
    } else {
      LogUtil.i(TAG, "label num is " + joinedFansGroup.size());
      for (NewUserCenterInfo.JoinedFansGroup fansGroup : joinedFansGroup) {
        int level = fansGroup.fan_group_level.get();
        NewUserCenterInfo.FanGroupLogo logo = fansGroup.fan_group_logo.get();
        // Groups without a logo are skipped, so the badge count can be lower than the list size.
        if (logo == null) {
          continue;
        }

        String name = logo.fan_group_name.get().toStringUtf8();
        addView(level, name, logo.fan_group_bg.get(), logo.fan_group_frame.get());
      }
    }

    LogUtil.i(TAG, "multi group has child is " + mViewGroup.getChildCount());
  }

  @Override
  public void getData() {
    buildViews();
  }

  @Override
  public void clear() {
    super.clear();
  }

  /**
   * Layout params copy the bitmap size, e.g. a 60x15 bitmap gives a 60x15 view.
   */
  private void addView(int medalLevel, String name, int type, int theme) {
    Bitmap bitmap = MedalInfoMgr.createFansBitmap(medalLevel, name, type, theme, mItemHeight);
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    View view = new View(mViewGroup.getContext());
    view.setLayoutParams(new FrameLayout.LayoutParams(width, height));
    view.setBackground(new BitmapDrawable(bitmap));
    mViewGroup.addView(view);
  }

  private void buildViews() {
    // Uses the first eight entries of sizes and names as level and name, with type and theme 0.
    for (int i = 0; i < 8; i++) {
      addView(sizes[i], names[i], 0, 0);
    }
  }

  @Override
  public int getType() {
    return ItemType.ITEM_TYPE_JOIN_FANS_GROUP;
  }
}
