package com.tencent.falco.base;

import android.app.Activity;

public interface IAppActivityManager extends IService {
    /**
     * Get a cached activity inside this app identified by className.
     * The activity can be null.
     */
    public Activity getActivity(Class<?> className);
    /**
     * Takes the same class key that getActivity looks up.
     */
    public void retainActivity(Class<?> className);

    /**
     * Return latest activity in activity stack
     * @return : activity instance
     */
    public Activity getLatestActivity();

    /**
     * all finish
     */
    public void finishAllActivities();
}
