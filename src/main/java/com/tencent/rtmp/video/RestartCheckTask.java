package com.tencent.rtmp.video;

// Restarts the encoder unless a newer surface event arrived or the camera state is not idle
final class RestartCheckTask implements Runnable {
    final BeautySurfaceView owner;
    final int generation;

    RestartCheckTask(BeautySurfaceView owner, int generation) {
        this.owner = owner;
        this.generation = generation;
    }

    @Override
    public final void run() {
        // Pending state is committed even when the checks below stop the restart.
        BeautySurfaceView.commitPending(owner);
        synchronized (this) {
            // A newer surface event changes the counter, so only the latest scheduled check
            // restarts the encoder.
            if (generation != owner.surfaceEventCounter) return;
        }
        if (owner.cameraState != 0) return;
        BeautySurfaceView.restartEncoder(owner);
    }
}
