package com.tencent.mediasdk.opensdk.videoCapture;

import android.annotation.TargetApi;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.av.camera.CameraSizeComparator;
import com.tencent.av.sdk.AVUILoopProxy;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.mediasdk.common.AVConfig;
import com.tencent.mediasdk.common.Logger;
import com.tencent.mediasdk.interfaces.CommonParam;
import com.tencent.mediasdk.interfaces.IBeautyRender;
import com.tencent.mediasdk.opensdk.VideoDataUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

@TargetApi(11)
public class CameraCaptureImpl implements ICameraCaptureImpl {
    static final String TAG = "AVRoom.ICameraCaptureImpl";
    static final String CAMERA_THREAD_NAME = "CAMERA";
    Camera mCamera = null;
    boolean isPreviewSizePrint = false;
    boolean isPreviewFpsPrint = false;
    /**
     * Cached number of cameras; 0 means not yet queried. start fills it from getCameraNum,
     * openFrontCamera sets it to 2 if it is still 0 after a successful open, and switchCamera
     * refuses to switch while it is below 2.
     */
    int NUM_CAMERA = 0;
    volatile int LAST_CAMERA = -1;
    /**
     * True from start or switchCamera until stop; a start Runnable that finishes after stop has
     * cleared it reports 0 instead of its own error code.
     */
    private boolean mIsRunning = false;
    HandlerThread mCameraThread = null;
    ICameraCaptureImpl.CaptureFrameCallback mCaptureFrameCallback = null;
    ICameraCaptureImpl.CameraChangeCallback mCameraChangeCallback = null;
    /**
     * Locks taken around the camera-change callback, the frame callback, the size and fps updates
     * of mCaptureParameter, and mThreadReuse respectively.
     */
    public final Object mCameraChangeCallbackLock = new Object();
    public final Object mCaptureFrameCallbackLock = new Object();
    public final Object mCaptureParameterLock = new Object();
    public final Object mThreadLock = new Object();
    /**
     * Reference minimum rate in the camera API's unit of frames per second times 1000, i.e. 15
     * fps; getQQMaxRangeFps prefers, among the ranges sharing the highest maximum, the one whose
     * minimum is nearest to it.
     */
    private static final int FPS_STAND = 15000;
    /**
     * Static targets defaulting to 25 fps and rewritten by setCaptrueFpsInternal: the cap value is
     * the target in fps, the max value (target plus 2) is the measured average above which
     * cameraFpsControl starts sleeping, and the expect value is the target in camera units (fps
     * times 1000).
     */
    private static int FPS_EXPECT_MAX_VALUE = 25 +2;
    private static int FPS_EXPECT_CAP_VALUE = 25;
    private static int FPS_EXPECT_VALUE = 25 * 1000;
    /**
     * Last measured average capture fps, refreshed every 4 seconds by cameraFpsControl; it starts
     * equal to the threshold, and since throttling needs it strictly above, no sleeping happens
     * before the first measurement.
     */
    private int mCurrCapAVGFps = FPS_EXPECT_MAX_VALUE;
    /**
     * Set when start finds the camera thread already created and cleared by stop's Runnable.
     */
    volatile boolean mThreadReuse = false;
    /**
     * Texture name backing the SurfaceTexture that initSurfaceTexture creates itself;
     * uninitSurfaceTexture deletes it.
     */
    int[] mTextureId = new int[1];;
    SurfaceTexture mSurfaceTexture = null;
    /**
     * Single preview buffer of width*height*3/2 bytes (NV21) sized by setCaptrueSizeInternal,
     * handed to the camera before each frame and re-queued after it; when it is null, teardown
     * clears the non-buffered preview callback instead of the buffered one.
     */
    byte[] mPreBuffer = null;
    /**
     * Chosen focus mode; null means setFocus will pick one on its next run, and "unsupported"
     * means it tried and found none. start and switchCamera reset it so each newly opened camera
     * gets its own choice.
     */
    String mFocusMode = null;
    ICameraCaptureImpl.VideoCaptureParameter mCaptureParameter = new ICameraCaptureImpl.VideoCaptureParameter();
    /**
     * Parameters of the open camera: cameraId 0 for front and 1 for back, plus the preview size,
     * fps and format actually applied. Created by openFrontCamera or openBackCamera and set to
     * null by closeInternal.
     */
    ICameraCaptureImpl.VideoCaptureParameter mRealCaptureParameter = null;
    private Handler mCameraHandler = null;
    VideoDataUtil.VideoInfo imageInfo = null;
    boolean isDebug = false;
    /**
     * Sensor rotations in quarter turns (2 is 180 degrees), used only to build mMatrix when a
     * camera opens, so a change through the setters takes effect at the next open.
     */
    private int frontRotate = 2;
    private int backRotate = 0;
    /**
     * Watchdog posted by startPreview: if no frame has cancelled it within OUTPUT_FRAME_TIMEOUT,
     * it reports -2 with the requested camera id to the pending start callback and drops that
     * callback so it fires once.
     */
    private Runnable mOutputFrameTimeOut = new Runnable() {
        @Override
        public void run() {
            try {
                LogUtil.i(TAG, "startPreview  mOutputFrameTimeOut mStartCallback=" + mStartCallback);
                if( mStartCallback != null ) {
                    mStartCallback.onComplete( mCaptureParameter.cameraId, -2 );
                }
                mStartCallback = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * While true, the first frame from either path cancels the watchdog and clears mStartCallback;
     * startPreview sets it just before starting the preview.
     */
    private boolean mIsMonitorFrameOutput = false;
    private final int OUTPUT_FRAME_TIMEOUT = 5000;
    /**
     * mOpenFrameIndex counts buffered preview frames, capped at mMonitorMaxFrameCount; the texture
     * listener copies it into mPtuFrameIndex and counts in mCount how many texture frames in a row
     * saw no new buffered frame, logging an error once that exceeds mMaxFrameCount.
     */
    private int mOpenFrameIndex = 0;
    private int mPtuFrameIndex = 0;
    private int mMonitorMaxFrameCount = 100;
    private int mMaxFrameCount = 25;
    private int mCount = 0;
    /**
     * Guards that make a second start or stop a no-op while the first one's Runnable is still
     * pending; each Runnable clears its flag when done.
     */
    private boolean mIsStopRunning = false;
    private boolean mIsStartRunning = false;
    /**
     * Set by switchCamera so the texture listener drops the next frame after the switch.
     */
    private boolean mIsSwitchCamera = false;
    /**
     * Inverse of the sensor rotation, applied to the rectangle passed to setFocus before it
     * becomes a focus and metering area.
     */
    private Matrix mMatrix;
    private ICameraCaptureImpl.CaptureCommonCallback mStartCallback;
    private IBeautyRender beautyRender;




    final long INTERVAL = 2 * 1000;  // 2s
    long mBeignTime = 0;
    int mFrameCount = 0;
    /**
     * Crop output buffer, reallocated only when the cropped size changes.
     */
    byte[] dstData = null;
    /**
     * Throttling state for cameraFpsControl: lastFrameTime marks the start of the current window
     * and sleepStatTimes counts frames in it; sleepCount and sleepTimeTotal accumulate sleeps
     * between log lines and are reset at each one.
     */
    private long lastFrameTime = 0;
    int sleepCount = 0;
    long sleepTimeTotal = 0;
    private int sleepStatTimes = 0;

    /**
     * Static open flag, also returned by isCapturing; start reports 1003 instead of reopening when
     * it is already set, and closeInternal only tears down when it is set.
     */
    static boolean isCameraOpened = false; //打开标识
    /**
     * 4-second logging window whose fps reading also feeds mCurrCapAVGFps.
     */
    private Logger.IntervalFpsLogTimer mOnPreviewFrameLogTimer = new Logger.IntervalFpsLogTimer( 1000*4 );//降低打印频率，4s每次
    static CameraCaptureImpl sInstance = null;




    /**
     * Creates the instance lazily, checking again inside the class lock so that two first callers
     * racing here create only one.
     */
    public static CameraCaptureImpl getInstance(){
        if( sInstance  == null){
            synchronized (CameraCaptureImpl.class){
                if(sInstance == null)
                    sInstance = new CameraCaptureImpl();
            }
        }
        return sInstance;
    }

    /**
     * Private so getInstance is the only way in; the requested parameters start from their
     * defaults.
     */
    private CameraCaptureImpl(){
        mCaptureParameter.InitDefaultParameter();
        LogUtil.i(TAG, "Device_Tag = " +  Build.MANUFACTURER + ": " + Build.MODEL + "Rom_Tag = " + Build.VERSION.INCREMENTAL);
    }

    /**
     * Resets the frame-monitor counters and picks the SurfaceTexture the camera will draw into.
     * With a renderer instance it uses the renderer's texture and attaches the frame listener; if
     * the renderer returns none, or there is no renderer instance, it generates a GL texture and
     * wraps it without any listener.
     */
    private void initSurfaceTexture() {
        mOpenFrameIndex = 0;
        mPtuFrameIndex = 0;
        mCount = 0;
        if( beautyRender.IsHavePtuInstance() ){
            mSurfaceTexture = beautyRender.getSurfaceTexture();
            if( mSurfaceTexture == null ){
                LogUtil.i(TAG, "initSurfaceTexture Error mSurfaceTexture=" + mSurfaceTexture );
                // No listener is attached on this path, so frames arrive only through the buffered
                // preview callback.
                GLES20.glGenTextures(mTextureId.length, mTextureId, 0);
                mSurfaceTexture = new SurfaceTexture(mTextureId[0]);
            }else {
                mSurfaceTexture.setOnFrameAvailableListener( new SurfaceTexture.OnFrameAvailableListener() {
                    // A separate timer from the class field, so the texture path measures and logs
                    // its own fps.
                    private Logger.IntervalFpsLogTimer mOnPreviewFrameLogTimer = new Logger.IntervalFpsLogTimer( 1000*4 );//降低打印频率，4s每次

                    @Override
                    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                        if (mIsMonitorFrameOutput) {
                            LogUtil.i(TAG, "startPreview removeDefaultUITask timeout22");
                            ThreadCenter.removeDefaultUITask( mOutputFrameTimeOut );
                            mIsMonitorFrameOutput = false;
                            mStartCallback = null;
                        }

                        // The renderer's texture is updated even for the frame dropped after a
                        // camera switch; only the frame notification is skipped.
                        beautyRender.UpdateSurfaceTexture();
                        if (mIsSwitchCamera) {
                            mIsSwitchCamera = false;
                            return;
                        }
                        // When the renderer draws, frames are throttled here and the frame
                        // callback receives null data with the real size and format.
                        if (beautyRender.IsUsePtuBeautyRender()) {
                            cameraFpsControl();
                            synchronized (mCaptureFrameCallbackLock) {
                                if (mCaptureFrameCallback != null) {
                                    if( mOnPreviewFrameLogTimer.isTimeToWriteLog()) {
                                        Logger.i(TAG, "onFrameAvailable ptu onPreviewFrame fps=%d",mOnPreviewFrameLogTimer.getFps(),
                                                sleepCount, sleepTimeTotal);
                                        sleepCount = 0;
                                        sleepTimeTotal = 0;
                                    }
                                    if( mRealCaptureParameter != null ) {
                                        mCaptureFrameCallback.onFrameReceive(mRealCaptureParameter.cameraId, null, mRealCaptureParameter.width, mRealCaptureParameter.height, mRealCaptureParameter.format);
                                    }
                                }
                            }
                        } else {
                            // Buffered-frame monitor, which stops once 100 buffered frames have
                            // arrived. Otherwise each texture frame finding no new buffered frame
                            // since the last one adds to mCount: if buffered frames stop at index
                            // 7, mPtuFrameIndex becomes 7 and the 26th texture frame after that
                            // pushes mCount past 25, logging an error on every further frame. A
                            // new buffered frame resets mCount to 0.
                            if (mOpenFrameIndex >= mMonitorMaxFrameCount) {
                                mOpenFrameIndex = mMonitorMaxFrameCount;
                            } else {
                                if (mPtuFrameIndex == mOpenFrameIndex) {
                                    mCount += 1;
                                    if (mCount > mMaxFrameCount) {
                                        Logger.e(TAG, "onFrameAvailable mCount=" + mCount + " ChangeBeautyMode=1 mPtuFrameIndex=" + mPtuFrameIndex + " mOpenFrameIndex=" + mOpenFrameIndex);
                                    }
                                } else {
                                    mCount = 0;
                                    mPtuFrameIndex = mOpenFrameIndex;
                                }
                            }
                        }
                    }
                });
            }
        }else{
            GLES20.glGenTextures(mTextureId.length, mTextureId, 0);
            mSurfaceTexture = new SurfaceTexture(mTextureId[0]);
        }
    }

    /**
     * Releases the texture and deletes the GL texture only when there is no renderer instance;
     * with one, the texture is left alone here and stop only drops the reference. Logs when there
     * was nothing to release.
     */
    private void uninitSurfaceTexture() {
        if (mSurfaceTexture != null) {
            if( !beautyRender.IsHavePtuInstance()) {
                mSurfaceTexture.release();
                mSurfaceTexture = null;
                GLES20.glDeleteTextures(mTextureId.length, mTextureId, 0);
            }
        }else {
            LogUtil.i(TAG,"CameraCapture initial failed. android version is " + android.os.Build.VERSION.SDK_INT);
        }
    }

    /**
     * Opens the front camera only on API 11 and above; otherwise returns null, so start falls back
     * to the back camera.
     */
    private Camera getFrontCamera() {
        if (fitSdkVersion()) {
            return openFrontFacingCamera();
        }
        return null;
    }

    /**
     * Finds and opens a front-facing camera through reflection on Camera and Camera.CameraInfo: it
     * fills one CameraInfo per index with getCameraInfo, reads its facing field and calls
     * open(int) for a front-facing index. Returns null when there are no cameras, none faces
     * front, open throws a RuntimeException, or any reflection step fails, each case being logged.
     */
    private Camera openFrontFacingCamera() {
        Camera mCameraDevice = null;
        try {
            Class cameraClass = Class.forName("android.hardware.Camera");
            // The count is queried once and cached in NUM_CAMERA.
            if (NUM_CAMERA == 0) {
                NUM_CAMERA = getCameraNum();
            }
            if (NUM_CAMERA < 1) {
                return mCameraDevice;
            }
            Object cameraInfo = null;
            Field field = null;
            Class cameraInfoClass = Class.forName("android.hardware.Camera$CameraInfo");
            if (cameraInfoClass != null) {
                cameraInfo = cameraInfoClass.newInstance();
            }
            if (cameraInfo != null) {
                field = cameraInfo.getClass().getField("facing");
            }
            Method method = cameraClass.getMethod("getCameraInfo", int.class, cameraInfoClass);
            if (method != null && cameraInfoClass != null && field != null) {
                for (int i = 0; i < NUM_CAMERA; ++i) {
                    // getCameraInfo is static, so the target is null, and the same CameraInfo
                    // object is overwritten for every index.
                    method.invoke(null, i, cameraInfo);
                    int facing = field.getInt(cameraInfo);
                    if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        try {
                            Method method2 = cameraClass.getMethod("open", int.class);
                            if (method2 != null) {
                                mCameraDevice = (Camera) method2.invoke(null, i);
                            }
                        } catch (RuntimeException e) {
                            LogUtil.i(TAG, "openFrontFacingCamera", e);
                            mCameraDevice = null;
                        }
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            LogUtil.i(TAG, "openFrontFacingCamera ClassNotFoundException",e);
        } catch (NoSuchMethodException e) {
            LogUtil.i(TAG, "openFrontFacingCamera NoSuchMethodException",e);
        } catch (NoSuchFieldException e) {
            LogUtil.i(TAG, "openFrontFacingCamera NoSuchFieldException",e);
        } catch (IllegalAccessException e) {
            LogUtil.i(TAG, "openFrontFacingCamera IllegalAccessException",e);
        } catch (InvocationTargetException e) {
            LogUtil.i(TAG, "openFrontFacingCamera InvocationTargetException",e);
        } catch (InstantiationException e) {
            LogUtil.i(TAG, "openFrontFacingCamera InstantiationException",e);
        } catch (SecurityException e) {
            LogUtil.i(TAG, "openFrontFacingCamera SecurityException",e);
        } catch (Exception e) {
            LogUtil.i(TAG, "openFrontFacingCamera",e);
        }
        return mCameraDevice;
    }

    /**
     * Sorts the caller's list in place with CameraSizeComparator, then scans it in that order. The
     * first size at least as large as requested in both dimensions is kept as a fallback; the
     * first such size whose aspect ratio matches exactly is returned at once. Returns null when no
     * size is large enough.
     */
    @SuppressWarnings("deprecation")
    private Camera.Size getOptimalPreviewSize(List<Camera.Size> previewSizeList, int width, int height) {
        if (previewSizeList == null)
            return null;
        Collections.sort(previewSizeList, new CameraSizeComparator());
        Camera.Size optimalSize = null;
        Camera.Size betterSize = null;
        for (Camera.Size size : previewSizeList) {
            if (size.width >= width && size.height >= height) {

                if(betterSize == null){
                    betterSize = size;
                    LogUtil.i(TAG,"better size width: " + betterSize.width + "height: " + betterSize.height);
                }

                // Aspect check by cross-multiplying in long so large sizes cannot overflow int:
                // for 640x360 requested, 1280x720 gives 1280*360 = 720*640 = 460800 and matches,
                // while 800x600 gives 288000 against 384000 and only qualifies as a fallback.
                long w1 = (long) size.width * height;
                long w2 = (long) size.height * width;
                if (w1 == w2) {
                    optimalSize = size;
                    LogUtil.i(TAG,"best size width: " + optimalSize.width + "height: " + optimalSize.height + "w*h1: " + w1 + "w*h2: " + w2);
                    break;
                }
            }
        }

        if (optimalSize != null)
            return optimalSize;
        else if(betterSize != null)
            return betterSize;

        return null;
    }

    /**
     * Looks for an exact size match first, then falls back to getOptimalPreviewSize. The supported
     * list is logged once per instance, guarded by isPreviewSizePrint. The list must not be null,
     * since it is iterated before any check; setCaptrueSizeInternal checks that.
     */
    @SuppressWarnings("deprecation")
    private Camera.Size getOptimalEqualPreviewSize(List<Camera.Size> previewSizeList, int width, int height) {
        LogUtil.i(TAG, "getOptimalEqualPreviewSize enter, w= " + width + ",h=" + height);
        if (!isPreviewSizePrint) {
            Camera.Size size;
            StringBuilder sb = new StringBuilder();
            sb.append("previewSizeList{");
            Iterator<Camera.Size> iterator = previewSizeList.iterator();
            while(iterator.hasNext()){
                size = iterator.next();
                sb.append("(");
                sb.append(size.width);
                sb.append(", ");
                sb.append(size.height);
                sb.append("),");
            }
            sb.append("}");
            String str = sb.toString();
            LogUtil.i(TAG, str);
            isPreviewSizePrint = true;
        }

        int requestedWidth = width, requestedHeight = height;

        // 640*368 的请求按 640*480 查找
        if (width == 640 && height == 368 ) {
            requestedHeight = 480;
        }

        // The exact match uses the adjusted height, so a 640x368 request matches 640x480, and the
        // crop in cameraCallback later trims each frame back to the requested ratio.
        for (Camera.Size size : previewSizeList) {
            if (size.width == requestedWidth && size.height == requestedHeight) {
                LogUtil.i(TAG, "previewsize ,w= " + requestedWidth + ",h=" + requestedHeight);
                return size;
            }
        }
        return getOptimalPreviewSize(previewSizeList, requestedWidth, requestedHeight);
    }

    /**
     * Records NV21 as the real format; the buffer size and the frame length check in
     * cameraCallback both assume NV21's 12 bits per pixel.
     */
    private void setImageFromatInternal(int format ) {
        LogUtil.i(TAG," setImageFromatInternalf ormat" + format );
        mRealCaptureParameter.format = ImageFormat.NV21;
    }

    /**
     * Applies an fps range to the open camera; it must run on the camera thread with mCamera and
     * mRealCaptureParameter set, after setCaptrueSizeInternal, because the recording-hint branch
     * copies the real size into "video-size". It first rewrites the static fps targets, which
     * cameraFpsControl then follows. Without the recording hint it takes the widest supported
     * range; with it, it picks a range near the target and may replace it with the result of
     * setParamsPreviewFps.
     */
    private void setCaptrueFpsInternal(int fps) throws RuntimeException {

        LogUtil.i(TAG, "setCaptrueFpsInternal| fps =" + fps);
        mRealCaptureParameter.fps = fps;
        FPS_EXPECT_VALUE = fps * 1000;
        FPS_EXPECT_CAP_VALUE = fps;
        FPS_EXPECT_MAX_VALUE = fps +2;

        Camera.Parameters param =  mCamera.getParameters();
        List<int[]> fpsList = param.getSupportedPreviewFpsRange();
        // With an empty list no range is chosen and the parameters are applied as they are.
        if (fpsList.size() > 0) {
            for (int i = 0; i < fpsList.size(); i++) {
                Logger.i(TAG, "list fps range: " + fpsList.get(i)[0] + ", " + fpsList.get(i)[1]);
            }
            int fps_min = 0, fps_max = 0;
            if ( !AVConfig.isSetRecordingHint() ) {
                // The widest range wins and ties keep the earlier one: {(15000,15000),
                // (7000,30000), (15000,30000)} gives spans 0, 23000 and 15000, so (7000,30000) is
                // used.
                int fps_max_range = -1, fps_max_min = 0;
                for (int x = 0; x < fpsList.size(); x++) {
                    int dMinus = fpsList.get(x)[1] - fpsList.get(x)[0];
                    if (dMinus > fps_max_range) {
                        fps_max_range = dMinus;
                        fps_max_min = fpsList.get(x)[0];
                        fps_max = fpsList.get(x)[1];
                    }
                }
                fps_min = fps_max_min;
            } else {
                // First choice is the range whose minimum is at or above the target and closest to
                // it: for a 25000 target, (15000,30000) gives -10000 and is skipped, while
                // (30000,30000) gives 5000 and is chosen.
                int sub = -1;
                int choiceIndex = -1;
                for (int index = 0; index < fpsList.size(); index++) {
                    int[] range = fpsList.get(index);
                    int temp = range[0] - FPS_EXPECT_VALUE;
                    if (temp >= 0 && (sub > temp || sub < 0)) {
                        sub = temp;
                        choiceIndex = index;
                    }
                    LogUtil.i(TAG, String.format("setCaptrueFpsInternal| fpsList[%d] = (%d, %d) ", index, fpsList.get(index)[0], fpsList.get(index)[1]));
                }

                // If no minimum reaches the target, the range whose maximum is nearest to it is
                // used, the earlier one on ties.
                if (choiceIndex == -1) {
                    sub = Math.abs(fpsList.get(0)[1] - FPS_EXPECT_VALUE);
                    int index = 0;
                    for (int i = 1; i < fpsList.size(); i++) {
                        int temp = Math.abs(fpsList.get(i)[1] - FPS_EXPECT_VALUE);
                        if (sub > temp) {
                            sub = temp;
                            index = i;
                        }
                    }
                    choiceIndex = index;
                }
                fps_max = fpsList.get(choiceIndex)[1];
                fps_min = fpsList.get(choiceIndex)[0];
                try {
                    // The helper's range replaces the choice whenever its maximum reaches the
                    // target. For (15000,30000) and (30000,30000) at 25 fps the helper returns
                    // (15000,30000), which replaces the (30000,30000) chosen above.
                    int[] fpsRange = setParamsPreviewFps( fpsList, FPS_EXPECT_CAP_VALUE );
                    if( fpsRange != null && fpsRange.length >= 2){
                        Logger.i(TAG, "setParamsPreviewFps fps range: " + fpsRange[0] + ", " + fpsRange[1]);
                        if( fpsRange[1] == FPS_EXPECT_VALUE && fpsRange[0] == FPS_EXPECT_VALUE){
                            fps_min = fpsRange[0];
                            fps_max = fpsRange[1];
                        }else if( fpsRange[1] >= FPS_EXPECT_VALUE ){
                            fps_min = fpsRange[0];
                            fps_max = fpsRange[1];
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                param.set("video-size", mRealCaptureParameter.width + "x" + mRealCaptureParameter.height );
                param.setRecordingHint(true);
            }
            // A zero bound means nothing was chosen, so the camera keeps its current range.
            if (fps_min != 0 && fps_max != 0) {
                param.setPreviewFpsRange(fps_min, fps_max);
                LogUtil.i(TAG, "fps range: " + fps_min + ", " + fps_max);
            }
            LogUtil.i(TAG, "fps range: " + fps_min + ", " + fps_max);
        }

        // If the device rejects the parameters, a fresh set with only the plain fps value is
        // tried, and a failure of that is only logged.
        try {
            mCamera.setParameters(param);
        } catch (Exception e) {
            LogUtil.i(TAG, "setCaptrueFpsInternal| exception" + e.getMessage());
            if (mCamera != null) {
                try {
                    Camera.Parameters parametersTemp = mCamera.getParameters();
                    parametersTemp.setPreviewFrameRate(fps);

                    mCamera.setParameters(parametersTemp);
                } catch (Exception e1) {
                    LogUtil.i(TAG, "setCaptrueFpsInternal| exception 2" + e1.getMessage());
                }
            }
        }
    }

    /**
     * Records the requested fps under the lock and returns if it is unchanged. With no camera open
     * the value is only stored for the next start; otherwise the camera thread detaches the
     * preview callback, stops the preview, reapplies the fps and restarts the preview, which also
     * re-arms the frame watchdog.
     */
    @Override
    public void setCaptrueFps(final int fFps) {
        LogUtil.i(TAG, "setCapture fps: " + fFps);
        LogUtil.i(TAG, "setCapture fps: " + fFps);
        synchronized (mCaptureParameterLock) {
            if (mCaptureParameter.fps == fFps)
                return;
            mCaptureParameter.fps = fFps;
        }

        if (mCameraHandler == null || mCamera == null)
            return;

        queueRunnable(new Runnable() {
            @Override
            public void run() {


                // The camera may have been closed between queueing and running.
                if (mCamera == null)
                    return;

                try {
                    // The callback cleared must match how it was installed: buffered when a
                    // preview buffer exists.
                    if (mPreBuffer != null) {
                        mCamera.setPreviewCallbackWithBuffer(null);
                    } else {
                        mCamera.setPreviewCallback(null);
                    }

                    mCamera.stopPreview();

                    setCaptrueFpsInternal(fFps);

                    startPreview();

                } catch (Exception e) {
                    LogUtil.i(TAG, "setCameraParaDynamic error", e);
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Starts the preview with buffered callbacks; mCamera and a sized mPreBuffer must be ready, so
     * callers run it after setCaptrueSizeInternal and on the camera thread.
     */
    protected void startPreview() {
        LogUtil.i(TAG, " startPreview ");

        mCamera.addCallbackBuffer( mPreBuffer );
        mCamera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera ) {
                if (mIsMonitorFrameOutput) {
                    LogUtil.i(TAG, "startPreview removeDefaultUITask timeout");
                    ThreadCenter.removeDefaultUITask( mOutputFrameTimeOut );
                    mIsMonitorFrameOutput = false;
                    mStartCallback = null;
                }
                // Without the renderer each frame is counted for the texture-side monitor and
                // processed by cameraCallback, which re-queues the buffer. With the renderer the
                // data is not used and the buffer goes straight back, so the camera still has a
                // buffer to fill.
                if ( !beautyRender.IsUsePtuBeautyRender()) {
                    mOpenFrameIndex += 1;
                    if (mOpenFrameIndex > mMonitorMaxFrameCount) {
                        mOpenFrameIndex = mMonitorMaxFrameCount;
                    }
                    if (cameraCallback != null) {
                        cameraCallback.onPreviewFrame(data, camera);
                    }
                } else {
                    camera.addCallbackBuffer(data);
                }
            }
        });

        // The flag is set before the preview starts so the very first frame can cancel the
        // watchdog; any earlier timeout is removed before a fresh one is posted, giving each
        // preview start its own 5000 ms window.
        mIsMonitorFrameOutput = true;
        mCamera.startPreview();

        ThreadCenter.removeDefaultUITask( mOutputFrameTimeOut );
        LogUtil.i(TAG, "startPreview set timeout=" );
        ThreadCenter.postDefaultUITask( mOutputFrameTimeOut, OUTPUT_FRAME_TIMEOUT );

    }

    /**
     * Same flow as setCaptrueFps, for the preview size: record under the lock, return if unchanged
     * or if no camera is open, otherwise reconfigure on the camera thread. The renderer is told
     * both the requested size and the size the camera actually chose, after setCaptrueSizeInternal
     * has updated the latter.
     */
    @Override
    public void setCaptrueSize(final int fWidth, final int fHeight) {
        LogUtil.i(TAG, "setCaptrueSize width: " + fWidth + " height: " + fHeight);
        LogUtil.i(TAG, "setCaptrueSize width: " + fWidth + " height: " + fHeight);

        synchronized (mCaptureParameterLock) {
            if (mCaptureParameter.width == fWidth && mCaptureParameter.height == fHeight)
                return;
            mCaptureParameter.width = fWidth;
            mCaptureParameter.height = fHeight;
        }

        if (mCameraHandler == null || mCamera == null)
            return;

        queueRunnable(new Runnable() {
            @Override
            public void run() {

                if (mCamera == null)
                    return;

                try {

                    if (mPreBuffer != null) {
                        mCamera.setPreviewCallbackWithBuffer(null);
                    } else {
                        mCamera.setPreviewCallback(null);
                    }

                    mCamera.stopPreview();

                    setCaptrueSizeInternal( fWidth, fHeight );

                    // 设置预览尺寸变化
                    if(beautyRender != null){
                        beautyRender.UpdateVideoSize( mCaptureParameter.width, mCaptureParameter.height, mRealCaptureParameter.width, mRealCaptureParameter.height );
                    }


                    startPreview();

                    LogUtil.i(TAG,"setCameraPara  mCaptureParameter.width ="+ mCaptureParameter.width +" mCaptureParameter.height="+mCaptureParameter.height);
                    LogUtil.i(TAG, "setCameraPara  mRealCaptureParameter.width =" + mRealCaptureParameter.width + " mRealCaptureParameter.height=" + mRealCaptureParameter.height);
                } catch (Exception e) {
                    LogUtil.i(TAG, "setCameraParaDynamic error", e);
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Chooses and applies a preview size for the requested one, then records what the camera
     * really uses in mRealCaptureParameter and sizes mPreBuffer to it. Requires
     * mRealCaptureParameter to be set by an open; returns early, leaving the buffer as it was,
     * when there is no camera or its parameters cannot be read.
     */
    private void setCaptrueSizeInternal(int width, int height ) throws RuntimeException {

        if( mCamera == null){
            LogUtil.i( TAG, "openCamera camera == null");
            return;
        }
        Camera.Parameters parameters = null;
        try {
            parameters = mCamera.getParameters();
        } catch (Exception ex) {
            LogUtil.i(TAG, "getParameters exception", ex);
            parameters = null;
        }
        if (parameters == null) {
            LogUtil.i(TAG, "getParameters parameters == null ");
            return;
        }

        try {
            // getSupportedPreviewSizes is called by reflection; any failure is caught and the real
            // size keeps its previous value.
            Method methodGetSupportedPreviewSizes = parameters.getClass().getMethod("getSupportedPreviewSizes");
            if (methodGetSupportedPreviewSizes != null) {
                @SuppressWarnings("unchecked")
                List<Camera.Size> previewSizeList = (List<Camera.Size>)methodGetSupportedPreviewSizes.invoke(parameters, (Object[])null);

                if (previewSizeList != null) {
                    // getOptimalEqualPreviewSize returns null only when no supported size is at
                    // least as large as requested, and then 640x480 is used.
                    Camera.Size previewSize = getOptimalEqualPreviewSize(previewSizeList, width, height);
                    if (previewSize != null) {
                        mRealCaptureParameter.width = previewSize.width;
                        mRealCaptureParameter.height = previewSize.height;
                    } else {
                        // 选个默认的
                        mRealCaptureParameter.width = 640;
                        mRealCaptureParameter.height = 480;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // 这几款三星机型固定使用 320*240
        if (Build.MANUFACTURER.equalsIgnoreCase("samsung") && Build.MODEL.equalsIgnoreCase("GT-I9003")
            || Build.MANUFACTURER.equalsIgnoreCase("samsung") && Build.MODEL.equalsIgnoreCase("GT-I9220")
            || Build.MANUFACTURER.equalsIgnoreCase("samsung") && Build.MODEL.equalsIgnoreCase("GT-I7000"))  {
            mRealCaptureParameter.width = 320;
            mRealCaptureParameter.height = 240;
        }

        parameters.setPreviewSize(mRealCaptureParameter.width, mRealCaptureParameter.height);

        Logger.i(TAG, "camera default zoom:%d", parameters.getZoom());
        // Zoom is reset whenever a size is applied.
        parameters.setZoom(0);

        // A rejected parameter set is only logged; the re-read below then reports what the camera
        // kept.
        try {
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 当前采集尺寸有可能和设置的尺寸不同, 需要重新获取一下
        try {

            Camera.Parameters realParam = mCamera.getParameters();
            if (realParam != null) {
                mRealCaptureParameter.width = realParam.getPreviewSize().width;
                mRealCaptureParameter.height = realParam.getPreviewSize().height;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block allocates the buffer even if the re-read fails; 640x480, for
            // example, gives 640*480*3/2 = 460800 bytes.
            mPreBuffer = new byte[mRealCaptureParameter.width * mRealCaptureParameter.height * 3 / 2];
        }
        LogUtil.i(TAG, "setCaptrueSizeInternal width:" + mRealCaptureParameter.width + "height:" + mRealCaptureParameter.height);
    }

    private int getPreviewFPS(int fps, Camera.Parameters parameters) {
        try {
            Method methodGetSupportedPreviewFrameRates = parameters.getClass().getMethod("getSupportedPreviewFrameRates");
            if (methodGetSupportedPreviewFrameRates != null) {
                @SuppressWarnings("unchecked")
                List<Integer> list = (List<Integer>)methodGetSupportedPreviewFrameRates.invoke(parameters, (Object[])null);
                if (list != null) {
                    if (!isPreviewFpsPrint) {
                        Iterator<Integer> itor = list.iterator();
                        while(itor.hasNext()) {
                            int var = itor.next();
                            LogUtil.i(TAG, "supported fps = " + var );
                        }
                        isPreviewFpsPrint = true;
                    }
                    // 选个适合的
                    boolean find = false;
                    int findFPS = 10;
                    Iterator<Integer> itor = list.iterator();
                    while(itor.hasNext()) {
                        int var = itor.next();
                        if( var<= fps && var >= findFPS ) {
                            findFPS = var;
                            find = true;
                        }
                    }

                    if (!find) {
                        LogUtil.i(TAG, "not find valid fps = " + fps);
                        itor = list.iterator();
                        int fpsTmp = fps;
                        while (itor.hasNext()) {
                            int var = itor.next();
                            if ((var >= fps) && (fpsTmp == fps || var <= fpsTmp)) {
                                fpsTmp = var;
                            }
                        }
                        fps = fpsTmp;
                    } else {
                        fps = findFPS;
                    }
                }
            }
        } catch (Exception ex) {
            LogUtil.i(TAG, "getSupportedPreviewFrameRates error = ", ex);
        }
        LogUtil.i(TAG, "getPreviewFPS fps = " + fps);
        return fps;
    }

    /**
     * Honeycomb, API 11, matching the class's target API.
     */
    private boolean fitSdkVersion() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB);
    }

    /**
     * Opens the front camera and prepares its state: mRealCaptureParameter gets cameraId 0, which
     * isMirror reads as front, and mMatrix becomes the inverse of a frontRotate quarter-turn
     * rotation; with the default 2 that is 180 degrees, whose inverse is again 180 degrees.
     */
    private boolean openFrontCamera(){
        mCamera = getFrontCamera();

        if (mCamera == null) {
            LogUtil.i(TAG, "openFrontCamera camera == null");
            return false;
        }
        // If the count was never read, a successful front open sets it to 2, which lets
        // switchCamera proceed.
        if (NUM_CAMERA == 0)
            NUM_CAMERA = 2;
        mRealCaptureParameter = new ICameraCaptureImpl.VideoCaptureParameter();
        mRealCaptureParameter.cameraId = 0;

        Matrix matrix = new Matrix();
        matrix.postRotate(frontRotate * 90);
        mMatrix = new Matrix();
        matrix.invert(mMatrix);

        LogUtil.i(TAG, "openFrontCamera success" );

        return true;
    }

    /**
     * Opens the default camera with Camera.open() and records it as cameraId 1, building mMatrix
     * from backRotate the same way as for the front camera.
     */
    private boolean openBackCamera() {
        try {
            // Camera.open returns null when there is no back-facing camera; that counts as failure.
            mCamera = Camera.open();
        } catch (Exception e) {
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
            LogUtil.i(TAG, "openBackCamera exception" + e.getStackTrace() );
            return false;
        }
        if (mCamera == null) {
            LogUtil.i(TAG, "openBackCamera camera == null");
            return false;
        }
        mRealCaptureParameter = new ICameraCaptureImpl.VideoCaptureParameter();
        mRealCaptureParameter.cameraId = 1;

        Matrix matrix = new Matrix();
        matrix.postRotate(backRotate * 90);
        mMatrix = new Matrix();
        matrix.invert(mMatrix);

        LogUtil.i(TAG, "openBackCamera success" );

        return true;
    }

    /**
     * Rotations only take effect when the next camera is opened.
     */
    public void setFrontRotate(int value) {
        frontRotate = value;
    }

    public void setBackRotate(int value) {
        backRotate = value;
    }

    /**
     * Must be set before start; start calls init on it and both frame paths call it without a null
     * check.
     */
    public void setBeautyRender(IBeautyRender render){
        beautyRender = render;
    }


    /**
     * Opens the camera asynchronously and reports through fCallback on the main looper. A second
     * call while one is pending is ignored; the first call creates the camera thread and later
     * calls reuse it. The Runnable waits for the renderer, opens the requested camera or falls
     * back to the other one, attaches the SurfaceTexture and applies size, fps and format before
     * starting the preview. Result codes: 0 on success, 1003 when the camera was already open, 1
     * when the texture or camera could not be set up.
     */
    @Override
    public void start(final int cameraId, final ICameraCaptureImpl.CaptureCommonCallback fCallback) {
        LogUtil.i(TAG, "start begin.");

        if (mIsStartRunning) {
            LogUtil.i(TAG, " already start .");
            return;
        }
        mIsStartRunning = true;

        mIsRunning = true;

        // The renderer is initialized with the requested size before any camera work.
        beautyRender.init( mCaptureParameter.width,  mCaptureParameter.height );

        if (isDebug) {
            // Debug mode loads a still image whose NV21 data replaces every preview frame in
            // cameraCallback.
            imageInfo = VideoDataUtil.getNV21FromFile(VideoDataUtil.AV_FOLDER + "1.png");
        }
        mFocusMode = null;

        if (mCameraThread == null) {
            mCameraThread = new HandlerThread(CAMERA_THREAD_NAME);
            mCameraThread.start();
            mCameraHandler = new Handler(mCameraThread.getLooper());
        } else {
            synchronized (mThreadLock) {
                mThreadReuse = true;
            }
        }
        // Kept in a field so the watchdog and the first frame can reach it; both clear it.
        mStartCallback = fCallback;
        mCaptureParameter.cameraId = cameraId;

        queueRunnable(new Runnable() {

            @Override
            public void run() {
                LogUtil.i(TAG, "start run.");

                // Blocks the camera thread, polling every 300 ms, until the renderer reports it is
                // initialized; an interrupt ends the wait early.
                if( beautyRender.IsHavePtuInstance() ){
                    while( !beautyRender.isInitialed() ) {
                        Logger.i(TAG, "wait for beautyRender.isInitialed" );
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                }

                int errCode = 0;

                // A camera left open from an earlier start is kept and reported as 1003 without
                // reopening.
                if (isCameraOpened) {
                    errCode = 1003;
                } else {
                    initSurfaceTexture();
                    if (mSurfaceTexture == null) {
                        LogUtil.i(TAG, "openCamera mSurfaceTexture == null");
                        errCode = 1;
                    } else {
                        if (NUM_CAMERA == 0)
                            NUM_CAMERA = getCameraNum();
                        // cameraId 0 asks for the front camera and anything else for the back one;
                        // each falls back to the other facing when its first choice fails.
                        if (mCaptureParameter.cameraId == 0) {
                            if (openFrontCamera() == false) {
                                if (openBackCamera() == false) {
                                    LogUtil.i(TAG, "openCamera failed");
                                }
                            }
                        } else {
                            if (openBackCamera() == false) {
                                if (openFrontCamera() == false) {
                                    LogUtil.i(TAG, "openCamera failed");
                                }
                            }
                        }

                        if (mCamera == null) {
                            LogUtil.i(TAG, "openCamera camera == null");
                            errCode = 1;
                        } else {
                            try {
                                // Order matters: size before fps, because the fps step copies the
                                // real size into "video-size", and the preview starts only after
                                // mPreBuffer has been sized. setFocus queues its own Runnable, so
                                // focus setup runs after this one finishes.
                                mCamera.setPreviewTexture(mSurfaceTexture);
                                setCaptrueSizeInternal(mCaptureParameter.width, mCaptureParameter.height );
                                setCaptrueFpsInternal(mCaptureParameter.fps);
                                setImageFromatInternal(mCaptureParameter.format);

                                startPreview();
                                setFocus(null);
                            } catch (Exception e) {
                                LogUtil.i(TAG, "setPreviewDisplay error", e);
                                e.printStackTrace();
                                // Any failure during setup reports 1 and releases the camera.
                                errCode = 1;
                                mCamera.release();
                                mCamera = null;
                            }
                        }
                    }
                }
                // 1003 also counts as open because the earlier camera is still running.
                isCameraOpened = errCode == 0 || errCode == 1003;
                mIsStartRunning = false;
                if (mStartCallback != null) {
                    LogUtil.i(TAG, "start fCallback mIsRunning=" + mIsRunning);
                    // If stop ran before this Runnable finished, mIsRunning is false and 0 is
                    // reported regardless of errCode.
                    if (mIsRunning) {
                        AVUILoopProxy.postTaskToMainLooper(new CaptureCommonCallbackRunnable(cameraId, errCode, mStartCallback));
                    } else {
                        AVUILoopProxy.postTaskToMainLooper(new CaptureCommonCallbackRunnable(cameraId, 0, mStartCallback));
                    }
                }
                LogUtil.i(TAG, "start end.");
            }
        });

    }

    /**
     * Closes the camera asynchronously and reports 0 through fCallback on the main looper. A
     * second call while one is pending is ignored, and before any start there is no thread, so
     * nothing is queued and fCallback is never called. The requested parameters are reset on the
     * calling thread; the camera thread is kept for the next start.
     */
    @Override
    public void stop(final ICameraCaptureImpl.CaptureCommonCallback fCallback) {
        LogUtil.i(TAG, "stop begin");

        if (mIsStopRunning) {
            LogUtil.i(TAG, " already stop .");
            return;
        }
        mIsStopRunning = true;

        // Cleared first so a start still pending on the camera thread reports 0.
        mIsRunning = false;

        if (mCameraHandler == null) {
            mIsStopRunning = false;
            return;
        }

        mCaptureParameter.InitDefaultParameter();

        queueRunnable(new Runnable() {

            @Override
            public void run() {

                // The renderer is paused before the camera is closed.
                beautyRender.onPause();
                LogUtil.i(TAG, "stop run");
                // The camera id is read now because closeInternal sets mRealCaptureParameter to
                // null; with no camera open it is reported as -1.
                int cameraId = -1;
                if( mRealCaptureParameter != null ){
                    cameraId = mRealCaptureParameter.cameraId;
                }
                // The frame callback is removed under its lock, so a delivery in progress finishes
                // first and later frames are not forwarded.
                synchronized (mCaptureFrameCallbackLock) {
                    // 注销CaptureFramCallback 的回调
                    mCaptureFrameCallback = null;
                }
                closeInternal();
                // Only the reference is dropped here; any release is done by uninitSurfaceTexture
                // inside closeInternal.
                if( mSurfaceTexture != null ){
                    mSurfaceTexture = null;
                }

                synchronized (mThreadLock) {
                    boolean fThreadReuse = mThreadReuse;
                    mThreadReuse = false;
                }
                mIsStopRunning = false;
                if (fCallback != null) {
                    AVUILoopProxy.postTaskToMainLooper(new CaptureCommonCallbackRunnable(cameraId, 0, fCallback));
                }
                LogUtil.i(TAG, "stop end.");
            }
        });
    }

    /**
     * Requires mCameraHandler, which exists only after the first start; each caller checks or
     * creates it first.
     */
    private void queueRunnable(Runnable fTask) {
        mCameraHandler.post(fTask);
    }

    /**
     * Switches to cameraId on the camera thread, where -1 means the other camera, and reports
     * through fCallback. Without a camera thread it answers 1004 at once on the calling thread. In
     * the Runnable, 1004 also covers a closed camera or fewer than two cameras, 1003 is returned
     * when the requested camera is already active, and 1 when the new camera could not be set up;
     * unlike start there is no fallback to the other facing.
     */
    @Override
    public void switchCamera(final int cameraId, final ICameraCaptureImpl.CaptureCommonCallback fCallback) {
        LogUtil.i(TAG, "switchCamera| cameraId:" + cameraId);
        mIsRunning = true;
        if (mCameraHandler == null) {
            if (fCallback != null) {
                fCallback.onComplete(cameraId, 1004 );
            }
            return;
        }

        mCaptureParameter.cameraId = cameraId;
        mFocusMode = null;
        // Set before queueing so the texture listener drops the next frame it sees.
        mIsSwitchCamera = true;

        queueRunnable(new Runnable() {

            @Override
            public void run() {
                int errCode = 0;

                if (!isCameraOpened) {
                    LogUtil.i(TAG, "switchCamera| cupture not started.");
                    errCode = 1004;

                } else if (NUM_CAMERA < 2 || mCamera == null) {
                    LogUtil.i(TAG, "switchCamera| camera number less than 2.");
                    errCode = 1004;
                } else {
                    // -1 is resolved against the open camera: front (0) becomes back (1) and back
                    // becomes front, so the callback later reports the resolved id.
                    if (mCaptureParameter.cameraId == -1) {
                        // 切换前后摄像头
                        if (mRealCaptureParameter.cameraId == 0) {
                            mCaptureParameter.cameraId = 1;
                        } else if (mRealCaptureParameter.cameraId == 1) {
                            mCaptureParameter.cameraId = 0;
                        }
                    }
                    // mCaptureParameter为上层赋值, real为支持的实际摄像头对应的id
                    if (mCaptureParameter.cameraId == mRealCaptureParameter.cameraId) {
                        LogUtil.i(TAG, "switchCamera| current camera is already " + mCaptureParameter.cameraId);
                        errCode = 1003;
                    } else {
                        // The old camera and its texture are released before the new camera is
                        // opened with a freshly chosen texture.
                        closeInternal();
                        initSurfaceTexture();
                        if (mSurfaceTexture == null) {
                            LogUtil.i(TAG, "switchCamera| mSurfaceTexture == null");
                        }

                        if (mCaptureParameter.cameraId == 0) {
                            openFrontCamera();
                        } else {
                            openBackCamera();
                        }

                        if (mCamera == null) {
                            LogUtil.i(TAG, "switchCamera| openCamera failed.");
                            errCode = 1;
                        } else {
                            try {
                                mCamera.setPreviewTexture(mSurfaceTexture);
                                // Parameter errors are caught on their own so the preview still
                                // starts with whatever was applied; only a failure to attach the
                                // texture or start the preview releases the camera.
                                try {
                                    setCaptrueSizeInternal(mCaptureParameter.width, mCaptureParameter.height );
                                    setCaptrueFpsInternal(mCaptureParameter.fps);
                                    setImageFromatInternal(mCaptureParameter.format);

                                } catch (Exception e) {
                                    LogUtil.i(TAG, "switchCamera| setcamre params error" + e.getMessage());
                                }
                                startPreview();
                                setFocus(null);
                            } catch (Exception e) {
                                LogUtil.i(TAG, "switchCamera| startPreview error" + e.getMessage());
                                errCode = 1;
                                mCamera.release();
                                mCamera = null;
                            }
                        }
                    }
                }

                // Recomputed exactly as in start.
                isCameraOpened = errCode == 0 || errCode == 1003;

                if (fCallback != null) {
                    LogUtil.i(TAG, "start fCallback mIsRunning=" + mIsRunning);
                    if (mIsRunning) {
                        AVUILoopProxy.postTaskToMainLooper(new CaptureCommonCallbackRunnable(mCaptureParameter.cameraId, errCode, fCallback));
                    } else {
                        AVUILoopProxy.postTaskToMainLooper(new CaptureCommonCallbackRunnable(mCaptureParameter.cameraId, 0, fCallback));
                    }
                }
            }
        });
    }

    /**
     * Close camera. Will not call callback
     */
    void closeInternal() {
        LogUtil.i(TAG, "closeInternal begin.");

        // Tears down only when a camera is held and marked open; otherwise it just logs, so a
        // second call does nothing.
        if (mCamera != null && isCameraOpened) {
            // The preview is stopped twice with a 200 ms sleep after each, blocking the camera
            // thread for about 400 ms before the callback and texture are detached.
            mCamera.stopPreview();

            try {
                LogUtil.i(TAG, "Camera stopPreview Thread.sleep 200");
                Thread.sleep(200);
            } catch (Exception e) {
                LogUtil.e(TAG, "Camera stopPreview Thread.sleep printStackTrace Exception=" + e);
                e.printStackTrace();
            }

            mCamera.stopPreview();

            try {
                LogUtil.i(TAG, "Camera stopPreview Thread.sleep 200");
                Thread.sleep(200);
            } catch (Exception e) {
                LogUtil.e(TAG, "Camera stopPreview Thread.sleep printStackTrace Exception=" + e);
                e.printStackTrace();
            }

            // The preview buffer is dropped with the buffered callback, so the next size setup
            // allocates a fresh one.
            if (mPreBuffer != null) {
                mCamera.setPreviewCallbackWithBuffer(null);
                mPreBuffer = null;
            } else {
                mCamera.setPreviewCallback(null);
            }
            try {
                mCamera.setPreviewTexture(null);
            } catch (IOException ex) {
                ex.printStackTrace();
                Logger.e(TAG, ex.getMessage() );
            }

            mCamera.release();
            mCamera = null;

            // Afterwards isCapturing returns false and getCaptureParameter returns null until the
            // next open.
            uninitSurfaceTexture();
            isCameraOpened = false;
            mRealCaptureParameter = null;
            LAST_CAMERA = -1;
            LogUtil.i(TAG, "closeInternal end.");
        } else {
            LogUtil.i(TAG, "Camera not open.");
        }

    }

    /**
     * Handles one buffered NV21 frame when the renderer is not drawing: throttles, checks the
     * length against the real size, crops with VideoDataUtil.nv21_clip to the requested aspect
     * ratio and delivers under the callback lock. mPreBuffer is re-queued even when the length
     * does not match, so the preview keeps running.
     */
    private Camera.PreviewCallback cameraCallback = new Camera.PreviewCallback() {

        @Override
        @TargetApi(Build.VERSION_CODES.FROYO)
        public void onPreviewFrame(byte[] data, Camera camera) {
            cameraFpsControl();
            // Camera Thread

            if (isDebug) {
                // In debug mode the real size is overwritten with the image's size, so the length
                // check below passes for the image data.
                mRealCaptureParameter.width = imageInfo.width;
                mRealCaptureParameter.height = imageInfo.height;
                data = imageInfo.data;
            }
            if (data.length == mRealCaptureParameter.width * mRealCaptureParameter.height * 3 / 2) {
                int captureWidth = mRealCaptureParameter.width;
                int captureHeight = mRealCaptureParameter.height;

                // Ratios are compared by cross-multiplying. Requested 640x360 on a 640x480 frame:
                // 360*640 = 230400 is less than 640*480 = 307200, so the height is cut to
                // 360*640/640 = 360 and a 640x360 frame of 345600 bytes is delivered. A request
                // relatively taller than the frame cuts the width instead.
                if ( mCaptureParameter.height * captureWidth != mCaptureParameter.width * captureHeight ) {
                    if ( mCaptureParameter.height * captureWidth > mCaptureParameter.width * captureHeight ) {
                        //截取采集的宽
                        captureWidth = mCaptureParameter.width * captureHeight / mCaptureParameter.height;
                    } else {
                        captureHeight = mCaptureParameter.height * captureWidth / mCaptureParameter.width;
                    }

                    if (dstData == null || dstData.length != captureWidth * captureHeight * 3 / 2) {
                        dstData = new byte[captureWidth * captureHeight * 3 / 2];
                    }
                    VideoDataUtil.nv21_clip(data, mRealCaptureParameter.width, mRealCaptureParameter.height, dstData, captureWidth, captureHeight);
                    data = dstData;
                }

                // The delivered size is the cropped one, while the camera id and format come from
                // the open camera.
                synchronized (mCaptureFrameCallbackLock) {
                    if (mCaptureFrameCallback != null) {
                        mCaptureFrameCallback.onFrameReceive(mRealCaptureParameter.cameraId, data, captureWidth, captureHeight, mRealCaptureParameter.format);
                    }
                }

            } else {
                LogUtil.i(TAG, "onPreviewFrame data len mismatch");
            }

            if ( mPreBuffer != null && mCamera !=null) {
                mCamera.addCallbackBuffer(mPreBuffer);
            }
        }
    };

    /**
     * Slows delivery by sleeping on the thread that delivers frames, only while the measured
     * average is above the target plus 2. Frames are counted in windows of fFps frames, and frame
     * n of a window should not arrive before n times 1000/fFps ms after the window start: at 25
     * fps the interval is 40 ms, so a third frame arriving after 100 ms sleeps 20 ms. Each sleep
     * stays below one interval.
     */
    public void cameraFpsControl() {
        // onPreviewFrame 在采集线程执行, 这里通过 sleep 降低 FPS.
        int fFps = 25;
        // mRealCaptureParameter 为空时使用默认帧率 25
        if (mRealCaptureParameter != null) {
            fFps = mRealCaptureParameter.fps;

        }
        if (mCurrCapAVGFps > FPS_EXPECT_MAX_VALUE ) {
            // 每秒采集的数据,时间间隔范围
            long interval = 1000 / fFps;
            long intervalF = System.currentTimeMillis() - lastFrameTime;
            sleepStatTimes ++;

            // While lastFrameTime is still 0 the elapsed time is far beyond the window, so nothing
            // sleeps until the first window restart sets it.
            if (intervalF < (sleepStatTimes * interval) && intervalF >= 0) {
                // 剩余时间
                long waitTime = sleepStatTimes * interval - intervalF;
                if (waitTime < 0 || waitTime >= interval) {
                    waitTime = 0;
                }
                try {
                    // 如果时间不够,或计算误差导致sleep负值的情况,都不做休眠
                    Thread.sleep(waitTime);
                    sleepCount++;
                    sleepTimeTotal += waitTime;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (sleepStatTimes >= fFps) {
                lastFrameTime = System.currentTimeMillis();
                sleepStatTimes = 0;
            }

        }
        // Every 4 seconds the measured fps replaces the average. If the code slept during that
        // period and the rate still reached the target minus 1, the average is set above the
        // threshold so throttling stays on; if the rate fell lower, the real reading can switch
        // throttling off.
        if (mOnPreviewFrameLogTimer.isTimeToWriteLog() ) {
            mCurrCapAVGFps = mOnPreviewFrameLogTimer.getFps();
            Logger.i(TAG, "onPreviewFrame opensdk fps=%d, sleepCount=%d, sleepTimeTotal=%d", mCurrCapAVGFps, sleepCount, sleepTimeTotal);
            if( sleepCount > 0 && mCurrCapAVGFps >= (FPS_EXPECT_CAP_VALUE -1) ){
                mCurrCapAVGFps = FPS_EXPECT_MAX_VALUE+1;//帧率控制已经不起作用啦
            }
            sleepCount = 0;
            sleepTimeTotal = 0;
        }
    }

    /**
     * Applies fps and size directly on the calling thread rather than the camera thread, and keeps
     * the current format. With no camera open the first camera call throws and the exception is
     * only logged, leaving the new values stored for the next start.
     */
    public void setCaptureParameter(final CommonParam.CaptureParameter param) {
        if (param == null) {
            Logger.e(TAG, "setCaptureParameter.param.error");
            return;
        }
        mCaptureParameter.fps = param.mFps;
        mCaptureParameter.height = param.mHeight;
        mCaptureParameter.width = param.mWidth;
        try {

            if (mPreBuffer != null) {
                mCamera.setPreviewCallbackWithBuffer(null);
            } else {
                mCamera.setPreviewCallback(null);
            }
            mCamera.stopPreview();
            mCamera.setPreviewTexture( mSurfaceTexture );
            setCaptrueSizeInternal( mCaptureParameter.width, mCaptureParameter.height );
            setCaptrueFpsInternal( mCaptureParameter.fps );
            setImageFromatInternal( mCaptureParameter.format );
            startPreview();
            Logger.i(TAG, "setCaptureParameter.param.height:" + mCaptureParameter.height + " mCaptureParameter.width:" + mCaptureParameter.width);
        } catch (Exception e) {
            LogUtil.i(TAG, "setPreviewDisplay error", e);
            e.printStackTrace();
        }

    }

    /**
     * Set under the lock that frame delivery holds, so replacing the callback waits for any
     * delivery in progress.
     */
    @Override
    public void setCaptureFrameCallback(CaptureFrameCallback fCallback) {
        synchronized (mCaptureFrameCallbackLock) {
            mCaptureFrameCallback = fCallback;
        }
    }

    @Override
    public void setCameraChangeCallback(CameraChangeCallback fCallback) {

        synchronized (mCameraChangeCallbackLock) {
            mCameraChangeCallback = fCallback;
        }
    }

    @Override
    public boolean isCapturing() {
        return isCameraOpened;
    }

    /**
     * Reads the count via reflection and parses its string form; 1 is returned when this fails.
     */
    @Override
    public int getCameraNum() {
        int numCamera = 1;// getNumberOfCameras 可能抛异常, 此时默认按一个摄像头处理
        try {
            final String methodName = "getNumberOfCameras";

            Class checkClass = Class.forName("android.hardware.Camera");
            Method numberMethod = checkClass.getMethod(methodName);
            if (numberMethod != null) {
                Object ret = numberMethod.invoke(null, (Object[])null);
                if (ret != null) {
                    String cmrNumber = ret.toString();
                    numCamera = Integer.parseInt(cmrNumber);
                }
            }
        } catch (Exception e) {
            // return 1 as default.
            LogUtil.i(TAG, "GetNumberOfCamera", e);
        }
        return numCamera;
    }

    /**
     * Returns the live object of the open camera, not a copy; null before any open and after
     * closeInternal.
     */
    @Override
    public ICameraCaptureImpl.VideoCaptureParameter getCaptureParameter() {
        return mRealCaptureParameter;
    }

    /**
     * Frames from the front camera (id 0) are treated as mirrored; false when no real parameters
     * exist.
     */
    @Override
    public boolean isMirror() {
        if (mRealCaptureParameter == null) {
            return false;
        }
        return mRealCaptureParameter.cameraId == 0 ? true : false;
    }

    /**
     * Sets focus on the camera thread. A non-null rectangle is mapped through mMatrix into a
     * single focus and metering area of weight 1. The first run after each open also turns the
     * flash off where possible and chooses a focus mode. Every call restarts a 10-second timer
     * after which mResetFocus clears the areas, and autoFocus is triggered only for auto and macro
     * modes.
     */
    @Override
    public void setFocus(final Rect fRect) {
        LogUtil.i(TAG, " setFocus " + fRect);

        if (mCameraHandler == null || mCamera == null)
            return;

        queueRunnable(new Runnable() {
            @Override
            public void run() {

                if (mCamera == null)
                    return;

                try {
                    // Any focus run in progress is cancelled first; a failure is only logged.
                    mCamera.cancelAutoFocus();
                } catch (Exception ex) {
                    Logger.e(TAG, "setFocus cancelAutoFocus failed!");
                }

                List<Camera.Area> fAreaList = null;
                if (fRect != null) {
                    fAreaList = new ArrayList<Camera.Area>(1);
                    RectF rectF = new RectF(fRect);
                    // Mapping a RectF and rounding keeps an axis-aligned rectangle under the
                    // quarter-turn rotations built into mMatrix.
                    mMatrix.mapRect(rectF);
                    Rect tmpRect = new Rect();
                    rectF.round(tmpRect);
                    fAreaList.add(new Camera.Area(tmpRect, 1));

                } else {
                    fAreaList = null;
                }

                // Runs once per opened camera, since start and switchCamera reset mFocusMode to
                // null and this block always leaves it non-null.
                if (mFocusMode == null) {
                    // set FLASH_MODE_OFF in default
                    try {
                        Camera.Parameters param = mCamera.getParameters();
                        // Flash is switched off only if it is not already off and the device lists
                        // the off mode; errors are ignored.
                        if (!Camera.Parameters.FLASH_MODE_OFF.equals(param.getFlashMode())) {
                            List<String> flashModes = param.getSupportedFlashModes();
                            if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                                param.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                                mCamera.setParameters(param);
                            }
                        }
                    } catch (RuntimeException e) {
                    }

                    try {
                        Camera.Parameters param = mCamera.getParameters();

                        if (android.os.Build.MANUFACTURER.equalsIgnoreCase("samsung") && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            mFocusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
                        } else {
                            mFocusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
                        }

                        List<String> focusModes = param.getSupportedFocusModes();
                        if (focusModes != null) {
                            Iterator<String> iter = focusModes.iterator();
                            String tmp = null;
                            while (iter.hasNext()) {
                                tmp = iter.next();
                                Logger.i(TAG, "supportedFocusMode=" + tmp);
                            }
                        }

                        String focusMode = null;

                        // Modes are tried in a fixed priority: auto, macro, extended depth of
                        // field, continuous video, then continuous picture; the first supported
                        // one is applied and stored.
                        if (focusModes == null) {
                            mFocusMode = null;
                        }

                        else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {

                            focusMode = Camera.Parameters.FOCUS_MODE_AUTO;

                        }

                        else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_MACRO)) {

                            focusMode = Camera.Parameters.FOCUS_MODE_MACRO;

                        }

                        else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_EDOF)) {

                            focusMode = Camera.Parameters.FOCUS_MODE_EDOF;

                        }

                        else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {

                            focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;

                        }

                        else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {

                            focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;

                        }

                        else {
                            mFocusMode = null;
                        }

                        if (focusMode != null) {
                            Logger.i(TAG, "set focusMode=" + focusMode);
                            param.setFocusMode(focusMode);
                            mCamera.setParameters(param);

                            mFocusMode = focusMode;
                        }
                    } catch (RuntimeException e) {
                        Logger.printStackTrace(e);
                    }
                    // "unsupported" marks that selection ran, so later calls skip it.
                    if (mFocusMode == null) {
                        mFocusMode = "unsupported";
                    }
                }

                try {

                    if (fAreaList != null) {
                        Camera.Parameters fParameters = mCamera.getParameters();
                        if (fParameters.getMaxNumFocusAreas() > 0) {
                            fParameters.setFocusAreas(fAreaList);
                        }

                        if (fParameters.getMaxNumMeteringAreas() > 0) {
                            fParameters.setMeteringAreas(fAreaList);
                        }

                        mCamera.setParameters(fParameters);
                    }

                    // Removing the pending reset before posting it again means the areas are
                    // cleared 10 seconds after the latest call.
                    ThreadCenter.removeLogicTask(mResetFocus);
                    Logger.i(TAG, "set mResetFocus FOCUS_AREA_ACTIVE_TIME=" + FOCUS_AREA_ACTIVE_TIME + " mFocusMode=" + mFocusMode);
                    ThreadCenter.postDelayedLogicTask(mResetFocus, FOCUS_AREA_ACTIVE_TIME);
                } catch (RuntimeException e) {
                    Logger.printStackTrace(e);
                }

                try {
                    // Continuous modes focus on their own; only auto and macro need an explicit
                    // autoFocus call.
                    if (Camera.Parameters.FOCUS_MODE_AUTO.equals(mFocusMode) || Camera.Parameters.FOCUS_MODE_MACRO.equals(mFocusMode)) {
                        mCamera.autoFocus(null);
                    }
                } catch (Exception e) {
                    Logger.e(TAG, "autoFocus exception: %s", e.getMessage());
                }

            }

        });
    }



    /**
     * Carries a start, stop or switch result so the callback runs on the main looper rather than
     * the camera thread.
     */
    class CaptureCommonCallbackRunnable implements Runnable {
        int mCameraId = 0;
        CaptureCommonCallback mCallback = null;
        int mResult = 0;

        CaptureCommonCallbackRunnable(int cameraId, int result, CaptureCommonCallback callback) {
            mCameraId = cameraId;
            mCallback = callback;
            mResult = result;
        }

        @Override
        public void run() {
            if (mCallback != null) {
                mCallback.onComplete(mCameraId, mResult);
            }
        }

    }

    class CameraChangeRunnable implements Runnable {
        int nCameraId = -1;

        CameraChangeRunnable(int nCam) {
            nCameraId = nCam;

        }

        @Override
        public void run() {
            LogUtil.i(TAG, "onCameraChangeCallback run.");
            synchronized (mCameraChangeCallbackLock) {
                if (mCameraChangeCallback != null) {
                    mCameraChangeCallback.onCameraChange(nCameraId);
                }
            }
        }
    }

    /**
     * Delay after which mResetFocus clears the focus and metering areas.
     */
    final static int FOCUS_AREA_ACTIVE_TIME = 10 * 1000;

    /**
     * Runs from ThreadCenter's logic queue, not the camera thread. It reads mCamera once so the
     * null check and the later calls use the same object, cancels autofocus and clears the areas
     * where supported, leaving the focus mode unchanged.
     */
    private Runnable mResetFocus = new Runnable() {

        @Override
        public void run() {
            LogUtil.i(TAG, "mResetFocus ");
            Camera camera = mCamera;
            if (camera != null) {

                try {
                    camera.cancelAutoFocus();
                } catch (Exception ex) {
                    LogUtil.i(TAG, "requestFocus run cancelAutoFocus failed!");
                }

                try {
                    Camera.Parameters param = camera.getParameters();
                    if (param.getMaxNumFocusAreas() > 0) {
                        param.setFocusAreas(null);
                    }

                    if (param.getMaxNumMeteringAreas() > 0) {
                        param.setMeteringAreas(null);
                    }
                    camera.setParameters(param);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }

            }
        }

    };






    /**
     * Asks getFpsRange without force first and with force only when that result is null or shorter
     * than two entries. Ranges are in camera units while fpsWanted is in frames per second.
     */
    public int[] setParamsPreviewFps(List<int[]> zonedFpslist, int fpsWanted) {
        LogUtil.i(TAG, "setParamsPreviewFps[fps_wanted=" + fpsWanted + "]");
        int[] nFpsRange = getFpsRange(zonedFpslist, fpsWanted, false);
        LogUtil.i(TAG, "setParamsPreviewFps[fps_wanted=" + fpsWanted + " force=false nFpsRange=" + nFpsRange + "]");
        if (null == nFpsRange || nFpsRange.length < 2) {
            nFpsRange = getFpsRange(zonedFpslist, fpsWanted, true);
            LogUtil.i(TAG, "setParamsPreviewFps[fps_wanted=" + fpsWanted + " force=true nFpsRange=" + nFpsRange + "]");
        }
        return nFpsRange;
    }

    // image capture fps, image 换算单位
    public int[] getFpsRange(List<int[]> zonedFpslist, int fps_wanted, boolean force) {
        // A null list yields the wanted rate as both bounds, so 25 gives (25000, 25000). Without
        // force the choice goes to getFpsSecurity. With force the first range containing the
        // wanted rate wins with its lower bound raised to that rate: 25 within (15000,30000) gives
        // (25000,30000).
        int[] fps = {Integer.MAX_VALUE, Integer.MAX_VALUE};

        int fps_wantant2unit = fps_wanted * 1000;
        if (null == zonedFpslist) {
            fps[0] = fps_wantant2unit;
            fps[1] = fps_wantant2unit;
            return fps;
        }

        if (!force)
            return getFpsSecurity(zonedFpslist, fps_wanted);

        // request the fps is a int value, so we will pick the first elements
        // contains the int value
        for (int[] range : zonedFpslist) {
            if (range == null || range.length < 2)
                continue;
            if ((fps_wantant2unit >= range[0]) && (fps_wantant2unit <= range[1])) {
                fps[0] = fps_wantant2unit;
                fps[1] = range[1];
                return fps;
            }
        }

        return getFpsSecurity(zonedFpslist, fps_wanted);

    }

    /**
     * @param zonedFpslist
     *            所有帧率区间，单位为Hz * 1000
     * @param preferredFps
     *            期望最小帧率，单位为Hz
     */
    private int[] getFpsSecurity(List<int[]> zonedFpslist, int preferredFps) {
        // The highest-maximum rule is tried first; getZoneFps is consulted only when no valid
        // range has a positive maximum.
        int[] outRange = getQQMaxRangeFps(zonedFpslist);
        if (outRange == null) {
            outRange = getZoneFps(zonedFpslist, preferredFps);
        }
        return outRange;
    }

    /**
     * {(15,15), (15, 30)}
     *
     * @return [最接近FPS_STAND的最小帧率, MaxFps],单位为Hz * 1000
     */
    private int[] getQQMaxRangeFps(List<int[]> zonedFpslist) {
        // 帧率区间
        int[] fps = new int[]{0, 0};

        // Two passes skip null or short entries: the first finds the highest maximum, the second
        // keeps every range with it. Among those the minimum nearest FPS_STAND wins, the earlier
        // range on ties. For {(15000,15000), (15000,30000), (24000,30000)} the maximum is 30000
        // and the deltas are 0 and 9000, so (15000,30000) is returned. Null when no range has a
        // positive maximum.
        ArrayList<int[]> maxRangArr = new ArrayList<int[]>();
        int maxFpsOfList = 0;
        // 找出fps_Range的最大的max
        for (int[] range : zonedFpslist) {
            if (range == null || range.length < 2)
                continue;
            if (range[1] >= maxFpsOfList) {
                maxFpsOfList = range[1];
            }
        }

        if (maxFpsOfList <= 0)
            return null;

        // 找出所有的帧率Max 相同的区间
        for (int[] range : zonedFpslist) {
            if (range == null || range.length < 2)
                continue;
            if (range[1] == maxFpsOfList)
                maxRangArr.add(range);
        }

        if (maxRangArr.size() <= 0)
            return null;

        int minAbs = Integer.MAX_VALUE;
        int bestMax = 0;
        // 找出所有max相同的区间内，最小帧率和FPS_STAND相距最靠近的帧率区间
        for (int[] range : maxRangArr) {
            int delta;
            if (range[0] >= FPS_STAND) {
                delta = range[0] - FPS_STAND;
            } else {
                delta = FPS_STAND - range[0];
            }
            if (delta < minAbs) {
                minAbs = delta;
                bestMax = range[0];
            }
        }

        if (minAbs != Integer.MAX_VALUE) {
            fps[0] = bestMax;
            fps[1] = maxFpsOfList;// 帧率最大
        } else {
            fps[0] = maxFpsOfList;
            fps[1] = maxFpsOfList;
        }

        if (fps[0] > 0 && fps[1] > 0)
            return fps;
        else
            return null;

    }

    /**
     * 帧率区间查找，保证帧率区间能够覆盖期望帧率范围
     *
     * @return [RangeMin, RangeMax]
     */
    private int[] getZoneFps(List<int[]> zonedFpslist, int preferredFps) {
        // The first pass keeps the range whose minimum is at least preferredFps with the smallest
        // maximum, the earliest on ties. If none qualifies, the second pass keeps the range whose
        // minimum is at most preferredFps with the largest maximum; when that also finds nothing
        // the result is (0, 0) rather than null, because the second pass starts from zeros.
        int[] outRange = new int[]{Integer.MAX_VALUE, Integer.MAX_VALUE};
        for (int[] range : zonedFpslist) {
            if (null == range || range.length < 2) {
                continue;
            }
            if (range[0] >= preferredFps && range[1] < outRange[1]) {
                outRange[0] = range[0];
                outRange[1] = range[1];
            }
        }
        if (Integer.MAX_VALUE == outRange[0] || Integer.MAX_VALUE == outRange[1]) {
            outRange[1] = 0;
            outRange[0] = 0;
            for (int[] range : zonedFpslist) {
                if (null == range || range.length < 2) {
                    continue;
                }
                if (range[0] <= preferredFps && range[1] > outRange[1]) {
                    outRange[0] = range[0];
                    outRange[1] = range[1];
                }
            }
        }

        if (Integer.MAX_VALUE != outRange[0] && Integer.MAX_VALUE != outRange[1]) {
            return outRange;
        } else {
            return null;
        }

    }

}
