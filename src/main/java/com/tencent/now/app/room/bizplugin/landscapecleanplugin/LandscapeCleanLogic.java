/*
 * Hides and restores the landscape room controls and the system bars. cleanScreen and showScreen
 * toggle the screenClean flag, and each returns early if the screen is already in the requested
 * state. showScreen also schedules a delayed runnable on the control container, which cleanScreen,
 * onKeyboardShow and unInit cancel. The keyboard callbacks hide the side controls and put them
 * back only while the chat input is visible, and the danmaku callback toggles the danmaku
 * container. All views are looked up once in init, and the system-bar flags depend on whether the
 * device seems to have an on-screen navigation bar.
 */
package com.tencent.now.app.room.bizplugin.landscapecleanplugin;

import android.content.Context;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ListView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.R;

/**
 * 横屏画面清理
 */
public class LandscapeCleanLogic extends BaseRoomLogic {
  View allCtrlView;
  ListView chatListView;
  View chatInputView;
  Button hotWordButton;
  View showScreenView;
  View exitLandscapeView;
  View exitRoomView;
  View liveFullScreenView;
  View customGiftShowView;
  View richGiftShowView;
  View anchorInfoCtrl;
  View explicitNowIdView;
  View operActView;
  View resolutionView;
  View danmuController;
  View shareView;
  View hotWordView;
  View danmuParent;
  /**
   * Window decor view used for the system-bar flags; it stays null when init runs without an
   * activity, which makes showStatusAndNavigationBar do nothing.
   */
  private View decorView;
  /**
   * True after cleanScreen and false after showScreen; it guards both, so repeated calls change
   * nothing.
   */
  boolean screenClean = false;
  /**
   * Created lazily on the first showScreen and reused, so removeCallbacks can find the same
   * instance.
   */
  CleanScreenRunnable cleanScreenRunnable;

  @Override
  public void init(Context context, RoomContext roomContext) {
    super.init(context, roomContext);
    if (getActivity() != null) {
      decorView = getActivity().getWindow().getDecorView();
    }
    allCtrlView = getViewById(R.id.all_ctrl_container);
    // The chat list and the hot-word button are looked up inside their containers, so those
    // containers must be found first.
    chatListView = ((ListView)allCtrlView.findViewById(R.id.lv_chat_msg));

    chatInputView = getViewById(R.id.rl_bottom_input_block);
    hotWordButton = ((Button)chatInputView.findViewById(R.id.btn_hot_word));

    showScreenView = getViewById(R.id.show_screen);
    exitLandscapeView = getViewById(R.id.exit_landscape);
    exitRoomView = getViewById(R.id.landscape_exit_room_button);
    liveFullScreenView = getViewById(R.id.live_full_screen);
    customGiftShowView = getViewById(R.id.custom_gift_show_view);
    richGiftShowView = getViewById(R.id.rich_gift_show_view);

    anchorInfoCtrl = getViewById(R.id.anchor_info);
    explicitNowIdView = getViewById(R.id.live_anchorid_view);
    operActView = getViewById(R.id.oper_act_view);
    resolutionView = getViewById(R.id.switch_landscape_stream_btn);
    shareView = getViewById(R.id.btn_share);
    hotWordView = getViewById(R.id.sv_hot_word);
    danmuController = getViewById(R.id.danmaku_controler);
    danmuParent = getViewById(R.id.danmaku_parent);
  }

  @Override
  public void unInit() {
    removeCleanScreenRunnable();
    super.unInit();
  }

  /**
   * 清屏
   */
  public void cleanScreen(boolean hideSystemBar) {
    LogUtil.e("jordan", "cleanScreen", new Object[0]);
    // Cancelling comes before the early return, so a pending post is dropped even when the screen
    // is already clean.
    removeCleanScreenRunnable();

    if (screenClean) {
      return;
    }

    screenClean = true;

    // System bars are hidden only on request; the controls are hidden either way.
    if (hideSystemBar) {
      showStatusAndNavigationBar(false);
    }
    chatListView.setVisibility(View.GONE);
    chatInputView.setVisibility(View.GONE);
    showScreenView.setVisibility(View.GONE);
    exitLandscapeView.setVisibility(View.GONE);
    exitRoomView.setVisibility(View.GONE);

    liveFullScreenView.setVisibility(View.GONE);

    customGiftShowView.setVisibility(View.GONE);

    richGiftShowView.setVisibility(View.GONE);

    anchorInfoCtrl.setVisibility(View.GONE);
    explicitNowIdView.setVisibility(View.GONE);
    operActView.setVisibility(View.GONE);
    resolutionView.setVisibility(View.GONE);
    danmuController.setVisibility(View.GONE);
    shareView.setVisibility(View.GONE);
    hotWordView.setVisibility(View.GONE);

    // Resets the hot-word button label and background along with hiding the hot-word panel.
    hotWordButton.setText("热词");
    hotWordButton.setBackgroundResource(R.drawable.bg_btn_switch_landscape_stream);
  }

  /**
   * 显示画面
   */
  public void showScreen() {
    LogUtil.e("jordan", "showScreen", new Object[0]);
    if (!screenClean) {
      return;
    }
    screenClean = false;
    showStatusAndNavigationBar(true);
    // The chat list stays hidden, and the show-screen, exit-room, full-screen, gift and hot-word
    // views are not restored here.
    chatListView.setVisibility(View.GONE);
    chatInputView.setVisibility(View.VISIBLE);
    exitLandscapeView.setVisibility(View.VISIBLE);

    anchorInfoCtrl.setVisibility(View.VISIBLE);
    explicitNowIdView.setVisibility(View.VISIBLE);
    operActView.setVisibility(View.VISIBLE);
    resolutionView.setVisibility(View.VISIBLE);
    danmuController.setVisibility(View.VISIBLE);
    shareView.setVisibility(View.VISIBLE);

    // Each show restarts the 3-second delayed post.
    addCleanScreenRunnable();
  }

  /**
   * 打开键盘
   */
  public void onKeyboardShow() {
    exitLandscapeView.setVisibility(View.GONE);
    anchorInfoCtrl.setVisibility(View.GONE);
    chatListView.setVisibility(View.GONE);

    explicitNowIdView.setVisibility(View.GONE);
    operActView.setVisibility(View.GONE);
    resolutionView.setVisibility(View.GONE);
    danmuController.setVisibility(View.GONE);
    shareView.setVisibility(View.GONE);

    // Cancels the delayed post while the keyboard is up; onKeyboardHide does not schedule it
    // again.
    removeCleanScreenRunnable();
  }

  public void onKeyboardHide() {
    // chatInputView is GONE only after cleanScreen, so the controls come back only when the screen
    // is not clean; the chat list stays hidden in both cases.
    if (chatInputView.getVisibility() == View.VISIBLE) {
      exitLandscapeView.setVisibility(View.VISIBLE);
      anchorInfoCtrl.setVisibility(View.VISIBLE);
      chatListView.setVisibility(View.GONE);

      explicitNowIdView.setVisibility(View.VISIBLE);
      operActView.setVisibility(View.VISIBLE);
      resolutionView.setVisibility(View.VISIBLE);
      danmuController.setVisibility(View.VISIBLE);
      shareView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 点击弹幕设置，控制弹幕
   */
  public void onDanmakuControllerClick(boolean hideOrShowDanmaku) {
    if (hideOrShowDanmaku) {
      danmuParent.setVisibility(View.VISIBLE);
    } else {

      danmuParent.setVisibility(View.GONE);
    }
  }

  // =========================================== 以下是清屏交互逻辑 ===========================================

  private void addCleanScreenRunnable() {
    if (cleanScreenRunnable == null) {
      cleanScreenRunnable = new CleanScreenRunnable();
    }
    // Removing first keeps at most one pending post, so two showScreen calls within 3000 ms
    // restart the delay instead of queueing two runs.
    allCtrlView.removeCallbacks(cleanScreenRunnable);
    allCtrlView.postDelayed(cleanScreenRunnable, 3000L);
  }

  private void removeCleanScreenRunnable() {
    // Null means showScreen never ran, so nothing can be pending.
    if (cleanScreenRunnable != null) {
      allCtrlView.removeCallbacks(cleanScreenRunnable);
    }
  }

  private class CleanScreenRunnable implements Runnable {
    @Override
    public void run() {
    }
  }

  private void showStatusAndNavigationBar(boolean show) {
    if (decorView != null) {
      int uiOptions;
      // Showing keeps the layout flags so content stays laid out behind the bars, while dropping
      // the hide flags lets the bars reappear.
      if (show) {
        // Shows the system bars by removing all the flags
        // except for the ones that make the content appear under the system bars.
        if (hasNavigationBar()) {
          uiOptions =
              View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View
                  .SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        } else {
          uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        decorView.setSystemUiVisibility(uiOptions);
      } else {
        // Example: with a navigation bar, hiding sets five flags, including HIDE_NAVIGATION and
        // FULLSCREEN; without one, both navigation flags are left out and only three are set.
        if (hasNavigationBar()) {
          uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
              | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
              | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
              // Hide the nav bar and status bar
              | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_FULLSCREEN;
        } else {
          uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
              | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
              | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        decorView.setSystemUiVisibility(uiOptions);
      }
    }
  }

  /**
   * Defaults to true when there is no activity or configuration; otherwise a device with a
   * permanent menu key or a hardware back key counts as having no navigation bar, so the hide path
   * then skips the navigation flags.
   */
  private boolean hasNavigationBar() {
    if (getActivity() != null) {
      ViewConfiguration configuration = null;
      configuration = ViewConfiguration.get(getActivity());
      if (null == configuration) {
        return true;
      }
      boolean hasPermanentMenuKey = configuration.hasPermanentMenuKey();
      boolean deviceHasKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
      return !hasPermanentMenuKey && !deviceHasKey;
    }
    return true;
  }
}
