/*
 * Preloads a page's CGI data alongside the page load when the page URL asks for it. interceptURL
 * moves the work to a logic thread. There, doIntercept accepts only http(s) URLs with
 * _cgipreload=1 and derives a CGI URL from the same path plus ".cgi". requestData then registers a
 * ConcurrentData as the JavaScript interface "nowConcurrent" on the UI thread and starts the
 * request through CGIRequest. A response is handed to that ConcurrentData on the UI thread, and
 * both success and error report the elapsed time under "preload_cgiinterval".
 */
package com.tencent.okweb.webview.preloadcgi;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.okweb.debug.DebugSetting;
import com.tencent.okweb.framework.core.manager.OkWebManager;
import com.tencent.okweb.report.Report;
import com.tencent.okweb.thread.OkWebThread;
import com.tencent.okweb.utils.OkWebLog;
import com.tencent.okweb.webview.BaseWebView;

/**
 * cgi 预加载管理类
 */

public class CGIDataManager {

    public static final String TAG = "NowConcurrent";

    private static final String DEV_AUTHORITY = "cgi-dev.example";

    /**
     * Returns at once, and the parsing and request run on "cgi_preload_thread".
     */
    public void interceptURL(final BaseWebView offlineWebView, final String url) {
        if (offlineWebView == null || url == null) {
            return;
        }

        OkWebThread.postLogicTask(new Runnable() {
            @Override
            public void run() {
                doIntercept(offlineWebView, url);
            }
        }, "cgi_preload_thread");

    }

    private void doIntercept(BaseWebView webView, String url) {
        try {
            Uri uri = Uri.parse(url);
            if (!isConcurrentURL(uri)) {
                return;
            }

            String requestDataUrl = getRequestDataUrl(uri);
            requestData(webView, requestDataUrl, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isConcurrentURL(Uri uri) {
        if (!isHttpURL(uri)) {
            return false;
        }

        // The value must be exactly "1", so "true" or "01" do not enable preloading.
        String param = uri.getQueryParameter("_cgipreload");
        return "1".equals(param);
    }

    private static boolean isHttpURL(Uri uri) {
        return (uri != null) && ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()));
    }

    public static final String REPORT_KEY = "_cgi_r_key";

    private String getRequestDataUrl(Uri uri) {

        String cgiurl = "";
        // An opaque URI yields an empty string, which requestData treats as nothing to request.
        if (!uri.isHierarchical()) {
            // fake uri
            return cgiurl;
        }

        String newAuthority;
        // In debug mode the host is replaced by a fixed development authority.
        if (DebugSetting.sDebugMode) {
            newAuthority = DEV_AUTHORITY;
        } else {
            newAuthority = uri.getAuthority();
        }

        Uri newUri = new Uri.Builder().scheme("https")
                .encodedAuthority(newAuthority)
                .encodedPath(uri.getEncodedPath() + ".cgi")
                .encodedQuery(uri.getEncodedQuery())
                .build();
        cgiurl = newUri.toString();
        return cgiurl;
    }

    private void requestData(final BaseWebView offlineWebView, String requestUrl, Uri baseUri) {

        if (TextUtils.isEmpty(requestUrl)) {
            return;
        }

        // For the example above, reportURL is "host/a/page". The report key is null when
        // _cgi_r_key is absent.
        final String reportURL = baseUri.getAuthority() + baseUri.getPath();
        final String reportKey = baseUri.getQueryParameter(REPORT_KEY);

        final IConcurrentData concurrentData = new ConcurrentData(reportURL, reportKey);

        // set java bean
        OkWebThread.postDefaultUITask(new Runnable() {
            @Override
            public void run() {
                offlineWebView.addJavascriptInterface(concurrentData, "nowConcurrent");
            }
        });

        CGIRequest cgiRequest = new CGIRequest();
        // start request data
        final long startCGIRequest = SystemClock.uptimeMillis();
        cgiRequest.requestData(requestUrl, new IConcurrentCallback() {
            @Override
            public void onReceive(final String value) {

                // The loader may call back on any thread, so storing the data, and any push to the
                // page, happens on the UI thread.
                OkWebThread.postDefaultUITask(new Runnable() {
                    @Override
                    public void run() {
                        concurrentData.setPreLoadedData(offlineWebView, value);
                    }
                });

                long costTime = SystemClock.uptimeMillis() - startCGIRequest;

                OkWebLog.i(TAG, "onReceive: cost time is " + costTime + ", value is " + value);

                // A non-positive duration skips only the report, since the data was already posted
                // above.
                if (costTime <= 0) {
                    return;
                }

                Report.with(OkWebManager.getInstance().getReport())
                        .setAction("preload_cgiinterval")
                        .addKeyValue("obj1", reportURL)
                        .addKeyValue("obj2", "1")
                        .addKeyValue("res1", reportKey)
                        .addKeyValue("timelong", costTime)
                        .send(true);
            }

            @Override
            public void onError(int code) {
                long costTime = SystemClock.uptimeMillis() - startCGIRequest;
                OkWebLog.i(TAG, "onError: " + code + ", cost time: " + costTime);

                if (costTime <= 0) {
                    return;
                }

                // obj2 is "0" for an error with its code in obj3, against "1" for success.
                Report.with(OkWebManager.getInstance().getReport())
                        .setAction("preload_cgiinterval")
                        .addKeyValue("obj1", reportURL)
                        .addKeyValue("obj2", "0")
                        .addKeyValue("obj3", code)
                        .addKeyValue("res1", reportKey)
                        .addKeyValue("timelong", costTime)
                        .send(true);
            }
        });
    }


}
