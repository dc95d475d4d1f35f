/*
 * Hosts a live-room screen inside a supplied FrameLayout: it inflates the room layout, builds a
 * LiveRoomView and forwards activity lifecycle, back, result and audio-focus events to it.
 * Vertical swipes reported by a RoomGestureConsumer drive room switching. The gallery animates to
 * the previous or next preview, switchRoom rewrites the shared RoomInitArgs and asks RoomCenter to
 * open that room, and when the scroll animation ends the plugin system is rebuilt on the same
 * LiveRoomView and the SwitchRoomLatch is told. The isSwitchingRoom flag blocks new swipes from
 * switchRoom until hideLoading clears it. onInit must run first, because onCreate loads the
 * arguments every later step reads.
 */
package com.tencent.now.proxy;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.biz.common.util.NetworkUtil;
import com.tencent.common_interface.AppParam;
import com.tencent.common_interface.bizpluginproxy.NowBizPluginProxyManager;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.multiprocessstorage.MultiProcessStorageCenter;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.HorizontalLoadingView;
import com.tencent.now.app.misc.LauncherUtil;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.room.framework.ILiveRoomFragmentSupport;
import com.tencent.now.app.room.framework.LiveRoomView;
import com.tencent.now.app.room.framework.RoomReportHelper;
import com.tencent.now.app.roommgr.RoomCenter;
import com.tencent.now.app.roommgr.switchroom.ISwitchRoomResult;
import com.tencent.now.app.roommgr.switchroom.SwitchRoomLatch;
import com.tencent.now.app.roommgr.switchroom.widget.VerticalVideoGallery;
import com.tencent.now.app.videoroom.entity.RoomInitArgs;
import com.tencent.now.app.videoroom.gesture.RoomGestureConsumer;
import com.tencent.now.app.videoroom.gesture.RoomGestureConsumerFactory;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;
import com.tencent.room.RoomCenter.RoomEventCenter.CreateRoomPluginEvent;
import com.tencent.room.RoomCenter.RoomEventCenter.RoomEventCenter;
import com.tencent.room.RoomCenter.RoomUICore;

/**
 * Also serves as the ThreadCenter key: every delayed or posted UI task in this class is posted
 * with this proxy, which onDestroy hands to ThreadCenter.clear.
 */
public class RoomViewProxy extends BaseBizViewProxy implements ThreadCenter.HandlerKeyable, ILiveRoomFragmentSupport {

    private final static String TAG = "RoomViewProxy";


    private FrameLayout mRootView;
    private FrameLayout mLiteRoomContainer;
    private LiveRoomView mLiveRoomView;
    private HorizontalLoadingView loadingView;
    private ProgressBar loadingProgressBar;

    private RoomInitArgs mRoomInitArgs;

    private RoomGestureConsumer mRoomGestureConsumer;

    private FrameLayout mFlGallery;
    private VerticalVideoGallery mVerticalVideoGallery;

    private static final int CLICK_INTERVAL = 2000;

    private long lastClickTime = 0;
    /**
     * Set true in switchRoom and false in hideLoading; while true, swipe handlers and
     * onUpdateVerticalGallery ignore input, and a gallery rebuilt in that window gets
     * mScrollListener at once.
     */
    private boolean isSwitchingRoom = false;
    /**
     * Incremented once per doSwitchRoom that reaches openOrSwitchRoom and reported as obj1 by
     * onDestroy.
     */
    private int mSwitchingActionCount = 0;
    /**
     * Moved down for previous and up for next, but only after switchRoom returns, so the
     * updateRoomArgs call inside that switch stores the old value: from 0, a swipe to the next
     * room writes index 0, then this becomes 1.
     */
    private int mRoomIndex = 0;
    private boolean isLandScape = false;
    /**
     * Last root height handled by the layout listener; a layout pass with the same height does not
     * rebuild the gallery.
     */
    private int mRootViewHeight = 0;
    private boolean mIsLoadingViewHide = false;
    private View maskView;
    /**
     * Passed to the gallery on each switch; when the scroll animation finishes it informs the
     * latch and then rebuilds plugins on the existing LiveRoomView.
     */
    private VerticalVideoGallery.ScrollListener mScrollListener = new VerticalVideoGallery.ScrollListener() {
        @Override
        public void onScrollEnd() {
            LogUtil.e("Switch_Error", "onSwitchToBottom----onScrollEnd Success");
            if (switchRoomLatch != null) {
                switchRoomLatch.onAnimEnd();
            }
            doSwitchRoomPluginRecrete();
        }
    };

    /**
     * Only stores the context and the container; no view is built until onInit.
     */
    public RoomViewProxy(Context context , FrameLayout glvg)  {
        mContext = context;
        mLayout = glvg;
    }

    @Override
    public void onInit(Intent intent) {
        LogUtil.i(TAG, "onInit--intent=" + intent);
        // onCreate must come before onInitView, since createRoomView passes mRoomInitArgs to
        // LiveRoomView.init.
        onCreate();
        onInitView();
    }

    @Override
    public void onCreate() {
        LogUtil.i(TAG, "--onCreate--");
        try {
            // If getRoomArguments throws IllegalArgumentException, mRoomInitArgs stays null and no
            // switchRoomLatch is created; every latch call in this class checks for null.
            mRoomInitArgs = getRoomArguments();
            LogUtil.i(TAG, mRoomInitArgs.toString());
            switchRoomLatch = new SwitchRoomLatch();
        } catch (IllegalArgumentException e) {
            LogUtil.i(TAG, "room arguments is null, can't be this!!");
        }
    }

    @Override
    public void onInitView() {
        LogUtil.i(TAG, "--onInitView--");
        // With a non-null root, inflate attaches the layout to mLayout and returns that root, so
        // mRootView is the container passed to the constructor.
        mRootView =(FrameLayout)LayoutInflater.from(mContext).inflate(R.layout.fragment_watch, mLayout);
        if (mRoomInitArgs == null && mActivity != null) {
            mActivity.finish();
        }
        //room
        mLiteRoomContainer = (FrameLayout) mRootView.findViewById(R.id.fl_room_container);
        //gallery
        mFlGallery = (FrameLayout) mRootView.findViewById(R.id.fl_gallery);
        loadingView = (HorizontalLoadingView) mRootView.findViewById(R.id.loading_ani_1);
        loadingProgressBar = (ProgressBar) mRootView.findViewById(R.id.load_progress_bar);
        // Stays visible until hideLoading or hideLoad runs.
        loadingView.setVisibility(View.VISIBLE);
        maskView = mRootView.findViewById(R.id.view_top_mask);

        // Must precede initRoomGestureConsumer: the layout listener returns early while
        // mLiveRoomView is null.
        createRoomView();

        LogUtil.i(TAG, "--onCreateView--finish");

        initRoomGestureConsumer();

    }

    private void initRoomGestureConsumer() {

        // The outer listener receives swipes and flings; the inner one only forwards animate-view
        // visibility to the room view.
        mRoomGestureConsumer = RoomGestureConsumerFactory.createGestureConsumer(mContext, mGestureListener);
        mRoomGestureConsumer.setInnerGestureListener(mInnerGestureListener);


        // Runs on every layout pass; only a changed root height rebuilds the gallery, so it always
        // matches the root's current size.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (mRootView == null) {
                    return;
                }
                if (mRootView.getHeight() == mRootViewHeight || mLiveRoomView == null) {
                    return;
                }

                mRootViewHeight = mRootView.getHeight();
                int height = mRootView.getHeight();
                int width = mRootView.getWidth();
                if (mVerticalVideoGallery != null) {
                    // The old gallery is removed first so mFlGallery never holds two of them.
                    mFlGallery.removeView(mVerticalVideoGallery);
                }
                if(needToSwitchRoom()) {
                    LogUtil.i(TAG, "there is a listname ,we need to enable switch room");
                    initVerticalVideoGallery(width, height);

                    if (mRoomInitArgs != null) {

                        // The stored flag defaults to true and switchRoom saves false, so the
                        // beginner guide is requested until the first swipe.
                        mRoomInitArgs.needToShowBeginnerGuide =
                                StoreMgr.getBoolean(NowPluginProxy.getKeyOfFirstSwitchRoom(), true);
                    }
                    StoreMgr.getBoolean(NowPluginProxy.getKeyOfFirstSwitchRoom(), true);
                }

            }
        });
    }

    /**
     * Builds the gallery at root size with the default background on both sides, then asks
     * RoomCenter for neighbor rooms; results arrive through mSwitchRoomView.
     */
    private void initVerticalVideoGallery(int width, int height) {
        LogUtil.e("Switch_Error", "initRoomGestureConsumer------initVerticalVideoGallery()");
        mVerticalVideoGallery = new VerticalVideoGallery(mContext);
        // Normally the listener is passed with switchToPrevious or switchToNext; it is attached
        // here only when the gallery is rebuilt during a switch.
        if (isSwitchingRoom) {
            mVerticalVideoGallery.setSwitchListener(mScrollListener);
        }
        mVerticalVideoGallery.init(width, height);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mFlGallery.addView(mVerticalVideoGallery, lp);
        mVerticalVideoGallery.setTwoImage(R.drawable.room_default_bkg, R.drawable.room_default_bkg);

        AppRuntime.getComponent(RoomCenter.class).pullNeighborRoomList(mSwitchRoomView, mRoomInitArgs, switchRoomLatch);
    }

    private void createRoomView() {
        LogUtil.i(TAG, "--createRoomView--");
        // An existing room view is hidden, uninitialized with mode 1 and removed before its
        // replacement is added.
        if(mLiveRoomView != null) {
            mLiveRoomView.setVisibility(View.INVISIBLE);
            mLiveRoomView.unInit(1);
            mLiteRoomContainer.removeView(mLiveRoomView);
            LogUtil.i(TAG, "live room destoryed!");
        }
        mLiveRoomView = new LiveRoomView(mContext);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLiveRoomView.setLayoutParams(lp);
        mLiteRoomContainer.addView(mLiveRoomView);

        //初始化plugin系统
        RoomEventCenter.getInstance().process(new CreateRoomPluginEvent().setType(262));

        // Full init with arguments, layout and plugin helper; room switching keeps this view and
        // calls the shorter init overloads instead.
        mLiveRoomView.init(mRoomInitArgs, this, RoomUICore.getRoomBootstrap(), R.layout.fragment_lite_live_room_parent,
                RoomUICore.getPluginHelper());

        LogUtil.i(TAG, "--createRoomView--finish");
    }
    /**
     * Resets the background, present id and default background URL on every call; for a switch it
     * also sets room ids, index and fromSwitchRoom 1 and clears the default URL. Example:
     * doSwitchRoom calls it with (0, 0, true), giving roomId 0 and fromSwitchRoom 1, while onNext
     * passes a real roomId and then forces fromSwitchRoom back to 0.
     */
    private void updateRoomArgs(long roomId, long suidId, boolean isSwitchRoom) {
        int room_default_bkg = R.drawable.room_default_bkg;
        mRoomInitArgs.fromSwitchRoom = 0;
        mRoomInitArgs.roomBkgResId = room_default_bkg;
        mRoomInitArgs.presentId = mPresentId;
        mRoomInitArgs.defaultBkgImageUrl = mRoomInitArgs.url;
        if (isSwitchRoom) {
            mRoomInitArgs.roomId = roomId;
            mRoomInitArgs.subRoomId = suidId;
            mRoomInitArgs.index = mRoomIndex;
            mRoomInitArgs.fromSwitchRoom = 1;
            mRoomInitArgs.defaultBkgImageUrl = "";
        }
    }

    @Override
    public void exitRoom(boolean penddingKickOff) {

    }



    @Override
    public void exitRoom() {
        LogUtil.i(TAG, "--exitRoom--");
        // The view is uninitialized at once but its children are removed 300 ms later through a
        // captured reference, because the field is nulled right after posting; exceptions there
        // are only printed.
        if (mLiveRoomView != null) {
            mLiveRoomView.unInit(1);
            final ViewGroup viewGroup = mLiveRoomView;
            ThreadCenter.postDelayedUITask(this, new Runnable() {
                @Override
                public void run() {
                    try {
                        viewGroup.removeAllViews();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, 300);
            mLiveRoomView = null;
        }

        // Under a plugin host the exit is also reported to NowPluginProxy.
        if(BasicUtils.isRunningPlugin()){
            NowPluginProxy.notifyExitRoom(new Bundle());
        }

    }

    @Override
    public void onAudioFocus(boolean hasfocus) {
        LogUtil.i(TAG, "--onAudioFocus--");
        if (mLiveRoomView != null) {
            mLiveRoomView.onAudioFocusChange(hasfocus);
        }

    }

    @Override
    public void onPause() {
        LogUtil.i(TAG, "--onPause--");
        if (mLiveRoomView != null) {
            mLiveRoomView.onActivityPause();
        }

    }

    @Override
    public void onStart() {
        LogUtil.i(TAG, "--onStart--");
        if (mLiveRoomView != null) {
            mLiveRoomView.onActivityStart();
        }
    }

    @Override
    public void onStop() {
        LogUtil.i(TAG, "--onStop--");
        if (mLiveRoomView != null) {
            mLiveRoomView.onActivityStop();
        }
    }

    @Override
    public void onResume() {
        LogUtil.i(TAG, "--onResume--");
        // The gallery is reset before the room view resumes.
        if (mVerticalVideoGallery != null) {
            mVerticalVideoGallery.reset();
        }

        if (mLiveRoomView != null) {
            mLiveRoomView.onActivityResume();
        }
    }

    @Override
    public void getRoomStatusInfo() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i(TAG, "--onActivityResult--");
        if (mLiveRoomView != null) {
            mLiveRoomView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void hideLoading(boolean success, long roomId, long subRoomId) {
        LogUtil.i(TAG, "--hideLoading--");
        LogUtil.i(TAG, "switch room success,hide preview");
        ThreadCenter.postDelayedUITask(this, new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingView.setVisibility(View.GONE);
                                        loadingProgressBar.setVisibility(View.GONE);
                                    }
                                }
                ,400);
        maskView.setVisibility(View.GONE);

        if(needToSwitchRoom())
            mRoomGestureConsumer.enablePermission(1);
        isSwitchingRoom = false;

    }

    @Override
    public void hideLoad() {
        loadingView.setVisibility(View.GONE);
        loadingProgressBar.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);
    }

    @Override
    public void onCloseRoom(int mode, boolean fromInvite) {
        LogUtil.i(TAG, "--onCloseRoom--");
        if (mLiveRoomView != null) {
            mLiveRoomView.unInit(mode);
            mLiveRoomView = null;
        }
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    @Override
    public void onCloseRoom() {

    }

    @Override
    public void onEnableSwitchRoom(boolean enable) {

    }

    @Override
    public void resetGallery() {
        LogUtil.i(TAG, "reset the switch gallery");
        if (mVerticalVideoGallery != null) {
            if (mVerticalVideoGallery.isScrolling()) {
                ThreadCenter.postDelayedUITask(this, new Runnable() {
                    @Override
                    public void run() {
                        mVerticalVideoGallery.reset();
                        mVerticalVideoGallery.loadTwoImage();
                    }
                }, 400);
            } else {
                mVerticalVideoGallery.reset();
                mVerticalVideoGallery.loadTwoImage();
            }
        }

    }


    /**
     * type 1 means previous and type 2 next, as the swipe handlers call it.
     */
    private void switchRoom(int type) {
        // A room counts as watched only if enterMoment is positive and at least
        // WATCHING_VALID_TIME has passed; setting it to -1 makes later switches skip the counter
        // until enterMoment is set again.
        if (RoomContext.enterMoment > 0 &&
                System.currentTimeMillis() - RoomContext.enterMoment >= RoomContext.WATCHING_VALID_TIME) {
            MultiProcessStorageCenter.putInt("enterRoomTimes", MultiProcessStorageCenter.getInt("enterRoomTimes", 0) + 1);

            RoomContext.enterMoment = -1;
        }

        // Clears the first-switch flag that the layout listener reads for the beginner guide.
        StoreMgr.saveBoolean(NowPluginProxy.getKeyOfFirstSwitchRoom(), false);

        hideKeyboard();

        // Stops further gesture-driven switching; hideLoading enables permission 1 again.
        mRoomGestureConsumer.disablePermission(1);
        isSwitchingRoom = true;

        if (mContext == null) {
            LogUtil.i(TAG, "ISwitchRoomResult onNextRoom getContext is null, so return");
            return;
        }
        // A secret live key is dropped before the same args object is reused for the neighbor
        // room.
        if(mRoomInitArgs != null && !TextUtils.isEmpty(mRoomInitArgs.secretLiveKey)){
            mRoomInitArgs.secretLiveKey = null;
        }

        doSwitchRoom(type);

        // Plugin hosts report under the plugin's module, the app under "swipe"; the rest of the
        // event is identical.
        if(BasicUtils.isRunningPlugin()){
            new ReportTask().setModule(BasicUtils.getPluginModule()).setAction("scroll")
                    .addKeyValue("roomid", mRoomInitArgs.roomId).addKeyValue("obj1", String.valueOf(type))
                    .addKeyValue("source", LauncherUtil.from).addKeyValue("platform", "Android").send();
        }else {
            new ReportTask().setModule("swipe").setAction("scroll")
                    .addKeyValue("roomid", mRoomInitArgs.roomId).addKeyValue("obj1", String.valueOf(type))
                    .addKeyValue("source", LauncherUtil.from).addKeyValue("platform", "Android").send();
        }
    }

    /**
     * Does nothing without a room view. It warns about mobile data when not on Wi-Fi, choosing one
     * of two toasts by AppParam.sIsFreeFlow, then resets timing reports, clears the current room
     * and opens the target through RoomCenter.
     */
    private void doSwitchRoom(int type) {

        if (mLiveRoomView != null) {
            final boolean wifi = NetworkUtil.isWiFi();
            if (!wifi) {
                if (AppParam.sIsFreeFlow) {
                    UIUtil.showToast("王卡持续为你免流", true);
                }
                else {
                    UIUtil.showToast("当前为非WIFI环境，将消耗流量", true);
                }
            }

            RoomReportHelper.reportSwitchRoomTotalTime();
            RoomReportHelper.startEnterRoom(true, System.currentTimeMillis(), false);
            AppRuntime.getComponent(RoomCenter.class).setIsSendExitRoomCmd(true);
            mLiveRoomView.clearBySwitchRoom();

            //设置切换房间参数
            if (type == 1) {
                mRoomInitArgs.url = mVerticalVideoGallery.getPreviousUrl();
            } else if (type == 2) {
                mRoomInitArgs.url = mVerticalVideoGallery.getNextUrl();
            }

            updateRoomArgs(0, 0, true);

            // Told to clear data now, before the scroll animation's onAnimEnd, which arrives later
            // through mScrollListener.
            if (switchRoomLatch != null) {
                switchRoomLatch.onClearDataBeforeEnd();
            }

            AppRuntime.getComponent(RoomCenter.class).openOrSwitchRoom(mRoomInitArgs, true, type);
            mSwitchingActionCount++;
            // The loading indicators appear only 400 ms later; hideLoading uses the same delay to
            // hide them.
            ThreadCenter.postDelayedUITask(this, new Runnable() {
                @Override
                public void run() {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingProgressBar.setVisibility(View.VISIBLE);
                }
            }, 400);
        }
    }

    /**
     * Runs when the scroll animation ends: plugins are recreated on the existing room view without
     * new arguments, then the latch gets onInitComplete. The latch typically sees startSwitch,
     * onClearDataBeforeEnd, onAnimEnd and onInitComplete in that order.
     */
    private void doSwitchRoomPluginRecrete(){
        LogUtil.i("SwitchRoomTime", "switchRoom--开始初始化plugin系统");
        RoomEventCenter.getInstance().process(new CreateRoomPluginEvent().setType(262));
        if (mLiveRoomView != null) {
            mLiveRoomView.init(this, RoomUICore.getRoomBootstrap(), RoomUICore.getPluginHelper());
        }

        LogUtil.e("SwitchRoomTime", "switchRoom--初始化plugin系统结束 switchRoomLatch = " + switchRoomLatch);
        if (switchRoomLatch != null) {
            switchRoomLatch.onInitComplete();
        }
    }

    @Override
    public RoomGestureConsumer getGestureConsumer() {
        return mRoomGestureConsumer;
    }



    private RoomGestureConsumer.InnerGestureListener mInnerGestureListener = new RoomGestureConsumer.InnerGestureListener() {
        @Override
        public void onGiveOneHeart() {

        }

        @Override
        public void setCustomAnimateViewVisible(int visible) {
            if (mLiveRoomView != null) {
                mLiveRoomView.onSwitchRoom(visible);
            }
        }

        @Override
        public void showCtrl(boolean show) {

        }
    };

    /**
     * Handles swipes: vertical ones switch rooms, horizontal flings only hide the keyboard.
     */
    private RoomGestureConsumer.OuterGestureListener mGestureListener = new RoomGestureConsumer.OuterGestureListener() {
        @Override
        public void onSwitchToTop() {
            // Swipes are ignored while the soft keyboard is open, and a toast is shown when there
            // is no network.
            if (isInputMethodShowing()) {
                return;
            }
            if (!NetworkUtil.isNetworkAvailable()) {
                LogUtil.e("Switch_Error", "onSwitchToTop---No Network, will Return");
                UIUtil.showToast("网络异常,无法切换房间观看，请检查网络设置", true);
                return;
            }
            // A gallery exists only when needToSwitchRoom allowed it, so rooms without a list
            // never switch.
            if (!isSwitchingRoom && mVerticalVideoGallery != null) {

                RoomReportHelper.setSwitchRoomBeginTime();
                LogUtil.i(TAG, "switch to top room");
                if (switchRoomLatch != null) {
                    switchRoomLatch.startSwitch();
                }
                // The gallery starts animating before switchRoom, and its end callback finishes
                // the switch.
                mVerticalVideoGallery.switchToPrevious(mScrollListener);
                switchRoom(1);
                mRoomIndex--;
            }
        }

        @Override
        public void onSwitchToBottom() {
            if (isInputMethodShowing()) {
                return;
            }
            if (!NetworkUtil.isNetworkAvailable()) {
                LogUtil.e("Switch_Error", "onSwitchToBottom---No Network, will Return");
                UIUtil.showToast("网络异常,无法切换房间观看，请检查网络设置", true);
                return;
            }
            if (!isSwitchingRoom && mVerticalVideoGallery != null) {
                RoomReportHelper.setSwitchRoomBeginTime();

                LogUtil.i(TAG, "switch to bottom room");
                if (switchRoomLatch != null) {
                    switchRoomLatch.startSwitch();
                }
                mVerticalVideoGallery.switchToNext(mScrollListener);
                switchRoom(2);
                mRoomIndex++;
            }

        }

        @Override
        public void onUpdateVerticalGallery(int position) {
            // Drag-follow updates stop during a switch so they don't move the animating gallery.
            if (!NetworkUtil.isNetworkAvailable()){
                LogUtil.e("Switch_Error", "onUpdateVerticalGallery---No Network, will Return");
                return;
            }
            if(isSwitchingRoom){
                return;
            }
            if (mVerticalVideoGallery != null) {
                mVerticalVideoGallery.updateView(position);
            }
        }

        @Override
        public void onUpdateHorizontalGallery(int position) {

        }

        @Override
        public void onSwitchToRight() {
            LogUtil.i(TAG, "fling right, close room");
            if (mLiveRoomView != null) {
                hideKeyboard();
            }
        }

        @Override
        public void onGalleryResetSmoothly() {
            if (mVerticalVideoGallery == null) {
                return;
            }
            mVerticalVideoGallery.resetSmoothly();
        }

        @Override
        public void onSwitchToLeft() {
            LogUtil.i(TAG, "fling left, close room");
            if (mLiveRoomView != null) {
                hideKeyboard();
            }
        }
    };

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        Activity activity = mActivity;
        if (activity == null) {
            return;
        }
        if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

            IBinder token = activity.getCurrentFocus().getWindowToken();
            if (token == null) {
                LogUtil.e("hideKeyboard --- lite live fragment", "token is null");
            }
            inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * True only when bizFrom equals "story"; null or empty gives false.
     */
    private boolean isOpenFromStory() {

        if (TextUtils.isEmpty(mRoomInitArgs.bizFrom)) {
            return false;
        }
        if ("story".equals(mRoomInitArgs.bizFrom)) {
            return true;
        }
        return false;
    }

    /**
     * Created in onCreate and shared between the gesture handlers, the scroll listener and the
     * RoomCenter callbacks.
     */
    private SwitchRoomLatch switchRoomLatch;
    /**
     * Receives the results of RoomCenter.pullNeighborRoomList started in initVerticalVideoGallery.
     */
    private ISwitchRoomResult mSwitchRoomView = new ISwitchRoomResult() {
        @Override
        public void onNextRoom(final int errCode, final long roomId) {
            LogUtil.e("Switch_Error", "onNextRoom------errCode = " + errCode + ", roomId = " + roomId + ", switchRoomLatch = " + switchRoomLatch);
            // errCode 0 needs no action; any other code goes to the latch, which may call back
            // onNext with a room to open instead.
            if (errCode == 0) {
                return;
            }
            if (switchRoomLatch != null) {
                switchRoomLatch.onEnterRoomNext(errCode, roomId, new SwitchRoomLatch.SwitchRoomLatchNext() {
                    @Override
                    public void onNext(int roomType, long roomId) {
                        LogUtil.e("Switch_Error", "onNextRoom------onNext()");
                        if (mLiveRoomView != null) {
                            // Opens the room the latch chose with type 0 and fromSwitchRoom 0,
                            // then reinitializes the existing view with this proxy only.
                            updateRoomArgs(roomId, 0, true);
                            mRoomInitArgs.fromSwitchRoom = 0;
                            AppRuntime.getComponent(RoomCenter.class).openOrSwitchRoom(mRoomInitArgs, true, 0);
                            mLiveRoomView.init(RoomViewProxy.this);
                        }
                    }
                });
            }
        }

        @Override
        public void showLoadingMessage(String msg) {

        }

        @Override
        public void addHorizontalVideoGallery() {
        }

        @Override
        public void showNeighborPreview(String topUrl, String bottomUrl) {

            LogUtil.e("RoomViewProxy", "showNeighborPreview----topUrl = " + topUrl + ", bottomUrl = " + bottomUrl);

            // Both URLs are read before setTwoImage replaces them, so the check below sees the
            // gallery's previous state.
            final String curList = mVerticalVideoGallery.getPreviousUrl();
            final String nextList = mVerticalVideoGallery.getNextUrl();
            mVerticalVideoGallery.setTwoImage(topUrl, bottomUrl);
            // A reset and reload on the UI thread are forced when RoomCenter reports a normal
            // pop-window switch or when both earlier URLs were empty.
            if(AppRuntime.getComponent(RoomCenter.class).isPopWindowSwitchNoraml() ||
                    (TextUtils.isEmpty(curList) && TextUtils.isEmpty(nextList))){
                LogUtil.e("RoomViewProxy", "showNeighborPreview----cur next or top is null");

                ThreadCenter.postUITask(RoomViewProxy.this,new Runnable() {
                    @Override
                    public void run() {
                        mVerticalVideoGallery.reset();
                        mVerticalVideoGallery.loadTwoImage();
                    }
                });
            }

        }

        @Override
        public void showNeighborPreview(String topUrl, String bottomUrl, String leftUrl, String rightUrl) {

        }

        @Override
        public void closeRoom() {

        }
    };

    /**
     * True for a QGame plugin with referer 0; false for referer 0 with no listName; true
     * otherwise. Example: referer 3 gives true whatever listName is, and referer 0 with listName
     * "x" outside QGame also gives true.
     */
    private boolean needToSwitchRoom() {
        if(AppConfig.isQGamePlugin() && mRoomInitArgs.referer == 0){
            return true;
        }else if(mRoomInitArgs.referer == 0 && TextUtils.isEmpty(mRoomInitArgs.listName)){
            return false;
        }else{
            return true;
        }
    }
    @Override
    public void onDestroy() {
        // Reports the total switch count, then clears the tasks posted under this proxy's key.
        LogUtil.i(TAG, "--onDestroy--");

        if(BasicUtils.isRunningPlugin()){
            new ReportTask().setModule(BasicUtils.getPluginModule()).setAction("scroll_num")
                    .addKeyValue("obj1", String.valueOf(mSwitchingActionCount)).send();
        }else{
            new ReportTask().setModule("swipe").setAction("scroll_num")
                    .addKeyValue("obj1", String.valueOf(mSwitchingActionCount)).send();
        }


        ThreadCenter.clear(this);
    }


    @Override
    public void setLandScape(boolean isLandScape) {
        LogUtil.i(TAG, "--setLandScape--isLandScape=" + isLandScape);
        this.isLandScape = isLandScape;
        if(isLandScape){
            NowBizPluginProxyManager.getInstance().getNowAVProxy().getAvActivityProxy().getActivityRootView().setFitsSystemWindows(false);
        }else{
            NowBizPluginProxyManager.getInstance().getNowAVProxy().getAvActivityProxy().getActivityRootView().setFitsSystemWindows(true);
        }
        if (isLandScape) {
            View decorView = mActivity.getWindow().getDecorView();
            if (decorView != null) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }

        if (mLiveRoomView != null) {
            mLiveRoomView.onLandScape(isLandScape);
        }
    }

    @Override
    public boolean onBackPressed() {
        LogUtil.i(TAG, "--onBackPressed" );
        if (mLiveRoomView != null) {
            return mLiveRoomView.onBackPressed();
        }
        return true;
    }

    /**
     * Integer.MIN_VALUE until setPresentId is called; each updateRoomArgs copies it into
     * presentId.
     */
    private long mPresentId = Integer.MIN_VALUE;
    public void setPresentId(long presentId) {
        Log.d(TAG, "setPresentId() called with: pid = [" + presentId + "]");
        mPresentId = presentId;
    }

    /**
     * Decor height minus the visible frame's bottom minus the navigation bar height. Example:
     * decor 2040, bottom 1914 and bar 126 give 0, so no keyboard; with bottom 1000 the result is
     * 914, so the keyboard counts as open.
     */
    private boolean isInputMethodShowing() {
        final int shouldDecorViewHeightWhenInputClose = mActivity.getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int inputMethodHeight = shouldDecorViewHeightWhenInputClose - rect.bottom - getSoftButtonsBarHeight();
        return inputMethodHeight > 0;
    }

    @TargetApi(17)
    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    /**
     * True only for the permission values 1, 2, 5 and 10.
     */
    private boolean hasVerticalPermission(int permission) {
        return (permission == 1
                || permission == 2
                || permission == 5
                || permission == 10);

    }
}
