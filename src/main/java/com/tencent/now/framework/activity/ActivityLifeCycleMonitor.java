/*
 * Tracks the app's activities through Android lifecycle callbacks in two stacks: one holds
 * activities created and not yet destroyed, the other holds activities started and not yet
 * stopped. When the started stack goes from empty to one entry, it sends a foreground flag in an
 * LCS task and, in the main process, registers a home-key receiver. When that stack empties, it
 * sends the background flag and unregisters the receiver. A separate start counter sends a
 * client-active report on a start into the foreground and clears the stored start source when it
 * drops to zero. App state changes reported back by the LCS client are reposted as events on
 * EventCenter.
 */
package com.tencent.now.framework.activity;

import com.tencent.huiyin.app.ui.HomeKeyMonitor;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.log.LogWrapper;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.event.BackgroundEvent;
import com.tencent.hy.common.event.ForegroundEvent;
import com.tencent.lcs.client.LcsTask;
import com.tencent.lcs.module.bgswitch.OnAppBackgroundListener;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.report.ReportTask;

import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * 该类用本处理app内activity生命周期监听
 *
 */

public class ActivityLifeCycleMonitor implements Application.ActivityLifecycleCallbacks, OnAppBackgroundListener {
    private static final String TAG = "BizActivityLifeCycleMonitor";
    private Context context;
    /**
     * Activities between onActivityStarted and onActivityStopped, with the most recently started
     * on top; the contains check keeps each instance in it at most once.
     */
    private Stack<Activity> foregroundActivies;
    /**
     * Activities between onActivityCreated and onActivityDestroyed, newest on top; getActivityList
     * hands out this same stack, not a copy.
     */
    private Stack<Activity> aliveActivies;
    private HomeKeyMonitor mHomeKeyMonitor = new HomeKeyMonitor();
    /**
     * Starts minus stops, not deduplicated like the stacks; a value of zero or below at a start
     * marks a launch into the foreground.
     */
    private int fontActivityCount = 0;

    public ActivityLifeCycleMonitor(Context context) {
        foregroundActivies = new Stack<Activity>();
        aliveActivies = new Stack<Activity>();
        this.context = context;
        // Registers this object so the LCS client reports app state changes to onAppStateChange.
        AppRuntime.getRuntime().getLcsClient().setAppBackgroundListener(this);
    }

    public Activity getTopActivity() {
        Activity activity = null;
        // Stack.peek throws on an empty stack, so the guard turns "no live activity" into a null
        // return.
        if (!aliveActivies.isEmpty()) {
            activity = aliveActivies.peek();
        }
        return activity;
    }

    public Activity getTopForegroundActivity() {
        Activity activity = null;
        if (!foregroundActivies.isEmpty()) {
            activity = foregroundActivies.peek();
        }
        return activity;
    }

    public List<Activity> getActivityList() {
        // Callers get the live stack, so anything they change also changes what this monitor
        // tracks.
        return aliveActivies;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        LogUtil.i(TAG, "BizLifeCycleMonitor--onActivityCreated--activity=" + activity);
        LogUtil.i(TAG, "onCreate:" + activity.getClass().getName() + ",hashCode=" + activity.hashCode());

        // If the callback fires again for the same instance, no duplicate entry is pushed.
        if (!aliveActivies.contains(activity)) {
            aliveActivies.push(activity);
        }

        LogUtil.e(TAG, "now alive activies " + aliveActivies.size());
        debug();
    }

    @Override
    public void onActivityStarted(final Activity activity) {
        LogUtil.i(TAG, "BizLifeCycleMonitor--onActivityStarted--activity=" + activity);
        // Reports only on a start into the foreground, and skips the login activity named here,
        // matched by simple class name ignoring case.
        if (fontActivityCount <= 0 && !activity.getClass().getSimpleName().equalsIgnoreCase("HuaYangLoginActivity")) {
            // The report runs later as a logic task and reads the active source at that time; an
            // empty source sends nothing.
            ThreadCenter.postLogicTask(new Runnable() {
                @Override
                public void run() {
                    String src = AppConfig.getActiveSrc();
                    if (!TextUtils.isEmpty(src)) {
                        new ReportTask().setModule("client").setAction("active").addKeyValue("startsrc", src).send();
                        LogUtil.e(TAG, "[report] client active startsrc " + src + " activity " + activity.getClass().getSimpleName());
                    }
                }
            });
        }
        fontActivityCount++;
        LogUtil.i(TAG, "onStart:" + activity.getClass().getName() + ",hashCode=" + activity.hashCode());

        if (!foregroundActivies.contains(activity)) {
            foregroundActivies.push(activity);
        }

        LogUtil.i(TAG, "now VISIBLE activies " + foregroundActivies.size());

        // A size of 1 after the push means the stack went from empty to one entry. A second
        // started activity makes it 2, and nothing is sent.
        if (foregroundActivies.size() == 1) {
            tellLcs(true);
            if(LogWrapper.isMainProcess(context)) {
                HomeKeyMonitor.registerHomeKeyReceiver(context, mHomeKeyMonitor);
            }
        }

        debug();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogUtil.i(TAG, "BizLifeCycleMonitor--onActivityResumed--activity=" + activity);
        LogUtil.i(TAG, "onResume:" + activity.getClass().getName() + ",hashCode=" + activity.hashCode());

    }

    @Override
    public void onActivityPaused(Activity activity) {
        LogUtil.i(TAG, "BizLifeCycleMonitor--onActivityPaused--activity=" + activity);
        LogUtil.i(TAG, "onPause:" + activity.getClass().getName() + ",hashCode=" + activity.hashCode());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        LogUtil.i(TAG, "BizLifeCycleMonitor--onActivityStopped--activity=" + activity);
        // Example: with two activities started the count is 2. The first stop leaves 1 and keeps
        // the source; the second stop leaves 0 and clears it, so the next start reports again.
        fontActivityCount--;
        if (fontActivityCount <= 0) {
            AppConfig.clearActiveSrc();
        }
        LogUtil.i(TAG, "onStop:" + activity.getClass().getName() + ",hashCode=" + activity.hashCode());
        if (foregroundActivies.contains(activity)) {
            foregroundActivies.remove(activity);
        }

        LogUtil.i(TAG, "now VISIBLE activies " + foregroundActivies.size());

        // Only the stop that empties the stack sends the background flag and removes the home-key
        // receiver added at the first start.
        if (foregroundActivies.isEmpty()) {
            tellLcs(false);
            if(LogWrapper.isMainProcess(context)) {
                HomeKeyMonitor.unregisterHomeKeyReceiver(context, mHomeKeyMonitor);
            }
        }

        debug();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        LogUtil.i(TAG, "BizLifeCycleMonitor--onActivitySaveInstanceState:" + activity.getClass().getName() + "hashCode=" + activity.hashCode());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogUtil.i(TAG, "BizLifeCycleMonitor--onActivityDestroyed:" + activity.getClass().getName() + "hashCode=" + activity.hashCode());

        if (aliveActivies.contains(activity)) {
            aliveActivies.remove(activity);
        }

        LogUtil.i(TAG, "now alive activies " + aliveActivies.size());
        debug();
    }

    public void finishAllActivities() {
        LogUtil.i(TAG, "finish all activity");
        // finish does not remove entries here; each one leaves the stack when onActivityDestroyed
        // later fires for it.
        for (Activity activity : aliveActivies) {
            if (!activity.isFinishing())
                activity.finish();
        }
    }


    /**
     * 通知后台进程前后台状态
     */
    void tellLcs(boolean foreground) {
        // Sends command 10 with a boolean under KEY_IS_FOREGROUND: true from the first start and
        // false from the last stop.
        Bundle data = new Bundle();
        data.putBoolean("KEY_IS_FOREGROUND", foreground);
        new LcsTask().cmd(10).send(data);
    }

    /**
     * Logs class names of both stacks from bottom to top, since Stack iterates in insertion order.
     */
    private void debug() {
        LogUtil.i(TAG, "alive acts: ");
        Iterator<Activity> iterator = aliveActivies.iterator();
        while (iterator.hasNext()) {
            LogUtil.i(TAG, "                 " + iterator.next().getClass().getName());
        }
        LogUtil.i(TAG, "foreground acts: ");
        iterator = foregroundActivies.iterator();
        while (iterator.hasNext()) {
            LogUtil.i(TAG, "                 " + iterator.next().getClass().getName());
        }

    }

    @Override
    public void onAppStateChange(boolean mAppForeground) {
        // Turns the LCS client's state flag into a ForegroundEvent or a BackgroundEvent on
        // EventCenter.
        if (mAppForeground) {
            EventCenter.post(new ForegroundEvent());
        } else {
            EventCenter.post(new BackgroundEvent());
        }
    }
}
