/*
 * Loading strategy that backs an OkWeb page with React Native. createWebBean builds a ReactBean
 * once from the adapter's RNConfig. It takes the shared host from FalcoReactMgr or creates and
 * initializes a new host; in debug builds, RN_SINGLE_MODE decides instead of the config flag. go
 * forwards the URL to the adapter when the network is available and marks the bean loaded. That
 * hasLoad flag drives needReload and needRebindWebView, and both destroy callbacks notify the
 * adapter and drop the adapter and bean.
 */
package com.tencent.falco.webview.react.strategy;

import com.facebook.react.ReactInstanceManager;
import com.tencent.falco.webview.react.adapter.ReactNativeAdapter;
import com.tencent.falco.webview.react.bridge.FalcoReactMgr;
import com.tencent.falco.webview.react.bridge.FalcoReactNativeHost;
import com.tencent.falco.webview.react.bridge.RNConfig;
import com.tencent.okweb.framework.core.adapter.BaseWebAdapter;
import com.tencent.okweb.framework.core.manager.OkWebManager;
import com.tencent.okweb.framework.interceptor.Interceptor;
import com.tencent.okweb.framework.jsmodule.IJsModuleProvider;
import com.tencent.okweb.framework.loadstrategy.BaseStrategy;
import com.tencent.okweb.utils.OkWebNetUtil;

import java.util.List;

/**
 * ReactNative加载策略类
 * @see BaseStrategy
 */

public class ReactStrategy extends BaseStrategy {

    private ReactNativeAdapter mReactAdapter;
    private ReactBean mReactBean;

    public ReactStrategy(BaseWebAdapter baseWebAdapter) {
        // The adapter must be a ReactNativeAdapter, or construction throws ClassCastException.
        mReactAdapter = (ReactNativeAdapter) baseWebAdapter;
    }

    @Override
    public void createWebBean(boolean isLoadInSpecifyWeb) {
        // A second call keeps the existing bean and host.
        if (mReactBean != null) {
            return;
        }
        RNConfig config = mReactAdapter.getRNConfig();
        mReactBean = new ReactBean();
        mReactBean.bid = config.bid;
        mReactBean.componentName = config.mJSComponentName;
        mReactBean.mFalcoReactPackage = config.mFalcoReactPackage;
        if (FalcoReactMgr.RN_DEBUG) {
            if (FalcoReactMgr.RN_SINGLE_MODE) {
                mReactBean.host = FalcoReactMgr.getInstance().getNowReactNativeHost();
            } else {
                mReactBean.host = new FalcoReactNativeHost();
                mReactBean.host.initReactInstance(mReactBean.componentName, mReactBean.bid, mReactBean.mFalcoReactPackage);
            }
        } else {
            if (config.isUseSingleReact) {
                mReactBean.host = FalcoReactMgr.getInstance().getNowReactNativeHost();
            } else {
                mReactBean.host = new FalcoReactNativeHost();
                mReactBean.host.initReactInstance(mReactBean.componentName, mReactBean.bid, mReactBean.mFalcoReactPackage);
            }
        }
        // The manager always comes from whichever host was chosen, whether shared or new.
        mReactBean.manager = mReactBean.host.getReactNativeInstance();
    }

    @Override
    public boolean onDestroy(BaseWebAdapter baseWebAdapter) {
        if (baseWebAdapter != null) {
            baseWebAdapter.onActivityDestroy();
        }
        mReactAdapter = null;
        mReactBean = null;
        return true;
    }

    @Override
    public boolean needSetWebAdapterNUllOnViewDestroy() {
        return false;
    }

    @Override
    public void onViewDestroy(BaseWebAdapter baseWebAdapter) {
        if (baseWebAdapter != null) {
            baseWebAdapter.onActivityDestroy();
        }
        mReactAdapter = null;
        mReactBean = null;
    }

    @Override
    public void go(String url, List<Interceptor> list) {
        // Without a network the call returns before the adapter or hasLoad is touched, so
        // needReload keeps returning true.
        if (!OkWebNetUtil.isNetworkAvailable(OkWebManager.getInstance().getApplicationContext())) {
            //当前没有网络。
            return;
        }
        if (mReactAdapter != null) {
            mReactAdapter.go(url);
        }
        setLoadUrlState(true);
    }

    @Override
    public void preloadUrl(String url, IJsModuleProvider jsModuleProvider) {
        // 通知容器需要上报初始化时间
        FalcoReactMgr.isNeedReportInitTime = true;
    }

    @Override
    public boolean needReload() {
        // 如果有加载jsbundle了，就需要reload()
        if (mReactBean != null && mReactBean.hasLoad) {
            // Once loaded, it re-runs go with a null URL itself and returns false; before any load
            // it returns true.
            go(null, null);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean needRebindWebView() {
        // Rebinding is wanted only while a bean exists and nothing has been loaded into it.
        return mReactBean != null && !mReactBean.hasLoad;
    }

    @Override
    public void setLoadUrlState(boolean hasLoad) {
        // Ignored when no bean exists, for example before createWebBean or after destroy.
        if (mReactBean != null) {
            mReactBean.hasLoad = hasLoad;
        }
    }

    /**
     * Valid only between createWebBean and destroy, since both getters read mReactBean directly.
     */
    public ReactInstanceManager getReactInstance() {
        return mReactBean.manager;
    }

    public FalcoReactNativeHost getReactHost() {
        return mReactBean.host;
    }
}
