/*
 * Counts started activities through the lifecycle callbacks. A start that lifts the count from
 * zero fires onBecameForeground on every listener, and a stop that brings it back to zero fires
 * onBecameBackground. init registers the single shared instance with the application; until then
 * the count stays 0 and isForeground returns false.
 */
package com.tencent.aisee.proguard;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Knows whether one of the app's screens is started, and tells listeners when that changes. */
public class AppForegroundMonitor implements Application.ActivityLifecycleCallbacks {
    public interface ForegroundListener {
        void onBecameForeground();

        void onBecameBackground();
    }

    /**
     * Created lazily by the synchronized getInstance.
     */
    private static AppForegroundMonitor instance;
    /**
     * Copy-on-write, so a listener can remove itself while being notified without breaking the
     * loop.
     */
    private final List<ForegroundListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Started minus stopped activities. Moving between screens starts the new one before stopping
     * the old, so the count goes 1, 2, 1 and no background event fires.
     */
    private int started;

    public static synchronized AppForegroundMonitor getInstance() {
        if (instance == null) {
            instance = new AppForegroundMonitor();
        }
        return instance;
    }

    public static AppForegroundMonitor getInstance(Context context) {
        // The context is not used.
        return getInstance();
    }

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(getInstance());
    }

    public boolean isForeground() {
        return started > 0;
    }

    public void addListener(ForegroundListener listener) {
        // A listener already in the list is not added again, so it hears each change once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void addForegroundListener(ForegroundListener listener) {
        addListener(listener);
    }

    public void removeListener(ForegroundListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment compares the old value, so only the start that moves the count from 0 to
        // 1 notifies.
        if (started++ == 0) {
            for (ForegroundListener l : listeners) {
                l.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going below zero if a stop arrives without a matching
        // start.
        if (started > 0 && --started == 0) {
            for (ForegroundListener l : listeners) {
                l.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
