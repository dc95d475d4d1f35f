/*
 * Stand-in for the QAV SDK's AVUILoopProxy: runs a task on the main looper.
 */
package com.tencent.av.sdk;

import android.os.Handler;
import android.os.Looper;

public class AVUILoopProxy {
    private static final Handler sMain = new Handler(Looper.getMainLooper());

    public static void postTaskToMainLooper(Runnable task) {
        sMain.post(task);
    }
}
