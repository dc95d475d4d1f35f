package com.tencent.okweb.webview;

import android.app.Application;
import android.content.MutableContextWrapper;

/** Makes a plain framework web view on a context that the page's activity is swapped into. */
public class DefaultWebViewCreator implements IWebViewCreator {
    @Override
    public BaseWebView createWebView(Application context) {
        return new BaseWebView(new MutableContextWrapper(context)) {
            @Override
            protected BaseWebViewClient createOkWebClient() {
                return new DefaultWebClient(this);
            }
        };
    }
}
