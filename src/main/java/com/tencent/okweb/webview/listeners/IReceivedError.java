/*
 * Callback for a page load error, with its code, description and failing URL.
 */
package com.tencent.okweb.webview.listeners;

public interface IReceivedError {
    void onReceivedErr(int errCode, String description, String failingUrl);
}
