package com.tencent.offline;

import android.content.Context;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

/**
 * mtt interface
 *
 */
public interface IOfflineWebEngine {

    /**
     * set the webview
     *
     * @param webView the web view
     */
    public void setWebView(WebView webView);

    /**
     * @param uin set the mUin
     */
    public void setUin(String uin);

    /**
     * judge is not the offline web url
     *
     * @param url offline web url
     * @return true if the url is offline web url
     */
    public boolean isOfflineUrl(String url);

    /**
     * load the offline web url
     *
     * @param url The web url
     */
    public void loadUrl(String url);

    /**
     * the webview shouldInterceptRequest callback
     *
     * @param url the request url
     * @return The WebResourceResponse ,html content is stored in the inputStream
     */
    public WebResourceResponse shouldInterceptRequest(String url);

    /**
     * Instance create callback
     */
    public void onCreate();

    /**
     * Instance destroy callback
     */
    public void onDestroy();

    /**
     * set the cotext
     *
     * @param context the context
     */
    void setContext(Context context);
}
