/* Stand-in for the QQ Connect SDK: its main-thread handler and file thread. */
package com.tencent.open.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadManager {
    private static final ExecutorService FILE = Executors.newSingleThreadExecutor();
    private static Handler main;

    public static synchronized Handler getMainHandler() {
        if (main == null) {
            main = new Handler(Looper.getMainLooper());
        }
        return main;
    }

    public static void executeOnFileThread(Runnable r) {
        FILE.execute(r);
    }
}
