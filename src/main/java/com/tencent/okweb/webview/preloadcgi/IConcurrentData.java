package com.tencent.okweb.webview.preloadcgi;

import com.tencent.okweb.webview.BaseWebView;

/** The preloaded CGI data a page reads through the "nowConcurrent" JS interface. */
interface IConcurrentData {
    String getPreloadedData();

    void setPreLoadedData(BaseWebView webView, String data);
}
