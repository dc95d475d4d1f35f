/*
 * Connects the framework's BaseWebAdapter lifecycle to a single WebViewBinding. createBinding
 * creates the binding lazily, and onActivityCreate then places its WebView in the container.
 * Pause, resume, destroy, key, back, refresh, visibility and JS-module requests are forwarded to
 * the binding. Every forward checks the binding for null, so calls made after a destroy do
 * nothing. createBinding must run before onActivityCreate, or the WebView is never added.
 */
package com.tencent.okweb.webview.adapter;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.okweb.framework.binding.IBinding;
import com.tencent.okweb.framework.core.adapter.BaseWebAdapter;
import com.tencent.okweb.framework.jsmodule.IJsModuleProvider;
import com.tencent.okweb.framework.widget.IWebInstance;
import com.tencent.okweb.framework.widget.IWebRefreshParent;
import com.tencent.okweb.utils.OkWebLog;

public class WebViewAdapter extends BaseWebAdapter {

    private static final String TAG = "WebViewAdapter";

    /**
     * Set by createBinding and cleared by both destroy paths.
     */
    private WebViewBinding mWebViewBinding;
    /**
     * Built lazily by getWebInstance.
     */
    private WebViewInstance mWebInstance;

    @Override
    public IBinding createBinding(String data) {
        // Repeated calls return the same binding. The data argument is not used.
        if (mWebViewBinding == null) {
            mWebViewBinding = new WebViewBinding();
        }
        return mWebViewBinding;
    }

    @Override
    public void onActivityCreate(Activity context) {
        super.onActivityCreate(context);
        if (mWebViewBinding == null) {
            OkWebLog.e(TAG, "onActivityCreate: wtf, WebView Binding is null, return");
            return;
        }
        // The binding must already have its container from bindWebParent. Otherwise addWebView
        // only logs and returns.
        mWebViewBinding.addWebView();
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        if (mWebViewBinding != null) {
            mWebViewBinding.onPause();
        }
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        if (mWebViewBinding != null) {
            mWebViewBinding.onResume();
        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (mWebViewBinding != null) {
            mWebViewBinding.onDestroy();
            // Nulling the field turns later lifecycle, key and refresh calls into no-ops.
            mWebViewBinding = null;
        }
        mActivity = null;
    }

    @Override
    public void onDestroyWithoutWeb() {
        super.onDestroyWithoutWeb();
        if (mWebViewBinding != null) {
            // Unlike onActivityDestroy, this path leaves mActivity set and resets the WebView
            // rather than destroying it.
            mWebViewBinding.onDestroyWithoutWeb();
            mWebViewBinding = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // mBackBtnCallBack comes from the base class. An empty value makes the binding return
        // false, so the key falls through to normal handling.
        return mWebViewBinding != null && mWebViewBinding.onKeyDown(keyCode, mBackBtnCallBack);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only after the WebView actually stepped back in its history.
        return mWebViewBinding != null && mWebViewBinding.canProcessBackPress();
    }

    public void registerTempRefreshListener(IWebRefreshParent.RefreshListener listener){
        if (mWebViewBinding == null) return;
        // A temporary listener is stored only while the WebView has no parent. addWebView later
        // installs it on the refresh layout and then drops it.
        if (!mWebViewBinding.isHasParent()) {
            mWebViewBinding.registerTempRefreshListener(listener);
        }
    }

    @Override
    public void refreshPage(String refreshUrl) {
        if (mWebViewBinding != null) {
            mWebViewBinding.refresh(refreshUrl);
        }
    }

    @Override
    public void closePullRefresh() {
        if (mWebViewBinding == null) return;
        View refreshParent = mWebViewBinding.getRefreshParent();
        // getRefreshParent returns only views that implement IWebRefreshParent, which is why this
        // cast holds.
        if (refreshParent == null) return;
        ((IWebRefreshParent) refreshParent).setEnableRefresh(false);
    }

    @Override
    public IWebInstance getWebInstance() {
        // Cached after the first successful call, wrapping the WebView the binding held at that
        // moment. Stays null while there is no binding.
        if (mWebInstance == null) {
            if (mWebViewBinding != null) {
                mWebInstance = new WebViewInstance(mWebViewBinding.getWebView());
            }
        }
        return mWebInstance;
    }

    @Override
    public View getRefreshWebParent() {
        if (mWebViewBinding != null) {
            return mWebViewBinding.getRefreshParent();
        }
        return null;
    }

    @Override
    public void notifyVisibleChange(int newState) {
        // Without a callback map nothing is sent. A missing "visibilitychange" entry passes a null
        // callback name on to the binding.
        if (mCallbackMap == null) return;

        String callbackFun = mCallbackMap.get("visibilitychange");
        if (mWebViewBinding != null) {
            mWebViewBinding.notifyVisibleChange(newState, callbackFun);
        }
    }

    @Override
    public void bindJSModuleProvider(IJsModuleProvider moduleProvider) {
        if (mWebViewBinding != null) {
            mWebViewBinding.setJSModuleProvider(moduleProvider);
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public int getWebType() {
        return 0;
    }

}
