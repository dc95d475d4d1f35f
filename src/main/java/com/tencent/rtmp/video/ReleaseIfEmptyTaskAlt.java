/*
 * Runs the identical locked pending-empty check and release on a ScreenCaptureManager.
 */
package com.tencent.rtmp.video;

// Same check as ReleaseIfEmptyTask
final class ReleaseIfEmptyTaskAlt implements Runnable {
    final ScreenCaptureManager owner;

    ReleaseIfEmptyTaskAlt(ScreenCaptureManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Holding the manager's lock stops another locked caller from adding to pending between
        // the check and releaseIfIdle.
        synchronized (owner) {
            if (owner.pending.size() != 0) {
                return;
            }
            owner.releaseIfIdle();
        }
    }
}
