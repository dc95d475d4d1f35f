/*
 * A GLSurfaceView that keeps the latest decoded picture and, in surface texture mode, owns a
 * SurfaceTexture whose Surface is handed to a listener. Callers on any thread pass pictures to
 * update, which stores them under the view's lock and asks the GL thread for a redraw. The GL
 * thread creates the texture when the surface appears and latches new frames in onDrawFrame.
 * destroyRender releases the texture and tells the listener, and the shared lock keeps that
 * release from racing a draw.
 */
package com.tencent.mediasdk.common.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.tencent.mediasdk.common.ImageData;
import com.tencent.mediasdk.interfaces.ISurfaceTextureRenderListener;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GL view a render draws decoded pictures into. renderType says what it shows (1 surface
 * texture, 3 YUV pictures, 6 360 video); update keeps the latest picture and asks for a redraw.
 * With a surface texture render, the texture and its Surface are made when the GL surface is
 * created and reported to the listener.
 */
public class GLRenderView extends GLSurfaceView {
    private final int mRenderType;
    private final boolean mSurfaceTextureMode;
    private int mVideoWidth;
    private int mVideoHeight;
    private ImageData mImage;
    private long mUpdateCount;
    private boolean mRecordEnabled;
    private byte[] mRecordBytes;
    private ISurfaceTextureRenderListener mSurfaceTextureListener;
    /**
     * The texture and its Surface are created on the GL thread and released by destroyRender, and
     * both are guarded by the view's lock.
     */
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;

    public GLRenderView(Context context, int renderType, boolean surfaceTextureMode) {
        super(context);
        mRenderType = renderType;
        mSurfaceTextureMode = surfaceTextureMode;
        // The GLES20 calls below need an ES 2.0 context, and GLSurfaceView requires this call
        // before setRenderer.
        setEGLContextClientVersion(2);
        setRenderer(new Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                // Outside surface texture mode no texture is made, so each draw only clears the
                // screen and returns.
                if (mSurfaceTextureMode) {
                    int[] tex = new int[1];
                    GLES20.glGenTextures(1, tex, 0);
                    synchronized (GLRenderView.this) {
                        mSurfaceTexture = new SurfaceTexture(tex[0]);
                        mSurface = new Surface(mSurfaceTexture);
                    }
                    // The listener is read when the surface is created, so it must be set before
                    // then to receive onCreate. It is called outside the lock.
                    if (mSurfaceTextureListener != null) {
                        mSurfaceTextureListener.onCreate(mSurface, mSurfaceTexture);
                    }
                }
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                GLES20.glViewport(0, 0, width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                long timestamp;
                synchronized (GLRenderView.this) {
                    if (mSurfaceTexture == null) {
                        return;
                    }
                    // Latching the frame and reading its timestamp happen under the lock, so
                    // destroyRender cannot release the texture between the null check and
                    // updateTexImage.
                    mSurfaceTexture.updateTexImage();
                    timestamp = mSurfaceTexture.getTimestamp();
                }
                if (mSurfaceTextureListener != null) {
                    mSurfaceTextureListener.onUpdate(timestamp);
                }
            }
        });
        // Frames are drawn only when requestRender is called, as update does, rather than
        // continuously.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public int getRenderType() {
        return mRenderType;
    }

    public void setSurfaceTextureRenderListener(ISurfaceTextureRenderListener listener) {
        mSurfaceTextureListener = listener;
    }

    public void setVideoSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    /** Keeps the picture to show and asks for a redraw. */
    public void update(ImageData image) {
        synchronized (this) {
            mImage = image;
            mUpdateCount++;
            if (mRecordEnabled && image != null) {
                // While recording is on, the record holds the picture's own byte array, not a
                // copy.
                mRecordBytes = image.mData;
            }
        }
        requestRender();
    }

    /** The latest picture handed to update. */
    public synchronized ImageData getImage() {
        return mImage;
    }

    /** How many pictures update has been given. */
    public synchronized long getUpdateCount() {
        return mUpdateCount;
    }

    public void destroyRender() {
        synchronized (this) {
            mImage = null;
            mRecordBytes = null;
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
            // With no texture the method returns before onDestroy, so the listener hears of
            // destruction only when a texture existed. The Surface made from the texture is
            // released before the texture itself.
            if (mSurfaceTexture == null) {
                return;
            }
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        if (mSurfaceTextureListener != null) {
            mSurfaceTextureListener.onDestroy();
        }
    }

    public synchronized void enableRenderRecord(boolean enable) {
        mRecordEnabled = enable;
        if (!enable) {
            mRecordBytes = null;
        }
    }

    public synchronized byte[] getRenderRecordByte() {
        return mRecordBytes;
    }

    /**
     * The record size is the size given to setVideoSize, not the size of the held picture.
     */
    public int getRecordWidth() {
        return mVideoWidth;
    }

    public int getRecordHeight() {
        return mVideoHeight;
    }
}
