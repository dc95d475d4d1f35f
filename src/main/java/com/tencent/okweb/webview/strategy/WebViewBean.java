package com.tencent.okweb.webview.strategy;

import com.tencent.okweb.webview.BaseWebView;

/** A pooled web view and what it has loaded. */
public class WebViewBean {
    public BaseWebView webView;
    public boolean hasLoadUrl;
    public boolean isLoadHFrame;
}
