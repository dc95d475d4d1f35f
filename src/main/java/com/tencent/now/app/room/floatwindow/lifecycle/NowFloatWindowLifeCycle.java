/*
 * Infers whether the app is in the foreground on a screen that allows the float window, from
 * activity lifecycle callbacks registered on the application. It holds the most recently started
 * activity through a weak reference and tracks only that activity's state. A start posts a show
 * event when that activity is one of the listed classes and is still started or resumed; a stop
 * posts a hide event when that check fails. init must run before callbacks arrive, and uninit
 * detaches.
 */
package com.tencent.now.app.room.floatwindow.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.tencent.common_interface.application.BaseNowApp;
import com.tencent.now.app.room.floatwindow.FloatPermissionRequestActivity;
import com.tencent.now.app.web.BaseWebActivity;

import java.lang.ref.WeakReference;

/**
 * 处理在同一个Task栈里面切前后台的悬浮窗通知
 */
public class NowFloatWindowLifeCycle extends FloatWindowLifeCycle implements Application
            .ActivityLifecycleCallbacks {

    private Context mApplicationContext;

    private enum ActState {
        Started, Resumed, Paused, Stopped
    }

    private WeakReference<Activity> mTopActRef;
    /**
     * Starts as Stopped, so nothing counts as foreground until a start is seen; only the top
     * activity's callbacks change it.
     */
    private ActState   mTopActState = ActState.Stopped;
    /**
     * Screens on which the window may show; subclasses match too, because the check uses
     * isInstance.
     */
    private Class[] mWindowShowActivities = {
        BaseWebActivity.class,
        FloatPermissionRequestActivity.class
    };

    public NowFloatWindowLifeCycle(Context context) {
        this.mApplicationContext = context;
    }

    @Override
    public void init() {
        // The context must be the app's BaseNowApp instance, otherwise the cast throws.
        if (mApplicationContext != null) {
            ((BaseNowApp) mApplicationContext).registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void uninit() {
        if (mApplicationContext != null) {
            ((BaseNowApp) mApplicationContext).unregisterActivityLifecycleCallbacks(this);
            mApplicationContext = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        mTopActRef = new WeakReference<>(activity);
        setTopActivityState(activity, ActState.Started);
        if (windowPermitShow()) {
            notifyWindowShow();
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {
        setTopActivityState(activity, ActState.Resumed);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        setTopActivityState(activity, ActState.Paused);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        setTopActivityState(activity, ActState.Stopped);
        // Example: a listed web screen A is on top and shown; launching an unlisted B makes B the
        // top when B starts, so A's later stop leaves the state alone, but the check fails on B
        // and a hide is posted.
        if (!windowPermitShow()) {
            notifyWindowHide();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    private boolean windowPermitShow()
    {
        return topActivityForeground() && topActPermitShow();
    }

    private boolean topActPermitShow()
    {
        if (mTopActRef == null) {
            return false;
        }

        Activity topActivity = mTopActRef.get();
        if (topActivity == null) {
            return false;
        }

        for (Class clz : mWindowShowActivities) {
            if (clz.isInstance(topActivity)) {
                return true;
            }
        }

        return false;
    }

    private void setTopActivityState(Activity activity, ActState state)
    {
        if (isTopActivity(activity)) {
            mTopActState = state;
        }
    }

    private boolean isTopActivity(Activity activity)
    {
        if (mTopActRef == null) {
            return false;
        }
        Activity topActivity = mTopActRef.get();
        if (topActivity == null || activity == null) {
            return false;
        }
        return topActivity == activity;
    }

    private boolean topActivityForeground()
    {
        if (mTopActRef == null) {
            return false;
        }
        Activity topActivity = mTopActRef.get();
        if (topActivity == null) {
            return false;
        }
        // Started and Resumed (ordinals 0 and 1) count as foreground; Paused and Stopped do not.
        return mTopActState.ordinal() < ActState.Paused.ordinal();
    }

}
