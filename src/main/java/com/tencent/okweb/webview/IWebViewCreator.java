/*
 * Hook that builds the web view from the application context.
 */
package com.tencent.okweb.webview;

import android.app.Application;

public interface IWebViewCreator {
    BaseWebView createWebView(Application context);
}
