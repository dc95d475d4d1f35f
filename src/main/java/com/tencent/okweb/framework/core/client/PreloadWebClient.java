/*
 * Preloads a web page for a named PreloadConfig ahead of time, then lets a page owner take over
 * the client that already holds it. The pool builds the client and calls preloadUrl, which picks
 * or creates the web adapter, gets a strategy for it, creates the binding, binds content and sets
 * up JS modules before asking the strategy to preload. updateWebParentProxy, updateConfig and
 * updateJSModule later attach the owner's proxy, config and JS module registry to the already
 * loaded client. loadUrl only loads again when forced or when the strategy reports needReload, and
 * destroy lets the strategy decide whether shared state is released.
 */
package com.tencent.okweb.framework.core.client;

import android.text.TextUtils;

import com.tencent.okweb.framework.config.PreloadConfig;
import com.tencent.okweb.framework.config.WebConfig;
import com.tencent.okweb.framework.core.adapter.IFactory;
import com.tencent.okweb.framework.core.adapter.WebAdapterFactory;
import com.tencent.okweb.framework.core.manager.OkWebManager;
import com.tencent.okweb.framework.core.ui.IWebParentProxy;
import com.tencent.okweb.framework.core.ui.WebParentProxy;
import com.tencent.okweb.framework.core.ui.WebUiController;
import com.tencent.okweb.framework.interceptor.Interceptor;
import com.tencent.okweb.framework.jsmodule.IJSModuleRegistry;
import com.tencent.okweb.framework.jsmodule.IJsModuleProvider;
import com.tencent.okweb.framework.loadstrategy.StrategyCreator;
import com.tencent.okweb.utils.OkWebLog;
import com.tencent.okweb.utils.OkWebNetUtil;

import java.util.List;

/**
 * 用于预加载的WebClient
 */
public class PreloadWebClient extends WebClient {
    /**
     * Name of the config this client preloads for, taken from the config used at construction;
     * updateConfig only accepts configs with the same name.
     */
    private String mWebName;

    /**
     * A null config falls back to the default PreloadConfig, so mConfig is set after construction
     * and mWebName comes from whichever config was used.
     */
    PreloadWebClient(IJSModuleRegistry mJSModuleRegistry, PreloadConfig mConfig) {
        this.mJSModuleRegistry = mJSModuleRegistry;
        if (mConfig == null) {
            mConfig = PreloadConfig.getDefaultConfig();
        }
        this.mConfig = mConfig;
        mWebName = mConfig.webName;
    }

    /**
     * 对于预加过的url，把IWebParentProxy 情况挂进来
     *
     */
    void updateWebParentProxy(IWebParentProxy webParentProxy) {
        // Wraps the owner's proxy and takes its WebConfig, falling back to the default one, so go
        // can read mWebConfig.getUrlIsSafe().
        mProxy = new WebParentProxy(webParentProxy);
        mWebConfig = mProxy.getWebConfig();
        if (mWebConfig == null) {
            mWebConfig = WebConfig.getDefaultConfig();
        }
        // A UI controller is rebuilt only if one already exists, using the new WebConfig and the
        // preloaded url.
        if (mWebUiController != null) {
            mWebUiController = new WebUiController(mWebConfig, mUrl);
        }
    }

    /**
     * 对于预加过的url，把PreloadConfig情况更新，并更新到Strategy
     *
     */
    void updateConfig(PreloadConfig config) {
        if (config == null) {
            OkWebLog.e("BaseWebClient", "updateConfig(name):" + mWebName + "config is null, return");
            return;
        }
        // A client created without a name adopts the incoming config's name; after that, a config
        // with another name is rejected, e.g. a client named "a" ignores a config named "b" and
        // keeps its current config.
        if (mWebName == null) {
            mWebName = config.webName;
        }
        if (mWebName != null && !(mWebName.equals(config.webName))) {
            OkWebLog.e("BaseWebClient", "updateConfig(name):" + mWebName + "web name is not same, return");
            return;
        }
        mConfig = config;
        // The strategy only exists once preloadUrl has run; it then receives the new config as
        // well.
        if (mStrategy != null) {
            mStrategy.update(mConfig);
        }
    }

    /**
     * A null registry is ignored, keeping the one set at construction.
     */
    void updateJSModule(IJSModuleRegistry jsModuleRegistry) {
        if (jsModuleRegistry == null) {
            return;
        }
        mJSModuleRegistry = jsModuleRegistry;
    }


    /**
     * 预加载url：创建WebAdapter、createWebBean、绑定内容、初始化JS Module后加载url
     *
     */
    void preloadUrl(String url, StrategyCreator strategyCreator) {
        // Preloading stops early when the config disables it or the url is empty; for a fresh
        // client no adapter or strategy is created then, so the loadUrl overloads later return
        // without loading.
        if (mConfig != null) {
            if (!mConfig.isNeedPreloadUrl) {
                OkWebLog.e("BaseWebClient", "preloadUrl(name):" + mWebName + ", fail, isNeedPreloadUrl is false");
                return;
            }
        }
        if (TextUtils.isEmpty(url)) {
            OkWebLog.e("BaseWebClient", "preloadUrl(name):" + mWebName + ", fail, url is null");
            return;
        }
        mUrl = url;
        mRNUrl = url;
        // The adapter is created once; a factory registered on OkWebManager takes precedence,
        // otherwise the default WebAdapterFactory chooses one by url.
        if (mWebAdapter == null) {
            IFactory factory = OkWebManager.getInstance().getWebAdapterFactory();
            if (factory == null) {
                mWebAdapter = WebAdapterFactory.getWebAdapter(mUrl);
            } else {
                mWebAdapter = factory.getWebAdapter(mUrl);
            }
        }
        // Order matters: the strategy is obtained for the adapter and initialised before it
        // creates the web bean, and the binding must exist before bindContent, which returns early
        // without it. createWebBean gets false where WebClient passes isUseLoadJsFrame, and the
        // web instance is bound as transparent.
        mStrategy = strategyCreator.getStrategy(mWebAdapter);
        mStrategy.init(isUseConcurrentLoad, mWebAdapter);
        mStrategy.createWebBean(false);
        mWebAdapter.setCallbackMap(mCallbackMap);
        mBinding = mWebAdapter.createBinding(mUrl);
        bindContent(true);

        // JS modules are set up even when the network is down, so offline only the strategy's
        // preloadUrl call is skipped.
        IJsModuleProvider jsModuleProvider = initJsModule();
        if (!OkWebNetUtil.isNetworkAvailable(OkWebManager.getInstance().getApplicationContext())) {
            OkWebLog.e("BaseWebClient", "preloadUrl(name):" + mWebName + ", fail, network disconnect");
            return;
        }
        mStrategy.preloadUrl(url, jsModuleProvider);
    }

    @Override
    public void loadUrl(String url) {
        loadUrl(url, null);
    }

    @Override
    public void loadUrl(String url, List<Interceptor> interceptors) {
        loadUrl(url, false, interceptors);
    }

    /**
     * Needs a strategy from preloadUrl; with none, or with an empty url, nothing happens. A forced
     * load or a strategy that reports needReload resets the load-url state and calls go; otherwise
     * the preloaded page is kept and the call is only logged.
     */
    @Override
    public void loadUrl(String url, boolean forceReload, List<Interceptor> interceptors) {
        if (mStrategy == null || TextUtils.isEmpty(url)) {
            return;
        }
        setUrl(url);
        if (forceReload) {
            mStrategy.setLoadUrlState(false);
            go(interceptors);
        } else {
            if (mStrategy.needReload()) {
                mStrategy.setLoadUrlState(false);
                go(interceptors);
            } else {
                OkWebLog.i("BaseWebClient", "loadUrl(name):" + mWebName + ", this url has load");
            }
        }
    }

    /**
     * Proceeds only while the strategy reports needReload, then checks the WebConfig safety flag
     * and the network in that order, showing an error view for either, before showing loading and
     * handing the url and interceptors to the strategy.
     */
    private void go(List<Interceptor> interceptors) {
        if (mStrategy != null && mStrategy.needReload()) {
            if (!mWebConfig.getUrlIsSafe()) {
                OkWebLog.i("BaseWebClient", "go(name):" + mWebName +", begin load page, not safe page");
                if (mWebUiController != null) {
                    mWebUiController.showErrorView("网络异常, 请点击刷新");
                }
                return;
            }
            if (!OkWebNetUtil.isNetworkAvailable(OkWebManager.getInstance().getApplicationContext())) {
                if (mWebUiController != null) {
                    mWebUiController.showErrorView("网络异常，请点击刷新");
                }
                return;
            }
            if (mWebUiController != null) {
                mWebUiController.showLoading();
            }
            if (mStrategy != null) {
                mStrategy.go(mUrl, interceptors);
            }
        } else {
            OkWebLog.i("BaseWebClient", "go(name):" + mWebName +", begin load page, not need reload");
        }
    }

    /**
     * Tears down the UI controller and lets the strategy detach from the adapter when the view
     * goes away, while the client stays usable; the adapter is dropped only when the strategy asks
     * for it.
     */
    public void onViewDestroy() {
        if (mWebUiController != null) {
            mWebUiController.destroy();
        }
        if (mStrategy != null) {
            mStrategy.onViewDestroy(mWebAdapter);
        }
        if (mStrategy != null && mStrategy.needSetWebAdapterNUllOnViewDestroy()) {
            mWebAdapter = null;
        }
    }

    @Override
    public void destroy() {
        if (mWebUiController != null) {
            mWebUiController.destroy();
            mWebUiController = null;
        }
        // Starts as true, so without a strategy everything is released; otherwise the strategy's
        // onDestroy result decides whether the proxy, registry, views, binding, JS modules and
        // callbacks are cleared. Unlike WebClient.destroy, mStrategy is kept and the base destroy
        // is not called.
        boolean isStrategyRelease = true;
        if (mStrategy != null) {
            isStrategyRelease = mStrategy.onDestroy(mWebAdapter);
        }
        if (isStrategyRelease) {
            if (mProxy != null) {
                mProxy.release();
            }
            mProxy = null;
            mJSModuleRegistry = null;
            mWebContainer = null;
            mRootView = null;
            mBinding = null;
            clearJsModule();
            if (mCallbackMap != null) {
                mCallbackMap.clear();
            }
            mCallbackMap = null;
        }
    }
}
