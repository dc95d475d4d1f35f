/*
 * Base strategy that takes a WebViewBean from the shared WebViewPool and loads a page into it.
 * loadWebViewBean must run before go. Its listener stores the bean, whether a finished frame came
 * with it, and its source queue. go then loads the URL either with offlineLoadUrl or, when a
 * finished frame is present and preload JS exists for the _bid, by calling window.__startLoad
 * inside the loaded frame. Every path that loads ends by calling offer to refill the pool the bean
 * came from.
 */
package com.tencent.okweb.webview.strategy;

import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.tencent.okweb.debug.DebugSetting;
import com.tencent.okweb.framework.config.PreloadConfig;
import com.tencent.okweb.framework.core.manager.OkWebManager;
import com.tencent.okweb.framework.interceptor.Interceptor;
import com.tencent.okweb.framework.interceptor.InterceptorImpl;
import com.tencent.okweb.framework.loadstrategy.BaseStrategy;
import com.tencent.okweb.report.Report;
import com.tencent.okweb.utils.OkWebLog;
import com.tencent.okweb.utils.OkWebUrlUtil;
import com.tencent.okweb.webview.BaseWebView;

import java.util.List;

public abstract class WebViewStrategy extends BaseStrategy {

    /**
     * 是否使用了静默加载框架
     */
    private boolean isUseLoadFrame = false;

    /**
     * 从哪个队列拿到的缓存（默认是-1是保证在某些情况下没有更新该参数）
     */
    int mFromQueue = -1;

    /**
     * Set only by the fetch listener and cleared by destroy(); its hasLoadUrl flag records whether
     * a load was issued.
     */
    protected WebViewBean mWebViewBean;
    /**
     * The _bid of the constructor URL; go uses it to look up the preload JS.
     */
    private String mBid;

    /**
     * A null config is replaced by the default config, so mPreloadConfig is never null here.
     */
    public WebViewStrategy(PreloadConfig preloadConfig, String url) {
        this.mPreloadConfig = preloadConfig == null ? PreloadConfig.getDefaultConfig() : preloadConfig;
        mUrl = url;
        if (url != null) {
            Uri uri = Uri.parse(url);
            mBid = uri.getQueryParameter("_bid");
        }
    }

    /**
     * Only drops the reference; the WebView is not destroyed or returned to the pool.
     */
    public void destroy() {
        mWebViewBean = null;
    }

    @Override
    public BaseWebView getWebView() {
        if (mWebViewBean != null) {
            return mWebViewBean.webView;
        }
        return null;
    }

    @Override
    public void setLoadUrlState(boolean isSuccess) {
        if (mWebViewBean != null) {
            mWebViewBean.hasLoadUrl = isSuccess;
        }
    }

    @Override
    public boolean needReload() {
        // With no bean this is false, so a missing bean never asks for a reload.
        return mWebViewBean != null && mWebViewBean.hasLoadUrl == false;
    }

    /**
     * @param isUseLoadFrame 是否使用静默加载框架进行加载
     * @param url            目标url，业务的入口url，可能为空
     */
    public final void loadWebViewBean(boolean isUseLoadFrame, String url) {
        OkWebLog.i("LOAD_TAG", "loadWebViewBean start, url is " + mUrl);
        // The frame queue is requested only if the caller wants it and checkUsePreloadFrame
        // accepts the URL. The pool calls the listener before returning, so mWebViewBean is set
        // when this method ends.
        boolean isUseUIJs = isUseLoadFrame;
        if (isUseLoadFrame) {
            isUseUIJs = checkUsePreloadFrame(url);
        }
        OkWebManager.getInstance().getWebViewPool().getWebViewBean(isUseUIJs, new WebViewPool.FetchWebViewListener() {
            @Override
            public void onFetch(WebViewBean webViewBean, boolean hasLoadUiJs, int fromPool) {
                OkWebLog.i("LOAD_TAG", "loadWebViewBean end, url is " + mUrl);
                mWebViewBean = webViewBean;
                WebViewStrategy.this.isUseLoadFrame = hasLoadUiJs;
                mFromQueue = fromPool;
            }
        });
    }

    protected boolean checkUsePreloadFrame(String url) {
        boolean isUseLoadFrame = !DebugSetting.sDisableOffline && url != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH;
        OkWebLog.i("WebStrategy", "checkUsePreloadFrame: 0, isUseLoadFrame is " + isUseLoadFrame);
        if (!isUseLoadFrame) {
            return false;
        }
        Uri uri = Uri.parse(url);
        boolean needsUsePreloadFrame = "1".equals(uri.getQueryParameter("_webviewpreload"));
        // Reported whenever the flag is 1, even if a later gate rejects the URL.
        if (needsUsePreloadFrame) {
            Report.with(OkWebManager.getInstance().getReport())
                    .setModule("webview")
                    .setAction("needsUsePreload")
                    .send(true);
        }
        String bizId = uri.getQueryParameter("_bid");
        isUseLoadFrame = needsUsePreloadFrame && bizId != null;
        OkWebLog.i("WebStrategy", "checkUsePreloadFrame: 1, isUseLoadFrame is " + isUseLoadFrame);
        if (!isUseLoadFrame) {
            return false;
        }
        String jsConfig = OkWebManager.getInstance().getOfflinePackageManager().getPreloadJsConfig(bizId);
        isUseLoadFrame = jsConfig != null;
        OkWebLog.i("WebStrategy", "checkUsePreloadFrame: 2, isUseLoadFrame is " + isUseLoadFrame);
        return isUseLoadFrame;
    }

    @Override
    public final void go(String url, List<Interceptor> interceptors) {
        OkWebLog.i("LOAD_TAG", "start load page");
        // Without a usable bean nothing is loaded and offer is not called.
        if (mWebViewBean == null || mWebViewBean.webView == null) {
            OkWebLog.i("LOAD_TAG", "can not load page");
            setLoadUrlState(false);
            return;
        }

        if (interceptors != null && interceptors.size() > 0) {
            new InterceptorImpl(interceptors, 0).proceed(url);
        }

        // 补充cookie
        OkWebManager.getInstance().getOkWebCookie().plant(url);

        // 获取下次加载js框架的间隔
        long loadJsFrameInterval = getNextLoadJsFrameInterval();

        // 开启并发加载功能，拦截URL
        if (isUseConcurrentLoad) {
            // The URL is registered here before addTime changes its _t parameter.
            OkWebManager.getInstance().getNowConcurrentMgr().interceptURL(mWebViewBean.webView, url);
        }
        // 添加时间
        url = addTime(url);
        // A bean without a finished frame is loaded directly. When mFromQueue is -1 or
        // FROM_COMMON_QUEUE, offer refills the plain pool.
        if (!isUseLoadFrame) {
            OkWebLog.i("LOAD_TAG", "isUseLoadFrame is false, just loadUrl");
            loadUrl(url);
            // 标注url已加载
            setLoadUrlState(true);
            // 若使用了加载过h5 Frame
            OkWebManager.getInstance().getWebViewPool().offer(mFromQueue == WebViewPool.FROM_LOAD_FRAME_QUEUE, loadJsFrameInterval);
            return;
        }
        // The JS is looked up again by mBid; if it is gone, the page falls back to a plain load.
        String js = OkWebManager.getInstance().getOfflinePackageManager().getPreloadJsConfig(mBid);
        if (js == null) {
            OkWebLog.i("LOAD_TAG", "mBizJsCode is null, just loadUrl");
            loadUrl(url);
            setLoadUrlState(true);
            OkWebManager.getInstance().getWebViewPool().offer(mFromQueue == WebViewPool.FROM_LOAD_FRAME_QUEUE, loadJsFrameInterval);
            return;
        }
        OkWebLog.i("LOAD_TAG", "parseLoadFinish: use js inject");
        // 使用注入js的方式
        injectJs(js, url);
        // 若使用了加载过h5 Frame
        OkWebManager.getInstance().getWebViewPool().offer(mFromQueue == WebViewPool.FROM_LOAD_FRAME_QUEUE, loadJsFrameInterval);
    }


    private void injectJs(String jsCode, String url) {
        // Only the URL is escaped; jsCode is placed verbatim between single quotes. hasLoadUrl
        // becomes true as soon as the script is sent.
        String JS_SCRIPT = "window.__startLoad('" + escapeJsString(url) + "','" + jsCode + "')";
        mWebViewBean.webView.evaluateJavascript(JS_SCRIPT, null);
        setLoadUrlState(true);
        if (DebugSetting.sDebugMode) {
            Toast.makeText(OkWebManager.getInstance().getApplicationContext(), "使用注入JS方式", Toast.LENGTH_SHORT).show();
        }

        Report.with(OkWebManager.getInstance().getReport())
                .setModule("webview")
                .setAction("useLoadedFrame")
                .send(true);
    }

    /**
     * 转义后可安全放入单引号包裹的js字符串中
     */
    private static String escapeJsString(String value) {
        // Backslashes are escaped first so the ones added later are not doubled; a'b\c becomes
        // a\'b\\c.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    private void loadUrl(String url) {
        if (mWebViewBean == null || mWebViewBean.webView == null) {
            setLoadUrlState(false);
            return;
        }
        mWebViewBean.webView.offlineLoadUrl(url);
        setLoadUrlState(true);
        if (DebugSetting.sDebugMode) {
            Toast.makeText(OkWebManager.getInstance().getApplicationContext(), "使用loadUrl方式", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * "p?x=1&_t=3" becomes "p?x=1&_t=<now>"; a URL without "&_t=" gets a new _t parameter
     * appended.
     */
    private String addTime(String url) {
        if (url != null) {
            long now = System.currentTimeMillis();
            if (url.contains("&_t=")) {
                url = url.replaceAll("(_t=[^&]*)", "_t=" + now);
            } else {
                url = OkWebUrlUtil.addParamToUrl(url, "_t=" + now);
            }
        }
        return url;
    }


    /**
     * 获取下次加载js框架的间隔
     * @return 延迟加载的时间，小于等于0时使用默认间隔
     */
    protected long getNextLoadJsFrameInterval() {
        // Subclasses may override this; returning 0 makes offer use its 2000 ms default.
        return 0;
    }


    @Override
    public boolean needRebindWebView() {
        // The base strategy always rebinds; PreloadStrategy can skip it for an already loaded
        // page.
        return true;
    }
}
