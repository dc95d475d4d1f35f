/*
 * Builds and shows the report menu for a user tapped in a normal room, as a sliding dialog of
 * strings. showMenu asks getMenu for the items. When the manager's anchor or visitor list is still
 * missing, getMenu starts an offline read of the report config and returns null, and mJsonReader
 * loads the lists and calls showMenu again. Items come from the manager's publish menu for the
 * anchor (type 0) or a visitor (type 1), with the jubao_gov_title entry kept last. Taps go through
 * itemClick, which opens the gov URL, asks for confirmation first, or hands the item to mHelper.
 */
package com.tencent.now.app.userinfomation.miniusercrad.reportmenu.normalroom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.common_interface.bizpluginproxy.NowBizPluginProxyManager;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.utils.FileUtils;
import com.tencent.misc.utils.IJsonRead;
import com.tencent.misc.widget.slidingdialog.SlidingDialog;
import com.tencent.misc.widget.slidingdialog.SlidingDialogHelper;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.userinfomation.logic.MiniDialogHelper;
import com.tencent.now.app.userinfomation.logic.UserReportMenuManager;
import com.tencent.now.app.userinfomation.miniusercrad.reportmenu.AbstractReportMenu;
import com.tencent.now.framework.dialog.CustomizedDialog;
import com.tencent.now.framework.dialog.DialogUtil;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeneralUserReportMenu extends AbstractReportMenu
{
    /**
     * Component fetched from AppRuntime in the constructor; it holds the anchor and visitor lists,
     * the publish menus and the mIsSuperUser flag that the title logic and the subclass read.
     */
    protected UserReportMenuManager mUserReportMenuManager;

    public GeneralUserReportMenu(MiniDialogHelper helper, SlidingDialog.ShowDialogFinish finish, Activity activity, long anchor, long uin, long uuid, String gender)
    {
        super(helper, finish, activity, anchor, uin, uuid, gender);
        this.mUserReportMenuManager = AppRuntime.getComponent(UserReportMenuManager.class);
    }

    public void showMenu()
    {
        // One helper is kept per menu, and any dialog it already shows is dismissed, so a repeated
        // call (including the one from mJsonReader) replaces the dialog instead of stacking a
        // second one.
        if (this.mSlidingDialogHelper == null)
            this.mSlidingDialogHelper = new SlidingDialogHelper();
        else
            this.mSlidingDialogHelper.dismissDialog();
        if (this.mParentActivity == null)
            return;
        List<String> menu = getMenu();
        // null means the config read has just been started; the menu is shown later from
        // mJsonReader.
        if (menu == null)
            return;
        int type;
        // Type 0 marks the anchor and 1 a visitor; the same value selects both the publish menu
        // and the title.
        if (isAnchor(this.mUin))
            type = 0;
        else
            type = 1;
        int titleId = getTitleId(type, this.mUserReportMenuManager);
        this.mSlidingDialogHelper.createAndShowDialog(this.mParentActivity.getFragmentManager(), menu.toArray(new String[menu.size()]), AppRuntime.getContext().getString(titleId), getReportMenuClickListener(), this.mOnShow);
    }

    public List<String> getMenu()
    {
        List<String> menu = null;
        // Both lists must be present because either type may be asked for; if only one is loaded,
        // the config is read again.
        if ((this.mUserReportMenuManager.mAnchorPublishList == null) || (this.mUserReportMenuManager.mVisitorPublishList == null))
        {
            // Lists not loaded yet: read the offline config, the reader shows the menu afterwards
            FileUtils.readOfflineJson("jubao.json", this.mJsonReader);
            return menu;
        }
        int type;
        if (isAnchor(this.mUin))
            type = 0;
        else
            type = 1;
        // The gov entry is added to whatever getPublishMenu returns, so a null or empty result
        // still gives a one-item menu.
        return addGovReport(this.mUserReportMenuManager.getPublishMenu(type));
    }

    /**
     * Callback for the offline config read; it runs the second half of showMenu after getMenu
     * returned null.
     */
    protected IJsonRead mJsonReader = new IJsonRead()
    {
        public void onSucceed(JSONObject jsonObject)
        {
            try
            {
                GeneralUserReportMenu.this.mUserReportMenuManager.readReportListFromFile(jsonObject);
                // The lists are stored before this check, so later calls can use them; no dialog
                // is built over a finishing activity.
                if (GeneralUserReportMenu.this.mParentActivity.isFinishing())
                    return;
                GeneralUserReportMenu.this.showMenu();
            }
            catch (Exception e)
            {
                LogUtil.printStackTrace(e);
                // Errors from parsing or from showing are logged, and a toast appears only while
                // the activity is still alive.
                if (!GeneralUserReportMenu.this.mParentActivity.isFinishing())
                    UIUtil.showToast(AppRuntime.getContext().getString(R.string.start_live_alert_roomid), false, 0);
            }
        }

        // The config is expected to be a JSON object; an array result is treated as invalid, and
        // nothing is loaded.
        public void onSucceed(JSONArray jsonArray)
        {
            LogUtil.e("Menu", "invaild config result");
            if (!GeneralUserReportMenu.this.mParentActivity.isFinishing())
                UIUtil.showToast(AppRuntime.getContext().getString(R.string.start_live_alert_roomid), false, 0);
        }

        public void onFail(String msg)
        {
            LogUtil.e("Menu", "load config failed:%s", msg);
            if (!GeneralUserReportMenu.this.mParentActivity.isFinishing())
                UIUtil.showToast(AppRuntime.getContext().getString(R.string.start_live_alert_roomid), false, 0);
        }
    };

    /**
     * Because this is final, subclasses change tap handling through itemClick. Each call wraps
     * itemClick in a new listener.
     */
    public final SlidingDialog.ItemStrClick getReportMenuClickListener()
    {
        return new SlidingDialog.ItemStrClick()
        {
            public void onItemClick(int position, String menuItem)
            {
                GeneralUserReportMenu.this.itemClick(position, menuItem);
            }
        };
    }

    protected void itemClick(int position, final String menuStr)
    {
        // TextUtils.equals accepts a null item here, but the next branch calls equals on menuStr
        // and so needs it non-null.
        if (TextUtils.equals(menuStr, AppRuntime.getContext().getString(R.string.jubao_gov_title)))
            gotoGovUrl();
        else if (menuStr.equals("\u89E3\u6563\u623F\u95F4"))
            DialogUtil.createDialog(this.mParentActivity, null, AppRuntime.getContext().getString(R.string.dissolve_tip), AppRuntime.getContext().getString(R.string.dissolve_cancel), AppRuntime.getContext().getString(R.string.dissolve_confirm), null, new CustomizedDialog.OnDialogBtnClickListener()
            {
                public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn)
                {
                    GeneralUserReportMenu.this.mHelper.reportMenuClick(menuStr);
                }
            }).show(this.mParentActivity.getFragmentManager(), "");
        else
            this.mHelper.reportMenuClick(menuStr);
    }

    /**
     * Keeps the jubao_gov_title string at the end of the menu. Only the last element is checked,
     * so [A, gov] comes back unchanged while [gov, A] becomes [gov, A, gov]. A non-empty list is
     * changed in place; a null or empty one yields a new list holding only that entry.
     */
    protected List<String> addGovReport(List<String> mList)
    {
        String str = AppRuntime.getContext().getString(R.string.jubao_gov_title);
        if ((mList == null) || (mList.size() < 1))
        {
            List<String> list = new ArrayList<>();
            list.add(str);
            return list;
        }
        if (str.equals(mList.get(mList.size() - 1)))
            return mList;
        mList.add(str);
        return mList;
    }

    protected void gotoGovUrl()
    {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // In the browser-plugin build, the URL is wrapped in the mttbrowser scheme and the intent
        // is pinned to that package. Otherwise a plain VIEW intent on the URL is flagged as a new
        // task.
        if (AppConfig.isQQBrowserPlugin())
        {
            intent.setData(Uri.parse("mttbrowser://url=" + AppRuntime.getContext().getString(R.string.jubao_gov_url) + ",windowType=1"));
            intent.setPackage("com.tencent.mtt");
        }
        else
        {
            intent.setData(Uri.parse(AppRuntime.getContext().getString(R.string.jubao_gov_url)));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Nothing starts when no activity resolves the intent or the AV activity proxy is absent.
        // The intent is launched from the proxy's activity, not from mParentActivity.
        if ((intent.resolveActivity(AppRuntime.getContext().getPackageManager()) != null) && (NowBizPluginProxyManager.getInstance().getNowAVProxy().getAvActivityProxy() != null))
            NowBizPluginProxyManager.getInstance().getNowAVProxy().getAvActivityProxy().getActivity().startActivity(intent);
    }

    /**
     * Falls back to report_menu_title for normal users, and for any type other than 0 or 1. Super
     * users get the anchor or the visitor title.
     */
    protected int getTitleId(int type, UserReportMenuManager reportMenuManager)
    {
        int titleId = R.string.report_menu_title;
        if (reportMenuManager.mIsSuperUser)
        {
            if (type == 0)
                titleId = R.string.superuser_anchor_title;
            else if (type == 1)
                titleId = R.string.superuser_visitor_title;
        }
        return titleId;
    }
}
