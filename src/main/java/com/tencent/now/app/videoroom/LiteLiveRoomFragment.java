/*
 * Hosts one live room view inside a fragment and lets the viewer swipe up or down to neighboring
 * rooms. onCreate loads the room arguments and a SwitchRoomLatch, and onCreateView builds the room
 * view. After layout gives the root a height, a listener sets gesture permissions. When a list
 * name or referer is present, it also builds the vertical gallery and asks RoomCenter for neighbor
 * previews. A top or bottom swipe sets isSwitchingRoom, starts the latch and the gallery scroll,
 * and rewrites the shared mRoomInitArgs before opening the new room. Plugins are recreated when
 * the scroll ends, and hideLoading clears the flag so the next swipe is accepted.
 */
package com.tencent.now.app.videoroom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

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
 * Implements HandlerKeyable so every UI task posted with this fragment as key can be dropped
 * together by ThreadCenter.clear(this) in onDestroy.
 */
public class LiteLiveRoomFragment extends BaseRoomFragment implements ThreadCenter.HandlerKeyable,
    ILiveRoomFragmentSupport {

  private static final String TAG = "LiteLiveRoomFragment";
  private LiveRoomView mLiveRoomView;
  private RoomInitArgs mRoomInitArgs;
  /**
   * Built only by initVerticalVideoGallery when needToSwitchRoom() holds, and null for other
   * rooms, which is why the gesture callbacks check it before use.
   */
  private VerticalVideoGallery mVerticalVideoGallery;
  private FrameLayout mLiteRoomContainer;
  private RoomGestureConsumer mRoomGestureConsumer;
  private long lastClickTime = 0L;
  private static final int CLICK_INTERVAL = 2000;
  /**
   * the mark to filter out switching room event
   */
  private boolean isSwitchingRoom = false;
  /**
   * Created in onCreate only when the arguments load. A swipe drives it through startSwitch,
   * onClearDataBeforeEnd, onAnimEnd and onInitComplete, and onNextRoom hands it failed neighbor
   * entries, so each use is null-checked.
   */
  private SwitchRoomLatch switchRoomLatch;
  /**
   * statistics: count of room switches
   */
  private int mSwitchingActionCount = 0;
  /**
   * Moves down by one per top swipe and up by one per bottom swipe. Because switchRoom runs before
   * the counter changes, updateRoomArgs copies the value from before the swipe: starting at 0, a
   * bottom swipe writes index 0 and leaves the counter at 1.
   */
  private int mRoomIndex = 0;
  private FrameLayout mFlGallery;
  private HorizontalLoadingView loadingView;
  private ProgressBar loadingProgressBar;

  private boolean isLandScape = false;
  /**
   * Last root height the layout listener acted on. It starts at 0, so zero-height passes are
   * skipped and the first real height builds the gallery.
   */
  private int mRootViewHeight = 0;

  private FrameLayout mRootView;

  /**
   * mask list top
   **/
  private View maskView;

  private boolean mIsLoadingViewHide = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // getRoomArguments throws IllegalArgumentException when arguments are absent. The catch keeps
    // the fragment alive with mRoomInitArgs and switchRoomLatch left null, and onCreateView then
    // finishes the activity.
    try {
      mRoomInitArgs = getRoomArguments();
      LogUtil.i(TAG, mRoomInitArgs.toString());
      switchRoomLatch = new SwitchRoomLatch();
    } catch (IllegalArgumentException e) {
      LogUtil.i(TAG, "room arguments is null, can't be this!!");
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The room view normally exists here because onCreateView runs first, but exitRoom or
    // onCloseRoom can already have nulled it.
    if (mLiveRoomView != null) {
      mLiveRoomView.onActivityCreated(savedInstanceState);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    mRootView = (FrameLayout) inflater.inflate(R.layout.fragment_watch, container, false);

    if (mRoomInitArgs == null) {
      getActivity().finish();
    }

    mLiteRoomContainer = (FrameLayout) mRootView.findViewById(R.id.fl_room_container);
    mFlGallery = (FrameLayout) mRootView.findViewById(R.id.fl_gallery);
    loadingView = (HorizontalLoadingView) mRootView.findViewById(R.id.loading_ani_1);
    loadingProgressBar = (ProgressBar) mRootView.findViewById(R.id.load_progress_bar);
    // Both loading widgets start visible, and hideLoading or hideLoad hides them once the room
    // reports back.
    loadingView.setVisibility(View.VISIBLE);
    loadingProgressBar.setVisibility(View.VISIBLE);
    maskView = mRootView.findViewById(R.id.view_top_mask);
    createRoomView();
    LogUtil.i(TAG, "--onCreateView--finish");
    return mRootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Outer swipes reach mGestureListener and in-room events reach mInnerGestureListener.
    // getGestureConsumer hands the consumer to the room view's side.
    mRoomGestureConsumer = RoomGestureConsumerFactory.createGestureConsumer(getContext(), mGestureListener);
    mRoomGestureConsumer.setInnerGestureListener(mInnerGestureListener);

    // view的大小是在onViewCreated之后才布局的，所以如果要拿到view的大小需要在下面的事件中获取
    mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @SuppressWarnings("deprecation")
      @Override
      public void onGlobalLayout() {

        // Called on every layout pass, but only a new root height does work: a change from 1920 to
        // 1080 rebuilds the gallery, while repeated passes at 1920 return at once. A released room
        // view also stops it.
        if (mRootView == null || mRootView.getHeight() == mRootViewHeight || mLiveRoomView == null) {
          return;
        }

        // Recorded before the rebuild so each distinct height builds the gallery at most once.
        mRootViewHeight = mRootView.getHeight();

        int height = mRootView.getHeight();
        int width = mRootView.getWidth();

        // Removes the gallery built for the previous height so mFlGallery holds a single gallery.
        if (mVerticalVideoGallery != null) {
          mFlGallery.removeView(mVerticalVideoGallery);
        }

        if (isOpenFromStory()) {
          LogUtil.i(TAG, "is open from story");
          mRoomGestureConsumer.enablePermission(2);
        }

        // 从列表进来的才会有上下滑动功能
        if (needToSwitchRoom()) {
          LogUtil.i(TAG, "there is a listname ,we need to enable switch room");
          mRoomGestureConsumer.enablePermission(1);
          initVerticalVideoGallery(width, height);
          if (mRoomInitArgs != null) {
            // The stored flag defaults to true, so the beginner guide is requested until
            // switchRoom saves false on the first swipe.
            mRoomInitArgs.needToShowBeginnerGuide =
                    StoreMgr.getBoolean(NowPluginProxy.getKeyOfFirstSwitchRoom(), true);
          }
          StoreMgr.getBoolean(NowPluginProxy.getKeyOfFirstSwitchRoom(), true);
        }
      }
    });
  }

  /**
   * Builds the gallery at the measured root size with the default background in both neighbor
   * slots. It then asks RoomCenter for the neighbor list, whose results arrive through
   * mSwitchRoomView and replace those placeholders with preview URLs.
   */
  private void initVerticalVideoGallery(int width, int height) {
    mVerticalVideoGallery = new VerticalVideoGallery(getContext());
    mVerticalVideoGallery.init(width, height);

    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    mFlGallery.addView(mVerticalVideoGallery, params);
    // 拉之前显示的是房间预览封面
    mVerticalVideoGallery.setTwoImage(R.drawable.room_default_bkg, R.drawable.room_default_bkg);
    // 拉取之前房间背景封面图
    AppRuntime.getComponent(RoomCenter.class).pullNeighborRoomList(mSwitchRoomView, mRoomInitArgs, switchRoomLatch);

  }

  /**
   * Replaces any current room view with a new one. The old view is hidden, uninitialized and
   * detached first so the container never holds two rooms. The plugin-creation event is processed
   * before init, the same order doSwitchRoomPluginRecrete follows after a swipe.
   */
  private void createRoomView() {
    LogUtil.i(TAG, "--createRoomView--");
    if (mLiveRoomView != null) {
      mLiveRoomView.setVisibility(View.INVISIBLE);
      mLiveRoomView.unInit(1);
      mLiteRoomContainer.removeView(mLiveRoomView);
      LogUtil.i(TAG, "live room destoryed!");
    }
    mLiveRoomView = new LiveRoomView(getContext());
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    mLiveRoomView.setLayoutParams(params);
    mLiteRoomContainer.addView(mLiveRoomView);
    RoomEventCenter.getInstance().process(new CreateRoomPluginEvent().setType(262));
    mLiveRoomView.init(mRoomInitArgs, this, RoomUICore.getRoomBootstrap(),
            R.layout.fragment_lite_live_room_parent, RoomUICore.getPluginHelper());
    LogUtil.i(TAG, "--createRoomView--finish");
  }

  @Override
  public void onCloseRoom() {

  }

  /**
   * 房间拉流URl用于房间封面
   */
  private ISwitchRoomResult mSwitchRoomView = new ISwitchRoomResult() {
    @Override
    public void onNextRoom(int errorCode, long roomId) {

      // Error code 0 needs no recovery. Only a failing neighbor entry, with a latch present, is
      // handed to the latch, which calls onNext to retry.
      if (errorCode == 0 || switchRoomLatch == null) {
        return;
      }
      switchRoomLatch.onEnterRoomNext(errorCode, roomId, new SwitchRoomLatch.SwitchRoomLatchNext() {
        @Override
        public void onNext(int errCode, long roomId) {

          // The retry runs only while a room view exists. updateRoomArgs writes the new id, marks
          // the args as a switch and clears the background URL; RoomCenter then opens the room
          // with direction 0, and the existing view re-binds to this fragment.
          if (mLiveRoomView != null) {
            // 兼顾列表中下一个房间进不去不影响
            updateRoomArgs(roomId, 0L, true);
            AppRuntime.getComponent(RoomCenter.class).openOrSwitchRoom(mRoomInitArgs, true, 0);
            mLiveRoomView.init(LiteLiveRoomFragment.this);
          }
        }
      });
    }

    @Override
    public void closeRoom() {

    }

    @Override
    public void showLoadingMessage(String message) {

    }

    @Override
    public void showNeighborPreview(String topRoomUrl, String bottomRoomUrl) {

      // Gallery updates are posted to the UI thread keyed on this fragment, so onDestroy's
      // ThreadCenter.clear drops them if they are still pending.
      ThreadCenter.postUITask(LiteLiveRoomFragment.this, new Runnable() {
        @Override
        public void run() {

          mVerticalVideoGallery.setTwoImage(topRoomUrl, bottomRoomUrl);
          // The URLs are always stored, but they are shown at once only when RoomCenter reports
          // normal pop-window switching. Otherwise resetGallery loads them later.
          if (AppRuntime.getComponent(RoomCenter.class).isPopWindowSwitchNoraml()) {
            mVerticalVideoGallery.reset();
            mVerticalVideoGallery.loadTwoImage();
          }
        }
      });
    }

    @Override
    public void showNeighborPreview(String topUrl, String bottomUrl, String leftUrl, String rightUrl) {

    }

    @Override
    public void addHorizontalVideoGallery() {

    }
  };

  /**
   * callbacks of outer room touch gestures
   */
  private RoomGestureConsumer.OuterGestureListener mGestureListener = new RoomGestureConsumer.OuterGestureListener() {
    @Override
    public void onGalleryResetSmoothly() {
      if (mVerticalVideoGallery == null) {
        return;
      }
      mVerticalVideoGallery.resetSmoothly();
    }

    @Override
    public void onUpdateHorizontalGallery(int dir) {

    }

    @Override
    public void onUpdateVerticalGallery(int dir) {
      // Drags are ignored during a switch so a new gesture cannot move the gallery before
      // hideLoading ends the current one.
      if (isSwitchingRoom) {
        return;
      }

      if (mVerticalVideoGallery != null) {
        mVerticalVideoGallery.updateView(dir);
      }
    }

    @Override
    public void onSwitchToTop() {

      // 强化重复判断，当且仅当不是在切换中的时候，才继续切换房间
      if (isSwitchingRoom || mVerticalVideoGallery == null) {
        return;
      }

      // The latch is started before the scroll and before switchRoom, so its later steps
      // (onClearDataBeforeEnd in doSwitchRoom, then onAnimEnd and onInitComplete after the scroll)
      // all follow startSwitch.
      RoomReportHelper.setSwitchRoomBeginTime();

      LogUtil.i(TAG, "switch to top room");
      if (switchRoomLatch != null) {
        switchRoomLatch.startSwitch();
      }
      mVerticalVideoGallery.switchToPrevious(new VerticalVideoGallery.ScrollListener() {
        @Override
        public void onScrollEnd() {

          if (switchRoomLatch != null) {
            switchRoomLatch.onAnimEnd();
          }
          doSwitchRoomPluginRecrete();
        }
      });
      // Direction 1 makes doSwitchRoom use the gallery's previous URL.
      switchRoom(1);
      mRoomIndex--;
    }

    @Override
    public void onSwitchToBottom() {

      // 强化重复判断，当且仅当不是在切换中的时候，才继续切换房间
      if (isSwitchingRoom || mVerticalVideoGallery == null) {
        return;
      }
      RoomReportHelper.setSwitchRoomBeginTime();

      LogUtil.i(TAG, "switch to bottom room");
      if (switchRoomLatch != null) {
        switchRoomLatch.startSwitch();
      }
      mVerticalVideoGallery.switchToNext(new VerticalVideoGallery.ScrollListener() {
        @Override
        public void onScrollEnd() {

          if (switchRoomLatch != null) {
            switchRoomLatch.onAnimEnd();
          }
          doSwitchRoomPluginRecrete();
        }
      });
      // Direction 2 makes doSwitchRoom use the gallery's next URL.
      switchRoom(2);
      mRoomIndex++;
    }

    @Override
    public void onSwitchToLeft() {

      // Horizontal flings never switch rooms here; they only hide the soft keyboard while a room
      // view exists.
      LogUtil.i(TAG, "fling left, close room");
      if (mLiveRoomView != null) {
        hideKeyboard();
      }
    }

    @Override
    public void onSwitchToRight() {

      LogUtil.i(TAG, "fling right, close room");
      if (mLiveRoomView != null) {
        hideKeyboard();
      }
    }
  };

  /**
   * Holds Integer.MIN_VALUE widened to long until setPresentId is called. updateRoomArgs copies it
   * into the args on every update.
   */
  private long mPresentId = Integer.MIN_VALUE;

  /**
   * 房间内view处理的手势及交互事件回调
   */
  private RoomGestureConsumer.InnerGestureListener mInnerGestureListener = new RoomGestureConsumer.InnerGestureListener() {
    @Override
    public void onGiveOneHeart() {

    }

    @Override
    public void showCtrl(boolean isShow) {

    }

    // Passes the visibility value to the room view's onSwitchRoom.
    @Override
    public void setCustomAnimateViewVisible(int visible) {

      if (mLiveRoomView != null) {
        mLiveRoomView.onSwitchRoom(visible);
      }
    }
  };

  @Override
  public void exitRoom() {
    LogUtil.i(TAG, "exit:");
    // 无论退出或切房都需要置为空，防止二次调用崩溃
    // 切房会先退出房间再进房间，所以在这里置为空后，会重建
    if (mLiveRoomView != null) {
      mLiveRoomView.unInit(1);
      // The field is nulled right away, so a local reference keeps the view for the child removal
      // 300 ms later. That task is keyed to this fragment, and any exception it throws is caught
      // and printed.
      final ViewGroup viewGroup = mLiveRoomView;
      ThreadCenter.postDelayedUITask(this, new Runnable() {
        @Override
        public void run() {

          try {
            viewGroup.removeAllViews();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }, 300);
      mLiveRoomView = null;
    }
    // When running as a plugin, the host is notified of the exit with an empty bundle.
    if (BasicUtils.isRunningPlugin()) {
      NowPluginProxy.notifyExitRoom(new Bundle());
    }
  }


  @Override
  public void getRoomStatusInfo() {

  }

  /**
   * This and the lifecycle callbacks below forward to the room view only while it exists, since
   * exitRoom and onCloseRoom null it.
   */
  @Override
  public void onActivityPause() {
    if (mLiveRoomView != null) {
      mLiveRoomView.onActivityPause();
    }
  }

  @Override
  public void onAudioFocus(boolean focused) {

    if (mLiveRoomView != null) {
      mLiveRoomView.onAudioFocusChange(focused);
    }
  }


  @Override
  public void onStart() {
    super.onStart();

    if (mLiveRoomView != null) {
      mLiveRoomView.onActivityStart();
    }
  }

  @Override
  public void onStop() {
    super.onStop();

    if (mLiveRoomView != null) {
      mLiveRoomView.onActivityStop();
    }
  }

  @Override
  public void onResume() {

    super.onResume();
    // The gallery is reset on every resume before the room view resumes.
    if (mVerticalVideoGallery != null) {
      mVerticalVideoGallery.reset();
    }

    if (mLiveRoomView != null) {
      mLiveRoomView.onActivityResume();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (mLiveRoomView != null) {
      mLiveRoomView.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Mutates the shared mRoomInitArgs in place, so it needs non-null args. Every call sets
   * fromSwitchRoom to 0, the default background and the present id, and copies url into the
   * background URL. With switchRoom true it then writes the ids and current mRoomIndex, sets
   * fromSwitchRoom to 1 and empties the background URL. doSwitchRoom passes ids 0 and 0, leaving
   * the url just taken from the gallery to identify the room.
   */
  private void updateRoomArgs(long roomId, long sub_roomId, boolean switchRoom) {

    int roomBkgResId = R.drawable.room_default_bkg;

    mRoomInitArgs.fromSwitchRoom = 0;
    mRoomInitArgs.roomBkgResId = roomBkgResId;
    mRoomInitArgs.presentId = mPresentId;
    mRoomInitArgs.defaultBkgImageUrl = mRoomInitArgs.url;

    if (switchRoom) {
      mRoomInitArgs.roomId = roomId;
      mRoomInitArgs.subRoomId = sub_roomId;
      mRoomInitArgs.index = mRoomIndex;
      mRoomInitArgs.fromSwitchRoom = 1;
      mRoomInitArgs.defaultBkgImageUrl = "";
    }
  }

  @Override
  public void hideLoading(boolean roomViewSwitched, long uin, long roomId) {
    // Ends a switch. The report reads isSwitchingRoom before it is cleared, so res2 is 1 for a
    // room reached by swiping. Clearing the flag is what lets the swipe handlers accept the next
    // gesture.
    if (roomViewSwitched && BasicUtils.isRunningPlugin()) {
      // live_play in 插件内
      new ReportTask()
              .setModule(BasicUtils.getPluginModule())
              .setAction("in")
              .addKeyValue("obj1", mRoomInitArgs.listName == null ? 0 : 1)
              .addKeyValue("obj2", mRoomInitArgs.listName == null ? "" : mRoomInitArgs.listName)
              .addKeyValue("obj3", NowPluginProxy.getFromId())
              .addKeyValue("anchor", uin)
              .addKeyValue("roomid", roomId)
              .addKeyValue("source", NowPluginProxy.getFromId())
              .addKeyValue("res1", NowPluginProxy.getHostVersion())
              .addKeyValue("res2", isSwitchingRoom ? 1 : 0)
              .send();
    }
    LogUtil.i(TAG, "switch room success,hide preview");
    isSwitchingRoom = false;

    // The loading widgets hide after 400 ms, but the mask hides immediately.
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
    // Unlike hideLoading, hides everything at once and leaves isSwitchingRoom as it is.
    loadingView.setVisibility(View.GONE);
    loadingProgressBar.setVisibility(View.GONE);
    maskView.setVisibility(View.GONE);
  }

  @Override
  public void onCloseRoom(int i, boolean b) {

    // Releases the room view with the given code, then finishes the host when the context is a
    // FragmentActivity.
    if (mLiveRoomView != null) {
      mLiveRoomView.unInit(i);
      mLiveRoomView = null;
    }
    if (getContext() instanceof FragmentActivity) {
      ((FragmentActivity) getContext()).finish();
    }
  }

  @Override
  public void onEnableSwitchRoom(boolean enable) {

  }

  @Override
  public void resetGallery() {
    LogUtil.i(TAG, "reset the switch gallery");
    if (mVerticalVideoGallery != null) {
      // While the gallery is still scrolling, the reset and image load wait 400 ms so they do not
      // cut into the running scroll.
      if (mVerticalVideoGallery.isScrolling()) {
        ThreadCenter.postDelayedUITask(LiteLiveRoomFragment.this, new Runnable() {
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
   * 切换房间走的这里
   */
  private void switchRoom(int dir) {

    // Counts the room being left as a valid visit only after at least WATCHING_VALID_TIME of
    // watching, raising the stored total from 3 to 4 for example. enterMoment is then set to -1 so
    // the same visit is never counted twice.
    if (RoomContext.enterMoment > 0) {
      if (System.currentTimeMillis() - RoomContext.enterMoment >= RoomContext.WATCHING_VALID_TIME) {
        // 用户在房间内停留时长适中为有效
        int total = MultiProcessStorageCenter.getInt("enterRoomTimes", 0);
        MultiProcessStorageCenter.putInt("enterRoomTimes", total + 1);
        RoomContext.enterMoment = -1;
      }
    }

    //隐藏切换引导页
    StoreMgr.saveBoolean(NowPluginProxy.getKeyOfFirstSwitchRoom(), false);
    hideKeyboard();
    // Raised here and cleared only in hideLoading; the swipe and drag handlers return early while
    // it is set.
    isSwitchingRoom = true;
    if (getContext() == null) {
      LogUtil.i(TAG, "ISwitchRoomResult onNextRoom getContext is null, so return");
      return;
    }

    // 无论切换房间，自己进入哪个房间，都直接设为null
    if (mRoomInitArgs != null && !TextUtils.isEmpty(mRoomInitArgs.secretLiveKey)) {
      mRoomInitArgs.secretLiveKey = null;
    }
    doSwitchRoom(dir);

    // The switch is reported to the plugin module when running as a plugin, otherwise to the host
    // swipe module, with the direction as obj1.
    if (BasicUtils.isRunningPlugin()) {
      // live_play scroll 插件内滑动切房
      new ReportTask()
              .setModule(BasicUtils.getPluginModule())
              .setAction("scroll")
              .addKeyValue("roomid", mRoomInitArgs.roomId)
              .addKeyValue("obj1", String.valueOf(dir))
              .addKeyValue("source", LauncherUtil.from)
              .addKeyValue("platform", "Android")
              .send();
    } else {
      // swipe scroll 宿主上下滑动 切房
      new ReportTask()
              .setModule("swipe")
              .setAction("scroll")
              .addKeyValue("roomid", mRoomInitArgs.roomId)
              .addKeyValue("obj1", String.valueOf(dir))
              .addKeyValue("source", LauncherUtil.from)
              .addKeyValue("platform", "Android")
              .send();
    }
  }

  /**
   * Does nothing without a room view. Otherwise it closes the timing report and starts an enter
   * report, has RoomCenter send an exit command, and clears the view's room data. It then writes
   * the neighbor url and switch fields into the args before they are passed to openOrSwitchRoom.
   */
  private void doSwitchRoom(int dir) {

    if (mLiveRoomView != null) {
      RoomReportHelper.reportSwitchRoomTotalTime();
      RoomReportHelper.startEnterRoom(true, 0L, false);

      AppRuntime.getComponent(RoomCenter.class).setIsSendExitRoomCmd(true);
      mLiveRoomView.clearBySwitchRoom();

      if (dir == 1) {
        mRoomInitArgs.url = mVerticalVideoGallery.getPreviousUrl();
      } else if (dir == 2) {
        mRoomInitArgs.url = mVerticalVideoGallery.getNextUrl();
      }

      // 切换房间需要更新房间参数
      updateRoomArgs(0, 0, true);
      if (switchRoomLatch != null) {
        switchRoomLatch.onClearDataBeforeEnd();
      }

      AppRuntime.getComponent(RoomCenter.class).openOrSwitchRoom(mRoomInitArgs, true, dir);

      // Counts each switch that reaches this point, for the single scroll_num report in onDestroy;
      // five switches report 5.
      mSwitchingActionCount =  ++mSwitchingActionCount;
      // The loading widgets reappear after 400 ms, and hideLoading hides them again once the new
      // room reports in.
      ThreadCenter.postDelayedUITask(LiteLiveRoomFragment.this, new Runnable() {
        @Override
        public void run() {

          loadingView.setVisibility(View.VISIBLE);
          loadingProgressBar.setVisibility(View.VISIBLE);
        }
      }, 400);
    }
  }

  /**
   * Called from the scroll-end listener. It processes the same plugin-creation event as
   * createRoomView, re-binds the existing room view with the bootstrap and plugin helper, and then
   * tells the latch that init is complete.
   */
  private void doSwitchRoomPluginRecrete() {
    LogUtil.i("SwitchRoomTime", "switchRoom--开始初始化plugin系统");
    RoomEventCenter.getInstance().process(new CreateRoomPluginEvent().setType(262));
    if (mLiveRoomView != null) {
      mLiveRoomView.init(this, RoomUICore.getRoomBootstrap(), RoomUICore.getPluginHelper());
    }
    LogUtil.i("SwitchRoomTime", "switchRoom--初始化plugin系统结束");
    if (switchRoomLatch != null) {
      switchRoomLatch.onInitComplete();
    }
  }

  @Override
  public RoomGestureConsumer getGestureConsumer() {
    return mRoomGestureConsumer;
  }

  /**
   * Returns without doing anything when there is no activity, focused view or window token.
   * Otherwise it hides the soft keyboard for the focused view's window.
   */
  private void hideKeyboard() {
    Activity activity = getActivity();
    if (activity == null) {
      return;
    }
    if (activity.getCurrentFocus() == null || activity.getCurrentFocus().getWindowToken() == null) {
      return;
    }
    final InputMethodManager inputMgr =
        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    IBinder token = activity.getCurrentFocus().getWindowToken();
    if (token == null) {
      LogUtil.e("hideKeyboard --- lite live fragment", "token is null");
    }
    inputMgr.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
  }

  /**
   * True only when bizFrom is exactly "story"; a null or empty bizFrom gives false.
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
   * Switching is on when the args carry a list name or a non-zero referer. When
   * AppConfig.isQGamePlugin() is true it is also on with referer 0, so in that case it is always
   * on.
   */
  private boolean needToSwitchRoom() {
    if (AppConfig.isQGamePlugin() && mRoomInitArgs.referer == 0) {
      return true;
    }
    return !TextUtils.isEmpty(mRoomInitArgs.listName) || mRoomInitArgs.referer != 0;
  }


  @Override
  public void onDestroy() {
    super.onDestroy();

    // statistics: scroll switch room swipe
    if (BasicUtils.isRunningPlugin()) {
      // The switch total is reported once per fragment lifetime, to the plugin module or the host
      // swipe module.
      new ReportTask()
              .setModule(BasicUtils.getPluginModule())
              .setAction("scroll_num")
              .addKeyValue("obj1", String.valueOf(mSwitchingActionCount))
              .send();
    } else {
      new ReportTask()
              .setModule("swipe")
              .setAction("scroll_num")
              .addKeyValue("obj1", String.valueOf(mSwitchingActionCount))
              .send();
    }
    // 防止房间结束的延时回调
    ThreadCenter.clear(this);
  }

  @Override
  public boolean onBackPressed() {

    // Delegates to the room view; with no room view it returns true.
    if (mLiveRoomView != null) {
      return mLiveRoomView.onBackPressed();
    }
    return true;
  }


  /**
   * Needs an attached activity with an R.id.container view. Landscape turns off fitsSystemWindows
   * and applies full-screen layout with hidden navigation. Portrait turns fitsSystemWindows back
   * on without resetting those system UI flags.
   */
  public void setLandScape(boolean isLandScape) {
    this.isLandScape = isLandScape;

    if (isLandScape) {
      getActivity().findViewById(R.id.container).setFitsSystemWindows(false);
    } else {
      getActivity().findViewById(R.id.container).setFitsSystemWindows(true);
    }
    if (isLandScape) {
      View decorView = getActivity().getWindow().getDecorView();
      if (decorView != null) {
        int uiVisibility = decorView.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | decorView.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | decorView.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | decorView.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | decorView.SYSTEM_UI_FLAG_FULLSCREEN;

        decorView.setSystemUiVisibility(uiVisibility);
      }
    }

    if (mLiveRoomView != null) {
      mLiveRoomView.onLandScape(isLandScape);
    }

  }

  /**
   * Takes effect at the next updateRoomArgs call, from a swipe or a neighbor retry.
   */
  public void setPresentId(long pid) {

    Log.d(TAG, "setPresentId() called with: pid = [" + pid + "]");
    mPresentId = pid;
  }

  private boolean hasVerticalPermission(int permission) {
    return permission == 1 || permission == 2 || permission == 5 || permission == 10;
  }
}
