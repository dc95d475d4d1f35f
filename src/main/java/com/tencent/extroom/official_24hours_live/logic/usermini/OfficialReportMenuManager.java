/*
 * Chooses the report menu for the official mini card from the viewer's role: super user, then room
 * admin, then ordinary user. All three menus get the same helper, anchor, user, room and nickname
 * from the MenuBean, plus the top activity as their parent.
 */
package com.tencent.extroom.official_24hours_live.logic.usermini;

import com.tencent.misc.widget.slidingdialog.SlidingDialog;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.userinfomation.logic.UserReportMenuManager;
import com.tencent.now.app.userinfomation.miniusercrad.reportmenu.AbstractReportMenuManager;
import com.tencent.now.app.userinfomation.miniusercrad.reportmenu.IReportMenu;
import com.tencent.now.app.userinfomation.miniusercrad.reportmenu.normalroom.GeneralUserReportMenu;

/**
 * @Description 根据不同的rolemagic 返回不同的菜单
 */
public class OfficialReportMenuManager extends AbstractReportMenuManager{

    public OfficialReportMenuManager(MenuBean menuBean) {
        super(menuBean);
    }

    @Override
    protected IReportMenu getMenu() {
        // With no MenuBean there is nothing to build the menu from, so no menu is returned.
        if (mMenuBean == null) {
            return null;
        }
        // onShow stays null unless the parent fragment itself implements ShowDialogFinish.
        SlidingDialog.ShowDialogFinish onShow = null;
        if (mMenuBean.mParentFragment instanceof SlidingDialog.ShowDialogFinish){
            onShow = (SlidingDialog.ShowDialogFinish)mMenuBean.mParentFragment;
        }
        // The super-user flag takes precedence: an admin who is also a super user gets the
        // super-user menu. The flag is read from the UserReportMenuManager component on each call.
        if (mMenuBean.mSelfIsAdmin && !AppRuntime.getComponent(UserReportMenuManager.class).mIsSuperUser) { //room admin
            return new OfficialAdminReportMenu(mMenuBean.mHelper, onShow, AppRuntime.getActivityMgr().getTopActivity(), mMenuBean.mAnchorUin, mMenuBean.mUin,
                    mMenuBean.mMainRoomId, mMenuBean.mUserNick);
        }
        else if (AppRuntime.getComponent(UserReportMenuManager.class).mIsSuperUser){  // super user
            return new OfficialSuperUserReportMenu(mMenuBean.mHelper, onShow, AppRuntime.getActivityMgr().getTopActivity(), mMenuBean.mAnchorUin, mMenuBean.mUin,
                    mMenuBean.mMainRoomId, mMenuBean.mUserNick);
        }
        else { //general user
            return new GeneralUserReportMenu(mMenuBean.mHelper, onShow, AppRuntime.getActivityMgr().getTopActivity(), mMenuBean.mAnchorUin, mMenuBean.mUin,
                    mMenuBean.mMainRoomId, mMenuBean.mUserNick);
        }
    }

}
