package com.tencent.component.core.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's task threads: the UI thread (tasks grouped by a key so an owner can drop all of its
 * own with {@link #clear}) and named logic threads, one HandlerThread per name.
 */
public class ThreadCenter {

    /** Marks an owner of UI tasks; its tasks are posted with it as the key. */
    public interface HandlerKeyable {
    }

    public static final String DEFAULT_LOGIC_THREAD = "LOGIC_THREAD";

    private static Handler uiHandler;
    private static final Map<String, Handler> logicHandlers = new HashMap<>();

    public static synchronized void init() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
    }

    private static synchronized Handler ui() {
        init();
        return uiHandler;
    }

    public static synchronized Handler getHandler(String threadName) {
        if (threadName == null) {
            threadName = DEFAULT_LOGIC_THREAD;
        }
        Handler handler = logicHandlers.get(threadName);
        if (handler == null) {
            HandlerThread thread = new HandlerThread(threadName);
            thread.start();
            handler = new Handler(thread.getLooper());
            logicHandlers.put(threadName, handler);
        }
        return handler;
    }

    // ---- UI thread, no key ----

    public static void postDefaultUITask(Runnable task) {
        ui().post(task);
    }

    public static void postDefaultUITask(Runnable task, long delayMs) {
        ui().postDelayed(task, delayMs);
    }

    /**
     * With atFront set the task goes ahead of the tasks already waiting, but still runs only after
     * the caller's current task returns.
     */
    public static void postDefaultUITask(Runnable task, boolean atFront) {
        if (atFront) {
            ui().postAtFrontOfQueue(task);
        } else {
            ui().post(task);
        }
    }

    public static void removeDefaultUITask(Runnable task) {
        ui().removeCallbacks(task);
    }

    // ---- UI thread, keyed ----

    public static void postUITask(HandlerKeyable key, Runnable task) {
        postDelayedUITask(key, task, 0);
    }

    /** With runNowIfOnUIThread set, a call made on the UI thread runs the task at once. */
    public static void postUITask(HandlerKeyable key, Runnable task, boolean runNowIfOnUIThread) {
        if (runNowIfOnUIThread && Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
            return;
        }
        postDelayedUITask(key, task, 0);
    }

    public static void postDelayedUITask(HandlerKeyable key, Runnable task, long delayMs) {
        ui().postDelayed(task, key, delayMs);
    }

    public static void removeUITask(HandlerKeyable key, Runnable task) {
        ui().removeCallbacks(task, key);
    }

    /** Drops every pending UI task posted with this key. */
    public static void clear(HandlerKeyable key) {
        if (key != null) {
            ui().removeCallbacksAndMessages(key);
        }
    }

    // ---- logic threads ----

    public static void postLogicTask(Runnable task) {
        getHandler(DEFAULT_LOGIC_THREAD).post(task);
    }

    public static void postLogicTask(Runnable task, String threadName) {
        getHandler(threadName).post(task);
    }

    public static void postDelayedLogicTask(Runnable task, long delayMs) {
        getHandler(DEFAULT_LOGIC_THREAD).postDelayed(task, delayMs);
    }

    public static void postDelayedLogicTask(Runnable task, long delayMs, String threadName) {
        getHandler(threadName).postDelayed(task, delayMs);
    }

    public static void removeLogicTask(Runnable task) {
        getHandler(DEFAULT_LOGIC_THREAD).removeCallbacks(task);
    }

    public static void removeLogicTask(Runnable task, String threadName) {
        getHandler(threadName).removeCallbacks(task);
    }
}
