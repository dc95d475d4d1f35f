/*
 * Tracks app activities: it reports foreground and background switches, returns the top activity
 * and can finish all activities.
 */
package com.tencent.falco.base;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.List;

public interface IActivityLifeService extends IService {
    public interface OnAppStatusListener {
        public void onSwitchBackGround();
        public void onSwitchForGround();
    }
    public void addAppStatusListenerByWeakRef(OnAppStatusListener listener);
    public Activity getTopActivity();
    public void finishAllActivity();
    /**
     * Each entry is a WeakReference, so get() may return null for an activity that has been
     * collected.
     */
    public List<WeakReference<Activity>> getAliveActivityList();
}
