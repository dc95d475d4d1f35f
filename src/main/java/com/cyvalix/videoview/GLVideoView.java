/*
 * Links a YUV texture to a renderer manager under the key identifier_srcType and tracks whether
 * frames really arrive. The texture's render listener drives the state: each frame marks
 * rendering, may invalidate, starts a periodic check that reports onRenderStop once frames stop
 * for more than 300 ms, and reports onRenderStart once per check cycle. renderBackground fills the
 * background and draws the background drawable while no video can be shown; drawing the texture is
 * left to subclasses. setRender registers the texture and clearRender removes it.
 */
package com.cyvalix.videoview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.tencent.av.opengl.GraphicRendererMgr;
import com.tencent.av.opengl.glrenderer.GLCanvas;
import com.tencent.av.opengl.texture.YUVTexture;
import com.tencent.av.opengl.ui.GLView;
import com.tencent.av.opengl.utils.Utils;
import com.tencent.av.utils.QLog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用来显示视频源
 */
public class GLVideoView extends GLView {
    final Logger mLogger = LoggerFactory
            .getLogger("MediaSdk|" + GLVideoView.class.getName());
    private static final String TAG = "GLVideoView";

    /**
     * 如果上报了渲染，需要定时检查是否真的还有在渲染
     */
    private static final int CHECK_HAS_VIDEO_INTERVAL = 2 * 1000;
    /**
     * 在300ms内有收到视频，则认为是有视频的
     */
    private static final int ON_RENDER_FRAME_INTERVAL = 300;
    /**
     * The rectangle where a subclass's render draws the texture.
     */
    protected int mX = 0;
    protected int mY = 0;
    protected int mWidth = 0;
    protected int mHeight = 0;
    /**
     * 标记该类的创建者所关联的对象的id值
     */
    protected String mIdentifier = null;

    protected boolean mIsSelf = false;

    protected int mVideoSrcType = 0;

    /**
     * When true, each arriving frame invalidates the view so it redraws without outside prompting.
     */
    private final boolean mAutoRender;

    protected Context mContext;
    /**
     * 实际的用来渲染的类
     */
    protected YUVTexture mYuvTexture;
    private GraphicRendererMgr mGraphicRenderMgr = null;

    /**
     * The frame counter must exceed this, so the third frame after onHasVideo(true) clears
     * mNotifyHasVideo.
     */
    private static final int BEGIN_RENDER_COUNT = 2;
    private int mBeginRenderCount = 0;
    protected boolean mReceivedFrame;
    protected boolean mNotifyHasVideo = false;
    protected boolean mHasVideo = false;
    protected boolean mRendering = false;
    /**
     * 为 true 时，即使 mHasVideo 为 false 也可以渲染纹理
     */
    protected boolean mCanRender = false;

    /**
     * Zero means no frame since the last stopCheckRender; checkRender treats that as still alive
     * and keeps polling.
     */
    private long mLastOnRenderFrameTime = 0;
    private boolean mCheckingRender = false;
    /**
     * True until the first frame of a cycle has been reported through onRenderStart;
     * stopCheckRender sets it again.
     */
    private boolean mNeedNotifyRender = true;

    private Runnable mCheckRenderRunnable = new Runnable() {
        public void run() {
            checkRender();
        }
    };
    /**
     * Delayed checks run on the main thread; the first check runs on whichever thread delivers
     * onRenderFrame.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 值为1代表OpenGlES1.0 ，值为2代表OpenGlES2.0
     */
    int mGlVersion = -1;

    /**
     * Zero in either value disables the destination crop in BaseVideoView.
     */
    protected int dstWidth = 0;
    protected int dstHeight = 0;
    private OnVideoChangeListener mListener;

    public GLVideoView(Context context, GraphicRendererMgr renderMgr,
            boolean autoRender) {
        mAutoRender = autoRender;
        mContext = context;
        mYuvTexture = new YUVTexture(mContext);
        mYuvTexture.setGLRenderListener(new YUVTexture.GLRenderListener() {
            public void onRenderInfoNotify(int w, int h, int rt) {
                onYUVTextureRenderInfoNotify(w, h, rt);
            }

            public void onRenderFrame() {
                if(!mRendering){
                    Log.d(TAG, "onRenderFrame, set mRendering");
                    mRendering = true;
                }
                
                if (mReceivedFrame) {
                    // 强制重绘一下自己，来触发一帧
                    invalidate();
                }
                // Starts the check loop only once per cycle; mCheckingRender stays true until
                // stopCheckRender.
                if(!mCheckingRender){
                    Log.d(TAG, "onRenderFrame, start checkRender");
                    checkRender();
                }
                if(mNeedNotifyRender){
                    if(mListener != null){
                        Log.d(TAG, "mNeedNotifyRender onRenderStart");
                        mListener.onRenderStart(GLVideoView.this);
                    }
                    mNeedNotifyRender = false;
                }

                if (mNotifyHasVideo) {
                    mBeginRenderCount++;
                    if (mBeginRenderCount > BEGIN_RENDER_COUNT) {
                        Log.d(TAG, "mBeginRenderCount onHasVideo(true)");
                        mNotifyHasVideo = false;
                        mHasVideo = true;
                    }
                }
                // Stamped after the check above, so a check started by this frame sees an old or
                // zero time and just schedules the next poll.
                mLastOnRenderFrameTime = SystemClock.elapsedRealtime();
                if (mAutoRender) {
                    // 强迫自己去调用onRender;
                    invalidate();
                }
            }

            public void onRenderFlush() {
                flush();
                // 强迫自己去调用onRender;
                invalidate();
            }

            @Override
            public void onRenderReset() {
            }
        });
        mGraphicRenderMgr = renderMgr;
    }

    /**
     * Only the size reaches the texture; the rotate type is logged and otherwise ignored here.
     */
    protected void onYUVTextureRenderInfoNotify(int width, int height, int rotateType) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 0, "onRenderInfoNotify uin: "
                    + mIdentifier + ", mVideoSrcType: " + mVideoSrcType
                    + ", width: " + width + ", height: " + height + ", angle: "
                    + rotateType);
        }

        mYuvTexture.setTextureSize(width, height);
    }

    @Override
    protected void onDetachFromRoot() {
        // Polling stops before detaching so no check or stop callback fires for a detached view.
        stopCheckRender();
        super.onDetachFromRoot();
    }

    /**
     * 析构函数
     */
    @Override
    protected void finalize() throws Throwable {
        // The texture is recycled when the view is collected and the field nulled so it is not
        // touched again.
        super.finalize();
        if (mYuvTexture != null) {
            mYuvTexture.recycle();
            mYuvTexture = null;
        }
    }

    @Override
    protected void renderBackground(GLCanvas canvas) {
        final int width = getWidth();
        final int height = getHeight();
        Rect p = getPaddings();
        int x = p.left;
        int y = p.top;
        int _width = width - p.left - p.right;
        int _height = height - p.top - p.bottom;

        // The GL version is looked up on the first background draw and cached.
        if (mGlVersion == -1) {
            mGlVersion = Utils.getGLVersion(mContext);
        }
        // Under OpenGL ES 1 no colour fill is made; only the background drawable is drawn when
        // there is no video.
        if (mGlVersion == 1) {// OpenGLES1.0 只绘制背景图
            if (mYuvTexture == null || !hasVideo()) {
                if (mBackground != null) {
                    mBackground.draw(canvas, x, y, _width, _height);
                }
            }
        } else {
            // 整个视图填背景色，背景色不是黑色时内容区域再填黑
            canvas.fillRect(0, 0, width, height, mBackgroundColor);

            if (mBackgroundColor != Color.BLACK) {
                canvas.fillRect(x, y, _width, _height, Color.BLACK);
            }
            if (mYuvTexture == null || !hasVideo()) {
                if (mBackground != null) {
                    mBackground.draw(canvas, x, y, _width, _height);
                }
            }
        }
    }

    /**
     * Read by BaseVideoView's render; setting either value to 0 turns the destination crop off.
     */
    public void setDstSize(int width, int height) {
        this.dstWidth = width;
        this.dstHeight = height;
    }

    /**
     * Reports texture readiness, unlike getHasVideo, which returns the flag set by onHasVideo and
     * the frame counter.
     */
    public boolean hasVideo() {
        return mYuvTexture != null && mYuvTexture.canRender();
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public int getVideoSrcType() {
        return mVideoSrcType;
    }

    /**
     * A null identifier or source type 0 clears the fields without unregistering the texture under
     * the old key; clearRender does that.
     */
    public void setRender(String identifier, boolean isSelf, int videoSrcType) {
        if (identifier == null || videoSrcType == 0) {
            mIdentifier = null;
            mIsSelf = false;
            mVideoSrcType = 0;
            return;
        }

        mIdentifier = identifier;
        mIsSelf = isSelf;
        mVideoSrcType = videoSrcType;

        // The manager knows textures only by this key, so clearRender and flush rebuild it from
        // the same fields.
        String key = mIdentifier + "_" + mVideoSrcType;

        mGraphicRenderMgr.setGlRender(key, mYuvTexture);
    }

    public void clearRender() {
        if (mIdentifier != null) {
            String key = mIdentifier + "_" + mVideoSrcType;
            mGraphicRenderMgr.setGlRender(key, null);
        }
        mIdentifier = null;
        mIsSelf = false;
        mVideoSrcType = 0;
    }

    public void flush() {
        if (mYuvTexture != null) {
            mYuvTexture.flush(false);
        }

        if (mIdentifier != null) {
            String key = mIdentifier + "_" + mVideoSrcType;
            mGraphicRenderMgr.flushGlRender(key);
        }
    }
    public boolean getHasVideo(){
        return mHasVideo;
    }

    /**
     * Sets both flags at once; false also resets the frame counter so a later true waits for three
     * frames again.
     */
    public void onHasVideo(boolean has) {
        mLogger.info("render  onHasVideo has={}, mCheckingRender={}", has, mCheckingRender);
        mNotifyHasVideo = has;
        mHasVideo = has;
        if (!has) {
            mBeginRenderCount = 0;
        }
        invalidate();
    }

    public boolean getRendering(){
        return mRendering;
    }
    
    /**
     * Example: last frame at t, check at t + 2000 ms finds it 2000 ms old, over the 300 ms limit,
     * so the listener hears onRenderStop and polling ends; otherwise it reschedules itself every 2
     * s.
     */
    private void checkRender() {
        mCheckingRender = true;
        if (mLastOnRenderFrameTime != 0
                && (SystemClock.elapsedRealtime() - mLastOnRenderFrameTime) > ON_RENDER_FRAME_INTERVAL) {
            if(mListener != null){
                Log.d(TAG, mIdentifier + " checkRender, callback onRenderStop");
                mListener.onRenderStop(this);
            }
            mRendering = false;
            stopCheckRender();
        } else {
            mHandler.postDelayed(mCheckRenderRunnable,
                    CHECK_HAS_VIDEO_INTERVAL);
        }
    }

    /**
     * Resets the cycle so the next frame restarts polling and reports onRenderStart again.
     */
    private void stopCheckRender() {
        Log.d(TAG, hashCode() + " stopCheckRender"); 
        mHandler.removeCallbacks(mCheckRenderRunnable);
        mLastOnRenderFrameTime = 0;
        mCheckingRender = false;
        mNeedNotifyRender = true;
    }

    public void setCanRender(boolean canRender) {
        mCanRender = canRender;
    }
    
    /**
     * onRenderStart fires on the first frame of each cycle, and onRenderStop when checkRender
     * finds frames stale.
     */
    public interface OnVideoChangeListener{
        public void onRenderStart(GLVideoView view);
        public void onRenderStop(GLVideoView view);
    }

    public void setOnVideoChangeListener(OnVideoChangeListener l){
        mListener = l;
    }
}
