/*
 * Exposes a BaseWebView through the framework's IWebInstance interface. Each load, post and script
 * call goes straight to the wrapped view, and getView returns that view. The WebView is fixed at
 * construction.
 */
package com.tencent.okweb.webview.adapter;

import android.view.View;

import com.tencent.okweb.framework.widget.IWebInstance;
import com.tencent.okweb.webview.BaseWebView;
import com.tencent.smtt.sdk.ValueCallback;

import java.util.Map;

public class WebViewInstance implements IWebInstance {

    private BaseWebView mWebView;

    /**
     * Package-private; WebViewAdapter.getWebInstance builds it from the binding's current WebView.
     */
    WebViewInstance(BaseWebView webView) {
        this.mWebView = webView;
    }

    @Override
    public void offlineLoadUrl(String url) {
        // offlineLoadUrl belongs to BaseWebView, not to the engine's plain WebView API.
        mWebView.offlineLoadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        mWebView.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data,
                                    String mimeType, String encoding, String historyUrl) {
        mWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        mWebView.loadData(data, mimeType, encoding);
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        mWebView.postUrl(url, postData);
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        // The script's result arrives later through callback, not as a return value.
        mWebView.evaluateJavascript(script, callback);
    }

    @Override
    public View getView() {
        return mWebView;
    }
}
