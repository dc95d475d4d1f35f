/*
 * Holds one page's preloaded CGI result and delivers it by pull or by push. The page calls
 * getPreloadedData through the JavaScript bridge. If the data is not there yet, it gets an empty
 * string and a miss is recorded. When setPreLoadedData later brings data after a miss, the data is
 * pushed by calling nowConcurrentGetDataCallback. The state is guarded by mLock, which is static
 * and so shared by every instance. Reports use obj2 "0" for a miss, "1" for a hit and "2" for a
 * push.
 */
package com.tencent.okweb.webview.preloadcgi;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.tencent.okweb.framework.core.manager.OkWebManager;
import com.tencent.okweb.report.Report;
import com.tencent.okweb.utils.OkWebLog;
import com.tencent.okweb.webview.BaseWebView;

import java.lang.ref.WeakReference;

public class ConcurrentData implements IConcurrentData {

    private static final int TYPE_NULL = 0;
    private static final int TYPE_GET_DATA = 1;
    private static final int TYPE_MISS_DATA = 2;

    /**
     * A weak reference, so holding this object does not keep the view alive.
     */
    private WeakReference<BaseWebView> offlineWebViewWeakReference;

    private static final Object mLock = new Object();
    private int dataType = TYPE_NULL;

    /**
     * Volatile because callbackRunnable reads it as well as the locked methods.
     */
    private volatile String nowData = "";

    private String mPageUrl;
    private String mReportKey;

    ConcurrentData(String reportURL, String reportKey) {
        mPageUrl = reportURL;
        mReportKey = reportKey;
    }

    @Override
    @JavascriptInterface
    public String getPreloadedData() {
        // The lock orders this bridge call against setPreLoadedData, so a miss recorded here is
        // seen by a later set.
        synchronized (mLock) {
            if (TextUtils.isEmpty(nowData)) {
                dataType = TYPE_MISS_DATA;
                OkWebLog.i(CGIDataManager.TAG, "data miss");
                Report.with(OkWebManager.getInstance().getReport())
                        .setModule("webview")
                        .setAction("preload_getdata")
                        .addKeyValue("obj1", mPageUrl)
                        .addKeyValue("obj2", "0")
                        .addKeyValue("res1", mReportKey)
                        .send(true);
            } else {
                dataType = TYPE_GET_DATA;
                OkWebLog.i(CGIDataManager.TAG, "data hit");
                Report.with(OkWebManager.getInstance().getReport())
                        .setModule("webview")
                        .setAction("preload_getdata")
                        .addKeyValue("obj1", mPageUrl)
                        .addKeyValue("obj2", "1")
                        .addKeyValue("res1", mReportKey)
                        .send(true);
            }
            return nowData;
        }
    }

    @Override
    public void setPreLoadedData(BaseWebView webView, String data) {
        synchronized (mLock) {
            // Empty data is stored but stops here without keeping the view or pushing.
            nowData = data;

            if (TextUtils.isEmpty(nowData)) {
                return;
            }
            offlineWebViewWeakReference = new WeakReference<>(webView);
            OkWebLog.i(CGIDataManager.TAG, "setPreLoadedData:" + dataType);

            // If the page has not asked yet, nothing is pushed and the page will get the data when
            // it pulls. After a hit nothing is pushed either.
            if (dataType == TYPE_NULL) {
                return;
            }

            // the page already asked and missed, so push the data to it now
            if (dataType == TYPE_MISS_DATA) {
                // Runs synchronously inside the lock, on the thread calling set (the UI thread
                // from CGIDataManager).
                callbackRunnable.run();
            }
        }
    }

    private Runnable callbackRunnable = new Runnable() {
        @Override
        public void run() {
            if (offlineWebViewWeakReference == null) {
                return;
            }
            BaseWebView webView = offlineWebViewWeakReference.get();
            if (webView == null || TextUtils.isEmpty(nowData)) {
                return;
            }

            // The data is inserted unquoted, so JSON text arrives at the page as an object
            // argument.
            webView.loadUrl("javascript:nowConcurrentGetDataCallback(" + nowData + ")");

            Report.with(OkWebManager.getInstance().getReport())
                    .setModule("webview")
                    .setAction("preload_getdata")
                    .addKeyValue("obj1", mPageUrl)
                    .addKeyValue("obj2", "2")
                    .addKeyValue("res1", mReportKey)
                    .send(true);
        }
    };

}
