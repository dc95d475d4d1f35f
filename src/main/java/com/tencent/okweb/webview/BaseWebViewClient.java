/*
 * Base client that BaseWebView installs. It holds the view, plus the offline package and JS module
 * provider that the view passes in through package-private setters. It forwards page-start,
 * page-finish and load-error callbacks to listener lists in the order they were added. Subclasses
 * such as DefaultWebClient read the protected fields to route URLs. clear, called from
 * BaseWebView.destroy, drops the view, the provider and all listeners, and leaves the offline
 * package reference as it is.
 */
package com.tencent.okweb.webview;

import android.graphics.Bitmap;

import com.tencent.okweb.framework.jsmodule.IJsModuleProvider;
import com.tencent.okweb.offline.IOfflinePackage;
import com.tencent.okweb.utils.OkWebLog;
import com.tencent.okweb.webview.listeners.IReceivedError;
import com.tencent.okweb.webview.listeners.OnPageLoadingListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;

/**
 * 对于框架使用的Client的封装
 * <p>由于对应于WebViewClient和WebChromeClient里的回调接口比较多，而且不是所有接口都需要处理。
 * 因此，此处约定Client类只对需要处理的回调方法进行处理</p>
 *
 */
public abstract class BaseWebViewClient extends WebViewClient {

    /**
     * TAG_LOG
     */
    private static final String TAG = "DefaultWebViewClient";

    /**
     * 离线包管理类
     */
    protected IOfflinePackage mOfflinePackage;

    /**
     * JS 通信框架类
     */
    protected IJsModuleProvider mJsModuleProvider;

    /**
     * 获取Webview实例
     */
    protected BaseWebView mWebView;

    private boolean needClearHistory = true;

    /**
     * Listeners are appended without a duplicate check, so a listener added twice is called twice;
     * null listeners are never stored.
     */
    private ArrayList<OnPageLoadingListener> mOnPageLoadingListeners = new ArrayList<>();
    private ArrayList<IReceivedError> mURLReceivedErrors = new ArrayList<>();

    /**
     * 构造函数.
     *
     * @param webView 获取Webview实例
     */
    public BaseWebViewClient(BaseWebView webView) {
        super();
        mWebView = webView;
    }

    /**
     * 设置离线资源加载接口
     *
     * @param offlinePackage 离线包管理类
     */
    final void setOfflinePackage(IOfflinePackage offlinePackage) {
        // Set by BaseWebView.init; the value may be null, so subclasses must check it before use.
        mOfflinePackage = offlinePackage;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        OkWebLog.i(TAG, "shouldOverrideUrlLoading url = " + url);
        // Only logs the URL and keeps the default handling; DefaultWebClient replaces this with
        // its own routing.
        return super.shouldOverrideUrlLoading(view, url);

    }

    @Override
    public void onReceivedError(WebView webview, int err, String description, final String failingUrl) {
        // Listeners run after the default handling, and each one gets the raw error code,
        // description and failing URL.
        super.onReceivedError(webview, err, description, failingUrl);
        for(IReceivedError receivedError : mURLReceivedErrors){
            receivedError.onReceivedErr(err,description,failingUrl);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Listeners receive only the event, not the URL or the favicon.
        for (OnPageLoadingListener listener : mOnPageLoadingListeners) {
            listener.onLoadingPageStart();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        for (OnPageLoadingListener listener : mOnPageLoadingListeners) {
            listener.onLoadingPageComplete();
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView webview, String url, boolean isReload) {
        super.doUpdateVisitedHistory(webview, url, isReload);
        // Asks the current chrome client for the visited history and only logs each URL it
        // returns.
        WebChromeClient webChromeClient = webview.getWebChromeClient();
        if (webChromeClient != null) {
            webChromeClient.getVisitedHistory(new ValueCallback<String[]>() {
                @Override
                public void onReceiveValue(String[] strings) {
                    for (String url : strings) {
                        OkWebLog.i(TAG, "doUpdateVisitedHistory url = " + url);
                    }
                }
            });
        }
    }

    final void setJsModuleProvider(IJsModuleProvider provider) {
        mJsModuleProvider = provider;
    }

    final void addIReceivedErrorListener(IReceivedError listener) {
        if (listener != null) {
            mURLReceivedErrors.add(listener);
        }
    }

    final void addOnPageLoadingListener(OnPageLoadingListener listener) {
        if (listener != null) {
            mOnPageLoadingListeners.add(listener);
        }
    }


    void resetNeedClearHistory() {
        needClearHistory = true;
    }

    public void clear() {
        // After clear, mWebView is null, so subclass code must check it, as DefaultWebClient does
        // before calling loadUrl.
        mWebView = null;
        mJsModuleProvider = null;
        mURLReceivedErrors.clear();
        mOnPageLoadingListeners.clear();
    }

}
