/*
 * Provides the app's test-settings service: it opens the test configuration UI, clears the WebView
 * cache and exposes shared test config flags. onLoad must run first, because it stores the static
 * FalcoContext and the Application that both UI entry points pass to TestEnvironmentSwitch.
 * enableClearWebViewCache supplies the WebView and activity services. Each UI call bundles them
 * into a new TestParam, and clearWebViewCache uses them before ending the process. The static
 * customFragment and falcoContext fields are global state that other code can read.
 */
package com.tencent.falco.test;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.tencent.falco.base.AppConfig;
import com.tencent.falco.base.ConfigPoint;
import com.tencent.falco.base.IActivityLifeService;
import com.tencent.falco.base.IAppTest;
import com.tencent.falco.base.IWebViewService;
import com.tencent.falco.base.context.FalcoContext;
import com.tencent.falco.components_shared_lib.TestUtil;
import com.tencent.falco.test.ui.TestEnvironmentSwitch;
import com.tencent.falco.test.ui.TestParam;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FalcoAppTestService implements IAppTest{
    private static final Logger logger = LoggerFactory.getLogger("FalcoAppTestService");
    private Application application;
    private IWebViewService webviewService;
    private IActivityLifeService appActivityManager;
    /**
     * Static, so it is reachable without this instance; each onLoad call replaces it.
     */
    public static FalcoContext falcoContext;
    /**
     * Stays null until setCustomTestFragment is called, and the latest call wins.
     */
    public static Class<? extends Fragment> customFragment = null;


    @Override
    public void setTestConfigEntry(Context context, View entryView, AppConfig appConfig) {
        logger.info("setTestConfigEntry context={} view={}", context, entryView);
        // application is null until onLoad has run. Both services stay null in the TestParam until
        // enableClearWebViewCache has been called.
        TestEnvironmentSwitch.init(application, context, entryView, appConfig, new TestParam(this, webviewService, appActivityManager));
    }

    @Override
    public void openTestConfigUI(Context context, AppConfig appConfig) {
        logger.info("openTestConfigUI context={}", context);
        Bundle bundle = new Bundle();
        // putParcelable stores the config under the key "app_config", so AppConfig must be
        // Parcelable.
        bundle.putParcelable("app_config", appConfig);
        TestEnvironmentSwitch.startInterfaceActivity(application, context, bundle, new TestParam(this, webviewService, appActivityManager));
    }

    @Override
    public void clearAppCache() {
        logger.info("clearAppCache");
        throw new UnsupportedOperationException("clearAppCache");
    }


    @Override
    public void enableClearWebViewCache(IWebViewService webviewService, IActivityLifeService appActivityManager) {
        logger.info("enableClearWebViewCache webviewService={} appActivityManager={}", webviewService, appActivityManager);
        // Both services are checked before either field is assigned, so a rejected call keeps the
        // earlier values.
        if (webviewService == null || appActivityManager == null)
            throw new IllegalArgumentException("enableClearWebViewCache webviewService == null || appActivityManager == null");

        this.webviewService = webviewService;
        this.appActivityManager = appActivityManager;
    }

    @Override
    public void clearWebViewCache() {
        logger.info("clearWebViewCache");
        // The null checks let this run before enableClearWebViewCache; in that case only the exit
        // below happens.
        if (appActivityManager != null)
            appActivityManager.finishAllActivity();

        if (webviewService != null)
            webviewService.clearCache();

        // System.exit(0) ends the whole process, so this method never returns to its caller.
        System.exit(0);
    }

    @Override
    public void setCustomTestFragment(Class<? extends Fragment> fragmentClass) {
        customFragment = fragmentClass;
    }

    @Override
    public ConfigPoint<Boolean> getTestEnvConfig() {
        // Each config getter returns a shared static ConfigPoint, so every caller sees the same
        // flag instance.
        return TestUtil.ConfigFlag.Test;
    }

    @Override
    public ConfigPoint<Boolean> getWebHttpConfig() {
        return TestUtil.ConfigFlag.Http;
    }

    @Override
    public ConfigPoint<Boolean> getPaySandBoxConfig() {
        return TestUtil.ConfigFlag.Pay;
    }

    @Override
    public ConfigPoint<Boolean> getWebFastestConfig() {
        return TestUtil.ConfigFlag.WebViewUrlFastest;
    }

    @Override
    public ConfigPoint<Boolean> getDebugLogConfig() {
        return TestUtil.ConfigFlag.DebugLog;
    }

    @Override
    public ConfigPoint<Boolean> getWaitForDebuggerConfig() {
        return TestUtil.ConfigFlag.WaitForDebugger;
    }

    @Override
    public void onLoad(FalcoContext context) {
        falcoContext = context;
        // The cast assumes the application context is an Application instance.
        application = (Application) context.getApplicationContext();
    }

    @Override
    public void onUnload() {
    }
}
