/*
 * The hooks that OfflinePackageManager passes its calls to; business ids name the packages, and a
 * package engine is created for each web view.
 */
package com.tencent.okweb.offline;

import com.tencent.okweb.webview.BaseWebView;

/** The app's offline package implementation. */
public interface IOffline {
    void init();

    IOfflinePackage createOfflinePackage(BaseWebView webView);

    String getOfflinePackagePath(String businessId);

    String getPreloadJsConfig(String businessId);

    boolean isOfflinePackageReady(String businessId);

    void loadOfflinePackageFromWeb(boolean isAutoUnZip, boolean isForced, String... businessId);
}
