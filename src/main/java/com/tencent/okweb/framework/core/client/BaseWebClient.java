/*
 * Ties one web page together: a config, a UI controller, a web adapter, a binding and a JS module
 * provider, all reached through one client. A subclass creates the binding in buildBinding;
 * createWebAdapter must run before onCreate, which attaches the binding to the container, hands
 * the activity to the adapter and builds the UI components. Loading, error, refresh and back
 * requests are forwarded to the UI controller when one exists. A callback map, shared with the
 * adapter, stores callback strings by name until destroy clears it.
 */
package com.tencent.okweb.framework.core.client;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.tencent.okweb.framework.binding.IBinding;
import com.tencent.okweb.framework.calljs.IJsSender;
import com.tencent.okweb.framework.config.WebConfig;
import com.tencent.okweb.framework.core.adapter.BaseWebAdapter;
import com.tencent.okweb.framework.core.adapter.IFactory;
import com.tencent.okweb.framework.core.adapter.WebAdapterFactory;
import com.tencent.okweb.framework.core.manager.OkWebManager;
import com.tencent.okweb.framework.core.ui.WebParentProxy;
import com.tencent.okweb.framework.core.ui.WebUiController;
import com.tencent.okweb.framework.jsmodule.BaseJSModuleRegistry;
import com.tencent.okweb.framework.jsmodule.DefaultJsModuleProvider;
import com.tencent.okweb.framework.jsmodule.IJSModuleRegistry;
import com.tencent.okweb.framework.jsmodule.IJsModuleProvider;
import com.tencent.okweb.framework.jsmodule.IJsModuleProviderCreator;
import com.tencent.okweb.thread.OkWebThread;
import com.tencent.okweb.utils.OkWebLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

public abstract class BaseWebClient implements IWebClient {

    protected static final String TAG = "BaseWebClient";
    /**
     * Chosen once by createWebAdapter and kept across later calls.
     */
    BaseWebAdapter mWebAdapter;
    Map<String, String> mCallbackMap = new HashMap<>();
    String mUrl;
    /**
     * Set only by createWebAdapter; setUrl updates mUrl alone, so after setUrl the two can differ.
     */
    String mRNUrl;

    WebParentProxy mProxy;
    ViewGroup mRootView;
    ViewGroup mWebContainer;

    IBinding mBinding;
    WebUiController mWebUiController;
    WebConfig mWebConfig;

    IJSModuleRegistry mJSModuleRegistry;
    private IJsModuleProvider mJsModuleProvider;

    /**
     * The UI controller and adapter are created only when absent, so repeat calls just update both
     * URLs and re-share the callback map. The adapter comes from the factory registered with
     * OkWebManager when there is one, else from WebAdapterFactory. The UI controller captures
     * mWebConfig as it is now, so the config must be set before this call.
     */
    final void createWebAdapter(String url) {
        mUrl = url;
        mRNUrl = url;

        if (mWebUiController == null) {
            mWebUiController = new WebUiController(mWebConfig, mUrl);
        }

        if (mWebAdapter == null) {
            IFactory factory = OkWebManager.getInstance().getWebAdapterFactory();
            if (factory == null) {
                mWebAdapter = WebAdapterFactory.getWebAdapter(mUrl);
            } else {
                mWebAdapter = factory.getWebAdapter(mUrl);
            }
        }
        mWebAdapter.setCallbackMap(mCallbackMap);
    }

    @Override
    public final void onCreate(ViewGroup rootView, ViewGroup webContainer) {
        mRootView = rootView;
        mWebContainer = webContainer;
        // Runs before the adapter check, so the binding is attached even when onCreate bails out;
        // mBinding must already exist or this line throws a NullPointerException.
        mBinding.bindWebParent(mWebContainer, mWebConfig.getNeedPullToRefresh());
        if (mWebAdapter == null) {
            OkWebLog.e(TAG, "Web Adapter is can not null");
            return;
        }
        mWebAdapter.onActivityCreate(mProxy.getParentActivity());

        mWebUiController.createComponentManager(mRootView, mWebContainer, this);
        mBinding.setting(mWebUiController);
    }

    @Override
    public final WebParentProxy getParentProxy() {
        return mProxy;
    }

    @Override
    public final WebConfig getWebConfig() {
        return mWebConfig;
    }

    @Override
    public final BaseWebAdapter getWebAdapter() {
        return mWebAdapter;
    }

    @Override
    public final IJsModuleProvider getJsModuleProvider() {
        // Lazy: the first call builds the provider and later calls return the same one until
        // clearJsModule resets it.
        if (mJsModuleProvider == null) {
            mJsModuleProvider = initJsModule();
        }
        return mJsModuleProvider;
    }

    final IJsModuleProvider initJsModule() {
        IJsModuleProviderCreator jsModuleProviderCreator = OkWebManager.getInstance().getJsModuleProviderCreator();
        IJsModuleProvider jsModuleProvider;
        if (jsModuleProviderCreator == null) {
            jsModuleProvider = new DefaultJsModuleProvider();
        } else {
            jsModuleProvider = jsModuleProviderCreator.getJsModuleProvider();
        }
        jsModuleProvider.setWebClient(this);

        final IJsModuleProvider provider = jsModuleProvider;
        // Registration runs later as a logic-thread task, so the returned provider may not be in
        // the registry yet; the registry is created there on first use.
        OkWebThread.postLogicTask(new Runnable() {
            @Override
            public void run() {
                if (mJSModuleRegistry == null) {
                    mJSModuleRegistry = new BaseJSModuleRegistry();
                }
                mJSModuleRegistry.registerJSModule(provider);
            }
        }, true);
        return jsModuleProvider;
    }

    @Override
    public final void putCallback(String key, String value) {
        // Empty keys or values are dropped; a repeated key overwrites the older callback.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        OkWebLog.i(TAG, "putCallback: name is " + key + ", callback is " + value);
        mCallbackMap.put(key, value);
    }

    @Override
    public final String getCallback(String name) {
        // Returns null for an empty name, or once destroy has nulled or cleared the map.
        if (TextUtils.isEmpty(name) || mCallbackMap == null || mCallbackMap.size() == 0) {
            return null;
        }
        return mCallbackMap.get(name);
    }

    @Override
    public void setUrl(String url) {
        // An empty URL is ignored, keeping the previous one.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mUrl = url;
    }

    @Override
    public final void showLoading() {
        if (null != mWebUiController) {
            mWebUiController.showLoading();
        }
    }

    @Override
    public final void hideLoading() {
        if (null != mWebUiController) {
            mWebUiController.hideLoading();
        }
    }

    @Override
    public final void showErrorView() {
        if (null != mWebUiController) {
            mWebUiController.showErrorView("网络异常, 请点击刷新");
        }
    }

    @Override
    public final void registerLoadStateObserver(Observer observer) {
        if (mWebUiController != null) {
            mWebUiController.setLoadStateObserver(observer);
        }
    }

    @Override
    public final void refreshPage(boolean clearCache) {
        if (mWebUiController != null) {
            mWebUiController.refreshPage(clearCache, mWebAdapter);
        }
    }

    @Override
    public final boolean onBackPress() {
        // False when no UI controller exists; otherwise the controller decides using the adapter.
        return mWebUiController != null && mWebUiController.onBackPress(mWebAdapter);
    }


    @Override
    public final IJsSender getJsSender() {
        // Null while no binding is set, including after destroy.
        return mBinding != null ? mBinding.getJsSender() : null;
    }

    /**
     * Releases the parent proxy and drops views, binding and registry; clearing the callback map
     * also empties it for the adapter that shares it.
     */
    @Override
    public void destroy() {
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

    final void clearJsModule() {
        if (mJsModuleProvider != null) {
            mJsModuleProvider.removeAllJsModule();
        }
        mJsModuleProvider = null;
    }

    public final String getURL() {
        return mUrl;
    }

    public final void hideComponent(boolean hide) {
        if (mWebUiController != null) {
            mWebUiController.hideComponent(hide);
        }
    }

    public abstract void buildBinding();
}
