/*
 * Keeps one pooled WebView bean across uses when the config asks for caching, and can load a URL
 * into it ahead of time. preloadUrl loads the URL with a fresh _t stamp into the existing bean and
 * sets isPreload, so the next createWebBean call returns once without fetching. Otherwise
 * createWebBean fetches from the pool. When caching, it passes no URL, which keeps the bean out of
 * the frame queue. The bean reference is dropped on destroy always, and on view destroy only when
 * caching is off.
 */
package com.tencent.okweb.webview.strategy;

import com.tencent.okweb.framework.config.PreloadConfig;
import com.tencent.okweb.framework.core.adapter.BaseWebAdapter;
import com.tencent.okweb.framework.core.manager.OkWebManager;
import com.tencent.okweb.framework.jsmodule.IJsModuleProvider;
import com.tencent.okweb.utils.OkWebLog;
import com.tencent.okweb.utils.OkWebNetUtil;
import com.tencent.okweb.utils.OkWebUrlUtil;

public class PreloadStrategy extends WebViewStrategy {

    /**
     * Set by a successful preloadUrl and cleared by the next createWebBean, so exactly one fetch
     * is skipped.
     */
    private boolean isPreload = false;

    public PreloadStrategy(PreloadConfig config, String url) {
        super(config, url);
    }

    @Override
    public void createWebBean(boolean isUseLoadFrame) {
        if (isPreload || (mWebViewBean != null && mWebViewBean.hasLoadUrl)) {
            isPreload = false;
            OkWebLog.w("WebStrategy", "preload mode or has load url, just return");
            return;
        }
        // With caching, a bean is fetched only once; the null URL makes checkUsePreloadFrame
        // reject the frame path.
        if (mPreloadConfig.isNeedCacheWebView) {
            if (mWebViewBean == null) {
                loadWebViewBean(isUseLoadFrame, null);
            }
        } else {
            loadWebViewBean(isUseLoadFrame, mUrl);
        }

    }

    @Override
    public boolean needSetWebAdapterNUllOnViewDestroy() {
        return false;
    }

    @Override
    public boolean onDestroy(BaseWebAdapter webAdapter) {
        noCache(webAdapter);
        return true;
    }

    @Override
    public void onViewDestroy(BaseWebAdapter webAdapter) {
        // A cached bean must outlive the view, so nothing is released here.
        if (mPreloadConfig.isNeedCacheWebView) {
            return;
        }
        noCache(webAdapter);
    }

    /**
     * destroy() only drops the bean reference; the WebView itself is neither destroyed nor
     * returned to the pool.
     */
    private void noCache(BaseWebAdapter webAdapter) {
        destroy();
        if (webAdapter != null) {
            webAdapter.onActivityDestroy();
        }
    }

    @Override
    public void preloadUrl(String url, IJsModuleProvider provider) {
        // Without network nothing is loaded and isPreload stays false, so the next createWebBean
        // fetches normally.
        if (!OkWebNetUtil.isNetworkAvailable(OkWebManager.getInstance().getApplicationContext())) {
            return;
        }
        if (mWebViewBean != null && mWebViewBean.webView != null) {
            if (url != null) {
                long now = System.currentTimeMillis();
                // "x?a=1&_t=5" becomes "x?a=1&_t=<now>"; a URL without "&_t=" gets the parameter
                // appended instead.
                if (url.contains("&_t=")) {
                    url = url.replaceAll("(_t=[^&]*)", "_t=" + now);
                } else {
                    url = OkWebUrlUtil.addParamToUrl(url, "_t=" + now);
                }
            }
            mWebViewBean.webView.setJsModuleProvider(provider);
            mWebViewBean.webView.offlineLoadUrl(url);
            mWebViewBean.hasLoadUrl = true;
            isPreload = true;
            return;
        }
        OkWebLog.i("WebStrategy", "loadUrl(name):" + mPreloadConfig.webName + ", failed, is null");
    }

    @Override
    public boolean needRebindWebView() {
        // needReload is false both when the URL is loaded and when there is no bean, so either
        // case keeps the current binding.
        if (mPreloadConfig.isNeedPreloadUrl && !needReload()) {
            OkWebLog.i("WebStrategy", "getWebViewHelper(name):" + mPreloadConfig.webName + ", not reset WebView");
            return false;
        }
        return true;
    }
}
