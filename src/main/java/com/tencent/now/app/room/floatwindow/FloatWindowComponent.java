/*
 * Shows a floating mini player for the current live room and keeps it in step with the rest of the
 * app. Callers enter through showFloatWindow or doAfterShowFloatWindow. These check the room, then
 * show PermissionTipsDialog or check overlay permission, then call showFloatWindowInternal, which
 * sizes, places and builds the window and shows it 200 ms later. Once a window exists, its own
 * Eventor handlers hide or reshow it and pause or resume video, and a lifecycle object is
 * installed according to the entry source. The flags mOpenedWindow and mCloseByUser control
 * reshowing; resetState clears both, removes the handlers and gives up audio focus.
 */
package com.tencent.now.app.room.floatwindow;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;

import com.tencent.common_interface.bizpluginproxy.NowBizPluginProxyManager;
import com.tencent.component.av.MediaCtrlEvent;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.avmgr.LivePlayerCenter;
import com.tencent.now.app.room.floatwindow.lifecycle.FloatWindowLifeCycle;
import com.tencent.now.app.room.floatwindow.lifecycle.NearbyFloatWindowLifeCycle;
import com.tencent.now.app.room.floatwindow.lifecycle.NowFloatWindowLifeCycle;
import com.tencent.now.app.room.floatwindow.utils.FloatWindowUtils;
import com.tencent.now.app.room.floatwindow.view.FloatPlayerView;
import com.tencent.now.app.room.floatwindow.view.FloatWindow;
import com.tencent.now.app.room.floatwindow.view.IFloatWindow;
import com.tencent.now.app.roommgr.RoomCenter;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.report.ReportTask;

/**
 * Implements HandlerKeyable so that every delayed UI task posted with this as key can be cancelled
 * together by ThreadCenter.clear(this) in dismiss.
 */
public class FloatWindowComponent implements RuntimeComponent, ThreadCenter.HandlerKeyable {

  private static final String TAG = "FloatWindowComponent";
  /**
   * 进入小窗口的来源
   * 1、主播资料卡中
   * 2、普通用户资料卡中
   * 3、网页中
   * 4、其他
   */
  public static final int SRC_ANCHOR_USER_INFO_DIALOG = 1;
  public static final int SRC_NORMAL_USER_INFO_DIALOG = 2;
  public static final int SRC_WEB = 3;
  public static final int SRC_OTHER = 4;
  /**
   * Holds the last view built by showFloatWindowInternal, whose local variable of the same name
   * shadows this field until it is assigned.
   */
  FloatPlayerView floatPlayerView;

  /**
   * Lifecycle object for the open window; registerEventAndLifeCycle calls uninit on the old one
   * before replacing it, and unregisterEventAndLifeCycle releases it.
   */
  private FloatWindowLifeCycle interceptor;
  /**
   * Set only in doAfterShowFloatWindow: false for either user info dialog source, true otherwise.
   * It stays at its default false when only showFloatWindow is used, which selects
   * NearbyFloatWindowLifeCycle.
   */
  private boolean mShowInNow;
  /**
   * Pixel size of the window, recomputed on each showFloatWindowInternal call before the early
   * return for an existing window.
   */
  private int videoWidth;
  private int videoHeight;
  private Context mContext;
  /**
   * Sent as res1 in the exposure report; it keeps its last value between opens.
   */
  private int mSource = SRC_OTHER;
  /**
   * mAnchorUin and mRoomId are filled by obtainRoomData and sent in the exposure report.
   */
  private long mAnchorUin;
  private long mRoomId;
  /**
   * 用给FloatWindow的事件派发
   */
  private Eventor mEventor = new Eventor();
  /**
   * 用来区分是否打开了小窗口
   */
  private boolean mOpenedWindow = false;
  /**
   * Set by setWindowCloseByUser; blocks showFloatWindowInternal and showFloatWindowIfNeed until
   * resetState clears it.
   */
  private boolean mCloseByUser = false;
  /**
   * Obtained in onCreate, so requesting or abandoning audio focus needs onCreate to have run
   * first.
   */
  private AudioManager mAudioManager;
  /**
   * Turns both gain kinds into MediaCtrlEvent(2) and both loss kinds into MediaCtrlEvent(1); any
   * other change, such as a duckable loss, is ignored, as is any change while no window is open or
   * the window is hidden.
   */
  private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener =
      new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
          if (!mOpenedWindow) {//判断有无打开小窗口
            return;
          }
          if (isWindowShown()) {
            switch (focusChange) {
              case AudioManager.AUDIOFOCUS_GAIN: {
                EventCenter.post(new MediaCtrlEvent(2));
                break;
              }
              case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT: {
                EventCenter.post(new MediaCtrlEvent(2));
                break;
              }
              case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                EventCenter.post(new MediaCtrlEvent(1));
                break;
              }
              case AudioManager.AUDIOFOCUS_LOSS: {
                EventCenter.post(new MediaCtrlEvent(1));
                break;
              }
              default: {
                break;
              }
            }
          }
        }
      };

  /**
   * Returns the instance registered with AppRuntime rather than creating one.
   */
  public static FloatWindowComponent getInstance() {
    return AppRuntime.getComponent(FloatWindowComponent.class);
  }

  /**
   * 有悬浮窗权限且未被用户关闭时显示小窗口
   */
  private void showFloatWindowIfNeed() {
    LogUtil.e(TAG, "showFloatWindowIfNeed----mCloseByUser = "
        + mCloseByUser);
    // API 23 and above use hasPermission, API 19 to 22 use checkOp, and older versions skip the
    // check; the same test guards showFloatWindow and doAfterShowFloatWindow.
    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !FloatWindowUtils.hasPermission()) ||
        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT
            < Build.VERSION_CODES.M &&
            !FloatWindowUtils.checkOp())) {
      LogUtil.e(TAG, "showFloatWindowIfNeed----and No Permission, will return");
      return;
    }
    if (!mCloseByUser && !isWindowShown()) {
      // Focus is requested 200 ms later, keyed by this, so a dismiss within that time cancels the
      // request.
      requestAudioFocus();
      IFloatWindow floatWindow = FloatWindow.get();
      // A null window means dismiss destroyed it, so it is rebuilt in full; otherwise the hidden
      // window is shown again and playback resumes.
      if (floatWindow == null) {
        showFloatWindowInternal();
      } else {
        floatWindow.show();
        LivePlayerCenter center = AppRuntime.getComponent(LivePlayerCenter.class);
        center.resumeVideo();
      }
    }
  }

  private void hideFloatWindowIfNeed() {
    // Hides without destroying, so showFloatWindowIfNeed can later reuse the same window; video is
    // paused only if a window was actually visible.
    if (isWindowShown()) {
      FloatWindow.get().hide();
      LivePlayerCenter center = AppRuntime.getComponent(LivePlayerCenter.class);
      center.pauseVideo();
    }
  }

  @Override
  public void onCreate(Context context) {
    // The stored context is read for the device orientation in showFloatWindowInternal.
    mContext = context;
    mAudioManager = (AudioManager) AppRuntime.getContext().
        getSystemService(Context.AUDIO_SERVICE);
  }

  /**
   * False both when no window exists and when one exists but is hidden.
   */
  private boolean isWindowShown() {
    IFloatWindow floatWindow = FloatWindow.get();
    return floatWindow != null && floatWindow.isShow();
  }

  /**
   * Same flow as doAfterShowFloatWindow, but it keeps the previous source, takes no listener and
   * registers no delayed-show handler.
   */
  public void showFloatWindow() {
    if (!isCurrRoomTypeCanShow()) {
      return;
    }
    // When getShowOpenPermission returns true, the tip dialog is shown and setShowOpenPermission
    // is called immediately afterwards; otherwise permission is checked directly.
    if (FloatWindowUtils.getShowOpenPermission()) {
      //展示前增加权限检查
      Activity activity = AppRuntime.getActivityMgr().getTopActivity();
      // With no top activity, the AV plugin proxy's activity is used instead; if any link in that
      // chain is null, the method returns and shows nothing.
      if (activity == null) {
        if (NowBizPluginProxyManager.getInstance().getNowAVProxy()
            == null) {
          return;
        }
        if (NowBizPluginProxyManager.getInstance().getNowAVProxy()
            .getAvActivityProxy() == null) {
          return;
        }
        activity = NowBizPluginProxyManager.getInstance().getNowAVProxy()
            .getAvActivityProxy().getActivity();
        if (activity == null) {
          return;
        }
      }
      PermissionTipsDialog dialog = new PermissionTipsDialog();
      FragmentManager manager = activity.getFragmentManager();
      dialog.show(manager, "PermissionTipsDialog");
      FloatWindowUtils.setShowOpenPermission();
    } else {
      if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !FloatWindowUtils.hasPermission()) ||
          (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT
              < Build.VERSION_CODES.M &&
              !FloatWindowUtils.checkOp())) {
        // Without permission, any existing window is destroyed and playback paused rather than
        // leaving video running with nothing on screen.
        dismissAndPauseVideo();
      } else {
        showFloatWindowInternal();
      }
    }
  }

  /**
   * The listener is called once: directly on the rejected-room and direct-permission paths, or by
   * the dialog when it is dismissed. If no activity can be found for the dialog, the method
   * returns without calling it.
   */
  public void doAfterShowFloatWindow(FloatWindowShowListener listener, int from) {
    LogUtil.i(TAG, "doAfterShowFloatWindow");
    if (!isCurrRoomTypeCanShow()) {
      if (listener != null) {
        listener.afterShow();
      }
      return;
    }
    mSource = from;
    // For example, from = SRC_WEB (3) sets mShowInNow to true, so NowFloatWindowLifeCycle is
    // installed later; from = SRC_NORMAL_USER_INFO_DIALOG (2) installs NearbyFloatWindowLifeCycle.
    if (mSource == SRC_ANCHOR_USER_INFO_DIALOG || mSource == SRC_NORMAL_USER_INFO_DIALOG) {
      mShowInNow = false;
    } else {
      mShowInNow = true;
    }
    boolean isShowOpenPermisson = FloatWindowUtils.getShowOpenPermission();
    LogUtil.e(TAG, "FloatWindowComponent----doAfterShowFloatWindow"
        + ", mShowInNow = " + mShowInNow
        + ", isShowOpenPermisson = " + isShowOpenPermisson);
    if (isShowOpenPermisson) {
      //展示前增加权限检查
      Activity activity = AppRuntime.getActivityMgr().getTopActivity();
      if (activity == null) {
        if (NowBizPluginProxyManager.getInstance().getNowAVProxy()
            == null) {
          return;
        }
        if (NowBizPluginProxyManager.getInstance().getNowAVProxy()
            .getAvActivityProxy() == null) {
          return;
        }
        activity = NowBizPluginProxyManager.getInstance().getNowAVProxy()
            .getAvActivityProxy().getActivity();
        if (activity == null) {
          return;
        }
      }
      PermissionTipsDialog dialog = new PermissionTipsDialog();
      dialog.setFloatWindowShowListener(listener);
      FragmentManager manager = activity.getFragmentManager();
      dialog.show(manager, "PermissionTipsDialog");
      FloatWindowUtils.setShowOpenPermission();

      // Registers the delayed-show handler that PermissionTipsDialog triggers through
      // DelayShowFloatWindowEvent; it is a no-op except on one device model.
      addDelayShowEvent();
    } else {
      if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !FloatWindowUtils.hasPermission()) ||
          (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT
              < Build.VERSION_CODES.M &&
              !FloatWindowUtils.checkOp())) {
        LogUtil.e(TAG, "FloatWindowComponent----doAfterShowFloatWindow, No Permission, will " +
            "Dismiss");
        dismissAndPauseVideo();
      } else {
        LogUtil.e(TAG, "FloatWindowComponent----doAfterShowFloatWindow, Has Permission, will Show");
        showFloatWindowInternal();
      }
      if (listener != null) {
        listener.afterShow();
      }
    }
  }

  /**
   * Asks for permanent focus on the music stream; the listener above then receives focus changes.
   */
  private void requestAudioFocus() {
    //延迟200ms后再请求音频焦点
    ThreadCenter.postDelayedUITask(this, new Runnable() {
      @Override
      public void run() {
        mAudioManager.requestAudioFocus(mAudioFocusChangeListener,
            // Use the music stream.
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN);
      }
    }, 200);
  }

  private void abandonAudioFocus() {
    mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
  }

  /**
   * Requires getRoomStatus() to equal 2, a non-null room context and one of the two normal room
   * types; any other combination is logged and rejected.
   */
  private boolean isCurrRoomTypeCanShow() {
    RoomContext rc = AppRuntime.getComponent(RoomCenter.class).getRoomContext();
    int status = AppRuntime.getComponent(RoomCenter.class).getRoomStatus();
    boolean isStatusMatched = (status == 2);
    if (isStatusMatched && rc != null &&
        (rc.mRoomType == RoomContext.ROOM_TYPE_NORMAL ||
            rc.mRoomType == RoomContext.ROOM_TYPE_NORMAL_ROOM)) {
      return true;
    }
    LogUtil.i(TAG, "not permit to show float window");
    return false;
  }

  /**
   * Public because PermissionTipsDialog calls it once permission is granted. It assumes RoomCenter
   * has a room context and reads it without a null check.
   */
  public void showFloatWindowInternal() {
    LogUtil.i(TAG, "showFloatWindowInternal");
    if (mCloseByUser) {
      LogUtil.e(TAG, "FloatWindowComponent----showFloatWindowInternal---closed by User");
      return;
    }
    // The flag is set before the early return below, so a call that finds an existing window still
    // marks the window as opened.
    mOpenedWindow = true;
    obtainRoomData();
    FloatPlayerView floatPlayerView;
    boolean isLandScapeStream =
        AppRuntime.getComponent(RoomCenter.class).getRoomContext().isLandScapeStream;
    Bundle bundle = AppRuntime.getComponent(LivePlayerCenter.class).getVideoSize();
    int video_width = bundle.getInt("video_width");
    int video_height = bundle.getInt("video_height");
    boolean isLandscap = (mContext.getResources().getConfiguration().orientation
        == Configuration.ORIENTATION_LANDSCAPE);
    // Stream sizing applies only to landscape streams with a known width; this also keeps the
    // aspect ratio division away from a zero divisor.
    if (isLandScapeStream && video_width > 0) {
      if (isLandscap) {
        videoWidth = DeviceManager.getScreenHeight(AppRuntime.getContext()) / 2;
        // Keeps the stream's aspect ratio. For example, a 1280x720 stream with a screen width of
        // 1080 gives 540 x 303. A missing video_width reads as 0, and such a stream takes the
        // screen-based sizing below.
        videoHeight = (int) ((double) video_height / video_width * videoWidth);
      } else {
        videoWidth = DeviceManager.getScreenWidth(AppRuntime.getContext()) / 2;
        videoHeight = (int) ((double) video_height / video_width * videoWidth);
      }
    } else {
      // Integer division comes first; for example, a 1080x1920 screen gives 154*2 = 308 by 274*2 =
      // 548.
      videoWidth = DeviceManager.getScreenWidth(AppRuntime.getContext()) / 7 * 2;
      videoHeight = DeviceManager.getScreenHeight(AppRuntime.getContext()) / 7 * 2;
    }
    LogUtil.e(TAG, "FloatWindowComponent----showFloatWindowInternal----"
        + "videoWidth = " + videoWidth + ", videoHeight = " + videoHeight
        + ", floatwindow = " + FloatWindow.get());
    // An existing window is left untouched: the sizes just computed are not applied, and no
    // handlers are registered again.
    if (FloatWindow.get() != null) {
      return;
    }
    // 小窗口弹出时通知自动播放控制
    ExtensionCenter.callExtension("auto_play_control", null);

    floatPlayerView = new FloatPlayerView(AppRuntime.getContext());

    this.floatPlayerView = floatPlayerView;
    try {
      // Landscape uses screen height for X and screen width for Y, the reverse of the portrait
      // branch. In portrait with a 548 px tall window, a 60 px status bar and 49 dp as 147 px, Y
      // is 1920 - 548 - 60 - 147 - 20 = 1145.
      if (isLandscap) {
        FloatWindow.with(AppRuntime.getContext())
            .setView(floatPlayerView)
            .setWidth(videoWidth)                               //设置控件宽高
            .setHeight(videoHeight)
            .setX(DeviceManager.getScreenHeight(AppRuntime.getContext()))                   //设置控件初始位置
            .setY(DeviceManager.getScreenWidth(AppRuntime.getContext())
                - videoHeight - DeviceManager.getStatusBarHeight(AppRuntime.getContext())
                - DeviceManager.dip2px(49) - 20)
            .build();
      } else {
        FloatWindow.with(AppRuntime.getContext())
            .setView(floatPlayerView)
            .setWidth(videoWidth)                               //设置控件宽高
            .setHeight(videoHeight)
            .setX(DeviceManager.getScreenWidth(AppRuntime.getContext()))                   //设置控件初始位置
            .setY(DeviceManager.getScreenHeight(AppRuntime.getContext())
                - videoHeight - DeviceManager.getStatusBarHeight(AppRuntime.getContext())
                - DeviceManager.dip2px(49) - 20)
            .build();
      }
    } catch (Exception e) {
      LogUtil.printStackTrace(TAG, e);
    }
    LivePlayerCenter center = AppRuntime.getComponent(LivePlayerCenter.class);
    center.resumeVideo();
    //show after 200ms
    ThreadCenter.postDelayedUITask(this, new Runnable() {
      @Override
      public void run() {
        FloatWindow.get().show();
        new ReportTask()
            .setModule("mini_window")
            .setAction("mini_exp")
            .res1(mSource + "")
            .addKeyValue("anchor", mAnchorUin + "")
            .addKeyValue("roomid", mRoomId + "")
            .send();
      }
    }, 200);
    registerEventAndLifeCycle();
  }

  /**
   * Each call adds another show-event handler to mEventor; only removeAll in
   * unregisterEventAndLifeCycle or in the delayed-show path removes them.
   */
  private void registerEventAndLifeCycle() {
    LogUtil.e(TAG, "registerEventAndLifeCycle----");
    mEventor.addOnEvent(new OnEvent<FloatWindowShowEvent>() {
      @Override
      public void onRecv(FloatWindowShowEvent event) {
        LogUtil.e(TAG, "registerEventAndLifeCycle----Recv Show Event, isShow = " + event.isShow
            + ", mOpenedWindow = " + mOpenedWindow);
        // Events that arrive before any window has been opened, or after resetState, are ignored.
        if (!mOpenedWindow) {//判断有无打开小窗口
          return;
        }
        if (event.isShow) {
          showFloatWindowIfNeed();
        } else {
          hideFloatWindowIfNeed();
        }
      }
    });
    if (interceptor != null) {
      interceptor.uninit();
    }
    if (mShowInNow) {
      interceptor = new NowFloatWindowLifeCycle(AppRuntime.getContext());
    } else {
      interceptor = new NearbyFloatWindowLifeCycle(AppRuntime.getContext());
    }
    interceptor.init();
  }

  /**
   * The handler waits 1000 ms after DelayShowFloatWindowEvent before acting, and it is registered
   * only for one HUAWEI model on API 27.
   */
  private void addDelayShowEvent() {
    LogUtil.e(TAG, "addDelayShowEvent----");
    //如果是华为8.1系统, 开了权限需要1秒后再显示小窗口
    if ("HUAWEI".equals(Build.BRAND)
        && "CLT-AL01".equals(Build.MODEL)
        && Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
      mEventor.addOnEvent(new OnEvent<DelayShowFloatWindowEvent>() {
        @Override
        public void onRecv(DelayShowFloatWindowEvent event) {
          ThreadCenter.postDelayedUITask(FloatWindowComponent.this, new Runnable() {
            @Override
            public void run() {
              LogUtil.e(TAG, "addDelayShowEvent----Recv Event, isOpenedWindow = " + mOpenedWindow);
              if (!mOpenedWindow) {//判断有无打开小窗口
                return;
              }
              // Without permission, the open state is cleared, the window destroyed and every
              // handler removed, including the show-event handler, so later show or hide events do
              // nothing until a window is built again.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                  && !FloatWindowUtils.hasPermission()) {
                LogUtil.e(TAG, "addDelayShowEvent----and No Permission, will return");
                mOpenedWindow = false;
                dismissAndPauseVideo();
                mEventor.removeAll();
                return;
              }
              showFloatWindowIfNeed();
            }
          }, 1000);
        }
      });
    }

  }

  private void unregisterEventAndLifeCycle() {
    mEventor.removeAll();
    if (interceptor != null) {
      interceptor.uninit();
      interceptor = null;
    }
  }

  /**
   * Unlike destroy, this also clears both flags, drops handlers and lifecycle, and gives up audio
   * focus.
   */
  @Override
  public void onDestroy() {
    dismiss();
    resetState();
  }

  /**
   * Only tears down the window; mOpenedWindow, mCloseByUser, handlers and audio focus stay as they
   * are.
   */
  public void destroy() {
    dismiss();
  }

  public void dismiss() {
    // Cancels pending delayed tasks keyed by this (show, audio focus, delayed show) before
    // destroying the window, so none of them runs against a missing window.
    ThreadCenter.clear(this);
    AppRuntime.getComponent(RoomCenter.class).setPopWindowSwitchNormal();
    // After this, FloatWindow.get() no longer returns the old window, so the next show builds a
    // new one.
    FloatWindow.destroy();
  }

  public void dismissAndPauseVideo() {
    dismiss();
    LivePlayerCenter center = AppRuntime.getComponent(LivePlayerCenter.class);
    center.pauseVideo();
  }

  public boolean isOpenedWindow() {
    return mOpenedWindow;
  }

  /**
   * Used by PermissionTipsDialog so that the delayed-show handler passes its mOpenedWindow check
   * before any window has been built.
   */
  public void setOpenedWindow() {
    mOpenedWindow = true;
  }

  public void resetState() {
    mOpenedWindow = false;
    mCloseByUser = false;
    unregisterEventAndLifeCycle();
    abandonAudioFocus();
  }

  public void setWindowCloseByUser() {
    mCloseByUser = true;
  }

  /**
   * With no room context, the previous anchor and room values are kept and reported again.
   */
  private void obtainRoomData() {
    if (AppRuntime.getComponent(RoomCenter.class).getRoomContext() != null) {
      mAnchorUin = AppRuntime.getComponent(RoomCenter.class).getRoomContext().getAnchorUin();
      mRoomId = AppRuntime.getComponent(RoomCenter.class).getRoomContext().getMainRoomId();
    }
  }

  /**
   * Returns the int source widened to long.
   */
  public long getSource() {
    return mSource;
  }

  public long getAnchorUin() {
    return mAnchorUin;
  }

  public long getRoomId() {
    return mRoomId;
  }

  /**
   * Handled only after a window has been opened: true reshows the window through
   * showFloatWindowIfNeed, false hides it and pauses video.
   */
  public static class FloatWindowShowEvent {

    //是否展示小窗口
    public boolean isShow;

    public FloatWindowShowEvent(boolean isShow) {
      this.isShow = isShow;
    }
  }

  /**
   * 华为8.1上开了权限后延迟1秒再显示小窗口的事件
   */
  public static class DelayShowFloatWindowEvent {

  }

  /**
   * Called once per doAfterShowFloatWindow request, either directly or when the permission dialog
   * is dismissed.
   */
  public interface FloatWindowShowListener {
    void afterShow();
  }

}
