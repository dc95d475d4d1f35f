/*
 * Fluent builder that collects the url, the page owner's proxy, the JS module registry, the
 * strategy and binding proxy creators and two flags, then creates a WebClient from them. build
 * applies the settings in a fixed order: the adapter is created from the url first, then the flags
 * and creators are set, and buildBinding runs last because it reads all of them to create the
 * binding and strategy.
 */
package com.tencent.okweb.framework.core.client;

import com.tencent.okweb.framework.binding.BindingProxyCreator;
import com.tencent.okweb.framework.core.ui.IWebParentProxy;
import com.tencent.okweb.framework.jsmodule.IJSModuleRegistry;
import com.tencent.okweb.framework.loadstrategy.StrategyCreator;

public class WebBuilder {
    private String mUrl;
    private IWebParentProxy mWebParentProxy;
    private IJSModuleRegistry mJSModuleRegistry;
    private StrategyCreator mStrategyCreator;
    private BindingProxyCreator mBindingProxyCreator;
    /**
     * Both flags start as true and reach the client through setUseConcurrentLoad and
     * setUseLoadJsFrame in build.
     */
    private boolean isEnableConcurrentLoad = true;
    private boolean isEnablePreloadJsFrame = true;

    private WebBuilder(String url, IWebParentProxy webParentProxy) {
        mUrl = url;
        mWebParentProxy = webParentProxy;
    }

    public static WebBuilder with(String url, IWebParentProxy webParentProxy) {
        return new WebBuilder(url, webParentProxy);
    }

    public WebBuilder setJSModuleRegistry(IJSModuleRegistry jsModuleRegistry) {
        mJSModuleRegistry = jsModuleRegistry;
        return this;
    }

    public WebBuilder setStrategyCreator(StrategyCreator strategyCreator) {
        mStrategyCreator = strategyCreator;
        return this;
    }

    public WebBuilder setBindingProxyCreator(BindingProxyCreator bindingProxyCreator) {
        mBindingProxyCreator = bindingProxyCreator;
        return this;
    }

    /**
     * 默认：true
     */
    public WebBuilder enablePreloadJsFrame(boolean preloadJsFrame) {
        isEnablePreloadJsFrame = preloadJsFrame;
        return this;
    }

    /**
     * 默认：true
     */
    public WebBuilder enableConcurrentLoad(boolean concurrentLoad) {
        isEnableConcurrentLoad = concurrentLoad;
        return this;
    }

    /**
     * Without setStrategyCreator the client gets no strategy, so buildBinding logs and returns
     * before content or JS modules are bound.
     */
    public BaseWebClient build() {
        WebClient client = new WebClient(mWebParentProxy, mJSModuleRegistry);
        client.createWebAdapter(mUrl);
        client.setUseConcurrentLoad(isEnableConcurrentLoad);
        client.setUseLoadJsFrame(isEnablePreloadJsFrame);
        client.setBindingProxyCreator(mBindingProxyCreator);
        client.setStrategyCreator(mStrategyCreator);
        client.buildBinding();
        return client;
    }
}
