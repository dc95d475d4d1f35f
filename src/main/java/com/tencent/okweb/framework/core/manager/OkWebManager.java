/*
 * Process-wide singleton that turns an OkWebConfiguration into shared services: an offline package
 * manager, a WebView pool, a preload client pool, a CGI data manager and a cookie wrapper. init
 * must run before the getters are used. Before that, getters that read mConfiguration throw
 * NullPointerException and the others return null. Only the first init call does anything, because
 * later calls return early. X5 kernel setup is posted to the logic thread and finishes
 * asynchronously. destroy empties the two pools but leaves isInit set, so init cannot rebuild
 * them.
 */
package com.tencent.okweb.framework.core.manager;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.tencent.okweb.cookie.OkWebCookie;
import com.tencent.okweb.debug.DebugSetting;
import com.tencent.okweb.framework.config.PreloadConfig;
import com.tencent.okweb.framework.core.adapter.IFactory;
import com.tencent.okweb.framework.core.client.PreloadWebClientPool;
import com.tencent.okweb.framework.jsmodule.IJsModuleProviderCreator;
import com.tencent.okweb.framework.loadstrategy.StrategyCreator;
import com.tencent.okweb.offline.OfflinePackageManager;
import com.tencent.okweb.report.IReport;
import com.tencent.okweb.thread.OkWebThread;
import com.tencent.okweb.utils.OkWebLog;
import com.tencent.okweb.webview.preloadcgi.CGIDataManager;
import com.tencent.okweb.webview.preloadcgi.ICGILoader;
import com.tencent.okweb.webview.strategy.WebViewPool;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

public class OkWebManager {

    private static final String TAG = "OkWebManager";

    /**
     * Stays false until the X5 SDK calls onCoreInitFinished on the posted setup task; nothing in
     * this class resets it.
     */
    public static boolean X5_INIT_OK = false;

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static OkWebManager mInstance = new OkWebManager();

    private OkWebConfiguration mConfiguration;

    //webview 池
    private WebViewPool mWebViewPool;

    //预加载client池
    private PreloadWebClientPool mPreloadWebClientPool;

    //webview 预取接口
    private CGIDataManager mNowConcurrentMgr;

    private OkWebCookie mOkWebCookie;


    private OfflinePackageManager mOfflinePackageManager;

    /**
     * Set to true before the rest of init runs and never reset, not even by destroy.
     */
    private boolean isInit = false;

    private OkWebManager() {
    }

    public void init(OkWebConfiguration cfg) {
        OkWebLog.i(TAG, "OkWebManager: call init, isInit is " + isInit);
        if (isInit) {
            return;
        }
        OkWebLog.i(TAG, "OkWebManager: call init, run");
        isInit = true;
        // The thread helper is initialised first because initX5 on the next line posts its work to
        // the logic thread.
        OkWebThread.init();
        // Reads cfg directly because mConfiguration is only assigned on the following line.
        initX5(cfg.mApplication.getApplicationContext());
        this.mConfiguration = cfg;
        //初始化离线管理器
        this.mOfflinePackageManager = new OfflinePackageManager(mConfiguration.mOffline);
        this.mOfflinePackageManager.init();
        //初始化 webview 池子
        this.mWebViewPool = new WebViewPool(cfg.mWebViewCreator, mConfiguration.mWebFrameUrl);
        //初始化预加载管理器
        this.mPreloadWebClientPool = new PreloadWebClientPool();
        this.mNowConcurrentMgr = new CGIDataManager();
        this.mOkWebCookie = new OkWebCookie(mConfiguration.mCookie);
        OkWebLog.i(TAG, "OkWebManager: call init, run end");
    }

    /**
     * Runs on the logic thread, not the caller's, in this order: apply TBS settings, start the X5
     * environment, then force the system WebView if disabled or if the API level is too low.
     */
    private void initX5(final Context context) {
        OkWebThread.postLogicTask(new Runnable() {
            @Override
            public void run() {
                //设置快速加载模式
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("use_speedy_classloader", true);

                QbSdk.initTbsSettings(map);

                // Catching Throwable means a failing X5 init is only logged, and the disable
                // checks below still run.
                try {
                    QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {
                        @Override
                        public void onViewInitFinished(boolean success) {
                            //x5内核初始化完成的回调
                        }
                        @Override
                        public void onCoreInitFinished() {
                            X5_INIT_OK = true;
                        }
                    });
                } catch (Throwable e) {
                    OkWebLog.printStackTrace(e);
                }

                // When the user disabled X5, the system WebView is forced and the method returns
                // early, which skips the API-level check.
                if (DebugSetting.sDisableX5) {
                    OkWebLog.i(TAG, "user set disable x5");
                    QbSdk.forceSysWebView();
                    return;
                }

                // Any device at API 17 or below is always put on the system WebView.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    QbSdk.forceSysWebView();
                    OkWebLog.i(TAG, "disable x5 with low api level");
                }
            }
        });
    }

    public static OkWebManager getInstance() {
        return mInstance;
    }

    public WebViewPool getWebViewPool() {
        return mWebViewPool;
    }

    public Application getApplication() {
        // Throws NullPointerException if called before init, because mConfiguration is still null.
        return mConfiguration.mApplication;
    }

    public Context getApplicationContext() {
        return mConfiguration.mApplication.getApplicationContext();
    }

    public PreloadWebClientPool getPreloadWebClientPool() {
        return mPreloadWebClientPool;
    }

    public void preload(StrategyCreator creator, PreloadConfig config, String url) {
        // Before init the pool is null, so preloading is silently skipped.
        if (mPreloadWebClientPool != null) {
            mPreloadWebClientPool.preload(creator, config, url);
        }
    }

    public IReport getReport() {
        return mConfiguration.mReport;
    }


    public OkWebCookie getOkWebCookie() {
        return mOkWebCookie;
    }

    public CGIDataManager getNowConcurrentMgr() {
        return mNowConcurrentMgr;
    }


    public ICGILoader getCGILoader() {
        return mConfiguration.mCgiLoader;
    }

    public IFactory getWebAdapterFactory() {
        return mConfiguration.mFactory;
    }

    public IJsModuleProviderCreator getJsModuleProviderCreator() {
        return mConfiguration.mJsModuleProviderCreator;
    }

    public OfflinePackageManager getOfflinePackageManager() {
        return mOfflinePackageManager;
    }

    /**
     * Only empties the pools. The pool objects, the other managers and isInit stay in place, so
     * getters keep returning the same instances.
     */
    public void destroy() {
        if (mWebViewPool != null) {
            mWebViewPool.clear();
        }
        if (mPreloadWebClientPool != null) {
            mPreloadWebClientPool.clear();
        }
    }
}
