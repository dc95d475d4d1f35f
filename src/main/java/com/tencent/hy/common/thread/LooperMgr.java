/*
 * Starts one background HandlerThread named cs_now when init is called, and hands out its Looper
 * through getCslooper once that thread has prepared it.
 */
package com.tencent.hy.common.thread;

import android.os.HandlerThread;
import android.os.Looper;

import com.tencent.component.core.log.LogUtil;

public class LooperMgr {
    private static LooperMgr ourInstance = new LooperMgr();
    private Looper cslooper;

    public static LooperMgr getInstance() {
        return ourInstance;
    }

    private LooperMgr() {
    }

    public Looper getCslooper(){
        return cslooper;
    }

    public void init(){
        create();
    }

    private void create(){
        new HandlerThread("cs_now") {

            @Override
            protected void onLooperPrepared() {
                LogUtil.v("LOGIN_LOG", "create cs looper");
                // This runs on the new thread, so getCslooper returns null until it has run.
                cslooper = getLooper();
            }
        }.start();
    }
}
