/*
 * Super-user menu for the official mini card. It lists the publish menu from UserReportMenuManager
 * and shows it in a sliding dialog, and both steps do nothing while the super-user flag is off.
 */
package com.tencent.extroom.official_24hours_live.logic.usermini;

import android.app.Activity;

import com.tencent.misc.widget.slidingdialog.SlidingDialog;
import com.tencent.misc.widget.slidingdialog.SlidingDialogHelper;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.userinfomation.logic.MiniDialogHelper;
import com.tencent.now.app.userinfomation.miniusercrad.reportmenu.normalroom.GeneralUserReportMenu;

import java.util.List;

/**
 * @Description 超管显示的菜单
 */
public class OfficialSuperUserReportMenu  extends GeneralUserReportMenu{

    public OfficialSuperUserReportMenu(MiniDialogHelper helper, SlidingDialog.ShowDialogFinish onShow, Activity parentActivity, long anchorUin, long uin, long mainRoomid, String userNick) {
        super(helper, onShow, parentActivity, anchorUin, uin, mainRoomid, userNick);
    }

    @Override
    public List<String> getMenu() {
        // Returns null instead of an empty list when the viewer is not a super user.
        if (!mUserReportMenuManager.mIsSuperUser) {
            return null;
        }
        return mUserReportMenuManager.getPublishMenu(1);
    }

    @Override
    public void showMenu() {
        if (!mUserReportMenuManager.mIsSuperUser){
            return;
        }
        // One SlidingDialogHelper is kept per menu, and an open dialog is dismissed before a new
        // one is shown. This happens even if the parent activity check below then stops the call.
        if (mSlidingDialogHelper == null) {
            mSlidingDialogHelper = new SlidingDialogHelper();
        }else {
            mSlidingDialogHelper.dismissDialog();
        }

        if (mParentActivity == null){
            return;
        }

        List<String> items = getMenu();
        SlidingDialog.ItemStrClick listener = getReportMenuClickListener();
        // 1 is the same argument passed to getPublishMenu, so the title and the items are chosen
        // for the same menu.
        int titleID = getTitleId(1, mUserReportMenuManager);
        mSlidingDialogHelper.createAndShowDialog(mParentActivity.getFragmentManager(),
                items.toArray(new String[]{}),
                AppRuntime.getContext().getString(titleID),
                listener, mOnShow);
    }
}
