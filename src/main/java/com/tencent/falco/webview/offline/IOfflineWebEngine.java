/*
 * Contract for an offline web engine that extends the offline package interface with lifecycle
 * calls, setup of context, account id and WebView, an offline URL check, URL loading and resource
 * interception.
 */
package com.tencent.falco.webview.offline;

import android.content.Context;

import com.tencent.okweb.offline.IOfflinePackage;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

public interface IOfflineWebEngine extends IOfflinePackage {

    void onCreate();
    void onDestroy();

    void setContext(Context context);
    void setUin(String uin);
    void setWebView(WebView webView);
    boolean isOfflineUrl(String url);
    void loadUrl(String url);
    WebResourceResponse shouldInterceptRequest(String url);
}
