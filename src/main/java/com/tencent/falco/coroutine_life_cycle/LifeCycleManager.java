/*
 * Registers itself with an Application as an activity lifecycle callback and acts only on
 * destruction, calling stop() on any destroyed activity that implements LifeCycledScope. The
 * caller pairs start() and stop() on the same Application. Every other callback is empty.
 */
package com.tencent.falco.coroutine_life_cycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Stops the coroutine scope of an activity that is one (LifeCycledScope) when it is destroyed, so
 * its running tasks end with it.
 */
class LifeCycleManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Until this is called no destroy event reaches the manager, so scopes are not stopped.
     */
    void start(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Use the same Application that was passed to start(), or the callbacks stay registered.
     */
    void stop(Application application) {
        application.unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Activities that do not implement LifeCycledScope are passed over.
        if (activity instanceof LifeCycledScope) {
            ((LifeCycledScope) activity).stop();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
