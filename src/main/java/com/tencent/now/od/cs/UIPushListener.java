/*
 * Push callback that receives the data together with a completion latch.
 */
package com.tencent.now.od.cs;

import java.util.concurrent.CountDownLatch;

public interface UIPushListener {
    void onReceivePushMessage(byte[] data, CountDownLatch latch);
}
