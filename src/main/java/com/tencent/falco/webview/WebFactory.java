/*
 * Decides for each URL whether a page opens in React Native or in a plain WebView. In debug mode,
 * a rn_test=1 parameter returns a fixed test config at once. Otherwise React Native is chosen only
 * on Lollipop or later, with offline mode enabled and a live React host. isUseRN then needs _md=rn
 * and a _bid, an existing bundle file, and a config.json that parseJson accepts. Every failed
 * check falls back to WebViewAdapter. File paths come from external storage in debug mode and from
 * the offline package otherwise.
 */
package com.tencent.falco.webview;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.offline.utils.OfflineUtils;
import com.tencent.falco.webview.react.adapter.ReactNativeAdapter;
import com.tencent.falco.webview.react.bridge.DefaultFalcoReactPackage;
import com.tencent.falco.webview.react.bridge.FalcoReactMgr;
import com.tencent.falco.webview.react.bridge.FalcoReactNativeHost;
import com.tencent.falco.webview.react.bridge.RNConfig;
import com.tencent.falco.webview.react.util.RNUtil;
import com.tencent.okweb.debug.DebugSetting;
import com.tencent.okweb.framework.core.adapter.BaseWebAdapter;
import com.tencent.okweb.framework.core.adapter.IFactory;
import com.tencent.okweb.framework.core.manager.OkWebManager;
import com.tencent.okweb.utils.OkWebLog;
import com.tencent.okweb.webview.adapter.WebViewAdapter;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接入webview和rn的工厂类。根据url参数中的_md的值决定用哪个adapter。
 *
 */

class WebFactory implements IFactory {

    /**
     * 工厂来决定最终使用哪个adapter
     */
    @Override
    public BaseWebAdapter getWebAdapter(String url) {
        // This shortcut skips the bundle and config checks and always returns the same hard-coded
        // RN config.
        if (FalcoReactMgr.RN_DEBUG && url != null) {
            Uri uri = Uri.parse(url);
            String rnTest = uri.getQueryParameter("rn_test");
            if (rnTest != null && rnTest.equals("1")) {

                RNConfig config = new RNConfig();
                config.bid = "1234";
                config.mJSComponentName = "index";
                config.mJSVersion = "350";
                config.mFalcoReactPackage = new DefaultFalcoReactPackage();
                return new ReactNativeAdapter(config);
            }
        }

        // A null URL, an API level below Lollipop, or disabled offline mode all go straight to the
        // WebView adapter.
        if (url != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !DebugSetting.sDisableOffline) {

            FalcoReactNativeHost reactNativeHost = FalcoReactMgr.getInstance().getNowReactNativeHost();
            // Both the host and its React instance must exist; otherwise the web view is used.
            boolean isOK = reactNativeHost != null && reactNativeHost.getReactNativeInstance() != null;
            if (isOK) {
                RNConfig rnConfig = isUseRN(url);
                if (rnConfig != null) {
                    //走rn
                    OkWebLog.i("WebFactory", "use react");
                    return new ReactNativeAdapter(rnConfig);

                } else {
                    OkWebLog.i("WebFactory", "use web");
                    return new WebViewAdapter();
                }
            } else {
                OkWebLog.i("WebFactory", "so is not ok, just use web");
                return new WebViewAdapter();
            }

        } else {
            OkWebLog.i("WebFactory", "use web");
            return new WebViewAdapter();
        }
    }

    private RNConfig isUseRN(String url) {
        // 核心的判断逻辑
        Uri uri = Uri.parse(url);

        OkWebLog.i("WebFactory", "uri = " + uri);
        String md = uri.getQueryParameter("_md");
        OkWebLog.i("WebFactory", "md = " + md);
        if (md == null || !md.equals("rn")) {
            return null;
        }

        String bid = uri.getQueryParameter("_bid");
        OkWebLog.i("WebFactory", "bid = " + bid);

        if (bid == null) {
            return null;
        }

        // rnSingle 默认开启，只有显式传 false 时才关闭单例
        String rnSingleValue = uri.getQueryParameter("rnSingle");
        // Only the exact string "false" turns the single instance off; "False" or "0" leave it on.
        boolean isUseSingleReact = !"false".equals(rnSingleValue);
        // The bundle file decides whether the config is read at all; the config path does not
        // depend on the single-instance flag.
        String bundlePath = getBundlePath(bid, isUseSingleReact);
        File fileTest = new File(bundlePath);
        boolean isFileExits = fileTest.exists();

        if (isFileExits) {
            String json = RNUtil.readJsonFile(getConfigPath(bid));
            //解析没有错误就有值，有错误getModuleName为null
            return parseJson(json, bid, isUseSingleReact);
        } else {
            return null;
        }
    }

    /**
     * 解析json
     */
    private RNConfig parseJson(String json, String bid, boolean isUseSingleReact) {
        // A null JSON string or unparsable JSON returns null, which makes the factory fall back to
        // the WebView.
        if (json == null) {
            return null;
        }
        json = RNUtil.convertStandardJSONString(json);
        JSONObject root = null;
        try {
            root = new JSONObject(json);
        } catch (JSONException e) {
            OkWebLog.printStackTrace(e);
            return null;
        }
        // A missing key only prints a stack trace and leaves its value null, and the checks below
        // reject that.
        String moduleName = null;
        String jsbundleVersion = null;
        try {
            moduleName = root.getString("module-name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsbundleVersion = root.getString("required-version");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Outside debug mode, required-version must parse as an int no greater than the app
        // versionCode: with code 350, "360" is rejected, "350" passes, and a missing or
        // non-numeric value is rejected. In debug mode the version is not checked and may be null.
        if (!FalcoReactMgr.RN_DEBUG) {
            int appversion = packageCode(OkWebManager.getInstance().getApplicationContext());
            int jsversion = 0;

            try {
                jsversion = Integer.parseInt(jsbundleVersion);
            } catch (Exception e) {
                return null;
            }
            if (appversion < jsversion) {
                return null;
            }
        }

        // A missing or empty module-name rejects the config.
        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(moduleName)) {
            return null;
        }

        RNConfig config = new RNConfig();
        config.mJSComponentName = moduleName;
        config.mJSVersion = jsbundleVersion;
        config.bid = bid;
        config.isUseSingleReact = isUseSingleReact;
        return config;
    }

    /**
     * Returns 0 if the package lookup fails, and then any positive required-version is rejected.
     */
    private int packageCode(Context context) {
        PackageManager manager = context.getPackageManager();
        int code = 0;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * 从离线包文件里取jsbundle路径
     */
    private String getBundlePath(String bid, boolean isUseSingleReact) {
        // In debug mode the file sits under the external-storage root, for example
        // "<root>/100/bundle/business.android.jsbundle", and the name is chosen by RN_SINGLE_MODE.
        // Otherwise it comes from the offline package and the name is chosen by isUseSingleReact.
        String bundlepath;
        if (FalcoReactMgr.RN_DEBUG) {
            String path = Environment.getExternalStorageDirectory() + File.separator;
            if (FalcoReactMgr.RN_SINGLE_MODE) {
                bundlepath = path + bid + "/" + "bundle" + "/" + "business.android.jsbundle";
            } else {
                bundlepath = path + bid + "/" + "bundle" + "/" + "index.android.jsbundle";
            }
        } else {
            Context context = OkWebManager.getInstance().getApplicationContext();
            //从离线包里取数据
            if (isUseSingleReact) {
                bundlepath = OfflineUtils.getOfflineFilePath(bid, "bundle/business.android.jsbundle", context);
            } else {
                bundlepath = OfflineUtils.getOfflineFilePath(bid, "bundle/index.android.jsbundle", context);
            }
        }
        return bundlepath;
    }

    /**
     * Uses the same layout as the bundle path, with bundle/config.json as the file.
     */
    private String getConfigPath(String bid) {
        String bundlepath;
        if (FalcoReactMgr.RN_DEBUG) {
            String path = Environment.getExternalStorageDirectory() + File.separator;
            bundlepath = path + bid + "/" + "bundle" + "/" + "config.json";
        } else {
            Context context = OkWebManager.getInstance().getApplicationContext();
            //从离线包里取数据
            bundlepath = OfflineUtils.getOfflineFilePath(bid, "bundle/config.json", context);
        }
        return bundlepath;
    }
}
