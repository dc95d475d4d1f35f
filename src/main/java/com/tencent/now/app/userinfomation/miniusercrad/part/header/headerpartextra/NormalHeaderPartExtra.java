/*
 * Fills the normal header extra by inflating a layout that holds a follow/fan count line and a
 * nobility icon. updateExtraDataInLayout writes the counts and keeps the nobility medal, and
 * updateExtraDataChangeLayout shows and loads that medal's icon. The second update depends on the
 * nobilityInfo saved by the first, so the in-layout update must run first. In the WeiShi plugin
 * build, the count line is hidden and never filled.
 */
package com.tencent.now.app.userinfomation.miniusercrad.part.header.headerpartextra;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.userinfomation.miniusercrad.part.AbstractMiniUserPart;
import com.tencent.room.R;

public class NormalHeaderPartExtra extends AbstractHeaderPartExtra {
  private TextView mUserFansAndFollow;
  private ImageView mNobilityView;
  private NewUserCenterInfo.MedalInfo nobilityInfo;

  public NormalHeaderPartExtra(View rootView, long uin) {
    super(rootView, uin);
    // Without a parent container nothing is inflated, and both view fields stay null.
    if (mParentContent == null) {
      LogUtil.i(TAG, "parent content is null");
      return;
    }
    View root = LayoutInflater.from(rootView.getContext()).inflate(R.layout.new_mini_user_header_extra_normal_layout, null,
        false);
    mParentContent.addView(root);
    mUserFansAndFollow = (TextView) root.findViewById(R.id.new_mini_user_fans_follow);
    if (AppConfig.isWeiShiPlugin()) {
      mUserFansAndFollow.setVisibility(View.GONE);
    }
    mNobilityView = (ImageView) root.findViewById(R.id.new_mini_user_nobility);
  }

  @Override
  public void updateExtraDataInLayout(NewUserCenterInfo.GetPersonalInfoRsp rsp) {
    if (rsp == null) {
      return;
    }
    if (!AppConfig.isWeiShiPlugin()) {
      parseFollowRelation(rsp);
    }
    // Only a present nobility medal sets isNobility. Neither the flag nor nobilityInfo is ever
    // cleared, so a later response without a medal keeps the earlier state.
    if (rsp.nobility_medal_info.has()) {
      nobilityInfo = rsp.nobility_medal_info.get();

      if (nobilityInfo != null) {
        isNobility = true;
        LogUtil.i(TAG, "has nobility");
      }
    }
  }

  /**
   * Builds the icon URL from the saved medal id and version. The view is made visible before the
   * asynchronous load delivers its bitmap.
   */
  @Override
  public void updateExtraDataChangeLayout(NewUserCenterInfo.GetPersonalInfoRsp rsp) {
    if (nobilityInfo == null) {
      return;
    }
    final String url = getIconUrl(nobilityInfo.medal_id.get(), nobilityInfo.medal_version.get());
    LogUtil.i(TAG, "nobility url is " + url);
    mNobilityView.setVisibility(View.VISIBLE);
    setMedalImage(mNobilityView, url, new AbstractMiniUserPart.ImageLoadComplete() {
      @Override
      public void onComplete(Bitmap bitmap) {
        if (mNobilityView != null) {
          LogUtil.i(TAG, "get nobility icon success");
          mNobilityView.setImageBitmap(bitmap);
        }
      }
    });
  }

  @Override
  public void updateTextColor(int color) {
    if (mUserFansAndFollow != null) {
      mUserFansAndFollow.setTextColor(color);
    }
  }

  private void parseFollowRelation(final NewUserCenterInfo.GetPersonalInfoRsp rsp) {
    // A missing follow_relation leaves the text as inflated. A missing total inside it counts as
    // 0: for example, 5 follows and no fan total give the follow label with formatNumber(5), a "
    // |  " separator, then the fan label with formatNumber(0).
    if (rsp.follow_relation.has()) {
      long follows = 0, fans = 0;
      NewUserCenterInfo.FollowRelation follow_relation = rsp.follow_relation.get();
      follows =
          (follow_relation != null && follow_relation.total_follows.has() ? follow_relation.total_follows.get() : 0);
      fans =
          (follow_relation != null && follow_relation.total_fans.has() ? follow_relation.total_fans.get() : 0);

      String userFansAndFollow = "关注: " + BasicUtils.formatNumber(follows);
      userFansAndFollow += "  |  ";
      userFansAndFollow += "粉丝: " + BasicUtils.formatNumber(fans);
      mUserFansAndFollow.setText(userFansAndFollow);
    }
  }
}
