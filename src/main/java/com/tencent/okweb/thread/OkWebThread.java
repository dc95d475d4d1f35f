package com.tencent.okweb.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The framework's threads: UI tasks go to the main looper, tagged by the key that posted them so
 * the key can remove them or clear all of its own; logic tasks run on a background looper, or on a
 * named one.
 */
public final class OkWebThread {

    /** Marks an object that posts UI tasks and clears them when it goes away. */
    public interface HandlerKey {
    }

    private static final Object DEFAULT_KEY = new Object();
    private static Handler sUiHandler;
    private static Handler sLogicHandler;
    private static final Map<String, Handler> sNamedHandlers = new HashMap<>();
    private static final Map<Object, List<Runnable>> sTasks = new WeakHashMap<>();

    private OkWebThread() {
    }

    public static synchronized void init() {
        if (sUiHandler == null) {
            sUiHandler = new Handler(Looper.getMainLooper());
        }
        if (sLogicHandler == null) {
            HandlerThread thread = new HandlerThread("okweb_logic");
            thread.start();
            sLogicHandler = new Handler(thread.getLooper());
        }
    }

    private static Handler ui() {
        init();
        return sUiHandler;
    }

    public static void postUITask(HandlerKey key, Runnable task) {
        postDelayedUITask(key, task, 0);
    }

    /** With runNowOnUiThread the task runs at once when the caller is on the main thread. */
    public static void postUITask(HandlerKey key, Runnable task, boolean runNowOnUiThread) {
        if (runNowOnUiThread && Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            postUITask(key, task);
        }
    }

    public static void postDelayedUITask(HandlerKey key, Runnable task, long delayMillis) {
        if (task == null) {
            return;
        }
        synchronized (sTasks) {
            List<Runnable> tasks = sTasks.get(key);
            if (tasks == null) {
                tasks = new ArrayList<>();
                sTasks.put(key, tasks);
            }
            tasks.add(task);
        }
        ui().postDelayed(task, delayMillis);
    }

    public static void postDefaultUITask(Runnable task) {
        if (task != null) {
            ui().post(task);
        }
    }

    public static void removeUITask(HandlerKey key, Runnable task) {
        if (task == null) {
            return;
        }
        synchronized (sTasks) {
            List<Runnable> tasks = sTasks.get(key);
            if (tasks != null) {
                tasks.remove(task);
            }
        }
        ui().removeCallbacks(task);
    }

    /** Removes every UI task the key posted. */
    public static void clear(HandlerKey key) {
        List<Runnable> tasks;
        synchronized (sTasks) {
            tasks = sTasks.remove(key);
        }
        if (tasks != null) {
            for (Runnable task : tasks) {
                ui().removeCallbacks(task);
            }
        }
    }

    public static void postLogicTask(Runnable task) {
        init();
        sLogicHandler.post(task);
    }

    /** With runNow the task runs at once on the calling thread, else on the logic thread. */
    public static void postLogicTask(Runnable task, boolean runNow) {
        if (runNow) {
            task.run();
        } else {
            postLogicTask(task);
        }
    }

    /** Runs the task on the background thread of that name, started on first use. */
    public static void postLogicTask(Runnable task, String threadName) {
        Handler handler;
        synchronized (sNamedHandlers) {
            handler = sNamedHandlers.get(threadName);
            if (handler == null) {
                HandlerThread thread = new HandlerThread(threadName);
                thread.start();
                handler = new Handler(thread.getLooper());
                sNamedHandlers.put(threadName, handler);
            }
        }
        handler.post(task);
    }
}
