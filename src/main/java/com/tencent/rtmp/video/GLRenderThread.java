/*
 * Owns a HandlerThread named TXGLRender on which GL work is posted: attachSurface builds the EGL
 * core and window surface, attachRenderer installs the filter, and requestRender starts a
 * self-reposting frame loop (FrameTask, then DelayedFrameTask every 1 ms) that draws while
 * rendering is enabled. Package-private fields are shared with those task classes, and rendering
 * is guarded by this object's monitor. stop() ends the loop, has ReleaseTask run on the render
 * thread, quits the looper and blocks until the release is done.
 */
package com.tencent.rtmp.video;

import android.annotation.TargetApi;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

// /GL渲染线程
public class GLRenderThread {
    private static final String TAG = "bh";

    int textureId = -1;
    int frameRate = 25;
    boolean rendering = false;
    /**
     * True until the constructor has a handler; quitAndWait sets it again, after which every frame
     * task stops reposting.
     */
    boolean quitting = true;
    FrameTimeListener frameTimeListener = null;
    BaseFilter2 renderer;
    EglCore eglCore;
    WindowSurface windowSurface;

    Runnable customDrawTask;
    Handler handler;
    private ResultListener resultListener;

    /**
     * Monitor on which stop() waits until QuitTask has run the release on the render thread.
     */
    Object quitLock = new Object();

    // 帧时间估计
    long frameCount = 0;
    /**
     * Base time for frame pacing, in System.nanoTime units, used together with frameCount.
     */
    long lastFrameTimeNs = 0;


    public GLRenderThread() {
        HandlerThread handlerThread = new HandlerThread("TXGLRender");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        quitting = false;
    }

    public interface FrameTimeListener {
        void onFrame(long pts);
    }

    public interface ResultListener {
        void onResult(int result);
    }


    public final void resize(int width, int height) {
        // Applies to the EGL context current on the calling thread, so it reaches the render
        // surface only when run on the handler thread.
        GLES20.glViewport(0, 0, width, height);
        if (renderer != null) {
            renderer.onSizeChanged(width, height);
        }
    }

    public final void setFrameTimeListener(FrameTimeListener listener) {
        frameTimeListener = listener;
    }

    public final void requestRender() {
        // Each call posts a new FrameTask and so starts another 1 ms reposting chain; all chains
        // share frameCount for pacing.
        handler.post(new FrameTask(this));
    }

    final boolean attachRenderer(ResultListener resultListener, BaseFilter2 filter) {
        if (filter == null) {
            // instanceof is false for null, so this works as a null check on the parameter, which
            // shadows the resultListener field.
            if (resultListener instanceof ResultListener) {
                resultListener.onResult(-1);
            }
            return false;
        }

        // The previous renderer is released before it is replaced; a null filter reports -1 and
        // success reports 0.
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }

        renderer = filter;

        if (resultListener instanceof ResultListener) {
            resultListener.onResult(0);
        }

        return true;
    }

    public final BaseFilter2 getRenderer() {
        return renderer;
    }


    final boolean stop() {
        try {
            return quitAndWait();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return false;
    }


    @TargetApi(19)
    private boolean quitAndWait() throws InterruptedException {
        // Set first so that any frame task already posted stops drawing and reposting when it next
        // runs.
        quitting = true;

        synchronized (this) {
            rendering = false;
        }

        resultListener = null;
        Runnable task = new ReleaseTask(this);
        // On the render thread itself the release runs inline, because waiting for a posted task
        // here would block the very thread that has to run it.
        if (Looper.myLooper() == handler.getLooper()) {
            task.run();
            handler.getLooper().quitSafely();
        } else {
            // The caller holds quitLock until wait() releases it, and QuitTask takes the same lock
            // to notify, so the notify cannot come before the wait. quitSafely still runs messages
            // that are already due, including QuitTask.
            synchronized (quitLock) {
                handler.post(new QuitTask(this, task));

                handler.getLooper().quitSafely();
                quitLock.wait();
            }
        }
        // After this, postTask and setFrameRate do nothing.
        handler = null;

        return true;
    }


    public final void postTask(Runnable task) {
        if (handler != null) {
            handler.post(task);
        }
    }

    public final void setFrameRate(int fps) {
        if (handler != null) {
            handler.post(new FrameRateTask(this, fps));
        }

    }

    public final void setRendering(boolean enable) {
        synchronized (this) {
            rendering = enable;
        }
    }

    /**
     * Replaces any previous window surface and EGL core, releasing the surface before the core it
     * was made from; a null Surface returns false and leaves both untouched.
     */
    final boolean attachSurface(Surface surface) {
        if (surface == null) {
            return false;
        }

        resultListener = null;

        if (windowSurface != null) {
            windowSurface.release();
            windowSurface = null;
        }

        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }

        eglCore = new EglCore(1);
        windowSurface = new WindowSurface(eglCore, surface);
        // Binds the new context to the calling thread, so frame tasks on the handler thread draw
        // into it only if this runs there.
        windowSurface.makeCurrent();
        return true;
    }


    public class EglSurfaceBase {
        protected EglCore eglCore;
        private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

        protected int width = -1;
        protected int height = -1;

        protected EglSurfaceBase(EglCore eglCore) {
            this.eglCore = eglCore;
        }

        public final void createWindowSurface(Object obj) {
            // Each object holds at most one EGL surface; EGL_NO_SURFACE marks that none exists.
            if (eglSurface != EGL14.EGL_NO_SURFACE) {
                throw new IllegalStateException("surface already created");
            }

            eglSurface = eglCore.createWindowSurface(obj);
        }

        public final void releaseSurface() {
            eglCore.releaseSurface(eglSurface);
            eglSurface = EGL14.EGL_NO_SURFACE;
            width = height = -1;
        }

        public final void makeCurrent() {
            eglCore.makeCurrent(eglSurface);
        }

        public final boolean swapBuffers2() {
            boolean result = eglCore.swapBuffers(eglSurface);

            if (!result)
                Log.d("EglSurfaceBase", "WARNING: swapBuffers() failed");

            return result;
        }

        public final void setPresentationTime(long nsecs) {
            eglCore.setPresentationTime(eglSurface, nsecs);
        }
    }


    public final class WindowSurface extends EglSurfaceBase {
        private Surface surface;
        private boolean ownsSurface;

        public WindowSurface(EglCore eglCore, Surface surface) {
            super(eglCore);
            createWindowSurface(surface);
            this.surface = surface;
            // ownsSurface is only ever set true, so release() also releases the Android Surface
            // that was passed in.
            ownsSurface = true;
        }

        public final void release() {
            releaseSurface();
            if (surface != null) {
                if (ownsSurface) {
                    surface.release();
                }
                surface = null;
            }
        }
    }
}
