/*
 * Re-runs encoder preparation on the view if the camera is still running.
 */
package com.tencent.rtmp.video;

final class RetryStartTask implements Runnable {
    final BeautySurfaceView owner;

    RetryStartTask(final BeautySurfaceView owner) {

        this.owner = owner;
    }

    @Override
    public final void run() {
        if(!this.owner.cameraRunning) {
            return;
        }

        // Exceptions are only printed; unlike ApplyConfigTask, no resources are released here.
        try {
            BeautySurfaceView.prepareEncoder(this.owner);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
