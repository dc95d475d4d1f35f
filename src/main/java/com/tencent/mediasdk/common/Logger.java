/*
 * Formats printf-style messages and passes them to LogUtil at the matching level, and exposes
 * timer classes that reuse ILiveLog's.
 */
package com.tencent.mediasdk.common;

import com.tencent.component.core.log.LogUtil;
import com.tencent.ilivesdk.core.ILiveLog;

/** The media code's log: formats its arguments and writes through LogUtil. */
public class Logger {

    /**
     * The message goes out unformatted when it is null or there are no arguments, so text like
     * "50%" without arguments is never parsed. A bad pattern, such as "%d" given a String, is
     * caught and the raw text is logged instead of throwing.
     */
    private static String format(String msg, Object... args) {
        if (args == null || args.length == 0 || msg == null) {
            return msg;
        }
        try {
            return String.format(msg, args);
        } catch (RuntimeException e) {
            return msg;
        }
    }

    public static void v(String tag, String msg, Object... args) {
        LogUtil.v(tag, format(msg, args));
    }

    public static void d(String tag, String msg, Object... args) {
        LogUtil.d(tag, format(msg, args));
    }

    public static void i(String tag, String msg, Object... args) {
        LogUtil.i(tag, format(msg, args));
    }

    public static void w(String tag, String msg, Object... args) {
        LogUtil.w(tag, format(msg, args));
    }

    public static void e(String tag, String msg, Object... args) {
        LogUtil.e(tag, format(msg, args));
    }

    public static void printStackTrace(Throwable e) {
        LogUtil.printStackTrace(e);
    }

    /**
     * These three classes only subclass ILiveLog's timers, so media code can reach them through
     * Logger.
     */
    public static class IntervalFpsLogTimer extends ILiveLog.IntervalFpsLogTimer {
        public IntervalFpsLogTimer(int interval) {
            super(interval);
        }
    }

    public static class IntervalProfileFpsLogTimer extends ILiveLog.IntervalProfileFpsLogTimer {
        public IntervalProfileFpsLogTimer(int interval) {
            super(interval);
        }
    }

    public static class IntervalBenchUtil extends ILiveLog.IntervalBenchUtil {
    }
}
