package com.tencent.hy.common.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;

/** Repeating timers run on one shared background thread. */
public class IoTimer {

    private static IoTimer sShared;

    private final Handler handler;
    private final SparseArray<Runnable> timers = new SparseArray<>();
    private int nextId = 1;

    private IoTimer() {
        HandlerThread thread = new HandlerThread("IoTimer");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static synchronized IoTimer shareTimer() {
        if (sShared == null) {
            sShared = new IoTimer();
        }
        return sShared;
    }

    /**
     * Runs action after delay ms, then again every interval ms, repeatCount times in all.
     * Returns the id for cancelTimer.
     */
    public synchronized int scheduleTimer(long delay, final Runnable action, final int repeatCount, final long interval) {
        final int id = nextId++;
        Runnable tick = new Runnable() {
            int left = repeatCount;

            @Override
            public void run() {
                synchronized (IoTimer.this) {
                    if (timers.get(id) != this) {
                        return;
                    }
                    if (--left <= 0) {
                        timers.remove(id);
                    } else {
                        handler.postDelayed(this, interval);
                    }
                }
                action.run();
            }
        };
        timers.put(id, tick);
        handler.postDelayed(tick, delay);
        return id;
    }

    public synchronized void cancelTimer(int id) {
        Runnable tick = timers.get(id);
        if (tick != null) {
            timers.remove(id);
            handler.removeCallbacks(tick);
        }
    }
}
