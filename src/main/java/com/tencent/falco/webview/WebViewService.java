/*
 * Implements IWebViewService as the setup point for the web-container layer. onLoad captures the
 * two contexts and creates the JSPluginManager, and setConfig stores the configuration and, unless
 * it asks for manual start, runs initManually. initManually wires the offline store, OkWebManager
 * and FalcoReactMgr once. Plugin classes, the cookie maintainer, layout ids and the title config
 * sit in fields that later calls read: openWebActivity passes layouts and title config as Intent
 * extras, and each JS module provider built by OkWeb shares the plugin manager and event
 * dispatcher. onLoad must run before setConfig, because init uses both contexts and the plugin
 * manager.
 */
package com.tencent.falco.webview;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.ViewGroup;

import com.tencent.falco.base.BaseJSPlugin;
import com.tencent.falco.base.IWebViewService;
import com.tencent.falco.base.WebTitleConfig;
import com.tencent.falco.base.config.FalcoWebViewConfig;
import com.tencent.falco.base.context.FalcoContext;
import com.tencent.falco.webview.basic_jsbridge.UIPluginConfig;
import com.tencent.falco.webview.component.FalcoWebErrorView;
import com.tencent.falco.webview.component.FalcoWebLoadingView;
import com.tencent.falco.webview.cookie.CookieMaintainer;
import com.tencent.offline.OfflineWebGlobal;
import com.tencent.offline.utils.OfflineUtils;
import com.tencent.falco.webview.react.bridge.DefaultFalcoReactPackage;
import com.tencent.falco.webview.react.bridge.FalcoReactMgr;
import com.tencent.falco.webview.react.swiperefresh.ReactSwipeRefreshLayout;
import com.tencent.falco.webview.widget.pullrefresh.FalcoWebPullRefreshLayout;
import com.tencent.okweb.cookie.ICookie;
import com.tencent.okweb.framework.component.IComponent;
import com.tencent.okweb.framework.core.manager.OkWebConfiguration;
import com.tencent.okweb.framework.core.manager.OkWebManager;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebViewService implements IWebViewService {


    private final Logger logger = LoggerFactory.getLogger("WebViewService");

    /**
     * Set by setConfig; initManually reads WEB_OFFLINE_DIR from it, so the config must be present
     * before init runs.
     */
    private FalcoWebViewConfig falcoWebView;

    private JSPluginManager jsPluginManager;

    /**
     * context is the Application's base context, used for offline setup and cache clearing;
     * pluginContext is the application context from FalcoContext, used to start activities and to
     * get the Application for OkWeb and React init.
     */
    private Context context;
    private Context pluginContext;

    /**
     * One dispatcher is shared by every JS module provider that initManually's creator builds, and
     * onUnload clears it.
     */
    private EventDispatcher eventDispatcher = new EventDispatcher();

    /**
     * Created lazily by getCookieMaintainer(appId); until then the cookie callbacks only log an
     * error and plant nothing.
     */
    private ICookieMaintainer cookieMaintainer;

    /**
     * Created in initManually, and reused if already present; setUserUniqueId silently ignores ids
     * given before that.
     */
    private OfflineInstance offlineInstance = null;

    /**
     * Default layout ids, replaced by setLoadingView and setErrorView and read when opening the
     * activity, building components and creating JS module providers.
     */
    private int loadingView = R.layout.layout_web_view_loading_on;
    private int errorView = R.layout.layout_web_view_loading_error;

    private WebTitleConfig webTitleConfig = null;

    /**
     * Adapter handed to OkWeb: plant writes each of the maintainer's cookie strings into the
     * CookieManager under one fixed domain, and getCookie returns the maintainer's joined string,
     * or an empty string when no maintainer exists.
     */
    private ICookie cookie = new ICookie() {
        @Override
        public void plant(String url) {
            if (cookieMaintainer != null) {
                List<String> cookieList = cookieMaintainer.getCookieListString();
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                for(String singleCookie:cookieList) {
                    cookieManager.setCookie(".qq.com", singleCookie);
                    // Splitting with limit 2 cuts only at the first '=', so "a=b=c" gives key "a"
                    // and value "b=c".
                    String[] info = singleCookie.split("=", 2);
                    // Only a prefix of the value is logged: a value longer than five characters
                    // such as "abcdefg" logs "abcd", shorter ones log the placeholder text.
                    logger.info("url:{}, key: {}, val: {}", url, info[0], info[1].length() > 5 ? info[1].substring(0, 4) : "less than 5 letters");
                }
                // flush is called only on API 21 (LOLLIPOP) and above; on older versions the
                // cookies are set without it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cookieManager.flush();
                }
                logger.info("add all cookie");
            } else {
                logger.error("cookie not set, {}" , url);
            }
        }

        @Override
        public String getCookie() {
            if (cookieMaintainer != null) {
                return cookieMaintainer.getCookieString();
            } else {
                logger.error("cookie not set");
            }
            return "";
        }
    };

    /**
     * Makes initManually run at most once; it is never reset, so later setConfig or initManually
     * calls do nothing.
     */
    private boolean initWasCalled = false;

    @Override
    public void onLoad(FalcoContext context) {
        // The cast on the next line expects this context's application context to be the
        // Application.
        pluginContext = context.getApplicationContext();
        Application app = (Application) pluginContext.getApplicationContext();
        this.context = app.getBaseContext();
        jsPluginManager = new JSPluginManager();
    }

    @Override
    public void setConfig(FalcoWebViewConfig  falcoWebView) {
        this.falcoWebView = falcoWebView;

        // initByManually false means init right away; true leaves init to the host calling
        // initManually.
        if(!falcoWebView.initByManually) {
            initManually();
        }
    }

    @Override
    public void addJSPluginClass(String key, Class<? extends BaseJSPlugin> clazz) {
        jsPluginManager.addJSPlugin(key, clazz);
    }

    @Override
    public void removeJSPlugin(String key, Class<? extends BaseJSPlugin> clazz) {
        jsPluginManager.removeJSPlugin(key, clazz);

    }

    @Override
    public void openWebActivity(String url) {
        // pluginContext is an application context, and starting an activity from outside an
        // Activity needs FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(pluginContext, FalcoWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("url", url);
        intent.putExtra("loadingView", loadingView);
        intent.putExtra("errorView", errorView);
        // The titleConfig extra is added only when a config was set, so the activity receives none
        // otherwise.
        if (webTitleConfig != null) {
            intent.putExtra("titleConfig", webTitleConfig);
        }
        pluginContext.startActivity(intent);
    }

    @Override
    public IWebContainer addEmbeddedWeb(ViewGroup containerView) {

        return new FalcoWebContainer(containerView);
    }

    @Override
    public ICookieMaintainer getCookieMaintainer(String appId) {
        // The first appId wins: later calls return the same instance whatever appId they pass.
        if (cookieMaintainer == null) {
            cookieMaintainer = new CookieMaintainer(appId);

        }
        return cookieMaintainer;
    }

    @Override
    public void setUserAgentSuffix(String s) {
        FalcoWebView.setUserAgentSuffix(s);
    }

    @Override
    public void setFastestId(long fastestId) {
        FalcoWebView.setFastestSuffix(fastestId);
    }

    @Override
    public void setUserUniqueId(String id) {
        if (offlineInstance != null) {
            offlineInstance.setUId(id);
        }
    }

    @Override
    public void clearCache() {
        // A throwaway FalcoWebView, with clients detached and JavaScript off, exists only to call
        // clearCache(true) and is destroyed right after.
        WebView webview = new FalcoWebView(context);
        webview.setWebChromeClient(null);
        webview.setWebViewClient(null);
        webview.getSettings().setJavaScriptEnabled(false);
        webview.clearCache(true);
        webview.destroy();

        // The offline directories on external and internal storage are deleted next; missing ones
        // are skipped by deletePath.
        String sdRoot = OfflineUtils.getSDRootDir(context);
        String dataRoot = OfflineUtils.getDataRootDir(context);
        deletePath(sdRoot);
        deletePath(dataRoot);

    }

    @Override
    public void setLoadingView(int layoutId) {
        loadingView = layoutId;
    }

    @Override
    public void setErrorView(int layoutId) {
        errorView = layoutId;
    }

    @Override
    public IComponent getLoadingComponent(ViewGroup parent) {
        return new FalcoWebLoadingView(loadingView, parent);
    }

    @Override
    public IComponent getErrorComponent(ViewGroup parent) {
        return new FalcoWebErrorView(errorView, parent);
    }

    @Override
    public void setWebViewPullHeader(Class<? extends CommonPTRHeader> ptrHeaderClazz) {
        // The header class is stored in a static field, so it applies to pull-refresh layouts
        // created after this call.
        FalcoWebPullRefreshLayout.ptrHeaderClazz = ptrHeaderClazz;
    }

    @Override
    public void setRNPullHeader(Class<? extends RNPTRHeader> mHeaderClazz) {
        ReactSwipeRefreshLayout.mHeaderClazz = mHeaderClazz;
    }

    @Override
    public void setTitleConfig(WebTitleConfig webTitleConfig) {
        this.webTitleConfig = webTitleConfig;
    }

    @Override
    public void initManually() {
        if (initWasCalled) {
            return;
        }
        initWasCalled = true;

        long initT1 = System.currentTimeMillis();
        // The offline directory is set before OfflineWebGlobal.init, and each of the four init
        // steps logs its duration in milliseconds.
        OfflineUtils.setHtmlOfflineDir(falcoWebView.WEB_OFFLINE_DIR);
        OfflineWebGlobal.init(context);
        Log.v("falcowebviewinit", "step1 " + (System.currentTimeMillis()-initT1));

        long initT2 = System.currentTimeMillis();
        if (offlineInstance == null) {
            offlineInstance = new OfflineInstance(context);
        }

        Application application = (Application)pluginContext.getApplicationContext();

        // The web frame URL and CGI loader are left null, debug mode is off, and X5 and offline
        // loading stay enabled; the module-provider lambda builds a new provider per call that
        // reads the layout ids at that time.
        OkWebConfiguration okWebConfiguration = new OkWebConfiguration.Builder(application)
                .setCookie(cookie)
                .setWebViewCreator(new FalcoWebViewCreator())
                .setWebFrameUrl(null)
                .setOfflineImpl(offlineInstance)
                .setAdapterFactory(new WebFactory())
                .setCGILoader(null)
                .enableDebugMode(false)
                .disableX5(false)
                .disableOffline(false)
                .setJsModuleProviderCreator(() -> new FalcoJsModuleProvider(this.jsPluginManager, this.eventDispatcher)
                        .setUIPluginConfig(new UIPluginConfig(loadingView, errorView)))
                .build();
        Log.v("falcowebviewinit", "step2 " + (System.currentTimeMillis()-initT2));

        long initT3 = System.currentTimeMillis();
        OkWebManager.getInstance().init(okWebConfiguration);
        Log.v("falcowebviewinit", "step3 " + (System.currentTimeMillis()-initT3));

        // These static flags are set before FalcoReactMgr init so that init runs with them.
        FalcoReactMgr.RN_DEBUG     = false;
        FalcoReactMgr.RN_SINGLE_MODE = true;
        long initT4 = System.currentTimeMillis();
        FalcoReactMgr.getInstance().init(application, new DefaultFalcoReactPackage());
        Log.v("falcowebviewinit", "step4 " + (System.currentTimeMillis()-initT4));

        // The container is marked inited last, after OkWeb and React setup have returned.
        FalcoWebContainer.setInited();
    }


    private IWebViewService.ICookieMaintainer getCookieMaintainer() {
        return cookieMaintainer;
    }

    @Override
    public FalcoWebViewConfig getConfig() {
        return falcoWebView;
    }

    /**
     * Deletes the directory recursively if it exists; an IOException is logged and swallowed, so
     * clearCache still deletes the second root.
     */
    private void deletePath(String rootDir) {
        File file = new File(rootDir);
        if (file.exists()) {
            try {
                FileUtils.deleteDirectory(file);
            } catch (IOException e) {
                logger.error("clearCache", e);
            }
        }

    }

    @Override
    public void onUnload() {
        // Only the dispatcher is cleared; cookies, config and the init flag remain as they were.
        eventDispatcher.clear();
    }
}
