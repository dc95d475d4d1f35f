/*
 * Replaces the view's effect filter with one built from the given bitmap, destroying any old
 * filter first.
 */
package com.tencent.rtmp.video;

import android.graphics.Bitmap;

final class FilterRebuildTask implements Runnable {
    final BeautySurfaceView owner;
    final Bitmap bitmap;

    FilterRebuildTask(final BeautySurfaceView owner, Bitmap bitmap) {

        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        if(this.owner.effectFilter != null) {
            this.owner.effectFilter.destroy();
            this.owner.effectFilter = null;
        }

        // Destroy happens before this check, so passing a null bitmap simply removes the effect.
        if(this.bitmap == null) {
            return;
        }

        this.owner.effectFilter = new EffectFilter(this.bitmap, this.owner.context);
        // Framebuffer use and output size, taken from the current preview dimensions, are set only
        // when init succeeds; a failed init leaves the uninitialised filter assigned.
        if(this.owner.effectFilter != null && this.owner.effectFilter.init()) {
            this.owner.effectFilter.setHasFrameBuffer(true);
            this.owner.effectFilter.onOutputSizeChanged(this.owner.previewWidth, this.owner.previewHeight);
        }
    }
}
