/*
 * Triggers an autofocus at the centre of the view when the camera runs and supports autofocus.
 */
package com.tencent.rtmp.video;

final class FocusTask implements Runnable {
    final BeautySurfaceView owner;

    FocusTask(BeautySurfaceView view) {
        this.owner = view;
    }

    @Override
    public final void run() {
        if (!owner.cameraRunning) {
            return;
        }
        if (!owner.pushConfig.cameraInfo.autoFocus) {
            return;
        }
        // Integer division rounds down: a 1081 by 1921 view focuses at (540, 960).
        int centerX = owner.getWidth() / 2;
        int centerY = owner.getHeight() / 2;
        BeautySurfaceView.triggerFocus(owner, centerX, centerY, owner, false);
    }
}
