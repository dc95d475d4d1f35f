/*
 * Owns a single ActivityLifeCycleMonitor, registers it with the application when constructed, and
 * forwards top-activity lookups, the activity list and finish-all to it. The context passed in
 * must be a BaseNowApp, because registration casts it; any other context makes the constructor
 * throw ClassCastException. The app counts as in the foreground while the monitor holds at least
 * one started, not yet stopped activity.
 */
package com.tencent.now.framework.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.tencent.common_interface.application.BaseNowApp;

import java.util.List;

/**
 * 应用中处理最底层的Ativity管理类
 *
 */

public class ActivityMgr {
    private ActivityLifeCycleMonitor activityLifeCycleMonitor;
    private Context context;


    public ActivityMgr(Context context) {
        this.context = context;
        activityLifeCycleMonitor = new ActivityLifeCycleMonitor(context);
        registerActivityLifecycleCallbacks(activityLifeCycleMonitor);
    }

    /**
     * Callers can also use this to add their own lifecycle callbacks to the same application.
     */
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        ((BaseNowApp)context).registerActivityLifecycleCallbacks(callback);
    }

    public void unregisterActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        ((BaseNowApp)context).unregisterActivityLifecycleCallbacks(callback);
    }

    public Activity getTopActivity() {
        return activityLifeCycleMonitor.getTopActivity();
    }

    public Activity getTopForegroundActivity() {
        return activityLifeCycleMonitor.getTopForegroundActivity();
    }

    public boolean isInForeground() {
        return getTopForegroundActivity() != null;
    }

    public List<Activity> getActivityList() {
        return activityLifeCycleMonitor.getActivityList();
    }

    public void finishAll() {
        activityLifeCycleMonitor.finishAllActivities();
    }

    public ActivityLifeCycleMonitor getActivityLifeCycleMonitor() {
        return activityLifeCycleMonitor;
    }
}
