/*
 * Forwards SDK log lines to one static listener and provides timers, driven by the caller, that
 * throttle periodic logging and measure call rates and run times. Only v also writes to the
 * Android log; the other levels output nothing until a listener is set. A timer is polled once per
 * event with isTimeToWriteLog, and when that returns true the caller reads getFps or
 * getAverageTime, which reset the counters.
 */
package com.tencent.ilivesdk.core;

import android.util.Log;

/**
 * 日志打印
 */
public class ILiveLog {
    public interface ILiveLogListener {
        void onLogV(String tag, String log);
        void onLogI(String tag, String log);
        void onLogE(String tag, String log);
        void onLogW(String tag, String log);
        void onLogD(String tag, String log);
    }

	static ILiveLogListener iLiveLogListener;
    public static void setiLiveLogListener(ILiveLogListener l) {
        iLiveLogListener = l;
    }

    public static void v(String tag, String log) {
        Log.v(tag, log);
        if (iLiveLogListener != null) iLiveLogListener.onLogV(tag, log);
    }

    public static void i(String tag, String log) {
        if (iLiveLogListener != null) iLiveLogListener.onLogI(tag, log);
    }

    public static void d(String tag, String log) {
        if (iLiveLogListener != null) iLiveLogListener.onLogD(tag, log);
    }

    public static void w(String tag, String log) {
        if (iLiveLogListener != null) iLiveLogListener.onLogW(tag, log);
    }

    public static void e(String tag, String log) {
        if (iLiveLogListener != null) iLiveLogListener.onLogE(tag, log);
    }

    /**
     * 定时写日志类
     */
    public static class IntervalLogTimer {
        public long mLastTime = 0;
        protected long mInterval;

        public IntervalLogTimer(int interval) {
            mInterval = interval;
            // Backdates the last stamp by more than one interval so the first check passes: with
            // interval 1000 at time T, mLastTime is T-1001, and T-1001+1000 < T.
            mLastTime = System.currentTimeMillis() - mInterval - 1;
        }

        /**
         * 判断现在是否可以输出日志
         *
         * @return 是否可以输出
         */
        public boolean isTimeToWriteLog() {
            long now = System.currentTimeMillis();
            if (mLastTime + mInterval < now) {
                // Restarts the window from this check, so true comes back at most once per
                // interval and missed windows are never caught up.
                mLastTime = System.currentTimeMillis();
                return true;
            }
            return false;
        }
    }

    /**
     * 定时写日志类
     */
    public static class IntervalFpsLogTimer extends IntervalLogTimer {
        public int mFps = 0;

        public IntervalFpsLogTimer(int interval) {
            super(interval);
        }

        @Override
        public boolean isTimeToWriteLog() {
            mFps++;
            return super.isTimeToWriteLog();
        }

        public int getFps() {
            int fps;
            if (mInterval != 0) {
                // Every poll is counted, not just the ones that return true, so this is calls per
                // second: 150 polls over a 5000 ms interval give 150*1000/5000 = 30, after which
                // the count restarts.
                fps = mFps * 1000 / (int) mInterval;
            } else {
                fps = mFps;
            }
            mFps = 0;
            return fps;
        }
    }

    /**
     * 定时写日志类
     */
    public static class IntervalProfileFpsLogTimer extends IntervalFpsLogTimer {
        // 独立于父类的计数
        public int mFps = 0;
        private long executeTime = 0;
        private long startTime = 0;

        public IntervalProfileFpsLogTimer(int interval) {
            super(interval);
        }

        @Override
        public boolean isTimeToWriteLog() {
            // Increments this class's own count, and the super call bumps the parent's count as
            // well; the start stamp taken here is what benchEnd measures against.
            mFps++;
            startTime = System.currentTimeMillis();
            return super.isTimeToWriteLog();
        }

        public void benchEnd() {
            executeTime += (System.currentTimeMillis() - startTime);
        }

        public int getAverageTime() {
            if (mFps == 0) {
                return 0;
            }
            // Mean milliseconds per counted poll, so 300 ms over 30 polls gives 10; with no polls
            // it returns 0 instead of dividing by zero.
            return (int) (executeTime / mFps);
        }

        @Override
        public int getFps() {
            int fps;
            if (mInterval != 0) {
                fps = mFps * 1000 / (int) mInterval;
            } else {
                fps = mFps;
            }
            mFps = 0;
            executeTime = 0;
            return fps;
        }
    }

    public static class IntervalBenchUtil {
        public long executeTime = 0;
        private long startTime = 0;
        public int count = 0;
        public long firstTime = 0;

        public void benchStart() {
            // firstTime is set only on the first benchStart and survives reset.
            if (firstTime == 0) {
                firstTime = System.currentTimeMillis();
            }
            count++;
            startTime = System.currentTimeMillis();
        }

        public void benchEnd() {
            // An end with no recorded start, including one right after reset, adds nothing.
            if (startTime == 0) {
                return;
            }
            executeTime += (System.currentTimeMillis() - startTime);
        }

        public void reset() {
            executeTime = 0;
            startTime = 0;
            count = 0;
        }
    }

}
