/*
 * Maps a leveled logging API onto LogUtil. The type argument is ignored and both level checks
 * always return true, so every call logs at debug level.
 */
package com.tencent.lightsurface;

import com.tencent.component.core.log.LogUtil;

public class QLog {
    public static final int DEV = 4;
    public static final int CLR = 5;

    public static void d(String tag, int type, String log) {
        LogUtil.d(tag, log);
    }

    public static void d(String tag, int type, String log, Exception e) {
        LogUtil.d(tag, log);
        LogUtil.printStackTrace(e);
    }

    public static boolean isColorLevel() {
        return true;
    }

    public static boolean isDevelopLevel() {
        return true;
    }
}
