package com.tencent.biz.webviewplugin;

import android.content.Context;

import com.tencent.now.app.AppRuntime;
import com.tencent.offline.IOfflineWebEngine;
import com.tencent.offline.OfflineWebEngine;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

/** The web view's offline-package plugin: serves pages of a downloaded package (url with _bid) through the offline engine. */
public class OfflinePlugin {

    private final IOfflineWebEngine mEngine;

    public OfflinePlugin(Context context, WebView webView) {
        mEngine = new OfflineWebEngine.Builder()
                .setContext(context)
                .setWebView(webView)
                .setUin(String.valueOf(AppRuntime.getAccount().getUid()))
                .build();
    }

    public boolean isOfflineUrl(String url) {
        return mEngine.isOfflineUrl(url);
    }

    /** Loads the url into the web view, from the package when it holds it (the engine checks and updates it). */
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
