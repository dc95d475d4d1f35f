/*
 * Plays a video file, or an asset first copied into app storage, on a transparent GL surface drawn
 * above the window, and reports progress to an IVideoPLayListener through a handler. playFile
 * stores the path and resumes the GL thread. onSurfaceCreated builds both decoder/renderer pairs,
 * and onSurfaceChanged marks the view ready and posts startDecode, whose worker thread creates the
 * chosen decoder. Decoder callbacks record the size and frame data and request renders, and
 * onDrawFrame sizes the viewport and draws. End and error callbacks release the renderers on the
 * GL thread, hide the view and reset the flags, replaying a path queued during stop or after a
 * hardware failure.
 */
package com.tencent.mediasdk.videoplayer.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.view.Surface;
import android.view.View;

import com.tencent.component.core.log.LogUtil;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.mediasdk.common.Logger;
import com.tencent.mediasdk.videoplayer.decoder.HardwareFileDecoder;
import com.tencent.mediasdk.videoplayer.decoder.SoftwareFileDecoder;
import com.tencent.mediasdk.videoplayer.interfaces.IVideoFileDecodeListener;
import com.tencent.mediasdk.videoplayer.interfaces.IVideoFileDecoder;
import com.tencent.mediasdk.videoplayer.interfaces.IVideoPLayListener;
import com.tencent.mediasdk.videoplayer.interfaces.IVideoPlayController;
import com.tencent.mediasdk.videoplayer.render.BaseRender;
import com.tencent.mediasdk.videoplayer.render.RGBABlendRender;
import com.tencent.mediasdk.videoplayer.render.SurfaceTextureBlendRender;
import com.tencent.util.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 *视频播放view
 *
 */
public class PlayView extends GLSurfaceView implements GLSurfaceView.Renderer,IVideoPlayController {

    private String TAG = "VideoPlayer|PlayView|GiftAnimation";


    //参数
    private String  mFilepath = null;
    /**
     * Chooses the decoding path: true for the hardware decoder drawing through the SurfaceTexture
     * renderer, false for the software decoder feeding RGBA bytes. processDecodeError clears it
     * after a hardware failure.
     */
    private boolean mUseHardwareDecoder = false;

    /**
     * Decoder-thread and GL-thread callbacks to the listener are posted through this handler, so
     * they run on the thread it was created on.
     */
    private Handler mViewHandler            = new Handler();
    //硬解码
    private IVideoFileDecoder mHardDecoder             = null;
    /**
     * Hardware renderer; its Surface is what the hardware decoder writes into, and it is destroyed
     * and nulled when playback ends or fails.
     */
    private BaseRender        mSurfaceTextureRender    = null;
    //软解码
    private IVideoFileDecoder mSoftDecoder = null;
    /**
     * Software renderer that uploads mCurRGBAData; like the hardware one it is released in
     * releaseRenderGLThread and rebuilt only by setupDecodeRender.
     */
    private BaseRender        mRGBARender  = null;
    //当前渲染器
    private BaseRender mCurRender = null;

    //解码器所在线程
    private Thread mDecodeThread = null;

    private IVideoPLayListener mPlayListener = null;
    //视频的宽度
    private int mVideoWidth     = 0;
    /**
     * Half the decoded width; the crop and viewport maths treat this, not mVideoWidth, as the
     * width of the shown picture, while draw still receives the full width.
     */
    private int mHalfVideoWidth = 0;
    //视频的高度
    private int mVideoHeight    = 0;

    //view宽度
    private int mGLViewWidth   = 0;
    //view的高度
    private int mGLViewHeight  = 0;

    //裁剪
    private float   mCropValue             = 0f;
    //view的屏幕方向
    private boolean mIsPortrait            = true;
    // 是否计算view的尺寸
    private boolean mNeedConfigViewport    = true;
    // 是否显示渲染内容
    private boolean mContentVisible        = true;

    // 帧间隔
    private int mFrameTime = 0;

    // RGBA数据锁
    private Object mLock = new Object();

    /**
     * Playback position in microseconds, derived from the drawn frame count rather than from
     * decoder timestamps.
     */
    private long mCurTime = 0;

    //当前帧
    private int mCurFrameCount = 0;

    // RGBA 数据
    private byte[] mCurRGBAData = null;
    /**
     * Set once a software frame has been copied and cleared on end, error and renderer setup;
     * onDrawFrame draws the buffer only while it is true, so the zero-filled buffer from
     * onVideoSize is not shown before the first frame.
     */
    private boolean mHasRGBAData = false;


    //视频正在停止中
    private boolean mStopping = false;
    //视频停止完成后需要播放的文件路径
    private String  mTmpFilePath = null;

    //是否初始化完成
    private boolean mViewReady = false;
    //播放是否开始！
    private boolean mPlayStarting = false;

    //默认帧率
    private final int DEFAULT_FRAME_RATE = 25;

    private boolean mIsFullScreen = true; //if show in full screen mode
    // 是否是第一帧已经渲染
    private boolean mIsFirstFrameCome = false;


    /**   视频解码监听
     *
     */
    private IVideoFileDecodeListener mDecodeListener = new IVideoFileDecodeListener() {
        // For software decoding the RGBA buffer is sized at four bytes per pixel, e.g. 720x1280
        // gives 3,686,400 bytes, and is reallocated only when that size changes. The sizes are
        // then stored, forwarded to the listener and flagged so onDrawFrame redoes crop and
        // viewport.
        @Override
        public void onVideoSize(final int videoWidth, final int videoHeight) {
            Logger.e(TAG, "onVideoSize() called with: width = [" + videoWidth + "], height = [" + videoHeight + "]");

            //针对软解，分配数据buffer
            if (!mUseHardwareDecoder) {
                if (videoWidth > 0 && videoHeight > 0) {
                    if (mCurRGBAData == null || mCurRGBAData.length != videoWidth * videoHeight * 4) {
                        mCurRGBAData = new byte[videoWidth * videoHeight * 4];
                    }
                }
            }
            mVideoWidth = videoWidth;
            mHalfVideoWidth = videoWidth / 2;
            mVideoHeight = videoHeight;

            mViewHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mPlayListener != null) {
                        mPlayListener.onVideoSize(mVideoWidth, mVideoHeight);
                    }
                }
            });

            //可以计算
            if (mVideoWidth > 0 && mVideoHeight > 0 && mGLViewWidth > 0 && mGLViewHeight > 0) {
                mNeedConfigViewport = true;
            }
        }

        // Derives the frame interval in microseconds from the format's frame rate, falling back to
        // 25 when the format is null, lacks the key or gives a rate that is not positive; e.g. 30
        // fps gives 1000000/30 = 33333 and 25 fps gives 40000.
        @Override
        public void onVideoFormat(MediaFormat mf) {
            int frameRate = 0;
            if (mf != null && mf.containsKey("frame-rate")) {
                frameRate = mf.getInteger("frame-rate");
            }
            if (frameRate <= 0) {
                // 取不到帧率时使用默认帧率
                frameRate = DEFAULT_FRAME_RATE;
            }

            mFrameTime = 1000000 / frameRate;
            Logger.v(TAG, "mFrame Time  = " + mFrameTime);
        }

        @Override
        public void onVideoDecoderCreated(boolean hardDecode) {
            LogUtil.e(TAG, " onVideoDecoderCreated");
        }

        // Resets the frame counter so onPlayAtTime restarts from zero, then tells the listener
        // playback began.
        @Override
        public void onVideoDecodeStart() {
            LogUtil.e(TAG, " onVideoDecodeStart");

            mCurTime = 0;
            mCurFrameCount = 0;

            mViewHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mPlayListener != null) {
                        mPlayListener.onStart();
                    }
                }
            });
        }

        // Clears the size so onDrawFrame stops drawing, drops the path, pauses the GL thread and
        // leaves renderer release, hiding and listener notification to processDecodeEnd.
        @Override
        public void onVideoDecodeEnd() {
            LogUtil.e(TAG, " onVideoDecodeEnd");
            mVideoWidth = 0;
            mVideoHeight = 0;
            mHalfVideoWidth = 0;
            mHasRGBAData = false;

            mFilepath = null;
            onPause();
            processDecodeEnd();
        }


        // Software frames only: the copy here and the draw in onDrawFrame both hold mLock, so the
        // GL thread cannot read a half-written buffer. The copy takes rgba_data.length bytes, so
        // each frame must fit the buffer sized in onVideoSize; requestRender then wakes the
        // on-demand render loop.
        @Override
        public void onVideoDecodeFrame(long pts, byte[] rgba_data) {
            if (!mUseHardwareDecoder) {
                synchronized (mLock) {
                    mHasRGBAData = true;
                    System.arraycopy(rgba_data, 0, mCurRGBAData, 0, rgba_data.length);
                    requestRender();
                }
            }
        }

        // Maps decoder codes to listener codes: -101 becomes -11, -5 becomes -2, and -1, -2 and -3
        // become -1; any other code is only logged. Each handled case clears the size and RGBA
        // flag and pauses the GL thread before processDecodeError tears down.
        @Override
        public void onVideoDecodeError(int arg1) {
            Logger.e(TAG, "========= onVideoDecodeError errorCode = " + arg1);
            switch (arg1) {
                case -101:
                    mVideoWidth = 0;
                    mVideoHeight = 0;
                    mHalfVideoWidth = 0;
                    mHasRGBAData = false;
                    mFilepath = null;
                    onPause();
                    processDecodeError(-11);
                    break;
                case -5:
                    // 保留文件路径，以便切换软解后重新播放
                    mVideoWidth = 0;
                    mVideoHeight = 0;
                    mHalfVideoWidth = 0;
                    mHasRGBAData = false;
                    onPause();
                    // -2 is the only code for which processDecodeError retries, and only while
                    // hardware decoding is selected.
                    processDecodeError(-2);
                    break;
                case -3:
                case -2:
                case -1:
                    mVideoWidth = 0;
                    mVideoHeight = 0;
                    mHalfVideoWidth = 0;
                    mHasRGBAData = false;
                    mFilepath = null;
                    onPause();
                    processDecodeError(-1);
                    break;
            }
        }

    };

    /**  硬解码等待界面创建完成
     *
     */
    private Runnable mHardwareDecodeWaitForRunnable = new Runnable() {
        // Runs on mDecodeThread. Both branches break, so the body runs at most once and the while
        // acts only as a guard: the view must be ready, a path set and the hardware renderer able
        // to supply a Surface. decode is called only when createDecoder returns 1; any other
        // result is only logged here.
        public void run() {
            while (mViewReady && mHardDecoder != null &&
                    mFilepath != null && getSurface() != null) {
                // The renderer is chosen before the decoder exists so onDrawFrame uses the
                // SurfaceTexture path as soon as sizes arrive.
                mCurRender = mSurfaceTextureRender;
                int ret = mHardDecoder.createDecoder(mFilepath, getSurface());
                LogUtil.e(TAG, " ret =" + ret);
                Logger.v(TAG, "===============hardware decode create return = " + ret);
                if (ret == 1) {
                    mHardDecoder.decode();
                    break;
                } else {
                    LogUtil.e(TAG, " 不开始解码。。。。 ");
                    break;
                }
            }
        }
    };

    /**  软件解码等待gl重建线程
     *
     */
    private Runnable mSoftwareDecodeWaitForRunnable = new Runnable() {
        // Software counterpart of the hardware runnable: at most one pass, and no Surface is
        // passed since frames come back as RGBA bytes through onVideoDecodeFrame.
        public void run() {
            while (mViewReady && mSoftDecoder != null && mFilepath != null) {
                //软解
                mCurRender = mRGBARender;
                int ret = mSoftDecoder.createDecoder(mFilepath, null);
                if (ret == 1) {
                    Logger.v(TAG, "===============soft decode create ok");
                    mSoftDecoder.decode();
                    break;
                } else {
                    Logger.v(TAG, "===============soft decode create failed");
                    break;
                }
            }
        }
    };


    /**   构造函数 （主动设置解码方式）
     *    1. 初始化view
     *    2.初始化参数
     *
     * @param context  上下文
     * @param useHardwareDecoder  是否使用硬解
     *
     *
     */
    public PlayView(Context context, boolean useHardwareDecoder) {
        super(context);
        mContext = context;
        mUseHardwareDecoder = useHardwareDecoder;
        init();
    }


    /**  构造函数 （设置解码方式，和播放监听）
     *    1. 初始化view
     *    2.初始化参数
     *
     * @param context  上下文
     * @param playListener  播放监听
     * @param useHardwareDecoder  是否使用硬解
     *
     *
     */
    public PlayView(Context context, IVideoPLayListener playListener, boolean useHardwareDecoder) {
        super(context);
        mContext = context;
        mPlayListener = playListener;
        mUseHardwareDecoder = useHardwareDecoder;
        init();
    }



    /**   构造函数 （设置播放监听）
     *    1. 初始化view
     *    2.初始化参数
     *
     * @param context  上下文
     * @param playListener  播放监听
     *
     *
     */
    public PlayView(Context context, IVideoPLayListener playListener) {
        // Decoding defaults to software here and in the context-only constructor, since
        // mUseHardwareDecoder starts false.
        super(context);
        mContext = context;
        mPlayListener = playListener;
        init();
    }


    /**  构造函数
     *    1. 初始化view
     *    2.初始化参数
     *
     * @param context  上下文
     *
     *
     */
    public PlayView(Context context) {
        super(context);
        mContext = context;
        init();
    }


    /**  设置是否全屏
     *
     * @param isFullScreen  是否全屏
     *
     *
     */
    public void setFullScreen(boolean isFullScreen) {
        this.mIsFullScreen = isFullScreen;
    }

    /**
     * In full-screen mode the spec width is ignored: width is the display width and height is the
     * larger of DeviceManager.getContentViewHeight and the spec height, e.g. 1800 against a spec
     * of 1920 gives 1920.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mIsFullScreen) { //在此处强行设置成全屏模式
            int width = getContext().getResources().getDisplayMetrics().widthPixels;
            int height = DeviceManager.getContentViewHeight(getContext());
            int tmpHeight = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(width, height >= tmpHeight ? height : tmpHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    //动画显示是需要配置view的宽度和高度
    private void configViewportOnDraw() {
        // Called on the GL thread after _calcCropValue. In portrait, video whose half width is
        // below its height fills the whole view and relies on the crop value; otherwise a
        // letterbox strip is placed. In landscape, video at least 16:9 wide fills the view and
        // narrower video gets a centred pillarbox.
        if ( mIsPortrait ) {
            //竖屏
            if (mHalfVideoWidth < mVideoHeight) {
                //竖屏 需要裁剪
                if (mCurRender != null) {
                    mCurRender.setCropValue(mCropValue);
                    //glViewport 设置窗口的尺寸
                    GLES20.glViewport(0, 0, mGLViewWidth, mGLViewHeight);
                }
            } else {
                //竖屏 非裁剪区
                int viewportTop = mGLViewHeight;
                // Falls back to a 16:9 height only when the half width is zero. Example: view
                // 1080x1920, video 1440x540 (half 720) gives 1080*540/720 = 810 and top
                // (1920-810)*2/3 = 740; GL's viewport origin is the bottom, so the strip sits 740
                // px above the bottom edge.
                int viewportHeight = mGLViewWidth * 9 / 16;
                if (mHalfVideoWidth != 0) {
                    viewportHeight = mGLViewWidth * mVideoHeight / mHalfVideoWidth;
                }
                viewportTop = (viewportTop - viewportHeight) * 2 / 3;
                if (mCurRender != null) {
                    mCurRender.setCropValue(mCropValue);
                    GLES20.glViewport(0, viewportTop, mGLViewWidth, viewportHeight);
                }
            }
        } else {
            //横屏
            if (mHalfVideoWidth * 9 >= mVideoHeight * 16) {
                //16:9 需要裁剪
                if (mCurRender != null) {
                    mCurRender.setCropValue(mCropValue);
                    GLES20.glViewport(0, 0, mGLViewWidth, mGLViewHeight);
                }
            } else {
                //16:9 非裁剪区
                int viewportWidth = mHalfVideoWidth * mGLViewHeight / mVideoHeight;
                int viewportLeft = (mGLViewWidth - viewportWidth) / 2;
                if (mCurRender != null) {
                    mCurRender.setCropValue(mCropValue);
                    GLES20.glViewport(viewportLeft, 0, viewportWidth, mGLViewHeight);
                }
            }
        }
    }


    /**  计算裁剪区
     *
     */
    private void _calcCropValue() {
        // Chooses which video side is A and which is B for CalCrop: portrait swaps them when the
        // half width exceeds the height, and landscape narrower than 16:9 gets crop 0, matching
        // the pillarbox viewport.
        if ( mIsPortrait ) {
            // 竖屏
            if (mHalfVideoWidth > mVideoHeight) {
                mCropValue = CalCrop(mVideoHeight, mHalfVideoWidth, mGLViewWidth, mGLViewHeight);
            } else {
                mCropValue = CalCrop(mHalfVideoWidth, mVideoHeight, mGLViewWidth, mGLViewHeight);
            }
        } else {
            // 横屏
            if (mHalfVideoWidth * 9 >= mVideoHeight * 16) {
                mCropValue = CalCrop(mHalfVideoWidth, mVideoHeight, mGLViewWidth, mGLViewHeight);
            } else {
                mCropValue = 0;
            }
        }
    }

    /**  计算裁剪区
     *
     * @param videoSideA  视频A边
     * @param videoSideB  B边
     * @param viewWidth  view宽度
     * @param viewHeight view的高度
     *
     * @return  裁剪值，任一参数为0时返回0
     *
     */
    private float CalCrop(int videoSideA, int videoSideB, int viewWidth, int viewHeight) {
        // Cross-multiplies to compare B/A with viewHeight/viewWidth without dividing. Example:
        // A=540, B=1200, view 1080x1920: 1200*1080 = 1296000 exceeds 540*1920 = 1036800, so crop =
        // 0.5 - 1920*540*0.5/1080/1200 = 0.5 - 0.4 = 0.1. The width branch can give a negative
        // value, e.g. A=540, B=960, view 1080x2160 gives about -0.056.
        if (videoSideA == 0 || videoSideB == 0 || viewWidth == 0 || viewHeight == 0) {
            return 0.0f;
        }
        int viewSideTimesVideo = videoSideB * viewWidth;
        int videoSideTimesView = videoSideA * viewHeight;
        if (viewSideTimesVideo == videoSideTimesView) {
            Logger.v(TAG, " crop 0");
            return 0.0f;
        } else if (viewSideTimesVideo > videoSideTimesView) {
            // crop height side
            float crop = (0.5f - (((float) (viewHeight) * videoSideA * 0.5f) / viewWidth / videoSideB));
            Logger.v(TAG, " crop height = " + crop);
            return crop;
        } else {
            // crop width side
            float crop = (((float) (viewWidth) * videoSideB * 0.5f) / viewHeight / videoSideA - 0.5f);
            Logger.v(TAG, " crop width = " + crop);
            return crop;
        }
    }



    /**
     * Read by startDecode to pick the decoder and by stop and onDrawFrame to pick the matching
     * decoder and draw path, so set it before playFile for those to agree.
     */
    public void initDecodeType(boolean useHardwareDecoder) {

        mUseHardwareDecoder = useHardwareDecoder;
    }



    public void setPlayListener(IVideoPLayListener playListener) { //preset the listner

        mPlayListener = playListener;
    }

    public void playFile(final  String filepath) {

        // While a stop is in progress the path is parked for processDecodeEnd to replay; a call
        // made without a stop clears any parked path.
        if ( mStopping ) {
            // 正在停止,需要记住播放的文件
            mTmpFilePath = filepath;
        } else {
            mTmpFilePath = null;
        }

        Logger.e(TAG,  " playFile , want to play filepath =" +  filepath);

        // One playback at a time: mPlayStarting is held from here until processDecodeEnd or
        // processDecodeError resets it, and mViewReady stays true for the whole of a playback, so
        // either flag makes this call return.
        if ( mPlayStarting ) {
            Logger.v(TAG, " playFile , one has played , return");
            return;
        }

        if ( mViewReady ) {
            Logger.v(TAG, " playFile , view not ready , return ");
            return;
        }
        mPlayStarting = true;

        boolean fileIsExists = fileIsExists(filepath);
        if ( fileIsExists ) {

            mFilepath = filepath;
            // Clearing the renderer keeps onDrawFrame idle until a decode runnable picks the
            // renderer for the new decoder.
            mCurRender = null;
            //在子线程里面播放文件
            new Thread(new Runnable() {
                @Override
                public void run() {
                    onResume();
                }
            }).start();
            //这里显示view
            setVisibility(VISIBLE);
        } else {
            //错误的文件路径
            Logger.e(TAG, " file , get error");
            // Error -1 is reported through the handler, and the start flag is dropped so a later
            // call can try again.
            callbackError(-1);
            mPlayStarting = false;
        }
    }

    /**
     * Same flow as playFile, but the asset is copied into app storage first; mStopping is not
     * consulted, so a call made during a stop is not parked for replay.
     */
    @Override
    public void playAssetsFile(String filepath) {
        Logger.v(TAG,  " playAssetsFile , want to play filename =" +  filepath);
        if ( mPlayStarting ) {
            Logger.v(TAG, " playAssetsFile , one has played , return");
            return;
        }

        if ( mViewReady ) {
            Logger.v(TAG, " playAssetsFile , view not ready , return ");
            return;
        }
        mPlayStarting = true;
        // The copy runs on the calling thread before anything starts; null means the copy failed.
        String filePath = getAssetsFiles(filepath);
        boolean fileIsExists = filePath != null;
        if ( fileIsExists ) {
            mFilepath = filePath;
            mCurRender = null;
            //在子线程里面播放文件
            new Thread(new Runnable() {
                @Override
                public void run() {
                    onResume();
                }
            }).start();
            //这里显示view
            setVisibility(VISIBLE);
        } else {
            //错误的文件路径
            Logger.e(TAG, "assets file , get error");
            callbackError(-1);
            mPlayStarting = false;
        }
    }

    /**
     * The error is dropped when no listener is set at call time; otherwise the listener is checked
     * again when the post runs.
     */
    private void callbackError(final int errorCode) {
        if ( mPlayListener  == null || mViewHandler == null)
            return;
        mViewHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPlayListener != null) {
                    mPlayListener.onError(errorCode);
                }
            }
        });
    }

    /**  解码结束
     *
     */
    private void processDecodeEnd() {

        // Teardown runs as a GL-thread event so the renderers' GL objects are destroyed on the
        // thread that owns the context. Hiding and onEnd are posted to the handler, and this event
        // then polls every 50 ms, for up to 3 s, until the view reports GONE before clearing the
        // start and ready flags, so a playFile arriving meanwhile is still rejected.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                //2. 释放opengl资源
                releaseRenderGLThread();
                mViewHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        //4.让view不可用掉
                        Logger.v(TAG, "==============PlayView set gone");
                        setVisibility(GONE);
                        if (mPlayListener != null) {
                            mPlayListener.onEnd();
                        }
                    }
                });

                //等待view的状态稳定后再继续后续的操作。
                long start = System.currentTimeMillis();
                while ( getVisibility() != GONE) {
                    Logger.v(TAG, "==============PlayView wait set GONE");
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if ( System.currentTimeMillis() - start > 3000) {
                        Logger.v(TAG, "==============PlayView set GONE time out");
                        break;
                    }
                }
                Logger.v(TAG, "==============PlayView set GONE over");
                //重置播放状态
                mPlayStarting = false;
                mViewReady = false;
                // A stop requested through stop() ends here: mStopping is cleared on the handler
                // thread and a path parked by playFile during the stop is played, passing its
                // guards because both flags were just reset.
                if (mStopping) {
                    mViewHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mStopping = false;
                            if (mTmpFilePath != null) {
                                Logger.v(TAG, "==============stopping need play file again");
                                //再播放文件。
                                playFile(mTmpFilePath);
                            }
                        }
                    });
                }
            }
        });
    }

    private void processDecodeError(final int errorCode) {

        // Same GL-thread teardown as processDecodeEnd but without waiting for GONE. Both flags are
        // reset before the retry post is made, so the retry can pass playFile's guards, and since
        // handler posts run in order the listener sees onError before the retry starts.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                //2. 释放opengl资源
                releaseRenderGLThread();
                mPlayStarting = false;
                mViewHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        //4.让view不可用掉
                        setVisibility(View.GONE);
                        if (mPlayListener != null) {
                            mPlayListener.onError(errorCode);
                        }
                    }
                });
                mViewReady = false;

                if (errorCode == -2) {
                    // Only the hardware path is retried: mUseHardwareDecoder is turned off and
                    // playFile reuses the mFilepath kept by the -5 case.
                    if (mUseHardwareDecoder) {
                        Logger.v(TAG, "  need switch software decode ");
                        //硬解出错直接切软解
                        mViewHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mUseHardwareDecoder = false;
                                mCurRender = mRGBARender;
                                if ( mFilepath != null) {
                                    playFile(mFilepath);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Destroys and nulls both renderers; only setupDecodeRender, run from onSurfaceCreated, builds
     * them again.
     */
    private void releaseRenderGLThread() {
        //释放资源
        if (mSurfaceTextureRender != null) {
            mSurfaceTextureRender.destroy();
            mSurfaceTextureRender = null;
        }

        if (mRGBARender != null) {
            mRGBARender.destroy();
            mRGBARender = null;
        }
    }


    /**
     * Does nothing unless a playback has the view ready. It stops the decoder matching
     * mUseHardwareDecoder and marks the stop, so that processDecodeEnd, when reached, clears the
     * mark and plays any path parked meanwhile.
     */
    @Override
    public void stop() {
        Logger.v(TAG, "==============PlayView Stop");
        if (!mViewReady) {
            return;
        }
        if (mUseHardwareDecoder) {
            if (mHardDecoder != null) {
                mHardDecoder.stop();
            }
        } else {
            if (mSoftDecoder != null) {
                mSoftDecoder.stop();
            }
        }
        //记住正在停止当中
        mStopping = true;
    }


    /**
     * Posted from onSurfaceChanged to the handler thread. The frame interval is reset so no play
     * time is reported until onVideoFormat sets it, and decoder creation runs on a new thread.
     */
    private void startDecode() {
        //开启解码
        mFrameTime = 0;
        //首先开启解码，这里需要考虑view的创建完成问题。
        if (mUseHardwareDecoder) {
            mDecodeThread = new Thread(mHardwareDecodeWaitForRunnable);
            mDecodeThread.start();
        } else {
            mDecodeThread = new Thread(mSoftwareDecodeWaitForRunnable);
            mDecodeThread.start();
        }
    }

    /**
     * Requests an RGBA8888 config with a 16-bit depth buffer and no stencil; the alpha channel,
     * transparent holder format and on-top Z order together let transparent video pixels show what
     * lies beneath. Rendering is on demand, so frames are drawn only after requestRender, and the
     * view starts GONE until playFile shows it.
     */
    private void init() {
        // gl2.0
        setEGLContextClientVersion(2);
        /**     这些参数
         *  redSize      指定需要所选的EGLConfig的'R'成分的大小。
         *  greenSize    指定需要所选EGLConfig的'G'成分的大小。
         *  blueSize     指定需要所选EGLConfig的'B'成分的大小。
         *
         *  alphaSsize   指定每个像素alpha成分的位数, 我们的视频背景可能是透明的,只有背景透明时才能支持透明动画播放
         *  depthSize    指定每个像素深度缓冲的位数
         *  stencilSize  指定每个像素模版缓冲的位数
         */
        setEGLConfigChooser(8, 8, 8, 8, 16, 0); // 挑选器, 根据指定的参数挑选一个EGLConfig
        //指定渲染器
        setRenderer(this);
        //设置渲染模式
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        //设置透明格式
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        //先不显示view
        setVisibility(GONE);
        //置于窗口最上层
        setZOrderOnTop(true);
    }

    /**
     * Runs on the GL thread, where both renderers create their GL objects in setup, and builds
     * both pairs whichever decoder is selected. The frame listener is attached after setup, since
     * setupFrameListenerOES needs the renderer's video texture to exist.
     */
    private void setupDecodeRender() {
        //硬解
        mHardDecoder = new HardwareFileDecoder();
        mHardDecoder.setDecodeListener(mDecodeListener);
        mSurfaceTextureRender = new SurfaceTextureBlendRender();
        mSurfaceTextureRender.setup();
        // setup frame available listener
        setupFrameListenerOES();
        //软解
        mSoftDecoder = new SoftwareFileDecoder();
        mSoftDecoder.setDecodeListener(mDecodeListener);
        mRGBARender = new RGBABlendRender();
        mRGBARender.setup();
        mHasRGBAData = false;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Logger.e(TAG, "===================gl render onSurfaceCreated");
        setupDecodeRender();
    }


    /**    设置view宽高
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Logger.e(TAG, "===================gl render onSurfaceChanged " + width + " h=" + height);
        //   设置清屏颜色为透明
        gl.glClearColor(0, 0, 0, 0);
        // Orientation comes from the surface, not the device, and a square surface counts as
        // portrait. Only the first size change of a playback starts decoding; later ones just ask
        // onDrawFrame to recompute crop and viewport.
        mGLViewWidth = width;
        mGLViewHeight = height;
        mIsPortrait = mGLViewWidth <= mGLViewHeight;
        if (mVideoWidth > 0 && mVideoHeight > 0 && mGLViewWidth > 0 && mGLViewHeight > 0) {
            mNeedConfigViewport = true;
        }
        if (!mViewReady) {
            mViewReady = true;
            //主动开始解码
            mViewHandler.post(new Runnable() {
                @Override
                public void run() {
                    startDecode();
                }
            });
        }
    }

    /**   是否显示播放内容
     */
    @Override
    public void setContentVisible(boolean visible) {
        mContentVisible = visible;
    }

    @Override
    public boolean getContentVisible() {
        return mContentVisible;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Nothing is drawn until the view is ready, a renderer is chosen and onVideoSize has given
        // a size, so the first-frame and play-time callbacks wait for all three.
        if (!mViewReady || mCurRender == null || mVideoWidth <= 0 || mVideoHeight <= 0) {
            return;
        }
        // The flag is not cleared anywhere in this class, so onFirstFrame fires once per view
        // instance, not once per file.
        if ( !mIsFirstFrameCome) {
            mIsFirstFrameCome = true;
            mViewHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mPlayListener != null) {
                        mPlayListener.onFirstFrame();
                    }
                }
            });
        }

        // Crop and viewport are recomputed only after the video or surface size changed; the
        // viewport then persists across frames.
        if (mNeedConfigViewport) {
            if ((mVideoWidth > 0) && (mVideoHeight > 0) && (mGLViewWidth > 0) && (mGLViewHeight > 0)) {
                _calcCropValue();
                configViewportOnDraw();
                mNeedConfigViewport = false;
            }
        }
        // 硬解
        if (mUseHardwareDecoder) {
            // Hardware frames are already in the renderer's texture, so draw gets no bytes and
            // zero sizes.
            mCurRender.draw((byte[]) null, 0, 0, false);
        } else {
            synchronized (mLock) { // 与解码回调互斥访问RGBA数据
                if (mCurRGBAData != null && mHasRGBAData) {
                    mCurRender.draw(mCurRGBAData, mVideoWidth, mVideoHeight, false);
                }
            }
        }
        // Play time is the frame count times the interval, e.g. the 50th frame at 40000 us gives
        // 2000000 us, which is 2 s.
        if (mFrameTime > 0) {
            mCurFrameCount++;
            mCurTime = mFrameTime * mCurFrameCount;
            mViewHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mPlayListener != null) {
                        mPlayListener.onPlayAtTime(mCurTime);
                    }
                }
            });
        }
        // Logs the draw rate at most about every 4 s; isTimeToWriteLog also counts each call for
        // getFps.
        if (mOnPreviewFrameLogTimer.isTimeToWriteLog()) {
            Logger.i(TAG, "onDrawFrame fps= " + mOnPreviewFrameLogTimer.getFps());
        }

        // With content hidden, the frame just drawn is cleared to transparent, so decoding and
        // timing go on but nothing shows.
        if (!mContentVisible) {
            //当前不可见，直接clear掉
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLES20.glFinish();
        }
    }

    /**   为请求渲染设置回调
     */
    private void setupFrameListenerOES() {
        // Only a renderer of type 1 with a video texture gets the listener; each frame written
        // into that SurfaceTexture then triggers requestRender, which is what drives drawing on
        // the hardware path.
        if (mSurfaceTextureRender != null &&
                ((mSurfaceTextureRender).getRenderType() == 1) &&
                (((SurfaceTextureBlendRender) mSurfaceTextureRender).getVideoTexture() != null)) {
                ((SurfaceTextureBlendRender) mSurfaceTextureRender).getVideoTexture().setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                    @Override
                    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                        requestRender();
                    }
                });
        }
    }

    /**
     * Null when the hardware renderer is missing or of another class, which makes the hardware
     * decode runnable skip creating a decoder.
     */
    private Surface getSurface() {
        if (mSurfaceTextureRender != null &&
                (mSurfaceTextureRender instanceof SurfaceTextureBlendRender)) {
            return ((SurfaceTextureBlendRender) mSurfaceTextureRender).getSurface();
        }
        return null;
    }

    /**
     * Any exception from File, such as a null path, is logged and treated as a missing file.
     */
    private boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (f.exists()) {
                Logger.v(TAG, strFile + "--------->file have exist");
                return true;
            } else {
                Logger.v(TAG,  strFile + "---------->file not exists");
                return false;
            }
        } catch (Exception e) {
            Logger.v(TAG, "--------->fileIsExists exception");
            e.printStackTrace();
        }
        return false;
    }

    /**    获取assets文件路径
     *
     *  @return  文件路径
     */
    private String getAssetsFiles(String filename) {
        // An existing copy in the files directory is reused without checking its contents;
        // otherwise the asset is streamed in 8 KB chunks into a private file of the same name. Any
        // IOException returns null, which playAssetsFile reports as error -1, and both streams are
        // closed either way.
        String savefilePath = mContext.getFilesDir() + "/" + filename;
        if (fileIsExists(savefilePath)) {
        } else {
            AssetManager assets = mContext.getAssets();
            InputStream is = null;
            FileOutputStream os = null;
            try {
                is = assets.open(filename);

                // available() is only logged; the loop below reads until end of stream instead of
                // relying on it.
                int len = is.available();
                Logger.v(TAG,"*********length = ********" + len);
                byte[] array = new byte[8192];
                os = mContext.openFileOutput(filename, Context.MODE_PRIVATE);
                while ((len = is.read(array)) != -1) {
                    os.write(array, 0, len);
                }
                os.flush();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                IOUtils.closeQuietly(is);
                IOUtils.closeQuietly(os);
            }
        }
        return savefilePath;
    }



    /**   控制频率的打印日志
     */
    public static class IntervalLogTimer {
        private long mLastTime   = 0;
        protected long mInterval = 0;

        /**
         * Placing the last time one interval plus 1 ms in the past makes the first
         * isTimeToWriteLog call return true.
         */
        public IntervalLogTimer(int time) {
            mInterval = time;
            mLastTime = System.currentTimeMillis() - mInterval - 1;
        }

        /**
         * True once strictly more than the interval has passed since the last true result, which
         * also restarts the interval.
         */
        public boolean isTimeToWriteLog() {
            if ((mLastTime + mInterval) < System.currentTimeMillis()) {
                mLastTime = System.currentTimeMillis();
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Counts every isTimeToWriteLog call so getFps can turn the count into a per-second rate.
     */
    public static class IntervalFpsLogTimer extends IntervalLogTimer {

        private int mFps = 0;

        public IntervalFpsLogTimer(int time) {
            super(time);
        }

        public boolean isTimeToWriteLog() {
            mFps++;
            return super.isTimeToWriteLog();
        }

        /**
         * Scales the count to calls per second over the interval and resets it, e.g. 100 calls
         * with a 4000 ms interval give 100*1000/4000 = 25; with a zero interval the raw count is
         * returned.
         */
        public int getFps() {
            int fps = mFps;
            if (mInterval != 0) {
                fps = mFps * 1000;
                fps /= (int) mInterval;
            }
            mFps = 0;
            return fps;
        }
    }

    /**
     * With a 4000 ms interval, onDrawFrame logs its rate about every 4 s.
     */
    private IntervalFpsLogTimer mOnPreviewFrameLogTimer = new IntervalFpsLogTimer(4000);
    /**
     * Set by each constructor before init; getAssetsFiles uses it for the files directory, the
     * assets and openFileOutput.
     */
    private Context mContext;
}
