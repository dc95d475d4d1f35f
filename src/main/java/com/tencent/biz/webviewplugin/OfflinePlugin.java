package com.tencent.biz.webviewplugin;

import android.content.Context;

import com.tencent.now.app.AppRuntime;
import com.tencent.offline.IOfflineWebEngine;
import com.tencent.offline.OfflineWebEngine;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

/**
 * The web view's offline plugin: a URL carrying _bid= is loaded from its downloaded package, and
 * the page's requests are answered from the package files. The work is the offline engine's.
 */
public class OfflinePlugin {

    private final IOfflineWebEngine mEngine;

    public OfflinePlugin(Context context, WebView webView) {
        mEngine = new OfflineWebEngine.Builder()
                .setUin(String.valueOf(AppRuntime.getAccount().getUid()))
                .setContext(context)
                .setWebView(webView)
                .build();
    }

    public boolean isOfflineUrl(String url) {
        return mEngine.isOfflineUrl(url);
    }

    /** Checks and downloads the URL's package first, then loads it into the web view. */
    public void asynLoadUrl(String url) {
        mEngine.loadUrl(url);
    }

    public WebResourceResponse shouldInterceptRequest(String url) {
        return mEngine.shouldInterceptRequest(url);
    }

    public void onDestroy() {
        mEngine.onDestroy();
    }
}
