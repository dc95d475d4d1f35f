/*
 * Records a new surface size on the view and, while the camera runs, resizes the output filter and
 * refits the preview into it, using the same mirror and rotation rules as OutputRefreshTask.
 */
package com.tencent.rtmp.video;

final class OutputSizeTask implements Runnable {
        final int height;
        final BeautySurfaceView owner;
        final int width;

        /**
         * The constructor takes height before width, so callers must pass them in that order.
         */
        OutputSizeTask(BeautySurfaceView view, int height, int width) {
            this.owner = view;
            this.height = height;
            this.width = width;
        }

        @Override
        public final void run() {
            // The size is stored even when the camera is stopped, so a later refit uses the latest
            // surface size.
            this.owner.surfaceHeight = this.height;
            this.owner.surfaceWidth = this.width;
            if (!this.owner.cameraRunning) {
                return;
            }

            this.owner.outputFilter.onOutputSizeChanged(this.width, this.height);

            // A front camera inverts the mirror flag; a back camera uses it directly.
            boolean isFrontFlip;
            if (this.owner.pushConfig.cameraInfo.frontFacing) {
                isFrontFlip = !this.owner.pushConfig.mirror;
            } else {
                isFrontFlip = this.owner.pushConfig.mirror;
            }

            if (this.owner.cameraRotation != 0 && this.owner.cameraRotation != 180) {
                // For rotations other than 0 and 180, swap width/height
                this.owner.outputFilter.adjustOutputWHRatio(
                        this.owner.previewHeight, this.owner.previewWidth,
                        this.owner.surfaceWidth, this.owner.surfaceHeight,
                        this.owner.textureCoordBuffer, true, isFrontFlip, false);
            } else {
                // At 0 or 180 degrees a 1280x720 preview is fitted as 1280 wide by 720 high into
                // the surface, with the swap flag false.
                this.owner.outputFilter.adjustOutputWHRatio(
                        this.owner.previewWidth, this.owner.previewHeight,
                        this.owner.surfaceWidth, this.owner.surfaceHeight,
                        this.owner.textureCoordBuffer, false, isFrontFlip, false);
            }
        }
    }
