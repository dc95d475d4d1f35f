/*
 * Static hooks for the web view core. mShowUIPager opens native screens chosen by a numeric type
 * and given string parameters from the page, and mJavascriptInterface builds a bridge object for a
 * requested interface name. Id strings are parsed with Long or Integer. A NumberFormatException is
 * logged and nothing opens, except for the guest-login redirect, which needs no ids. Both hooks
 * are public static fields, so callers reach them without an instance.
 */
package com.tencent.now.app.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.userinfomation.activity.ModifyGroupNameActivity;
import com.tencent.now.app.userinfomation.miniusercrad.NormalMiniUserDialogHelper;
import com.tencent.now.app.userinfomation.userpage.BaseUserCenterActivity;
import com.tencent.now.app.web.javascriptinterface.FansGroupJavascriptInterface;
import com.tencent.now.app.web.javascriptinterface.NobilityLevelJavascriptInterface;
import com.tencent.now.app.web.javascriptinterface.RankJavascriptInterface;
import com.tencent.now.app.web.webframework.IBaseJavascriptInterface;
import com.tencent.now.app.web.webframework.WebManager;
import com.tencent.room.RoomCenter.web.IBuildJsInterface;
import com.tencent.room.RoomCenter.web.IWebViewUICreater;
import com.tencent.room.RoomCenter.web.WebViewCoreApi;

import java.util.Map;

public class WebInterfaceProxy {
    public static final String TAG = "WebInterfaceProxy";
    // show ui
    public static IWebViewUICreater mShowUIPager = new IWebViewUICreater() {
        @Override
        public void showUIPage(
                int type, Activity activity, Map<String, String> params) {
            if (activity == null
                    || params == null) {
                return;
            }
            switch (type) {
                case 513: // 个人信息卡
                    openProfileCard(activity, params);
                    break;
                case 514: // 个人页面
                    openProfilePage(activity, params);
                    break;
                case 515: // 勋章
                    showMedalDialog(activity, params);
                    break;
                case 516: // 修改名称
                    showModifyNamePage(activity, params);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Matches the name exactly against the enum constant names of WebViewCoreApi.JSNameDef. A null
     * or unknown name returns null, so no interface is built.
     */
    public static IBuildJsInterface mJavascriptInterface = new IBuildJsInterface() {
        @Override
        public IBaseJavascriptInterface onBuildJsInterface(
                WebManager webManager, String jsName) {
            if (jsName == null) {
                return null;
            }
            if (jsName.equals(WebViewCoreApi.JSNameDef.JSNAME_DEF_Fansgroup.name())) {
                return new FansGroupJavascriptInterface(webManager);
            }
            if (jsName.equals(WebViewCoreApi.JSNameDef.JSNAME_DEF_NobilityLevel.name())) {
                return new NobilityLevelJavascriptInterface(webManager);

            }
            if (jsName.equals(WebViewCoreApi.JSNameDef.JSNAME_DEF_Rank.name())){
                return new RankJavascriptInterface(webManager);
            }
            return null;
        }

    };

    private static void showModifyNamePage(Activity context,
                                           Map<String, String> params) {

        String uin = params.get("uin");
        String name = params.get("name");
        String code = params.get("request_code");

        // A missing or non-numeric uin or request_code throws NumberFormatException, which is
        // caught before anything starts, so the rename page does not open.
        try {
            Intent intent = new Intent(context, ModifyGroupNameActivity.class);
            intent.putExtra("nick", name);
            intent.putExtra("uim", Long.valueOf(uin));
            // The result returns to the calling activity's onActivityResult under the request code
            // supplied by the page.
            context.startActivityForResult(intent, Integer.valueOf(code));
        } catch (NumberFormatException e) {
            LogUtil.e(TAG, "showModifyNamePage NumberFormatException, "
                    + params);
        }
    }

    private static void showMedalDialog(Activity context,
                                        Map<String, String> params) {
    }

    /**
     * 打开个人页面
     */
    private static void openProfilePage(Activity context,
                                        Map<String, String> params) {
        // A guest is sent to the login page through the app's URI handler instead of seeing a
        // profile.
        if (AppRuntime.getLoginMgr().isGuestStatus()) {
            //跳转登陆界面
            AppRuntime.getTNowHandler().handle(Uri.parse("thuiyin://openpage/login"), null);
        } else {
            try {
                // uid wins over now_id when both keys exist, and a zero id opens nothing. For
                // example, uid "0" with now_id "5" opens nothing because the uid branch is taken;
                // with neither key nothing happens.
                if (params.containsKey("uid")) {
                    long uid = Long.parseLong(params.get("uid"));
                    if (uid != 0) {
                        BaseUserCenterActivity.show(context, uid);
                    }
                } else if (params.containsKey("now_id")) {
                    long nowId = Long.parseLong(params.get("now_id"));
                    if (nowId != 0) {
                        BaseUserCenterActivity.showByNowId(context, nowId);
                    }
                }
            } catch (NumberFormatException e) {
                LogUtil.e(TAG, "openProfileCard NumberFormatException, " + params);
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开个人信息卡
     */
    private static void openProfileCard(final Activity context,
                                        Map<String, String> params) {
        // A finishing activity, or one that is not a FragmentActivity, gets no card and no log.
        if (context.isFinishing()) {
            return;
        }

        if (context instanceof FragmentActivity) {
            final FragmentActivity act = (FragmentActivity) context;
            try {
                // All four ids are required; any missing or non-numeric value aborts before the
                // fragment lookup.
                long uin = Long.parseLong(params.get("uid"));
                long anchorUid = Long.parseLong(params.get("anchorUid"));
                long roomid = Long.parseLong(params.get("roomId"));
                long subRoomid = Long.parseLong(params.get("subRoomId"));

                // The "mini_user" tag prevents a second card. An existing DialogFragment whose
                // dialog is hidden is shown again, and any other existing fragment leaves things
                // unchanged.
                Fragment fm = act.getSupportFragmentManager().findFragmentByTag("mini_user");
                if (fm == null) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("uin", uin);
                    bundle.putLong("anchorUin", anchorUid);
                    bundle.putLong("mainRoomId", roomid);
                    bundle.putLong("roomId", subRoomid);
                    bundle.putInt("mini_card_from", 9);
                    bundle.putInt("room_type", 0);
                    NormalMiniUserDialogHelper.createMiniUserCardInNormal(bundle)
                            .show(act.getFragmentManager(), "mini_user");
                } else if (fm instanceof DialogFragment) {
                    DialogFragment df = (DialogFragment) fm;
                    if (df.getDialog() != null && !df.getDialog().isShowing()) {
                        df.getDialog().show();
                    }
                }

            } catch (NumberFormatException e) {
                LogUtil.e(TAG, "openProfileCard NumberFormatException, " + params);
                e.printStackTrace();
            }
        }
    }
}
