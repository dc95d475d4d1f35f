/*
 * Holds two lists of pre-created WebViewBeans: a plain pool and a frame pool, whose head bean can
 * be loaded in the background with the frame URL. getWebViewBean hands out a bean synchronously
 * through the listener. It uses the frame pool only when the frame URL has a _bid and that offline
 * package is ready. offer puts one new bean into an empty pool and posts loadFrame as a delayed UI
 * task. releaseWebViewBean takes used beans back, and clear destroys everything. Each fetch and
 * each clear removes the pending loadFrame runnable, so the frame only loads when no fetch comes
 * within the delay.
 */
package com.tencent.okweb.webview.strategy;

import android.content.MutableContextWrapper;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.okweb.framework.core.manager.OkWebManager;
import com.tencent.okweb.thread.OkWebThread;
import com.tencent.okweb.utils.OkWebLog;
import com.tencent.okweb.utils.OkWebUtil;
import com.tencent.okweb.webview.BaseWebView;
import com.tencent.okweb.webview.DefaultWebViewCreator;
import com.tencent.okweb.webview.IWebViewCreator;

import java.util.ArrayList;

public class WebViewPool implements OkWebThread.HandlerKey {
    private static final String TAG = "WebClient|WebViewPool";
    /**
     * 使用普通队列加载
     */
    public static final int FROM_COMMON_QUEUE = 0;
    /**
     * 从已加载h5框架的队列获取
     */
    public static final int FROM_LOAD_FRAME_QUEUE = 1;

    /**
     * 负责创建WebView的实体类
     */
    private IWebViewCreator mWebViewCreator;

    /**
     * web加载框架地址
     */
    private String mWebFrameUrl;

    /**
     * web加载框架是否合法（仅用作加载框架逻辑）
     */
    private boolean mWebFrameUrlOk = false;

    /**
     * 延迟加载web加载框架的runnable
     */
    private Runnable mLoadFrameRunnable = new Runnable() {
        @Override
        public void run() {
            loadFrame();
        }
    };

    /**
     * web加载框架业务ID
     */
    private String mFrameBid = null;


 	/**
     * webView缓存池，注意，此处是用list，因为可能会有多个不同webView缓存
     */
    private ArrayList<WebViewBean> mWebViewPool = new ArrayList<>(1);

    /**
     * 缓存，已经加载过offline资源的池子
     */
    private ArrayList<WebViewBean> mLoadedFramePool = new ArrayList<>(1);

    /**
     * 是否存在对应的H5框架
     */
    private boolean isJsFrameExist;

    /**
     * 构建
     * @param creator 负责创建WebView的实体类
     * @param webFrameUrl 需要加载的web加载框架地址
     */
    public WebViewPool(IWebViewCreator creator, String webFrameUrl) {
        mWebViewCreator = creator;
        mWebFrameUrl = webFrameUrl;
        mWebFrameUrlOk = !TextUtils.isEmpty(mWebFrameUrl) && (mWebFrameUrl.contains("http://") || mWebFrameUrl.contains("https://"));
        if (mWebFrameUrlOk) {
            Uri uri = Uri.parse(mWebFrameUrl);
            mFrameBid = uri.getQueryParameter("_bid");
        }
        mWebFrameUrlOk = !TextUtils.isEmpty(mFrameBid);
        mWebViewPool.add(buildWebViewBean());
        mLoadedFramePool.add(buildWebViewBean());
    }

    /**
     * 获取响应的WebBean（会根据是否需要h5加载框架，获取对应WebBean）
     */
    public void getWebViewBean(boolean isUseLoadFrame, FetchWebViewListener listener) {
        // Stops a pending frame load from starting while beans are being taken out; offer posts it
        // again.
        OkWebThread.removeUITask(this, mLoadFrameRunnable);
        if (isUseLoadFrame && canUseWebFrame()) {
            getBeanLoad(listener);
        } else {
            getBeanNoLoad(listener);
        }
    }

    /**
     * 从普通队列中获取
     */
    private void getBeanNoLoad(FetchWebViewListener listener) {
        // The listener is called exactly once on every path, always with hasLoadUiJs false. Any
        // empty, null, faulty or failing case yields a freshly built bean.
        try {
            if (mWebViewPool.size() < 1) {
                OkWebLog.i(TAG, "getBeanNoLoad, list is null, just create");
                listener.onFetch(buildWebViewBean(), false, FROM_COMMON_QUEUE);
                return;
            }
            // The bean leaves the pool; the pool stays empty until offer or releaseWebViewBean
            // refills it.
            WebViewBean webViewBean = mWebViewPool.remove(0);
            if (webViewBean == null) {
                OkWebLog.i(TAG, "getBeanNoLoad no cache, just create");
                listener.onFetch(buildWebViewBean(), false, FROM_COMMON_QUEUE);
                return;
            }
            // A bean without a WebView is unusable, so it is replaced by a new one.
            if (webViewBean.webView == null) {
                OkWebLog.i(TAG, "getBeanNoLoad use cache, entity has fault, recreate webView");
                destroyBean(webViewBean);
                webViewBean = buildWebViewBean();
            }
            listener.onFetch(webViewBean, false, FROM_COMMON_QUEUE);
        } catch (Exception e) {
            OkWebLog.e(TAG, "getBeanNoLoad exception, " + e);
            listener.onFetch(buildWebViewBean(), false, FROM_COMMON_QUEUE);
        }
    }

    /**
     * 从带加载frame队列中获取
     */
    private void getBeanLoad(FetchWebViewListener listener) {
        // Five outcomes: empty or null gives a new bean, a faulty bean gives a new bean, a bean
        // with no frame loaded is handed out as a blank WebView, a frame still loading falls back
        // to the plain pool, and only a finished frame reports true.
        try {
            if (mLoadedFramePool.size() < 1) {
                OkWebLog.i(TAG, "getBeanLoad, cache list is null, just create");
                listener.onFetch(buildWebViewBean(), false, FROM_LOAD_FRAME_QUEUE);
                return;
            }
            WebViewBean preLoadedWebBean = mLoadedFramePool.remove(0);
            if (preLoadedWebBean == null) {
                OkWebLog.i(TAG, "getBeanLoad no cache, just create");
                listener.onFetch(buildWebViewBean(), false, FROM_LOAD_FRAME_QUEUE);
                return;
            }
            if (preLoadedWebBean.webView == null) {
                OkWebLog.i(TAG, "getBeanLoad use cache, entity has fault, recreate webView");
                destroyBean(preLoadedWebBean);
                listener.onFetch(buildWebViewBean(), false, FROM_LOAD_FRAME_QUEUE);
                return;
            }
            // isLoadHFrame false means loadFrame never ran on it, so it is an ordinary empty
            // WebView.
            if (!preLoadedWebBean.isLoadHFrame) {
                OkWebLog.i(TAG, "getBeanLoad, not load h5 frame");
                //尚未加载h5
                listener.onFetch(preLoadedWebBean, false, FROM_LOAD_FRAME_QUEUE);
                return;
            }
            // The frame is still loading. The bean is put back in the frame pool, and a
            // bean from the plain pool is handed out instead, reported as FROM_COMMON_QUEUE.
            if (!preLoadedWebBean.webView.checkJsFrameLoadFinish()) {
                OkWebLog.i(TAG, "getBeanLoad, load h5 frame is not finish, just call getBeanNoLoad");
                //h5未加载完成
                mLoadedFramePool.add(0, preLoadedWebBean);
                getBeanNoLoad(listener);
                return;
            }
            //有可用h5缓存
            listener.onFetch(preLoadedWebBean, true, FROM_LOAD_FRAME_QUEUE);
        } catch (Exception e) {
            OkWebLog.e(TAG, "getBeanLoad exception, " + e);
            //注意此处还是要用buildWebViewBean()构建新的，否则会出现空对象
            listener.onFetch(buildWebViewBean(), false, FROM_LOAD_FRAME_QUEUE);
        }
    }

    /**
     * 添加元素到池子前通过参数的标示，决定是否加入到意义缓存池子中（但是需要注意的是，加载过内容的池子只能保存一个对象，否则会出问题）
     * @param isUseLoadFrame true：放到加载过Frame的加缓存
     */
    public void offer(boolean isUseLoadFrame, long loadJsFrameInterval) {
        // A bean is added only when the chosen pool is empty, so repeated offers do not grow it.
        // The frame load is scheduled whichever pool was chosen.
        ArrayList<WebViewBean> pool;
        if (isUseLoadFrame) {
            pool = mLoadedFramePool;
        } else {
            pool = mWebViewPool;
        }
        if (pool.size() < 1) {
            pool.add(buildWebViewBean());
        }
        // 若时间小于等于0，则使用默认
        if (loadJsFrameInterval <= 0) {
            // For example, an interval of 0 or -5 becomes 2000 ms.
            loadJsFrameInterval = DEFAULT_LOAD_FRAME_INTERVAL;
        }
        // 满足条件，延时加载h5加载器
        if (mWebFrameUrlOk && needLoadWebFrame()) {
            OkWebThread.postDelayedUITask(this, mLoadFrameRunnable, loadJsFrameInterval);
        }
    }

    /**
     * 是否需要加载web加载模块（注意此处需要满足几个条件）
     * 1、存在加载的地址 2、存在一个WebView 3、该WebView没有加载过web加载模块
     * @return 是否需要加载
     */
    private boolean needLoadWebFrame() {
        // Only the head bean is checked, because loadFrame loads only index 0.
        if (mLoadedFramePool == null || mLoadedFramePool.size() < 1) {
            return false;
        }
        WebViewBean useLoadJsBean = mLoadedFramePool.get(0);
        return useLoadJsBean != null && useLoadJsBean.webView != null && !useLoadJsBean.isLoadHFrame;
    }

    /**
     * 是否支持h5加载框架
     */
    private boolean canUseWebFrame() {
        // A ready result is cached in isJsFrameExist. A not-ready result is asked again on each
        // call, so a package that arrives later is picked up.
        if (!mWebFrameUrlOk) {
            return false;
        }
        if (isJsFrameExist) {
            return true;
        }
        return isJsFrameExist = OkWebManager.getInstance().getOfflinePackageManager().isOfflinePackageReady(mFrameBid);
    }

    /**
     * 延迟加载h5加载框架
     */
    private void loadFrame() {
        //加载有静默加载框架的WebView
        WebViewBean localWebBean = mLoadedFramePool.get(0);
        // isLoadHFrame is set before loading so needLoadWebFrame and later runs skip this bean.
        // Appending "&_t=" is valid because a valid frame URL always has a _bid query.
        if (localWebBean != null && localWebBean.webView != null && !localWebBean.isLoadHFrame) {
            // 此处加一个时间戳，保证每次都会重新加载一次
            localWebBean.isLoadHFrame = true;
            String url = mWebFrameUrl + "&_t=" + System.currentTimeMillis();
            localWebBean.webView.offlineLoadUrl(url);
        }
    }

    /**
     * 创建一个WebViewBean
     */
    private WebViewBean buildWebViewBean() {
        // isLoadHFrame keeps its default, so a new bean counts as having no frame loaded.
        WebViewBean bean = new WebViewBean();
        bean.webView = createWebView();
        bean.hasLoadUrl = false;
        return bean;
    }

    /**
     * 创建WebView
     */
    public BaseWebView createWebView() {
        // Falls back to DefaultWebViewCreator when none was given, and always builds with the
        // Application context.
        if (mWebViewCreator == null) {
            mWebViewCreator = new DefaultWebViewCreator();
        }
        return mWebViewCreator.createWebView(OkWebManager.getInstance().getApplication());
    }

    /**
     * 释放一个WebViewBean，如果是加载好h5框架的bean，则放到加载frame缓存中，否则放到普通缓存中
     * @param beanLoadedFrame 加载过h5 frame的缓存
     */
    public void releaseWebViewBean(WebViewBean bean, boolean beanLoadedFrame) {
        // Null is ignored and a bean without a WebView is only cleared. Otherwise the WebView's
        // MutableContextWrapper is moved to the application context so the pooled view stops
        // referring to the page's context. Both flags are reset, so a bean returned to the frame
        // pool gets the frame loaded again when it reaches the head.
        if (bean == null) {
            return;
        }

        try {
            if (bean.webView == null) {
                destroyBean(bean);
                return;
            }
            if (bean.webView.getContext() instanceof MutableContextWrapper) {
                MutableContextWrapper contextWrapper = (MutableContextWrapper) bean.webView.getContext();
                contextWrapper.setBaseContext(contextWrapper.getApplicationContext());
            }
            bean.hasLoadUrl = false;
            bean.isLoadHFrame = false;
            boolean result = false;
            // 加入缓存队列
            if (beanLoadedFrame) {
                result = mLoadedFramePool.add(bean);
            } else {
                result = mWebViewPool.add(bean);
            }
            // 若不能加入到缓存池子
            if (!result) {
                destroyBean(bean);
            }
        } catch (Exception e) {
            OkWebLog.e(TAG, "releaseWebViewBean exception, bean is " + bean + ", e is " + e);
            // An IllegalArgumentException leaves the bean undestroyed; any other exception
            // destroys it.
            if (e instanceof IllegalArgumentException) {
                return;
            }
            destroyBean(bean);
        }
    }

    public void clear() {
        // Cancels the pending frame load first, then destroys every bean in both lists. Both pools
        // stay empty until offer or releaseWebViewBean adds to them.
        OkWebThread.removeUITask(this, mLoadFrameRunnable);
        if (mWebViewPool != null) {
            for (WebViewBean bean : mWebViewPool) {
                if (bean != null) {
                    destroyBean(bean);
                }
            }
            mWebViewPool.clear();
        }
        if (mLoadedFramePool != null) {
            for (WebViewBean bean : mLoadedFramePool) {
                if (bean != null) {
                    destroyBean(bean);
                }
            }
            mLoadedFramePool.clear();
        }
    }

    /**
     * webView is nulled after destruction, which is what the fetch paths test to spot a faulty
     * bean.
     */
    private void destroyBean(WebViewBean bean) {
        if (bean == null) {
            return;
        }
        OkWebUtil.destroyWebView(bean.webView);
        bean.webView = null;
    }

    /**
     * fromQueue is FROM_COMMON_QUEUE or FROM_LOAD_FRAME_QUEUE; callers pass it back to offer to
     * refill the same pool.
     */
    public interface FetchWebViewListener {
        /**
         * 获取WebViewBean后的回调函数
         * @param webViewBean Bean
         * @param hasLoadUiJs 是否存在可用的已加载h5框架
         */
        void onFetch(WebViewBean webViewBean, boolean hasLoadUiJs, int fromQueue);
    }

    /**
     * Delay in milliseconds that offer uses when it is given a non-positive interval.
     */
    private static final long DEFAULT_LOAD_FRAME_INTERVAL = 2000;
}
