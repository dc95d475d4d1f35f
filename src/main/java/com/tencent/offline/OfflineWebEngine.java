/*
 * Routes a WebView page load through offline packages identified by the _bid query parameter of
 * the URL. loadUrl records the bid, asks UrlTransferComponent for the URL to load and a load mode,
 * loads that URL and starts an OfflineWebGlobal download whose results reach onCompleted, which
 * reloads the page for results of type 2. While the page loads, shouldInterceptRequest uses the
 * stored mode and bid to verify package signatures and single files, caching outcomes in sets, and
 * returns package content or null for the network. setContext and setWebView are needed before
 * loadUrl, and onDestroy makes a late transfer callback do nothing.
 */
package com.tencent.offline;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.now.framework.report.MonitorReportTask;
import com.tencent.offline.component.dowload.BidDownLoadInfo;
import com.tencent.offline.component.dowload.IBidDownLoadListener;
import com.tencent.offline.component.urltransfer.IUrlTransferListener;
import com.tencent.offline.component.urltransfer.UrlTransferComponent;
import com.tencent.offline.utils.OfflineUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * mtt
 *
 */
public class OfflineWebEngine implements IOfflineWebEngine, IBidDownLoadListener {
    private static final String TAG = "OfflineWebEngineNowOld";

    /**
     * The constructor creates the engine and calls onCreate at once, so the setters act on a live
     * instance; build returns that same instance on every call.
     */
    public static class Builder {
        private IOfflineWebEngine mOfflineWebEngine;

        public Builder() {
            mOfflineWebEngine = new OfflineWebEngine();
            mOfflineWebEngine.onCreate();
        }

        /**
         * @param context create the offline web engine instance
         * @return Builder
         */
        public Builder setContext(Context context) {
            mOfflineWebEngine.setContext(context);
            return this;
        }

        /**
         * @param webView webview use to load the offline url
         * @return Builder
         */
        public Builder setWebView(WebView webView) {
            mOfflineWebEngine.setWebView(webView);
            return this;
        }

        /**
         * @param uin the app login account uin
         * @return Builder
         */
        public Builder setUin(String uin) {
            mOfflineWebEngine.setUin(uin);
            return this;
        }

        /**
         * @return IOfflineWebEngine
         */
        public IOfflineWebEngine build() {
            return mOfflineWebEngine;
        }
    }

    private Context mContext;
    /**
     * Bids whose package signature passed, so the check runs once per bid; a failed check is not
     * recorded and runs again on the next request.
     */
    private Set<String> mVerifyedFileBids = new HashSet<String>();
    /**
     * Keys of the form bid|url for files that passed the single-file check.
     */
    private Set<String> mVersifedSingleFileBids = new HashSet<String>();
    /**
     * Keys that failed the single-file check; the result of add limits each failed file to one
     * reload.
     */
    private Set<String> mFailedSingleFiles = new HashSet<String>();
    private String mUin = "0";
    OfflineWebGlobal.Builder mOfflineWebBuilder;
    /**
     * Taken from the _bid parameter of the first URL that has one and then kept for the engine's
     * lifetime.
     */
    private String mBusinessId;
    // 0 offline net, 3 verifies single files
    public int mOfflineLoadMode = 0;
    private WebView mWebView;
    private boolean mIsDestroy = false;

    protected ArrayList<String> mExBusinessIdList;

    @Override
    public void onCreate() {

    }

    /**
     * Clears the download listener first so later package results no longer reach this engine; the
     * WebView reference is dropped in finally even if a cleanup call throws, and mIsDestroy stops
     * a pending transfer callback from loading.
     */
    public void onDestroy() {
        mContext = null;
        if (mOfflineWebBuilder != null) {
            mOfflineWebBuilder.clearLoadListener();
        }
        if (mWebView != null) {
            try {
                mWebView.clearCache(true);
                mWebView.loadUrl("about:blank");
                mWebView.freeMemory();
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            } finally {
                mWebView = null;
            }
        }
        mIsDestroy = true;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setUin(String uin) {
        mUin = uin;
    }

    public void setWebView(WebView webView) {
        mWebView = webView;
    }

    @Override
    public boolean isOfflineUrl(String url) {
        boolean isOfflineUrl = true;
        if (TextUtils.isEmpty(mBusinessId)) {
            isOfflineUrl = false;
            if (!TextUtils.isEmpty(url) && Uri.parse(url).isHierarchical()) {
                isOfflineUrl = true;
                try {
                    mBusinessId = Uri.parse(url).getQueryParameter("_bid");
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
                if (TextUtils.isEmpty(mBusinessId)) {
                    isOfflineUrl = false;
                }
            } else {
                LogUtil.e(TAG, "offline url is not valid");
            }
        }
        return isOfflineUrl;
    }

    @Override
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            LogUtil.e(TAG, "url is null");
            return;
        }

        // mContext goes to the transfer component, so setContext must come first; URLs without a
        // bid, or whose bid OfflineUtils.isBid4Internal accepts, go straight to the WebView.
        if (isOfflineUrl(url) && !OfflineUtils.isBid4Internal(mBusinessId)) {
            final long startTime = System.currentTimeMillis();
            final UrlTransferComponent urlTransferComponent = new UrlTransferComponent.Builder(mContext)
                    .setBusinessId(mBusinessId).setTransferUrl(url).build();
            urlTransferComponent.setTransferListener(new IUrlTransferListener() {
                @Override
                public void onCompleted(String loadUrl, int loadMode) {
                    // The transfer component is destroyed as soon as it reports, before the
                    // destroy check, so it is released even when the engine is already gone.
                    urlTransferComponent.onDestroy();
                    LogUtil.i(TAG, "load url mode is:" + loadMode);
                    // Reports the load mode as obj1 and the elapsed transfer time in milliseconds
                    // as obj2.
                    new MonitorReportTask().setModule("offline_web").setAction("transfer_time")
                            .addKeyValue("obj1", loadMode).addKeyValue("obj2", System.currentTimeMillis() - startTime)
                            .send();
                    if (mIsDestroy) {
                        LogUtil.e(TAG, "web view is destroyed");
                        return;
                    }
                    // Stored before the page load so interception of this page already uses the
                    // new mode.
                    mOfflineLoadMode = loadMode;
                    loadWebView(loadUrl);
                    LogUtil.i(TAG, "mCheckupHandler loadUrl start");
                    // Starts the package download for the main bid with auto unzip off and this
                    // engine as listener, whose onCompleted may reload the page.
                    mOfflineWebBuilder = new OfflineWebGlobal.Builder(mContext);
                    mOfflineWebBuilder.setUin(mUin).setAutoUnzip(false).setBusinessId(mBusinessId).setDelayTime(5)
                            .setLoadListener(OfflineWebEngine.this).loadOfflineWeb();
                }
            });
            urlTransferComponent.doTransfer();
        } else {
            LogUtil.e(TAG, "url is not offline url");
            if (mWebView != null) {
                mWebView.loadUrl(url);
            }
        }
    }

    @Override
    public void onCompleted(List<BidDownLoadInfo> bidInfos) {
        if (bidInfos == null) {
            return;
        }
        // Every info of type 2 reloads the current URL, so two such entries in one list reload
        // twice.
        for (BidDownLoadInfo bidInfo : bidInfos) {
            if (bidInfo != null && bidInfo.type == 2) {
                // 重新load当前url
                if (mWebView != null) {
                    mWebView.loadUrl(mWebView.getUrl());
                    LogUtil.i(TAG, "reloadCurrentUrl");
                }
            }
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(String url) {
        // Returning null lets the WebView fetch the request from the network; mode 0 never serves
        // offline content.
        if (mOfflineLoadMode == 0) {
            LogUtil.i(TAG, "offline net mode");
            return null;
        }

        // The prefix test accepts both http and https.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            LogUtil.i(TAG, "url is not valid!!!");
            return null;
        }

        String bid = null;
        if (url.contains("_bid=")) {
            try {
                bid = Uri.parse(url).getQueryParameter("_bid");
            } catch (Exception e) {
                LogUtil.printStackTrace(e);

            }
        }

        if (TextUtils.isEmpty(mBusinessId) && TextUtils.isEmpty(bid)) {
            LogUtil.i(TAG, "load bid is null, shouldInterceptRequest bid is null!!");
            return null;
        }

        boolean isCrossBid = false;
        // A bid that differs from the main one marks a cross-package request; each such request
        // starts an auto-unzip download for that bid, and its signature must pass before anything
        // is served.
        if (!TextUtils.isEmpty(bid) && !bid.equals(mBusinessId)) {
            isCrossBid = true;
            LogUtil.i(TAG, "shouldInterceptRequest: 跨包加载");
            // start new task
            new OfflineWebGlobal.Builder(mContext).setUin(mUin).setAutoUnzip(true).setBusinessId(bid).setDelayTime(5)
                    .setLoadListener(null).loadOfflineWeb();
            if (!mVerifyedFileBids.contains(bid)) {
                if (!OfflineUtils.verifySign(bid)) {
                    LogUtil.i(TAG, "verifySign fail to reload");
                    return null;
                }
                mVerifyedFileBids.add(bid);
            }
        }

        if (mOfflineLoadMode == 3 || isCrossBid) {
            String verifyBid = TextUtils.isEmpty(bid) ? mBusinessId : bid;
            String fileKey = verifyBid + "|" + url;
            if (!mVersifedSingleFileBids.contains(fileKey)) {
                if (!OfflineUtils.verifySingleFile(verifyBid, url)) {
                    // A failing file never enters the verified set, so it is checked again each
                    // time, but add returns true only once, so one reload is posted per failed
                    // key.
                    if (mFailedSingleFiles.add(fileKey)) {
                        // This runs on the WebView's loading thread; the reload goes to the UI thread.
                        ThreadCenter.postDefaultUITask(new Runnable() {
                            @Override
                            public void run() {
                                reloadWebView();
                            }
                        });
                    }
                    LogUtil.e(TAG, "shouldInterceptRequest verify single fail to reload");
                    return null;
                }
                mVersifedSingleFileBids.add(fileKey);
            }
        }

        OfflineWebResourceResponse webResourceResponse = OfflineUtils.getResponse(
                TextUtils.isEmpty(bid) ? mBusinessId : bid, url);
        if (webResourceResponse == null) {
            LogUtil.i(TAG, "shouldInterceptRequest is res is null");
        } else {
            LogUtil.i(TAG, "shouldInterceptRequest offline is 命中");
        }
        // Wraps the package stream and MIME type with a fixed utf-8 encoding; a null result falls
        // back to the network.
        return webResourceResponse != null ? new WebResourceResponse(webResourceResponse.mime, "utf-8",
                webResourceResponse.ins) : null;
    }

    /**
     * Reloads whatever URL the WebView currently shows; the single-file failure path runs it on
     * the UI thread.
     */
    private void reloadWebView() {
        if (mWebView != null) {
            mWebView.loadUrl(mWebView.getUrl());
            LogUtil.i(TAG, "reload web view");
        }
    }

    private void loadWebView(String url) {
        if (mWebView != null) {
            mWebView.loadUrl(url);
            LogUtil.i(TAG, "load web view url:" + url);
        }
    }
}
