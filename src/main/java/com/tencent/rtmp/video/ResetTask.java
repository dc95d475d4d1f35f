/*
 * Restarts camera capture with the same sequence as a camera switch, but without changing facing,
 * and clears the config's pendingReset flag.
 */
package com.tencent.rtmp.video;

// General camera reset task
final class ResetTask implements Runnable {
    final BeautySurfaceView owner;
    final boolean resetFlag;

    ResetTask(BeautySurfaceView owner) {
        this.owner = owner;
        // resetFlag is always false, so run always stores false into pendingReset.
        this.resetFlag = false;
    }

    @Override
    public final void run() {
        // The flag is cleared before the running check, so it is cleared even when the camera is
        // stopped.
        owner.pushConfig.pendingReset = resetFlag;
        if (!owner.cameraRunning) {
            return;
        }
        try {
            BeautySurfaceView.resetCaptureState(owner);
            owner.releaseResources();
            owner.cameraManager.refresh();
            BeautySurfaceView.restartEncoder(owner);
        } catch (Exception e) {
            e.printStackTrace();
            owner.releaseResources();
            BeautySurfaceView.resetCaptureState(owner);
        }
    }
}
