/*
 * A HandlerThread subclass that only passes a thread name, and optionally a process priority, to
 * its parent.
 */
package com.tencent.now.od.logic.common.handler;

import android.os.HandlerThread;

public class BaseHandlerThread extends HandlerThread {

    public BaseHandlerThread(String name) {
        super(name);
    }

    public BaseHandlerThread(String name, int priority) {
        super(name, priority);
    }
}
