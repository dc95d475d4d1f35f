/*
 * Forwards each call to the IOffline given at construction. A null IOffline turns every call into
 * a no-op that reports no package: a null engine, null path, null config and not ready.
 */
package com.tencent.okweb.offline;

import com.tencent.okweb.webview.BaseWebView;

/** Passes on to the app's offline implementation; with none set there are no offline packages. */
public class OfflinePackageManager {
    /**
     * Fixed for the manager's life; null is allowed and means offline packages are off.
     */
    private final IOffline mOffline;

    public OfflinePackageManager(IOffline offline) {
        mOffline = offline;
    }

    public void init() {
        if (mOffline != null) {
            mOffline.init();
        }
    }

    public IOfflinePackage createOfflinePackage(BaseWebView webView) {
        return mOffline == null ? null : mOffline.createOfflinePackage(webView);
    }

    public String getOfflinePackagePath(String businessId) {
        return mOffline == null ? null : mOffline.getOfflinePackagePath(businessId);
    }

    public String getPreloadJsConfig(String businessId) {
        // A null business id also returns null here without reaching the implementation;
        // isOfflinePackageReady likewise reports false for it.
        return mOffline == null || businessId == null ? null : mOffline.getPreloadJsConfig(businessId);
    }

    public boolean isOfflinePackageReady(String businessId) {
        return mOffline != null && businessId != null && mOffline.isOfflinePackageReady(businessId);
    }

    public void loadOfflinePackageFromWeb(boolean isAutoUnZip, boolean isForced, String... businessId) {
        if (mOffline != null) {
            mOffline.loadOfflinePackageFromWeb(isAutoUnZip, isForced, businessId);
        }
    }
}
