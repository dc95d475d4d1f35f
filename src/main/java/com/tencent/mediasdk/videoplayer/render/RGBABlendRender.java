/*
 * Uploads each RGBA byte frame into an ordinary 2D texture read through a sampler2D, for
 * BaseRender.draw to blend.
 */
package com.tencent.mediasdk.videoplayer.render;

import android.opengl.GLES20;

import java.nio.ByteBuffer;

/** Draws frames handed over as RGBA bytes (software decoding). */
public class RGBABlendRender extends BaseRender {

    @Override
    public int getRenderType() {
        return 0;
    }

    @Override
    protected String fragmentShader() {
        return "precision mediump float;\nvarying vec2 vTexCoord;\nuniform sampler2D sTexture;\n" + BLEND_BODY;
    }

    @Override
    protected int textureTarget() {
        return GLES20.GL_TEXTURE_2D;
    }

    @Override
    protected boolean updateTexture(byte[] data, int width, int height) {
        if (data == null || width <= 0 || height <= 0) {
            return false;
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureId);
        // The whole texture is re-specified on every frame, so the size may change between frames.
        // data must hold at least width*height*4 bytes, or ByteBuffer.wrap throws
        // IndexOutOfBoundsException.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(data, 0, width * height * 4));
        return true;
    }
}
