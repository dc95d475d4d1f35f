/*
 * Worker-thread task that clears formatPending and asks the current worker to leave its loop on
 * this same pass.
 */
package com.tencent.rtmp.video;

final class StopEncoderTask implements Runnable {
    final HwEncoder owner;

    StopEncoderTask(HwEncoder outer) {
        owner = outer;
    }

    @Override
    public final void run() {
        owner.formatPending = false;

        if (owner.worker != null)
            owner.worker.stopRequested = true;
    }
}
