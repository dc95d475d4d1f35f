/*
 * The generation captured at construction lets run tell whether a later surface event has
 * superseded this task.
 */
package com.tencent.rtmp.video;

// Same check as RestartCheckTask
final class RestartCheckTaskAlt implements Runnable {
    final BeautySurfaceView owner;
    final int generation;

    RestartCheckTaskAlt(BeautySurfaceView owner, int generation) {
        this.owner = owner;
        this.generation = generation;
    }

    @Override
    public final void run() {
        // commitPending runs before both checks, so it happens even when the restart is skipped.
        BeautySurfaceView.commitPending(owner);
        synchronized (this) {
            if (generation != owner.surfaceEventCounter) return;
        }
        if (owner.cameraState != 0) return;
        BeautySurfaceView.restartEncoder(owner);
    }
}
