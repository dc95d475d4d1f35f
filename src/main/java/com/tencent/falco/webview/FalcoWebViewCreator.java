/*
 * Supplies the okweb framework with FalcoWebView instances through IWebViewCreator, passing the
 * Application in as the context.
 */
package com.tencent.falco.webview;

import android.app.Application;

import com.tencent.okweb.webview.BaseWebView;
import com.tencent.okweb.webview.IWebViewCreator;

class FalcoWebViewCreator implements IWebViewCreator {

    @Override
    public BaseWebView createWebView(Application context) {
        return new FalcoWebView(context);
    }

}
