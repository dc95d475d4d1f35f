// Stand-in for the mobilebase log library used by the feedback SDK: writes to android.util.Log.
package com.tencent.mobilebase.android.log;

public final class Log {
    private static final String DEFAULT_TAG = "AiSee";

    private Log() {
    }

    public static void debug(String msg) {
        android.util.Log.d(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String msg) {
        android.util.Log.w(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        android.util.Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
