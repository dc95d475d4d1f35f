/*
 * Runs the data handler first and counts the latch down after it returns; if the handler throws,
 * the latch is not counted down.
 */
package com.tencent.now.od.cs;

import java.util.concurrent.CountDownLatch;

/**
 * 同步处理Push消息的Listener
 */
public abstract class SyncProcessUIPushListener implements UIPushListener{

    @Override
    public final void onReceivePushMessage(byte[] data, CountDownLatch latch) {
        onReceivePushMessage(data);
        latch.countDown();
    }

    protected abstract void onReceivePushMessage(byte[] data);
}
