/*
 * Top bar for the normal card, which picks the operator label from the viewer's role (room anchor,
 * super user, room admin or ordinary viewer) and from mFrom. onCreateView asks the helper for the
 * statuses each role's menu needs. initOtherPeopleOp and setButtonWhiteForOther walk the same
 * branch order for text and icons. operatorClick either opens the admin list or shows the report
 * menu, and it sends report events.
 */
package com.tencent.now.app.userinfomation.miniusercrad.part.header.topbar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.userinfomation.activity.RoomAdminListActivity;
import com.tencent.now.app.userinfomation.logic.UserReportMenuManager;
import com.tencent.now.app.userinfomation.miniusercrad.NewMiniUserInfoDialog;
import com.tencent.now.app.userinfomation.miniusercrad.reportmenu.AbstractReportMenuManager;
import com.tencent.now.app.userinfomation.miniusercrad.reportmenu.NormalReportMenuManager;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

public class NormalTopBar extends AbstractTopBar {

  public NormalTopBar(Bundle args) {
    super(args);
  }

  @Override
  public void onCreateView(NewMiniUserInfoDialog parentFragment, View rootView) {
    super.onCreateView(parentFragment, rootView);
    // Branches are checked in order, so an anchor who is also a super user takes the first one. An
    // admin viewing the anchor's card queries nothing.
    if (isAnchor(mSelfUin)) {
      mHelper.getChatStatus();//获取自己在本房间的禁言权限
      mHelper.getAdminStatus();//获取管理员
      mHelper.getLinkMicStatus();//获取连麦状态
    } else if (AppRuntime.getComponent(UserReportMenuManager.class).mIsSuperUser) {
      mHelper.getLinkMicStatus();//获取连麦状态
    } else if (mSelfIsAdmin && !isAnchor(mUin)) {
      mHelper.getChatStatus();//获取自己在本房间的禁言权限
      mHelper.getLinkMicStatus();//获取连麦状态
    }
  }

  @Override
  protected AbstractReportMenuManager createMenu(AbstractReportMenuManager.MenuBean menuBean) {
    return new NormalReportMenuManager(menuBean);
  }

  @Override
  protected void initOtherPeopleOp() {
    mOperatorAction.setVisibility(View.VISIBLE);
    // mFrom 1, or mFrom 6 for a viewer who is not the anchor, hides the label. mFrom 4 shows a
    // report label whatever the role.
    if (mFrom == 1
        || (mFrom == 6 && !isAnchor(mSelfUin))) {
      mOperatorAction.setVisibility(View.GONE);
      mOperatorAction.setOnTouchListener(null);
      return;
    } else if (mFrom == 4) {
      mOperatorAction.setText(AppRuntime.getContext().getResources().getString(R.string.report));
      mOperatorAction.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_report, 0, 0, 0);
      return;
    }
    // First match wins. For example, an admin who is neither anchor nor super user, viewing the
    // anchor's card, falls through to the report label.
    UserReportMenuManager component = AppRuntime.getComponent(UserReportMenuManager.class);
    if (isAnchor(mSelfUin)) {
      mOperatorAction.setText(AppRuntime.getContext().getResources().getString(R.string.room_admin));
      mOperatorAction.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_manage, 0, 0, 0);
    } else if ((component != null && component.mIsSuperUser)) {
      mOperatorAction.setText(AppRuntime.getContext().getResources().getString(R.string.superuser_publish));
      mOperatorAction.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_report, 0, 0, 0);
    } else if (mSelfIsAdmin && !isAnchor(mUin)) {
      mOperatorAction.setText(AppRuntime.getContext().getResources().getString(R.string.room_admin));
      mOperatorAction.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_manage, 0, 0, 0);
    } else {
      mOperatorAction.setText(AppRuntime.getContext().getResources().getString(R.string.report));
      mOperatorAction.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_report, 0, 0, 0);
    }
  }

  @Override
  protected void initSelfOp() {
    // Only the anchor gets a button on their own card, for the admin list; every other viewer's
    // own card hides it.
    if (isAnchor(mSelfUin)) {
      mOperatorAction.setVisibility(View.VISIBLE);
      mOperatorAction.setText(AppRuntime.getContext().getResources().getString(R.string.room_admin_list));
      mOperatorAction.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_admin_list, 0, 0, 0);
    } else {
      mOperatorAction.setVisibility(View.GONE);
      mOperatorAction.setOnTouchListener(null);
    }
  }

  @Override
  public void operatorClick() {
    // The text is read first because the admin_icon event below is chosen by comparing it with the
    // room_admin string set in initOtherPeopleOp.
    String operatorText = mOperatorAction.getText().toString();
    // With no parent fragment the screen is skipped, but the admin_list event is still sent.
    if (isAnchor(mSelfUin) && mSelfUin == mUin) {
      if (mParentFragment != null) {
        Intent intent = new Intent(mParentFragment.getActivity(), RoomAdminListActivity.class);
        intent.putExtra("room_id", mMainRoomId);
        intent.putExtra("anchor_uin", mAnchorUin);
        mParentFragment.startActivity(intent);
      }
      new ReportTask().setModule("admin_list").setAction("view").addKeyValue("obj1", 0).send();
    } else {
      if (mReportMenuManager != null) {
        mReportMenuManager.showMenu();
      }
      if (operatorText.equals(AppRuntime.getContext().getResources().getString(R.string.room_admin))) {
        // obj1 is 1 when the viewer is not the anchor, which for the room_admin label means an
        // admin, and 0 for the anchor.
        new ReportTask().setModule("admin_icon").setAction("click")
                .addKeyValue("obj1", !isAnchor(mSelfUin) ? 1 : 0).send();
      }
    }
    // Sent after either branch, with the shown user, the current time in milliseconds, the anchor
    // and the main room id.
    new ReportTask().setModule("user_report").setAction("click")
        .addKeyValue("obj3", mUin).addKeyValue("timelong", System.currentTimeMillis()).addKeyValue("anchor", mAnchorUin)
            .addKeyValue("roomid", mMainRoomId).send();
  }

  @Override
  protected void setButtonWhiteForOther() {
    // Uses white icons in the same branches as initOtherPeopleOp. The hidden cases and mFrom 4
    // return before the colour line, so only the role ladder turns the text opaque white.
    if (mFrom == 1
        || (mFrom == 6 && !isAnchor(mSelfUin))) {
      return;
    } else if (mFrom == 4) {
      mOperatorAction.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_report_white, 0, 0, 0);
      return;
    }
    UserReportMenuManager component = AppRuntime.getComponent(UserReportMenuManager.class);
    if (isAnchor(mSelfUin)) {
      mOperatorAction
          .setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_manage_white, 0, 0, 0);
    } else if (component != null && component.mIsSuperUser) {
      mOperatorAction.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_report_white, 0, 0, 0);
    } else if (mSelfIsAdmin && !isAnchor(mUin)) {
      mOperatorAction.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_manage_white, 0, 0, 0);
    } else {
      mOperatorAction
          .setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_report_white, 0, 0, 0);
    }
    mOperatorAction.setTextColor(0xFFFFFFFF);
  }

  @Override
  protected void setButtonWhiteForSelf() {
    // Only the anchor has a visible button on their own card, so nothing else changes here,
    // including the text colour.
    if (isAnchor(mSelfUin)) {
      mOperatorAction
          .setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_admin_list_white, 0, 0, 0);
    }
  }

  @Override
  protected int getReportType() {
    return 0;
  }


}
