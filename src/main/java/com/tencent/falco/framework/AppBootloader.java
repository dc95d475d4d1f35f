/*
 * Serves as the base for bootstrap classes that wire Falco services. Each initDefault helper binds
 * a service interface to an implementation class given by name through Falco.registerService, and
 * most then fetch that service at once with Falco.getService to pass it a config or call init.
 * Because of that fetch, the helpers must run after Falco.init has built the kernel, and a helper
 * that looks up other services depends on those having been registered first. run records the
 * Application, and loadService asks the kernel's service center to load what was registered. Most
 * helpers log their elapsed milliseconds under the falcoinit tag.
 */
package com.tencent.falco.framework;

import android.app.Application;
import android.util.Log;

import com.tencent.falco.base.IAPMService;
import com.tencent.falco.base.IActivityLifeService;
import com.tencent.falco.base.IAppTest;
import com.tencent.falco.base.IBinaryLegacyRequestSender;
import com.tencent.falco.base.IChannelService;
import com.tencent.falco.base.IConfigService;
import com.tencent.falco.base.ICoroutineLifeCycle;
import com.tencent.falco.base.ICrashReportService;
import com.tencent.falco.base.IDataReportService;
import com.tencent.falco.base.IDownLoaderService;
import com.tencent.falco.base.IFeedbackService;
import com.tencent.falco.base.IImageService;
import com.tencent.falco.base.ILogService;
import com.tencent.falco.base.ILoginService;
import com.tencent.falco.base.IMonitorService;
import com.tencent.falco.base.IRTMPService;
import com.tencent.falco.base.IService;
import com.tencent.falco.base.IShareService;
import com.tencent.falco.base.IStorageService;
import com.tencent.falco.base.ITicketService;
import com.tencent.falco.base.IUtilsService;
import com.tencent.falco.base.IWebViewService;
import com.tencent.falco.base.config.APMConfig;
import com.tencent.falco.base.config.AiSeeConfig;
import com.tencent.falco.base.config.BuglyConfig;
import com.tencent.falco.base.config.DataReportConfig;
import com.tencent.falco.base.config.FalcoChannelConfig;
import com.tencent.falco.base.config.FalcoLoginConfig;
import com.tencent.falco.base.config.FalcoWebViewConfig;
import com.tencent.falco.base.config.LogConfig;
import com.tencent.falco.base.config.NowChannelConfig;
import com.tencent.falco.base.config.NowLoginConfig;
import com.tencent.falco.base.config.ShareConfig;

public abstract class AppBootloader {
    /**
     * Set by run; it is package-private, so other framework classes can read it.
     */
    Application application;

    /**
     * Kernel invokes this after building the loader reflectively; the base version only stores the
     * Application.
     */
    protected void run(Application application) {
        this.application = application;
    }

    /**
     * Binds by Class objects, so the implementation must be referenceable at compile time, unlike
     * the bindings by class name below.
     */
    protected void registerModuleService(Class<? extends IService> serviceInterface, Class<? extends IService> serviceImpl) {
        Falco.registerService(serviceInterface, serviceImpl);
    }

    protected void initDefaultFalcoLogin(FalcoLoginConfig loginConfig) {
        // Start time for the elapsed-millisecond figure logged at the end; each timed helper
        // follows this same pattern.
        long currentTimeMillis = System.currentTimeMillis();
        // Both interfaces name the same component class. The config is passed through the
        // ILoginService lookup cast to IConfigService, so that implementation must also implement
        // IConfigService or the cast throws.
        Falco.registerService(ILoginService.class, "com.tencent.falco.login.LoginServiceComponent");
        Falco.registerService(ITicketService.class, "com.tencent.falco.login.LoginServiceComponent");
        ((IConfigService) Falco.getService(ILoginService.class)).setConfig(loginConfig);
        // The logged value is the wall-clock time spent registering and configuring; for example,
        // a start of 1000 and an end of 1012 logs 12.
        Log.v("falcoinit", "initDefaultFalcoLogin " + (System.currentTimeMillis() - currentTimeMillis));
    }

    /**
     * Makes the same bindings as initDefaultFalcoLogin and differs only in the config type handed
     * to setConfig.
     */
    protected void initDefaultNowLogin(NowLoginConfig loginConfig) {
        long currentTimeMillis = System.currentTimeMillis();
        Falco.registerService(ILoginService.class, "com.tencent.falco.login.LoginServiceComponent");
        Falco.registerService(ITicketService.class, "com.tencent.falco.login.LoginServiceComponent");
        ((IConfigService) Falco.getService(ILoginService.class)).setConfig(loginConfig);
        Log.v("falcoinit", "initDefaultNowLogin " + (System.currentTimeMillis() - currentTimeMillis));
    }

    protected void initDefaultFalcoChannel(FalcoChannelConfig channelConfig) {
        long currentTimeMillis = System.currentTimeMillis();
        Falco.registerService(IChannelService.class, "com.tencent.falco.channel.ChannelServiceComponent");
        // The legacy binary sender is bound to the channel component only when the config asks for
        // it; otherwise that interface gets no binding here.
        if (channelConfig.supportBinaryLegacyRequestSender) {
            Falco.registerService(IBinaryLegacyRequestSender.class, "com.tencent.falco.channel.ChannelServiceComponent");
        }
        ((IConfigService) Falco.getService(IChannelService.class)).setConfig(channelConfig);
        Log.v("falcoinit", "initDefaultFalcoChannel " + (System.currentTimeMillis() - currentTimeMillis));
    }

    /**
     * Uses the same class names as initDefaultFalcoChannel; only the config type differs.
     */
    protected void initDefaultNowChannel(NowChannelConfig channelConfig) {
        long currentTimeMillis = System.currentTimeMillis();
        Falco.registerService(IChannelService.class, "com.tencent.falco.channel.ChannelServiceComponent");
        if (channelConfig.supportBinaryLegacyRequestSender) {
            Falco.registerService(IBinaryLegacyRequestSender.class, "com.tencent.falco.channel.ChannelServiceComponent");
        }
        ((IConfigService) Falco.getService(IChannelService.class)).setConfig(channelConfig);
        Log.v("falcoinit", "initDefaultNowChannel " + (System.currentTimeMillis() - currentTimeMillis));
    }

    protected void initDefaultCrash(BuglyConfig crashConfig) {
        long currentTimeMillis = System.currentTimeMillis();
        Falco.registerService(ICrashReportService.class, "com.tencent.falco.crashreport.CrashReportServiceComponent");
        // The crash, log, web view, data report, APM and share helpers call setConfig directly on
        // the returned service, without the IConfigService cast used for login, channel and
        // feedback.
        Falco.getService(ICrashReportService.class).setConfig(crashConfig);
        Log.v("falcoinit", "initDefaultCrash " + (System.currentTimeMillis() - currentTimeMillis));
    }

    protected void initDefaultCrashrqd() {
        long currentTimeMillis = System.currentTimeMillis();
        // Binds ICrashReportService to a different implementation than initDefaultCrash and passes
        // no config, so the two are alternatives for the same interface.
        Falco.registerService(ICrashReportService.class, "com.tencent.falco.crashrqd.CrashRQDServiceComponent");
        Log.v("falcoinit", "initDefaultCrashrqd " + (System.currentTimeMillis() - currentTimeMillis));
    }

    protected void initDefaultLog(LogConfig logConfig) {
        long currentTimeMillis = System.currentTimeMillis();
        Falco.registerService(ILogService.class, "com.tencent.falco.log.LogServiceComponent");
        Falco.getService(ILogService.class).setConfig(logConfig);
        Log.v("falcoinit", "initDefaultLog " + (System.currentTimeMillis() - currentTimeMillis));
    }

    protected void initDefaultImage() {
        long currentTimeMillis = System.currentTimeMillis();
        Falco.registerService(IImageService.class, "com.tencent.falco.image.ImageServiceComponent");
        // Unlike the config-based helpers, the image and utils services are started with a plain
        // init() call right after registration.
        Falco.getService(IImageService.class).init();
        Log.v("falcoinit", "initDefaultImage " + (System.currentTimeMillis() - currentTimeMillis));
    }

    protected void initDefaultStorage() {
        long currentTimeMillis = System.currentTimeMillis();
        // The storage, downloader, RTMP, coroutine and activity-life helpers only register a
        // binding and call no method on the service.
        Falco.registerService(IStorageService.class, "com.tencent.falco.storage.StorageServiceComponent");
        Log.v("falcoinit", "initDefaultStorage " + (System.currentTimeMillis() - currentTimeMillis));
    }

    protected void initDefaultTxDownloader() {
        long currentTimeMillis = System.currentTimeMillis();
        // This implementation name lies outside the com.tencent.falco package used by the other
        // bindings.
        Falco.registerService(IDownLoaderService.class, "com.tencent.txdownloader.OfflineDownLoader");
        Log.v("falcoinit", "initDefaultTxDownloader " + (System.currentTimeMillis() - currentTimeMillis));
    }

    protected void initDefaultUtils() {
        long currentTimeMillis = System.currentTimeMillis();
        Falco.registerService(IUtilsService.class, "com.tencent.falco.utils.UtilsServiceComponent");
        Falco.getService(IUtilsService.class).init();
        Log.v("falcoinit", "initDefaultUtils " + (System.currentTimeMillis() - currentTimeMillis));
    }

    protected void initDefaultWebView(FalcoWebViewConfig webViewConfig) {
        long currentTimeMillis = System.currentTimeMillis();
        Falco.registerService(IWebViewService.class, "com.tencent.falco.webview.WebViewService");
        Falco.getService(IWebViewService.class).setConfig(webViewConfig);
        Log.v("falcoinit", "initDefaultWebView " + (System.currentTimeMillis() - currentTimeMillis));
    }

    protected void initDefaultDataReport(DataReportConfig dataReportConfig) {
        long currentTimeMillis = System.currentTimeMillis();
        Falco.registerService(IDataReportService.class, "com.tencent.falco.datareport.DataReportComponent");
        Falco.getService(IDataReportService.class).setConfig(dataReportConfig);
        Log.v("falcoinit", "initDefaultDataReport " + (System.currentTimeMillis() - currentTimeMillis));
    }

    protected void initDefaultTestToolkit() {
        long currentTimeMillis = System.currentTimeMillis();
        // Both services are looked up before IAppTest is registered and then handed to it, so
        // initDefaultWebView and initDefaultActivityLife are expected to have run first.
        IWebViewService iWebViewService = Falco.getService(IWebViewService.class);
        IActivityLifeService iActivityLifeService = Falco.getService(IActivityLifeService.class);
        Falco.registerService(IAppTest.class, "com.tencent.falco.test.FalcoAppTestService");
        Falco.getService(IAppTest.class).enableClearWebViewCache(iWebViewService, iActivityLifeService);
        Log.v("falcoinit", "initDefaultTestToolkit " + (System.currentTimeMillis() - currentTimeMillis));
    }

    protected void initDefaultAPM(APMConfig apmConfig) {
        long currentTimeMillis = System.currentTimeMillis();
        Falco.registerService(IAPMService.class, "com.tencent.falco.apm.APMService");
        Falco.getService(IAPMService.class).setConfig(apmConfig);
        Log.v("falcoinit", "initDefaultAPM " + (System.currentTimeMillis() - currentTimeMillis));
    }

    protected void initDefaultShare(ShareConfig shareConfig) {
        long currentTimeMillis = System.currentTimeMillis();
        Falco.registerService(IShareService.class, "com.tencent.falco.share.ShareServiceComponent");
        Falco.getService(IShareService.class).setConfig(shareConfig);
        Log.v("falcoinit", "initDefaultShare " + (System.currentTimeMillis() - currentTimeMillis));
    }

    protected void initDefaultRTMP() {
        long currentTimeMillis = System.currentTimeMillis();
        Falco.registerService(IRTMPService.class, "com.tencent.falco.rtmp.RTMPServiceComponent");
        Log.v("falcoinit", "initDefaultRTMP " + (System.currentTimeMillis() - currentTimeMillis));
    }

    protected void initDefaultCoroutine_life_cycle() {
        long currentTimeMillis = System.currentTimeMillis();
        Falco.registerService(ICoroutineLifeCycle.class, "com.tencent.falco.coroutine_life_cycle.CoroutineLifeCycle");
        Log.v("falcoinit", "initDefaultCoroutine_life_cycle " + (System.currentTimeMillis() - currentTimeMillis));
    }

    protected void initDefaultActivityLife() {
        long currentTimeMillis = System.currentTimeMillis();
        Falco.registerService(IActivityLifeService.class, "com.tencent.falco.activitylife.ActivityLifeServiceComponent");
        Log.v("falcoinit", "initDefaultActivityLife " + (System.currentTimeMillis() - currentTimeMillis));
    }

    /**
     * This is the only helper that takes no timing measurement.
     */
    protected void initDefaultMonitor() {
        Falco.registerService(IMonitorService.class, "com.tencent.falco.monitor.FalcoMonitorService");
    }

    protected void initDefaultAiSee(AiSeeConfig aiSeeConfig) {
        long currentTimeMillis = System.currentTimeMillis();
        // The feedback service is configured through an IConfigService cast, as with login and
        // channel.
        Falco.registerService(IFeedbackService.class, "com.tencent.falco.aisee.AiSeeService");
        ((IConfigService) Falco.getService(IFeedbackService.class)).setConfig(aiSeeConfig);
        Log.v("falcoinit", "initDefaultAiSee " + (System.currentTimeMillis() - currentTimeMillis));
    }

    protected void loadService() {
        // Forwards through Falco to the kernel, which calls ServiceCenter.loadRegisterService.
        Falco.startLoadRegisterService();
    }
}
