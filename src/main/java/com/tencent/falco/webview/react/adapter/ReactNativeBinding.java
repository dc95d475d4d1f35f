/*
 * Connects one React Native screen to the container. It holds the container view, plus the host
 * and instance manager taken from a ReactStrategy, the root view it creates, and a JS sender keyed
 * by the proxy's token. The proxy supplies the bid, token, launch options and bundle name. The
 * expected order is bindWebParent, then bindWebInstance, then addRootView and go; clear finally
 * calls removeToken on the host.
 */
package com.tencent.falco.webview.react.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.tencent.falco.webview.react.binding.DefaultReactNativeBindingProxy;
import com.tencent.falco.webview.react.binding.IReactNativeBindingProxy;
import com.tencent.falco.webview.react.bridge.FalcoReactMgr;
import com.tencent.falco.webview.react.bridge.FalcoReactNativeHost;
import com.tencent.falco.webview.react.bridge.RNConfig;
import com.tencent.falco.webview.react.js.ReactJsSender;
import com.tencent.falco.webview.react.strategy.ReactLaunch;
import com.tencent.falco.webview.react.strategy.ReactStrategy;
import com.tencent.okweb.framework.binding.IBinding;
import com.tencent.okweb.framework.binding.IBindingProxy;
import com.tencent.okweb.framework.calljs.IJsSender;
import com.tencent.okweb.framework.calljs.JsCallBean;
import com.tencent.okweb.framework.core.ui.WebUiController;
import com.tencent.okweb.framework.loadstrategy.IStrategy;
import com.tencent.okweb.utils.OkWebLog;

import java.util.HashMap;

final class ReactNativeBinding implements DefaultHardwareBackBtnHandler, IBinding {
    /**
     * Starts as a default proxy built from the bid; bindProxy can replace it with another
     * IReactNativeBindingProxy.
     */
    private IReactNativeBindingProxy mProxy;
    private FalcoReactNativeHost mNowReactNativeHost; // 当前的那个Host
    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mReactRootView;
    private ViewGroup mContainer;
    private ReactJsSender mReactJsSender;

    /**
     * Read only when the root view is first created, so bindWebInstance must set it before
     * getReactRootView or addRootView runs.
     */
    private boolean isNeedTransparent = false;

    ReactNativeBinding(String bid) {
        if (mProxy == null) {
            mProxy = new DefaultReactNativeBindingProxy(bid);
        }
    }

    @Override
    public final void invokeDefaultOnBackPressed() {
    }

    @Override
    public void setting(WebUiController controller) {
    }

    @Override
    public void bindWebParent(ViewGroup container, boolean needWebView) {
        mContainer = container;
    }

    @Override
    public void bindWebInstance(IStrategy strategy, boolean isNeedTransparent) {

        OkWebLog.i("RN_NOW","into bindReactInstance");

        // Only a ReactStrategy supplies a host. Any other strategy leaves the manager null, which
        // makes the adapter's onActivityCreate return early.
        if (!(strategy instanceof ReactStrategy)) {
            OkWebLog.e("RN_NOW","bindWebInstance: is not ReactStrategy, return");
            return;
        }
        this.isNeedTransparent = isNeedTransparent;
        // The host is taken only on the first successful bind; removeToken is then called with
        // this binding's token, as clear does.
        if (mNowReactNativeHost == null) {
            OkWebLog.i("RN_NOW","bindReactInstance: set host");
            mNowReactNativeHost = ((ReactStrategy) strategy).getReactHost();
            mNowReactNativeHost.removeToken(getToken());
        }

        if (mNowReactNativeHost == null){
            OkWebLog.e("RN_NOW","mNowReactNativeHost is null, return");
            return;
        }

        OkWebLog.i("RN_NOW","bindReactInstance: set manager");
        // The manager and JS sender are refreshed on every bind, even when the host was kept from
        // an earlier call.
        mReactInstanceManager = mNowReactNativeHost.getReactNativeInstance();
        mReactJsSender = new ReactJsSender(mReactInstanceManager, mNowReactNativeHost, getToken());
    }

    @Override
    public void bindProxy(IBindingProxy proxy) {
        // Proxies of other types, and the proxy already held, are ignored.
        if (!(proxy instanceof IReactNativeBindingProxy) || mProxy == proxy) {
            return;
        }

        mProxy = (IReactNativeBindingProxy) proxy;
    }

    @Override
    public IJsSender getJsSender() {
        return mReactJsSender;
    }

    /**
     * Requires bindWebParent first, since the view is built from the container's context. The
     * background is transparent, or opaque white (0xFFFFFFFF, alpha FF).
     */
    ReactRootView getReactRootView() {

        if (mReactRootView == null) {
            mReactRootView = new ReactRootView(mContainer.getContext());
            ColorDrawable colorDrawable = null;
            if (isNeedTransparent) {
                colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            } else {
                colorDrawable = new ColorDrawable(0xFFFFFFFF);
            }
            mReactRootView.setBackground(colorDrawable);
        }
        return mReactRootView;
    }

    void addRootView(){
        if (mReactRootView == null){
            getReactRootView();
        }
        OkWebLog.i("RN_NOW","add react root view");
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mReactRootView.setLayoutParams(lp);
        // Each call adds the view again; Android's addView throws if the view already has a
        // parent, so this must run once per attachment.
        mContainer.addView(mReactRootView);
    }

    ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }

    FalcoReactNativeHost getReactNativeHost() {
        return mNowReactNativeHost;
    }

    Bundle getLaunchOptions() {
        return mProxy.getLaunchOptions();
    }

    String getJumpUrl() {
        return mProxy.getJumpUrl();
    }

    String getBid() {
        return mProxy.getBid();
    }

    String getToken(){
        return mProxy.getRNToken();
    }

    String getBundleAssetName(){
        return mProxy.getBundleAssetName();
    }

    void clear(){
        if (mNowReactNativeHost != null) {
            mNowReactNativeHost.removeToken(getToken());
        }
    }

    // 发通知给js
    void notifyVisibleChange(int visibility, String callbackid) {
        // An empty callback id sends nothing, and without a sender the event is dropped. Otherwise
        // JS receives {"state": visibility} with error code 0 and the current timestamp.
        if (!TextUtils.isEmpty(callbackid)) {
            HashMap<String, Object> resultMap = new HashMap<>();

            resultMap.put("state", visibility);

            JsCallBean callBean = new JsCallBean();
            callBean.mCallback = callbackid;
            callBean.mCallIndex = null;
            callBean.mResultMap = resultMap;
            callBean.mErrorCode = 0;
            callBean.mRemoteCallTimestamp = System.currentTimeMillis();

            if (mReactJsSender != null) {
                mReactJsSender.notifyJs(callBean);
            }
        }
    }

    /**
     * Debug builds pick the mode from the global RN_SINGLE_MODE, release builds from the config.
     * The single-instance path also passes the bid and host, and the adapter's destroy logic must
     * make the same choice.
     */
    boolean go(RNConfig rnConfig) {
        ReactLaunch launch = new ReactLaunch();
        if (FalcoReactMgr.RN_DEBUG) {
            if (FalcoReactMgr.RN_SINGLE_MODE) {
                return launch.launchReactInSingleInstance(mReactInstanceManager, rnConfig.mJSComponentName,
                        getLaunchOptions(), getBid(), getReactRootView(), mNowReactNativeHost);
            } else {
                return launch.launchReact(mReactInstanceManager, rnConfig.mJSComponentName,
                        getLaunchOptions(), getReactRootView());
            }
        } else {
            if (rnConfig.isUseSingleReact) {
                return launch.launchReactInSingleInstance(mReactInstanceManager, rnConfig.mJSComponentName,
                        getLaunchOptions(), getBid(), getReactRootView(), mNowReactNativeHost);
            } else {
                return launch.launchReact(mReactInstanceManager, rnConfig.mJSComponentName,
                        getLaunchOptions(), getReactRootView());
            }
        }
    }
}
