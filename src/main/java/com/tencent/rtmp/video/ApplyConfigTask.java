/*
 * Applies a new encode configuration to the view while the camera runs: it copies the fill mode,
 * and when the hardware-encoding flag changes it replaces the output renderer with a freshly
 * prepared HWEncoderCameraInput, then starts the hardware encoder if that flag is on. A failed
 * renderer prepare or encoder start releases the view's resources.
 */
package com.tencent.rtmp.video;

final class ApplyConfigTask implements Runnable {
    final BeautySurfaceView owner;
    final VideoEncodeConfig.EncodeConfig config;

    ApplyConfigTask(BeautySurfaceView view, VideoEncodeConfig.EncodeConfig cfg) {
        this.owner = view;
        this.config = cfg;
    }

    @Override
    public final void run() {
        if (!owner.cameraRunning) {
            return;
        }
        BeautySurfaceView.prepareEncoder(this.owner);
        this.owner.pushConfig.fillMode = this.config.fillMode;
        // The renderer is rebuilt only on a real flag change, so repeated calls with the same flag
        // keep the existing renderer.
        if (this.owner.pushConfig.hwEnabled != this.config.hwEnabled) {
            this.owner.pushConfig.hwEnabled = this.config.hwEnabled;
            if (this.owner.outputRenderer != null) {
                this.owner.outputRenderer.release();
                this.owner.outputRenderer = null;
            }
            this.owner.outputRenderer = new HWEncoderCameraInput();
            HWEncoderCameraInput.CameraParams params = new HWEncoderCameraInput.CameraParams();
            params.sourceConfig = this.owner.pushConfig;
            if (!this.owner.outputRenderer.prepare(params)) {
                this.owner.releaseResources();
            }
        }
        try {
            if (this.owner.pushConfig.hwEnabled) {
                this.owner.initHwEncoder();
            }
        } catch (Exception e) {
            this.owner.releaseResources();
            e.printStackTrace();
        }
    }
}
