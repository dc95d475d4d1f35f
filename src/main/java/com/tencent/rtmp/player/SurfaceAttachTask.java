/*
 * Attaches the player's video output. With hardware decoding and a Surface, it passes the Surface
 * to native code. Otherwise it registers the player as the TextureView's listener and attaches an
 * available texture immediately.
 */
package com.tencent.rtmp.player;

import android.os.Build;

final class SurfaceAttachTask implements Runnable {
    final TXFFPlayer player;

    SurfaceAttachTask(TXFFPlayer owner) {
        this.player = owner;
    }

    @Override
    public final void run() {
        if (this.player.mEnableHWDec && this.player.mSurface != null) {
            this.player.native_setVideoSurface(this.player.mSurface);
        } else if (this.player.mTextureView != null) {
            this.player.mTextureView.setSurfaceTextureListener(this.player);
            if (this.player.mTextureView.isAvailable()) {
                this.player.mSavedSurfaceTexture = this.player.mTextureView.getSurfaceTexture();
                this.player.attachSurfaceAndInit(this.player.mSavedSurfaceTexture);
            } else if (this.player.mSavedSurfaceTexture == null || !this.player.mLastTextureDestroyed) {
                this.player.mRequestNewAttach = true;
            } else if (Build.VERSION.SDK_INT >= 16) {
                this.player.mTextureView.setSurfaceTexture(this.player.mSavedSurfaceTexture);
            }
        }
    }
}
