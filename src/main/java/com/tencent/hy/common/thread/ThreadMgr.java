/*
 * Forwards UI and background work to ThreadCenter and owns nothing but a lazily built main-thread
 * Handler. Every logic method passes one of two fixed queue ids, so file work and general work go
 * to separate named handlers. A post or remove through the file methods targets FILE_LOGIC_ID, and
 * the other logic methods target LOGIC_ID.
 */
package com.tencent.hy.common.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.tencent.component.core.thread.ThreadCenter;

/**
 * 全局的线程管理器，任务转交给ThreadCenter执行
 */
@Deprecated
public class ThreadMgr {

    /**
     * This is the queue id given to ThreadCenter for general background tasks, kept apart from the
     * file queue id on the next line.
     */
    final static String LOGIC_ID = "LOGIC_THREAD";
    final static String FILE_LOGIC_ID = "FILE_LOGIC_ID";
    private static final String TAG = "BOBOTHREADMGR";
    private static ThreadMgr sThreadMgr;
    public HandlerThread mLogicThread;
    /**
     * It is volatile so that the double-checked creation in getMainHandler hands other threads a
     * fully built Handler.
     */
    private volatile Handler mMainHandler;

    private ThreadMgr() {

    }

    public void postUITask(Runnable runnable) {
        ThreadCenter.postDefaultUITask(runnable);
    }

    public void postLogicTask(Runnable runnable) {
        ThreadCenter.postLogicTask(runnable, LOGIC_ID);
    }

    public void postFileLogicTask(Runnable runnable) {
        ThreadCenter.postLogicTask(runnable, FILE_LOGIC_ID);
    }

    public void postDelayedUITask(Runnable runnable, long delayTime) {
        // Null goes as ThreadCenter's first argument, and the task and delay are passed on
        // unchanged.
        ThreadCenter.postDelayedUITask(null, runnable, delayTime);
    }

    public void postDelayedLogicTask(Runnable runnable, long delayTime) {
        ThreadCenter.postDelayedLogicTask(runnable, delayTime, LOGIC_ID);
    }

    public void postDelayedFileLogicTask(Runnable runnable, long delayTime) {
        ThreadCenter.postDelayedLogicTask(runnable, delayTime, FILE_LOGIC_ID);
    }

    /**
     * The first check avoids locking once the handler exists. The second check, under the lock,
     * stops two racing threads from each creating one.
     */
    public Handler getMainHandler() {
        if (mMainHandler == null) {
            synchronized (this) {
                if (mMainHandler == null) {
                    mMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mMainHandler;
    }

    public Handler getLogicHandler() {
        return ThreadCenter.getHandler(LOGIC_ID);
    }

    public Handler getFileLogicHandler() {
        return ThreadCenter.getHandler(FILE_LOGIC_ID);
    }

    public void removeUITask(Runnable runnable) {
        ThreadCenter.removeDefaultUITask(runnable);
    }

    public void removeLogicTask(Runnable runnable) {
        ThreadCenter.removeLogicTask(runnable, LOGIC_ID);
    }

    public void removeFileLogicTask(Runnable runnable) {
        ThreadCenter.removeLogicTask(runnable, FILE_LOGIC_ID);
    }

    /**
     * The single instance is created on the first call, without locking.
     */
    public static ThreadMgr getInstance() {
        if (sThreadMgr == null) {
            sThreadMgr = new ThreadMgr();
        }
        return sThreadMgr;
    }
}
