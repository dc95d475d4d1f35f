/*
 * Rebuilds the render geometry: the base filter gets crop, rotation, aspect ratio and mirroring
 * for the camera image, and the output filter gets the fit of preview into surface. Without a base
 * filter nothing after the mirror update runs.
 */
package com.tencent.rtmp.video;

// Applies the mirror flag and recomputes crop, rotation and output ratio
final class OutputRefreshTask implements Runnable {
    final BeautySurfaceView owner;
    final boolean flag;

    OutputRefreshTask(BeautySurfaceView view, boolean f) {
        this.owner = view;
        this.flag = f;
    }

    @Override
    public final void run() {
        // The mirror flag is stored only while the camera runs; otherwise the flag already in
        // pushConfig is used below.
        if (owner.cameraRunning) {
            if (owner.pushConfig == null) return;
            owner.pushConfig.mirror = flag;
        }

        if (owner.baseFilter == null) return;

        // At rotation 90 or 270 the preview's sides swap, so a 1280x720 preview gives 720 by 1280
        // and a ratio of 0.5625; at 0 or 180 it stays 1280 by 720.
        int effectiveW = (owner.pushConfig.cameraInfo.rotation == 90 ||
                          owner.pushConfig.cameraInfo.rotation == 270)
                       ? owner.previewHeight : owner.previewWidth;
        int effectiveH = (owner.pushConfig.cameraInfo.rotation == 90 ||
                          owner.pushConfig.cameraInfo.rotation == 270)
                       ? owner.previewWidth : owner.previewHeight;

        owner.baseFilter.onOutputSizeChanged(owner.previewWidth, owner.previewHeight);

        boolean effectiveMirror;
        // A front camera inverts the mirror choice, so mirror false on a front camera still flips
        // the image; a back camera uses the flag as it is.
        if (owner.pushConfig.cameraInfo.frontFacing) {
            effectiveMirror = !owner.pushConfig.mirror;
        } else {
            effectiveMirror = owner.pushConfig.mirror;
        }

        owner.baseFilter.scaleClipAndRotate(
                owner.pushConfig.cameraInfo.cropX,
                owner.pushConfig.cameraInfo.cropY,
                owner.pushConfig.cameraInfo.rotation,
                null,
                (float) effectiveW / (float) effectiveH,
                effectiveMirror,
                false);

        // At cameraRotation 0 or 180 the preview width and height are passed in order with the
        // boolean after the coordinate buffer false; otherwise they are passed swapped with that
        // boolean true.
        if (owner.cameraRotation == 0 || owner.cameraRotation == 180) {
            owner.outputFilter.adjustOutputWHRatio(
                    owner.previewWidth, owner.previewHeight,
                    owner.surfaceWidth, owner.surfaceHeight,
                    owner.textureCoordBuffer, false, effectiveMirror, false);
        } else {
            owner.outputFilter.adjustOutputWHRatio(
                    owner.previewHeight, owner.previewWidth,
                    owner.surfaceWidth, owner.surfaceHeight,
                    owner.textureCoordBuffer, true, effectiveMirror, false);
        }
    }
}
