/*
 * Lets a decoder render into a Surface whose SurfaceTexture feeds the external OES texture made in
 * setup. draw then latches the newest frame instead of taking bytes.
 */
package com.tencent.mediasdk.videoplayer.render;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.view.Surface;

/** Draws frames a decoder renders into its surface (hardware decoding). */
public class SurfaceTextureBlendRender extends BaseRender {
    private SurfaceTexture mVideoTexture;
    private Surface mSurface;

    @Override
    public int getRenderType() {
        return 1;
    }

    @Override
    public void setup() {
        super.setup();
        // This needs the texture id from super.setup, so it must come after that call. Until setup
        // runs, getVideoTexture and getSurface return null.
        mVideoTexture = new SurfaceTexture(mTextureId);
        mSurface = new Surface(mVideoTexture);
    }

    public SurfaceTexture getVideoTexture() {
        return mVideoTexture;
    }

    public Surface getSurface() {
        return mSurface;
    }

    @Override
    protected String fragmentShader() {
        return "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\n"
                + "varying vec2 vTexCoord;\nuniform samplerExternalOES sTexture;\n" + BLEND_BODY;
    }

    @Override
    protected int textureTarget() {
        return GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    }

    @Override
    protected boolean updateTexture(byte[] data, int width, int height) {
        if (mVideoTexture == null) {
            return false;
        }
        // Latches the newest frame the decoder queued into mSurface, on the GL thread that owns
        // the texture. It returns true even with no new frame, so the last one is drawn again. The
        // byte arguments are ignored.
        mVideoTexture.updateTexImage();
        return true;
    }

    @Override
    public void destroy() {
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mVideoTexture != null) {
            mVideoTexture.release();
            mVideoTexture = null;
        }
        // The Surface and SurfaceTexture are released before the base class deletes the texture
        // they point to.
        super.destroy();
    }
}
