/*
 * Lets callers assert that they are on Android's main thread, throwing a RuntimeException
 * otherwise.
 */
package com.tencent.component.appx.utils.imple;

import android.os.Looper;

import com.tencent.component.appx.utils.inter.IAppThread;

public class AppThread implements IAppThread {
    @Override
    public void checkMainThread() {
        // 如果不是主线程则报错
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new RuntimeException("not main thread");
        }
    }
}
