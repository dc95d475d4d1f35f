/*
 * Builds and shows report menus in a sliding dialog, choosing the item list and the title by
 * report type from the shared UserReportMenuManager component. The first createJubaoMenu overload
 * fills missing menu lists from the bundled jubao.json asset on the file thread and then calls
 * itself again. The second overload shows a menu only for super users and can splice in a link-ban
 * toggle. Except for private chat, each menu gets a government-site report entry appended, and
 * ReportMenuMenuClickListener turns a tap on that entry into a confirmation dialog that opens the
 * site. The anchor uin and room id saved by the first overload are reused when that report is
 * sent.
 */
package com.tencent.now.app.userinfomation.logic;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.huiyin.userpage.R;
import com.tencent.misc.widget.slidingdialog.SlidingDialog;
import com.tencent.misc.widget.slidingdialog.SlidingDialogHelper;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.open.utils.ThreadManager;
import com.tencent.qui.NowDialogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  举报助手
 */
public class JubaoHelper {

    static final String TAG = "JubaoHelper";
    /**
     * Report types passed to the menu methods. Any value the lookups do not match, TYPE_SHORTVIDEO
     * among them, falls through to the short-video list.
     */
    public static final int TYPE_ANCHOR = 0;
    public static final int TYPE_VISITOR = 1;
    public static final int TYPE_SHORTVIDEO = 2;
    public static final int TYPE_USERCENTER = 3;
    public static final int TYPE_FACEVALUE = 4;
    public static final int TYPE_PRIVATECHAT = 7;

    public static long INVALID_ID = -1;

    /**
     * Only the first createJubaoMenu overload sets these, and gotoGovUrl reads them. The second
     * overload leaves them alone, so they hold the last values passed to the first one, or 0
     * before any call.
     */
    public static long mAnchorUin;
    public static long mRoomId;

    public static void createJubaoMenu(final long anchorUin, final long roomId, final SlidingDialogHelper slidingDialogHelper, final Activity activity,
            int type, SlidingDialog.ItemStrClick itemStrClick, SlidingDialog.ShowDialogFinish showDialogFinish) {
        mAnchorUin = anchorUin;
        mRoomId = roomId;
        final UserReportMenuManager manager = AppRuntime.getComponent(UserReportMenuManager.class);

        // If any single list is null, every key found in the asset is reloaded, and this call
        // returns without showing a menu.
        if (manager.mAnchorPublishList == null || manager.mVisitorPublishList == null
                || manager.mShortVideoPublishList == null || manager.mFaceValuePublishList == null
                || manager.mUserCenterPublishList == null || manager.mPrivateChatReportList == null) {
            /*
            菜单配置不全时从本地配置文件加载后再显示
             */
            ThreadManager.executeOnFileThread(new Runnable() {
                @Override
                public void run() {

                    // This is an empty string when the asset cannot be read. The JSONObject
                    // constructor then throws, which leads to the toast in the catch block.
                    String str = getJsonString(activity, "jubao.json") ;

                    try {
                        JSONObject jsonObject = new JSONObject(str);

                        // Each key present in the asset replaces its list. A key that is absent
                        // leaves that list as it was.
                        if (jsonObject.has("anchor")) {
                            JSONArray result = jsonObject.getJSONArray("anchor");
                            int count = result.length();
                            List<String> list = new ArrayList<String>();
                            for (int i = 0; i < count; i++) {
                                list.add(result.getString(i));
                            }
                            manager.mAnchorPublishList = list;
                        }
                        if (jsonObject.has("person")) {
                            JSONArray result = jsonObject.getJSONArray("person");
                            int count = result.length();
                            List<String> list = new ArrayList<String>();

                            for (int i = 0; i < count; i++) {
                                list.add(result.getString(i));
                            }

                            // The same list instance backs both the visitor menu and the
                            // user-center menu.
                            manager.mVisitorPublishList = list;
                            manager.mUserCenterPublishList = list;
                        }
                        if (jsonObject.has("feed")) {
                            JSONArray result = jsonObject.getJSONArray("feed");
                            int count = result.length();
                            List<String> list = new ArrayList<String>();

                            for (int i = 0; i < count; i++) {
                                list.add(result.getString(i));
                            }

                            manager.mShortVideoPublishList = list;
                        }
                        if (jsonObject.has("face_match")) {
                            JSONArray result = jsonObject.getJSONArray("face_match");
                            int count = result.length();
                            List<String> list = new ArrayList<String>();
                            for (int i = 0; i < count; i++) {
                                list.add(result.getString(i));
                            }
                            manager.mFaceValuePublishList = list;
                        }
                        if (jsonObject.has("chat")) {
                            JSONArray result = jsonObject.getJSONArray("chat");
                            int count = result.length();
                            List<String> list = new ArrayList<String>();
                            for (int i = 0; i < count; i++) {
                                list.add(result.getString(i));
                            }
                            manager.mPrivateChatReportList = list;
                        }
                        // Re-enters this method so the null checks run again. If every list is now
                        // set, the menu is shown. Nothing happens once the activity is finishing.
                        if (!activity.isFinishing()) {
                            createJubaoMenu(anchorUin, roomId, slidingDialogHelper, activity, type, itemStrClick, showDialogFinish);
                        }
                    } catch (JSONException e) {
                        LogUtil.printStackTrace(e);

                        if (!activity.isFinishing()) {
                            UIUtil.showToast(AppRuntime.getContext().getString(R.string.start_live_alert_roomid), false, 0);
                        }
                    }
                }
            });
            return;

        }
        int titleResId = getTitleId(type, manager);
        String[] menu = getPublishMenu(type, manager);

        // Private-chat menus get no government entry, in both overloads.
        if (type != TYPE_PRIVATECHAT) {
            menu = addGovReport(menu);
        }

        slidingDialogHelper.createAndShowDialogUseHYStyle(activity.getFragmentManager(), menu,
                AppRuntime.getContext().getString(titleResId), itemStrClick);
    }

    /**
     * Reads an asset as text. Lines are joined without separators, which does not matter for JSON.
     * On a read error the partial text is dropped, so the caller gets an empty string. The reader
     * is closed in finally whether or not reading failed.
     */
    public static String getJsonString(Context context, String fileName) {

        StringBuilder sb = new StringBuilder();
        AssetManager am = context.getAssets();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(
                    am.open(fileName)));
            String next = null;
            while ((next = br.readLine()) != null) {
                sb.append(next);
            }

        } catch (IOException e) {
            e.printStackTrace();
            sb.delete(0, sb.length());
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return sb.toString().trim();
    }
    /**
     * Does nothing unless the manager marks the user as a super user. This overload does not
     * reload missing lists and does not update the saved uin and room id. The list for the type
     * must therefore already be loaded before getPublishMenu reads it.
     */
    public static void createJubaoMenu(SlidingDialogHelper slidingDialogHelper, Activity activity, int type, SlidingDialog.ItemStrClick itemStrClick,
            SlidingDialog.ShowDialogFinish showDialogFinish, boolean needForbidLink, boolean isForbidLink) {
        UserReportMenuManager manager = AppRuntime.getComponent(UserReportMenuManager.class);

        if (!manager.mIsSuperUser) {
            return;
        }
        int titleResId = getTitleId(type, manager);
        String[] menu = getPublishMenu(type, manager);

        if (type != TYPE_PRIVATECHAT) {
            menu = addGovReport(menu);
        }

        // The link-ban toggle is only added when the menu is not empty.
        if (needForbidLink && menu.length > 0) {
            String[] menu2 = addForbidLink(menu, isForbidLink);
            slidingDialogHelper.createAndShowDialog(activity.getFragmentManager(), menu2,
                    AppRuntime.getContext().getString(titleResId), itemStrClick, showDialogFinish);
        } else {
            slidingDialogHelper.createAndShowDialog(activity.getFragmentManager(), menu,
                    AppRuntime.getContext().getString(titleResId), itemStrClick, showDialogFinish);
        }
    }

    /**
     * Copies the list for the type into an array. Any type other than anchor, visitor, user
     * center, private chat or face value uses the short-video list.
     */
    private static String[] getPublishMenu(int type, UserReportMenuManager manager) {
        String[] menu;
        if (type == TYPE_ANCHOR) {
            menu = manager.mAnchorPublishList.toArray(new String[manager.mAnchorPublishList.size()]);
        } else if (type == TYPE_VISITOR) {
            menu = manager.mVisitorPublishList.toArray(new String[manager.mVisitorPublishList.size()]);
        } else if (type == TYPE_USERCENTER) {
            menu = manager.mUserCenterPublishList.toArray(new String[manager.mUserCenterPublishList.size()]);
        } else if (type == TYPE_PRIVATECHAT) {
            menu = manager.mPrivateChatReportList.toArray(new String[manager.mPrivateChatReportList.size()]);
        } else if (type == TYPE_FACEVALUE) {
            menu = manager.mFaceValuePublishList.toArray(new String[manager.mFaceValuePublishList.size()]);
        } else {
            menu = manager.mShortVideoPublishList.toArray(new String[manager.mShortVideoPublishList.size()]);
        }
        return menu;
    }

    /**
     * Starts from the generic report title. Super users get their own titles for the anchor,
     * visitor and short-video types. Private chat always gets its own title, whether or not the
     * user is a super user.
     */
    private static int getTitleId(int type, UserReportMenuManager manager) {
        int titleResId = R.string.report_menu_title;

        if (manager.mIsSuperUser) {
            if (type == TYPE_ANCHOR) {
                titleResId = R.string.superuser_anchor_title;
            } else if (type == TYPE_VISITOR) {
                titleResId = R.string.superuser_visitor_title;
            } else if (type == TYPE_SHORTVIDEO) {
                titleResId = R.string.superuser_shortvideo_title;
            }
        }
        if (type == TYPE_PRIVATECHAT) {
            titleResId = R.string.pm_chat_report_title;
        }
        return titleResId;
    }

    /**
     * Maps a clicked index back to its reason text, using the same type-to-list rule as
     * getPublishMenu. A null list or an out-of-range index gives an empty string. For example,
     * with three reasons the appended government entry sits at index 3, which yields "".
     */
    public static String getJubaoReason(int type, int index) {

        UserReportMenuManager manager = AppRuntime.getComponent(UserReportMenuManager.class);
        List<String> menuList = null;
        if (type == JubaoHelper.TYPE_ANCHOR) {
            menuList = manager.mAnchorPublishList;
        } else if (type == JubaoHelper.TYPE_VISITOR) {
            menuList = manager.mVisitorPublishList;
        } else if (type == JubaoHelper.TYPE_USERCENTER) {
            menuList = manager.mUserCenterPublishList;
        } else if (type == JubaoHelper.TYPE_PRIVATECHAT) {
            menuList = manager.mPrivateChatReportList;
        } else if (type == JubaoHelper.TYPE_FACEVALUE) {
            menuList = manager.mFaceValuePublishList;
        } else {
            menuList = manager.mShortVideoPublishList;
        }
        String str = null;
        if (menuList != null) {
            if (index >= 0 && index < menuList.size()) {
                str = menuList.get(index);
            }
        }

        return str == null ? "" : str;
    }

    /**
     * Inserts the toggle label as the second item, keeps the first item in place and shifts the
     * rest down. For example, [A, B, Gov] becomes [A, label, B, Gov]. The label is the cancel text
     * when the link is already banned.
     */
    private static String[] addForbidLink(String[] menu, boolean isForbidLink) {
        String menuStr;
        if (isForbidLink) {
            menuStr = AppRuntime.getContext().getString(R.string.cancel_forbid_link);
        } else {
            menuStr = AppRuntime.getContext().getString(R.string.forbid_link);
        }
        if (menu == null || menu.length == 0) {
            return new String[] { menuStr };
        }
        String[] menu2 = new String[menu.length + 1];
        System.arraycopy(menu, 1, menu2, 2, menu.length - 1);
        menu2[1] = menuStr;
        menu2[0] = menu[0];
        return menu2;
    }

    /**
     * Base click handling for report menus: a tap whose text equals the government-entry title
     * starts the confirmation flow. A subclass override that does not call super loses this step.
     */
    public abstract static class ReportMenuMenuClickListener implements SlidingDialog.ItemStrClick {

        @Override
        public void onItemClick(int index, String menuStr) {
            if (TextUtils.equals(menuStr, AppRuntime.getContext().getResources().getString(R.string.jubao_gov_title))) {
                gotoGovUrl();
            }
        }
    }

    /**
     * 增加举报至政府官网选项
     */
    private static String[] addGovReport(String[] menu) {
        String govTitle = AppRuntime.getContext().getString(R.string.jubao_gov_title);
        if (menu == null) {
            return new String[] { govTitle };
        } else {
            // Returns the array unchanged when its last item is already the government title, so
            // applying this twice does not duplicate the entry. Otherwise [A, B] becomes [A, B,
            // Gov].
            if (menu.length > 0 && govTitle.equals(menu[menu.length - 1])) {
                // 已经增加了就不用再增加
                return menu;
            }
            String[] newMenu = new String[menu.length + 1];

            for (int i = 0; i < menu.length; i++) {
                newMenu[i] = menu[i];
            }
            newMenu[menu.length] = govTitle;
            return newMenu;
        }
    }

    /**
     * 确认后跳转到政府举报网站
     */
    private static void gotoGovUrl() {
        // Sends the report with the uin and room id saved by the first createJubaoMenu overload,
        // before any dialog is shown.
        OrderReportUtil.reportToGovReportFromJubaoHelper(mAnchorUin, mRoomId);
        // With no top activity no dialog appears, although the report above has already been sent.
        if (AppRuntime.getActivityMgr().getTopActivity() != null) {
            NowDialogUtil.createDialog(AppRuntime.getActivityMgr().getTopActivity(), null,
                    "去12318网站", "取消", "确定", null,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri uri = Uri.parse(AppRuntime.getContext().getString(R.string.jubao_gov_url));
                            intent.setData(uri);
                            // This flag is needed because the activity is started from the
                            // application context, not from an activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Starts the viewer only if some activity can handle the URL, which
                            // avoids an ActivityNotFoundException.
                            if (intent.resolveActivity(AppRuntime.getContext().getPackageManager()) != null) {
                                AppRuntime.getContext().startActivity(intent);
                            }
                        }
                    }).show();
        }
    }

}
