package com.tencent.mininow;

import com.tencent.common_interface.application.BaseNowApp;
import com.tencent.now.app.AppRuntime;

/**
 * The mini-now application object as the rest of the app reaches it: set once its start has
 * finished (null before), with the time that start began.
 */
public abstract class MiniApplication extends BaseNowApp {
    public static long enterApplicationTime;
    private static MiniApplication sInstance;

    public static MiniApplication getInstance() {
        return sInstance;
    }

    /** Marks the start as finished and tells those waiting for it (ApplicationInitEvent). */
    protected void onInitFinished() {
        sInstance = this;
        com.tencent.component.core.event.EventCenter.post(new ApplicationInitEvent());
    }

    public void finishAllActivities() {
        AppRuntime.getActivityMgr().finishAll();
    }
}
