package com.tencent.mininow;

import com.tencent.component.utils.AppConfig;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalfileloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalfileloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalfileloader.core.FileLoader;
import com.nostra13.universalfileloader.core.FileLoaderConfiguration;
import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.log.LogWrapper;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.huiyin.R;
import com.tencent.lcs.client.LcsGlobal;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.account.AccountInfoProcess;
import com.tencent.now.app.launcher.MiniNowBizTask;
import com.tencent.now.app.launcher.NetworkMonitorTask;
import com.tencent.now.app.launcher.ODInitTask;
import com.tencent.now.app.pushpump.PushPumpMgr;
import com.tencent.now.app.room.bizplugin.firstrechargeplugin.LoadABTestTask;
import com.tencent.now.framework.launcher.Launcher;
import com.tencent.now_av_module.NowAVPluginApplication;

import java.io.File;

/**
 * The app's own application object (the MiniApplication, run inside ThisApplication; ActivityMgr registers its
 * activity callbacks through it). Starts the older runtime inside the app: AppRuntime with the main process's components, the
 * app-create tasks of the main process (and the launcher's after-login task), the image loader's memory cache and the extension points.
 */
public class NowApplication extends MiniApplication {
    static final String MAIN_PROCESS = "main";

    public void init(Application app) {
        enterApplicationTime = System.currentTimeMillis();
        attachRealApp(app);
        // The app's own configuration (assets/appconfig, appid 0 = the standalone app): the room's
        // bottom-bar buttons and the other settings AppConfig hands out.
        AppConfig.init(app, 0);
        // The version, device id and IMEI (About, reports) and the log backend with its context
        // (CscMgr's process) read what these set.
        BasicUtils.init(app);
        LogWrapper.init(app);
        // This process takes the LCS service's pushes (its registration with the service says so).
        LcsGlobal.setPushRecv(true);
        AppRuntime.getRuntime().init(this, R.xml.runtime_components);
        // The LCS client's pushes go through the push pump to PushMgr, RoomPushMgr and KickoutMgr.
        PushPumpMgr.getInstance().init();
        // Reads the login's user data and sets up the account's services on each login.
        AppRuntime.getComponent(AccountInfoProcess.class).init();

        Launcher launcher = AppRuntime.getLauncher();
        launcher.addAppOnCreateTask(new NetworkMonitorTask(), MAIN_PROCESS);
        launcher.addAppOnCreateTask(new MiniNowBizTask(), MAIN_PROCESS);
        launcher.addAppOnCreateTask(new ODInitTask(), MAIN_PROCESS);
        launcher.doOnAppCreateTask(MAIN_PROCESS);
        // Asks the server, so it waits for the launcher's sign-in.
        launcher.addLauncherActivityOnLoginSucceedTask(new LoadABTestTask());

        // An eighth of the app's memory class; UIL keeps the first configuration it is given.
        int memoryClass = ((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(app)
                .memoryCache(new NowLRUCache(memoryClass * 1024 * 1024 / 8))
                .build());

        // The shared file loader, whose disk cache the settings' cache cleaning measures and
        // clears beside the app's cache directory.
        FileLoader.getInstance().init(new FileLoaderConfiguration.Builder(app)
                .diskCache(new UnlimitedDiscCache(new File(app.getFilesDir(), "file-cache"), null, new Md5FileNameGenerator()))
                .build());

        ExtensionCenter.init(app, R.xml.extension_config);
        // The AV plugin (the room screen's host side) runs in this process: its application object starts here.
        NowAVPluginApplication avApp = new NowAVPluginApplication();
        avApp.attachRealApp(app);
        avApp.onCreate();
        onInitFinished();
    }
}
