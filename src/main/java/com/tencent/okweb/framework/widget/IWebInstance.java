package com.tencent.okweb.framework.widget;

import android.view.View;

import com.tencent.smtt.sdk.ValueCallback;

import java.util.Map;

/** The view that shows a page (a WebView or a React root view) as the framework drives it. */
public interface IWebInstance {
    void loadUrl(String url);

    void loadUrl(String url, Map<String, String> additionalHttpHeaders);

    void offlineLoadUrl(String url);

    void loadData(String data, String mimeType, String encoding);

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    void postUrl(String url, byte[] postData);

    void evaluateJavascript(String script, ValueCallback<String> callback);

    View getView();
}
