package com.tencent.now.od.ui.minicard.reportmenu;

import com.tencent.misc.widget.slidingdialog.SlidingDialog;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.userinfomation.logic.UserReportMenuManager;
import com.tencent.now.app.userinfomation.miniusercrad.reportmenu.AbstractReportMenuManager;
import com.tencent.now.app.userinfomation.miniusercrad.reportmenu.IReportMenu;
import com.tencent.now.app.userinfomation.miniusercrad.reportmenu.normalroom.AdminReportMenu;
import com.tencent.now.app.userinfomation.miniusercrad.reportmenu.normalroom.GeneralUserReportMenu;
import com.tencent.now.app.userinfomation.miniusercrad.reportmenu.normalroom.SuperUserReportMenu;

/**
 * Report menu of the OD mini card: room admins get the admin menu, super users the super-user
 * menu, everyone else the general report menu.
 */
public class ODReportMenuManager extends AbstractReportMenuManager {

    public ODReportMenuManager(MenuBean menuBean) {
        super(menuBean);
    }

    @Override
    protected IReportMenu getMenu() {
        if (mMenuBean == null) {
            return null;
        }
        SlidingDialog.ShowDialogFinish onShow = null;
        if (mMenuBean.mParentFragment instanceof SlidingDialog.ShowDialogFinish) {
            onShow = (SlidingDialog.ShowDialogFinish) mMenuBean.mParentFragment;
        }
        boolean isSuperUser = AppRuntime.getComponent(UserReportMenuManager.class).mIsSuperUser;
        if (mMenuBean.mSelfIsAdmin && !isSuperUser) {
            return new AdminReportMenu(mMenuBean.mHelper, onShow, AppRuntime.getActivityMgr().getTopActivity(),
                    mMenuBean.mAnchorUin, mMenuBean.mUin, mMenuBean.mMainRoomId, mMenuBean.mUserNick);
        } else if (isSuperUser) {
            return new SuperUserReportMenu(mMenuBean.mHelper, onShow, AppRuntime.getActivityMgr().getTopActivity(),
                    mMenuBean.mAnchorUin, mMenuBean.mUin, mMenuBean.mMainRoomId, mMenuBean.mUserNick);
        }
        return new GeneralUserReportMenu(mMenuBean.mHelper, onShow, AppRuntime.getActivityMgr().getTopActivity(),
                mMenuBean.mAnchorUin, mMenuBean.mUin, mMenuBean.mMainRoomId, mMenuBean.mUserNick);
    }
}
