/*
 * Top bar of the official mini card. It sets the operation button's label, icon and colour from
 * the viewer's role (super user, then admin, then ordinary user) and fetches the link-mic and mute
 * status for privileged viewers. A click opens the role-based menu from OfficialReportMenuManager
 * and sends click reports.
 */
package com.tencent.extroom.official_24hours_live.logic.usermini;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.userinfomation.logic.UserReportMenuManager;
import com.tencent.now.app.userinfomation.miniusercrad.NewMiniUserInfoDialog;
import com.tencent.now.app.userinfomation.miniusercrad.part.header.topbar.AbstractTopBar;
import com.tencent.now.app.userinfomation.miniusercrad.reportmenu.AbstractReportMenuManager;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.RoomReportMgr;
import com.tencent.room.R;

/**
 * 迷你名片上方部分
 */
public class OfficialTopBar extends AbstractTopBar {

    OfficialTopBar(Bundle bundle) {
        super(bundle);
    }

    @Override
    public void onCreateView(NewMiniUserInfoDialog userInfoDialog, View rootView) {
        // Super runs first, so mHelper and the role fields are set before the status requests
        // below.
        super.onCreateView(userInfoDialog, rootView);
        UserReportMenuManager mgr =  AppRuntime.getComponent(UserReportMenuManager.class);
        //超级管理员只拉取连麦状态，管理员查看非主播时拉取禁言和连麦状态
        if (mgr.mIsSuperUser) {
            // A super user fetches only link-mic status; an admin fetches mute and link-mic
            // status, and only when the card is not the anchor's. Other viewers fetch nothing.
            mHelper.getLinkMicStatus();
        }
        else if (mSelfIsAdmin && !isAnchor(mUin)) {
            mHelper.getChatStatus();
            mHelper.getLinkMicStatus();
        }
    }

    @Override
    protected AbstractReportMenuManager createMenu(AbstractReportMenuManager.MenuBean menuBean) {
        return new OfficialReportMenuManager(menuBean);
    }

    @Override
    protected void initOtherPeopleOp() {
        UserReportMenuManager mgr = AppRuntime.getComponent(UserReportMenuManager.class);

        // The button is shown for any user who is not the viewer, whatever the role. Only the
        // label and icon change, with the super-user check placed before the admin check.
        mOperatorAction.setVisibility(View.VISIBLE);

        //超级管理员
        if (mgr != null && mgr.mIsSuperUser) {
            mOperatorAction.setText(AppRuntime.getContext().getResources().getString(R.string.superuser_publish));
            mOperatorAction.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_report, 0, 0, 0);
        }
        // 管理员,
        else if (mSelfIsAdmin) {
            mOperatorAction.setText(AppRuntime.getContext().getResources().getString(R.string.room_admin));
            mOperatorAction.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_manage, 0, 0, 0);
        }
        // 普通用户
        else {
            mOperatorAction.setText("举报");
            mOperatorAction.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_report, 0, 0, 0);
        }
    }

    @Override
    protected void initSelfOp() {
        // On one's own card the button is hidden and its touch listener removed, so it takes no
        // input.
        mOperatorAction.setVisibility(View.GONE);
        mOperatorAction.setOnTouchListener(null);
    }

    @Override
    protected void operatorClick() {
        // The role is worked out again from the button label set in initOtherPeopleOp. An empty
        // label shows no menu and sends no admin report.
        String toastText = mOperatorAction.getText().toString();
        if (!TextUtils.isEmpty(toastText)) {
            if (mReportMenuManager != null) {
                mReportMenuManager.showMenu();
            }
            // Only the admin label matches, so admin_icon is sent only for admins; obj1 is 0 when
            // the viewer is the anchor and 1 otherwise.
            if (toastText.equals(AppRuntime.getContext().getResources().getString(R.string.room_admin))) {
                new ReportTask()
                        .setModule("admin_icon")
                        .setAction("click")
                        .addKeyValue("obj1", isAnchor(mSelfUin) ? 0 : 1).send();
            }
        }

        // 旁观信息卡点击操作菜单
        new ReportTask().setModule("user_report").setAction("click")
                .addKeyValue("obj3", mUin).addKeyValue("res2", 10)
                .addKeyValue("res6", AppRuntime.getComponent(RoomReportMgr.class).getLinkAnchorUid())
                .addKeyValue("roomid", mMainRoomId).send();
    }

    @Override
    protected void setButtonWhiteForOther() {
        UserReportMenuManager mgr = AppRuntime.getComponent(UserReportMenuManager.class);

        // The white variant uses the same role order as initOtherPeopleOp and swaps each icon for
        // its white version.
        mOperatorAction.setTextColor(Color.WHITE);

        //超级管理员
        if (mgr != null && mgr.mIsSuperUser) {
            mOperatorAction.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_report_white, 0, 0, 0);
        }
        // 管理员,
        else if (mSelfIsAdmin) {
            mOperatorAction.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_manage_white, 0, 0, 0);
        }
        // 普通用户
        else {
            mOperatorAction.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_report_white, 0, 0, 0);
        }
    }

    @Override
    protected void setButtonWhiteForSelf() {

    }

    @Override
    protected int getReportType() {
        return 3;
    }
}
