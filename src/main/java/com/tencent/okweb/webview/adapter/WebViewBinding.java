/*
 * Owns one BaseWebView and the container it sits in. bindWebParent picks the container, optionally
 * wrapping it in a pull-to-refresh layout. bindWebInstance takes the WebView from a
 * WebViewStrategy and creates a WebJsSender for it, and setting applies the UI controller's config
 * and listeners. addWebView then places the WebView in the container, after which back-key,
 * visibility and refresh requests act on it. The WebView, container, sender, isAttached flag and
 * pending refresh listener are shared across these steps, and onDestroy or onDestroyWithoutWeb
 * release them.
 */
package com.tencent.okweb.webview.adapter;

import android.content.MutableContextWrapper;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.okweb.framework.binding.IBinding;
import com.tencent.okweb.framework.binding.IBindingProxy;
import com.tencent.okweb.framework.calljs.IJsSender;
import com.tencent.okweb.framework.calljs.JsCallBean;
import com.tencent.okweb.framework.config.WebConfig;
import com.tencent.okweb.framework.core.manager.OkWebManager;
import com.tencent.okweb.framework.core.ui.WebUiController;
import com.tencent.okweb.framework.jsmodule.IJsModuleProvider;
import com.tencent.okweb.framework.loadstrategy.IStrategy;
import com.tencent.okweb.framework.widget.IWebRefreshParent;
import com.tencent.okweb.thread.OkWebThread;
import com.tencent.okweb.utils.OkWebLog;
import com.tencent.okweb.utils.OkWebNetUtil;
import com.tencent.okweb.utils.OkWebUtil;
import com.tencent.okweb.webview.BaseWebView;
import com.tencent.okweb.webview.binding.DefaultWebViewHelper;
import com.tencent.okweb.webview.binding.IWebViewBindingProxy;
import com.tencent.okweb.webview.js.WebJsSender;
import com.tencent.okweb.webview.strategy.WebViewStrategy;

import java.util.HashMap;

class WebViewBinding implements IBinding, OkWebThread.HandlerKey {
    private static final String TAG = "WebClient|WebViewBinding";

    private BaseWebView mWebView;

    /**
     * Either the caller's parent or the refresh layout that bindWebParent put inside it.
     */
    private ViewGroup mContainer;

    private WebJsSender mWebJsSender;

    /**
     * Only addWebView sets this to true. While it is true, bindWebInstance refuses to swap the
     * WebView.
     */
    private boolean isAttached = false;

    //帮助类
    private IWebViewBindingProxy mHelperProxy;

    /**
     * Kept until addWebView attaches the WebView, then cleared whether it was used or not.
     */
    private IWebRefreshParent.RefreshListener mTempRefreshListener;

    /**
     * Starts with the default helper, which bindProxy may replace.
     */
    WebViewBinding() {
        if (mHelperProxy == null) {
            mHelperProxy = new DefaultWebViewHelper();
        }
    }

    @Override
    public IJsSender getJsSender() {
        return mWebJsSender;
    }

    @Override
    public void bindWebParent(ViewGroup mWebParent, boolean needPull) {
        mContainer = mWebParent;
        if (needPull) {
            // The parent is emptied first so the refresh layout becomes its only child. If the
            // helper returns something that is not a View, the emptied parent stays the container.
            mContainer.removeAllViews();
            IWebRefreshParent refreshContainer = mHelperProxy.createRefreshLayout();
            if (refreshContainer instanceof View) {
                refreshContainer.setInterceptHorizonScroll(true);
                mContainer.addView((View) refreshContainer);
                mContainer = (ViewGroup) refreshContainer;
            }
        }
    }

    @Override
    public void bindWebInstance(IStrategy mStrategy, boolean needTransparent) {

        // Only a WebViewStrategy can supply a BaseWebView, so any other strategy is ignored.
        if (!(mStrategy instanceof WebViewStrategy)) {
            OkWebLog.e(TAG, "bindWebInstance: has attach WebView, return");
            return;
        }

        if (isAttached) {
            OkWebLog.i(TAG, "bindWebInstance: has attach WebView, return");
            return;
        }

        BaseWebView webView = ((WebViewStrategy) mStrategy).getWebView();

        // Rebinding the same instance would otherwise reach onDestroy below and tear down the
        // WebView it means to keep.
        if (webView != null && mWebView == webView) {
            OkWebLog.i(TAG, "bindWebInstance: has bind WebView, return");
            return;
        }

        // onDestroy also nulls the container and the helper proxy, so bindWebParent and bindProxy
        // must run again after a swap.
        if (mWebView != null) {
            onDestroy();
        }

        isAttached = false;

        mWebView = webView;

        // A new sender is created even when webView is null.
        mWebJsSender = new WebJsSender(mWebView);

        if (mWebView != null && needTransparent) {
            mWebView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void bindProxy(IBindingProxy proxy) {
        // Proxies of another type, or the current proxy again, leave the helper unchanged.
        if (proxy instanceof IWebViewBindingProxy && mHelperProxy != proxy) {
            mHelperProxy = (IWebViewBindingProxy) proxy;
            return;
        }
    }

    @Override
    public void setting(WebUiController controller) {
        if (mWebView == null || controller == null) {
            OkWebLog.w(TAG, "setting: return");
            return;
        }

        //硬件加速
        WebConfig config = controller.getConfig();

        // 仅在非 X5 内核时设置 LayerType
        boolean x5 = mWebView.getX5WebViewExtension() != null;

        // With the X5 extension present, the layer type is left alone. Otherwise a null config or
        // a false hardware flag selects a software layer; for example, config == null gives
        // LAYER_TYPE_SOFTWARE.
        if (!x5) {
            if (config != null && config.getNeedHardwareAcceleration()) {
                if (mWebView.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                    mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            } else {
                if (mWebView.getLayerType() != View.LAYER_TYPE_SOFTWARE) {
                    mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
            }
        }

        // A null config counts as forbidding back navigation. Only a config whose
        // getForbidGoBack() is false allows it.
        mWebView.setForbidGoBack(config == null || config.getForbidGoBack()); //默认都禁止

        mWebView.addIReceivedErrorListener(controller.getReceiveErrorListener());
        mWebView.addOnPageLoadingListener(controller.getLoadingPageListener());
        mWebView.addChromeClientListener(controller.getChromeClientListener());

        // settings 操作
        if (mHelperProxy != null) {
            // Skipped when onDestroy has already cleared the helper.
            mHelperProxy.initWebViewExtra(mWebView); //给 WebView 设置一些个性化的东西
        }
    }

    //********************** lifecycle **************************

    void onPause() {
        if (mWebView == null) return;
        mWebView.onPause();
    }

    void onResume() {
        if (mWebView == null) return;
        mWebView.onResume();
    }

    /**
     * Full teardown. Unlike onDestroyWithoutWeb, it also drops the helper proxy.
     */
    void onDestroy() {

        if (mWebJsSender != null) {
            mWebJsSender.destroy();
        }
        mWebJsSender = null;

        // Stops any refresh in progress on the refresh layout before the references go.
        if (mContainer instanceof IWebRefreshParent) {
            ((IWebRefreshParent) mContainer).stopRefresh();
        }
        mTempRefreshListener = null;

        // remove webview
        OkWebUtil.destroyWebView(mWebView);
        // Reset so that a later bindWebInstance is not refused.
        isAttached = false;

        mWebView = null;
        mHelperProxy = null;

        mContainer = null;

        // This binding serves as its own handler key, so the clear is scoped to it.
        OkWebThread.clear(this);
    }

    /**
     * Resets the WebView instead of destroying it. It stops loading, clears cache and history,
     * loads a blank page and detaches the chrome client, then removes the view from its parent.
     * The helper proxy is kept.
     */
    void onDestroyWithoutWeb() {

        if (mWebJsSender != null) {
            mWebJsSender.destroy();
        }
        mWebJsSender = null;

        if (mContainer instanceof IWebRefreshParent) {
            ((IWebRefreshParent) mContainer).stopRefresh();
        }
        mTempRefreshListener = null;

        if (mWebView != null) {
            mWebView.stopLoading();

            // 清除网页访问留下的缓存
            mWebView.clearCache(false);

            // 清除当前 Webview 访问的历史记录
            while (mWebView.canGoBack()) {
                // Steps back until canGoBack is false. clearHistory after the blank load then
                // drops the remaining entries.
                mWebView.goBack();
            }

            // Loading a blank page leaves no earlier content showing in the WebView.
            mWebView.loadUrl("about:blank");
            mWebView.setWebChromeClient(null);
            mWebView.clearHistory();
        }

        OkWebUtil.removeWebView(mWebView);
        isAttached = false;

        mWebView = null;

        mContainer = null;

        OkWebThread.clear(this);
    }

    //********************** web ops **************************

    /**
     * 处理退回上一页面
     *
     * @return true 如果可以退回到上一页，false不能处理，沿用原始方式
     */
    boolean canProcessBackPress() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    //********************** key ops **************************

    boolean onKeyDown(int keyCode, String callback) {
        // Only the back key is handled. An empty callback returns false so the caller handles
        // back. With a WebView present the key is consumed, even when no sender exists to deliver
        // the JS call.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                if (TextUtils.isEmpty(callback)) return false;

                if (mWebView != null) {
                    JsCallBean mCallBean = new JsCallBean();
                    mCallBean.mCallback = callback;
                    mCallBean.mCallIndex = null;
                    mCallBean.mResultMap = null;
                    mCallBean.mRemoteCallTimestamp= System.currentTimeMillis();
                    mCallBean.mErrorCode = 0;
                    mCallBean.isUseOldFunc = true;
                    if (mWebJsSender != null) {
                        mWebJsSender.notifyJs(mCallBean);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    //*************** 对外提供的操作 ********************

    void addWebView() {

        // Without a container from bindWebParent there is nowhere to put the view, and nothing is
        // created.
        if (mContainer == null) {
            OkWebLog.i(TAG, "addWebView: web container is null");
            return;
        }

        if (mWebView == null) {
            OkWebLog.i(TAG, "addWebView: WebView is null, create it");
            // Lazily takes a WebView from the shared pool when bindWebInstance gave none.
            mWebView = OkWebManager.getInstance().getWebViewPool().createWebView();
        }

        // Detaches the WebView from any earlier parent, since a view can have only one parent.
        OkWebUtil.removeWebView(mWebView);

        // 让 WebView 使用容器的 Context
        if (mWebView != null && mWebView.getContext() instanceof MutableContextWrapper) {
            ((MutableContextWrapper) mWebView.getContext()).setBaseContext(mContainer.getContext());
        }

        // Swapping the base context of a MutableContextWrapper makes the pooled WebView use the
        // container's context.
        if (mWebView != null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.MATCH_PARENT);
            mWebView.setLayoutParams(params);
            // Pull-to-refresh stays off unless a temporary listener was registered before
            // attaching.
            if (mContainer instanceof IWebRefreshParent) {
                ((IWebRefreshParent) mContainer).setEnableRefresh(false);
                ((IWebRefreshParent) mContainer).addContentView(mWebView);
                if(mTempRefreshListener != null){
                    ((IWebRefreshParent) mContainer).setEnableRefresh(true);
                    ((IWebRefreshParent) mContainer).setRefreshListener(mTempRefreshListener);
                }
            } else {
                mContainer.addView(mWebView);
            }
            // The pending listener is used at most once.
            mTempRefreshListener = null;
            isAttached = true;
        }
    }

    BaseWebView getWebView() {
        return mWebView;
    }

    /**
     * Returns the direct parent only when it implements IWebRefreshParent, otherwise null.
     */
    View getRefreshParent() {
        if (mWebView == null) return null;
        ViewGroup parent = (ViewGroup) mWebView.getParent();
        if (parent instanceof IWebRefreshParent) {
            return parent;
        }
        return null;
    }

    void setJSModuleProvider(IJsModuleProvider moduleProvider) {
        if (mWebView != null) {
            mWebView.setJsModuleProvider(moduleProvider);
        }
    }

    void refresh(String refreshUrl) {
        // With no network the call returns silently, without reloading.
        if (!OkWebNetUtil.isNetworkAvailable(OkWebManager.getInstance().getApplication().getApplicationContext())) {
            return;
        }

        if (mWebView != null) {
            // A null URL reloads the current page. Any other value goes through offlineLoadUrl.
            if (refreshUrl != null) {
                mWebView.offlineLoadUrl(refreshUrl);
            } else {
                mWebView.reload();
            }
        }
    }

    /**
     * Sends {"state": newState} to the named callback. callbackFun may be null here.
     */
    void notifyVisibleChange(int newState, String callbackFun) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("state", newState);

        JsCallBean jsCallBean = new JsCallBean();
        jsCallBean.mCallback = callbackFun;
        jsCallBean.mCallIndex = null;
        jsCallBean.mResultMap = map;
        jsCallBean.mErrorCode = 0;
        jsCallBean.mRemoteCallTimestamp = System.currentTimeMillis();
        jsCallBean.isUseOldFunc = true;
        if (mWebJsSender != null) mWebJsSender.notifyJs(jsCallBean);
    }

    void registerTempRefreshListener(IWebRefreshParent.RefreshListener listener){
        mTempRefreshListener = listener;
    }

    boolean isHasParent(){
        // True only when the WebView exists and already sits in some parent.
        return mWebView != null && mWebView.getParent() != null;
    }
}
