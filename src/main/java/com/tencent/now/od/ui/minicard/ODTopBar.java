/*
 * Dating-room top bar for the mini card. It swaps in ODReportMenuManager for the report menu and
 * turns the operator action on other users' cards into a visible report button with an icon and
 * label. The white variant switches to a white icon and white text, and the operator click adds a
 * report after the base handling.
 */
package com.tencent.now.od.ui.minicard;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.userinfomation.miniusercrad.MiniCardReportHelper;
import com.tencent.now.app.userinfomation.miniusercrad.part.header.topbar.NormalTopBar;
import com.tencent.now.app.userinfomation.miniusercrad.reportmenu.AbstractReportMenuManager;
import com.tencent.now.od.ui.minicard.reportmenu.ODReportMenuManager;
import com.tencent.room.R;

public class ODTopBar extends NormalTopBar {

    public ODTopBar(Bundle params) {
        super(params);
    }

    @Override
    protected AbstractReportMenuManager createMenu(AbstractReportMenuManager.MenuBean menuBean) {
        return new ODReportMenuManager(menuBean);
    }

    @Override
    protected void initOtherPeopleOp() {
        this.mOperatorAction.setVisibility(View.VISIBLE);
        // The label is read from the application context's resources rather than from the view's
        // context.
        this.mOperatorAction.setText(AppRuntime.getContext().getResources().getString(R.string.report));
        this.mOperatorAction.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_report, 0, 0, 0);
    }

    @Override
    protected void setButtonWhiteForOther() {
        this.mOperatorAction.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_report_white, 0, 0, 0);
        // Opaque white text matches the white report icon.
        this.mOperatorAction.setTextColor(Color.WHITE);
    }

    @Override
    public void operatorClick() {
        super.operatorClick();
        // Code 2 marks this click in the shared bottom-part report, alongside 3 for main page and
        // 1 for follow in ODOpPart.
        MiniCardReportHelper.reportBottomPartClick(2,mMainRoomId,mAnchorUin,mEnterRoomSouce);
    }
}
