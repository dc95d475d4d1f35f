/*
 * Callback for a preload result as a string, or an error code.
 */
package com.tencent.okweb.webview.preloadcgi;

interface IConcurrentCallback {
    void onReceive(String value);

    void onError(int code);
}
