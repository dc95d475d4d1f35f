package com.tencent.misc.utils;

/** The server's clock: the device clock corrected by the offset seen at the last login. */
public class TimeUtil {

    private static volatile long serverOffsetMs = 0;

    /** serverTimeMs: the server's UTC time in milliseconds, as just received. */
    public static void setServerUTCTime(long serverTimeMs) {
        serverOffsetMs = serverTimeMs - System.currentTimeMillis();
    }

    /** The server's current time in milliseconds. */
    public static long getServerCurTime() {
        return System.currentTimeMillis() + serverOffsetMs;
    }
}
