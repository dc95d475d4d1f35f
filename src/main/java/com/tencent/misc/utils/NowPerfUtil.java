package com.tencent.misc.utils;

import android.os.SystemClock;

import com.tencent.component.core.log.LogUtil;

/** Logs named steps of a start-up path with the milliseconds since the step before. */
public class NowPerfUtil {
    private static final String TAG = "NowPerfUtil";
    private static long sLastStep;

    public static synchronized void step(String name) {
        long now = SystemClock.elapsedRealtime();
        LogUtil.i(TAG, "%s +%d ms", name, sLastStep == 0 ? 0 : now - sLastStep);
        sLastStep = now;
    }
}
