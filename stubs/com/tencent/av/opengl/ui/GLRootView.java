/*
 * Stand-in for the QAV SDK: GLRootView, the surface GL views are drawn in. The stand-in has no GL
 * thread: it lays its content pane out over its own size and, when asked to draw, renders the
 * pane's views onto a canvas that records what they drew (drawnOperations()).
 */
package com.tencent.av.opengl.ui;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.av.opengl.glrenderer.GLCanvas;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLRootView extends GLSurfaceView implements GLSurfaceView.Renderer {
    private GLView mContentView;
    private int mRenderMode = RENDERMODE_WHEN_DIRTY;
    private int mRenderRequests;
    private final List<String> mOperations = new ArrayList<>();
    private final GLCanvas mCanvas = new GLCanvas() {
        public void translate(float x, float y) {
            mOperations.add("translate " + (int) x + "," + (int) y);
        }

        public void scale(float sx, float sy, float sz) {
            mOperations.add("scale " + sx + "," + sy);
        }

        public void rotate(float angle, float x, float y, float z) {
            mOperations.add("rotate " + (int) angle);
        }

        // save and restore keep no state in this recording canvas, so a translate, scale or rotate
        // stays in effect after restore; the canvas of a real GL surface pops back to the saved
        // matrix.
        public int save(int saveFlags) {
            return 0;
        }

        public void restore() {
        }

        public void fillRect(float x, float y, float width, float height, int color) {
            mOperations.add("fill " + (int) width + "x" + (int) height + " #" + Integer.toHexString(color));
        }

        public void drawTexture(Object texture, int x, int y, int width, int height) {
            mOperations.add("texture " + texture.getClass().getSimpleName() + " " + width + "x" + height);
        }
    };

    public GLRootView(Context context) {
        super(context);
    }

    public GLRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentPane(GLView content) {
        if (mContentView != null) {
            mContentView.onDetachFromRoot();
        }
        mContentView = content;
        if (content != null) {
            content.onAttachToRoot(this);
            content.layout(0, 0, getWidth(), getHeight());
        }
        requestRender();
    }

    public GLView getContentPane() {
        return mContentView;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mContentView != null) {
            mContentView.layout(0, 0, right - left, bottom - top);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mContentView != null && mContentView.dispatchTouchEvent(event);
    }

    @Override
    public void setRenderMode(int renderMode) {
        mRenderMode = renderMode;
    }

    @Override
    public int getRenderMode() {
        return mRenderMode;
    }

    /**
     * Unlike GLSurfaceView, whose requestRender asks its render thread to draw a frame, this only
     * counts the request: nothing is drawn until drawnOperations() is called.
     */
    @Override
    public void requestRender() {
        mRenderRequests++;
    }

    public void requestRenderForced() {
        requestRender();
    }

    public int getRenderRequestCount() {
        return mRenderRequests;
    }

    /**
     * GLSurfaceView's onResume and onPause resume and pause its render thread; here both do
     * nothing.
     */
    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        onDrawFrameLocked(gl);
    }

    /** Renders the content pane once and returns what it drew. */
    public List<String> drawnOperations() {
        mOperations.clear();
        onDrawFrame(null);
        return new ArrayList<>(mOperations);
    }

    protected void onDrawFrameLocked(GL10 gl) {
        if (mContentView != null && mContentView.getVisibility() == GLView.VISIBLE) {
            mContentView.render(mCanvas);
        }
    }
}
