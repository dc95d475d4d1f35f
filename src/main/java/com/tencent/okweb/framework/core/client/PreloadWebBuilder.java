/*
 * Prepares a pooled PreloadWebClient for a URL and parent proxy. Callers start with with(), chain
 * setters for the preload config, JS module registry, strategy and binding proxy creators and two
 * preload switches, then call a build method. Both build methods apply the same sequence to the
 * client: the proxy, config and modules first, then the switches, then the adapter for the URL,
 * then the creators, and buildBinding last.
 */
package com.tencent.okweb.framework.core.client;

import com.tencent.okweb.framework.binding.BindingProxyCreator;
import com.tencent.okweb.framework.config.PreloadConfig;
import com.tencent.okweb.framework.core.manager.OkWebManager;
import com.tencent.okweb.framework.core.ui.IWebParentProxy;
import com.tencent.okweb.framework.jsmodule.IJSModuleRegistry;
import com.tencent.okweb.framework.loadstrategy.StrategyCreator;
import com.tencent.okweb.utils.OkWebLog;

public class PreloadWebBuilder {

    private static final String TAG = "PreloadWebBuilder";

    private PreloadConfig mPreloadConfig;
    private IJSModuleRegistry mJSModuleRegistry;
    private IWebParentProxy mWebParentProxy;
    private String mUrl;

    private StrategyCreator mStrategyCreator;
    private BindingProxyCreator mBindingProxyCreator;

    /**
     * Concurrent loading and JS frame preloading are on unless turned off before build.
     */
    private boolean isEnableConcurrentLoad = true;
    private boolean isEnablePreloadJsFrame = true;

    private PreloadWebBuilder(String url, IWebParentProxy proxy) {
        mUrl = url;
        mWebParentProxy = proxy;
    }

    public static PreloadWebBuilder with(String url, IWebParentProxy proxy) {
        return new PreloadWebBuilder(url, proxy);
    }

    public PreloadWebBuilder setPreloadConfig(PreloadConfig preloadConfig) {
        mPreloadConfig = preloadConfig;
        return this;
    }

    public PreloadWebBuilder setJSModuleRegistry(IJSModuleRegistry jsModuleRegistry) {
        mJSModuleRegistry = jsModuleRegistry;
        return this;
    }

    public PreloadWebBuilder setStrategyCreator(StrategyCreator creator) {
        mStrategyCreator = creator;
        return this;
    }

    public PreloadWebBuilder setBindingProxyCreator(BindingProxyCreator bindingProxyCreator) {
        this.mBindingProxyCreator = bindingProxyCreator;
        return this;
    }

    public PreloadWebBuilder enablePreloadJsFrame(boolean isEnablePreloadJsFrame) {
        this.isEnablePreloadJsFrame = isEnablePreloadJsFrame;
        return this;
    }

    public PreloadWebBuilder enableConcurrentLoad(boolean isEnableConcurrentLoad) {
        this.isEnableConcurrentLoad = isEnableConcurrentLoad;
        return this;
    }

    public PreloadWebClient build() {
        // The pool picks a client from the preload config; when it yields none the builder returns
        // null, so callers must check the result.
        PreloadWebClient client = OkWebManager.getInstance().getPreloadWebClientPool().getPreloadWebClient(mPreloadConfig);
        if (null == client) {
            OkWebLog.e(TAG, "build(0 params): client is null, return");
            return null;
        }
        client.updateWebParentProxy(mWebParentProxy);
        client.updateConfig(mPreloadConfig);
        client.updateJSModule(mJSModuleRegistry);
        client.setUseConcurrentLoad(isEnableConcurrentLoad);
        client.setUseLoadJsFrame(isEnablePreloadJsFrame);
        // Runs after updateConfig, and createWebAdapter builds the UI controller from whatever
        // config the client holds at that moment.
        client.createWebAdapter(mUrl);
        client.setBindingProxyCreator(mBindingProxyCreator);
        client.setStrategyCreator(mStrategyCreator);
        // Last, so the binding is built after the adapter and both creators are in place.
        client.buildBinding();
        return client;
    }

    /**
     * Fills the given client, or one from the pool when null is passed; when the pool has none
     * either it returns without doing anything, and the caller has no result to check.
     */
    public void build(PreloadWebClient client) {
        if (null == client) {
            OkWebLog.i(TAG, "build(1 params): client is null, get it");
            client = OkWebManager.getInstance().getPreloadWebClientPool().getPreloadWebClient(mPreloadConfig);
        }
        if (null == client) {
            OkWebLog.i(TAG, "build(1 params): client is null, return");
            return;
        }
        client.updateWebParentProxy(mWebParentProxy);
        client.updateConfig(mPreloadConfig);
        client.updateJSModule(mJSModuleRegistry);
        client.setUseConcurrentLoad(isEnableConcurrentLoad);
        client.setUseLoadJsFrame(isEnablePreloadJsFrame);
        client.createWebAdapter(mUrl);
        client.setBindingProxyCreator(mBindingProxyCreator);
        client.setStrategyCreator(mStrategyCreator);
        client.buildBinding();
    }
}
