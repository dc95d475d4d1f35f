/*
 * A GLSurfaceView that plays a video file with a translucent background, drawn on top of other
 * views, using either a hardware decoder that feeds a SurfaceTexture or a software decoder that
 * hands over RGBA byte frames. playFile or playAssetsFile resolves a path and resumes the GL
 * thread, so onSurfaceCreated builds both decoders and both renders, and onSurfaceChanged marks
 * the view ready and starts decoding on a new thread. Decoder callbacks record the video size and
 * frame rate, then request renders. onDrawFrame sizes the viewport and crop once per size change
 * and draws the current frame. When decoding ends or fails, the view pauses its GL thread,
 * releases the renders on it and hides itself, and may replay a pending or fallback file.
 */
package com.tencent.mediasdk.videoplayer.videoplayer.view;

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
import com.tencent.misc.utils.DeviceManager;
import com.tencent.util.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GL view 用来播放视频文件
 *
 */
public class PlayView extends GLSurfaceView implements GLSurfaceView.Renderer, IVideoPlayController {
    private String TAG = "VideoPlayer|PlayView|GiftAnimation";

    // 要播放的文件
    private String mFilepath = null;
    /**
     * True selects the hardware decoder and SurfaceTexture render; it is also forced to false when
     * the hardware render fails to set up, or after a hardware error reported as -2.
     */
    private boolean mUseHardwareDecoder = false;  // 解码方式

    /**
     * Created on the constructing thread; every listener callback and visibility change is posted
     * through it so they run on that thread rather than on the GL or decode threads.
     */
    private Handler mViewHandler = new Handler();

    private IVideoFileDecoder mHardDecoder = null;             // 硬件解码
    private BaseRender mSurfaceTextureRender = null;        // 硬件解码渲染

    private IVideoFileDecoder mSoftDecoder = null;             // 软件解码
    private BaseRender mRGBARender = null;                  // 软件解码渲染

    /**
     * Render used by onDrawFrame; while null nothing is drawn, which holds from playFile until the
     * decode thread picks a render.
     */
    private BaseRender mCurRender = null;

    private Thread mDecodeThread = null;

    // 播放状态监听器
    private IVideoPLayListener mPlayListener = null;

    private Context mContext;

    // 是否循环播放
    private boolean mLoop = false;

    private int mVideoWidth = 0;
    /**
     * Half of the decoded width; all viewport and crop math treats this, not the full width, as
     * the displayed width of the video.
     */
    private int mHalfVideoWidth = 0;
    private int mVideoHeight = 0;

    private int mGLViewWidth = 0;
    private int mGLViewHeight = 0;

    // crop 值
    private float mCropValue = 0f;
    private boolean mIsPortrait = true;
    /**
     * Set whenever both the video size and the surface size are known and one of them changes, so
     * onDrawFrame recomputes crop and viewport on its next pass.
     */
    private boolean mNeedConfigViewport = true;

    private boolean mContentVisible = true;

    /**
     * Period of one frame, 1000000 divided by the frame rate; 0 until onVideoFormat runs, which
     * keeps onPlayAtTime silent until then.
     */
    private int mFrameTime = 0; // 帧时间
    /**
     * Guards mCurRGBAData and mHasRGBAData between the decode thread that copies frames in and the
     * GL thread that draws them.
     */
    private Object mLock = new Object();
    private long mCurTime = 0;
    private int mCurFrameCount = 0;
    private byte[] mCurRGBAData = null;
    private boolean mHasRGBAData = false;

    /**
     * Set by stop and cleared only once the end of decoding has been processed; a playFile call in
     * that window stores its path in mTmpFilePath for replay.
     */
    private boolean mStopping = false;
    private String mTmpFilePath = null;

    /**
     * Set in onSurfaceChanged when decoding is started and cleared by the end and error paths;
     * stop does nothing while it is false.
     */
    private boolean mViewReady = false;
    /**
     * Guards against a second play request while one is in progress; it is cleared on a missing
     * file, or once the end or error handling finishes on the GL thread.
     */
    private boolean mPlayStarting = false;

    private final int DEFAULT_FRAME_RATE = 25;

    /**
     * When true, onMeasure falls back to the default GLSurfaceView measuring instead of forcing
     * screen size.
     */
    private boolean mNotOnMeasure = false;

    public PlayView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public PlayView(Context context, IVideoPLayListener listener) {
        super(context);
        mContext = context;
        mPlayListener = listener;
        init();
    }

    public PlayView(Context context, boolean hardDecodeEnable) {
        super(context);
        mContext = context;
        mUseHardwareDecoder = hardDecodeEnable;
        init();
    }

    public PlayView(Context context, IVideoPLayListener listener, boolean hardDecodeEnable) {
        super(context);
        mContext = context;
        mPlayListener = listener;
        mUseHardwareDecoder = hardDecodeEnable;
        init();
    }

    @Override
    public void initDecodeType(boolean hardware) {
        mUseHardwareDecoder = hardware;
    }

    @Override
    public void setPlayListener(IVideoPLayListener listener) {
        mPlayListener = listener;
    }

    /**
     * Applies the flag both to decoders that already exist and to those created later, since
     * setupDecodeRender passes mLoop to their constructors.
     */
    public void setLoopState(boolean loop) {
        mLoop = loop;
        if (mHardDecoder != null) {
            mHardDecoder.setLoopState(mLoop);
        }
        if (mSoftDecoder != null) {
            mSoftDecoder.setLoopState(mLoop);
        }
    }

    @Override
    public void playFile(String filepath) {
        // Records the path while a stop is pending, so processDecodeEnd can replay it after the
        // current playback is torn down; otherwise any earlier pending path is dropped.
        if (mStopping) {
            mTmpFilePath = filepath;
        } else {
            mTmpFilePath = null;
        }
        Logger.e(TAG, " playFile , want to play filepath =" + filepath);
        if (mPlayStarting) {
            Logger.v(TAG, " playFile , one has played , return");
            return;
        }
        // A call arriving while the surface is already marked ready is ignored.
        if (mViewReady) {
            Logger.v(TAG, " playFile , view not ready , return ");
            return;
        }
        mPlayStarting = true;
        if (fileIsExists(filepath)) {
            mFilepath = filepath;
            mCurRender = null;
            // GLSurfaceView.onResume restarts the GL thread; that leads to onSurfaceCreated and
            // onSurfaceChanged, which start decoding.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    onResume();
                }
            }).start();
            setVisibility(View.VISIBLE);
        } else {
            Logger.e(TAG, " file , get error");
            callbackError(-1);
            // Reset here so that a later call can retry, since no GL teardown will run to clear
            // it.
            mPlayStarting = false;
        }
    }

    @Override
    public void playAssetsFile(String filename) {
        Logger.v(TAG, " playAssetsFile , want to play filename =" + filename);
        if (mPlayStarting) {
            Logger.v(TAG, " playAssetsFile , one has played , return");
            return;
        }
        if (mViewReady) {
            Logger.v(TAG, " playAssetsFile , view not ready , return ");
            return;
        }
        mPlayStarting = true;
        // Returns a path in the app files directory, copying the asset there first when needed, or
        // null if the copy fails.
        String filepath = getAssetsFiles(filename);
        if (filepath != null) {
            mFilepath = filepath;
            mCurRender = null;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    onResume();
                }
            }).start();
            setVisibility(View.VISIBLE);
        } else {
            Logger.e(TAG, "assets file , get error");
            callbackError(-1);
            mPlayStarting = false;
        }
    }

    /**
     * Posts to the view handler and checks the listener again when the task runs, because it may
     * be replaced or cleared in between.
     */
    private void callbackError(final int errorCode) {
        if (mPlayListener != null && mViewHandler != null) {
            mViewHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mPlayListener != null) {
                        mPlayListener.onError(errorCode);
                    }
                }
            });
        }
    }

    // 计算crop，需要计算两种朝向的值
    private float CalCrop(int videoWidth, int videoHeight, int glWidth, int glHeight) {
        // Returns how far the video must be cropped, as a fraction of each side, to fill the view
        // at the view's aspect ratio; 0 when any size is 0 or the ratios match. Example: video
        // 540x960 in a 1080x1800 view gives 960*1080 > 540*1800, so crop = 0.5 -
        // 0.5*1800*540/1080/960 = 0.03125. Starting the expression with 0.5f keeps the division in
        // float. A 1080x2400 view takes the last branch: 0.5*1080*960/2400/540 - 0.5 = -0.1.
        float crop = 0;
        if (0 == videoHeight || 0 == glWidth || 0 == videoWidth || 0 == glHeight) {
        } else if (videoHeight * glWidth == videoWidth * glHeight) {
            Logger.v(TAG, " crop 0");
        } else if (videoHeight * glWidth > videoWidth * glHeight) {
            crop = 0.5f - 0.5f * glHeight * videoWidth / glWidth / videoHeight;
            Logger.v(TAG, " crop height = " + crop);
        } else {
            crop = 0.5f * glWidth * videoHeight / glHeight / videoWidth - 0.5f;
            Logger.v(TAG, " crop width = " + crop);
        }
        return crop;
    }

    /**
     * Called from the decode listener after onPause; the whole teardown is queued onto the GL
     * thread so the renders are destroyed where their GL resources live.
     */
    private void processDecodeEnd() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                releaseRenderGLThread();
                mViewHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.v(TAG, "==============PlayView set gone");
                        setVisibility(View.GONE);
                        if (mPlayListener != null) {
                            mPlayListener.onEnd();
                        }
                    }
                });

                // Blocks the GL thread, polling every 50 ms, until the posted hide has made the
                // view GONE, for at most 3000 ms, so the flags below are cleared only after the
                // view has been hidden.
                long stime = System.currentTimeMillis();
                while (true) {
                    if (getVisibility() == View.GONE) {
                        break;
                    }
                    Logger.v(TAG, "==============PlayView wait set GONE");
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (System.currentTimeMillis() - stime > 3000) {
                        Logger.v(TAG, "==============PlayView set GONE time out");
                        break;
                    }
                }
                Logger.v(TAG, "==============PlayView set GONE over");
                mPlayStarting = false;

                mViewReady = false;
                // A stop was requested during this playback; playFile is called on the handler
                // thread once mStopping is false, so the stored path is played rather than stored
                // again.
                if (mStopping) {
                    mViewHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mStopping = false;
                            if (mTmpFilePath != null) {
                                Logger.v(TAG, "==============stopping need play file again");
                                playFile(mTmpFilePath);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Works like processDecodeEnd but does not wait for the view to hide, and reports the error
     * code to the listener.
     */
    private void processDecodeError(final int errorCode) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                releaseRenderGLThread();
                mPlayStarting = false;

                mViewHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setVisibility(View.GONE);
                        if (mPlayListener != null) {
                            mPlayListener.onError(errorCode);
                        }
                    }
                });
                mViewReady = false;

                // 硬解错误，切换到软解码
                if (errorCode == -2 && mUseHardwareDecoder) {
                    Logger.v(TAG, "  need switch software decode ");
                    mViewHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mUseHardwareDecoder = false;
                            mCurRender = mRGBARender;
                            if (mFilepath != null) {
                                playFile(mFilepath);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Must run on the GL thread. Nulling both fields makes the next onSurfaceCreated build fresh
     * renders.
     */
    private void releaseRenderGLThread() {
        if (mSurfaceTextureRender != null) {
            mSurfaceTextureRender.destroy();
            mSurfaceTextureRender = null;
        }
        if (mRGBARender != null) {
            mRGBARender.destroy();
            mRGBARender = null;
        }
    }

    @Override
    public void stop() {
        Logger.v(TAG, "==============PlayView Stop");
        // Without a ready surface no decoder is running, so there is nothing to stop and mStopping
        // stays false.
        if (!mViewReady) return;
        // Only the decoder matching the current mode is stopped; its end callback then drives the
        // usual teardown through processDecodeEnd.
        if (mUseHardwareDecoder) {
            if (mHardDecoder != null) {
                mHardDecoder.stop();
            }
        } else {
            if (mSoftDecoder != null) {
                mSoftDecoder.stop();
            }
        }
        mStopping = true;
    }

    /**
     * Runs on the thread made in startDecode. It starts hardware decoding into the
     * SurfaceTexture's Surface only when the view is ready, the decoder and path exist and the
     * Surface is available. If createDecoder returns anything but 1, no decoding starts and
     * nothing is reported from here.
     */
    private Runnable mHardwareDecodeWaitForRunnable = new Runnable() {
        @Override
        public void run() {
            if (mViewReady) {
                if (mHardDecoder != null) {
                    if (mFilepath != null) {
                        if (getSurface() != null) {
                            mCurRender = mSurfaceTextureRender;
                            int ret = mHardDecoder.createDecoder(mFilepath, getSurface());
                            LogUtil.e(TAG, " ret =" + ret );
                            Logger.v(TAG, "===============hardware decode create return = " + ret);
                            // 1 表示解码器创建成功
                            if (ret == 1) {
                                mHardDecoder.decode();
                            } else {
                                LogUtil.e(TAG, " 不开始解码。。。。 ");
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Software counterpart run on the decode thread; no Surface is passed because frames arrive as
     * byte arrays through onVideoDecodeFrame.
     */
    private Runnable mSoftwareDecodeWaitForRunnable = new Runnable() {
        @Override
        public void run() {
            if (mViewReady) {
                if (mSoftDecoder != null) {
                    if (mFilepath != null) {
                        mCurRender = mRGBARender;
                        int ret = mSoftDecoder.createDecoder(mFilepath, null);
                        if (ret == 1) {
                            Logger.v(TAG, "===============soft decode create ok");
                            mSoftDecoder.decode();
                        } else {
                            Logger.v(TAG, "===============soft decode create failed");
                        }
                    }
                }
            }
        }
    };

    private void startDecode() {
        // Cleared so that the frame period of a previous file does not drive onPlayAtTime before
        // onVideoFormat reports the new rate.
        mFrameTime = 0;
        if (mUseHardwareDecoder) {
            mDecodeThread = new Thread(mHardwareDecodeWaitForRunnable);
            mDecodeThread.start();
        } else {
            mDecodeThread = new Thread(mSoftwareDecodeWaitForRunnable);
            mDecodeThread.start();
        }
    }

    /**
     * Requests GLES 2.0 with 8 bits per RGBA channel, a 16-bit depth buffer and no stencil. Frames
     * are drawn only on requestRender. The translucent format and on-top Z order let transparent
     * pixels show what lies beneath, and the view stays GONE until a play call.
     */
    private void init() {
        this.setEGLContextClientVersion(2);
        this.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        this.setRenderer(this);
        this.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        this.setVisibility(View.GONE);
        setZOrderOnTop(true);
    }

    /**
     * Called on the GL thread from onSurfaceCreated, so both renders can create GL resources here.
     * Both decoders are always built; only the hardware render setup may fail, and a failure then
     * switches playback to the software path.
     */
    private void setupDecodeRender() {
        // 解码器创建
        mHardDecoder = new HardwareFileDecoder(mLoop);
        mHardDecoder.setDecodeListener(mDecodeListener);

        // 渲染器创建
        try {
            mSurfaceTextureRender = new SurfaceTextureBlendRender();
            mSurfaceTextureRender.setup();
            setupFrameListenerOES();
        } catch (Exception e) {
            // 硬解初始化错误时，就切换到软解
            mUseHardwareDecoder = false;
            Logger.v(TAG, "mSurfaceTextureRender Exception switch  soft decode Exception=" + e);
            e.printStackTrace();
        }

        // 解码器创建
        mSoftDecoder = new SoftwareFileDecoder(mLoop);
        mSoftDecoder.setDecodeListener(mDecodeListener);
        // 渲染器创建
        mRGBARender = new RGBABlendRender();
        mRGBARender.setup();

        // Keeps onDrawFrame from drawing buffer contents left over from an earlier file before the
        // first new frame is copied.
        mHasRGBAData = false;
    }

    /**
     * Decoder callbacks arrive on decoder-side threads; listener calls are posted to the handler,
     * and frame data is shared under mLock.
     */
    private IVideoFileDecodeListener mDecodeListener = new IVideoFileDecodeListener() {

        @Override
        public void onVideoSize(int videoWidth, int videoHeight) {
            Logger.e(TAG, "onVideoSize() called with: width = [" + videoWidth + "], height = ["
                    + videoHeight + "]");
            if (!mUseHardwareDecoder) {
                if (videoWidth > 0 && videoHeight > 0) {
                    // The software buffer holds 4 bytes per pixel and is reallocated only when the
                    // size changes. For example, 1080x960 needs 4147200 bytes.
                    if (mCurRGBAData == null
                            || mCurRGBAData.length != videoWidth * videoHeight * 4) {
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
            if (mVideoWidth > 0 && mVideoHeight > 0 && mGLViewWidth > 0 && mGLViewHeight > 0) {
                mNeedConfigViewport = true;
            }
        }

        @Override
        public void onVideoFormat(MediaFormat format) {
            int frameRate = 0;
            if (format != null && format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
            }
            if (frameRate <= 0) {
                frameRate = DEFAULT_FRAME_RATE;
            }
            // For example, a frame rate of 25 gives 1000000 / 25 = 40000. A missing or
            // non-positive rate falls back to 25.
            mFrameTime = 1000000 / frameRate;
            Logger.v(TAG, "mFrame Time  = " + mFrameTime);
        }

        @Override
        public void onVideoDecoderCreated(boolean success) {
            LogUtil.e(TAG, " onVideoDecoderCreated");
        }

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

        @Override
        public void onVideoDecodeEnd() {
            LogUtil.e(TAG, " onVideoDecodeEnd");
            mVideoWidth = 0;
            mVideoHeight = 0;
            mHalfVideoWidth = 0;
            mHasRGBAData = false;
            mFilepath = null;
            // Pausing the GL view tears down its surface; the later onResume in playFile recreates
            // it and runs setupDecodeRender again.
            PlayView.this.onPause();
            processDecodeEnd();
        }

        @Override
        public void onVideoDecodeFrame(long time, byte[] data) {
            if (!mUseHardwareDecoder) {
                synchronized (mLock) {
                    mHasRGBAData = true;
                    System.arraycopy(data, 0, mCurRGBAData, 0, data.length);
                    PlayView.this.requestRender();
                }
            }
        }

        @Override
        public void onVideoDecodeError(int errorCode) {
            Logger.e(TAG, "========= onVideoDecodeError errorCode = " + errorCode);
            // Decoder codes -1, -2 and -3 are reported as -1, -5 as -2 and -101 as -11; any other
            // code is only logged and leaves playback running.
            switch (errorCode) {
                case -1:
                case -2:
                case -3:
                    mVideoWidth = 0;
                    mVideoHeight = 0;
                    mHalfVideoWidth = 0;
                    mHasRGBAData = false;
                    mFilepath = null;
                    PlayView.this.onPause();
                    processDecodeError(-1);
                    break;
                case -5:
                    // 保留文件路径，以便切换软解后重新播放
                    mVideoWidth = 0;
                    mVideoHeight = 0;
                    mHalfVideoWidth = 0;
                    mHasRGBAData = false;
                    PlayView.this.onPause();
                    processDecodeError(-2);
                    break;
                case -101:
                    mVideoWidth = 0;
                    mVideoHeight = 0;
                    mHalfVideoWidth = 0;
                    mHasRGBAData = false;
                    mFilepath = null;
                    PlayView.this.onPause();
                    processDecodeError(-11);
                    break;
            }
        }
    };

    // 收到SurfaceTexture的帧时，需要请求渲染场景
    private void setupFrameListenerOES() {
        if (mSurfaceTextureRender != null &&
                mSurfaceTextureRender.getRenderType() == 1) {
            if (((SurfaceTextureBlendRender) mSurfaceTextureRender).getVideoTexture() != null) {
                ((SurfaceTextureBlendRender) mSurfaceTextureRender).getVideoTexture().setOnFrameAvailableListener(
                        new SurfaceTexture.OnFrameAvailableListener() {
                            @Override
                            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                                PlayView.this.requestRender();
                            }
                        }
                );
            }
        }
    }

    /**
     * Returns null when the hardware render failed to set up or has been released, and the
     * hardware runnable then never starts decoding.
     */
    private Surface getSurface() {
        if (mSurfaceTextureRender != null &&
                mSurfaceTextureRender instanceof SurfaceTextureBlendRender) {
            return ((SurfaceTextureBlendRender) mSurfaceTextureRender).getSurface();
        }
        return null;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Logger.e(TAG, "===================gl render onSurfaceCreated");
        setupDecodeRender();
    }

    /**
     * Records the surface size and orientation; a width equal to the height counts as portrait.
     * The first call after each resume marks the view ready and posts startDecode, so decoding
     * begins only once a surface exists.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Logger.e(TAG, "===================gl render onSurfaceChanged " + width + " h=" + height);
        gl.glClearColor(0, 0, 0, 0);
        mGLViewWidth = width;
        mGLViewHeight = height;
        mIsPortrait = (mGLViewWidth <= mGLViewHeight);
        if (mVideoWidth > 0 && mVideoHeight > 0 && mGLViewWidth > 0 && mGLViewHeight > 0) {
            mNeedConfigViewport = true;
        }
        if (!mViewReady) {
            mViewReady = true;
            mViewHandler.post(new Runnable() {
                @Override
                public void run() {
                    startDecode();
                }
            });
        }
    }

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
        if (!mViewReady) return;
        if (mCurRender == null) return;

        // Nothing is drawn until onVideoSize has reported a positive size, and again after the end
        // or error paths reset it to 0.
        if (mVideoWidth <= 0 || mVideoHeight <= 0) return;
        if (mNeedConfigViewport) {
            if (mVideoWidth > 0 && mVideoHeight > 0 && mGLViewWidth > 0 && mGLViewHeight > 0) {
                _calcCropValue();
                configViewportOnDraw();
                mNeedConfigViewport = false;
            }
        }
        // 绘制一帧
        if (mUseHardwareDecoder) {
            // The hardware frame already lives in the render's texture, so no data or size is
            // passed.
            mCurRender.draw(null, 0, 0, false);
        } else {
            synchronized (mLock) {
                if (mCurRGBAData != null && mHasRGBAData) {
                    mCurRender.draw(mCurRGBAData, mVideoWidth, mVideoHeight, false);
                }
            }
        }
        // Reports a position of frame count times frame period, so it counts drawn frames rather
        // than reading the decoder's timestamps: at 25 fps the 50th draw reports 2000000.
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
        // Counts one call per frame that reached this point, and logs the average rate at most
        // every 4000 ms.
        if (mOnPreviewFrameLogTimer.isTimeToWriteLog()) {
            Logger.i(TAG, "onDrawFrame fps= " + mOnPreviewFrameLogTimer.getFps());
        }
        // A hidden view clears the frame just drawn; decoding and position reports continue.
        if (!mContentVisible) {
            // 清空场景
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            // 等待OpenGL指令执行完毕
            GLES20.glFinish();
        }
    }

    /**
     * Portrait with half width below height fills the whole view. Otherwise in portrait the
     * viewport gets the video's aspect ratio, or 16:9 when the half width is 0, and is placed two
     * thirds of the way down the free space. For example, with a half width of 960, a height of
     * 540 and a 1080x1920 view, viewh = 607 and viewy = 875. In landscape, video at least 16:9
     * fills the view; narrower video is centred, so 540x960 in 1920x1080 gives vieww = 607 and
     * viewx = 656.
     */
    private void configViewportOnDraw() {
        if (mIsPortrait) {
            if (mHalfVideoWidth < mVideoHeight) {
                if (mCurRender != null) {
                    mCurRender.setCropValue(mCropValue);
                    GLES20.glViewport(0, 0, mGLViewWidth, mGLViewHeight);
                }
            } else {
                int viewh = mGLViewWidth * 9 / 16;// 默认按照16:9宽高比计算。
                if (mHalfVideoWidth != 0) {             // 2倍分辨率
                    viewh = mGLViewWidth * mVideoHeight / mHalfVideoWidth;
                }
                int viewy = ((mGLViewHeight - viewh) * 2) / 3;
                if (mCurRender != null) {
                    mCurRender.setCropValue(mCropValue);
                    GLES20.glViewport(0, viewy, mGLViewWidth, viewh);
                }
            }
        } else {
            if (mHalfVideoWidth * 9 >= mVideoHeight * 16) {
                if (mCurRender != null) {
                    mCurRender.setCropValue(mCropValue);
                    GLES20.glViewport(0, 0, mGLViewWidth, mGLViewHeight);
                }
            } else {
                int vieww = mHalfVideoWidth * mGLViewHeight / mVideoHeight;
                int viewx = (mGLViewWidth - vieww) / 2;
                if (mCurRender != null) {
                    mCurRender.setCropValue(mCropValue);
                    GLES20.glViewport(viewx, 0, vieww, mGLViewHeight);
                }
            }
        }
    }

    /**
     * Crop is computed from the displayed half width. In portrait with the half width larger than
     * the height, the height and half width are passed in swapped order. In landscape, video
     * narrower than 16:9 gets no crop, because configViewportOnDraw pillarboxes it instead.
     */
    private void _calcCropValue() {
        if (mIsPortrait) {
            if (mHalfVideoWidth > mVideoHeight) {
                mCropValue = CalCrop(mVideoHeight, mHalfVideoWidth, mGLViewWidth, mGLViewHeight);
            } else {
                mCropValue = CalCrop(mHalfVideoWidth, mVideoHeight, mGLViewWidth, mGLViewHeight);
            }
        } else {
            if (mHalfVideoWidth * 9 >= mVideoHeight * 16) {
                mCropValue = CalCrop(mHalfVideoWidth, mVideoHeight, mGLViewWidth, mGLViewHeight);
            } else {
                mCropValue = 0;
            }
        }
    }

    /**
     * Answers whether at least mInterval milliseconds have passed since it last returned true. The
     * constructor backdates mLastTime so the first call returns true.
     */
    public static class IntervalLogTimer {
        private long mLastTime = 0;
        protected long mInterval = 0;
        public IntervalLogTimer(int interval) {
            mInterval = interval;
            mLastTime = System.currentTimeMillis() - mInterval - 1;
        }

        public boolean isTimeToWriteLog() {
            if(mLastTime + mInterval < System.currentTimeMillis()) {
                mLastTime = System.currentTimeMillis();
                return true;
            }
            return false;
        }
    }

    /**
     * Counts every isTimeToWriteLog call and turns the count into calls per second. For example,
     * 100 calls over a 4000 ms interval give 100 * 1000 / 4000 = 25. getFps resets the count, so
     * it should be read right after a true result.
     */
    public static class IntervalFpsLogTimer extends IntervalLogTimer {
        private int mFps = 0;
        public IntervalFpsLogTimer (int interval) {
            super(interval);
        }

        @Override
        public boolean isTimeToWriteLog() {
            mFps++;
            return super.isTimeToWriteLog();
        }

        public int getFps() {
            int fps = mFps;
            if (mInterval != 0) {
                fps = mFps * 1000 / (int)mInterval;
            }
            mFps = 0;
            return fps;
        }
    }


    private IntervalFpsLogTimer mOnPreviewFrameLogTimer = new IntervalFpsLogTimer(4000);



    /**
     * Returns false when the path does not exist and, through the catch, for a null path, since
     * new File(null) throws.
     */
    private boolean fileIsExists(String filepath) {
        try {
            File f = new File(filepath);
            if (f.exists()) {
                Logger.v(TAG, filepath + "--------->file have exist");
                return true;
            } else {
                Logger.v(TAG, filepath + "---------->file not exists");
            }
        } catch (Exception e) {
            Logger.v(TAG, "--------->fileIsExists exception");
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mNotOnMeasure) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Forces the view to the full screen width and to the larger of the screen height and the
        // height offered by the parent.
        int nScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int nScreenHeight = DeviceManager.getScreenHeight(getContext());
        int nMeasureHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (nScreenHeight < nMeasureHeightSize) {
            nScreenHeight = nMeasureHeightSize;
        }
        setMeasuredDimension(nScreenWidth, nScreenHeight);
    }

    /**
     * Reuses an existing copy in the app files directory; otherwise streams the asset there in 8
     * KB chunks. Returns null on any IOException, and the finally block closes both streams on
     * every path.
     */
    private String getAssetsFiles(String filename) {
        String filePath = mContext.getFilesDir() + "/" + filename;

        if (fileIsExists(filePath)) {
            return filePath;
        }
        AssetManager assetManager = mContext.getAssets();
        InputStream inputStream = null;
        FileOutputStream fos = null;
        try {
            inputStream = assetManager.open(filename);
            int len = inputStream.available();
            Logger.v(TAG, "*********length = ********" + len);
            byte[] buffer = new byte[8192];
            fos = mContext.openFileOutput(filename, Context.MODE_PRIVATE);
            int n;
            while ((n = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, n);
            }
            fos.flush();
            return filePath;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            IOUtils.closeQuietly(inputStream);
            IOUtils.closeQuietly(fos);
        }
    }

    public void setNotOnMeasure(boolean flag) {
        mNotOnMeasure = flag;
    }
}
