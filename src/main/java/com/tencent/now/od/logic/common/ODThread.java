/*
 * Two shared dispatchers: a Handler on the Android main looper for UI-thread work, and a cached
 * thread pool that reuses idle threads and creates new ones on demand.
 */
package com.tencent.now.od.logic.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ODThread {
    private final static Handler mUiHandler = new Handler(Looper.getMainLooper());
    private final static Executor mExecutor = Executors.newCachedThreadPool();

    public static void executeOnUIThread(Runnable runnable) {
	mUiHandler.post(runnable);
    }

    public static Handler getUIThreadHandler() {
	return mUiHandler;
    }

    public static void post(Runnable runnable){
        mExecutor.execute(runnable);
    }
}
