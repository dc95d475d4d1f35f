/*
 * Sets the view's target frame rate, clamped to the range 1 to 30, then applies and refreshes it;
 * ignored while the camera is stopped.
 */
package com.tencent.rtmp.video;

final class FrameRateTask2 implements Runnable {
    final BeautySurfaceView owner;
    final int rate;

    FrameRateTask2(BeautySurfaceView view, int r) {
        this.owner = view;
        this.rate = r;
    }

    @Override
    public final void run() {
        if (!owner.cameraRunning) {
            return;
        }
        owner.targetFps = rate;
        // Example: 0 or -5 becomes 1, 60 becomes 30, and 25 stays 25.
        if (owner.targetFps <= 0) {
            owner.targetFps = 1;
        } else if (owner.targetFps > 30) {
            owner.targetFps = 30;
        }
        BeautySurfaceView.applyFrameRate(owner);
        BeautySurfaceView.refreshFrameRate(owner);
    }
}
