/*
 * Process-wide singleton that stores the init timestamp and owns one FalcoReactNativeHost, whose
 * shared React instance it builds on init.
 */
package com.tencent.falco.webview.react.bridge;

import android.app.Application;

public class FalcoReactMgr {
    public static boolean RN_DEBUG = false;

    public static boolean RN_SINGLE_MODE = true;

    private static final FalcoReactMgr sInstance = new FalcoReactMgr();
    private FalcoReactNativeHost mHost;
    /**
     * When true, the next launch options include the time elapsed since sInitTime, and the flag is
     * then cleared.
     */
    public static boolean isNeedReportInitTime;
    public static long sInitTime;

    public static FalcoReactMgr getInstance() {
        return sInstance;
    }

    private FalcoReactMgr() {
    }

    public FalcoReactNativeHost getNowReactNativeHost() {
        return mHost;
    }

    /**
     * Calling init again resets sInitTime and replaces mHost with a new host whose manager starts
     * out null, so the earlier host's instance is not reused.
     */
    public void init(Application application, IFalcoReactPackage reactPackage) {
        sInitTime = System.currentTimeMillis();
        mHost = new FalcoReactNativeHost();
        mHost.initReactInstanceSingle(application, reactPackage);
    }
}
