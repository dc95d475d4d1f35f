package com.tencent.mininow;

import android.content.Context;
import android.content.ContextWrapper;

import com.tencent.now.app.AppRuntime;

/**
 * The started application as the room code reaches it: null until AppRuntime has its context,
 * then a context over it that can also close every open activity.
 */
public class MiniApplication extends ContextWrapper {
    private static MiniApplication sInstance;
    /** When the process loaded the application classes, in wall-clock milliseconds. */
    public static long enterApplicationTime = System.currentTimeMillis();

    private MiniApplication(Context base) {
        super(base);
    }

    public static synchronized MiniApplication getInstance() {
        if (sInstance == null && AppRuntime.getContext() != null) {
            sInstance = new MiniApplication(AppRuntime.getContext());
        }
        return sInstance;
    }

    public void finishAllActivities() {
        AppRuntime.getActivityMgr().finishAll();
    }
}
