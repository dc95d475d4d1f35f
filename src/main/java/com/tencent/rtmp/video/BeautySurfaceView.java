/*
 * Captures camera preview frames into an external GL texture, runs them through a chain of filters
 * on the GL render thread, and draws the result to a hardware-encoder input surface when one
 * exists and then to the screen. Most public setters do not touch GL or the camera directly. They
 * queue Runnables on taskQueue, which onDrawFrame drains at the start of each frame once the
 * camera is running; a few use queueEvent instead. startCamera opens the camera, builds the
 * filters, the SurfaceTexture and the optional encoder surface, then starts preview, while
 * stopCamera and releaseResources undo this. onDrawFrame throttles drawing to targetFps and, when
 * GPU monitoring is on, turns features off step by step if the measured frame rate stays low.
 * Touches become focus and metering areas mapped into the camera's -1000..1000 coordinate space.
 */
package com.tencent.rtmp.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.TXRtmpApi;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The view is its own renderer and also the autofocus callback, so onAutoFocus receives the result
 * of the autoFocus call made in focusAt.
 */
public class BeautySurfaceView extends TXGLSurfaceView implements GLSurfaceView.Renderer, Camera.AutoFocusCallback {
    static final String TAG = "e";
    HWEncoderCameraInput outputRenderer;
    SurfaceTexture cameraTexture;
    VideoEncodeConfig cameraManager;
    /**
     * Holds Runnables added by queueTask from any thread, guarded by locking the queue itself.
     * onDrawFrame drains it only while cameraRunning is true, so tasks queued while the camera is
     * stopped wait for the next successful start.
     */
    private final Queue<Runnable> taskQueue;
    Camera camera;
    /**
     * Filled in the constructor and rewritten in startCamera according to cameraRotation, then
     * handed to outputFilter when its on-screen aspect ratio is set.
     */
    final FloatBuffer textureCoordBuffer;
    /**
     * On-screen drawable size, used for the final viewport and for focus mapping; zero means
     * unknown, and mapToFocusRect and startCamera check for that.
     */
    int surfaceWidth;
    int surfaceHeight;
    /**
     * Size the filter chain renders at, copied from pushConfig in startCamera.
     */
    int previewWidth;
    int previewHeight;
    Surface encoderInputSurface;
    /**
     * Name of the external texture the camera writes into; -1 means none is allocated.
     */
    int textureId;
    private final FloatBuffer vertexBuffer;
    /**
     * Set when a config exists but the surface was not ready for it; onSurfaceChanged consumes the
     * flag and starts the restart check.
     */
    private boolean pendingSurfaceBind;
    VideoEncodeConfig.EncodeConfig pushConfig;
    BeautyFilter beautyFilter;
    StickerFilter stickerFilter;
    StickerFilter extraFilterB;
    StickerFilter extraFilterA;
    /**
     * EGL window surface over encoderInputSurface; present only while hardware encoding is set up,
     * and every hardware-encode branch in onDrawFrame checks it for null.
     */
    TXGLSurfaceView.EncoderEglSurface recordSurface;
    /**
     * Side of the focus box in pixels, computed lazily from 70 dp on first use.
     */
    private int focusBoxSizePx;
    float aspectRatio;
    private float[] textureTransform;
    boolean greenScreenInvert;
    Context context;
    boolean cameraRunning;
    boolean needBeautyFilter;
    BaseFilter baseFilter;
    boolean stickerActive;
    /**
     * Set to 1 after a successful start and back to 0 by stopCamera.
     */
    int cameraState;
    boolean previewReady;
    /**
     * Result of the last on-screen swap, reported to the base class through afterSwapBuffer.
     */
    private int eglSwapResult;
    private long[] frameTimestamps;
    /**
     * Generation number bumped on each config change, bind and unbind; queued tasks receive the
     * value current when they were queued.
     */
    int surfaceEventCounter;
    /**
     * Starts at 1 because the frame throttle divides by it before startCamera copies
     * pushConfig.fps.
     */
    int targetFps;
    c.a.a.a.a.a_2 outputFilter;
    private Matrix transformMatrix;
    int cameraRotation;
    float watermarkAlpha;
    private boolean autoAdjust;
    /**
     * Frames drawn since fpsWindowStart; both counters reset every window of a little over two
     * seconds.
     */
    long frameCount;
    HwEncoder hwEncoder;
    SurfaceTexture.OnFrameAvailableListener frameAvailableListener;
    Handler mainHandler;
    Bitmap watermark;
    EffectFilter effectFilter;
    private int lastFilterLevel;
    private boolean gpuMonitorEnabled;
    private int processedTexture;
    private TXLivePusher.VideoCustomProcessListener customProcessor;
    /**
     * Static, so the overload details are logged at most once per process, across all instances.
     */
    private static boolean overloadLogged;
    private boolean focusEnabled;
    /**
     * Fraction of targetFps below which a measured rate counts as overload.
     */
    private float overloadThreshold;
    /**
     * True between setConfig and unbindSurface; surfaceCreated uses it to decide whether a new
     * surface must restart with the existing config.
     */
    private boolean configApplied;
    long fpsWindowStart;
    TXRtmpApi.EncoderListener eventListener;

    /**
     * Creates a GLES 2 context with continuous rendering, a Handler on the main looper for posting
     * callbacks, and direct float buffers for vertex and texture coordinates.
     */
    public BeautySurfaceView(Context context, AttributeSet superClass) {
        super(context, superClass);

        this.previewReady = false;
        this.cameraRotation = 0;
        this.eglSwapResult = EGL14.EGL_SUCCESS;
        this.cameraRunning = false;
        this.cameraState = 0;
        this.processedTexture = 0;
        this.cameraManager = new VideoEncodeConfig();
        this.surfaceWidth = 0;
        this.surfaceHeight = 0;
        this.previewWidth = 0;
        this.previewHeight = 0;
        this.targetFps = 1;
        this.frameCount = 0L;
        this.fpsWindowStart = 0L;
        this.textureId = -1;
        this.pendingSurfaceBind = false;
        this.focusEnabled = true;
        this.gpuMonitorEnabled = false;
        this.autoAdjust = true;
        this.overloadThreshold = 0.75F;
        this.surfaceEventCounter = 0;
        this.watermark = null;
        this.watermarkAlpha = 0.5F;
        this.lastFilterLevel = 0;
        this.configApplied = false;
        this.frameTimestamps = new long[10];
        this.frameAvailableListener = new FrameAvailableListener(this);
        this.transformMatrix = new Matrix();
        this.focusBoxSizePx = 0;

        this.eventListener = null;

        setEGLContextClientVersion(2);
        // 8 bits each for red, green, blue and alpha, a 16-bit depth buffer and no stencil.
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        setRenderer(this);
        // In continuous mode onDrawFrame is called in a loop even without new frames, so its idle
        // branches sleep to avoid spinning.
        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        this.context = context;
        mainHandler = new Handler(this.context.getMainLooper());
        taskQueue = new LinkedList<Runnable>();
        // Four bytes per float, native byte order, in direct memory so GL can read the arrays.
        vertexBuffer = ByteBuffer.allocateDirect(c.a.a.a.a.a.a_2.e.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) vertexBuffer.put(c.a.a.a.a.a.a_2.e)).position(0);
        // Each buffer is rewound to position 0 after the put so that readers start at the first
        // coordinate.
        textureCoordBuffer = ByteBuffer.allocateDirect(c.a.a.a.a.a.a_2.a_5.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) textureCoordBuffer.put(c.a.a.a.a.a.a_2.a(c.a.a.a.a.m_2.a, false, true))).position(0);
        textureTransform = new float[16];
        this.context.getApplicationContext();
    }

    /**
     * Static setters let nested task classes change private state; each one returns the value it
     * stored.
     */
    static boolean markPreviewReady(BeautySurfaceView view) {
        view.previewReady = true;
        return true;
    }

    static boolean clearCameraRunning(BeautySurfaceView view) {
        view.cameraRunning = false;
        return false;
    }

    static long resetFpsWindowStart(BeautySurfaceView view) {
        view.fpsWindowStart = 0L;
        return 0L;
    }

    static long resetFrameCount(BeautySurfaceView view) {
        view.frameCount = 0L;
        return 0L;
    }

    public static void reserveH() {}

    protected final Context getHostContext() {
        return this.context;
    }

    /**
     * When the surface is already bound, bumps surfaceEventCounter and queues a RestartCheckTask
     * on the GL thread carrying that generation. Otherwise it sets pendingSurfaceBind so that
     * onSurfaceChanged starts the check once the surface is ready.
     */
    public final void setConfig(VideoEncodeConfig.EncodeConfig paramEncodeConfig) {
        synchronized (this) {
            this.configApplied = true;
            this.pushConfig = paramEncodeConfig.copy();
            this.pushConfig.context = this.context;

            if (this.isSurfaceBind()) {
                ++this.surfaceEventCounter;
                int counter = this.surfaceEventCounter;
                this.queueEvent(new RestartCheckTask(this, counter));
            } else {
                this.pendingSurfaceBind = true;
            }
        }
    }

    public final void restartEncoder() {
        this.queueTask(new StartTask(this));
    }

    public final void resetCaptureState() {
        this.queueTask(new RetryStartTask(this));
    }

    /**
     * A recreated surface must restart with the existing config, so the flag is re-armed only when
     * a config is active. Clearing it otherwise keeps onSurfaceChanged from throwing for a surface
     * that has no config.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        synchronized (this) {
            if (this.configApplied) {
                this.pendingSurfaceBind = true;
            } else {
                this.pendingSurfaceBind = false;
            }
        }

        super.surfaceCreated(surfaceHolder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Teardown is queued to the GL thread before the base class handles the destroyed surface.
        this.queueEvent(new SurfaceDestroyTask(this));
        super.surfaceDestroyed(surfaceHolder);
    }

    /**
     * Reports support only when the camera both claims zoom and gives a maximum above zero; it
     * returns false with no camera.
     */
    public final boolean isZoomSupported() {
        if (this.camera != null) {
            Camera.Parameters params = this.camera.getParameters();
            return params.getMaxZoom() > 0 && params.isZoomSupported();
        } else {
            return false;
        }
    }

    /**
     * Returns 0 when no camera is open.
     */
    public final int getMaxZoom2() {
        return this.camera != null ? this.camera.getParameters().getMaxZoom() : 0;
    }

    /**
     * Returns true only when the value is within 0..maxZoom and setParameters succeeds. Values out
     * of range are logged and rejected, not clamped.
     */
    public final boolean setZoom(int paramInt) {
        if (null != this.camera) {
            Camera.Parameters localParameters = this.camera.getParameters();
            if ((localParameters.getMaxZoom() > 0) && (localParameters.isZoomSupported())) {
                if ((paramInt < 0) || (paramInt > localParameters.getMaxZoom())) {
                    TXLog.e(TAG, "invalid zoom value : " + paramInt + ", while max zoom is " + localParameters.getMaxZoom());
                } else {
                    try {
                        localParameters.setZoom(paramInt);
                        this.camera.setParameters(localParameters);
                        return true;
                    } catch (Exception localException) {
                        localException.printStackTrace();
                    }
                }
            } else {
                TXLog.e(TAG, "camera not support zoom!");
            }
        }
        return false;
    }

    /**
     * Clamps the input to -1..1 and scales it by the maximum compensation. For example, 0.5 with a
     * maximum of 12 gives 6.0, which is applied as 6. setParameters is called in every branch, so
     * unchanged parameters are written back when compensation is not set.
     */
    public final void setExposure(float paramFloat) {
        if (this.camera != null) {
            if (paramFloat > 1.0F) {
                paramFloat = 1.0F;
            }
            if (paramFloat < -1.0F) {
                paramFloat = -1.0F;
            }
            Camera.Parameters localParameters = this.camera.getParameters();
            int i = localParameters.getMinExposureCompensation();
            int j = localParameters.getMaxExposureCompensation();
            // A device that reports 0 for either bound is treated as having no exposure
            // compensation.
            if ((i == 0) || (j == 0)) {
                TXLog.e(TAG, "camera not support setExposureCompensation!");
            } else {
                // The scaled value uses only the maximum. With a minimum of -6 and a maximum of
                // 12, an input of -1 gives -12, fails the range check, and leaves the compensation
                // unchanged.
                float f = j * paramFloat;
                if ((f <= j) && (f >= i)) {
                    TXLog.d(TAG, "camera setExposureCompensation: " + f);
                    localParameters.setExposureCompensation((int) f);
                }
            }
            try {
                this.camera.setParameters(localParameters);
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
    }

    /**
     * Clears configApplied and bumps the counter under the same lock setConfig uses, so the
     * counter no longer matches what earlier-queued tasks carry.
     */
    public final void unbindSurface() {
        synchronized (this) {
            this.configApplied = false;
            ++this.surfaceEventCounter;
        }
        this.queueEvent(new UnbindSurfaceTask(this));
    }

    /**
     * The stored level is clamped to 0..9 at once, so the draw loop's beauty check sees it on the
     * next frame. The queued task receives the argument as passed.
     */
    public final void setBeautyLevel(int paramInt) {
        if (paramInt < 0) {
            this.pushConfig.beautyLevel = 0;
        } else if (paramInt > 9) {
            this.pushConfig.beautyLevel = 9;
        } else {
            this.pushConfig.beautyLevel = paramInt;
        }
        this.queueTask(new BeautyLevelTask(this, paramInt));
    }

    /**
     * Same pattern as setBeautyLevel: clamp to 0..9 and store now, apply on the GL thread later.
     */
    public final void setBrightnessLevel(int paramInt) {
        if (paramInt < 0) {
            this.pushConfig.brightnessLevel = 0;
        } else if (paramInt > 9) {
            this.pushConfig.brightnessLevel = 9;
        } else {
            this.pushConfig.brightnessLevel = paramInt;
        }
        this.queueTask(new BrightnessTask(this, paramInt));
    }

    public final void setFilterType(int paramInt) {
        this.queueTask(new FilterTypeTask(this, paramInt));
    }

    public final void applyConfig(VideoEncodeConfig.EncodeConfig paramEncodeConfig) {
        this.queueTask(new ApplyConfigTask(this, paramEncodeConfig));
    }

    public final void setOutputSize(int width, int height) {
        // SizeUpdateTask takes height before width.
        this.queueTask(new SizeUpdateTask(this, height, width));
    }

    /**
     * Records the flag at once, so the next overload check in onDrawFrame reads it, and queues the
     * GL-side change.
     */
    private void setAutoAdjust(boolean b) {
        autoAdjust = b;
        this.queueTask(new UsmToggleTask(this, b));
    }

    /**
     * Read only by startCamera when it picks texture coordinates and the output aspect, so a
     * change takes effect at the next camera start.
     */
    public final void setCameraAngle(int paramInt) {
        this.cameraRotation = paramInt;
    }

    public final void refreshPreview() {
        this.queueTask(new CameraSwitchTask(this));
    }

    /**
     * Returns false without touching the camera when it is not running. Holding the taskQueue lock
     * serialises this call with queueing and polling, but not with a task that is already running.
     */
    public final boolean openCameraIfReady(boolean paramBoolean) {
        synchronized (this.taskQueue) {
            if (!this.cameraRunning) {
                return false;
            }
            return this.cameraManager.setCameraOption(this, paramBoolean);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 paramGL10, EGLConfig paramEGLConfig) {
        // Clears to transparent black, matching the per-frame clear colour.
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        GLES20.glDisable(2929);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Sizes are applied through a queued task, which runs only while the camera is running, so
        // the viewport set below still uses the previous surface size.
        this.queueTask(new OutputSizeTask(this, height, width));
        synchronized (this) {
            if (this.pendingSurfaceBind) {
                // A pending bind with no bound surface cannot continue, so it is treated as fatal.
                if (!this.isSurfaceBind()) {
                    throw new RuntimeException("Fatal Error While Start Publishing!");
                }
                this.pendingSurfaceBind = false;
                ++this.surfaceEventCounter;
                int counter = this.surfaceEventCounter;
                this.queueEvent(new RestartCheckTaskAlt(this, counter));
            }
        }

        GLES20.glViewport(0, 0, this.surfaceWidth, this.surfaceHeight);
    }

    /**
     * Pauses 5 ms so that the continuous render loop does not spin while there is nothing to draw.
     */
    private static void sleepBriefly() {
        try {
            Thread.sleep(5L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Nothing is drawn or drained until the camera runs. Each pollAndRun call runs one task,
        // so the loop also runs tasks that are added during the drain.
        if (!this.cameraRunning) {
            sleepBriefly();
            return;
        } else {
            while (pollAndRun(this.taskQueue)) ;

            if (this.previewReady) {
                // A frame is allowed only once frameCount frames' worth of time at targetFps has
                // passed since the window start. With targetFps 15 and frameCount 30, drawing
                // resumes when 2000 ms have passed.
                long nowStart = System.currentTimeMillis();
                // throttle drawing to the target frame rate
                if (nowStart - this.fpsWindowStart < this.frameCount * 1000L / (long) this.targetFps) {
                    sleepBriefly();
                    return;
                } else {
                    // The first drawn frame opens the window; with frameCount at 0 the threshold
                    // is 0, so that frame always passes.
                    if (this.fpsWindowStart == 0L) {
                        this.fpsWindowStart = nowStart;
                    }
                    ++this.frameCount;
                    int fpsInWindow;
                    // After more than two seconds the window closes: the rate is measured if
                    // monitoring is on, then both counters reset so the next frame opens a new
                    // window.
                    if (nowStart - this.fpsWindowStart > 2000L) {
                        int level;
                        if (this.gpuMonitorEnabled) {
                            nowStart = System.currentTimeMillis();
                            // For example, 40 frames over 2500 ms gives 16 fps. With targetFps 20
                            // the level is 15, so 16 is not overload.
                            fpsInWindow = (int) (this.frameCount * 1000L / (nowStart - this.fpsWindowStart));
                            level = (int) ((float) this.targetFps * this.overloadThreshold);
                            if (fpsInWindow < level) {
                                int res = Math.min(this.pushConfig.width, this.pushConfig.height);
                                boolean handled = false;
                                // When the smaller output side is under 400, autoAdjust on is
                                // switched off. Autoadjust off with canAdjust set queues a reset
                                // and turns it back on. Autoadjust off without canAdjust falls
                                // through to the general steps.
                                if (res < 400) {
                                    if (!this.autoAdjust) {
                                        if (this.pushConfig.canAdjust) {
                                            TXLog.w(TAG, "GPU overload! Auto adjusting.");
                                            this.queueTask(new ResetTask(this));
                                            this.setAutoAdjust(true);
                                            handled = true;
                                        }

                                    } else {
                                        TXLog.w(TAG, "GPU overload! Auto adjusting.");
                                        this.setAutoAdjust(false);
                                        handled = true;
                                    }
                                } else {
                                    handled = false;
                                }

                                // One step is taken per window, in this order: turn off
                                // autoAdjust, zero the beauty level, zero the brightness level,
                                // then log device details once.
                                if (!handled) {
                                    if (this.autoAdjust) {
                                        TXLog.w(TAG, "GPU overload! Auto adjusting.");
                                        this.setAutoAdjust(false);
                                    } else if (this.pushConfig.beautyLevel != 0) {
                                        TXLog.w(TAG, "GPU overload! Closing face beauty.");
                                        this.pushConfig.beautyLevel = 0;
                                    } else if (this.pushConfig.brightnessLevel != 0) {
                                        TXLog.w(TAG, "GPU overload! Closing all functions.");
                                        this.pushConfig.brightnessLevel = 0;
                                    } else if (!overloadLogged) {
                                        overloadLogged = true;
                                        TXLog.e(TAG, "CPU/GPU overload with none beauty function. Phone Details:" + Build.MANUFACTURER + "|" + Build.MODEL + "|API " + Build.VERSION.SDK_INT);
                                    }
                                }
                            }
                        }

                        this.frameCount = 0L;
                        this.fpsWindowStart = 0L;
                    }

                    if (this.cameraTexture != null) {
                        // Latches the newest camera frame into textureId and reads its transform
                        // matrix, which baseFilter applies.
                        this.cameraTexture.updateTexImage();
                        this.cameraTexture.getTransformMatrix(this.textureTransform);
                        this.baseFilter.setTransformMatrix(this.textureTransform);
                    }

                    // In hardware mode the filter chain renders while the record surface is
                    // current; the view's own surface is made current again after the encoder
                    // swap.
                    if (this.pushConfig.hwEncode && this.recordSurface != null) {
                        this.recordSurface.makeCurrent();
                    }

                    GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                    // The filter chain renders at preview size.
                    GLES20.glViewport(0, 0, this.previewWidth, this.previewHeight);
                    int currentTexture = this.textureId;
                    this.baseFilter.setTransformMatrix(this.textureTransform);
                    // Each stage returns the texture the next stage reads. baseFilter always runs,
                    // beautyFilter only when a level is non-zero or needBeautyFilter is set, and
                    // effectFilter only when present.
                    currentTexture = this.baseFilter.onDrawToTexture(currentTexture);
                    if (this.pushConfig.beautyLevel != 0 || this.pushConfig.brightnessLevel != 0 || this.needBeautyFilter) {
                        currentTexture = this.beautyFilter.onDrawToTexture(currentTexture);
                    }

                    if (this.effectFilter != null) {
                        currentTexture = this.effectFilter.onDrawToTexture(currentTexture);
                    }

                    this.processedTexture = currentTexture;
                    if (this.customProcessor != null) {
                        // The custom processor may return a different texture, which then feeds
                        // both the encoder pass and the screen pass.
                        this.processedTexture = this.customProcessor.onTextureCustomProcess(this.processedTexture, this.previewWidth, this.previewHeight);
                    }

                    // The encoder pass renders at the configured output size.
                    GLES20.glViewport(0, 0, this.pushConfig.width, this.pushConfig.height);
                    this.outputRenderer.filterTexture(this.processedTexture);
                    if (this.pushConfig.hwEncode && this.recordSurface != null) {
                        if (this.hwEncoder != null) {
                            // One timestamp is added to the encoder for each frame swapped into
                            // the record surface, just before the swap.
                            this.hwEncoder.addTimestamp(System.nanoTime());
                        }

                        this.recordSurface.swapBuffers();
                    }

                    if (this.pushConfig.hwEncode && this.recordSurface != null) {
                        this.makeCurrent();
                    }

                    // The screen pass renders at surface size, and its swap result is kept for
                    // afterSwapBuffer.
                    GLES20.glViewport(0, 0, this.surfaceWidth, this.surfaceHeight);
                    this.outputFilter.onDrawFrame(this.processedTexture);
                    this.eglSwapResult = this.swapBuffer();
                }
            } else {
                sleepBriefly();
            }
        }
    }

    public final void setVideoProcessListener(TXLivePusher.VideoCustomProcessListener paramVideoCustomProcessListener) {
        this.customProcessor = paramVideoCustomProcessListener;
    }

    public final void setFps(int paramInt) {
        this.queueTask(new FrameRateTask2(this, paramInt));
    }

    @Override
    protected int afterSwapBuffer() {
        return this.eglSwapResult;
    }

    /**
     * Deletes GL textures and switches EGL surfaces, so it must run where this view's GL context
     * is current. Every member is nulled so that startCamera rebuilds it, and textureId returns to
     * -1.
     */
    final void releaseResources() {
        try {
            this.eglSwapResult = EGL14.EGL_SUCCESS;
            this.needBeautyFilter = false;
            this.stickerActive = false;
            if (this.textureId != -1) {
                GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
                this.textureId = -1;
            }

            if (this.hwEncoder != null) {
                this.hwEncoder.release();
                this.hwEncoder = null;
            }

            if (this.outputRenderer != null) {
                this.outputRenderer.release();
                this.outputRenderer = null;
            }

            if (this.baseFilter != null) {
                this.baseFilter.destroy();
                this.baseFilter = null;
            }

            if (this.beautyFilter != null) {
                this.beautyFilter.destroy();
                this.beautyFilter = null;
            }

            if (this.effectFilter != null) {
                this.effectFilter.destroy();
                this.effectFilter = null;
            }

            // The sticker filters are not destroyed here; their references are only dropped.
            if (this.stickerFilter != null) {
                this.stickerFilter = null;
            }

            if (this.extraFilterA != null) {
                this.extraFilterA = null;
            }

            if (this.extraFilterB != null) {
                this.extraFilterB = null;
            }

            if (this.encoderInputSurface != null) {
                this.encoderInputSurface.release();
                this.encoderInputSurface = null;
            }

            // The record surface is made current before its release, then the view's own surface
            // is restored when the base class reports that one exists.
            if (this.recordSurface != null) {
                this.recordSurface.makeCurrent();
                this.recordSurface.release();
                this.recordSurface = null;
                if (this.mHasDefaultSurface) {
                    this.makeCurrent();
                }
            }

            if (this.outputFilter != null) {
                this.outputFilter.destroy();
                this.outputFilter = null;
            }

            if (this.cameraTexture != null) {
                // Removing the listener before release stops frame callbacks to a dead texture.
                // Clearing previewReady makes the draw loop idle until a new frame arrives.
                this.cameraTexture.setOnFrameAvailableListener(null);
                this.cameraTexture.release();
                this.cameraTexture = null;
                this.previewReady = false;
            }

            if (this.customProcessor != null) {
                // Tells the custom processor that the textures it was given no longer exist.
                this.customProcessor.onTextureDestoryed();
            }
        } catch (Exception e) {
            this.hwEncoder = null;
            this.recordSurface = null;
            this.outputRenderer = null;
            this.baseFilter = null;
            this.beautyFilter = null;
            this.effectFilter = null;
            this.encoderInputSurface = null;
            this.outputFilter = null;
            this.cameraTexture = null;
            this.previewReady = false;
            this.textureId = -1;

            if (this.mHasDefaultSurface) {
                this.makeCurrent();
            }

            TXRtmpApi.reportEvt40003(2005, "BeautySurfaceView Destroy Fail", " Device:" + Build.MANUFACTURER + "|" + Build.MODEL + " bHWEncode:" + this.pushConfig.hwEncode + " Width:" + this.pushConfig.width + " Height:" + this.pushConfig.height + " videoBitRate:" + this.pushConfig.videoBitRate + "kbps videoMinBitRate:" + this.pushConfig.videoMinBitRate + "kbps videoMaxBitRate:" + this.pushConfig.videoMaxBitRate + "kbps FPS:" + this.pushConfig.fps + " GOP:" + this.pushConfig.gop);
            e.printStackTrace();
        }
    }

    /**
     * Needs API 18 or later. It creates the encoder and an EGL window surface over the encoder's
     * input surface, sharing the view's EGL helper. It returns false when the encoder yields no
     * input surface, nulling recordSurface but keeping hwEncoder. It throws if EGL reports an
     * error after the window surface is created.
     */
    final boolean initHwEncoder() throws Exception {
        if (Build.VERSION.SDK_INT < 18) {
            throw new RuntimeException("API levl is too low (HWEncode need 18, Current " + Build.VERSION.SDK_INT + ")");
        } else {
            this.hwEncoder = new HwEncoder();
            this.recordSurface = new TXGLSurfaceView.EncoderEglSurface(new WeakReference<>(this));
            this.recordSurface.attachEglHelper(this.getEGLHelper());
            this.encoderInputSurface = hwEncoder.startEncoderWithListener(this.pushConfig, this.eventListener);
            if (this.encoderInputSurface == null) {
                this.recordSurface = null;
                return false;
            } else {
                TXLog.w(TAG, "record:init video hw encoder listener:" + this.eventListener);
                this.recordSurface.createWindowSurface(this.encoderInputSurface);
                int state = this.recordSurface.egl.eglGetError();
                if (state != EGL14.EGL_SUCCESS) {
                    throw new RuntimeException(": EGL error: 0x" + Integer.toHexString(state));
                } else {
                    return true;
                }
            }
        }
    }

    public static void reserveI() {}

    public final void setPreviewMirror(boolean paramBoolean) {
        this.queueTask(new OutputRefreshTask(this, paramBoolean));
    }

    /**
     * Dequeues under the lock but runs the task outside it, so other threads can keep queueing
     * while a task runs. Returns false on an empty queue or a null entry, which ends the drain
     * loop.
     */
    private static boolean pollAndRun(Queue<Runnable> taskQueue) {
        Runnable task;

        synchronized (taskQueue) {
            if (taskQueue.isEmpty()) {
                return false;
            }
            task = taskQueue.poll();
        }

        if (task == null) {
            return false;
        }

        task.run();
        return true;
    }

    protected final void queueTask(Runnable runnable) {
        synchronized (this.taskQueue) {
            this.taskQueue.add(runnable);
        }
    }

    /**
     * Queues the masked action and touch coordinates for the GL thread. Returning false means
     * that, under standard touch dispatch, the view stops receiving the gesture after its first
     * event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getActionMasked();
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        this.queueTask(new FocusAreaTask(this, action, x, y));
        return false;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Only failures are logged; a successful focus needs no action.
        if (!success) {
            Log.e(TAG, "Camera Focus Failed");
        }
    }

    // maps a rect in view coordinates to the camera's -1000..1000 area space
    final Rect mapToFocusRect(int x, int y, Rect rect) {
        // The x and y passed in are the touched view's width and height. scale is the larger of
        // the two view-to-surface ratios. For a 1000x1000 surface and a 500x800 view the ratios
        // are 0.5 and 0.8, so scale is 0.8, the scaled size is 800x800, and the rectangle shifts
        // 150 px right and 0 down. The inverted matrix undoes mirroring, rotation, scaling by
        // size/2000 and centring, which maps view pixels into -1000..1000. The area is built
        // square from the rectangle's width.
        if (this.surfaceHeight != 0 && this.surfaceWidth != 0) {
            float widthRatio = ((float) x) / this.surfaceWidth;
            float scale = ((float) y) / this.surfaceHeight;
            if (this.surfaceHeight * widthRatio > y) {
                scale = widthRatio;
            }

            float scaledWidth = this.surfaceWidth * scale;
            float scaledHeight = this.surfaceHeight * scale;
            this.transformMatrix.reset();
            this.transformMatrix.setScale(this.pushConfig.cameraParams.mirror ? -1.0F : 1.0F, 1.0F);
            this.transformMatrix.postRotate((float) this.pushConfig.cameraParams.rotation);
            this.transformMatrix.postScale(scaledWidth / 2000.0F, scaledHeight / 2000.0F);
            this.transformMatrix.postTranslate(scaledWidth / 2.0F, scaledHeight / 2.0F);
            this.transformMatrix.invert(this.transformMatrix);
            float left = rect.left + (scaledWidth - x) / 2.0F;
            float top = rect.top + (scaledHeight - y) / 2.0F;
            RectF area = new RectF(left, top, left + (rect.right - rect.left), top + (rect.right - rect.left));
            this.transformMatrix.mapRect(area);
            return new Rect(Math.round(area.left), Math.round(area.top), Math.round(area.right), Math.round(area.bottom));
        } else {
            return new Rect(0, 0, 0, 0);
        }
    }

    final Rect createFocusRect(int x, int y, int viewWidth, int viewHeight, float coefficient) {
        // 70 dp rounded to pixels; at density 3 that gives 210.
        if (this.focusBoxSizePx == 0) {
            this.focusBoxSizePx = (int) (this.getResources().getDisplayMetrics().density * 70.0F + 0.5F);
        }

        // With a 210 px box and coefficient 1.5 the side is 315 and the half is 157. A touch at x
        // = 10 gives -147, which the clamp moves to 0.
        int areaSize = Float.valueOf((float) this.focusBoxSizePx * coefficient).intValue();
        int halfSize = areaSize / 2;
        int left = clamp(x - halfSize, viewWidth - areaSize);
        int top = clamp(y - halfSize, viewHeight - areaSize);
        return new Rect(left, top, left + areaSize, areaSize + top);
    }

    private static int clamp(int value, int max) {
        // Limits the value to 0..max.
        if (value > max) {
            return max;
        } else {
            return value < 0 ? 0 : value;
        }
    }

    public final void setWatermark(Bitmap bitmap) {
        // The bitmap is kept so that startCamera can queue it again for newly built filters.
        this.watermark = bitmap;
        this.queueTask(new FilterRebuildTask(this, bitmap));
    }

    public final void setWatermarkAlpha(float alpha) {
        // The alpha is kept for the same reason and is reapplied at each camera start.
        this.watermarkAlpha = alpha;
        this.queueTask(new WatermarkAlphaTask(this, alpha));
    }

    public final void setEventListener(TXRtmpApi.EncoderListener listener) {
        // The listener is set on the GL thread; initHwEncoder passes the current eventListener to
        // the encoder.
        this.queueTask(new RecordListenerSetter(this, listener));
    }

    public static void reserveJ() {}

    public static void reserveK() {}

    public final void resetSurface() {
        this.queueTask(new ResetSurfaceTask(this));
    }

    public final boolean isFlagSet() {
        // Returns false until a config has been set.
        synchronized (this) {
            if (this.pushConfig == null) {
                return false;
            } else {
                return this.pushConfig.flagSet;
            }
        }
    }

    /**
     * Does nothing unless the camera is running. cameraRunning is cleared first so that
     * onDrawFrame stops draining and drawing, then the camera is closed before the GL resources
     * are released.
     */
    static void stopCamera(BeautySurfaceView view) {
        if (view.cameraRunning) {
            view.cameraRunning = false;
            view.camera = null;
            view.cameraManager.closeCamera();
            view.releaseResources();
            view.previewReady = false;
            view.cameraState = 0;
        }
    }

    /**
     * Any failure, whether from camera init or open, hardware encoder setup or the filter chain,
     * is turned into an exception and handled by the catch at the end. The catch closes the
     * camera, releases resources, reports the error and posts a failure callback to the main
     * thread.
     */
    static void startCamera(BeautySurfaceView view) {
        try {
            if (!view.cameraManager.init(view, view.pushConfig)) {
                throw new RuntimeException("Camera is using while trying open");
            }
            boolean opened = view.cameraManager.openCamera(view);
            int success = 0;
            if (opened) {
                // texture coordinates follow the camera angle
                int rotation = (720 - view.cameraRotation) % 360;
                // (720 - angle) % 360 keeps the result non-negative: an angle of 90 gives 270, -90
                // gives 90, and 0 uses the default coordinates.
                if (rotation != 90) {
                    if (rotation != 180) {
                        if (rotation != 270) {
                            ((Buffer) view.textureCoordBuffer.put(c.a.a.a.a.a.a_2.a(c.a.a.a.a.m_2.a, false, true))).position(0);
                        } else {
                            ((Buffer) view.textureCoordBuffer.put(c.a.a.a.a.a.a_2.a(c.a.a.a.a.m_2.d, false, true))).position(0);
                        }
                    } else {
                        ((Buffer) view.textureCoordBuffer.put(c.a.a.a.a.a.a_2.a(c.a.a.a.a.m_2.c, false, true))).position(0);
                    }
                } else {
                    ((Buffer) view.textureCoordBuffer.put(c.a.a.a.a.a.a_2.a(c.a.a.a.a.m_2.b, false, true))).position(0);
                }
                view.camera = view.cameraManager.getCamera(view);
                view.previewWidth = view.pushConfig.previewWidth;
                view.previewHeight = view.pushConfig.previewHeight;
                view.aspectRatio = (float) view.previewWidth / view.previewHeight;
                // The texture is allocated once and reused across restarts until releaseResources
                // deletes it.
                if (view.textureId == -1) {
                    view.textureId = c.a.a.a.a.l_2.a();
                }
                // Resetting the counters makes the throttle start a fresh window.
                view.targetFps = view.pushConfig.fps;
                view.fpsWindowStart = 0L;
                view.frameCount = 0L;
                if (view.pushConfig.hwEncode && view.pushConfig.useEncoderSurface) {
                    // On a false return the start continues without a record surface after
                    // reporting the failure. An exception from initHwEncoder goes to the catch
                    // instead.
                    if (view.initHwEncoder()) {
                        // The record surface stays current while the renderer and filters are
                        // initialised, until makeCurrent restores the view's surface further on.
                        view.recordSurface.makeCurrent();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("EVT_DESCRIPTION",
                                "BeautySurfaceView\u89c6\u9891\u786c\u7f16\u7801\u5668\u521d\u59cb\u5316\u5931\u8d25");
                        TXRtmpApi.reportEvt40003(2005, "BeautySurfaceView Init Fail",
                                " Device:" + Build.MANUFACTURER + "|" + Build.MODEL + " bHWEncode:" + view.pushConfig.hwEncode + " Width:"
                                + view.pushConfig.width + " Height:" + view.pushConfig.height + " videoBitRate:" + view.pushConfig.videoBitRate + "kbps videoMinBitRate:"
                                + view.pushConfig.videoMinBitRate + "kbps videoMaxBitRate:" + view.pushConfig.videoMaxBitRate + "kbps FPS:" + view.pushConfig.fps + " GOP:" + view.pushConfig.gop);
                        if (view.pushConfig.hwEncode) {
                            TXRtmpApi.onPushEvent("TXRTMPSDK_PUSHEVENT_SOURCE_OPENCAMERA", true, 1103, bundle);
                        }
                    }
                }
                view.outputRenderer = new HWEncoderCameraInput();
                HWEncoderCameraInput.Params params = new HWEncoderCameraInput.Params();
                params.config = view.pushConfig;
                // From here init tracks success, and each later stage is built only if every
                // earlier one succeeded. An existing baseFilter leaves init false, so the start
                // fails and everything is released.
                if (view.outputRenderer.init(params)) {
                    boolean mirror;
                    // The effective mirror is the XOR of the camera's mirror and flipHorizontal. A
                    // mirrored camera with no flip gives true; with a flip it gives false.
                    if (view.pushConfig.cameraParams.mirror) {
                        mirror = !view.pushConfig.flipHorizontal;
                    } else {
                        mirror = view.pushConfig.flipHorizontal;
                    }
                    boolean init;
                    if (view.baseFilter == null) {
                        view.baseFilter = new BaseFilter();
                        init = view.baseFilter.init();
                        // At 90 or 270 degrees the output swaps sides: a 640x480 preview becomes
                        // 480x640, so the ratio is 0.75.
                        int outputWidth = view.pushConfig.cameraParams.rotation != 90 && view.pushConfig.cameraParams.rotation != 270 ? view.previewWidth : view.previewHeight;
                        int outputHeight = view.pushConfig.cameraParams.rotation != 90 && view.pushConfig.cameraParams.rotation != 270 ? view.previewHeight : view.previewWidth;
                        view.baseFilter.onOutputSizeChanged(view.previewWidth, view.previewHeight);
                        view.baseFilter.scaleClipAndRotate(view.pushConfig.cameraParams.width, view.pushConfig.cameraParams.height, view.pushConfig.cameraParams.rotation, null, (float) outputWidth / outputHeight, mirror, false);
                    } else {
                        init = false;
                    }
                    if (init && view.beautyFilter == null) {
                        view.beautyFilter = new BeautyFilter();
                        init = view.beautyFilter.init(view.previewWidth, view.previewHeight, view, view.pushConfig);
                        // Beauty levels 0..9 are scaled by 0.78, so level 9 becomes 7.02.
                        view.beautyFilter.setBeautyLevel(view.pushConfig.beautyLevel * 0.78F);
                        view.beautyFilter.setBrightnessLevel(view.pushConfig.brightnessLevel);
                        // A green-screen file forces the beauty stage on, even when both levels
                        // are zero.
                        if (view.pushConfig.greenScreenFile != null) {
                            view.needBeautyFilter = true;
                            view.beautyFilter.setGreenScreenFile(view.pushConfig.greenScreenFile, view.greenScreenInvert);
                        }
                        // Previews wider than 400 get the smaller sharpening ratio.
                        if (view.previewWidth > 400) {
                            view.beautyFilter.setUSMRatio(0.2F);
                        } else {
                            view.beautyFilter.setUSMRatio(0.3F);
                        }
                    }
                    if (init && view.pushConfig.extraFilterALevel != 0 && view.extraFilterA == null) {
                        view.extraFilterA = new StickerFilter();
                        init = view.extraFilterA.init();
                    }
                    if (init && view.pushConfig.extraFilterBLevel != 0 && view.extraFilterB == null) {
                        view.extraFilterB = new StickerFilter();
                        init = view.extraFilterB.init();
                    }
                    if (init && view.stickerFilter == null) {
                        if (!view.pushConfig.stickerPath.equals("") || view.pushConfig.extraFilterALevel != 0 || view.pushConfig.extraFilterBLevel != 0) {
                            view.stickerFilter = null;
                        }
                        if (view.stickerFilter != null) {
                            view.stickerActive = !view.pushConfig.stickerPath.equals("");
                        }
                    }
                    // These queue watermark tasks for the newly built filters; they run once the
                    // camera is running and frames are drained.
                    view.setWatermark(view.watermark);
                    view.setWatermarkAlpha(view.watermarkAlpha);
                    if (view.pushConfig.hwEncode) {
                        view.makeCurrent();
                    }
                    // The SurfaceTexture is bound to textureId, and new camera frames notify
                    // frameAvailableListener.
                    if (init && view.cameraTexture == null) {
                        view.cameraTexture = new SurfaceTexture(view.textureId);
                        view.cameraTexture.setOnFrameAvailableListener(view.frameAvailableListener);
                    }
                    if (init && view.outputFilter == null) {
                        view.outputFilter = new c.a.a.a.a.a_2();
                        init = view.outputFilter.init();
                        // outputFilter is sized only when the surface size is known. At 90 or 270
                        // degrees the preview dimensions are passed swapped.
                        if (view.surfaceWidth != 0) {
                            view.outputFilter.onOutputSizeChanged(view.surfaceWidth, view.surfaceHeight);
                            if (view.cameraRotation != 0 && view.cameraRotation != 180) {
                                view.outputFilter.adjustOutputWHRatio(view.previewHeight, view.previewWidth, view.surfaceWidth, view.surfaceHeight, view.textureCoordBuffer, true, mirror, false);
                            } else {
                                view.outputFilter.adjustOutputWHRatio(view.previewWidth, view.previewHeight, view.surfaceWidth, view.surfaceHeight, view.textureCoordBuffer, false, mirror, false);
                            }
                        }
                    }
                    // Any pending GL error also counts as failure and releases what was built.
                    if (init && GLES20.glGetError() == 0) {
                        success = 1;
                    } else {
                        view.releaseResources();
                    }
                }
                if (success == 0) {
                    throw new Exception("initBeforePreview failed");
                }
                // Refuses a second start while the camera is already running.
                if (view.cameraRunning) {
                    throw new RuntimeException("Exception\uff1atry start camera while camera is already using");
                }
                if (view.cameraTexture == null) {
                    throw new NullPointerException();
                }
                // Preview starts only after the texture exists; cameraRunning is set afterwards so
                // the draw loop begins only then.
                view.camera.setPreviewTexture(view.cameraTexture);
                view.camera.startPreview();
                view.cameraRunning = true;
                view.cameraState = 1;
                Bundle bundle = new Bundle();
                bundle.putString("EVT_DESCRIPTION", "step1:\u6253\u5f00\u6444\u50cf\u5934\u6210\u529f");
                TXRtmpApi.onPushEvent("TXRTMPSDK_PUSHEVENT_SOURCE_OPENCAMERA", true, 1003, bundle);
                TXRtmpApi.setVideoCaptureState(true);
                // The success callback runs on the main thread through mainHandler.
                view.mainHandler.post(new OpenCameraSuccessTask(view));
                // Initial metering is queued only when the camera supports metering areas.
                if (view.pushConfig.cameraParams.meteringAreasSupported) {
                    view.queueTask(new InitialMeteringTask(view));
                }
                Log.d(TAG, "openCamera done");
                return;
            }
            // Reached when openCamera returns false. It reports failure code -1301, then throws,
            // so the catch also reports 1103 or 1105.
            Bundle bundle = new Bundle();
            bundle.putString("EVT_DESCRIPTION",
                    new StringBuilder("step1:")
                    .append("\u6253\u5f00\u6444\u50cf\u5934\u5931\u8d25\uff0c\u8bf7\u786e\u8ba4\u6444\u50cf\u5934\u6743\u9650\u662f\u5426\u6253\u5f00")
                    .toString());
            TXRtmpApi.onPushEvent("TXRTMPSDK_PUSHEVENT_SOURCE_OPENCAMERA", true, -1301, bundle);
            TXRtmpApi.setVideoCaptureState(false);
            throw new RuntimeException("\u6253\u5f00\u6444\u50cf\u5934\u5931\u8d25\uff0c\u8bf7\u786e\u8ba4\u6444\u50cf\u5934\u6743\u9650\u662f\u5426\u6253\u5f00");
        } catch (Exception e) {
            e.printStackTrace();
            view.camera = null;
            view.cameraManager.closeCamera();
            view.releaseResources();
            Bundle bundle = new Bundle();
            bundle.putString("EVT_DESCRIPTION",
                    new StringBuilder("BeautySurfaceView")
                    .append(view.pushConfig.hwEncode ? "\u89c6\u9891\u786c\u7f16\u7801\u5668" : "\u89c6\u9891\u8f6f\u7f16\u7801\u5668")
                    .append("\u521d\u59cb\u5316\u5931\u8d25").toString());
            TXRtmpApi.reportEvt40003(2005, "BeautySurfaceView Init Fail",
                    " Device:" + Build.MANUFACTURER + "|" + Build.MODEL + " bHWEncode:" + view.pushConfig.hwEncode + " Width:" + view.pushConfig.width
                    + " Height:" + view.pushConfig.height + " videoBitRate:" + view.pushConfig.videoBitRate + "kbps videoMinBitRate:" + view.pushConfig.videoMinBitRate
                    + "kbps videoMaxBitRate:" + view.pushConfig.videoMaxBitRate + "kbps FPS:" + view.pushConfig.fps + " GOP:" + view.pushConfig.gop);
            // The event code tells the hardware encoder path (1103) apart from the software path
            // (1105).
            if (view.pushConfig.hwEncode) {
                TXRtmpApi.onPushEvent("TXRTMPSDK_PUSHEVENT_SOURCE_OPENCAMERA", true, 1103, bundle);
            } else {
                TXRtmpApi.onPushEvent("TXRTMPSDK_PUSHEVENT_SOURCE_OPENCAMERA", true, 1105, bundle);
            }
            view.mainHandler.post(new OpenCameraFailedTask(view));
        }
    }

    /**
     * Releases only the encoder, its input surface and the record surface, in the same order as
     * releaseResources, and leaves the filters in place.
     */
    static void releaseHwEncoder(BeautySurfaceView view) {
        if (view.hwEncoder != null) {
            view.hwEncoder.release();
            view.hwEncoder = null;
        }
        if (view.encoderInputSurface != null) {
            view.encoderInputSurface.release();
            view.encoderInputSurface = null;
        }
        if (view.recordSurface != null) {
            view.recordSurface.makeCurrent();
            view.recordSurface.release();
            view.recordSurface = null;
            if (view.mHasDefaultSurface) {
                view.makeCurrent();
            }
        }
    }

    /**
     * If cancelling autofocus or reading parameters throws, nothing changes. The focus box is 1x
     * and the metering box 1.5x the base size, both mapped into camera space with the maximum area
     * weight of 1000. The indicator is posted with the view-space box only when a focus callback
     * is configured. autoFocus then reports back to onAutoFocus.
     */
    static void focusAt(BeautySurfaceView view, int x, int y, View target, boolean showIndicator) {
        Camera.Parameters parameters;
        try {
            view.camera.cancelAutoFocus();
            parameters = view.camera.getParameters();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Rect focusRect = view.createFocusRect(x, y, target.getWidth(), target.getHeight(), 1.0F);
        Rect meteringRect = view.createFocusRect(x, y, target.getWidth(), target.getHeight(), 1.5F);
        if (showIndicator && view.pushConfig.focusCallback != null) {
            view.mainHandler.post(new FocusIndicatorTask(view, focusRect));
        }
        if (view.pushConfig.cameraParams.focusAreasSupported) {
            List<Camera.Area> focusAreas = new ArrayList<>();
            focusAreas.add(new Camera.Area(view.mapToFocusRect(target.getWidth(), target.getHeight(), focusRect), 1000));
            parameters.setFocusAreas(focusAreas);
        }
        if (view.pushConfig.cameraParams.meteringAreasSupported) {
            List<Camera.Area> meteringAreas = new ArrayList<>();
            meteringAreas.add(new Camera.Area(view.mapToFocusRect(target.getWidth(), target.getHeight(), meteringRect), 1000));
            parameters.setMeteringAreas(meteringAreas);
        }
        try {
            view.camera.setParameters(parameters);
            view.camera.autoFocus(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
