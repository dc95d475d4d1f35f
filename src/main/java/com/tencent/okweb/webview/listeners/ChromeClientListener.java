/*
 * Callback for the title that a page reports.
 */
package com.tencent.okweb.webview.listeners;

public interface ChromeClientListener {
    void onReceivedTitle(String title);
}
