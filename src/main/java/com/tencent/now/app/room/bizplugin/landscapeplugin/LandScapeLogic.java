/*
 * Switches a live room between portrait and landscape viewing, but only for streams the
 * RoomContext marks as landscape. init finds the views, wires the exit button, picks an RTMP
 * controller and then calls initLandScape, which registers event handlers and the full-screen
 * button that asks the activity for landscape. The resulting orientation change comes back through
 * onLandScape, which fixes notch layouts, records the state in RoomContext and calls
 * setOrientation to notify the OnLogicNotifer. In landscape, player touches and system UI
 * visibility changes call showLandScapeWidghet to show or hide the bars and controls. The shared
 * flags mLandScape, mNeedActive and mSystemBussnis decide when the system UI listener reacts.
 */
package com.tencent.now.app.room.bizplugin.landscapeplugin;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.common.utils.LayoutParamsHelper;
import com.tencent.mediasdk.common.AVMediaFoundation;
import com.tencent.mediasdk.interfaces.IRtmpController;
import com.tencent.mediasdk.interfaces.IVideoReceiver;
import com.tencent.mediasdk.common.AVConfig;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.NotchUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.room.bizplugin.landscapeplugin.fullscreen.FullScreenButton;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.room.helper.RoomNotchHelper;
import com.tencent.now.app.videoroom.logic.InputBarDisplayEvent;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.roomguide.GuideManager;
import com.tencent.now.framework.network.NetworkChangeEvent;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

/**
 * 横竖屏切换逻辑
 */
public class LandScapeLogic extends BaseRoomLogic implements ThreadCenter.HandlerKeyable {
  /**
   * Set by onActivityPause, by onPlayerOver in landscape and by closeRoomInLandScape; the system
   * UI listener consumes it once and resets it, so exactly one visibility change is skipped.
   */
  private boolean mSystemBussnis;//为true时忽略下一次系统UI可见性变化
  /**
   * Within this class it becomes true only in initLandScapeByRoomContext; while it is false,
   * initLandScape returns at once.
   */
  public boolean mUseOrientation;
  private OnLogicNotifer mNotifer;
  /**
   * Cleared by onPlayerTouched and set again by mLandScapeAnimation; while false, the system UI
   * listener ignores every visibility change.
   */
  private boolean mNeedActive = true;//是否需要当下次点击播放器的时候激活横屏层
  private ImageView mExitLandScape;
  private Button mSwitchStreamBtn;//切换回高流按钮
  private View topControlView;
  private int mScreenHeight = 0;
  private int mRootViewHeight = 0;
  /**
   * Updated in onLandScape and read by onBackPressed to decide whether back rotates to portrait.
   */
  private boolean mIsLandscape = false;
  /**
   * 设置横竖屏通知器
   */
  public void setLogicNotifer(OnLogicNotifer orientationChangeNotifer){
    // May stay null; every caller of mNotifer null-checks it first.
    mNotifer = orientationChangeNotifer;
  }

  @Override
  public void init(Context context, RoomContext roomContext) {
    // Views are looked up before the exit click listener and before initLandScapeByRoomContext,
    // because initLandScape uses mDecorView and mInputBar. mExitLandScape gets its listener
    // without a null check, so the layout must contain it.
    super.init(context, roomContext);
    mBottomOperBar = getViewById(R.id.bottom_operate_bar);
    mInputBar = getViewById(R.id.rl_bottom_input_block);
    mDecorView = getActivity().getWindow().getDecorView();
    mExitLandScape = (ImageView)getViewById(R.id.exit_landscape);
    mSwitchStreamBtn = (Button)getViewById(R.id.switch_landscape_stream_btn);
    danmuParentView = getViewById(R.id.danmaku_parent);
    topControlView = getViewById(R.id.ll_top);
    mExitLandScape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnToPortrit();
            }
    });
    initRtmpController();
    initLandScapeByRoomContext();
  }

  /**
   * Returns early once mHasInitLandScape is set, so calling it again after a successful init does
   * nothing.
   */
  private void initLandScapeByRoomContext() {
    // 横竖屏直播源信息从RoomContext获取
    if (mHasInitLandScape) return;
    if (mRoomContext.isLandScapeStream) {
      // Copies the stream size into this logic's own fields, which reSetLandScapeWidgetPosition
      // uses.
      mVideoHeight = mRoomContext.mVideoHeight;
      mVideoWidth = mRoomContext.mVideoWidth;
      mUseOrientation = true;
      initLandScape();
    }
  }

  @Override
  public void onActivityPause() {
    super.onActivityPause();
    // The window's UI visibility can change while the activity pauses and resumes; the flag makes
    // the listener skip the next such change.
    mSystemBussnis = true;
  }

  public void initLandScape() {
    // There are three guards: orientation support must be on, mhadInitLandScape blocks re-entry
    // from the start of the run, and mHasInitLandScape is set only after every listener is
    // attached.
    if (!mUseOrientation || mhadInitLandScape || mHasInitLandScape) {
      return;
    }
    LogUtil.i(TAG, "initLandScape() mUseOrientation is: " + mUseOrientation
      + " mhadInitLandScape is: " + mhadInitLandScape + " mHasInitLandScape is: " + mHasInitLandScape);
    mhadInitLandScape = true;
    // Attached before any rotation happens, so visibility changes are seen once landscape begins.
    mDecorView.setOnSystemUiVisibilityChangeListener(mSystemVisibilityChangeListener);
    mFullScreenButton = (FullScreenButton) getViewById(R.id.live_full_screen);
    relayoutFullScreenButton();
    // When the input bar shows, the full-screen button is hidden. When it hides, the button comes
    // back and is laid out again, but only outside landscape.
    mEventor.addOnEvent(new OnEvent<InputBarDisplayEvent>() {
      @Override
      public void onRecv(InputBarDisplayEvent event) {
        if (event.isShowInputBar) {
          if (mFullScreenButton != null && mFullScreenButton.getVisibility() == View.VISIBLE) {
            mFullScreenButton.setVisibility(View.GONE);
          }
        } else {
          if (mRoomContext == null) return;
          if (mFullScreenButton != null && mhadInitLandScape
              && mRoomContext != null && !mRoomContext.mIsLandscape) {
            LogUtil.i(TAG, "mFullScreenButton.setVisibility(VISIBLE); in eventor");
            mFullScreenButton.setVisibility(View.VISIBLE);
            relayoutFullScreenButton();
            mFullScreenButton.requestLayout();
          }
        }
      }
    }).addOnEvent(new OnEvent<NetworkChangeEvent>() {
      // A closed network in landscape only shows a toast; the room stays open until the user taps
      // exit, and turnToPortrit then closes it.
      @Override
      public void onRecv(NetworkChangeEvent event) {
        //网络变化，只处理网络不可用的情况
        if (mRoomContext != null && mRoomContext.mIsLandscape
            && event != null && event.closed) {
          UIUtil.showToast("网络不可用，请检查你的网络设置", true, Toast.LENGTH_SHORT);
          LogUtil.e(TAG, "close network!");
        }
      }
    });
    mFullScreenButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The click is reported before the guards, so a click ignored because of a missing context
        // or a shown guide scene is still counted.
        new ReportTask()
            .setModule("full_screen")
            .setAction("click")
            .send();
        if (getActivityContext() == null || GuideManager.getGuideManager().isSecondSceneShown()) {
          return;
        }

        // With a network, the keyboard and chat input are hidden before the landscape request. The
        // actual layout change arrives later through onLandScape.
        if (BasicUtils.isNetworkAvailable(getActivityContext())) {
          InputMethodManager imm = (InputMethodManager) getActivityContext()
              .getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(mInputBar.getWindowToken(), 0);
          if (getViewById(R.id.et_chat_input).getVisibility() == View.VISIBLE) {
            getViewById(R.id.et_chat_input).setVisibility(View.GONE);
          }
          getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
          UIUtil.showToast("网络异常，无法观看", true, Toast.LENGTH_SHORT);
        }
      }
    });
    mHasInitLandScape = true;
  }

  /**
   * 初始化图像控制器
   */
  private void initRtmpController() {
    // Applies only for SDK type 2 when AVConfig.isAVPkgPE() is false. The receiver is kept only if
    // it implements IRtmpController.
    if (mRoomContext != null && mRoomContext.mRoomContextNew != null
        && mRoomContext.mRoomContextNew.mAVInfo != null && mRoomContext.mRoomContextNew.mAVInfo.mSdkType
        == 2) {
      if (!AVConfig.isAVPkgPE()) {
        IVideoReceiver videoReceiver = null;
        if (AVMediaFoundation.instance(mRoomContext.mRoomContextNew.mAVInfo.mSdkType).
            getRecieve() != null) {
          videoReceiver = AVMediaFoundation.instance(mRoomContext.mRoomContextNew.mAVInfo.mSdkType).
              getRecieve().getVideoReceiver();
        }
        if (videoReceiver != null && videoReceiver instanceof IRtmpController) {
          mRtmpController = (IRtmpController) videoReceiver;
          LogUtil.i(TAG, "rtmp player init level is " + mRtmpController.getUrlLevel());
        }
      }
    }
  }

  /**
   * Puts the button above the bottom edge of the video inside the player view. Example: a player
   * 1080 wide and 1500 tall with a 1280x720 video gives a height of 1080*720/1280=607 and
   * ntop=(1500-607)*2/3=595. So topMargin=1500-595-dp2px(30)-margin.
   */
  private void relayoutFullScreenButton() {
    int videoplayerViewHeight = getViewById(R.id.fl_video_player_new).getHeight();
    int videoplayerViewWidth  = getViewById(R.id.fl_video_player_new).getWidth();
    // Skipped while the player has not been measured or the video width is 0, which also avoids
    // dividing by zero. It reads the RoomContext size, not mVideoWidth.
    if (mRoomContext.mVideoWidth != 0 && videoplayerViewHeight != 0 && videoplayerViewWidth != 0) {
      int margin = DeviceManager.dip2px(getActivityContext(), 6);
      int height = videoplayerViewWidth * mRoomContext.mVideoHeight / mRoomContext.mVideoWidth;// 高
      int ntop = (videoplayerViewHeight - height) * 2/3;

      ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)mFullScreenButton.getLayoutParams();
      layoutParams.rightMargin = margin;
      LogUtil.i(TAG, "landscape ntop is: " + ntop);
      layoutParams.topMargin = videoplayerViewHeight - ntop - dp2px(30) - margin;
      mFullScreenButton.setLayoutParams(layoutParams);
      LogUtil.i(TAG, "mFullScreenButton.setVisibility(VISIBLE); in relayoutFullScreenButton");
      mFullScreenButton.setVisibility(View.VISIBLE);
    }
  }

  public void setOrientation(boolean isLandScape){
    // 仅横屏直播源处理
    if (!mRoomContext.isLandScapeStream) return;

    LogUtil.i(TAG, "setOrientation " + "isLandScape: " + isLandScape);
    mLandScape = isLandScape;
    if (isLandScape){

        if (mFullScreenButton != null) mFullScreenButton.setVisibility(View.GONE);
        if (mNotifer != null) mNotifer.onScreenPortrait2Landscape();
    } else {
        if (mNotifer != null) {
            mNotifer.onScreenLandscape2Portrait();
        }

        if (mFullScreenButton != null) {
            LogUtil.i(TAG,"mFullScreenButton.setVisibility(VISIBLE); in setOrientation, isLandScape: " + isLandScape);
            mFullScreenButton.setVisibility(View.VISIBLE);
        }

        // Back in portrait, the exit button is hidden, the bottom bar is restored and the
        // pending-rotation flag is cleared.
        mExitLandScape.setVisibility(View.GONE);
        if (mBottomOperBar != null && mBottomOperBar.getVisibility() != View.VISIBLE) mBottomOperBar.setVisibility(View.VISIBLE);
        mIsRotateToPortrit = false;
    }

  }

  /**
   * 横屏时通知根布局重新布局
   */
  public void dynamicChangeRootViewLayout(boolean isLandscape) {
    // Only the switch to landscape asks the notifier for a root relayout; portrait does nothing
    // here.
    if (isLandscape && mNotifer != null) {
      mNotifer.onLandScapeGlobalLayout();
    }
  }

  /**
   * Both branches keep the layout flags, so content stays laid out behind the bars and does not
   * jump. Showing sets only those flags; hiding adds FULLSCREEN, plus HIDE_NAVIGATION when
   * hasNavigationBar is true.
   */
  private void showStatusAndNavigationBar(boolean needShow){
      if (mDecorView != null) {
          if (needShow){
              int flag = hasNavigationBar() ? (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
              : (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
              mDecorView.setSystemUiVisibility(flag);
          } else {
              int flag = hasNavigationBar() ? (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                  | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN) :
              (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
              mDecorView.setSystemUiVisibility(flag);
          }
      }
  }

  private void showLandScapeWidghet() {
    // Works only for landscape streams, and only once the exit and switch-stream buttons and a
    // context exist.
    if (mRoomContext == null || !mRoomContext.isLandScapeStream) return;
    LogUtil.i(TAG, "showLandScapeWidghet");
    if (mExitLandScape == null || getActivityContext() == null || mSwitchStreamBtn == null) return;
    Animation anim_in = AnimationUtils.loadAnimation(getActivityContext(), R.anim.lanscape_exit_show);
    Animation anim_out = AnimationUtils.loadAnimation(getActivityContext(), R.anim.landscape_orientation_show);

    // While the input bar is visible, controls are not shown. Instead, any hide run keyed to this
    // logic is cancelled and mLandScapeAnimation is posted 200 ms later, which hides the bars and
    // controls.
    if (mInputBar.getVisibility() == View.VISIBLE){
      ThreadCenter.removeUITask(this, mLandScapeAnimation);
      ThreadCenter.postDefaultUITask(mLandScapeAnimation, 200L);
    } else {
      showStatusAndNavigationBar(true);
      // The repositioning runs only while the screen still reports portrait. It passes the exit
      // button's parent, which falls into the margin-copying branch of
      // reSetLandScapeWidgetPosition.
      if (DeviceManager.isScreenPortrait(getActivityContext())) {
        reSetLandScapeWidgetPosition((View)mExitLandScape.getParent());
      }
      LogUtil.i(TAG, "sdk type is: " + mRoomContext.mRoomContextNew.mAVInfo.mSdkType);
      // In plugin mode the switch-stream button shows for SDK types 1 and 2; otherwise it shows
      // only for type 2. This method never hides it.
      if (AppConfig.isPluginMode()) {
        if (mRoomContext.mRoomContextNew.mAVInfo.mSdkType == 2 || mRoomContext.mRoomContextNew.mAVInfo.mSdkType == 1) {
          mSwitchStreamBtn.setVisibility(View.VISIBLE);
        }
      } else {
        if (mRoomContext.mRoomContextNew.mAVInfo.mSdkType == 2) {
          mSwitchStreamBtn.setVisibility(View.VISIBLE);
        }
      }

      if (mNotifer != null) mNotifer.onShowCtrls(true, false);
    }
  }

  private int getStatusBarHeight() {
    Resources res = getActivity().getResources();
    // Looks the dimension up by name in the "android" package, so its size comes from the system's
    // own resources.
    return res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
  }

  private int getNavigationBarHeight() {
    Resources res = getActivity().getResources();
    return res.getDimensionPixelSize(res.getIdentifier("navigation_bar_height", "dimen", "android"));
  }

  /**
   * 重置横竖屏相关控件的位置
   */
  private void reSetLandScapeWidgetPosition(View view) {
    // Starts from a copy of the view's current params and picks margins by view identity. Display
    // metrics give the screen size in the current orientation.
    DisplayMetrics dm = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    int h = dm.heightPixels;
    int w = dm.widthPixels;

    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
    if (view == mExitLandScape) {
      params.setMargins(DeviceManager.dip2px(getActivityContext(), 10),
          getStatusBarHeight() + DeviceManager.dip2px(getActivityContext(), 10), 0, 0);
    } else if (view == mFullScreenButton) {
      // The full-screen button keeps its margins when the video size is unknown or the computed
      // space below the video is not positive.
      if (mVideoHeight <= 0 || mVideoWidth <= 0) return;
      int videoplayerViewHeight = getViewById(R.id.fl_video_player_new).getHeight();
      int videoplayerViewWidth = getViewById(R.id.fl_video_player_new).getWidth();
      int height = videoplayerViewWidth * mVideoHeight / mVideoWidth;// 高
      int ntop = (videoplayerViewHeight - height) * 2/3;
      if (ntop <= 0) return;
      params.setMargins(w - dp2px(30), h - ntop, 0, 0);
    } else if (view == mSwitchStreamBtn) {
      // A drawable height of 0 means the exit button has not been drawn yet. Then fixed offsets of
      // 66 dp and 72 pixels are used; otherwise the margins follow the exit button's width and
      // drawable height.
      if (mExitLandScape.getDrawable().getBounds().height() == 0){//横屏按钮还没有显示
        params.setMargins(w - getNavigationBarHeight() - DeviceManager.dip2px(mSwitchStreamBtn.getContext(), 66),
            h - getStatusBarHeight() - 72, 0, 0);
      } else {
        params.setMargins(w - getNavigationBarHeight() -
            mExitLandScape.getWidth() - DeviceManager.dip2px(mSwitchStreamBtn.getContext(), 30),
            h - mExitLandScape.getDrawable().getBounds().height() - getStatusBarHeight(), 0, 0);
      }
    } else {
      // Any other view gets its old margins copied, so LayoutParamsHelper reapplies them
      // unchanged.
      if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams ) {
        ViewGroup.MarginLayoutParams oldParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = oldParams.topMargin;
        params.bottomMargin = oldParams.bottomMargin;
        params.leftMargin = oldParams.leftMargin;
        params.rightMargin = oldParams.rightMargin;
      }
    }
    LayoutParamsHelper.setMarginParams(view, params);
  }

  /**
   * 切回竖屏，无网络时关闭直播间
   */
  private void turnToPortrit() {
    // Rotating back needs a network; without one, the room is closed from landscape.
    if (BasicUtils.isNetworkAvailable(getActivityContext())) {
      // The pending hide run is cancelled so it cannot hide the bars after portrait is requested.
      ThreadCenter.removeUITask(this, mLandScapeAnimation);
      LogUtil.i(TAG, "turnToPortrit");
      if (mDecorView != null) {
          mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
      }
      mIsRotateToPortrit = true;
      getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      // 竖屏下软键盘使用adjustResize
      getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      mExitLandScape.setVisibility(View.GONE);
    } else {
      LogUtil.e(TAG, "turnToPortrit no network close room");
      closeRoomInLandScape();
    }
  }

  /**
   * 横屏状态下主动关闭直播间
   */
  private void closeRoomInLandScape(){
    LogUtil.i(TAG, "closeRoomInLandScape");
    // Drops the UI tasks keyed to this logic, shows the bars again and sets the skip flag so that
    // change does not reopen the landscape controls.
    ThreadCenter.clear(this);
    showStatusAndNavigationBar(true);
    mSystemBussnis = true;
    if (mNotifer != null) {
      mNotifer.onCloseRoom();
      // The eventor is torn down only when a notifier exists. onExitRoom null-checks too, so
      // either call can come first.
      if (mEventor != null) {
        mEventor.removeAll();
        mEventor = null;
        LogUtil.i(TAG, "destroy eventor!");
      }
    }
  }

  public void onExitRoom() {
    LogUtil.i(TAG, "onExitRoom");
    // After this, mEventor is null, so initLandScape must not run again.
    if (mEventor != null) {
      mEventor.removeAll();
      mEventor = null;
      LogUtil.i(TAG, "destroy eventor!");
    }
  }

  // 是否有虚拟按键
  private boolean hasNavigationBar(){
    // Assumes a navigation bar when there is no activity or configuration. Otherwise it reports
    // one only when the device has neither a permanent menu key nor a hardware back key.
    if (getActivity() == null || ViewConfiguration.get(getActivity()) == null)
      return true;
    else {
      boolean hasMenuKey = ViewConfiguration.get(getActivity()).hasPermanentMenuKey();
      boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

      return !hasMenuKey && !hasBackKey;
    }

  }

  @Override
  public void onLandScape(boolean isLandscape) {
    if (getActivity() == null) return;
    // State goes into RoomContext before any layout work, so the InputBarDisplayEvent and
    // NetworkChangeEvent handlers see the new orientation.
    mIsLandscape = isLandscape;
    mRoomContext.mIsLandscape = isLandscape;
    if(isLandscape){
      // On notch devices, the danmaku and top controls are pushed down by the status bar height.
      // On OPPO notch devices, the video layout is padded on the left by the same amount.
      if (RoomNotchHelper.needHandleNotch(getActivity())) {
        NotchUtil.adjustActivity(getActivity(),null,false);
        if (danmuParentView != null) {
          FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams)danmuParentView.getLayoutParams();
          // If there are no params yet, full width with wrap-content height is used.
          if (fl == null){  fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); }
          fl.topMargin = NotchUtil.getStatusBarHeight(getActivity());
          danmuParentView.setLayoutParams(fl);
        }

        if (topControlView != null) {
          FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams)topControlView.getLayoutParams();
          if (fl == null) {
            //使用topControlView的默认高40dp
            fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceManager.dip2px(40));
          }
          fl.topMargin = NotchUtil.getStatusBarHeight(getActivity());
          topControlView.setLayoutParams(fl);
        }

        //兼容OPPO默认布局
        View layout = getActivity().findViewById(R.id.live_room_video_layout);
        if (layout != null) {
          if (NotchUtil.oppoNotch()) {
            layout.setPadding(NotchUtil.getStatusBarHeight(getActivity()), 0, 0, 0);
          }
        }
      }
      // In landscape the container stops fitting system windows, so content can extend under the
      // hidden bars.
      getActivity().findViewById(R.id.container).setFitsSystemWindows(false);

      mRoomContext.isLandscapeState = true;
      getViewById(R.id.live_full_screen).setVisibility(View.GONE);
    }else{
      if (RoomNotchHelper.needHandleNotch(getActivity())) {
        // Notch devices keep fitsSystemWindows false in portrait; the others go back to fitting
        // system windows.
        getActivity().findViewById(R.id.container).setFitsSystemWindows(false);
        if( getActivity().findViewById(R.id.top_container) != null){
          FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getActivity().findViewById(R.id.top_container).getLayoutParams();
          // Sets the same params object again, which makes the view request a new layout.
          getActivity().findViewById(R.id.top_container).setLayoutParams(params);
        }
        View layout = getActivity().findViewById(R.id.live_room_video_layout);
        if (layout != null) {
          if (NotchUtil.oppoNotch()) {
            layout.setPadding(0, 0, 0, 0);
          }
        }
      }else{
        getActivity().findViewById(R.id.container).setFitsSystemWindows(true);
      }
      mRoomContext.isLandscapeState = false;
    }
    // The notifier relayout runs before setOrientation, which then switches buttons and flags.
    dynamicChangeRootViewLayout(isLandscape);
    setOrientation(isLandscape);
  }

  @Override
  public boolean onBackPressed() {
    // Back is always consumed, even in portrait. In landscape it rotates to portrait, or closes
    // the room when there is no network.
    if (mIsLandscape) {
      turnToPortrit();
    }
    return true;
  }

  /**
   * 当且仅当用户点击了播放器的时候，显示LandScape的相关控件
   * */
  public void onPlayerTouched(MotionEvent event) {
    // Only ACTION_DOWN in landscape counts. It clears mNeedActive so the system UI listener stays
    // quiet until the hide runnable sets it again.
    if (mLandScape) {
      if (event.getAction() != MotionEvent.ACTION_DOWN) return;
      mNeedActive = false;
      showLandScapeWidghet();
    }
  }

  public void onPlayerOver(MotionEvent event) {
    if (mLandScape) {
      // Marks the next system UI visibility change to be skipped by the listener.
      mSystemBussnis = true;
    }
  }

  /**
   * 竖屏模式下视频模块的横屏真按钮
   */
  private FullScreenButton mFullScreenButton;

  /**
   * 底部操作区域View
   */
  private View mBottomOperBar;

  /**
   * 底部输入区域
   */
  private View mInputBar;

  /**
   * 整个页面视图，用于全屏适配
   */
  View mDecorView;

  /**
   * 弹幕父布局
   */
  private View danmuParentView;

  /**
   * 视频宽高
   */
  public int mVideoWidth;
  public int mVideoHeight;

  /**
   * 非横屏状态下控制横屏按钮是否显示
   */
  public void showLandScapeButton(boolean show) {
    // Does nothing in landscape state, so the button cannot reappear over the landscape view.
    if (mFullScreenButton == null) return;
    LogUtil.i(TAG, " showLandScapeButton " + show + " isLandscapeState " + mRoomContext.isLandscapeState);
    if (!mRoomContext.isLandscapeState) {
      if (show) {
        mFullScreenButton.setVisibility(View.VISIBLE);
      }else{
        mFullScreenButton.setVisibility(View.GONE);
      }
    }
  }
  public interface OnLogicNotifer{
    /**
     * Called with true when landscape controls are shown and with false by the hide runnable; the
     * second argument is always false here.
     */
    public void onShowCtrls(boolean showLandScape, boolean enableScreenMirroring);
    public void onCloseRoom();
    public void onLandScapeGlobalLayout();
    public void onScreenPortrait2Landscape();
    public void onScreenLandscape2Portrait();
  }

  public static final String LANDSCAPE_RESOLUTION_KEY = "landscape_resolution_selected";
  public static final int dp2px(float dp)
  {
    DisplayMetrics metrics = AppRuntime.getContext().getResources().getDisplayMetrics();
    // Rounds to the nearest pixel using the application context's density. Example: 30 dp at
    // density 3.0 gives 30*3+0.5=90.5, cast to 90.
    return (int)(dp * metrics.density + 0.5F);
  }

  /**
   * mLandScape changes only in setOrientation. mIsRotateToPortrit is set by turnToPortrit and
   * cleared by setOrientation(false).
   */
  private boolean mLandScape = false, mIsRotateToPortrit = false;
  /**
   * Public and can be set to null by onExitRoom or closeRoomInLandScape; initLandScape uses it
   * without a check.
   */
  public Eventor mEventor = new Eventor();

  private IRtmpController mRtmpController;
  View.OnSystemUiVisibilityChangeListener mSystemVisibilityChangeListener = new View.OnSystemUiVisibilityChangeListener() {
    @Override
    public void onSystemUiVisibilityChange(int flag) {
      // The skip flag is consumed before mNeedActive is checked, so a pending skip is used up even
      // while controls are active.
      if (!mLandScape) return;
      if (mSystemBussnis) {
        mSystemBussnis = false;
        return;
      }
      if (!mNeedActive) return;
      // Only a flag value of exactly SYSTEM_UI_FLAG_VISIBLE, meaning no flags set, brings the
      // landscape controls back.
      if (flag == View.SYSTEM_UI_FLAG_VISIBLE) {
        LogUtil.i("landscape", "I'm systemVisibilityChange");
        showLandScapeWidghet();
      }
    }
  };
  /**
   * Set when initLandScape starts. The volatile mHasInitLandScape below is set only after all
   * listeners are attached.
   */
  private boolean mhadInitLandScape = false;
  private volatile boolean mHasInitLandScape = false;
  private static boolean switchHighLevel = false;

  private final String TAG = "LandScapeLogic";

  Runnable mLandScapeAnimation = new Runnable() {
    @Override
    public void run() {
      // Hides the status and navigation bars, re-arms the system UI listener through mNeedActive,
      // and tells the notifier to hide the landscape controls.
      if (mExitLandScape == null || getActivityContext() == null || mSwitchStreamBtn == null) return;
      showStatusAndNavigationBar(false);
      mNeedActive = true;
      if (mNotifer != null) mNotifer.onShowCtrls(false, false);
    }
  };
}
