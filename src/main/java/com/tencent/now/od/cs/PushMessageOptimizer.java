/*
 * Base for stages that take in commRequest pushes through offer and publish each ready message to
 * a queue and counter shared with the consumer.
 */
package com.tencent.now.od.cs;

import com.tencent.jungle.videohub.proto.nano.commRequest;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class PushMessageOptimizer {

    private final BlockingQueue<commRequest> mReadyToDistributePushMessageQueue;
    private final AtomicInteger mNumberOfReadyToDistributePushMessage;

    public PushMessageOptimizer(BlockingQueue<commRequest> readyToDistributePushMessageQueue, AtomicInteger numberOfReadyToDistributePushMessage) {
        this.mReadyToDistributePushMessageQueue = readyToDistributePushMessageQueue;
        this.mNumberOfReadyToDistributePushMessage = numberOfReadyToDistributePushMessage;
    }

    /**
     * Final, so every publish both offers to the queue and increments the shared count, in that
     * order.
     */
    final protected void onPushMessageReady(commRequest msg) {
        mReadyToDistributePushMessageQueue.offer(msg);
        mNumberOfReadyToDistributePushMessage.incrementAndGet();
    }

    /**
     * A subclass decides when to pass each incoming message on to onPushMessageReady.
     */
    abstract void offer(commRequest msg);
}
