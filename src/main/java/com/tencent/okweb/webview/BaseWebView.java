/*
 * Wraps the smtt WebView so that page loads go through one guarded path. Each constructor runs
 * init, which installs a BaseWebViewClient from createOkWebClient (or a DefaultWebClient), one
 * WebChromeClientProxy, a JavaScript flag interface and an offline package that the client shares.
 * offlineLoadUrl sends a URL to the offline package when offline mode is on and a package exists,
 * and otherwise to loadUrl. After destroy sets mIsDestroying, every load method only logs a
 * warning. Listener and provider setters forward to the client or the proxy, so they take effect
 * only while that object is set.
 */
package com.tencent.okweb.webview;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.tencent.okweb.debug.DebugSetting;
import com.tencent.okweb.framework.core.manager.OkWebManager;
import com.tencent.okweb.framework.jsmodule.IJsModuleProvider;
import com.tencent.okweb.offline.IOfflinePackage;
import com.tencent.okweb.utils.OkWebLog;
import com.tencent.okweb.webview.listeners.ChromeClientListener;
import com.tencent.okweb.webview.listeners.IReceivedError;
import com.tencent.okweb.webview.listeners.OnPageLoadingListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Map;

/**
 * Ok_Web对腾讯X5 Webview的封装类。
 *
 */
public abstract class BaseWebView extends WebView {

    /**
     * 使用Ok_Webview作为Log的TAG
     */
    private static final String TAG = "Ok_WebView_inner";

    /**
     * OkWeb封装的WebChromeClient类
     */
    private WebChromeClientProxy mWebChromeClientProxy;

    /**
     * OkWeb封装的不同类型Web页面的WebViewClient类
     */
    protected BaseWebViewClient mOkWebViewClient;

    /**
     * OkWeb框架使用的离线包类
     */
    private IOfflinePackage mOfflinePackage;

    /**
     * 标识当前WebView是否正在销毁，防止在销毁期间仍然加载Web页面
     */
    private boolean mIsDestroying = false;


    /**
     * When true, canGoBack reports false whatever the history holds; it is changed only through
     * setForbidGoBack.
     */
    private boolean mIsForbidGoBack = false;

    /**
     * 此标志位表示页面是否加载完成，由js设置
     */

    private volatile boolean isFrameLoadFinish = false;

    /**
     * 构造函数
     */
    public BaseWebView(Context context) {
        super(context);
        // init runs inside the superclass constructor chain, so createOkWebClient is called before
        // any subclass field initializers have run.
        init();
    }

    /**
     * 构造函数
     */
    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 构造函数
     */
    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 初始化工作
     */
    private void init() {

        /**
         * 禁用 X5 Webview 和 系统 Webview 原生的 WebChromeClient 类
         */
        setWebChromeClient(null);

        // This subclass hook runs during construction, so it cannot rely on subclass fields; a
        // null result falls back to DefaultWebClient.
        mOkWebViewClient = createOkWebClient();
        if (mOkWebViewClient == null) {
            mOkWebViewClient = new DefaultWebClient(this);
        }

        //监听WebView发生的一系列事件
        setWebViewClient(mOkWebViewClient);

        // The named built-in JavaScript interfaces are removed before any page is loaded.
        safeCheck();
        //降低内存泄漏
        MemoryLeakHelper.disableAccessibility(getContext());

        //注入修改js标志位方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Page script calls __webview_preload.setFrameLoadState to flip isFrameLoadFinish, and
            // destroy removes the same name. Below API 17 nothing is added, so
            // checkJsFrameLoadFinish stays false.
            addJavascriptInterface(new PreloadJavascriptInterface(), "__webview_preload");
        }

        //创建离线包
        mOfflinePackage = OkWebManager.getInstance().getOfflinePackageManager().createOfflinePackage(this);
        // The view and the client hold the same package instance. It may be null here, and
        // offlineLoadUrl then tries to create it again.
        mOkWebViewClient.setOfflinePackage(mOfflinePackage);

    }


    /**
     * 添加页面错误监听回调。按照添加的顺序进行回调。
     *
     * @param listener 页面错误  监听回调
     */
    public final void addIReceivedErrorListener(IReceivedError listener) {
        // mOkWebViewClient is set to null in destroy, so listeners added after that are dropped
        // without notice.
        if (mOkWebViewClient != null) {
            mOkWebViewClient.addIReceivedErrorListener(listener);
        }
    }

    /**
     * 添加页面加载监听回调。按照添加的顺序进行回调。
     *
     * @param listener 页面加载监听回调
     */
    public final void addOnPageLoadingListener(OnPageLoadingListener listener) {
        if (mOkWebViewClient != null) {
            mOkWebViewClient.addOnPageLoadingListener(listener);
        }
    }


    public final void addChromeClientListener(ChromeClientListener listener) {
        // init calls setWebChromeClient(null), which creates the proxy, so this check only fails
        // if construction did not finish.
        if (mWebChromeClientProxy != null) {
            mWebChromeClientProxy.addChromeClientListener(listener);
        }
    }


    /**
     * 设置 jsbridge provider
     *
     * @param provider jsbridge provider
     */
    public final void setJsModuleProvider(IJsModuleProvider provider) {
        if (mOkWebViewClient != null) {
            mOkWebViewClient.setJsModuleProvider(provider);
        }
    }


    public final void setForbidGoBack(boolean isForbid) {
        mIsForbidGoBack = isForbid;
    }

    /**
     * 当前WebView是否正在销毁
     */
    public final boolean isDestroying() {
        return mIsDestroying;
    }

    /**
     * 判断 js frame 是否加载完毕
     *
     * @return 是否加载完毕
     */
    public final boolean checkJsFrameLoadFinish() {
        // setFrameLoadState writes this field on the JavaScript bridge thread; the field is
        // volatile so this read sees the latest value.
        return isFrameLoadFinish;
    }


    /**
     * 加载离线或在线的批量的页面资源统一入口
     *
     * @param url 请求的url
     */
    public void offlineLoadUrl(String url) {
        // Empty URLs and calls after destroy are both logged as ignored. mOkWebViewClient cannot
        // be null inside this branch, because only destroy clears it and destroy also sets
        // mIsDestroying.
        if (!TextUtils.isEmpty(url) && !mIsDestroying) {
            //标记web view尚未加载任何页面
            mOkWebViewClient.resetNeedClearHistory();
            if (!DebugSetting.sDisableOffline && mOfflinePackage == null) {// 如果离线包初始化时无WebView,在此处重新尝试创建。
                mOfflinePackage =
                        OkWebManager.getInstance().getOfflinePackageManager().createOfflinePackage(this);
            }
            if (!DebugSetting.sDisableOffline && mOfflinePackage != null) {
                OkWebLog.i(TAG, "load url with check offline package");
                // The package is reset before each new top-level load, so state from the previous
                // page is not carried over.
                mOfflinePackage.reset();
                mOfflinePackage.loadUrl(url);
            } else {
                loadUrl(url);
            }
        } else {
            OkWebLog.w(TAG, "ignore load url after destroy");
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (!TextUtils.isEmpty(url) && !mIsDestroying) {
            // loadUrlSetting lets a subclass rewrite the URL before the engine sees it; the base
            // class returns it unchanged.
            url = loadUrlSetting(url);
            super.loadUrl(url, additionalHttpHeaders);
        } else {
            OkWebLog.w(TAG, "ignore load url after destroy");
        }
    }

    @Override
    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url) && !mIsDestroying) {
            url = loadUrlSetting(url);
            super.loadUrl(url);
        } else {
            OkWebLog.w(TAG, "ignore load url after destroy");
        }
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // Data loads are guarded only by the destroy flag; they skip the empty check and
        // loadUrlSetting.
        if (!mIsDestroying) {
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        } else {
            OkWebLog.w(TAG, "ignore load url after destroy");
        }
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        if (!mIsDestroying) {
            super.loadData(data, mimeType, encoding);
        } else {
            OkWebLog.w(TAG, "ignore load url after destroy");
        }
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        if (!TextUtils.isEmpty(url) && !mIsDestroying) {
            url = loadUrlSetting(url);
            super.postUrl(url, postData);
        } else {
            OkWebLog.w(TAG, "ignore load url after destroy");
        }
    }

    /**
     * Subclass hook applied by both loadUrl forms and by postUrl, but not by loadData or
     * loadDataWithBaseURL.
     */
    protected String loadUrlSetting(String url) {
        return url;
    }


    @Override
    public final boolean canGoBack() {
        // 如果禁止返回，则不允许后退
        if (mIsForbidGoBack) {
            return false;
        } else {
            return super.canGoBack();
        }
    }

    @Override
    public void setLayerType(int layerType, Paint paint) {
        // getX5WebViewExtension returns null when the system WebView backs this view, and only
        // then is the layer type applied; otherwise the call is dropped. In debug mode a toast
        // names the engine in use.
        if (getX5WebViewExtension() == null) {// 仅在使用系统Webview时设置LayerType
            super.setLayerType(layerType, paint);
            if (DebugSetting.sDebugMode) {
                Toast.makeText(getContext(), "使用系统Webview", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (DebugSetting.sDebugMode) {
                Toast.makeText(getContext(), "使用X5 Webview", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void destroy() {
        // The flag is set first, so any load started during teardown is ignored by the guarded
        // load methods.
        mIsDestroying = true;
        Context context = getContext();
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        removeAllViews();

        removeJavascriptInterface("__webview_preload");
        // 删除js接口“nowConcurrent”,同时停止js的执行
        removeJavascriptInterface("nowConcurrent");
        WebSettings webSetting = getSettings();
        if (webSetting != null) {
            webSetting.setJavaScriptEnabled(false);
        }
        if (mOkWebViewClient != null) {
            // clear drops the client's view, provider and listeners, and nulling the field turns
            // the listener and provider setters into no-ops from here on.
            mOkWebViewClient.clear();
            mOkWebViewClient = null;
        }
        if (mOfflinePackage != null) {
            // The package field keeps its reference, but mIsDestroying stops offlineLoadUrl from
            // using it again.
            mOfflinePackage.destroy();
        }

        // 解除和OkWebView的引用
        setWebViewClient(null);

        // 如果是MutableContextWrapper，则将其基础Context换成ApplicationContext
        if (getContext() instanceof MutableContextWrapper) {
            ((MutableContextWrapper) getContext()).setBaseContext(context.getApplicationContext());
        }

        // From here on, exceptions from the leak cleanup or from super.destroy are logged instead
        // of thrown.
        try {
            // 释放三星内存泄露的问题
            if (Build.BRAND.equalsIgnoreCase("samsung") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                MemoryLeakHelper.clearAccessibilityForSamsung(context.getApplicationContext());
                MemoryLeakHelper.clearDisplayManagerForSamsung(context.getApplicationContext());
            }

            super.destroy();
        } catch (Exception e) {
            OkWebLog.printStackTrace(e);
        }

    }

    @Override
    public final void setWebViewClient(WebViewClient client) {
        // Null clears the client. Any client that is not a BaseWebViewClient is replaced by a new
        // DefaultWebClient, which is not stored in mOkWebViewClient.
        if (null == client) {
            super.setWebViewClient(null);
            return;
        }
        if (!(client instanceof BaseWebViewClient)) {
            client = new DefaultWebClient(this);
        }
        super.setWebViewClient(client);
    }

    @Override
    public final void setWebChromeClient(WebChromeClient client) {
        // The proxy is installed on the engine only once; later calls just change the client it
        // forwards to, so passing null, as init does, leaves the proxy in place.
        if (mWebChromeClientProxy == null) {
            mWebChromeClientProxy = new WebChromeClientProxy();
            super.setWebChromeClient(mWebChromeClientProxy);
        }
        mWebChromeClientProxy.setWebChromeClient(client);
    }

    private void safeCheck() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Remove searchbox interface 防止系统词典注入漏洞
            removeJavascriptInterface("searchBoxJavaBridge_");
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
        }
    }

    /**
     * 创建OkWebClient对象;返回null时使用DefaultWebClient
     */
    protected abstract BaseWebViewClient createOkWebClient();


    private class PreloadJavascriptInterface {


        /**
         * 由js调用，通知OkWeb页面框架的加载状态.
         *
         * @param flag flag
         */
        @JavascriptInterface
        public void setFrameLoadState(boolean flag) {
            OkWebLog.i("LOAD_TAG", "setFrameLoadState: call from js");
            isFrameLoadFinish = flag;
        }

    }

}
