/*
 * Hosts an external room inside a host-supplied FrameLayout: it builds a room controller from the
 * launch arguments, attaches the controller's view, and forwards lifecycle, back-press and
 * activity-result events to it. Vertical flings drive room switching: the VerticalVideoGallery
 * shows neighbor previews, and after a short delay the current room is exited and the controller
 * is asked to switch, reporting back through mSwitchRoomView. onCreate must run before onInitView,
 * because view setup reads mRoomInitArgs and mRoomCtrl. isSwitchingRoom is set when a switch
 * starts and cleared in hideLoading; while it is set, gallery drags and further switches are
 * ignored.
 */
package com.tencent.now.proxy;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.extroom.R;
import com.tencent.extroom.roomframework.logic.ExtRoomController;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.HorizontalLoadingView;
import com.tencent.now.app.room.framework.ILiveRoomFragmentSupport;
import com.tencent.now.app.roommgr.switchroom.ISwitchRoomResult;
import com.tencent.now.app.roommgr.switchroom.widget.VerticalVideoGallery;
import com.tencent.now.app.videoroom.entity.RoomInitArgs;
import com.tencent.now.app.videoroom.gesture.RoomGestureConsumer;
import com.tencent.now.app.videoroom.gesture.RoomGestureConsumerFactory;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.realtime.RTReportTask;

public class RoomExtViewProxy extends BaseBizViewProxy
        implements ThreadCenter.HandlerKeyable, ILiveRoomFragmentSupport {


    private static final String TAG = "RoomExtViewProxy";

    /**
     * Launch arguments; during switching they are changed in place (url, ids, background fields)
     * and passed back to the controller.
     */
    protected RoomInitArgs      mRoomInitArgs;
    protected FrameLayout mRootView;
    /**
     * Nulled by exitRoom and onCloseRoom, which is why every forwarding method null-checks it
     * first.
     */
    protected ExtRoomController     mRoomCtrl;



    protected VerticalVideoGallery mVerticalVideoGallery;
    /**
     * Parent of the gallery; looked up in createRoomView and used by the layout listener.
     */
    private FrameLayout mFlGallery;

    private HorizontalLoadingView loadingView;
    private ProgressBar loadingProgressBar;
    private View maskView;

    protected FrameLayout mLiteRoomContainer;

    /**
     * Reported as the scroll_num value in onDestroy.
     */
    private int mSwitchingActionCount = 0;
    /**
     * Last root height seen by the layout listener; starting at 0 makes the first measured layout
     * trigger gallery setup.
     */
    private int mRootViewHeight = 0;


    protected RoomGestureConsumer mRoomGestureConsumer;
    /**
     * Read by the gesture callbacks to block overlapping switches.
     */
    protected boolean isSwitchingRoom = false;

    protected boolean mIsAdjustSize = false;



    public RoomExtViewProxy(Context mContext, FrameLayout mLayout) {
        this.mContext = mContext;
        this.mLayout = mLayout;
    }

    /**
     * Order matters: onInitView depends on the fields that onCreate fills.
     */
    @Override
    public void onInit(Intent intent) {
        LogUtil.i(TAG, "onInit--intent=" + intent);
        onCreate();
        onInitView();
    }

    @Override
    public void onCreate() {


        // If argument parsing throws, both fields stay null and onInitView then finishes the
        // activity.
        try {
            mRoomInitArgs = getRoomArguments();
            mRoomCtrl = getRoomController(mContext, mRoomInitArgs, this);
        } catch (IllegalArgumentException e) {
            LogUtil.i(TAG, "room arguments is null, can't be this!!");
        }
    }

    @Override
    public void onInitView() {


        // With a non-null root, inflate attaches the layout and returns that root, so mRootView is
        // mLayout itself.
        mRootView = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.kroom_fragment_layout, mLayout);

        // Without arguments no room can be opened, so the host activity is closed before any
        // further views are wired.
        if (mRoomInitArgs == null) {
            mActivity.finish();
            return;
        }

        mLiteRoomContainer = (FrameLayout) mRootView.findViewById(R.id.fl_room_container);


        // The room view must be attached before the gesture consumer is built, because its scroll
        // permissions are read from that view.
        createRoomView();
        initRoomGestureConsumer();


    }

    /**
     * Builds the gesture consumer around mGestureListener and derives the fling permissions from
     * the room view. If there is no room view, it sends the invalid-entry reports instead. Finally
     * it registers the layout listener that (re)creates the gallery.
     */
    private void initRoomGestureConsumer() {
        mRoomGestureConsumer = RoomGestureConsumerFactory.createGestureConsumer(mContext, mGestureListener);

        // The inner listener callbacks are deliberately left empty.
        mRoomGestureConsumer.setInnerGestureListener(new RoomGestureConsumer.InnerGestureListener() {
            @Override
            public void setCustomAnimateViewVisible(int visible) {


            }

            @Override
            public void showCtrl(boolean show) {

            }

            @Override
            public void onGiveOneHeart() {


            }
        });

        if (mRoomCtrl != null && mRoomCtrl.getRoomView() != null) {

            // permission 1: vertical fling, permission 2: horizontal fling
            if (mRoomCtrl.getRoomView().isAllowVerticalScorll()) {

                mRoomGestureConsumer.enablePermission(1);
            } else {

                mRoomGestureConsumer.disablePermission(1);
            }

            if (mRoomCtrl.getRoomView().isAllowHorizontalScorll()) {

                mRoomGestureConsumer.enablePermission(2);
            } else {

                mRoomGestureConsumer.disablePermission(2);
            }
        } else {

            // When the controller or its view is missing, the failed entry is sent to two report
            // channels with room type, room id, referer and account uid.
            new RTReportTask().moduleId(2231321)
                    .cmd(16423).subCmd(16)
                    .addKeyValue("roomtype", mRoomInitArgs.mRoomType)
                    .addKeyValue("roomid", mRoomInitArgs.roomId)
                    .addKeyValue("source", mRoomInitArgs.referer)
                    .addKeyValue("uin", AppRuntime.getAccount().getUid())
                    .report();

            new ReportTask().setTid("personal_live_liveroom_quality")
                    .setModule("enter_room_param_invalid").setAction("view")
                    .addKeyValue("obj1", mRoomInitArgs.mRoomType)
                    .addKeyValue("roomid", mRoomInitArgs.roomId)
                    .addKeyValue("obj2", mRoomInitArgs.referer)
                    .addKeyValue("obj3", AppRuntime.getAccount().getUid())
                    .addKeyValue("obj4", mRoomInitArgs.sourceUrl)
                    .send();
        }


        // Fires on every layout pass; the height comparison limits real work to height changes,
        // e.g. the first layout going from 0 to the measured height, or a later resize.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if ((mRootView == null) || (mRootView.getHeight() == mRootViewHeight) || mRoomCtrl == null) {
                    return;
                }
                mRootViewHeight = mRootView.getHeight();

                int height = mRootView.getHeight();
                int width = mRootView.getWidth();

                // Removing the old gallery first means a resize replaces it instead of stacking a
                // second one.
                if (mVerticalVideoGallery != null) {
                    mFlGallery.removeView(mVerticalVideoGallery);
                }


                // The gallery exists only for rooms that allow vertical scrolling, and it is sized
                // to the current root width and height.
                if (mRoomCtrl != null && mRoomCtrl.getRoomView() != null && mRoomCtrl.getRoomView().isAllowVerticalScorll()) {
                    LogUtil.i(TAG, "onGlobalLayout---OfficialRoom ,we need to enable switch room");
                    initVerticalVideoGallery(width, height);
                    // The guide flag is read from the store and defaults to true when the key was
                    // never written.
                    if (mRoomInitArgs != null)
                        mRoomInitArgs.needToShowBeginnerGuide =
                                StoreMgr.getBoolean(NowPluginProxy.getKeyOfFirstSwitchRoom(), true);

                    StoreMgr.getBoolean(NowPluginProxy.getKeyOfFirstSwitchRoom(), true);
                }

            }
        });

    }


    /**
     * Called only after the listener has checked mRoomCtrl, and after createRoomView has set
     * mFlGallery. Both preview slots start with the default background until showNeighborPreview
     * supplies URLs. The neighbor list is then requested, and its results arrive via
     * mSwitchRoomView.
     */
    private void initVerticalVideoGallery(int width, int height) {

        mVerticalVideoGallery = new VerticalVideoGallery(mContext);

        mVerticalVideoGallery.init(width, height);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);



        mFlGallery.addView(mVerticalVideoGallery, params);

        Pair<Integer, Integer> defaultPreview = getDefaultPreview();
        mVerticalVideoGallery.setTwoImage(defaultPreview.first, defaultPreview.second);
        mRoomCtrl.getSwitchRoomList(mSwitchRoomView, mRoomInitArgs);
    }


    /**
     * Attaches the controller's room view at full size and opens the room with that view's
     * fragment layout id. The loading views are looked up whether or not a controller exists, so
     * hideLoad and hideLoading can always reach them.
     */
    protected void createRoomView() {


        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (mRoomCtrl != null && mRoomCtrl.getRoomView() != null && mLiteRoomContainer != null) {
            mRoomCtrl.getRoomView().setLayoutParams(params);
            mLiteRoomContainer.addView(mRoomCtrl.getRoomView());


            mRoomCtrl.openRoom(mRoomInitArgs, mRoomCtrl.getRoomView().getFragmentLayoutId());


        }


        mFlGallery = (FrameLayout) mRootView.findViewById(R.id.fl_gallery);
        loadingView = (HorizontalLoadingView) mRootView.findViewById(R.id.loading_ani_1);

        // The loading indicator stays visible until hideLoading or hideLoad hides it.
        loadingView.setVisibility(View.VISIBLE);
        loadingProgressBar = (ProgressBar) mRootView.findViewById(R.id.load_progress_bar);
        maskView = mRootView.findViewById(R.id.view_top_mask);


    }

    /**
     * Resuming also snaps the gallery back to its resting position.
     */
    @Override
    public void onResume() {
        if (mRoomCtrl != null) {
            mRoomCtrl.onActivityResume();
        }

        if (mVerticalVideoGallery != null) {
            mVerticalVideoGallery.reset();
        }


    }


    /**
     * Called when a switch finishes. It clears isSwitchingRoom and hides the mask at once, but
     * hides the loading indicators 400 ms later on the UI thread. The task is keyed on this proxy,
     * so ThreadCenter.clear in onDestroy cancels it.
     */
    @Override
    public void hideLoading(boolean result, long roomId, long channelId) {

        LogUtil.i(TAG, "switch room success,hide preview");
        isSwitchingRoom = false;
        ThreadCenter.postDelayedUITask(this, new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(View.GONE);
                loadingProgressBar.setVisibility(View.GONE);
            }
        }, 400);
        maskView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoad() {
        loadingView.setVisibility(View.GONE);
        loadingProgressBar.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);
    }


    /**
     * Lets the controller turn vertical switching (permission 1) on or off at runtime.
     */
    @Override
    public void onEnableSwitchRoom(boolean enable) {
        LogUtil.e(TAG, "onEnableSwitchRoom-----enable = " + enable);

        if (enable) {
            mRoomGestureConsumer.enablePermission(1);
        } else {
            mRoomGestureConsumer.disablePermission(1);
        }
    }

    @Override
    public void resetGallery() {
        LogUtil.i(TAG, "reset the switch gallery");
        // A reset during a scroll is deferred by 400 ms so the running animation is not cut off;
        // otherwise the gallery resets and reloads its images at once.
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
     * Callbacks the controller uses to deliver the switch-room list and switch results.
     */
    protected ISwitchRoomResult mSwitchRoomView = new ISwitchRoomResult() {
        @Override
        public void showLoadingMessage(String message) {

        }

        @Override
        public void onNextRoom(int errorCode, long nextRoomId) {
            // A nonzero error code means the switch failed. The arguments are rebuilt with the
            // reported room id, fromSwitchRoom becomes 1, and switchRoom is called again with
            // direction 0.
            if (errorCode != 0) {
                if (mRoomCtrl != null) {
                    LogUtil.e(TAG, "onNextRoom----Switch Room Failed, And Enter Old Room, roomid = " + nextRoomId);
                    updateRoomArgs(nextRoomId, 0, true);
                    mRoomCtrl.switchRoom(mSwitchRoomView, mRoomInitArgs, 0);
                }
            }
        }

        @Override
        public void addHorizontalVideoGallery() {


        }

        @Override
        public void showNeighborPreview(final String topUrl, final String bottomUrl) {
            // Posted to the UI thread under this proxy's key, so the gallery update runs there and
            // can be cancelled by ThreadCenter.clear.
            ThreadCenter.postUITask(RoomExtViewProxy.this, new Runnable() {
                @Override
                public void run() {
                    mVerticalVideoGallery.setTwoImage(topUrl, bottomUrl);
                    mVerticalVideoGallery.reset();
                    mVerticalVideoGallery.loadTwoImage();
                }
            });
        }

        @Override
        public void showNeighborPreview(String one, String two, String three, String four) {

        }

        @Override
        public void closeRoom() {

        }
    };

    /**
     * Translates drag and fling gestures from the consumer into gallery movement and room
     * switches.
     */
    protected RoomGestureConsumer.OuterGestureListener mGestureListener = new RoomGestureConsumer.OuterGestureListener() {
        @Override
        public void onUpdateVerticalGallery(int direction) {

            // Drag updates are dropped while a switch is in progress, so the gallery cannot move
            // under the loading preview.
            if (isSwitchingRoom) {
                return;
            }
            if (mVerticalVideoGallery != null) {
                mVerticalVideoGallery.updateView(direction);
            }
        }

        @Override
        public void onUpdateHorizontalGallery(int direction) {


        }

        @Override
        public void onSwitchToTop() {
            LogUtil.e(TAG, "mGestureListener-----onSwitchToTop");
            // A fling to the top moves the gallery to the previous preview and switches with
            // direction 1.
            if (!isSwitchingRoom && mVerticalVideoGallery != null) {
                mVerticalVideoGallery.switchToPrevious();
                doSwitchRoom(1);


            }

        }

        @Override
        public void onSwitchToBottom() {
            LogUtil.e(TAG, "mGestureListener-----onSwitchToBottom");

            // A fling to the bottom moves to the next preview and switches with direction 2.
            if (!isSwitchingRoom && mVerticalVideoGallery != null) {
                mVerticalVideoGallery.switchToNext();
                doSwitchRoom(2);
            }
        }

        @Override
        public void onSwitchToLeft() {

            // Horizontal flings only dismiss the soft keyboard; no room is closed here.
            LogUtil.i(TAG, "fling left, close room");
            hideKeyboard();

        }

        @Override
        public void onSwitchToRight() {
            LogUtil.i(TAG, "fling right, close room");
            hideKeyboard();


        }

        @Override
        public void onGalleryResetSmoothly() {

            mVerticalVideoGallery.resetSmoothly();
        }
    };

    @Override
    public RoomGestureConsumer getGestureConsumer() {
        return mRoomGestureConsumer;
    }

    @Override
    public void getRoomStatusInfo() {


    }


    @Override
    public void onPause() {
        if (mRoomCtrl != null) {
            mRoomCtrl.onActivityPause();
        }
    }


    @Override
    public void onAudioFocus(boolean focus) {
        if (mRoomCtrl != null) {
            mRoomCtrl.onAudioFocusChange(focus);
        }
    }


    @Override
    public void onStart() {
        if (mRoomCtrl != null) {
            mRoomCtrl.onActivityStart();
        }
    }

    @Override
    public void onStop() {
        if (mRoomCtrl != null) {
            mRoomCtrl.onActivityStop();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mRoomCtrl != null) {
            mRoomCtrl.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void exitRoom() {


    }

    @Override
    public void onCloseRoom(int exitRes, boolean finishFragment) {

    }

    /**
     * Exits the room forcibly and nulls the controller, so later lifecycle calls become no-ops,
     * then finishes the host activity.
     */
    @Override
    public void onCloseRoom() {
        if (mRoomCtrl != null) {
            mRoomCtrl.exitRoom(true);
            mRoomCtrl = null;
        }
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    @Override
    public void setLandScape(boolean islandscape) {

    }

    /**
     * With no controller, the back press is reported as handled by returning true.
     */
    @Override
    public boolean onBackPressed() {
        if (mRoomCtrl != null) {
            return mRoomCtrl.onBackPressed();
        }
        return true;
    }


    /**
     * Cancels pending UI tasks keyed on this proxy. It then reports the switch count under the
     * plugin's module name when running as a plugin, or under "swipe" otherwise.
     */
    @Override
    public void onDestroy() {

        ThreadCenter.clear(this);
        if (BasicUtils.isRunningPlugin()) {
            new ReportTask().setModule(BasicUtils.getPluginModule())
                    .setAction("scroll_num")
                    .addKeyValue("obj1", String.valueOf(mSwitchingActionCount))
                    .send();
        } else {
            new ReportTask().setModule("swipe")
                    .setAction("scroll_num")
                    .addKeyValue("obj1", String.valueOf(mSwitchingActionCount))
                    .send();
        }

        ThreadCenter.clear(this);
    }

    @Override
    public void exitRoom(boolean force) {
        LogUtil.i(TAG, "exit:");
        if (mRoomCtrl != null) {
            mRoomCtrl.exitRoom(force);
            // The view is captured in a final local because mRoomCtrl is nulled right after. Its
            // children are removed 300 ms later, and any exception during removal is only printed.
            final ViewGroup viewGroup = mRoomCtrl.getRoomView();
            ThreadCenter.postDelayedUITask(this, new Runnable() {
                @Override
                public void run() {
                    try {
                        viewGroup.removeAllViews();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 300L);
            mRoomCtrl = null;
        }
    }

    // direction 1: previous room, 2: next room
    private void doSwitchRoom(final int direction) {

        // The flag is set immediately so further gestures are ignored, while the actual exit and
        // switch run 250 ms later.
        mIsAdjustSize = false;
        isSwitchingRoom = true;
        ThreadCenter.postDelayedUITask(this, new Runnable() {
            @Override
            public void run() {

                // The controller may have been nulled by exitRoom or onCloseRoom during the delay.
                if (mRoomCtrl == null) {
                    return;
                }
                mRoomCtrl.exitRoom(true);
                // The target URL comes from the gallery's neighbor preview; direction 1 takes the
                // previous URL and 2 takes the next.
                if (direction == 1) {
                    mRoomInitArgs.url = mVerticalVideoGallery.getPreviousUrl();
                } else if (direction == 2) {
                    mRoomInitArgs.url = mVerticalVideoGallery.getNextUrl();
                }
                // Room and channel ids are zeroed and fromSwitchRoom is set to 1, so the URL is
                // the target that switchRoom receives.
                updateRoomArgs(0, 0, true);
                mRoomCtrl.switchRoom(mSwitchRoomView, mRoomInitArgs, direction);
            }
        }, 250);
    }

    /**
     * Resets the background fields of mRoomInitArgs, then applies switch values. Example:
     * updateRoomArgs(0, 0, true) gives roomId 0, subRoomId 0, fromSwitchRoom 1 and a cleared
     * defaultBkgImageUrl. With fromSwitchRoom false, the ids are untouched, fromSwitchRoom is 0,
     * and the background URL equals the current url.
     */
    private void updateRoomArgs(long roomId, long channelId, boolean fromSwitchRoom) {
        int room_default_bkg = com.tencent.room.R.drawable.room_default_bkg;


        mRoomInitArgs.fromSwitchRoom = 0;

        mRoomInitArgs.roomBkgResId = room_default_bkg;
        mRoomInitArgs.defaultBkgImageUrl = mRoomInitArgs.url;

        if (fromSwitchRoom) {
            mRoomInitArgs.roomId = roomId;
            mRoomInitArgs.subRoomId = channelId;
            mRoomInitArgs.fromSwitchRoom = 1;
            mRoomInitArgs.defaultBkgImageUrl = "";

        }
    }

    private void hideKeyboard() {

        // Acts only when the activity has a focused view with a window token; otherwise nothing
        // happens.
        if (mActivity != null && mActivity.getCurrentFocus() != null
                && mActivity.getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            IBinder token = mActivity.getCurrentFocus().getWindowToken();
            if(token == null){
                LogUtil.e(TAG, "hideKeyboard----token is null");
            }
            imm.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);

        }
    }


    /**
     * Both preview slots use the same default room background; subclasses can override this.
     */
    protected Pair<Integer, Integer> getDefaultPreview() {
        int default_bkg = com.tencent.room.R.drawable.room_default_bkg;
        return new Pair<Integer, Integer>(default_bkg, default_bkg);
    }


    /**
     * Factory hook so subclasses can supply a different controller.
     */
    protected ExtRoomController getRoomController(Context context, RoomInitArgs args, ILiveRoomFragmentSupport roomSupport) {
        return new ExtRoomController(context, args, roomSupport);
    }


}
