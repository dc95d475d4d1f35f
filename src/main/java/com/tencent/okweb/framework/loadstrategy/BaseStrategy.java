/*
 * Base for web loading strategies. It holds the preload configuration, target URL, concurrent-load
 * flag and adapter. The URL, webview, preload, reload and rebind hooks here return null or false
 * or do nothing. update merges a newer config into the stored one.
 */
package com.tencent.okweb.framework.loadstrategy;

import com.tencent.okweb.framework.config.PreloadConfig;
import com.tencent.okweb.framework.core.adapter.BaseWebAdapter;
import com.tencent.okweb.framework.jsmodule.IJsModuleProvider;
import com.tencent.okweb.utils.OkWebLog;
import com.tencent.okweb.webview.BaseWebView;

public abstract class BaseStrategy implements IStrategy {
    public final static String TAG = "WebStrategy";
    protected PreloadConfig mPreloadConfig;
    protected String mUrl;
    /**
     * Stays true until init sets it.
     */
    protected boolean isUseConcurrentLoad = true;
    private BaseWebAdapter mAdapter;

    public String getUrl() {
        return mUrl;
    }

    public PreloadConfig getPreloadConfig() {
        return mPreloadConfig;
    }

    public void update(PreloadConfig config) {
        if (config == null) {
            return;
        }

        // Adopts the incoming name when none is set, so a config named x then passes the check
        // below and its flags are copied.
        if (mPreloadConfig.webName == null) {
            mPreloadConfig.webName = config.webName;
        }

        // A config for a different web name is rejected and leaves both flags untouched.
        if (mPreloadConfig.webName != null && !mPreloadConfig.webName.equals(config.webName)) {
            OkWebLog.e(TAG, "update(name): error, not same name, old name is " + mPreloadConfig.webName);
            return;
        }

        mPreloadConfig.isNeedCacheWebView = config.isNeedCacheWebView;
        mPreloadConfig.isNeedPreloadUrl = config.isNeedPreloadUrl;
    }

    public void init(boolean isUseConcurrentLoad, BaseWebAdapter adapter) {
        this.isUseConcurrentLoad = isUseConcurrentLoad;
        mAdapter = adapter;
    }

    public BaseWebView getWebView() {
        return null;
    }

    public void preloadUrl(String url, IJsModuleProvider jsModuleProvider) {

    }

    public boolean needReload() {
        return false;
    }

    public void setLoadUrlState(boolean state) {

    }

    public boolean needRebindWebView() {
        return false;
    }
}
