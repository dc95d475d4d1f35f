/*
 * Serves web pages from locally stored offline packages identified by a business id taken from the
 * "_bid" query parameter. loadUrl extracts that id, turns the URL into a local one through
 * UrlTransferComponent, loads it into the WebView, records the load mode and starts a package
 * check whose completion, through onCompleted, reloads the page when a package was updated.
 * Resource requests from the WebView go through shouldInterceptRequest, which maps URLs onto files
 * inside the package directory and verifies packages stored on SD, caching what has passed.
 * Context, account id and WebView must be set, usually through Builder, before loadUrl; onDestroy
 * or destroy stop a pending transfer from loading.
 */
package com.tencent.falco.webview.offline;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.offline.component.dowload.BidDownLoadInfo;
import com.tencent.offline.component.dowload.IBidDownLoadListener;
import com.tencent.offline.component.urltransfer.UrlTransferComponent;
import com.tencent.offline.OfflineWebGlobal;
import com.tencent.offline.OfflineWebResourceResponse;
import com.tencent.offline.utils.OfflineUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.util.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OfflineWebEngine implements IOfflineWebEngine, IBidDownLoadListener {

    private Context mContext;
    private String mBusinessId;
    protected ArrayList<String> mExBusinessIdList;
    /**
     * Account id passed to package loading; "0" until setUin is called.
     */
    private String mUin = "0";
    private WebView mWebView;
    /**
     * Set from the transfer result; 0 disables interception entirely, 3 forces single-file checks
     * for SD packages.
     */
    public int mOfflineLoadMode = 0;
    private boolean mIsDestroy = false;
    /**
     * Bids whose package signature already passed, so a cross-package signature check runs once
     * per bid.
     */
    private Set<String> mVerifyedFileBids = new HashSet<>();
    /**
     * Keys of the form "bid|url" for files that already passed the single-file check.
     */
    private Set<String> mVersifedSingleFileBids = new HashSet<>();
    private final Logger logger = LoggerFactory.getLogger("OfflineWebEngine");

    @Override
    public void onCreate() {}

    @Override
    public void onDestroy() {
        mContext = null;
        mWebView = null;
        mIsDestroy = true;
    }

    @Override
    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public void setUin(String uin) {
        mUin = uin;
    }

    @Override
    public void setWebView(WebView webView) {
        mWebView = webView;
    }


    @Override
    public boolean isOfflineUrl(String url) {
        if (TextUtils.isEmpty(mBusinessId)) {
            if (TextUtils.isEmpty(url) || !Uri.parse(url).isHierarchical()) {
                logger.error("offline url is not valid");
                return false;
            }
            try {
                mBusinessId = Uri.parse(url).getQueryParameter("_bid");
            } catch (Exception e) {
                logger.error("parameter error", e);
            }
            return !TextUtils.isEmpty(mBusinessId);
        }
        return true;
    }

    @Override
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            logger.error("url is null");
            return;
        }
        // Bids that OfflineUtils reports as internal skip the offline path and load the URL
        // directly.
        if (isOfflineUrl(url) && !OfflineUtils.isBid4Internal(mBusinessId)) {
            long s = System.currentTimeMillis();
            // No scheduler is given, so the transfer starts on the calling thread and the
            // subscriber runs on whichever thread the transfer listener calls back on.
            Observable.<Pair<String, Integer>>create(emitter -> {
                if (emitter.isDisposed()) {
                    return;
                }
                UrlTransferComponent component = new UrlTransferComponent.Builder(mContext).setBusinessId(mBusinessId)
                        .setTransferUrl(url).build();
                component.setTransferListener((transferUrl, loadFileMode) -> {
                    // The component is destroyed before emitting, so it is released even when the
                    // subscriber returns early.
                    component.onDestroy();
                    emitter.onNext(new Pair<>(transferUrl, loadFileMode));
                    emitter.onComplete();
                });
                component.doTransfer();
            }).subscribe(pairLocalUrlAndLoadMode -> {
                if (pairLocalUrlAndLoadMode == null) {
                    logger.error("data error");
                    return;
                }
                String localUrl = pairLocalUrlAndLoadMode.first;
                int loadMode = pairLocalUrlAndLoadMode.second;
                logger.info("load url mode is: {}", loadMode);
                // Guards against a transfer finishing after onDestroy or destroy cleared the
                // context and WebView.
                if (mIsDestroy) {
                    logger.error("web view is destroyed");
                    return;
                }
                mOfflineLoadMode = loadMode;
                loadWebView(localUrl);
                logger.info("mCheckupHandler loadUrl start, local url is {}", localUrl);
                // Starts the package check for the page's own bid; this engine is the listener, so
                // results arrive in onCompleted.
                new OfflineWebGlobal.Builder(mContext)
                        .setUin(mUin)
                        .setAutoUnzip(false)
                        .setBusinessId(mBusinessId)
                        .setDelayTime(5)
                        .setLoadListener(this)
                        .loadOfflineWeb();
            });
        } else {
            logger.error("url is not offline url");
            if (mWebView != null) {
                mWebView.loadUrl(url);
            }
        }
    }

    @Override
    public void onCompleted(List<BidDownLoadInfo> downLoadInfoList) {
        if (downLoadInfoList == null) {
            return;
        }
        // Null entries are skipped; each type 2 entry triggers its own reload.
        for (BidDownLoadInfo info : downLoadInfoList) {
            if (info == null) {
                continue;
            }
            // type 2: package updated, reload the current page
            if (info.type == 2) {
                if (mWebView != null) {
                    mWebView.loadUrl(mWebView.getUrl());
                    logger.info("reloadCurrentUrl");
                }
            }
        }
    }

    @Override
    public WebResourceResponse interceptRequest(String url) {
        // Offline package callback routed to the same interception logic.
        return shouldInterceptRequest(url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(String url) {
        // Mode 0 means the page loads from the network, so null lets the WebView fetch normally.
        if (mOfflineLoadMode == 0) {
            logger.info("offline net mode");
            return null;
        }
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) { //容错处理，不是一个正常的h5请求
            logger.info("url is not valid!!!");
            return null;
        }

        String loadBid = null;
        // The cheap substring test avoids parsing URLs that carry no bid.
        if (url.contains("_bid=")) {
            try {
                loadBid = Uri.parse(url).getQueryParameter("_bid");
            } catch (Exception e) {
                logger.error("", e);
            }
        }
        if (TextUtils.isEmpty(loadBid) && TextUtils.isEmpty(mBusinessId)) {
            logger.info("load bid is null, shouldInterceptRequest bid is null!!");
            return null;
        }

        boolean isCrossPackage = false;
        // A request is cross-package when it carries a bid different from the page's own; without
        // a bid it uses the page's package.
        if (TextUtils.isEmpty(loadBid) || loadBid.equals(mBusinessId)) {
            isCrossPackage = false;
        } else {
            isCrossPackage = true;
            logger.info("shouldInterceptRequest: 跨包加载");
            // Triggers loading of the other package with auto unzip and no listener, so no reload
            // follows its completion.
            new OfflineWebGlobal.Builder(mContext)
                    .setUin(mUin)
                    .setAutoUnzip(true)
                    .setBusinessId(loadBid)
                    .setDelayTime(5)
                    .setLoadListener(null)
                    .loadOfflineWeb();
            // A failed signature returns null, so the request falls back to the network and the
            // bid is not cached.
            if (OfflineUtils.isStoreInSD(loadBid, mContext) && !mVerifyedFileBids.contains(loadBid)) {
                if (!OfflineUtils.verifySign(loadBid, mContext)) {
                    logger.info("verifySign fail to reload");
                    return null;
                }
                mVerifyedFileBids.add(loadBid);
            }
        }

        String verifyBid = TextUtils.isEmpty(loadBid) ? mBusinessId : loadBid;
        if (OfflineUtils.isStoreInSD(verifyBid, mContext)) { //只针对远程包单文件校验
            // Single-file checks run in mode 3 or for cross-package requests; a pass is cached per
            // bid and URL.
            if (this.mOfflineLoadMode == 3 || isCrossPackage) {
                String verifyFileKey = verifyBid + "|" + url;
                if (!mVersifedSingleFileBids.contains(verifyFileKey)) {
                    if (!OfflineUtils.verifySingleFile(verifyBid, url, mContext)) {
                        logger.error("shouldInterceptRequest verify single fail to reload");
                        return null;
                    }
                    mVersifedSingleFileBids.add(verifyFileKey);
                }
            }
        }

        OfflineWebResourceResponse res = getResponse((TextUtils.isEmpty(loadBid) ? mBusinessId : loadBid), url);
        if (res == null) {
            logger.info("shouldInterceptRequest is res is null");
        } else {
            logger.info("shouldInterceptRequest offline is 命中");
        }
        // The charset is always declared as utf-8, whatever the file type.
        return (res != null ? new WebResourceResponse(res.mime, "utf-8", res.ins) : null);
    }

    /**
     * Maps a URL onto a file under the package directory: the html dir and bid are concatenated
     * with no separator, then "/" and the URL path are appended. Returns null when the dir is
     * empty, the file lies outside the package directory or does not exist.
     */
    private OfflineWebResourceResponse getResponse(String bid, String url) {
        String localPathDir = OfflineUtils.getHtmlDir(bid, mContext);
        if (TextUtils.isEmpty(localPathDir)) {
            return null;
        }
        String cacheDir = localPathDir + bid;
        String urlPath = OfflineUtils.getAbsoluteUrlPath(url);
        String localFile = cacheDir + "/" + urlPath;
        File file = new File(localFile);
        // Rejects paths such as "../x" that would resolve outside the package directory.
        if (!isInsideDir(new File(cacheDir), file)) {
            logger.info("getResponse local file outside package dir : {}", urlPath);
            return null;
        }
        if (!file.exists()) {
            logger.info("getResponse local file not exists : {}", urlPath);
            return null;
        }
        String mime = "text/html";
        // Chosen by substring, first match wins: a path containing ".css" anywhere is css, then
        // ".js", then image types, otherwise html.
        if (urlPath.contains(".css")) {
            mime = "text/css";
        } else if (urlPath.contains(".js")) {
            mime = "application/x-javascript";
        } else if (urlPath.contains(".jpg") || urlPath.contains(".gif") || urlPath.contains(".png") || urlPath.contains(
                ".jpeg")) {
            mime = "image/*";
        }
        logger.info("getResponse ****************** : {}", urlPath);
        InputStream is = null;
        try {
            is = new FileInputStream(localFile);
            return new OfflineWebResourceResponse(mime, is);
        } catch (Exception e) {
            e.printStackTrace();
            IOUtils.closeQuietly(is);
        }
        return null;
    }

    private void reloadWebView(final String url) {
        if (mWebView != null) {
            if (checkThread()) {
                mWebView.loadUrl(mWebView.getUrl());
                logger.info("reload web view, mWebView.getUrl() is {}", mWebView.getUrl());
            } else {
                mWebView.loadUrl(mWebView.getUrl());
                logger.info("reload web view, mWebView.getUrl() is {}", mWebView.getUrl());
            }
        }
    }

    @Override
    public void reset() {
        // The next isOfflineUrl call will parse a bid from its URL again.
        mBusinessId = null;
    }

    @Override
    public void destroy() {
        mContext = null;
        mWebView = null;
        mIsDestroy = true;
    }

    private void loadWebView(final String url) {
        // Does nothing once the WebView has been cleared by a destroy call.
        if (mWebView != null) {
            if (checkThread()) {
                mWebView.loadUrl(url);
                logger.info("load web view url: {}", url);
            } else {
                mWebView.loadUrl(url);
                logger.info("load web view url: {}", url);
            }
        }
    }

    private boolean checkThread() {
        // True only on the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Compares canonical paths, which resolve ".." and links; the separator is appended so a
     * sibling such as "/a/123x" does not pass for dir "/a/123". Any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Creates the engine and calls onCreate at once; setters forward to it and build returns that
     * same instance on every call.
     */
    public static class Builder {
        private IOfflineWebEngine mOfflineWebEngine;

        public Builder() {
            mOfflineWebEngine = new OfflineWebEngine();
            mOfflineWebEngine.onCreate();
        }

        public Builder setContext(Context context) {
            mOfflineWebEngine.setContext(context);
            return this;
        }

        public Builder setWebView(WebView webView) {
            mOfflineWebEngine.setWebView(webView);
            return this;
        }

        public Builder setUin(String uin) {
            mOfflineWebEngine.setUin(uin);
            return this;
        }

        public IOfflineWebEngine build() {
            return mOfflineWebEngine;
        }
    }
}
