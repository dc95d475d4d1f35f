/*
 * Prepares and starts web activity intents. The two start methods first check network
 * connectivity, then call preStart, which reads options from the url query. handle_wv and
 * handlePageParames may send a WebActivity intent to a transparent-title activity, and handleAC
 * and handleParams copy query values into extras. insertParams then appends a _t timestamp, and
 * the final url is written back with a safe_url flag. The makeIntent overloads build intents whose
 * url comes from a string resource plus the host id, source and optional from tags.
 */
package com.tencent.now.app.web;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.biz.common.util.NetworkUtil;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.DebugSwitch;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.kernel.net.ChannelManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.Config;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.room.floatwindow.FloatWindowComponent;
import com.tencent.now.app.web.util.HttpsHelper;
import com.tencent.room.R;

import java.util.Set;

/**
 * 打开该activity的Helper类
 */
public class StartWebViewHelper {
    public static final String TAG = "StartWebViewHelper";


    /**
     * handle_wv and handlePageParames act only when the intent targets exactly this component. If
     * handle_wv redirects the intent, handlePageParames sees a different component and skips
     * _pageparam entirely.
     */
    public static final ComponentName WEB_ACTIVITY;

    static
    {
        // Built once at class load from AppRuntime's context, so that context must exist before
        // this class is first touched.
        WEB_ACTIVITY = new ComponentName(AppRuntime.getContext(), WebActivity.class);
    }

    /**
     * Bit 0 (value 1) of _pageparam; it makes handlePageParames set remove_loading_byweb.
     */
    public final static int WV_REMOVE_LOADING = 0x1;
    /**
     * Bit 24 (value 16777216). For example, _wv=16777217 has both bits set, but handle_wv acts
     * only on this one.
     */
    public final static int WV_TRANSPARENT_TITLE = 0x00000001 << 24;// 透明标题栏

    public final static String FROM_USER_CENTER = "center";// 个人中心打开
    public final static String FROM_MINI_USER_CENTER = "mini";// 个人mini中心打开

    public static void startInnerWebView(final Context context, final Intent intent) {
        if (AppConfig.isQQPlugin()) {
            // The launch waits until FloatWindowComponent has shown its window. The connectivity
            // check therefore runs inside the callback, at that later time.
            FloatWindowComponent.getInstance().doAfterShowFloatWindow(new FloatWindowComponent.FloatWindowShowListener() {
                @Override
                public void afterShow() {
                    if (!ChannelManager.getInstance().isNetworkConnected()) {
                        UIUtil.showToast(R.string.network_failed2, false, 0);
                        return;
                    }
                    long t = System.currentTimeMillis();
                    preStart(intent);
                    // readyTime is how long preStart took to rewrite the intent.
                    LogUtil.i(TAG, "readyTime=" + (System.currentTimeMillis() - t));
                    startActivity(context, intent);
                }
            }, 3);
        } else {
            if (!ChannelManager.getInstance().isNetworkConnected()) {
                UIUtil.showToast(R.string.network_failed2, false, 0);
                return;
            }

            long t = System.currentTimeMillis();
            preStart(intent);
            LogUtil.i(TAG, "readyTime=" + (System.currentTimeMillis() - t));
            startActivity(context, intent);
        }
    }

    public static void startInnerWebViewForResult(final Activity activity, final Intent intent, final int reqCode) {
        if (!ChannelManager.getInstance().isNetworkConnected()) {
            UIUtil.showToast(R.string.network_failed2, false, 0);
            return;
        }
        preStart(intent);
        // Unlike startActivity, this path adds no FLAG_ACTIVITY_NEW_TASK, since a new task would
        // keep the result from reaching the caller.
        startActivityForResult(activity, intent, reqCode);
    }

    private static void preStart(Intent intent) {
        String url = intent.getStringExtra("url");
        // An empty url leaves the intent unchanged, so safe_url and the tip extras are never set.
        if (TextUtils.isEmpty(url)) {
            LogUtil.i(TAG, "url is empty");
            return;
        }
        // The handlers read the original url before insertParams adds _t.
        handle_wv(url, intent);
        handlePageParames(url, intent);
        handleAC(url, intent);
        handleParams(url, intent);
        url = insertParams(url);
        if (DebugSwitch.DEV_WEB_FORCE_HTTP && url.startsWith("https://now.qq.com/")) {
            url = "http" + url.substring(5) + "&now_n_http=1";
            LogUtil.w(TAG, "force http u=" + url);
            intent.putExtra("safe_url", true);
        } else {
            boolean is_safe_url = HttpsHelper.check(url);
            intent.putExtra("safe_url", is_safe_url);
        }

        intent.putExtra("url", url);

        // Tells the new page whether the mobile-data tip has already been shown.
        intent.putExtra("has_show_4g_tips", NetworkUtil.hasShow4gTips);
        intent.putExtra("DEV_PAY_SANDBOX", DebugSwitch.DEV_PAY_SANDBOX);

    }

    private static void startActivity(Context context, Intent intent) {
        // Needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void startActivityForResult(Activity activity, Intent intent, int reqCode) {
        activity.startActivityForResult(intent, reqCode);
    }

    private static String insertParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Set<String> set = uri.getQueryParameterNames();
        // For example, a/b gets ?_t=123 appended, while a/b?x=1 gets &_t=123.
        String paramsBegin = (set == null) || (set.size() <= 0) ? "?" : "&";
        return url + paramsBegin + "_t=" + System.currentTimeMillis();
    }

    // 将web的启动透明标题栏封装到这里
    private static void handle_wv(String url, Intent intent) {
        // 只处理WebActivity
        ComponentName currentComponent = intent.getComponent();
        // Only plain WebActivity intents are changed, and a null url is ignored.
        if (!WEB_ACTIVITY.equals(currentComponent)) {
            return;
        }
        if (url == null) {
            return;
        }
        Uri uri = Uri.parse(url);
        String value = uri.getQueryParameter("_wv");
        if (value != null) {
            try {
                // A non-numeric _wv throws NumberFormatException, which is swallowed and leaves
                // the intent as it was.
                Long params = Long.parseLong(value, 10);
                // 只做第一个动作，其它的由web实现
                if ((params & WV_TRANSPARENT_TITLE) != 0) {
                    // 透明标题栏
                    if (intent.getBooleanExtra("single_mode", false)) {
                        intent.setClass(AppRuntime.getContext(), SingleTransparentTitleWebActivity.class);
                    } else {
                        intent.setClass(AppRuntime.getContext(), TransparentTitleWebActivity.class);
                    }
                    intent.putExtra("transparent", true);
                    String bgColor = uri.getQueryParameter("_wvbg");
                    if (bgColor != null) {
                        // The value is parsed as hex and OR-ed with 0xFF000000 to force it opaque,
                        // so ff0000 becomes 0xFFFF0000. A parse failure reaches the outer catch
                        // only after the class and transparent extras are already set.
                        intent.putExtra("backgroundColor",
                                0xFF000000 | Integer.parseInt(bgColor, 16));
                    }

                }
            } catch (NumberFormatException e) {

            }
        }
    }

    private static void handlePageParames(String url, Intent intent) {
        ComponentName currentComponent = intent.getComponent();
        if (!WEB_ACTIVITY.equals(currentComponent)) {
            return;
        }
        if (url == null) {
            return;
        }
        Uri uri = Uri.parse(url);
        String value = uri.getQueryParameter("_pageparam");
        // An empty _pageparam is skipped. The transparent-title branch matches handle_wv, except
        // that the colour has its own try, so a bad _wvbg does not stop the remove-loading check.
        if (!TextUtils.isEmpty(value)) {
            try {
                Long params = Long.parseLong(value, 10);
                if ((params & WV_TRANSPARENT_TITLE) != 0) {
                    // 透明标题栏
                    if (intent.getBooleanExtra("single_mode", false)) {
                        intent.setClass(AppRuntime.getContext(), SingleTransparentTitleWebActivity.class);
                    } else {
                        intent.setClass(AppRuntime.getContext(), TransparentTitleWebActivity.class);
                    }
                    intent.putExtra("transparent", true);
                    String bgColor = uri.getQueryParameter("_wvbg");
                    if (bgColor != null) {
                        try {
                            intent.putExtra("backgroundColor",
                                    0xFF000000 | Integer.parseInt(bgColor, 16));
                        } catch (NumberFormatException e) {
                        }
                    }
                }

                if ((params & WV_REMOVE_LOADING) != 0) {
                    intent.putExtra("remove_loading_byweb", true);
                }
            } catch (NumberFormatException e) {

            }
        }
    }

    // 硬件加速
    private static void handleAC(String url, Intent intent) {
        try {
            // Config.closeHardwareAcced overrides the url. Otherwise _ha=0 disables acceleration,
            // _ha=1 enables it, and any other number leaves the extra unset. Non-numeric values
            // are caught and logged.
            if (Config.closeHardwareAcced) {
                intent.putExtra("is_hardware_acceleration", false);
                if (DebugSwitch.DEV_TEST_ENVIROMENT)
                    UIUtil.showToast("close hardware acceleration", false);
            } else {
                String value = Uri.parse(url).getQueryParameter("_ha");
                if (!TextUtils.isEmpty(value)) {
                    Integer flag = Integer.valueOf(value);
                    if (flag == 0) {
                        intent.putExtra("is_hardware_acceleration", false);
                    } else if (flag == 1) {
                        intent.putExtra("is_hardware_acceleration", true);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    private static void handleParams(String url, Intent intent) {
        if (url == null) {
            return;
        }
        Uri uri = Uri.parse(url);
        String queryDesc = uri.getQueryParameter("_balance");
        // Balance querying needs _balance to equal exactly "1"; the extras then also carry the
        // account uid and ST.
        if (!TextUtils.isEmpty(queryDesc) && queryDesc.equals("1")) {
            intent.putExtra("query_balance", true);
            intent.putExtra("my_uin", AppRuntime.getAccount().getUid());
            intent.putExtra("account_st", AppRuntime.getAccount().getST());
        }

        //房间id
        String roomId = uri.getQueryParameter("roomid");
        // roomid is copied as the raw string from the query.
        if (!TextUtils.isEmpty(roomId)) {
            intent.putExtra("roomid", roomId);
        }
    }

    private static void handleAccount(Intent intent) {
    }


    public static Intent makeIntent(Context context, boolean isHost, long hostId ,int from) {
        Intent intent;
        // The plugin build uses FansGroupWebActivity and turns hardware acceleration off on API 19
        // and below. Such an intent does not match WEB_ACTIVITY, so handle_wv and
        // handlePageParames leave it alone.
        if(BasicUtils.isRunningPlugin()){
            intent = new Intent(context, FansGroupWebActivity.class);//当前采用FansGroupWebActivity
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                intent.putExtra("is_hardware_acceleration", false);
            }
        }else{
            intent = new Intent(context, WebActivity.class);
        }

        if (isHost) {
            // The host url is the resource plus &source. The viewer url appends hostId directly
            // after its resource and also adds the same balance extras that handleParams would
            // set.
            intent.putExtra("url", context.getString(R.string.center_anchor_open_fans) + "&source="+from);
        } else {
            intent.putExtra("url", context.getString(R.string.center_user_open_fans) + hostId + "&source="+from);
            intent.putExtra("query_balance", true);
            intent.putExtra("my_uin", AppRuntime.getAccount().getUid());
            intent.putExtra("account_st", AppRuntime.getAccount().getST());

        }
        intent.putExtra("hide_title_left", false);
        intent.putExtra("show_loading", true);
        return intent;
    }

    public static Intent makeIntent(Context context, boolean isHost, long hostId ,int from,String fromDesc) {
        Intent intent = makeIntent(context, isHost, hostId,from);
        String url = intent.getStringExtra("url");
        if (url != null) {
            // from is appended after source, giving for example ...&source=2&from=center.
            url += ("&from=" + fromDesc);
            intent.putExtra("url", url);
        }
        return intent;
    }

    public static Intent makeIntent(Context context, boolean isHost, long hostId ,int from,String fromDesc,int fromKge) {
        Intent intent = makeIntent(context, isHost, hostId,from);
        String url = intent.getStringExtra("url");
        if (url != null) {
            // Like the overload above, but it also appends from_kge, for example
            // &from=mini&from_kge=1.
            url += ("&from=" + fromDesc+"&from_kge="+fromKge);
            intent.putExtra("url", url);
        }
        return intent;
    }
}
