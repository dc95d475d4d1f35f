/*
 * Builds the launch state for a React Native page from one jump URL. The constructor reads the
 * _bid query parameter and makes a per-instance token. getLaunchOptions then packs cookies, the
 * decorated URL, network type, offline bundle version, token and bundle directory into a Bundle
 * for the JS side. The bid keys both offline-package lookups, so a null URL leaves the version and
 * directory lookups working from a null bid.
 */
package com.tencent.falco.webview.react.binding;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.offline.utils.OfflineUtils;
import com.tencent.falco.webview.react.bridge.FalcoReactMgr;
import com.tencent.falco.webview.react.bridge.FalcoReactNativeHost;
import com.tencent.falco.webview.react.bridge.IJSCallDispatcher;
import com.tencent.falco.webview.react.util.RNUtil;
import com.tencent.okweb.framework.core.manager.OkWebManager;
import com.tencent.okweb.utils.OkWebLog;
import com.tencent.okweb.utils.OkWebNetUtil;

public class DefaultReactNativeBindingProxy implements IReactNativeBindingProxy {

    private static final String TAG = "DefaultReactNativeBindingProxy";

    private String mBid;
    private String mToken;
    private String mRNUrl;

    /**
     * A null jumpUrl leaves the URL, bid and token all null, and each getter then returns null.
     */
    public DefaultReactNativeBindingProxy(String jumpUrl) {
        if (jumpUrl != null) {
            mRNUrl = jumpUrl;
            Uri uri = Uri.parse(mRNUrl);
            OkWebLog.i(TAG, "uri = " + uri);
            mBid = uri.getQueryParameter("_bid");
            OkWebLog.i(TAG, "bid = " + mBid);
            // The token is the bid followed by the current millisecond time, so bid "42" at time
            // 5000 gives "425000". It goes to JS as "rnid", the same query key RNJsCallDispatcher
            // reads to pick a module provider.
            mToken = mBid + System.currentTimeMillis();
            OkWebLog.i(TAG, "mToken = " + mToken);
        }
    }

    @Override
    public Bundle getLaunchOptions() {

        Bundle offlineRNPrivateParams = new Bundle();
        offlineRNPrivateParams.putString(IJSCallDispatcher.KEY_COOKIE, RNUtil.getCookie("https://now.qq.com"));

        String jumpUrl = mRNUrl;

        //Native与JS间共享Cookie
        OkWebManager.getInstance().getOkWebCookie().plant(jumpUrl);
        // _load_type is 1 while FalcoReactNativeHost.isFirst is still true, meaning no script has
        // been loaded since the shared instance was built, and 2 afterwards. _t is stamped on
        // every call, so two calls produce different URLs.
        jumpUrl = RNUtil.putParamToUrl(jumpUrl, "_load_type", FalcoReactNativeHost.isFirst ? 1 : 2);
        jumpUrl = RNUtil.putParamToUrl(jumpUrl, "_t", System.currentTimeMillis());

        offlineRNPrivateParams.putString(IJSCallDispatcher.KEY_JUMP_URL, jumpUrl);
        offlineRNPrivateParams.putInt("networkType", OkWebNetUtil.getNetworkType(OkWebManager.getInstance().getApplicationContext()));
        offlineRNPrivateParams.putLong("startLoadingTime",System.currentTimeMillis());
        offlineRNPrivateParams.putString("jsBundleVersion", OfflineUtils.getOfflineVersion(mBid, OkWebManager.getInstance().getApplicationContext()));
        offlineRNPrivateParams.putString("rnid",mToken);
        offlineRNPrivateParams.putString("bundleRoot",createBundleResourcePath());
        // The init-time report happens once: the flag is cleared before use, so only the first
        // launch after it is set gets "initApp", the milliseconds since FalcoReactMgr.init stored
        // sInitTime.
        if (FalcoReactMgr.isNeedReportInitTime) {
            FalcoReactMgr.isNeedReportInitTime = false;
            offlineRNPrivateParams.putLong("initApp", System.currentTimeMillis() - FalcoReactMgr.sInitTime);
        }
        return offlineRNPrivateParams;
    }

    @Override
    public String getJumpUrl() {
        if (mRNUrl == null) {
            return null;
        }
        return mRNUrl;
    }

    @Override
    public String getBid() {
        return mBid;
    }

    @Override
    public String getRNToken() {
        return mToken;
    }

    private String createBundleResourcePath() {
        Context context = OkWebManager.getInstance().getApplicationContext();
        String bundleDir = OfflineUtils.getOfflineFilePath(mBid, "bundle/", context);
        return "file://" + bundleDir;
    }

    @Override
    public String getBundleAssetName() {
        // Same asset name that ReactCreate sets on the shared single instance.
        return "common.android.jsbundle";
    }
}
