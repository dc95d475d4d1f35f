/*
 * Flips between front and back cameras while capture runs: it toggles both facing flags, tells
 * TXRtmpApi, then resets capture state, releases resources, refreshes the camera manager and
 * restarts the encoder, in that order. On any exception it releases resources and resets capture
 * state instead of restarting.
 */
package com.tencent.rtmp.video;

import com.tencent.rtmp.TXRtmpApi;

final class CameraSwitchTask implements Runnable {
    final BeautySurfaceView owner;

    CameraSwitchTask(BeautySurfaceView view) {
        this.owner = view;
    }

    @Override
    public final void run() {
        if (!owner.cameraRunning) {
            return;
        }
        try {
            // Both facing flags are toggled together so they stay in step, and switchCamera
            // receives the already flipped value.
            owner.pushConfig.cameraInfo.frontFacing =
                    !owner.pushConfig.cameraInfo.frontFacing;
            owner.pushConfig.frontCamera =
                    !owner.pushConfig.frontCamera;
            TXRtmpApi.switchCamera(owner.pushConfig.cameraInfo.frontFacing);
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
