/*
 * Detaches a web view from its parent view group and then destroys it. Destroy runs only after the
 * view is removed, and any exception it throws is logged rather than passed to the caller.
 */
package com.tencent.okweb.utils;

import android.view.ViewGroup;

import com.tencent.okweb.webview.BaseWebView;

public class OkWebUtil {
    /** Takes the web view out of its parent. */
    public static void removeWebView(BaseWebView webView) {
        if (webView != null && webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
    }

    public static void destroyWebView(BaseWebView webView) {
        if (webView == null) {
            return;
        }
        removeWebView(webView);
        try {
            webView.destroy();
        } catch (Exception e) {
            OkWebLog.printStackTrace(e);
        }
    }
}
