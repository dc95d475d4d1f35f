/*
 * A ContextThemeWrapper that stands in for an Application. attachRealApp stores the real
 * Application and makes it the base context, so later context calls go to it. Lifecycle methods
 * are empty, and callback registration is forwarded to the stored Application. attachRealApp must
 * run first, because until then mApplication is null and the register methods throw
 * NullPointerException. A second call fails too, since ContextWrapper rejects a second base
 * context with IllegalStateException.
 */
package com.tencent.common_interface.application;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.view.ContextThemeWrapper;

import com.tencent.common_interface.INowApp;

/**
 * 基类，添加attachRealApp方法，生命周期方法均为空实现，回调注册转发给真实的Application
 */
public abstract class BaseNowApp extends ContextThemeWrapper implements INowApp {
    private Application mApplication;

    @Override
    public void attachRealApp(Application appContext) {
        // The field is set before the base context, and the four registration methods below depend
        // on it.
        mApplication = appContext;
        attachBaseContext(appContext);
    }

    /**
     * Empty default; a subclass overrides this to do real start-up work.
     */
    @Override
    public void onCreate() {

    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    /**
     * Forwards to the real Application, so the callback receives activity events for the whole
     * process.
     */
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        mApplication.registerActivityLifecycleCallbacks(callback);
    }

    public void unregisterActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        mApplication.unregisterActivityLifecycleCallbacks(callback);
    }

    /**
     * Overrides the Context method so that registration lands on the stored Application rather
     * than on this wrapper.
     */
    @Override
    public void registerComponentCallbacks(ComponentCallbacks callback) {
        mApplication.registerComponentCallbacks(callback);
    }

    @Override
    public void unregisterComponentCallbacks(ComponentCallbacks callback) {
        mApplication.unregisterComponentCallbacks(callback);
    }

}
