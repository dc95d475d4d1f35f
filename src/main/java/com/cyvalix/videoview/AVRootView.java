/*
 * Hosts up to four GL video views in fixed slots and keeps each slot's binding (user id, name,
 * icons, flags) in a BindInfo array with the same index. Setup runs through initView,
 * getVideoGroup and initVideoGroup. Users are then bound with openUserVideo and unbound with
 * closeUserView or clearUserView. Each bind change ends in updateVideoSize, which asks the
 * VideoSizeConfigProvider for positions based on the bound-user count and the first recorded view
 * size. Sizes apply at once or over about a third of a second through a SmoothVideoSizeUpdater,
 * which the GL thread advances in onDrawFrame under a shared lock. Gesture listeners on each view
 * turn taps, double taps and long presses into listener calls.
 */
package com.cyvalix.videoview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.cyvalix.OpenSdkMedia;
import com.tencent.av.opengl.GraphicRendererMgr;
import com.tencent.av.opengl.ui.GLRootView;
import com.tencent.av.opengl.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AVRootView extends GLRootView {
    private static String TAG = AVRootView.class.getSimpleName();

    protected OnVideoClickListener mOnVideoClickListener;
    protected OnVideoViewChangeListener mOnVideoViewChangeListener;
    protected OnUserNameClickListener mOnUserNameClickListener;
    protected OnCloseUserView mOnCloseUserViewListener;
    protected OnSettingClick mOnSettingClickListener;
    /**
     * Both stay -1 until the first onLayout records the view's size. updateVideoSize treats -1 for
     * both as not yet laid out and defers itself.
     */
    protected int mWidth = -1;
    protected int mHeight = -1;
    protected OnVideoSizeSmoothChange mSmoothChangeListener;

    /**
     * Does nothing when the slot has no view or already has this orientation. Otherwise it stores
     * the flag in both the binding and the view and animates the layout, because the provider is
     * told whether slot 0 is landscape. It also reloads mSelfUid from the SDK.
     */
    public void updateLandscape(int index, boolean isLandScape){
        AVVideoView view = mVideoArr[index];
        if (view == null) return;
        if(mBindMap[index].isLandscape == isLandScape) return;
        mBindMap[index].isLandscape = isLandScape;
        view.setLandScape(isLandScape);
        updateVideoSize(false);
        mSelfUid = OpenSdkMedia.getInstance().getSelfUid();
    }

    /**
     * Binds user id to slot viewIndex and shows its video. Returns false when viewIndex is past
     * the four slots or the slot has no view, and true otherwise. The slot's previous binding is
     * overwritten, not moved, and its name, icon, cover and end-live flag are reset.
     */
    public boolean openUserVideo(String id, int srcType, int viewIndex, boolean isLandScape, boolean canDrawBackground) {
        mLogger.info("render openUserVideo id={}, srcType={}, viewIndex={}, isLandscape={}, canDrawBackground={}", id,
                Integer.valueOf(srcType), Integer.valueOf(viewIndex), Boolean.valueOf(isLandScape), Boolean.valueOf(canDrawBackground));
        if (viewIndex >= mVideoArr.length) {
            return false;
        }
        if (mSelfUid == null || mSelfUid.isEmpty()) {
            mSelfUid = OpenSdkMedia.getInstance().getSelfUid();
        }
        // The self check sets both the renderer's self id and the isSelf flag that is later passed
        // to setRender.
        boolean isSelf = mSelfUid.equals(id);
        if (isSelf) {
            mGraphicRenderMgr.setSelfId(mSelfUid + "_1");
        }
        // The listener is told about the id the slot held before, which is null for an empty slot.
        // Only the special id "0" is not reported.
        if (null != mOnCloseUserViewListener && !"0".equals(mBindMap[viewIndex].id)) {
            mOnCloseUserViewListener.onCloseUserView(mBindMap[viewIndex].id);
        }

        AVVideoView avVideoView = mVideoArr[viewIndex];
        if (avVideoView == null) {
            return false;
        }
        mLogger.info("|ILVB-AVRootView|renderVideoView->enter index:" + viewIndex + ":" + id + "|" + avVideoView.getPosLeft() + ","
                + avVideoView.getPosTop() + "," + avVideoView.getPosWidth() + "," + avVideoView.getPosHeight());

        // The binding is written before getBindUserNumber runs below, so the scale type and the
        // layout already count this slot.
        mBindMap[viewIndex].id = id;
        mBindMap[viewIndex].name = "";
        // The mic starts open only for the special id "0". Other users keep it closed until
        // updateUserMicStatus changes it.
        mBindMap[viewIndex].isMicOpened = "0".equals(id);
        // 透明的1x1占位图标
        Bitmap emptyIcon = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        emptyIcon.eraseColor(Color.TRANSPARENT);
        mBindMap[viewIndex].roleIcon = emptyIcon;
        mBindMap[viewIndex].voiceCoverAndOffsetY = null;
        mBindMap[viewIndex].showSetting = false;
        mBindMap[viewIndex].isLandscape = isLandScape;
        mBindMap[viewIndex].soundWave = false;

        avVideoView.setUserId(id);
        avVideoView.setVisibility(0);
        avVideoView.setLandScape(isLandScape);
        avVideoView.setCanDrawBackground(canDrawBackground);
        // Render and scale type are set only when the reported GL version is not 1. The scale type
        // comes from the same config that updateVideoSize will use for this user count, looked up
        // by slot index and srcType.
        if (Utils.getGLVersion(getContext()) != 1) {
            avVideoView.setRender(id, isSelf, srcType);
            int bindUserNumber = getBindUserNumber();
            avVideoView.setScaleType(mVideoSizeConfigProvider.getVideoSizeConfig(bindUserNumber, mWidth, mHeight).videoSizes[viewIndex]
                    .getScaleType(srcType));
        }
        avVideoView.onHasVideo(true);
        // Animated rather than forced, so the views move toward the new grid over the next frames
        // before the change listener hears of the new binding.
        updateVideoSize(false);
        if (mOnVideoViewChangeListener != null) {
            mOnVideoViewChangeListener.openVideoView(id, viewIndex, mVideoArr, isLandScape);
        }
        return true;
    }

    public static interface OnVideoViewChangeListener{
        //交换
        void swapVideoView(int src, int dst, AVVideoView[] videoViewInfo);
        //确定开启
        void openVideoView(String id, int viewIndex, AVVideoView[] videoViewInfo, boolean isLandScape);
        //关闭
        void closeVideoView(String id, int viewIndex, AVVideoView[] videoViewInfo);
    }



    public static interface OnVideoClickListener {
        void onClickVideo(int index, long choose_user_id);
    }

    public interface OnUserNameClickListener {
        void onUserNameClick(int index, long choose_user_id);
    }

    public static interface onSurfaceCreatedListener {
        void onSurfaceCreated();
    }

    private onSurfaceCreatedListener mSCUserListner = null;

    public void setSurfaceCreateListener(onSurfaceCreatedListener listner) {
        mSCUserListner = listner;
    }

    public onSurfaceCreatedListener getmSCUserListner() {
        return mSCUserListner;
    }

    /**
     * Per-slot binding. An id of null means the slot is free; findValidViewIndex,
     * getBindUserNumber and the layout code all rely on that test.
     */
    protected class BindInfo {
        String id = null;
        String name = null; // 显示名称。
        Bitmap roleIcon = null;
        boolean isMicOpened = false;
        boolean soundWave = false;
        boolean showSetting = false; // 显示结束直播按钮

        /**
         * Cover bitmap with its vertical offset. updateVideoSize reapplies it for bound slots
         * other than "0".
         */
        Pair<Bitmap,Float> voiceCoverAndOffsetY = null;
        boolean isLandscape = false;
    }


    /**
     * The first argument is the config's horizontalHeight when the config uses it, and -1
     * otherwise.
     */
    public interface OnVideoSizeChangeListener {
        void onVideoSizeChanged(int videoSizeInfo, AVVideoView[] videoViewGroup);
    }

    /**
     * Set by initView. It is refreshed from the SDK in updateLandscape, and in openUserVideo when
     * it is null or empty.
     */
    protected String mSelfUid;
    protected AVVideoGroup mVideoGroup;
    protected VideoSizeConfigProvider mVideoSizeConfigProvider;
    // 统一管理渲染速率
    protected final RenderSpeedController mRenderSpeedController;

    /**
     * Both constructors pass the application context to the superclass rather than the one given.
     * The speed controller is created here so that it exists before initVideoGroup hands it to
     * each view.
     */
    public AVRootView(Context context) {
        super(context.getApplicationContext());
        mRenderSpeedController = new RenderSpeedController(this);
        init();
    }

    public AVRootView(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
        mRenderSpeedController = new RenderSpeedController(this);
        init();
    }

    final Logger mLogger = LoggerFactory.getLogger("MediaSdk|" + AVRootView.class.getName());


    /**
     * 从左向右， 从上到下。
     **/
    protected AVVideoView[] mVideoArr = new AVVideoView[4];

    /**
     * Long-press listeners, keyed by the slot index a view had when initVideoGroup created it.
     */
    protected Map<Integer, OnVideoViewLongClick> mVideoViewLongClickListener = new HashMap<>();

    public static interface OnVideoViewLongClick {
        void onLongClick(String userId);
    }

    /**
     * Runs parallel to mVideoArr: mBindMap[i] describes the user shown by mVideoArr[i].
     * swapVideoView exchanges the entries in both arrays together to keep this pairing.
     */
    protected BindInfo[] mBindMap = new BindInfo[4];

    protected GraphicRendererMgr mGraphicRenderMgr = null;

    public void setOnVideoSizeChangeListener(OnVideoSizeChangeListener listener) {
        mOnVideoSizeChangeListener = listener;
    }

    protected OnVideoSizeChangeListener mOnVideoSizeChangeListener;
    private onSubViewCreatedListener mSubCreateListner;

    /**
     * Main-thread handler. The GL-thread animation and layoutVideo post their work through it.
     */
    protected Handler mUiHandler = new Handler(Looper.getMainLooper());

    /**
     * Linear scan that returns the first slot whose bound id equals uid. Returns -1 when uid is
     * null or not bound.
     */
    public int findUserViewIndex(String uid) {
        if (uid == null) {
            return -1;
        }
        for (int i = 0; i < mVideoArr.length; ++i) {
            if (mBindMap[i] != null && mBindMap[i].id != null) {
                if (uid.equals(mBindMap[i].id)) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Same scan as findUserViewIndex but returns the view. An empty uid also gives null.
     */
    public AVVideoView findUserViewById(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        for (int i = 0; i < mVideoArr.length; ++i) {
            if (mBindMap[i] != null && mBindMap[i].id != null) {
                if (uid.equals(mBindMap[i].id)) {
                    return mVideoArr[i];
                }
            }
        }

        return null;
    }

    public AVVideoView findUserViewByIndex(int videoViewIndex) {
        if (videoViewIndex >= mVideoArr.length || videoViewIndex < 0) {
            return null;
        }

        return mVideoArr[videoViewIndex];
    }

    /**
     * Returns the first free slot (id null), or -1 when all four slots are bound.
     */
    public int findValidViewIndex() {
        for (int i = 0; i < mVideoArr.length; ++i) {
            if (mBindMap[i].id == null) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Created on first request. updateVideoSize and swapVideoView read mVideoGroup directly, so
     * this must be called before they run.
     */
    public AVVideoGroup getVideoGroup() {
        if (mVideoGroup == null) {
            mVideoGroup = new AVVideoGroup();
        }
        return mVideoGroup;
    }

    private boolean isLandScape() {
        return this.getContext().getApplicationContext().getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Must run before initVideoGroup, which hands mGraphicRenderMgr to every view it builds. It
     * also sets the provider that updateVideoSize needs before it does any sizing.
     */
    public void initView(String selfUid, VideoSizeConfigProvider videoSizeConfigProvider) {
        mGraphicRenderMgr = GraphicRendererMgr.getInstance();
        mSelfUid = selfUid;
        mVideoSizeConfigProvider = videoSizeConfigProvider;
    }

    /**
     * Forces an immediate resize before calling the listener, unless layout is still pending, so
     * the listener sees the views already at their grid positions.
     */
    public void notifySubViewCreated() {
        updateVideoSize(true);
        if (mSubCreateListner != null) {
            mSubCreateListner.onSubViewCreated();
        }
    }

    /**
     * Each view recomputes its layout from its current pos values and is painted black. The redraw
     * is posted to the main-thread handler instead of being called directly.
     */
    public void layoutVideo() {
        int videoWidth = mWidth;
        int videoHeight = mHeight;
        mLogger.debug("layoutVideo->width:" + videoWidth
                + ", height:" + videoHeight);
        // 初始化设置宫格
        for (int i = 0; i < mVideoArr.length; i++) {
            if (mVideoArr[i] != null) {
                mVideoArr[i].autoLayout();
                mVideoArr[i].setBackgroundColor(Color.BLACK);
            }
        }
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });
    }

    /**
     * Replaces all four slot views with new ones that share the renderer manager and speed
     * controller, installs their gestures, then forces a size update. Bindings in mBindMap are
     * left as they are.
     */
    public AVVideoView[] initVideoGroup() {
        mLogger.debug("ILVB-AVRootView|initVideoGroup->enter");
        for (int i = 0; i < mVideoArr.length; i++) {
            final AVVideoView avVideoView = new AVVideoView(getContext(), mGraphicRenderMgr, mRenderSpeedController);
            mVideoArr[i] = avVideoView;

            avVideoView.setIndex(i);
            avVideoView.setVisibility(1);
            // Slot index captured at creation. Later swaps change the view's setIndex but not this
            // value, so tap and long-press callbacks report the original slot.
            final int finalI = i;

            avVideoView.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {

                    // The binding is found by the view's identifier. If several slots hold that
                    // id, the last one found wins.
                    String user = avVideoView.getIdentifier();

                    BindInfo bindInfo = null;
                    for (int i = 0; i < mBindMap.length; i++) {
                        if (!TextUtils.isEmpty(mBindMap[i].id)) {
                            if (mBindMap[i].id.equals(user)) {
                                bindInfo = mBindMap[i];
                            }
                        }
                    }
                    // 如果点击到结束直播 图标。
                    if (bindInfo != null && bindInfo.showSetting && null != mOnSettingClickListener
                            && e.getX() - avVideoView.getPosLeft() <= dp2px(55)
                            && e.getY() - avVideoView.getPosTop() <= dp2px(35)) {
                        // The hit area is the top-left 55×35 dp of the view, measured from its
                        // pos; at density 3 that is 165×105 px. A hit consumes the tap, so no
                        // video click follows.
                        mOnSettingClickListener.onEndLiveClick(avVideoView);
                        return true;
                    }

                    String id = avVideoView.getIdentifier();
                    // A non-numeric id leaves choose_id at 0 instead of failing.
                    long choose_id = 0;
                    try {
                        choose_id = Long.parseLong(id);
                    } catch (NumberFormatException e1) {
                    }

                    if (bindInfo != null && !TextUtils.isEmpty(bindInfo.name) && null != mOnUserNameClickListener) {
                        float x = e.getX();
                        x -= avVideoView.getPosLeft();
                        Paint paint = new Paint();
                        paint.setTextSize(dp2px(10));
                    }
                    // 视频被点击
                    if (null != mOnVideoClickListener) {
                        // Counts bound slots other than "0", and a click is reported only when at
                        // least two such users are shown. For example, slots bound to "0", "101"
                        // and "102" give 2 and fire; "0" and "101" alone give 1 and do not fire.
                        int activeVideoView = 0;
                        for (int i = 0; i < mBindMap.length; i++) {
                            if (!TextUtils.isEmpty(mBindMap[i].id)) {
                                if (!"0".equals(mBindMap[i].id))
                                    activeVideoView++;
                            }
                        }
                        if (activeVideoView > 1)
                            mOnVideoClickListener.onClickVideo(finalI, choose_id);
                    }
                    return false;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {

                    // 双击放大。
                    if (avVideoView.getVideoSrcType() == 2) {
                        // Only views with source type 2 zoom, and a second double tap undoes the
                        // zoom. Other types return false, so the event stays unhandled.
                        if (avVideoView.isZooming()) {
                            avVideoView.clearZoomIn();
                        } else {
                            // The zoom center is the tap point made view-local by subtracting the
                            // view's pos, and the zoom factor is 2.
                            float x = e.getX();
                            x -= avVideoView.getPosLeft();
                            float y = e.getY();
                            y -= avVideoView.getPosTop();
                            avVideoView.setZoomIn(2f, new PointF(x, y));
                        }
                        return true;
                    }

                    return false;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The listener is looked up by the creation-time slot index, not by the view's
                    // current index.
                    String id = avVideoView.getIdentifier();
                    if (mVideoViewLongClickListener.get(finalI) != null) {
                        mVideoViewLongClickListener.get(finalI).onLongClick(id);
                    }
                }

            });
        }

        // Forced, so the new views get their grid positions without an animation.
        updateVideoSize(true);

        return mVideoArr;
    }

    /**
     * 更新视频画面大小
     *
     * @param force 是否强制立刻执行, 否则会平滑变化
     */
    public void updateVideoSize(final boolean force) {
        // Each call made before layout adds its own one-shot listener, so several early calls all
        // rerun once layout happens. By then onLayout has stored the size, so the retry proceeds.
        if (mWidth == -1 && mHeight == -1) {
            // 宽高没有赋值，说明改view还没有被onlayout。这是要监听layout事件，layout后再改变view的尺寸
            OnLayoutChangeListener onLayoutChangeListener = new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    removeOnLayoutChangeListener(this);
                    updateVideoSize(force);
                }
            };
            addOnLayoutChangeListener(onLayoutChangeListener);
            return;
        }
        if (mVideoSizeConfigProvider == null) {
            // VideoSizeConfigProvider还未设置
            return;
        }
        // 第一个窗口是否为横屏
        mVideoSizeConfigProvider.setFirstVideoLand(mBindMap[0].isLandscape);

        // With one bound user, accessories and anchor settings are turned off for every view; with
        // more users, accessories are turned on.
        int bindUserNumber = getBindUserNumber();
        if (bindUserNumber == 1) {
            for (AVVideoView avVideoView : mVideoArr) {
                if (avVideoView == null) continue;
                avVideoView.setAccessoriesEnabled(false);
                avVideoView.updateAnchorSetting(null);
            }
        } else {
            for (AVVideoView avVideoView : mVideoArr) {
                if (avVideoView == null) continue;
                avVideoView.setAccessoriesEnabled(true);
            }

            updateAccessoriesSize();
        }

        // 更新水印图
        for (int i = 0; i < mVideoArr.length; i++) {
            // Bound slots other than "0" get their stored cover reapplied. Free slots and "0"
            // slots lose any personal background texture.
            if (mBindMap[i].id != null && !"0".equals(mBindMap[i].id)) {
                if (mBindMap[i].voiceCoverAndOffsetY != null) {
                    updateUserVoiceCover(i, mBindMap[i].voiceCoverAndOffsetY.first, mBindMap[i].voiceCoverAndOffsetY.second);
                }
            } else {
                AVVideoView glVideoView = mVideoArr[i];
                if (glVideoView != null)
                    glVideoView.setPersonalBackgroundTexture(null);
            }
        }

        // Nothing is sized until the group is initialised. Removing and re-adding the last slot's
        // view makes it the most recently added child of the group.
        if (mVideoGroup.isInit()) {
            mVideoGroup.removeView(mVideoArr[mVideoArr.length - 1]);
            mVideoGroup.addView(mVideoArr[mVideoArr.length - 1]);

            // The provider picks the layout from the bound-user count and the first recorded width
            // and height.
            VideoSizeConfig videoSizeConfig = mVideoSizeConfigProvider.getVideoSizeConfig(bindUserNumber, mWidth, mHeight);
            if (force) {
                updateVideoSizeImmediately(videoSizeConfig);
            } else {
                updateVideoSizeSmoothly(videoSizeConfig);
            }

            if (bindUserNumber == 1) {
                // 当前只有一个用户，没必要设置结束直播按钮
                for (AVVideoView view : mVideoArr) {
                    if (view != null)
                        view.updateAnchorSetting(null);
                }
            } else {
                // Writes each bound slot's stored end-live flag back through
                // updateAnchorSetting(int, boolean). That flag is what enables the tap hit area.
                for (int i = 0; i < mBindMap.length; i++) {
                    if (mBindMap[i].id != null) {
                        updateAnchorSetting(i, mBindMap[i].showSetting);
                    }
                }
            }
        }
    }

    /**
     * One animation toward a target config, ending at targetFinishTime on the System.nanoTime
     * clock. A new updater replaces the old one and starts from wherever the views currently are,
     * since each frame steps from the current pos values.
     */
    protected class SmoothVideoSizeUpdater {
        static final int FRAMES_PRE_SECOND = 60;
        final VideoSizeConfig targetVideoSizeConfig;
        final long targetFinishTime;

        public SmoothVideoSizeUpdater(VideoSizeConfig targetVideoSizeConfig, long targetFinishTime) {
            this.targetVideoSizeConfig = targetVideoSizeConfig;
            this.targetFinishTime = targetFinishTime;
        }

        /**
         * Nanoseconds left until targetFinishTime, clamped at 0. getFrameValue reads it to size
         * each step.
         */
        long lastTime;

        /**
         * 在gl线程里调用，逐帧把 AVVideoView 的位置和大小向目标值靠近
         */
        void onDrawFrame() {
            // At or past the deadline, this frame snaps to the target and the updater unregisters
            // itself. onLastFrame takes the lock again, which Java allows because the calling
            // thread already holds it.
            lastTime = targetFinishTime - System.nanoTime();
            if (lastTime < 0) {
                lastTime = 0;

                onLastFrame();
            }


            int topMargin = targetVideoSizeConfig.topMargin;
            VideoSizeConfig.VideoSize[] videoSizes = targetVideoSizeConfig.videoSizes;

            final AVVideoView[] avVideoViews = new AVVideoView[videoSizes.length];
            for (int i = 0; i < videoSizes.length; i++) {
                VideoSizeConfig.VideoSize videoSize = videoSizes[i];

                // View i follows videoSizes[i], so the config must have no more sizes than
                // mVideoArr has slots.
                AVVideoView avVideoView = mVideoArr[i];

                avVideoView.setPosLeft(getFrameValue((int) videoSize.left, avVideoView.getPosLeft()));
                // The top position adds the config's topMargin only for sizes flagged
                // useTopMargin.
                avVideoView.setPosTop(getFrameValue((int) (videoSize.top + (videoSize.useTopMargin ? topMargin : 0)), avVideoView.getPosTop()));
                avVideoView.setPosWidth(getFrameValue((int) videoSize.width, avVideoView.getPosWidth()));
                avVideoView.setPosHeight(getFrameValue((int) videoSize.height, avVideoView.getPosHeight()));

                // The user id is rebound on every frame so that a swapped slot shows its new user.
                avVideoView.setUserId(mBindMap[i].id);

                avVideoView.autoLayout();
                avVideoViews[i] = avVideoView;
            }

            // Only the final frame notifies. The listener runs on the main thread and receives
            // horizontalHeight when the config uses it, else -1, plus the final view array.
            if (lastTime == 0) {
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnVideoSizeChangeListener != null) {
                            if (targetVideoSizeConfig.isUseHorizontalHeight) {
                                mOnVideoSizeChangeListener.onVideoSizeChanged((int) targetVideoSizeConfig.horizontalHeight, avVideoViews);
                            } else {
                                mOnVideoSizeChangeListener.onVideoSizeChanged(-1, avVideoViews);
                            }
                        }
                    }
                });
            }
        }

        private void onLastFrame() {
            synchronized (mSmoothVideoSizeUpdaterLock) {
                mSmoothVideoSizeUpdater = null;
                mRenderSpeedController.onSmoothlyChangeVideoSize(false);
            }
        }

        /**
         * Moves an equal share of the remaining distance for each remaining frame. For example,
         * 200 ms left is 12 frames at 60 per second, so a move from 0 toward 120 steps by 10 and
         * returns 10. With 0 ns left, the full difference is added at once. Integer truncation
         * means a distance smaller than the frame count, such as 5 over 12 frames, moves 0 until
         * the last frame.
         */
        int getFrameValue(int targetValue, int originValue) {
            double remainingFrames = lastTime / 1e9 * FRAMES_PRE_SECOND;
            int perFrameValue = remainingFrames == 0 ? targetValue - originValue : (int) ((targetValue - originValue) / remainingFrames);
            return originValue + perFrameValue;
        }
    }

    /**
     * Guards mSmoothVideoSizeUpdater, which the UI thread replaces and the GL thread advances and
     * clears.
     */
    protected final Object mSmoothVideoSizeUpdaterLock = new Object();
    protected SmoothVideoSizeUpdater mSmoothVideoSizeUpdater = null;

    /**
     * Sets every slot's pos directly from the config, rebinds the user ids, relays out the views
     * and calls the size listener on the calling thread.
     */
    private void updateVideoSizeImmediately(VideoSizeConfig videoSizeConfig) {

        int topMargin = videoSizeConfig.topMargin;
        VideoSizeConfig.VideoSize[] videoSizes = videoSizeConfig.videoSizes;

        final AVVideoView[] avVideoViews = new AVVideoView[videoSizes.length];
        for (int i = 0; i < videoSizes.length; i++) {
            VideoSizeConfig.VideoSize videoSize = videoSizes[i];

            AVVideoView avVideoView = mVideoArr[i];
            avVideoView.setPosLeft((int) videoSize.left);
            avVideoView.setPosTop((int) (videoSize.top + (videoSize.useTopMargin ? topMargin : 0)));
            avVideoView.setPosWidth((int) videoSize.width);
            avVideoView.setPosHeight((int) videoSize.height);

            avVideoView.setUserId(mBindMap[i].id);

            avVideoViews[i] = avVideoView;
        }

        layoutVideo();

        if (mOnVideoSizeChangeListener != null) {
            if (videoSizeConfig.isUseHorizontalHeight) {
                mOnVideoSizeChangeListener.onVideoSizeChanged((int) videoSizeConfig.horizontalHeight, avVideoViews);
            } else {
                mOnVideoSizeChangeListener.onVideoSizeChanged(-1, avVideoViews);
            }
        }
    }

    private void updateVideoSizeSmoothly(VideoSizeConfig videoSizeConfig) {
        synchronized (mSmoothVideoSizeUpdaterLock) {
            // The deadline is 333,333,333 ns after now, about a third of a second or 20 frames at
            // 60 per second. The speed controller is told an animation is running, and onLastFrame
            // tells it when the animation ends.
            mSmoothVideoSizeUpdater = new SmoothVideoSizeUpdater(videoSizeConfig, System.nanoTime() + 333333333);
            mRenderSpeedController.onSmoothlyChangeVideoSize(true);
        }
        if (mSmoothChangeListener != null) {
            mSmoothChangeListener.onSmoothChange();
        }
    }

    /**
     * Counts slots with a non-null id, including the special id "0".
     */
    int getBindUserNumber() {
        int bindUserNumber = 0;
        for (BindInfo bindInfo : mBindMap) {
            bindUserNumber = bindInfo.id != null ? bindUserNumber + 1 : bindUserNumber;
        }
        return bindUserNumber;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // The animation advances before super draws, so each frame renders the positions just
        // computed.
        synchronized (mSmoothVideoSizeUpdaterLock) {
            if (mSmoothVideoSizeUpdater != null) {
                mSmoothVideoSizeUpdater.onDrawFrame();
            }
        }
        super.onDrawFrame(gl);
    }

    /**
     * The field initializer has already allocated mBindMap when the constructors call this. Every
     * slot gets an empty BindInfo, so the loops elsewhere can read bindInfo.id without a null
     * check.
     */
    private void init() {
        for (int i = 0; i < mBindMap.length; ++i) {
            mBindMap[i] = new BindInfo();
        }
    }

    /**
     * Moves bound slots to the front, in order, by swapping. For example, bindings in slots 1 and
     * 3 give swaps (1,0) then (3,1), leaving them in slots 0 and 1.
     */
    private void rearrangeViews() {
        int[] viewArr = new int[mBindMap.length];
        int idx = 0;
        for (int i = 0; i < mBindMap.length; i++) {
            if (mBindMap[i].id != null) {
                viewArr[idx++] = i;
            }
        }

        for (int i = 0; i < idx; i++) {
            swapVideoView(viewArr[i], i);
        }
    }

    /**
     * Returns 0 without changing anything when the group is not initialised, 8022 when either
     * index is 4 or more, and 0 after exchanging the views and bindings. Positions are not
     * recomputed here; the next updateVideoSize places each view at its new slot.
     */
    public int swapVideoView(int src, int dst) {
        if (!mVideoGroup.isInit()) {
            mLogger.debug("窗口还未初始化,无需交换窗口.");
            return 0;
        }

        if (src >= 4 || dst >= 4) {
            return 8022;
        }

        AVVideoView srcview = mVideoArr[src];
        AVVideoView dstview = mVideoArr[dst];
        BindInfo srcbi = mBindMap[src];
        BindInfo dstbi = mBindMap[dst];

        // Each view's index is updated to match its new array position.
        mVideoArr[src] = dstview;
        dstview.setIndex(src);
        mVideoArr[dst] = srcview;
        srcview.setIndex(dst);
        mBindMap[src] = dstbi;
        mBindMap[dst] = srcbi;
        if (mOnVideoViewChangeListener != null) {
            mOnVideoViewChangeListener.swapVideoView(src, dst, mVideoArr);
        }



        return 0;
    }

    /**
     * Same bounds check as findUserViewByIndex, with the slot count written as 4.
     */
    public AVVideoView getViewByIndex(int index) {
        if (index >= 4 || index < 0) {
            return null;
        }

        return mVideoArr[index];
    }

    /**
     * The change listener is called before anything is cleared, so it still sees the old id. The
     * close listener is called after the render is cleared but before the id is dropped. Role
     * icon, mic state and cover stay in the binding, and updateVideoSize then clears the slot's
     * background texture because its id is now null.
     */
    public void closeUserView(int index) {
        if (mOnVideoViewChangeListener != null) {
            mOnVideoViewChangeListener.closeVideoView(mBindMap[index].id, index, mVideoArr);
        }

        AVVideoView glVideoView = mVideoArr[index];
        if (glVideoView != null) {
            glVideoView.flush();
            glVideoView.clearRender();
            glVideoView.setVisibility(1);
            glVideoView.setLandScape(false);
        }
        if (null != mOnCloseUserViewListener) {
            mOnCloseUserViewListener.onCloseUserView(mBindMap[index].id);
        }
        mBindMap[index].id = null;
        mBindMap[index].name = null;

        mBindMap[index].showSetting = false;
        mBindMap[index].isLandscape = false;
        updateVideoSize(false);
    }

    /**
     * Only slots that have a view are unbound, and the resize is forced rather than animated.
     */
    public void clearUserView() {
        mLogger.debug("ILVB-View|clearUserView");
        for (int i = 0; i < mVideoArr.length; i++) {
            AVVideoView glVideoView = mVideoArr[i];
            if (glVideoView != null) {
                glVideoView.flush();
                glVideoView.clearRender();
                glVideoView.setCanDrawBackground(false);
                glVideoView.setVisibility(View.INVISIBLE);

                mBindMap[i].id = null;
                mBindMap[i].name = null;
                mBindMap[i].isLandscape = false;
            }
        }
        updateVideoSize(true);
    }

    /**
     * Releases the group and every view's render but keeps the bindings in mBindMap.
     */
    public void onDestroy() {
        if (null != mVideoGroup) {
            mVideoGroup.onDestroy();
        }
        for (int i = 0; i < mVideoArr.length; i++) {
            AVVideoView glVideoView = mVideoArr[i];
            if (glVideoView != null) {
                glVideoView.flush();
                glVideoView.clearRender();
            }
        }
    }

    public AVVideoView getUserAvVideoView(String id) {
        int index = findUserViewIndex(id);
        if (-1 != index) {
            return this.mVideoArr[index];
        } else {
            return null;
        }
    }

    public void setSubCreatedListener(onSubViewCreatedListener listener) {
        mSubCreateListner = listener;
    }

    public interface onSubViewCreatedListener {
        public void onSubViewCreated();
    }

    public void setOnVideoClickListener(OnVideoClickListener listener) {
        mOnVideoClickListener = listener;
    }

    /**
     * Compares the decimal string of choose_id against each bound id, and only the first match is
     * updated.
     */
    public void updateUserName(long choose_id, String name) {
        for (int i = 0; i < mBindMap.length; i++) {
            BindInfo bindInfo = mBindMap[i];
            if (bindInfo.id != null && bindInfo.id.equals(Long.toString(choose_id))) {
                bindInfo.name = name;
                updateUserName(i, name);
                break;
            }
        }
    }

    /**
     * Records the slot's display name; the tap handler reads it.
     */
    private void updateUserName(int index, String name) {
        mBindMap[index].name = name;
    }

    public void updateUserRoleIcon(long accountid, Bitmap rolrIcon) {
        for (int i = 0; i < mBindMap.length; i++) {
            BindInfo bindInfo = mBindMap[i];
            if (bindInfo.id != null && bindInfo.id.equals(Long.toString(accountid))) {
                updateUserRoleIcon(i, rolrIcon);
                break;
            }
        }
    }

    /**
     * Records the slot's role icon.
     */
    private void updateUserRoleIcon(int index, Bitmap roleIcon) {
        mBindMap[index].roleIcon = roleIcon;
    }

    /**
     * Account id 0 is ignored, so the special id "0" keeps the mic state that openUserVideo gave
     * it.
     */
    public void updateUserMicStatus(long accountid, Boolean opened) {
        if(accountid == 0) return;
        for (int i = 0; i < mBindMap.length; i++) {
            BindInfo bindInfo = mBindMap[i];
            if (bindInfo.id != null && bindInfo.id.equals(Long.toString(accountid))) {
                updateUserMicStatus(i, opened);
                break;
                }

        }

    }

    /**
     * Records whether the slot's mic is open.
     */
    private void updateUserMicStatus(int index, Boolean opened) {
        mBindMap[index].isMicOpened = opened;
    }

    public void updateUserVoiceCover(long accountid, Bitmap voiceCover, float offsetY) {
        for (int i = 0; i < mBindMap.length; i++) {
            BindInfo bindInfo = mBindMap[i];
            if (bindInfo.id != null && bindInfo.id.equals(Long.toString(accountid))) {
                updateUserVoiceCover(i, voiceCover, offsetY);
                break;
            }
        }
    }

    /**
     * Keeps the slot's cover and offset; updateVideoSize passes them here again.
     */
    private void updateUserVoiceCover(int index, Bitmap voiceCover, float offsetY) {
        mBindMap[index].voiceCoverAndOffsetY = new Pair<>(voiceCover, offsetY);
    }

    /**
     * index must be 0 to 3, and that slot's view must already exist.
     */
    public void updateVideoViewBackground(int index, boolean drawBackground) {
        mVideoArr[index].setCanDrawBackground(drawBackground);
    }

    /**
     * Shared across instances: the last rendered cover bitmap, together with the scale it was
     * drawn at.
     */
    protected static Pair<Float, Bitmap> sNoAnchorCache = null;

    /**
     * Draws an icon with text into slot 0 only when slot 0 is bound to the special id "0", no
     * anchor is prepared, and at least one other user is bound. With no other user it returns
     * without touching the current icon, and in any other state it clears the icon.
     */
    public void updateNoAnchorCover(String content, final int resId) {
        if (content == null) {
            content = "";
        }
        final String drawContent = content;
        if ("0".equals(mBindMap[0].id) && !mHasPrepareAnchor) {
            int userNumber = 0;
            for (int i = 0; i < mBindMap.length; ++i) {
                BindInfo bindInfo = mBindMap[i];
                if (bindInfo.id != null && !"0".equals(bindInfo.id)) {
                    userNumber += 1;
                }
            }

            if (userNumber == 0) {
                return;
            }
            // userNumber is at least 1 here, so scale is always 0.7 and offsetY is -14 dp, for
            // example -28 px at density 2.
            float scale = userNumber >= 1 ? 0.7f : 1.0f;
            final int offsetY = -(int) (dp2px(20) * scale);
            Bitmap iconBitmap = null;

            // A cached bitmap is reused whenever its scale matches; the content and resId are not
            // compared.
            if (sNoAnchorCache != null) {
                float lastCacheScale = sNoAnchorCache.first;
                iconBitmap = sNoAnchorCache.second;
                if (scale != lastCacheScale || iconBitmap == null) {
                    iconBitmap = null;
                }
            }

            if (iconBitmap == null) {
                // At density 2 this gives an icon of 156×147 px, a 28 px margin and a 22 px text
                // size.
                int bitmapWidth = (int) (dp2px(112) * scale);
                int bitmapHeight = (int) (dp2px(105) * scale);
                int bitmapMargin = (int) (dp2px(20) * scale);
                int textSize = (int) (dp2px(16) * scale);


                TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                textPaint.setTextSize(textSize);
                textPaint.setColor(Color.parseColor("#bbbbbb"));

                Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
                float baseX = 0;
                float baseY = bitmapHeight + bitmapMargin + (fm.descent - fm.ascent);
                float textWidth = textPaint.measureText(drawContent);
                // The bitmap is as wide as the wider of the icon and the text, and as tall as the
                // icon, the margin and one text line together.
                int bitmapActualWidth = Math.max(bitmapWidth, (int) (textWidth + 0.5f));
                int bitmapActualHeight = bitmapHeight + bitmapMargin + (fm.descent - fm.ascent);

                iconBitmap = Bitmap.createBitmap(bitmapActualWidth, bitmapActualHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(iconBitmap);

                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
                canvas.save();
                // Centers the icon horizontally. Integer division drops any odd leftover pixel.
                canvas.translate((bitmapActualWidth - bitmapWidth) / 2, 0);
                Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                Rect dst = new Rect(0, 0, bitmapWidth, bitmapHeight);
                canvas.drawBitmap(bitmap, src, dst, null);
                canvas.restore();
                // The text starts at x 0, and its baseline is lifted by the descent so that the
                // descent ends at the bitmap's bottom edge.
                canvas.drawText(drawContent, baseX, baseY - textPaint.descent(), textPaint);

                sNoAnchorCache = new Pair<Float, Bitmap>(scale, iconBitmap);
            } else {
                mLogger.info("updateNoAnchorCover has cache");
            }

            final MyBitmapTexture texture = new MyBitmapTexture(iconBitmap, true, iconBitmap.getWidth(), iconBitmap.getHeight());
            texture.setOffset(0, offsetY);

            // post runs the icon update on the UI thread through the view's message queue.
            post(new Runnable() {
                @Override
                public void run() {
                    mVideoArr[0].updateNoAnchorIcon(texture);
                }
            });
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    mVideoArr[0].updateNoAnchorIcon(null);
                }
            });

        }
    }

    public void updateAnchorSetting(long id, boolean opened) {
        for (int i = 0; i < mBindMap.length; i++) {
            BindInfo bindInfo = mBindMap[i];
            if (bindInfo.id != null && bindInfo.id.equals(Long.toString(id))) {
                updateAnchorSetting(i, opened);
                break;
            }
        }
    }

    /**
     * Records whether the slot shows the end-live button; its click area reads the flag.
     */
    private void updateAnchorSetting(int index, boolean opened) {
        mBindMap[index].showSetting = opened;
    }

    protected float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics());
    }

    /**
     * Looks up the slot bound to mSelfUid, and does nothing when self is not bound.
     */
    public void setSelfVideoSize(int width, int height) {
        GLVideoView avVideoView = getUserAvVideoView(mSelfUid);

        if (avVideoView != null) {
            avVideoView.setDstSize(width, height);
        }
    }

    /**
     * Records the size from the first layout only; later layouts keep the first values.
     */
    @Override
    protected void onLayout(boolean change, int left, int top, int right, int bottom) {
        if (mWidth == -1 && mHeight == -1) {
            mWidth = right - left;
            mHeight = bottom - top;

        }
        super.onLayout(change, left, top, right, bottom);
    }

    public static interface OnSettingClick {
        void onEndLiveClick(AVVideoView glVideoView);
    }

    public static interface OnCloseUserView {
        void onCloseUserView(String user);
    }

    public void setOnSettingClickListener(OnSettingClick listener) {
        mOnSettingClickListener = listener;
    }

    public void setOnUserNameClickListener(OnUserNameClickListener listener) {
        mOnUserNameClickListener = listener;
    }

    public void setOnCloseUserViewListener(OnCloseUserView listener) {
        mOnCloseUserViewListener = listener;
    }

    public void setVideoSizeConfigProvider(VideoSizeConfigProvider videoSizeConfigProvider) {
        this.mVideoSizeConfigProvider = videoSizeConfigProvider;
    }

    public VideoSizeConfigProvider getVideoSizeConfigProvider() {
        return mVideoSizeConfigProvider;
    }

    protected boolean mHasPrepareAnchor = false;

    public void setHasPrepareAnchor(boolean hasPrepareAnchor) {
        mHasPrepareAnchor = hasPrepareAnchor;
    }

    private boolean hasSoundWave() {
        boolean result = false;
        for (BindInfo bindinfo : mBindMap) {
            if (bindinfo.soundWave) {
                result = true;
                break;
            }
        }
        return result;
    }

    private void updateAccessoriesSize() {
    }

    public int getVideoViewSize() {
        int size = 0;
        for (BindInfo info : mBindMap) {
            if (info.id != null) size += 1;
        }
        return size;
    }

    public void setOnVideoViewChangeListener(OnVideoViewChangeListener listener) {
        mOnVideoViewChangeListener = listener;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The render mode is saved and restored around super.onSurfaceCreated, so the mode set
        // before the surface existed is kept even if super changes it.
        int renderMode = getRenderMode();
        super.onSurfaceCreated(gl, config);
        setRenderMode(renderMode);
    }


    @Override
    public void onResume() {
        // The controller resumes after the GL view resumes and pauses before it pauses.
        super.onResume();
        mRenderSpeedController.onResume();
    }

    @Override
    public void onPause() {
        mRenderSpeedController.onPause();
        super.onPause();
    }

    public void setOnVideoSizeSmoothChangeListener(OnVideoSizeSmoothChange listener) {
        mSmoothChangeListener = listener;
    }

    public static interface OnVideoSizeSmoothChange {
        void onSmoothChange();
    }

    /**
     * index is the slot index captured when initVideoGroup built the view.
     */
    public void setOnLongClickListener(int index, OnVideoViewLongClick listener) {
        mVideoViewLongClickListener.put(index, listener);
    }

    /**
     * Rebinds the self render, with source type 1, in the first slot bound to mSelfUid.
     */
    public void refreshSelfViewRender(){
        for(int i = 0; i < mBindMap.length; ++i){
            BindInfo bindInfo = mBindMap[i];
            if(mSelfUid.equals(bindInfo.id)) {
                mVideoArr[i].setRender(mSelfUid, true, 1);
                break;
            }
        }
    }

    /**
     * Every slot with a view is rebound with source type 1, including free slots whose id is null.
     */
    public void refreshAllViewRender(){
        for(int i = 0; i < mBindMap.length; ++i){
            BindInfo bindInfo = mBindMap[i];
            if(mVideoArr[i] != null) {
                mVideoArr[i].setRender(bindInfo.id, TextUtils.equals(bindInfo.id, mSelfUid), 1);
            }
        }
    }
}
