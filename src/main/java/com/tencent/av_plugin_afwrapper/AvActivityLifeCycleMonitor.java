/*
 * Tracks activities through the Application lifecycle callbacks and passes every callback on to
 * the host's lifecycle listener when one is registered. Two stacks are kept. One holds
 * created-but-not-destroyed activities, pushed on create and removed on destroy. The other holds
 * started-but-not-stopped activities, pushed on start and removed on stop. The newest entry of
 * each stack serves as the current top activity, and the live stack also drives finishing every
 * activity at once. The instance has to be registered with the Application before either stack
 * fills.
 */
package com.tencent.av_plugin_afwrapper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.tencent.av_plugin_afwrapper.Util.LogUtil;
import com.tencent.common_interface.avpluginproxy.NowAVPluginProxyManager;

import java.util.List;
import java.util.Stack;

/**
 * ActivityLifeCycleMonitor
 * Activity 声明周期变化监听器
 *
 */
public class AvActivityLifeCycleMonitor implements Application.ActivityLifecycleCallbacks {
    private final String TAG = "AvActivityLifeCycleMonitor";
    /**
     * An activity is pushed only when absent, so it appears at most once. Removal takes it out
     * wherever it sits, which leaves the most recently started survivor on top.
     */
    private Stack<Activity> foregroundActivies = new Stack<Activity>();      // 存储所有前台 Activity
    private Stack<Activity> aliveActivies = new Stack<Activity>();           // 存储保活（还存在内存中没finish）的 Activity
    private Context mContext;
    public AvActivityLifeCycleMonitor(Context context) {
        mContext = context;
    }

    // 获取最新（栈顶）的存活的 Activity
    public Activity getTopActivity() {
        // Returns null when nothing is alive, otherwise the most recently created activity not yet
        // destroyed. For example, after creating A then B and destroying B, it returns A.
        if(! aliveActivies.isEmpty()) {
            return aliveActivies.peek();
        }
        return null;
    }

    // 获取最新（栈顶）的前台 Activity
    public Activity getTopForegroundActivity() {
        if(! foregroundActivies.isEmpty()) {
            return foregroundActivies.peek();
        }
        return null;
    }

    // 获取所有存活 Activity
    public List<Activity> getActivityList() {
        // Hands out the internal stack itself, so callers see later changes, and any edits they
        // make alter what this monitor tracks.
        return aliveActivies;
    }

    // 结束所有的 Activity
    public void finishAllActivities() {
        LogUtil.e(TAG, "finish all activity");
        // Skips activities already finishing so finish is not requested twice. Entries leave the
        // stack only when their destroy callback arrives, not here.
        for(Activity activity : aliveActivies) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 监听的声明周期方法
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LogUtil.i(TAG, "LifeCycleMonitor--onActivityCreated--activity="+activity);
        if (! aliveActivies.contains(activity)) {
            aliveActivies.push(activity);
        }

        // The host listener is fetched again on each callback, so one registered or cleared at any
        // time takes effect on the next event. When it is absent the callback is only logged
        // locally.
        if (NowAVPluginProxyManager.getInstance().getAppLifecycleCallbacks() != null) {
            NowAVPluginProxyManager.getInstance().getAppLifecycleCallbacks().onActivityCreated(activity, savedInstanceState);
        }
    }

    private int fontActivityCount = 0;
    @Override
    public void onActivityStarted(Activity activity) {
        LogUtil.i(TAG, "LifeCycleMonitor--onActivityStarted--activity="+activity);
        // Counts starts minus stops. It rises on each start even when the activity was already in
        // the foreground stack.
        fontActivityCount = fontActivityCount + 1;
        LogUtil.i(TAG, "onStart:"+activity.getClass().getName() + ",hashCode="+activity.hashCode());
        if (! foregroundActivies.contains(activity)) {
            foregroundActivies.push(activity);
        }

        if (NowAVPluginProxyManager.getInstance().getAppLifecycleCallbacks() != null) {
            NowAVPluginProxyManager.getInstance().getAppLifecycleCallbacks().onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogUtil.i(TAG, "LifeCycleMonitor--onActivityResumed--activity="+activity);
        if (NowAVPluginProxyManager.getInstance().getAppLifecycleCallbacks() != null) {
            NowAVPluginProxyManager.getInstance().getAppLifecycleCallbacks().onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LogUtil.i(TAG, "LifeCycleMonitor--onActivityPaused--activity="+activity);
        if (NowAVPluginProxyManager.getInstance().getAppLifecycleCallbacks() != null) {
            NowAVPluginProxyManager.getInstance().getAppLifecycleCallbacks().onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        LogUtil.i(TAG, "LifeCycleMonitor--onActivityStopped--activity="+activity);
        fontActivityCount = fontActivityCount - 1;
        LogUtil.i(TAG, "onStop:"+activity.getClass().getName() + ",hashCode="+activity.hashCode());
        if (foregroundActivies.contains(activity)) {
            foregroundActivies.remove(activity);
        }

        if (NowAVPluginProxyManager.getInstance().getAppLifecycleCallbacks() != null) {
            NowAVPluginProxyManager.getInstance().getAppLifecycleCallbacks().onActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        LogUtil.i(TAG, "LifeCycleMonitor--onActivitySaveInstanceState--activity="+activity);
        if (NowAVPluginProxyManager.getInstance().getAppLifecycleCallbacks() != null) {
            NowAVPluginProxyManager.getInstance().getAppLifecycleCallbacks().onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogUtil.i(TAG, "LifeCycleMonitor--onActivityDestroyed--activity="+activity);
        if (aliveActivies.contains(activity)) {
            aliveActivies.remove(activity);
        }

        if (NowAVPluginProxyManager.getInstance().getAppLifecycleCallbacks() != null) {
            NowAVPluginProxyManager.getInstance().getAppLifecycleCallbacks().onActivityDestroyed(activity);
        }
    }
}
