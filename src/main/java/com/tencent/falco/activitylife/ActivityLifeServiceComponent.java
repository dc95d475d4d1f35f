/*
 * Registers itself for activity lifecycle callbacks in onLoad and unregisters in onUnload. Created
 * activities are added to a list of weak references in creation order and leave it when destroyed.
 * Start and stop callbacks keep a count of started activities and a weak set of stopped ones. When
 * the count goes from 0 to 1 it calls onSwitchForGround, and from 1 to 0 it calls
 * onSwitchBackGround, each on a snapshot of the live listeners. The lists are guarded by this
 * object's monitor. Listeners are held only weakly, so a caller must keep its own strong reference
 * to one.
 */
package com.tencent.falco.activitylife;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tencent.falco.base.IActivityLifeService;
import com.tencent.falco.base.context.FalcoContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps the live activities in start order (the top one is the last that is neither finishing nor
 * stopped) and tells listeners when the app goes to the foreground (first activity started) or the
 * background (last activity stopped).
 */
public class ActivityLifeServiceComponent implements IActivityLifeService, Application.ActivityLifecycleCallbacks {
    /**
     * Weak references, so the list never keeps an activity alive; cleared entries are pruned
     * whenever any activity is destroyed.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();
    private final List<WeakReference<OnAppStatusListener>> listeners = new ArrayList<>();
    private Application application;
    /**
     * Read and changed only in the start and stop callbacks, which Android delivers on the main
     * thread.
     */
    private int started;
    /**
     * Weak keys let a collected activity drop out of the set by itself; the set is synchronized
     * because getTopActivity reads it under another lock.
     */
    private final Set<Activity> stopped = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    @Override
    public void onLoad(FalcoContext context) {
        // The cast needs the context's application context to be the Application itself.
        application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onUnload() {
        application.unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public synchronized void addAppStatusListenerByWeakRef(OnAppStatusListener listener) {
        listeners.add(new WeakReference<>(listener));
    }

    @Override
    public synchronized Activity getTopActivity() {
        // Walks from newest to oldest and skips cleared, finishing and stopped activities.
        // Example: A is created, then B, and B is stopped, so this returns A.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a != null && !a.isFinishing() && !stopped.contains(a)) {
                return a;
            }
        }
        return null;
    }

    @Override
    public void finishAllActivity() {
        // Iterates a copy, so onActivityDestroyed removing entries from the list cannot disturb
        // this loop.
        for (WeakReference<Activity> ref : getAliveActivityList()) {
            Activity a = ref.get();
            if (a != null) {
                a.finish();
            }
        }
    }

    @Override
    public synchronized List<WeakReference<Activity>> getAliveActivityList() {
        // Returns the references, not the activities, so an entry can still clear after the list
        // is returned.
        List<WeakReference<Activity>> out = new ArrayList<>();
        for (WeakReference<Activity> ref : activities) {
            if (ref.get() != null) {
                out.add(ref);
            }
        }
        return out;
    }

    private List<OnAppStatusListener> liveListeners() {
        List<OnAppStatusListener> out = new ArrayList<>();
        // Copies under the lock and calls listeners outside it, so a listener that adds a listener
        // does not change the list while it is being iterated.
        synchronized (this) {
            for (WeakReference<OnAppStatusListener> ref : listeners) {
                if (ref.get() != null) {
                    out.add(ref.get());
                }
            }
        }
        return out;
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // A restarted activity leaves the stopped set, so it can be the top activity again.
        stopped.remove(activity);
        // The post-increment compares the old value, so only the first start (0 to 1) counts as
        // going to the foreground.
        if (started++ == 0) {
            for (OnAppStatusListener l : liveListeners()) {
                l.onSwitchForGround();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        stopped.add(activity);
        // The started > 0 guard keeps the count from going negative when a stop arrives with no
        // matching start seen, such as for an activity started before registration.
        if (started > 0 && --started == 0) {
            for (OnAppStatusListener l : liveListeners()) {
                l.onSwitchBackGround();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        // Goes backwards, so removing entry i does not shift the indexes still to be visited. The
        // same pass also drops cleared references.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a == null || a == activity) {
                activities.remove(i);
            }
        }
    }
}
