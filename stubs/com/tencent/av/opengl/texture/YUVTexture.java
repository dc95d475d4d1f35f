/*
 * Stand-in for the QAV SDK: YUVTexture, the texture a member's video frames are uploaded to.
 * GraphicRendererMgr hands it the frames it is given; it keeps the last frame's size and angle
 * and tells its listener, and draws as a texture on the canvas.
 */
package com.tencent.av.opengl.texture;

import android.content.Context;

import com.tencent.av.opengl.glrenderer.GLCanvas;

public class YUVTexture {

    public interface GLRenderListener {
        void onRenderFrame();

        void onRenderFlush();

        void onRenderReset();

        void onRenderInfoNotify(int width, int height, int angle);
    }

    private GLRenderListener mListener;
    private int mImgWidth;
    private int mImgHeight;
    private int mImgAngle;
    private int mTextureWidth;
    private int mTextureHeight;
    private int mSourceLeft;
    private int mSourceTop;
    private int mSourceWidth;
    private int mSourceHeight;
    private byte[] mFrame;
    private int mFrameCount;

    public YUVTexture(Context context) {
    }

    public void setGLRenderListener(GLRenderListener listener) {
        mListener = listener;
    }

    /** A frame arrives (from GraphicRendererMgr). */
    public void onFrame(byte[] data, int width, int height, int angle) {
        boolean changed = width != mImgWidth || height != mImgHeight || angle != mImgAngle;
        mFrame = data;
        mImgWidth = width;
        mImgHeight = height;
        mImgAngle = angle;
        mFrameCount++;
        GLRenderListener l = mListener;
        if (l != null) {
            if (changed) {
                l.onRenderInfoNotify(width, height, angle);
            }
            l.onRenderFrame();
        }
    }

    public int getFrameCount() {
        return mFrameCount;
    }

    public boolean canRender() {
        return mFrame != null && mImgWidth > 0 && mImgHeight > 0;
    }

    public int getImgWidth() {
        return mImgWidth;
    }

    public int getImgHeight() {
        return mImgHeight;
    }

    public int getImgAngle() {
        return mImgAngle;
    }

    public void setTextureSize(int width, int height) {
        mTextureWidth = width;
        mTextureHeight = height;
    }

    public void setSourceSize(int width, int height) {
        mSourceWidth = width;
        mSourceHeight = height;
    }

    public void setSourceLeft(int left) {
        mSourceLeft = left;
    }

    public void setSourceTop(int top) {
        mSourceTop = top;
    }

    public int getSourceLeft() {
        return mSourceLeft;
    }

    public int getSourceTop() {
        return mSourceTop;
    }

    public int getSourceWidth() {
        return mSourceWidth;
    }

    public int getSourceHeight() {
        return mSourceHeight;
    }

    /** Drops the frame; with reset, the listener hears it. */
    public void flush(boolean reset) {
        mFrame = null;
        if (reset && mListener != null) {
            mListener.onRenderReset();
        }
    }

    public void recycle() {
        mFrame = null;
        mListener = null;
    }

    public void draw(GLCanvas canvas, int x, int y, int width, int height) {
        if (canRender()) {
            canvas.drawTexture(this, x, y, width, height);
        }
    }
}
