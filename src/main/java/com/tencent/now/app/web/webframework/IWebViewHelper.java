/*
 * Single hook for configuring a web view.
 */
package com.tencent.now.app.web.webframework;

public interface IWebViewHelper {

    public void initWebView();
}
