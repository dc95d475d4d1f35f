/*
 * Displays the fan group owned by the viewed user: its name, member count and up to three member
 * avatars. The card starts hidden; setData shows it only when the response carries a non-empty
 * fan_group_info and hides it when that message is empty. Clicks on the container, the avatars or
 * the more button all reach onClick, which checks the network, opens the fan group web page
 * through FansGroupController and reports the click.
 */
package com.tencent.now.app.userinfomation.holder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.biz.common.util.NetworkUtil;
import com.tencent.component.core.log.LogUtil;
import com.tencent.huiyin.userpage.R;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.avatar.ColorfulAvatarView;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.videoroom.logic.FansGroupController;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.framework.report.ReportTask;

public class OwnFansGroupHolder extends BaseHolder<NewUserCenterInfo.GetPersonalInfoRsp>
    implements View.OnClickListener {
  private static final String TAG = "OwnFansGroupHolder";

  private ColorfulAvatarView mGroupFlagAvatar;
  private ColorfulAvatarView mGroupMember1Avatar;
  private ColorfulAvatarView mGroupMember2Avatar;
  private ColorfulAvatarView mGroupMember3Avatar;

  private TextView mFansName;
  private TextView mFansMember;
  private ImageView mMoreClickView;

  private View mFansGroupContent;

  private ViewGroup mContainer;

  /**
   * Each looked-up view must exist in the item layout, because the constructor calls methods on
   * them directly.
   */
  public OwnFansGroupHolder(long uin, View itemView, Activity activity) {
    super(uin, itemView, activity);
    mContainer = (ViewGroup) itemView;
    mContainer.setVisibility(View.GONE);
    mContainer.findViewById(R.id.fans_container).setOnClickListener(this);
    mFansGroupContent = mContainer.findViewById(R.id.fans_group_content);

    mFansName = (TextView) mContainer.findViewById(R.id.fans_name);
    mFansMember = (TextView) mContainer.findViewById(R.id.fans_member);

    mGroupFlagAvatar = (ColorfulAvatarView) mContainer.findViewById(R.id.fans_group_flag);
    mGroupFlagAvatar.setData(R.drawable.userinfo_fans_group_flag);

    mGroupMember1Avatar = (ColorfulAvatarView) mContainer.findViewById(R.id.group_avatar_1);
    mGroupMember2Avatar = (ColorfulAvatarView) mContainer.findViewById(R.id.group_avatar_2);
    mGroupMember3Avatar = (ColorfulAvatarView) mContainer.findViewById(R.id.group_avatar_3);


    // These placeholders stay when the response lists fewer than three members.
    mGroupMember1Avatar.setData(R.drawable.fans_group_default);
    mGroupMember2Avatar.setData(R.drawable.fans_group_default);
    mGroupMember3Avatar.setData(R.drawable.fans_group_default);

    mGroupMember1Avatar.setOnClickListener(this);
    mGroupMember2Avatar.setOnClickListener(this);
    mGroupMember3Avatar.setOnClickListener(this);

    mMoreClickView = (ImageView) mContainer.findViewById(R.id.more);
    mMoreClickView.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // Without a network the click only shows a toast; neither the page nor the report is sent.
    if (!NetworkUtil.isNetworkAvailable()) {
      UIUtil.showToast(mActivity.getString(R.string.network_failed), false, Toast.LENGTH_SHORT);
      return;
    }

    // Compared against the current account at click time, unlike isSelf, which was fixed at
    // construction.
    boolean isHost = AppRuntime.getAccount().getUid() == mUin;
    StartWebViewHelper.startInnerWebView(mActivity, FansGroupController.makeIntent(
        mActivity, isHost, mUin, 1, "center"));
    // 点击加入
    new ReportTask().setModule("fans_group").setAction("click").addKeyValue("obj1",isSelf?0:1).send();
  }

  @Override
  public void getData() {

  }

  @Override
  public void setData(NewUserCenterInfo.GetPersonalInfoRsp getPersonalInfoRsp) {
    if (getPersonalInfoRsp == null) {
      return;
    }

    NewUserCenterInfo.FanGroupInfo ownFanGroupInfo = getPersonalInfoRsp.fan_group_info.get();
    // A null message returns without touching visibility, while an empty one explicitly hides the
    // card.
    if (ownFanGroupInfo == null) {
      LogUtil.i(TAG, "ownFanGroupInfo is null");
      return;
    }

    if (!ownFanGroupInfo.has()) {
      LogUtil.i(TAG, "ownFanGroupInfo is empty");
      mContainer.setVisibility(View.GONE);
      return;
    }

    mContainer.setVisibility(View.VISIBLE);

    // Each field is applied only when present, so a missing field keeps the text from the previous
    // bind or the layout.
    if (ownFanGroupInfo.group_name.has()) {
      mFansName.setText(ownFanGroupInfo.group_name.get());
    }

    if (ownFanGroupInfo.member_count.has()) {
      int fansNum = ownFanGroupInfo.member_count.get();
      mFansMember.setText("已经有" + fansNum + "人加入");
    }

    // Avatars fill by index: with two members, slots 1 and 2 get URLs and slot 3 keeps whatever it
    // showed before.
    if (ownFanGroupInfo.members.has() && ownFanGroupInfo.members.size() > 0) {
      mGroupMember1Avatar.setData(ownFanGroupInfo.members.get(0).avatar.get(), R.drawable.fans_group_default);
    }

    if (ownFanGroupInfo.members.has() && ownFanGroupInfo.members.size() > 1) {
      mGroupMember2Avatar.setData(ownFanGroupInfo.members.get(1).avatar.get(), R.drawable.fans_group_default);
    }

    if (ownFanGroupInfo.members.has() && ownFanGroupInfo.members.size() > 2) {
      mGroupMember3Avatar.setData(ownFanGroupInfo.members.get(2).avatar.get(), R.drawable.fans_group_default);
    }
  }

  @Override
  public void clear() {
    super.clear();
  }

  @Override
  public int getType() {
    return ItemType.ITEM_TYPE_FANS_GROUP;
  }
}
