/*
 * Acts as the static entry point that owns the single Kernel and Application for the process and
 * forwards service, singleton and debug-flag calls to the kernel. init builds the kernel and then
 * runs its phases in a fixed order: the config bootloader, built-in APM and crash setup, the
 * auto-register bootloader, and then the initialization bootloader, timing each step. Every other
 * method dereferences kernel, so calling one before init throws NullPointerException.
 */
package com.tencent.falco.framework;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.tencent.falco.base.IService;
import com.tencent.falco.base.context.FalcoAppEnvironment;
import com.tencent.falco.framework.base.ISingleton;

public class Falco {
    private static Application application;
    private static Kernel kernel;

    public static void init(Application context, int mode,FalcoAppEnvironment appEnvironment) {
        // Only the first call takes effect; later calls return at once, whatever arguments they
        // pass.
        if(application != null) return;
        application = context;
        long time0 = System.currentTimeMillis();
        // application is assigned before the phases run, so a nested init call made during them
        // also returns at the guard.
        kernel = new Kernel(context,mode,appEnvironment);
        Log.v("falcoinit",(System.currentTimeMillis() - time0)+" ms");
        long time1 = System.currentTimeMillis();
        kernel.loadConfigInit();
        Log.v("falcoinit",(System.currentTimeMillis() - time1)+" ms");
        long time2 = System.currentTimeMillis();
        kernel.runServiceInitConfig();
        Log.v("falcoinit",(System.currentTimeMillis() - time2)+" ms");
        long time3 = System.currentTimeMillis();
        kernel.loadAutoRegister();
        Log.v("falcoinit",(System.currentTimeMillis() - time3)+" ms");
        long time4 = System.currentTimeMillis();
        kernel.loadInitialization(); // bean 加载完，Configure 加载成功，才执行
        Log.v("falcoinit",(System.currentTimeMillis() - time4)+" ms");

    }

    static void unInit() {
        kernel.destroy();
    }
    @Deprecated
    public static void processScheme(String scheme) {
        kernel.processScheme(scheme);
    }

    public static <T extends ISingleton> T getSingleton(Class<? extends T> interfaceName) {
        return kernel.getSingletonCenter().getSingleton(interfaceName);
    }

    public static synchronized void removeSingleton(Class<? extends ISingleton> interfaceName) {
        kernel.getSingletonCenter().removeSingleton(interfaceName);
    }

    /**
     * Synchronized on the Falco class, like removeSingleton; getSingleton and the registerService
     * overloads take no lock.
     */
    public static synchronized <T extends IService> T getService(Class<? extends T> interfaceName) {
        return kernel.getServiceCenter().getService(interfaceName);
    }

    public static <T extends IService> void registerService(Class<? extends T> interfaceName, String implName) {
        kernel.getServiceCenter().registerService(interfaceName, implName);
    }

    public static  <T extends IService> void registerService(Class<? extends T> interfaceName, Class<? extends T> implName) {
        kernel.getServiceCenter().registerService(interfaceName, implName);
    }

    /**
     * Only the two names are forwarded, to the unbound registration; test and env are not read.
     */
    public static <T> void registerService(String interfaceName, String implName, boolean test, String[] env) {
        kernel.getServiceCenter().registerServiceWithoutBound(interfaceName, implName);
    }

    /**
     * Takes raw Class parameters; test and env are likewise not read.
     */
    public static <T> void registerService(Class interfaceName, Class implName, boolean test, String[] env) {
        kernel.getServiceCenter().registerService(interfaceName, implName);
    }

    public static Context getContext() {
        return application;
    }

    /**
     * Returns the same object as getContext.
     */
    public static Application getApplication() {
        return application;
    }

    static void startLoadRegisterService() {
        kernel.startLoadRegisterService();
    }

    /**
     * Sets the test config flag and switches its state through Kernel; isDebug reads the same flag
     * back.
     */
    public static void changeConfigToDebug(boolean isDebug){
        kernel.changeConfigToDebug(isDebug);
    }

    public static boolean isDebug(){
        return kernel.isDebugConfig();
    }
}
