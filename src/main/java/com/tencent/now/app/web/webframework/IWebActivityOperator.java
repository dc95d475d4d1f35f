/*
 * Hooks a host implements for web view setup: registering script bridges, injecting app
 * information from a Bundle, initialisation and network-state changes.
 */
package com.tencent.now.app.web.webframework;

import android.os.Bundle;

public interface IWebActivityOperator {

    /**
     * webview创建时调用，用于把js方法注入webview中
     */
    public void addJavascriptInterface();

    /**
     * webview创建时调用，用于把应用各种信息注入webview中
     */
    public void initWebAccount(Bundle bundle);

    void onWebViewInit();

    void networkChange(boolean available);
}
