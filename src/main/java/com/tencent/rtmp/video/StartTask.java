/*
 * Starts the view's hardware encoder if the camera is still running; exceptions are printed and
 * swallowed, and no resources are released.
 */
package com.tencent.rtmp.video;

final class StartTask implements Runnable {
    final BeautySurfaceView owner;

    StartTask(final BeautySurfaceView owner) {

        this.owner = owner;
    }

    @Override
    public final void run() {
        if(!this.owner.cameraRunning) {
            return;
        }

        try {
            this.owner.initHwEncoder();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
