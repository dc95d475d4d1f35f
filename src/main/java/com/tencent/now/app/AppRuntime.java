/*
 * Holds the main process's global state in static fields behind one eagerly built instance: the
 * application context, the account client, the login and protocol handlers, the launcher and the
 * activity, misc and single-sign-on managers, plus a few status flags. init must run first. It
 * stores the context, prepares LcsGlobal and FileUtils, builds the managers, makes the login
 * manager the account client's listener, then registers each runtime component the XML parser
 * supplies for this process with RuntimeCenter. onLogin later adds the parser's account-bound
 * components, and unInit destroys the registered components. Until init runs, the static getters
 * return null.
 */
package com.tencent.now.app;

import android.content.Context;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.component.interfaces.account.AccountInfo;
import com.tencent.component.utils.AppConfig;
import com.tencent.intervideo.nowplugin.interfaces.PayInNowListener;
import com.tencent.lcs.client.LcsClient;
import com.tencent.lcs.client.LcsGlobal;
import com.tencent.hy.common.utils.FileUtils;
import com.tencent.now.app.parser.AppRuntimeXmlParser;
import com.tencent.now.framework.activity.ActivityMgr;
import com.tencent.now.framework.csc.CscMgr;
import com.tencent.now.framework.launcher.Launcher;
import com.tencent.now.framework.login.LoginManager;
import com.tencent.now.framework.misc.Misc;
import com.tencent.now.framework.pseudoproto.TNowHandler;

/**
 * Now 主进程全局环境，需要在应用启动时候初始化，退出时候注销
 */
public class AppRuntime {
    final static String TAG = "appruntime_log";
    // AppRuntime 全局实例
    static final AppRuntime gInst = new AppRuntime();
    // 全局 Context
    static Context context;
    /**
     * Plain static flags with no volatile or locking, changed through the static setters below and
     * read back through the matching getters.
     */
    static boolean mIsUploadAV = false;
    static boolean mIsInAnswerRooming = false;

    // 帐号管理
    static LcsClient lcsClient;
    // 登录管理器
    static LoginManager loginManager;

    // 逻辑控制管理，包括无线上报等
    static Misc misc;
    // 插件加载
    static Launcher launcher;
    // 活动管理
    static ActivityMgr activityMgr;
    // 单点登陆
    static CscMgr cscMgr;
    // now protocol
    static TNowHandler tNowHandler;

    /**
     * Stays null until setPayListener is called; getPayListener hands back whatever was stored
     * last.
     */
    private static PayInNowListener mPayListener;

    /**
     * 当前已经加载的插件的so路径
     */
    public static String pluginSoPath;

    /**
     * Unlike pluginSoPath, this value is left untouched by unInit.
     */
    public static String videoPluginSoPath;
    /**
     * 初始化解析类
     */
    AppRuntimeXmlParser appRuntimeXmlParser;

    /**
     * Always the same instance, created when the class loads; the private constructor keeps any
     * other instance from being made.
     */
    public static AppRuntime getRuntime() {
        return gInst;
    }

    private AppRuntime() {}

    /**
     * 初始化 AppRumtime，首先初始化
     *
     * @param context app context
     * @param process Application 所在的进程
     */
    public void init(Context context, int process) {
        // The context is stored before anything else, so getContext already returns it to code
        // called during the rest of this setup.
        AppRuntime.context = context;
        LogUtil.i("mAsyncInitTask2", "mAsyncInitTask2--1");
        LcsGlobal.init(context);
        // The bundled offline files (FileUtils.getJsonObject) unpack through this context.
        FileUtils.init(context);
        LogUtil.i("mAsyncInitTask2", "mAsyncInitTask2--2");
        lcsClient = new LcsClient();
        tNowHandler = new TNowHandler();
        loginManager = new LoginManager();
        // The login manager is attached as the account listener here, before the client is started
        // at the end of init.
        lcsClient.setAccountListener(loginManager);
        launcher = new Launcher();

        activityMgr = new ActivityMgr(context);
        misc = new Misc();
        cscMgr = new CscMgr();

        // 初始化 RuntimeCenter
        RuntimeCenter.init(context);
        LogUtil.i("mAsyncInitTask2", "mAsyncInitTask2--3");
        // xml config 的各种component 初始化
        appRuntimeXmlParser = new AppRuntimeXmlParser();
        // The parser decides the component set from the process value, and it is kept in a field
        // because onLogin reads its account-bound list later.
        appRuntimeXmlParser.init(context, process);

        // 这里开始创建各种RuntimeComponent
        for (RuntimeComponent component : appRuntimeXmlParser.getRuntimeComponents()) {
            // Each process component is registered as it is listed; the log uses error level even
            // though this is normal progress.
            LogUtil.e(TAG, "Create PROCESS runtime object " + component.toString());
            RuntimeCenter.addComponent(component);
        }
        // When running as a QQ plugin, the account client is built and wired but not started here.
        if (!AppConfig.isQQPlugin()) {
            lcsClient.start();
        }
        LogUtil.i("mAsyncInitTask2", "mAsyncInitTask2--4");
    }

    public static void updateUpdateAVStatus(boolean isUploadAV) {
        mIsUploadAV = isUploadAV;
    }

    public static boolean isUploadingAV() {
        return mIsUploadAV;
    }

    public static void setInAnsewerRooming(boolean ans) {
        mIsInAnswerRooming = ans;
    }

    public static boolean isInAnswerRooming() {
        return mIsInAnswerRooming;
    }

    /**
     * Builds each account-bound component from its class name and registers it. It needs init to
     * have run first, because appRuntimeXmlParser is null before then and the loop would throw
     * NullPointerException. Whether a repeated call replaces or duplicates components depends on
     * RuntimeCenter.addComponent.
     */
    public void onLogin() {
        // 这里开始创建各种RuntimeComponent
        for (String className : appRuntimeXmlParser.getAccountbindComponents()) {
            LogUtil.i(TAG, "Create ACCOUNT runtime object " + className);
            RuntimeComponent component = AppRuntimeXmlParser.createComponent(className);
            RuntimeCenter.addComponent(component);
        }
    }

    /**
     * 释放 AppRuntime
     */
    public void unInit() {
        // Only the registered components and pluginSoPath are released; the managers, the context
        // and the flags keep their values.
        RuntimeCenter.destroyComponents();
        pluginSoPath = null;
    }

    /**
     * 获取 LcsClient
     *
     * @return lcsClient
     */
    public LcsClient getLcsClient() {
        return lcsClient;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The result is cast to the caller's type parameter, so a mismatched T surfaces as a
     * ClassCastException at the call site.
     */
    public static <T extends RuntimeComponent> T getComponent(Class<? extends T> componentClass) {
        return RuntimeCenter.getComponent(componentClass);
    }

    public static void removeComponent(Class<? extends RuntimeComponent> componentClass) {
        RuntimeCenter.removeComponent(componentClass);
    }

    public static LoginManager getLoginMgr() {
        return loginManager;
    }

    public static TNowHandler getTNowHandler() {
        return tNowHandler;
    }

    public static AccountInfo getAccount() {
        // Guards calls made before init, when no account client exists yet.
        if (lcsClient == null) {
            return null;
        }
        return lcsClient.accountProxy();
    }

    public static Launcher getLauncher() {
        return launcher;
    }

    public static ActivityMgr getActivityMgr() {
        return activityMgr;
    }

    public static Misc getMisc() {
        return misc;
    }

    public static CscMgr getCscMgr() {
        return cscMgr;
    }

    public static void setPayListener(PayInNowListener listener) {
        mPayListener = listener;
    }

    public static PayInNowListener getPayListener() {
        return mPayListener;
    }
}
