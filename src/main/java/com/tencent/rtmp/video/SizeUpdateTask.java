/*
 * Pushes a new output width and height to the hardware encoder through the push config; skipped
 * when the camera is stopped.
 */
package com.tencent.rtmp.video;

final class SizeUpdateTask implements Runnable {
    final BeautySurfaceView owner;
    final int width;
    final int height;

    SizeUpdateTask(BeautySurfaceView view, int w, int h) {
        this.owner = view;
        this.width = w;
        this.height = h;
    }

    @Override
    public final void run() {
        if (!owner.cameraRunning) {
            return;
        }
        // Without a hardware encoder the sizes are not stored at all, so pushConfig keeps its old
        // output size.
        if (owner.hwEncoder != null) {
            owner.pushConfig.outWidth = width;
            owner.pushConfig.outHeight = height;
            owner.hwEncoder.sendConfig(owner.pushConfig);
        }
    }
}
