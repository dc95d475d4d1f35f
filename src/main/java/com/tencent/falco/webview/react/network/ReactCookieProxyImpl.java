/*
 * Adapts React Native's ReactCookieProxy onto the SDK's CookieManager, which every method fetches
 * lazily through getCookieManager. The first fetch enables cookie acceptance and, below Lollipop,
 * syncs a CookieSyncManager first and purges expired cookies. Callback variants wrap the platform
 * ValueCallback in the SDK's own callback type. flushOld only performs the legacy sync, while
 * flush calls the manager's flush.
 */
package com.tencent.falco.webview.react.network;

import android.os.Build;
import android.webkit.ValueCallback;

import com.facebook.react.modules.network.ReactCookieProxy;
import com.tencent.okweb.framework.core.manager.OkWebManager;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

/**
 * React CookieProxy 实现. 在L以下版本同步cookie.
 */

public class ReactCookieProxyImpl implements ReactCookieProxy {

    private CookieManager mCookieManager;

    /**
     * Computed once at class load; it selects the CookieSyncManager path for devices below API 21.
     */
    private static final boolean USES_LEGACY_STORE = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;

    @Override
    public String getCookie(String url) {
        getCookieManager();
        if (mCookieManager == null) {
            return null;
        }
        return mCookieManager.getCookie(url);
    }

    @Override
    public void removeAllCookie() {
        getCookieManager();
        if (mCookieManager == null) {
            return;
        }
        mCookieManager.removeAllCookie();
    }

    @Override
    public void removeAllCookies(final ValueCallback<Boolean> valueCallback) {
        getCookieManager();
        if (mCookieManager == null) {
            return;
        }
        // The SDK expects its own ValueCallback type, so the platform callback is forwarded
        // through an adapter; a null callback simply discards the result.
        mCookieManager.removeAllCookies(new com.tencent.smtt.sdk.ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean value) {
                if (valueCallback != null) {
                    valueCallback.onReceiveValue(value);
                }
            }
        });
    }

    @Override
    public void removeExpiredCookie() {
        getCookieManager();
        if (mCookieManager == null) {
            return;
        }
        mCookieManager.removeExpiredCookie();
    }

    @Override
    public void setCookie(String url, String value) {
        getCookieManager();
        if (mCookieManager == null) {
            return;
        }
        mCookieManager.setCookie(url, value);
    }

    @Override
    public void setCookie(String url, String value, final ValueCallback<Boolean> valueCallback) {
        getCookieManager();
        if (mCookieManager == null) {
            return;
        }
        mCookieManager.setCookie(url, value, new com.tencent.smtt.sdk.ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean value) {
                if (valueCallback != null) {
                    valueCallback.onReceiveValue(value);
                }
            }
        });
    }

    @Override
    public void flushOld() {
        // On Lollipop and later this only obtains the manager and flushes nothing.
        getCookieManager();
        possiblyWorkaroundSyncManager();
    }

    @Override
    public void flush() {
        getCookieManager();
        if (mCookieManager != null) {
            mCookieManager.flush();
        }
    }

    private void getCookieManager() {
        // Setup runs once per proxy instance. The legacy sync manager is created before the
        // CookieManager instance is requested.
        if (mCookieManager == null) {
            possiblyWorkaroundSyncManager();
            mCookieManager = CookieManager.getInstance();
            mCookieManager.setAcceptCookie(true);
            if (USES_LEGACY_STORE) {
                mCookieManager.removeExpiredCookie();
            }
        }
    }

    private void possiblyWorkaroundSyncManager() {
        if (USES_LEGACY_STORE) {
            CookieSyncManager.createInstance(OkWebManager.getInstance().getApplicationContext()).sync();
        }
    }
}
