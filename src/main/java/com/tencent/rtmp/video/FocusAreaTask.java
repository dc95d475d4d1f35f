/*
 * Focuses the camera at a tapped point, but only for index 0 and only while the camera runs and
 * supports autofocus.
 */
package com.tencent.rtmp.video;

final class FocusAreaTask implements Runnable {
    final BeautySurfaceView owner;
    final int index;
    final int x;
    final int y;

    FocusAreaTask(BeautySurfaceView view, int index, int x, int y) {

        this.owner = view;
        this.index = index;
        this.x = x;
        this.y = y;
    }

    @Override
    public final void run() {
        if(this.owner.cameraRunning && this.owner.pushConfig.cameraInfo.autoFocus && this.index == 0) {
            // The view is passed twice, and the true flag separates this tap path from FocusTask's
            // centre focus, which passes false.
            BeautySurfaceView.triggerFocus(this.owner, this.x, this.y, this.owner, true);
        }
    }
}
