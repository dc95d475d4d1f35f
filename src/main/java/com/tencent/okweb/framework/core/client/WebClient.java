/*
 * Web client set up through WebBuilder: buildBinding creates the adapter's binding, attaches an
 * optional binding proxy, gets a strategy from the creator and initialises it, then binds content
 * and the JS module provider to the adapter. Every loadUrl overload sets the url and calls go,
 * which checks page safety, the url and the network before the strategy loads. PreloadWebClient
 * extends it and uses the package-visible mStrategy, mConfig and isUseConcurrentLoad fields.
 */
package com.tencent.okweb.framework.core.client;

import android.text.TextUtils;

import com.tencent.okweb.framework.binding.BindingProxyCreator;
import com.tencent.okweb.framework.binding.IBindingProxy;
import com.tencent.okweb.framework.config.PreloadConfig;
import com.tencent.okweb.framework.config.WebConfig;
import com.tencent.okweb.framework.core.manager.OkWebManager;
import com.tencent.okweb.framework.core.ui.IWebParentProxy;
import com.tencent.okweb.framework.core.ui.WebParentProxy;
import com.tencent.okweb.framework.interceptor.Interceptor;
import com.tencent.okweb.framework.jsmodule.IJSModuleRegistry;
import com.tencent.okweb.framework.loadstrategy.BaseStrategy;
import com.tencent.okweb.framework.loadstrategy.StrategyCreator;
import com.tencent.okweb.utils.OkWebLog;
import com.tencent.okweb.utils.OkWebNetUtil;

import java.util.List;

public class WebClient extends BaseWebClient {

    /**
     * Both flags default to true and reach the strategy in initBindingInner, through init and
     * createWebBean.
     */
    boolean isUseConcurrentLoad = true;
    private boolean isUseLoadJsFrame = true;
    private StrategyCreator mStrategyCreator;
    private BindingProxyCreator mBindingProxyCreator;
    BaseStrategy mStrategy;
    PreloadConfig mConfig;

    /**
     * Leaves every field unset; PreloadWebClient assigns its registry and config itself.
     */
    WebClient() {
    }

    WebClient(IWebParentProxy webParentProxy, IJSModuleRegistry jsModuleRegistry) {
        mConfig = PreloadConfig.getDefaultConfig();
        mProxy = new WebParentProxy(webParentProxy);
        mWebConfig = mProxy.getWebConfig();
        // 取不到WebConfig时使用默认的WebConfig
        if (mWebConfig == null) {
            mWebConfig = WebConfig.getDefaultConfig();
        }
        mJSModuleRegistry = jsModuleRegistry;
    }

    final void setUseConcurrentLoad(boolean isUseConcurrentLoad) {
        this.isUseConcurrentLoad = isUseConcurrentLoad;
    }

    final void setUseLoadJsFrame(boolean isUseLoadJsFrame) {
        this.isUseLoadJsFrame = isUseLoadJsFrame;
    }

    final void setStrategyCreator(StrategyCreator strategyCreator) {
        mStrategyCreator = strategyCreator;
    }

    final void setBindingProxyCreator(BindingProxyCreator bindingProxyCreator) {
        mBindingProxyCreator = bindingProxyCreator;
    }

    /**
     * 真正前去加载页面。
     */
    private void go(List<Interceptor> interceptors) {
        // Checks run in order: an unsafe page and a missing network show the same error view, an
        // empty url returns silently, and only then is loading shown and the strategy asked to go.
        if (!mWebConfig.getUrlIsSafe()) {
            if (mWebUiController != null) {
                mWebUiController.showErrorView("网络异常，请点击刷新");
            }
            return;
        }
        if (TextUtils.isEmpty(mUrl)) {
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
    }

    @Override
    public void loadUrl(String url) {
        loadUrl(url, null);
    }

    @Override
    public void loadUrl(String url, List<Interceptor> interceptors) {
        setUrl(url);
        go(interceptors);
    }

    /**
     * forceReload is not used here; every load goes through go.
     */
    @Override
    public void loadUrl(String url, boolean forceReload, List<Interceptor> interceptors) {
        loadUrl(url, interceptors);
    }

    /**
     * 创建binding，绑定内核，底层数据对象
     */
    @Override
    public final void buildBinding() {
        // The adapter is created from mUrl only if build has not done so already; the binding must
        // exist before the strategy is bound into it through bindContent.
        if (mWebAdapter == null) {
            createWebAdapter(mUrl);
        }
        mBinding = mWebAdapter.createBinding(mUrl);
        mBinding.bindProxy(geBindingProxy());
        initBindingInner();
    }

    /**
     * 创建并初始化Strategy，按需绑定内容，并给WebAdapter绑定JS Module
     *
     */
    private void initBindingInner() {
        // A strategy that is already set is reused; with none and no creator, nothing is
        // initialised or bound.
        if (mStrategy == null && mStrategyCreator != null) {
            OkWebLog.i("BaseWebClient", "initBindingInner: mStrategy is null, just create it");
            mStrategy = mStrategyCreator.getStrategy(mWebAdapter);
        }
        if (mStrategy == null) {
            OkWebLog.e("BaseWebClient", "initBindingInner: get mStrategy fail, quit");
            return;
        }
        mStrategy.init(isUseConcurrentLoad, mWebAdapter);
        mStrategy.createWebBean(isUseLoadJsFrame);
        // When the strategy says the web view need not be rebound, content binding is skipped but
        // the JS module provider is still bound; otherwise content is bound first, using the
        // WebConfig transparency flag.
        if (!mStrategy.needRebindWebView()) {
            if (mWebAdapter != null) {
                mWebAdapter.bindJSModuleProvider(getJsModuleProvider());
            }
            return;
        }
        bindContent(mWebConfig.getWebViewTransparent());
        if (mWebAdapter != null) {
            mWebAdapter.bindJSModuleProvider(getJsModuleProvider());
        }
    }

    /**
     * Returns null when no creator was set, and buildBinding passes that null to bindProxy.
     */
    private IBindingProxy geBindingProxy() {
        if (mBindingProxyCreator != null) {
            return mBindingProxyCreator.getBindingProxy(mWebAdapter);
        }
        return null;
    }

    /**
     * The result of the strategy's onDestroy is not used here; the strategy is dropped before the
     * base class destroy runs.
     */
    @Override
    public void destroy() {
        if (mWebUiController != null) {
            mWebUiController.destroy();
            mWebUiController = null;
        }
        if (mStrategy != null) {
            mStrategy.onDestroy(mWebAdapter);
            mStrategy = null;
        }
        super.destroy();
    }

    /**
     * 把mStrategy 绑定到binding
     *
     */
    final void bindContent(boolean isWebTransParent) {
        // Both the preload and the normal path call this after creating the binding; with no
        // binding it does nothing.
        if (mBinding == null) {
            return;
        }
        mBinding.bindWebInstance(mStrategy, isWebTransParent);
    }

}
