/*
 * Web view strategy that loads the web view bean for its URL only when no bean exists yet. When
 * the view is destroyed, it calls the adapter's onDestroyWithoutWeb so the adapter is torn down
 * without the web view.
 */
package com.tencent.falco.webview;

import com.tencent.okweb.framework.config.PreloadConfig;
import com.tencent.okweb.framework.core.adapter.BaseWebAdapter;
import com.tencent.okweb.webview.strategy.WebViewStrategy;

public class FalcoWebStrategy extends WebViewStrategy {
    private boolean isPreload = false;

    public FalcoWebStrategy(PreloadConfig config, String url) {
        super(config,url);
    }

    @Override
    public void createWebBean(boolean isPreload) {
        // The isPreload parameter shadows the field, and within this class the field is only ever
        // set to false. So the early return happens when a bean has already loaded a URL, and a
        // bean that exists without a loaded URL is also left unchanged below.
        if (this.isPreload || (mWebViewBean != null && mWebViewBean.hasLoadUrl)) {
            this.isPreload = false;
            return;
        }
            if (mWebViewBean == null) {
                loadWebViewBean(isPreload, mUrl);
            }
    }

    @Override
    public void onViewDestroy(BaseWebAdapter adapter) {
        if (adapter != null) {
            adapter.onDestroyWithoutWeb();
        }
    }

    @Override
    public boolean onDestroy(BaseWebAdapter adapter) {
        return false;
    }

    @Override
    public boolean needSetWebAdapterNUllOnViewDestroy() {
        return true;
    }
}
