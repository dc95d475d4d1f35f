/*
 * Landscape form of the chat input control, adding a gift button and a hot-word button to the
 * inherited input and send button. It reuses the superclass setup, then replaces the input's touch
 * listener to send guests to login and to open the bar on touch release. A gift tap opens a gift
 * dialog after a short delay, and the hot-word button switches between the keyboard and hot-word
 * modes, changing its own label and background. Gift and recharge data arrive through setConfig
 * and go to each new gift dialog, and the outer screen hears about taps and dismissal through
 * OnInputChatCtrlLandscapeListener.
 */
package com.tencent.now.app.videoroom.widget;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.tencent.common_interface.AppParam;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.charge.RechargeHelper;
import com.tencent.now.app.room.helper.GiftDataProxy;
import com.tencent.now.app.videoroom.LandSingleLineGiftDialog;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.RoomReportMgr;
import com.tencent.room.R;

public class InputChatCtrlLandscape extends InputChatCtrl {
  private GiftDataProxy mGiftDataProxy;
  private RechargeHelper.RechargeInfo mRechargeInfo;
  private InputChatCtrlLandscape.OnInputChatCtrlLandscapeListener onInputChatCtrlLandscapeListener;
  private Button giftButton;
  private Button hotWordButton;

  /**
   * super.initWidget runs first so the inherited fields are set; a view keeps one touch listener,
   * so the one set here replaces any set on the same input before.
   */
  @Override
  protected void initWidget(View rootView) {
    super.initWidget(rootView);
    if (etChatInput != null) {
      etChatInput.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
          if (etChatInput == null) {
            return false;
          }

          // A guest triggers the login prompt and report once per gesture, on ACTION_UP only;
          // every path returns false so the EditText still receives the touch.
          if (AppRuntime.getLoginMgr().isGuestStatus()) {
            if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
              return false;
            }
            // 通知APP弹出登陆框
            NowPluginProxy.notifyNoLogin(2);
            new ReportTask().setModule(AppConfig.getPluginModule()).setAction("login_view")
                    .obj2(2)
                    .addKeyValue("anchor", AppRuntime.getComponent(RoomReportMgr.class).getAnchorUin())
                    .addKeyValue("roomid", AppRuntime.getComponent(RoomReportMgr.class).getRoomId())
                    .addKeyValue("source", NowPluginProxy.getFromId())
                    .addKeyValue("referer_id", NowPluginProxy.getFromId())
                    .addKeyValue("userid", AppParam.sGUID)
                    .send();
            LogUtil.i("send chat", "Now Plugin send chat onNoLogin.");
            return false;
          }

          if (mNotifer != null) {
            mNotifer.onInputMode();
          }
          // The bar opens only on release, while the notifier hears every touch event of the
          // gesture.
          if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (!TextUtils.isEmpty(etChatInput.getText().toString())) {
              mSendBtn.setVisibility(View.VISIBLE);
            }
            setHotWordButtonBackground(true);
            showInputBar();
          }

          return false;
        }
      });
    }

    // Both buttons are used without a null check, so the layout must contain btn_gift and
    // btn_hot_word.
    giftButton = (Button) rootView.findViewById(R.id.btn_gift);
    giftButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 游客账号禁止送礼
        if (AppRuntime.getLoginMgr().isGuestStatus()) {
          // 通知APP弹出登陆框
          NowPluginProxy.notifyNoLogin(2);
          new ReportTask().setModule(AppConfig.getPluginModule()).setAction("login_view")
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
        new ReportTask().setModule("video_record").setAction("click_user")
                .addKeyValue("obj1", 4).addKeyValue("obj2", 2).send();
        // The keyboard is hidden and the listener told first; the dialog is built 200 ms later on
        // the button's handler, and each tap makes a new dialog that gets the room context and the
        // values from setConfig.
        hideKeyboard();
        if (onInputChatCtrlLandscapeListener != null) {
          onInputChatCtrlLandscapeListener.onGiftButtonClick();
        }
        giftButton.postDelayed(new Runnable() {
          @Override
          public void run() {
            LandSingleLineGiftDialog landSingleLineGiftDialog = LandSingleLineGiftDialog.newInstance();
            landSingleLineGiftDialog.setOnDismissListener(new BaseDialogFragment.OnDismissListener() {
              @Override
              public void onDismiss(DialogInterface dialog) {
                if (onInputChatCtrlLandscapeListener != null) {
                  onInputChatCtrlLandscapeListener.onGiftDialogDismiss();
                }
              }
            });
            landSingleLineGiftDialog.setRoomContext(mRoomContext);
            landSingleLineGiftDialog.setGiftDataProxy(mGiftDataProxy);
            landSingleLineGiftDialog.setRechargeInfo(mRechargeInfo);
            landSingleLineGiftDialog.show(mActivity.getFragmentManager(), "land_gift_dialog");
          }
        }, 200);
      }
    });

    // 热词按钮
    hotWordButton = (Button) rootView.findViewById(R.id.btn_hot_word);
    hotWordButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // With the bar open, the button shows the keyboard icon, closes the bar and tells the
        // listener only 100 ms later; with it closed, it goes back to the text label and tells the
        // listener at once.
        if (isShowInputBar()) {
          setHotWordButtonBackground(false);
          hideInputBar();
          hotWordButton.postDelayed(new Runnable() {
            @Override
            public void run() {
              // 切换到热词界面
              if (onInputChatCtrlLandscapeListener != null) {
                onInputChatCtrlLandscapeListener.onHotWordButtonClick();
              }
            }
          }, 100);
        } else {
          setHotWordButtonBackground(true);
          if (onInputChatCtrlLandscapeListener != null) {
            onInputChatCtrlLandscapeListener.onHotWordButtonClick();
          }
        }
      }
    });
  }

  public void setOnInputChatCtrlLandscapeListener(
          InputChatCtrlLandscape.OnInputChatCtrlLandscapeListener onInputChatCtrlLandscapeListener) {
    this.onInputChatCtrlLandscapeListener = onInputChatCtrlLandscapeListener;
  }

  @Override
  public void showInputBar() {
    super.showInputBar();

  }

  @Override
  protected void showTopFiveInputEffect(boolean showTopFive) {
    // 横屏输入控件不显示前五名的效果
  }

  @Override
  public void hideInputBar() {
    super.hideInputBar();
  }

  /**
   * 显示输入框右边的按钮时隐藏发送按钮
   */
  public void showInputRightButton() {
    // Tests etChatInput rather than mSendBtn, so after the input is gone it does nothing.
    if (etChatInput == null) {
      return;
    }
    mSendBtn.setVisibility(View.GONE);
  }

  /**
   * 隐藏输入框右边的按钮时显示发送按钮
   */
  public void hideInputRightButton() {
    if (etChatInput == null) {
      return;
    }
    mSendBtn.setVisibility(View.VISIBLE);
  }

  /**
   * Only stored here; each gift dialog opened later reads them, so a dialog opened before this
   * call gets null for both.
   */
  @Override
  public void setConfig(GiftDataProxy dataProxy, RechargeHelper.RechargeInfo rechargeInfo) {
    mGiftDataProxy = dataProxy;
    mRechargeInfo = rechargeInfo;
  }

  /**
   * true shows the text label on the stream-switch background, false clears the text and shows the
   * keyboard icon; the touch listener above and the button's click decide which is shown.
   */
  public void setHotWordButtonBackground(boolean isHotWord) {
    if (isHotWord) {
      hotWordButton.setText("热词");
      hotWordButton.setBackgroundResource(R.drawable.bg_btn_switch_landscape_stream);
    } else {
      hotWordButton.setText("");
      hotWordButton.setBackgroundResource(R.drawable.ic_landscape_switch_keyboard);
    }
  }

  public interface OnInputChatCtrlLandscapeListener {
    /**
     * 热词按钮点击事件监听
     */
    void onHotWordButtonClick();

    /**
     * 礼物按钮点击
     */
    void onGiftButtonClick();

    /**
     * 礼物面板消失事件监听
     */
    void onGiftDialogDismiss();
  }
}
