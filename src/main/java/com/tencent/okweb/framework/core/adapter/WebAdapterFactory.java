/*
 * Default adapter source: ignores the URL and always returns a new WebViewAdapter.
 */
package com.tencent.okweb.framework.core.adapter;

import com.tencent.okweb.webview.adapter.WebViewAdapter;

public class WebAdapterFactory {

    public static BaseWebAdapter getWebAdapter(String url) {
        return new WebViewAdapter();
    }
}
