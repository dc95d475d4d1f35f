/*
 * Runnable that works on a ScreenCaptureManager's pending collection.
 */
package com.tencent.rtmp.video;

// Releases the capture manager when nothing is pending
final class ReleaseIfEmptyTask implements Runnable {
    final ScreenCaptureManager owner;

    ReleaseIfEmptyTask(ScreenCaptureManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Locking the manager makes the emptiness check and the release one step against any other
        // code that also synchronizes on the manager.
        synchronized (owner) {
            if (owner.pending.size() != 0) {
                return;
            }
            owner.releaseIfIdle();
        }
    }
}
