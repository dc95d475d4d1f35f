/*
 * Runs a room's chat input bar: it binds an EditText, a send button, a split view and a background
 * block under a root view, shows and hides the soft keyboard, caps the input length, and passes
 * sent text to a listener. init must run first: it stores the activity and RoomContext, wires the
 * widgets through initWidget, registers a medal listener and requests the current user's medal
 * info with type 6. unInit undoes these steps and cancels delayed tasks keyed to this object.
 * openCtrl and resetCtrl switch the bar on and off. send checks the text before handing it on, and
 * the bar's look changes when the current user ranks in the room's top five.
 */
package com.tencent.now.app.videoroom.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.common_interface.AppParam;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.common.utils.NetworkStatus;
import com.tencent.hy.common.utils.Reachabilility;
import com.tencent.hy.module.liveroom.utils.ChatUtil;
import com.tencent.hy.module.room.Room;
import com.tencent.hy.module.room.RoomUser;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.charge.RechargeHelper;
import com.tencent.now.app.medal.data.MedalInfo;
import com.tencent.now.app.medal.data.MedalInfoMgr;
import com.tencent.now.app.medal.data.MedalItem;
import com.tencent.now.app.misc.LauncherUtil;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.room.events.UserMedalEvent;
import com.tencent.now.app.room.helper.GiftDataProxy;
import com.tencent.now.app.userinfomation.logic.EditorUtil;
import com.tencent.now.app.videoroom.Event.ChatViewClickEvent;
import com.tencent.now.app.videoroom.logic.EditTextUtil;
import com.tencent.now.app.videoroom.logic.InputBarDisplayEvent;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.hummer.SystemFaces;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.RoomReportMgr;
import com.tencent.room.R;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * Implements ThreadCenter.HandlerKeyable so this object can serve as the key when send posts its
 * delayed task and when unInit clears pending tasks.
 */
public class InputChatCtrl implements ThreadCenter.HandlerKeyable {

  /**
   * The limit is checked against EditorUtil.getLength of the text, not String.length, so the unit
   * is whatever that helper counts.
   */
  public static final int MAX_INPUT_LENGTH = 140;
  /**
   * Set true only by showInputBar and false by hideInputBar and resetStatus; hideInputBar returns
   * early when it is already false.
   */
  protected boolean mIsShowInputBar = false;
  protected EditText etChatInput;

  protected View mSplitView;
  protected LinearLayout mBgLL;
  protected Button mSendBtn;

  protected Activity mActivity;

  private View rootView;
  /**
   * Optional callback; every call site checks it for null first.
   */
  protected OnInputChatCtrlNotifer mNotifer;

  protected List<MedalItem> mList;

  RoomContext mRoomContext;

  private int mCurrentType = 0;

  /**
   * Acts only on results that contain the current account's uid and have type 6. The info is
   * stored on the room's own RoomUser and a UserMedalEvent is published; any missing map entry,
   * room or RoomUser ends the callback silently.
   */
  MedalInfoMgr.IMediaInfoListener mMediaInfoListener = new MedalInfoMgr.IMediaInfoListener() {
    @Override
    public void onComplete(Map<Long, MedalInfo> medalInfos, int type) {
      if (medalInfos == null) {
        return;
      }
      if (mRoomContext == null) {
        return;
      }
      if (!medalInfos.containsKey(AppRuntime.getAccount().getUid())) {
        return;
      }
      if (type == 6) {
        MedalInfo info = medalInfos.get(AppRuntime.getAccount().getUid());
        if (info == null) {
          return;
        }
        Room mRoom = mRoomContext.getRoom();
        if (mRoom == null) {
          return;
        }
        RoomUser roomUser = mRoom.mMineRoomeInfo;
        if (roomUser == null) {
          return;
        }
        roomUser.setMedalInfo(info);
        NotificationCenter.defaultCenter().publish(new UserMedalEvent());
      }
    }
  };

  public InputChatCtrl() {
  }

  /**
   * init overwrites this value, so calling this before init has no lasting effect.
   */
  public void setRoomContext(RoomContext context) {
    mRoomContext = context;
  }

  /**
   * Any of the four views may be absent under rootView; the input and the button are null-checked
   * before listeners are attached, but mRoomContext must already be set because isRankTop5 is
   * called on it directly.
   */
  protected void initWidget(View rootView) {
    etChatInput = (EditText) rootView.findViewById(R.id.et_chat_input);
    mBgLL = (LinearLayout) rootView.findViewById(R.id.rl_bottom_input_block);
    mSplitView = rootView.findViewById(R.id.lrbb_split_view);
    mSendBtn = (Button) rootView.findViewById(R.id.btn_send_chat_msg);
    if (etChatInput != null) {
      // Applies the top-five styling up front; showInputBar checks the rank again each time the
      // bar opens.
      if (mRoomContext.isRankTop5(AppRuntime.getAccount().getUid())) {
        showTopFiveInputEffect(true);
      }
      // Returns false so the EditText still handles the touch itself (focus, cursor). Each touch
      // tells the notifier the user entered input mode, posts ChatViewClickEvent, and shows the
      // send button if text is already present.
      etChatInput.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          if (etChatInput == null) {
            return false;
          }
          if (mNotifer != null) {
            mNotifer.onInputMode();
          }
          EventCenter.post(new ChatViewClickEvent());
          if (!TextUtils.isEmpty(etChatInput.getText().toString())) {
            mSendBtn.setVisibility(View.VISIBLE);
          }
          return false;
        }

      });
      etChatInput.addTextChangedListener(new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int position, int oldLen, int newLen) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
        }

        // When the text goes over the limit, it is clipped and written back. That setText fires
        // this watcher again, but the clipped text is within the limit, so the second pass does
        // nothing.
        @Override
        public void afterTextChanged(Editable str) {
          if (etChatInput == null) {
            return;
          }
          if (EditorUtil.getLength(str.toString()) > MAX_INPUT_LENGTH) {
            UIUtil.showToast(
                "\u5c0f\u4e3b\u8bc4\u8bba\u5b57\u6570\u5df2\u8fbe\u4e0a\u9650\uff0c\u8bf7\u7cbe\u7b80", false);
            // The cursor is read before clipping and clamped to the new length. For example,
            // pasting until the cursor sits at 150 and clipping to a 140-character text moves the
            // cursor to 140.
            int cursorPos = Selection.getSelectionEnd(str);
            String text = EditorUtil.clip(str.toString(), 0, MAX_INPUT_LENGTH).toString();
            etChatInput.setText(text);
            Editable e = etChatInput.getText();
            if (cursorPos > e.length()) {
              cursorPos = e.length();
            }
            Selection.setSelection(e, cursorPos);
          }
        }
      });
    }
    if (mSendBtn != null) {
      // All validation happens inside send; the reporting that follows runs whether or not send
      // accepted the text.
      mSendBtn.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          if (mRoomContext == null) {
            return;
          }
          if (etChatInput == null) {
            return;
          }
          final String chatContent = etChatInput.getText().toString();
          send(chatContent);
          // Inside the plugin, the report uses the plugin module name and the launcher source.
          // Otherwise a "message"/"send" report is built with screen orientation (1 portrait, 2
          // otherwise) and the room's explicit uid.
          if (BasicUtils.isRunningPlugin()) {
            ReportTask task = new ReportTask().setModule(BasicUtils.getPluginModule())
                .setAction("message_send")
                .addKeyValue("anchor", mRoomContext.getAnchorUin())
                .addKeyValue("roomid", mRoomContext.getMainRoomId())
                .addKeyValue("source", LauncherUtil.from);
            // Adds res1 and the linked anchor uid only while in a room whose game type is 9001.
            if (AppRuntime.getComponent(RoomReportMgr.class).isInRoom() && AppRuntime
                .getComponent(RoomReportMgr.class).getRoomGameType() == 9001) {
              task.addKeyValue("res1", 1)
                  .addKeyValue("res6", AppRuntime.getComponent(RoomReportMgr.class).getLinkAnchorUid());
            }
            task.send();
          } else {
            // This branch differs from the one below only by adding res2 = 4.
            if (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_KSONG) {
              new ReportTask().setModule("message")
                  .setAction("send")
                  .addKeyValue("anchor", mRoomContext.getAnchorUin())
                  .addKeyValue("roomid", mRoomContext.getMainRoomId())
                  .addKeyValue("obj1", DeviceManager.isScreenPortrait(mSendBtn.getContext()) ? 1 : 2)
                  .addKeyValue("obj8", mRoomContext.getRoom().explicit_uid)
                  .addKeyValue("res2", 4)
                  .addKeyValue("referer_id", mRoomContext.mRoomInitArgs.referer)
                  .send();
            }else {
              new ReportTask().setModule("message")
                  .setAction("send")
                  .addKeyValue("anchor", mRoomContext.getAnchorUin())
                  .addKeyValue("roomid", mRoomContext.getMainRoomId())
                  .addKeyValue("obj1", DeviceManager.isScreenPortrait(mSendBtn.getContext()) ? 1 : 2)
                  .addKeyValue("obj8", mRoomContext.getRoom().explicit_uid)
                  .addKeyValue("referer_id", mRoomContext.mRoomInitArgs.referer)
                  .send();
            }
          }
        }
      });
    }
    // 要预先加载一些表情
    SystemFaces.getAllSystemFaces(1);
  }

  /**
   * rootView is stored before the null check, so unInit later sees null and skips removing the
   * input; on a null root nothing else is set up.
   */
  public void init(View rootView, Activity activity, RoomContext context) {
    this.rootView = rootView;
    if (rootView == null) {
      return;
    }
    mActivity = activity;
    mRoomContext = context;
    initWidget(rootView);
    // The listener is registered before the fetch is requested, so the reply for this request has
    // a listener to reach.
    MedalInfoMgr.getInstance().addListener(mMediaInfoListener);
    MedalInfoMgr.getInstance().fetchMedalInfo(AppRuntime.getAccount()
        .getUid(), 6);
  }

  /**
   * hideInputBar runs first, while mActivity and etChatInput are still set, because it needs both.
   * Then the medal listener is removed, the input is detached from the root, references are
   * dropped, and clear(this) cancels any pending delayed onSendMessage.
   */
  public void unInit() {
    resetCtrl();
    MedalInfoMgr.getInstance().removeListener(mMediaInfoListener);
    if (rootView != null) {
      ((ViewGroup) rootView).removeView(etChatInput);
    }
    mActivity = null;
    mRoomContext = null;
    etChatInput = null;
    ThreadCenter.clear(this);
  }

  public void openCtrl() {
    showInputBar();
  }

  public void resetCtrl() {
    hideInputBar();
  }

  /**
   * Unlike hideInputBar, this leaves the keyboard alone; it resets the flag and focus and
   * announces that the bar is hidden through InputBarDisplayEvent.
   */
  public void resetStatus() {
    if (mActivity == null) {
      return;
    }
    mIsShowInputBar = false;
    etChatInput.clearFocus();
    EventCenter.post(new InputBarDisplayEvent(false));
  }

  public void setNotifer(OnInputChatCtrlNotifer notifer) {
    mNotifer = notifer;
  }

  public void setConfig(GiftDataProxy mGiftDataProxy, RechargeHelper.RechargeInfo rechargeInfo) {
  }

  protected void showInputBar() {
    if (etChatInput == null) {
      return;
    }
    // Restores focusability, because hideInputBar turns focusable-in-touch-mode off.
    etChatInput.setFocusable(true);
    etChatInput.setFocusableInTouchMode(true);

    // Focus is requested in every case except landscape below Lollipop, where the reflection step
    // below is used instead.
    if (!mRoomContext.isLandscapeState || Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      etChatInput.requestFocus();
    }
    etChatInput.setVisibility(View.VISIBLE);
    mIsShowInputBar = true;
    InputMethodManager m = (InputMethodManager) mActivity.getSystemService(
        Context.INPUT_METHOD_SERVICE);

    if (m != null) {
      if (mRoomContext.isLandscapeState && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        // 横屏且低于5.0时，通过反射把输入法的mCurRootView指向当前输入框的根视图
        try {
          Field f = InputMethodManager.class.getDeclaredField("mCurRootView");
          f.setAccessible(true);
          // If the field is missing or inaccessible, the exception is only logged and
          // showSoftInput still runs.
          f.set(m, etChatInput.getRootView());
        } catch (Exception e) {
          LogUtil.printStackTrace(e);
        }
      }
      m.showSoftInput(etChatInput, 0);
    }
    // Re-evaluates the rank on each opening so the styling follows changes since the last time the
    // bar was shown.
    if (this.mRoomContext != null && this.mRoomContext.isRankTop5(AppRuntime.getAccount().getUid())) {
      showTopFiveInputEffect(true);
    } else {
      showTopFiveInputEffect(false);
    }
  }

  public boolean isShowInputBar() {
    return mIsShowInputBar;
  }

  /**
   * Focusable-in-touch-mode is turned off even when the bar was not shown; after that, a call with
   * no activity or an already hidden bar does nothing more.
   */
  protected void hideInputBar() {
    if (etChatInput != null) {
      etChatInput.setFocusableInTouchMode(false);
    }
    if (mActivity == null || !mIsShowInputBar) {
      return;
    }
    mIsShowInputBar = false;
    InputMethodManager m = (InputMethodManager) mActivity.getSystemService(
        Context.INPUT_METHOD_SERVICE);
    // The keyboard is hidden using the window token of whichever view currently has focus; if
    // nothing is focused, this step and the reflection reset are skipped.
    if (m != null && mActivity != null && mActivity.getCurrentFocus() != null) {
      m.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);

      if (mRoomContext.isLandscapeState && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        // 横屏且低于5.0时，通过反射清空输入法的mCurRootView
        try {
          Field f = InputMethodManager.class.getDeclaredField("mCurRootView");
          f.setAccessible(true);
          f.set(m, null);
        } catch (Exception e) {
          LogUtil.printStackTrace(e);
        }
      }
    }
    etChatInput.clearFocus();
  }

  /**
   * Hides only the keyboard; mIsShowInputBar and the input's focus stay unchanged.
   */
  public void hideKeyboard() {
    if (mActivity == null) {
      return;
    }
    InputMethodManager m = (InputMethodManager) mActivity.getSystemService(
        Context.INPUT_METHOD_SERVICE);

    if (m != null && mActivity != null && mActivity.getCurrentFocus() != null) {
      m.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
    }
  }

  /**
   * Checks run in order: guest login (shows the login prompt and reports a login view), network
   * reachability, empty text, then ChatUtil.checkStateBeforeSend. The first failure returns
   * without clearing the field. Only text that passes every check is cleared, reported and
   * delivered.
   */
  public void send(String str) {
    if (etChatInput == null) {
      return;
    }
    if (AppRuntime.getLoginMgr().isGuestStatus()) {
      NowPluginProxy.notifyNoLogin(2);
      new ReportTask().setModule(AppConfig.getPluginModule())
          .setAction("login_view")
          .obj2(2)
          .addKeyValue("anchor", AppRuntime.getComponent(RoomReportMgr.class).getAnchorUin())
          .addKeyValue("roomid", AppRuntime.getComponent(RoomReportMgr.class).getRoomId())
          .addKeyValue("source", NowPluginProxy.getFromId())
          .addKeyValue("referer_id", NowPluginProxy.getFromId())
          .addKeyValue("userid", AppParam.sGUID)
          .send();
      LogUtil.i("send chat", "Now Plugin send chat onNoLogin.");
      return;
    }

    if (Reachabilility.reachability() == NetworkStatus.NotReachable) {
      UIUtil.showToast(rootView.getContext().getString(R.string.no_network), true, 0);
      return;
    }
    final String text = str;
    if (TextUtils.isEmpty(text)) {
      UIUtil.showToast("\u4e0d\u80fd\u53d1\u9001\u7a7a\u6587\u672c", true, 0);
      return;
    }
    if (!ChatUtil.checkStateBeforeSend(mRoomContext, text)) {
      return;
    }

    // Clears the field right away; the text was already captured in the final local, so the
    // delayed delivery still has it.
    etChatInput.setText(null);

    new ReportTask().setModule(AppConfig.getPluginModule())
        .setAction("room_message")
        .obj1(2)
        .addKeyValue("anchor", AppRuntime.getComponent(RoomReportMgr.class).getAnchorUin())
        .addKeyValue("roomid", AppRuntime.getComponent(RoomReportMgr.class).getRoomId())
        .addKeyValue("source", NowPluginProxy.getFromId())
        .addKeyValue("referer_id", NowPluginProxy.getFromId())
        .addKeyValue("userid", AppParam.sGUID)
        .send();

    // Delivers the text to the notifier 500 ms later, keyed to this object so that unInit can
    // cancel it before it runs.
    ThreadCenter.postDelayedUITask(this, new Runnable() {
      @Override
      public void run() {
        if (mNotifer != null) {
          mNotifer.onSendMessage(text);
        }
      }
    }, 500);

    // 来自看点时，发言后触发关注引导
    if (NowPluginProxy.isFromKanDian()) {
      // Calls the "kandian_follow_guide" extension with the activity, source 109 and a 3000 ms
      // delay.
      ExtensionData data = new ExtensionData();
      data.putObject("activity", mActivity);
      data.putInt("source", 109);
      data.putLong("delayTime", 3000L);
      ExtensionCenter.callExtension("kandian_follow_guide", data);
    }
  }

  /**
   * Switches between two fixed styles: the split view's selected state, the block background,
   * cursor colour, hint, and the input and button colours. It dereferences the split view,
   * background block and button, so initWidget must have found them.
   */
  protected void showTopFiveInputEffect(boolean isTopFive) {
    if (isTopFive) {
      mSplitView.setSelected(true);
      mBgLL.setBackgroundResource(R.drawable.live_room_privilege_input_ctrl_bg);
      EditTextUtil.setCursorColor(etChatInput,
          AppRuntime.getContext().getResources().getColor(
              R.color.input_bar_send_btn_top_five_bg));
      etChatInput.setHint(R.string.privilege_hint);
      etChatInput.setBackgroundColor(AppRuntime.getContext().getResources()
          .getColor(R.color.privilege_little_yellow));
      mSendBtn.setBackgroundColor(AppRuntime.getContext().getResources()
          .getColor(R.color.privilege_little_yellow));
      mSendBtn.setTextColor(AppRuntime.getContext().getResources()
          .getColor(R.color.input_bar_send_btn_top_five_bg));
    } else {
      mSplitView.setSelected(false);
      mBgLL.setBackgroundResource(R.drawable.live_room_input_ctrl_bg);
      EditTextUtil.setCursorColor(etChatInput,
          AppRuntime.getContext().getResources().getColor(R.color.common_green));
      etChatInput.setHint(R.string.hint_input_et_normal_text);
      etChatInput.setBackgroundColor(0xFFFFFFFF);
      mSendBtn.setTextColor(AppRuntime.getContext().getResources()
          .getColor(R.color.common_green));
      mSendBtn.setBackgroundColor(0xFFFFFFFF);
    }
  }

  public interface OnInputMethodShower {

    void onInputMethod(boolean show);
  }

  /**
   * onInputMode fires on every touch of the input; onSendMessage receives each text that send
   * accepted, about 500 ms after the field is cleared.
   */
  public interface OnInputChatCtrlNotifer {

    void onInputMode();

    void onSendMessage(String content);
  }
}
