/*
 * Base for a named unit of room work run as a Runnable: subclasses implement handle(), and run()
 * times it and logs the elapsed milliseconds. An optional Handler chooses the thread the task is
 * posted to.
 */
package com.tencent.roomframework;

import android.os.Handler;

import com.tencent.component.core.log.LogUtil;

public abstract class BaseRoomTask implements Runnable {

    public static final String TAG = BaseRoomTask.class.getName();

    private String mTaskName = "";

    /**
     * Null unless setHandler is called; the boot framework then posts the task to the main-looper
     * Handler instead.
     */
    private Handler mHandler;

    public BaseRoomTask(String name) {
        this.mTaskName = name;
    }

    public String getName() {
        return mTaskName;
    }

    /**
     * 设置执行的ROOM的handler
     */
    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    /**
     * 获取执行的ROOM的handler
     */
    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public void run() {
        long startT = System.currentTimeMillis();
        handle();
        LogUtil.e(TAG, "task: " + mTaskName + " cost " + (System.currentTimeMillis() - startT));
    }

    public abstract void handle();
}
