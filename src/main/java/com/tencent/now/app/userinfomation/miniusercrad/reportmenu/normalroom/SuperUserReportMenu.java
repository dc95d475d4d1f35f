/*
 * Report menu for super users: it shows nothing unless the manager's mIsSuperUser flag is set, and
 * otherwise reuses the parent's publish menu, gov entry, title and tap handling. For a visitor,
 * when mHelper says the link-mic control should be shown, getMenu adds a forbid or cancel-forbid
 * item based on the current forbidden state. Unlike the parent, it never starts the offline config
 * read.
 */
package com.tencent.now.app.userinfomation.miniusercrad.reportmenu.normalroom;

import android.app.Activity;

import com.tencent.misc.widget.slidingdialog.SlidingDialog;
import com.tencent.misc.widget.slidingdialog.SlidingDialogHelper;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.userinfomation.logic.MiniDialogHelper;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.List;

public class SuperUserReportMenu extends GeneralUserReportMenu
{
    public SuperUserReportMenu(MiniDialogHelper helper, SlidingDialog.ShowDialogFinish finish, Activity activity, long anchor, long uin, long uuid, String gender)
    {
        super(helper, finish, activity, anchor, uin, uuid, gender);
    }

    public void showMenu()
    {
        // Returning before the helper is touched means a non-super user gets no dialog, and an
        // earlier dialog is not dismissed either.
        if (!this.mUserReportMenuManager.mIsSuperUser)
            return;
        if (this.mSlidingDialogHelper == null)
            this.mSlidingDialogHelper = new SlidingDialogHelper();
        else
            this.mSlidingDialogHelper.dismissDialog();
        if (this.mParentActivity == null)
            return;
        List<String> menu = getMenu();
        SlidingDialog.ItemStrClick listener = getReportMenuClickListener();
        int type;
        if (isAnchor(this.mUin))
            type = 0;
        else
            type = 1;
        int titleId = getTitleId(type, this.mUserReportMenuManager);
        this.mSlidingDialogHelper.createAndShowDialog(this.mParentActivity.getFragmentManager(), menu.toArray(new String[menu.size()]), AppRuntime.getContext().getString(titleId), listener, this.mOnShow);
    }

    public List<String> getMenu()
    {
        if (!this.mUserReportMenuManager.mIsSuperUser)
            return null;
        int anchor;
        if (isAnchor(this.mUin))
            anchor = 1;
        else
            anchor = 0;
        // anchor ^ 1 turns 1 (anchor) into 0 and 0 (visitor) into 1, matching the type numbers the
        // parent uses.
        List<String> publishMenu = this.mUserReportMenuManager.getPublishMenu(anchor ^ 0x1);
        List<String> menu = addGovReport(publishMenu);
        // The link-mic item is offered only for visitors; an anchor never gets it.
        boolean showForbidLink = this.mHelper.getIsShowForbiddenLinkMic() && !isAnchor(this.mUin);
        boolean isForbidden = this.mHelper.getIsForbiddenLinkMic();
        if (showForbidLink && (menu.size() > 0))
            return addForbidLink(menu, isForbidden);
        return publishMenu;
    }

    /**
     * Inserts the item at index 1, right after the first entry: [A, B, gov] becomes [A, forbid, B,
     * gov], and [gov] becomes [gov, forbid]. The text follows the current state, so a user who is
     * already forbidden is offered the cancel item.
     */
    private List<String> addForbidLink(List<String> mList, boolean isForbidden)
    {
        String forbiddenLink;
        if (isForbidden)
            forbiddenLink = AppRuntime.getContext().getResources().getString(R.string.cancel_forbid_link);
        else
            forbiddenLink = AppRuntime.getContext().getResources().getString(R.string.forbid_link);
        if ((mList == null) || (mList.size() < 1))
        {
            List<String> list = new ArrayList<>();
            list.add(forbiddenLink);
            return list;
        }
        mList.add(1, forbiddenLink);
        return mList;
    }
}
