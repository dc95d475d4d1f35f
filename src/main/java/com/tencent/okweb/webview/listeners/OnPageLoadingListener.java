/*
 * Callbacks for the start and the end of a page load.
 */
package com.tencent.okweb.webview.listeners;

public interface OnPageLoadingListener {
    void onLoadingPageStart();

    void onLoadingPageComplete();
}
