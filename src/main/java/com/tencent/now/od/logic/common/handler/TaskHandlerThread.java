/*
 * A looper thread that accepts Runnables directly. It creates one BaseHandler on its own looper
 * the first time post or postDelay runs, and synchronized stops concurrent first calls from
 * building two handlers.
 */
package com.tencent.now.od.logic.common.handler;

public class TaskHandlerThread extends BaseHandlerThread {

    private BaseHandler handler;

    public TaskHandlerThread(String name) {
        super(name);
    }

    public TaskHandlerThread(String name, int priority) {
        super(name, priority);
    }

    public synchronized void post(Runnable run) {
        if (null == handler) {
            handler = new BaseHandler(this.getLooper());
        }
        handler.post(run);
    }

    public synchronized void postDelay(Runnable run, long delay) {
        if (null == handler) {
            handler = new BaseHandler(this.getLooper());
        }
        handler.postDelayed(run, delay);
    }
}
