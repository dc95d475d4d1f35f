/*
 * Runs the live room's chat area. It builds the input and output chat controls and swaps the
 * bottom operation bar for the input bar when typing starts or stops. It does this in response to
 * operator, phone-auth, credit-check and keyboard-visibility signals. A global layout listener
 * keeps the portrait video layout sized to the window area the soft keyboard leaves visible. init
 * must run before the other methods, because it creates mOutputChatCtrl, mInputChatCtrl and the
 * bar views they use without further checks. unInit detaches listeners and drops UI tasks posted
 * with this logic as key. In dating rooms, a viewer in the non-landscape logic also gets a
 * selector for sending paid danmaku alongside ordinary chat.
 */
package com.tencent.now.app.room.bizplugin.chatviewplugin;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.tencent.biz.common.util.NetworkUtil;
import com.tencent.common_interface.AppParam;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.event.UserPhoneAuthStateEvent;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.hy.module.room.ChatEvent;
import com.tencent.hy.module.room.ChatMessage;
import com.tencent.hy.module.room.PrivilegeEvent;
import com.tencent.hy.module.room.RoomUser;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.ViewUtils;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.room.bizplugin.chatviewplugin.data.ODDammakuDataMgr;
import com.tencent.now.app.room.bizplugin.chatviewplugin.landscape.LandscapeChatViewLogic;
import com.tencent.now.app.room.bizplugin.chatviewplugin.widget.ODDanmakuSelectController;
import com.tencent.now.app.room.bizplugin.nobilitydanmakuplugin.DatingLoveDanmakuEvent;
import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorEvent;
import com.tencent.now.app.room.events.UserCreditCheckEvent;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.room.helper.GiftDataProxy;
import com.tencent.now.app.videoroom.Event.InputChatCtrlEvent;
import com.tencent.now.app.videoroom.logic.InputBarDisplayEvent;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.usercredit.UserCreditManager;
import com.tencent.now.app.videoroom.widget.InputChatCtrl;
import com.tencent.now.app.videoroom.widget.OutputChatCtrl;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.now.framework.dialog.CustomizedDialog;
import com.tencent.now.framework.dialog.DialogUtil;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.RoomReportMgr;
import com.tencent.room.R;

/**
 * Being a HandlerKeyable lets the UI tasks posted with this as key be dropped together by
 * ThreadCenter.clear(this) in unInit.
 */
public class ChatViewLogic extends BaseRoomLogic implements ViewTreeObserver.OnGlobalLayoutListener, ThreadCenter.HandlerKeyable
{
  protected InputChatCtrl mInputChatCtrl;
  /**
   * Receives send, button-resource, output-click and privilege callbacks; it stays null until
   * setLogicNotifer, and every call site checks for null.
   */
  protected OnChatViewLogicNotifer mNotifer;

  /**
   * 直播间底下的输入栏
   */
  private View mInputBar;
  protected OutputChatCtrl mOutputChatCtrl;
  protected View mChildOfContent;
  /**
   * Last visible height applied to the video layout; it starts at 0, so the first layout pass with
   * a non-zero height always resizes.
   */
  protected int usableHeightPrevious;
  /**
   * Layout params of mChildOfContent, cast to FrameLayout params; set only when that view is found
   * in initGlobalLayoutListener.
   */
  protected FrameLayout.LayoutParams frameLayoutParams;
  private ViewUtils.InputMethodShowHelper mInputMethodShowHelper;
  /**
   * Told true whenever the input bar is shown and false whenever it is hidden.
   */
  private InputChatCtrl.OnInputMethodShower mOnInputMethod;
  /**
   * Keeps repeated auth results from stacking bind-phone dialogs; cleared by the dialog's dismiss
   * listener.
   */
  private boolean phoneAuthDialogShown = false;
  private ODDanmakuSelectController mODDanmakuSelectController;
  private ODDammakuDataMgr mODDammakuDataMgr;
  /**
   * 直播间底部操作栏
   */
  private View mBottomOperBar;

  public ChatViewLogic()
  {
  }


  public void setLogicNotifer(final OnChatViewLogicNotifer notifer)
  {
    mNotifer = notifer;
  }

  /**
   * Subclasses can swap the input control through onCreateInputChatCtrl; its send callback reads
   * mOutputChatCtrl only when a message is sent, so creating the output control afterwards still
   * works.
   */
  @Override
  public void init(Context context, RoomContext roomContext)
  {
    super.init(context, roomContext);

    onCreateInputChatCtrl(roomContext);
    mOutputChatCtrl = new OutputChatCtrl();
    mOutputChatCtrl.setRoomContext(roomContext);
    mOutputChatCtrl.init(getViewById(R.id.lv_chat_msg));

    mInputBar = getViewById(R.id.rl_bottom_input_block);
    mBottomOperBar =  getViewById(R.id.bottom_operate_bar);

    mEventor.addOnEvent(new OnEvent<OperatorEvent>() {
      @Override
      public void onRecv(OperatorEvent event) {
        // Type 0 asks to open chat input; a guest is sent to login and a login_view report is sent
        // instead, leaving the bars unchanged.
        if (event.type == 0) {
          if (AppRuntime.getLoginMgr().isGuestStatus()) {
            NowPluginProxy.notifyNoLogin(2);

            ReportTask reportTask = new ReportTask()
                .setModule(AppConfig.getPluginModule())
                .setAction("login_view")
                .obj2(2)
                .addKeyValue("anchor", AppRuntime.getComponent(RoomReportMgr.class).getAnchorUin())
                .addKeyValue("roomid", AppRuntime.getComponent(RoomReportMgr.class).getRoomId())
                .addKeyValue("source", NowPluginProxy.getFromId())
                .addKeyValue("referer_id", NowPluginProxy.getFromId())
                .addKeyValue("userid", AppParam.sGUID);
            reportTask.send();

            LogUtil.i("send chat", "Now Plugin send chat onNoLogin.");
            return;
          }
          // Same open-input sequence used by the auth and credit handlers: hide the operation bar,
          // show the input bar, notify the shower, open the control, then post
          // InputBarDisplayEvent(true).
          ChatViewLogic.this.mBottomOperBar.setVisibility(View.GONE);
          mInputBar.setVisibility(View.VISIBLE);
          if (mOnInputMethod != null) {
            mOnInputMethod.onInputMethod(true);
          }
          mInputChatCtrl.openCtrl();
          EventCenter.post(new InputBarDisplayEvent(true));
        }
      }
    });

    mEventor.addOnEvent(new OnEvent<UserPhoneAuthStateEvent>() {
      @Override
      public void onRecv(UserPhoneAuthStateEvent event) {
        // The state is stored before the ignore check, so it is recorded even when the result is
        // not acted on.
        UserCreditManager.setPhoneAuthState(event.result);
        if (UserCreditManager.isIgnoreAuthResult()) { //忽略认证结果
          return;
        }
        // Result 0 opens the input only in portrait, 1 shows the bind-phone dialog, 2 shows a
        // network toast; any other value does nothing.
        if (event.result == 0) {
          if ( com.tencent.misc.utils.DeviceManager.isScreenPortrait(AppRuntime.getContext()))
          {
            ChatViewLogic.this.mBottomOperBar.setVisibility(View.GONE);
            mInputBar.setVisibility(View.VISIBLE);
            if (mOnInputMethod != null) {
              mOnInputMethod.onInputMethod(true);
            }
            mInputChatCtrl.openCtrl();
            EventCenter.post(new InputBarDisplayEvent(true));
          }
        } else if (event.result == 1){
          // Without a fragment manager no dialog can be shown, and the flag stays false so a later
          // result can try again.
          if (getFragmentManager() != null ) {
            if (!phoneAuthDialogShown) {
              // The first listener only dismisses and reports obj1 2; the second reports obj1 1,
              // opens the phone auth page and stores -1 as the auth state.
              CustomizedDialog dialog = DialogUtil.createDialog(AppRuntime.getContext(), "绑定手机", "根据法律要求，互联网账号发表内容，需要提供手机号码等真实身份信息。请绑定手机。", "取消", "确定",
                  new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
                      dialog.dismiss();
                      ReportTask reportTask = new ReportTask()
                          .setModule("sdk_now_room")
                          .setAction("phone_qualification")
                          .obj1(2)
                          .addKeyValue("anchor", AppRuntime.getComponent(RoomReportMgr.class).getAnchorUin())
                          .addKeyValue("roomid", AppRuntime.getComponent(RoomReportMgr.class).getRoomId())
                          .addKeyValue("source", NowPluginProxy.getFromId())
                          .addKeyValue("referer_id", NowPluginProxy.getFromId())
                          .addKeyValue("userid", AppParam.sGUID);
                      reportTask.send();
                  }
                }, new CustomizedDialog.OnDialogBtnClickListener() {
                @Override
                public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
                  ReportTask reportTask = new ReportTask()
                      .setModule("sdk_now_room")
                      .setAction("phone_qualification")
                      .obj1(1)
                      .addKeyValue("anchor", AppRuntime.getComponent(RoomReportMgr.class).getAnchorUin())
                      .addKeyValue("roomid", AppRuntime.getComponent(RoomReportMgr.class).getRoomId())
                      .addKeyValue("source", NowPluginProxy.getFromId())
                      .addKeyValue("referer_id", NowPluginProxy.getFromId())
                      .addKeyValue("userid", AppParam.sGUID);
                  reportTask.send();

                  UserCreditManager.openPhoneAuthPage();
                  UserCreditManager.setPhoneAuthState(-1);
                  dialog.dismiss();
                }
              });
              dialog.setOnDismissListener(new BaseDialogFragment.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface di) {
                  phoneAuthDialogShown = false;
                }
              });
              dialog.show(getFragmentManager(), "PhoneAuthPageDialog");
              // Set after show; the dismiss listener resets it whichever button closed the dialog.
              phoneAuthDialogShown = true;
            }
          }
        } else if (event.result == 2) {
          UIUtil.showToast("网络异常，请重试", false, 0);
        }
      }
    });

    mEventor.addOnEvent(new OnEvent<InputChatCtrlEvent>() {
      @Override
      public void onRecv(InputChatCtrlEvent event) {
        // Type 0 is a send coming through the event bus; the list scrolls forward and the content
        // is passed on like a local send.
        if (event.type == 0) {
          mOutputChatCtrl.scrollNext(true);
          if (mNotifer != null) {
            mNotifer.onSendMessage(event.content);
          }
        }
      }
    });

    mOutputChatCtrl.setNotifer(new OutputChatCtrl.OnOutputChatCtrlNotify() {
      @Override
      public void onTouchNotify() {
        if (mInputBar != null) {
          mInputBar.setVisibility(View.GONE);
        }

        if (mBottomOperBar != null) {
          mBottomOperBar.setVisibility(View.VISIBLE);
        }
        hideInputCtrl();
        if (mOnInputMethod != null) {
          mOnInputMethod.onInputMethod(false);
        }
        if (mNotifer != null) {
          mNotifer.onOutputViewClick();
        }
      }

      @Override
      public void onPushPrivilegeContent(PrivilegeEvent event) {
        if (mNotifer != null) {
          mNotifer.onAddPrivilegeContent(event);
        }
      }
    });

    mEventor.addOnEvent(new OnEvent<UserCreditCheckEvent>() {
      @Override
      public void onRecv(UserCreditCheckEvent event) {
        // Only a successful check opens input; each view is null-checked here, unlike the operator
        // and auth handlers.
        if (event.isSuccess) {
          if (mBottomOperBar != null) {
            mBottomOperBar.setVisibility(View.GONE);
          }

          if (mInputBar != null) {
            mInputBar.setVisibility(View.VISIBLE);
          }
          if (mOnInputMethod != null) {
            mOnInputMethod.onInputMethod(true);
          }

          if (mInputChatCtrl != null){
            mInputChatCtrl.openCtrl();
          }
          EventCenter.post(new InputBarDisplayEvent(true));
        }
      }
    });

    // Follows soft keyboard visibility, ignored in landscape. On show it swaps bars only if the
    // input bar is not already up; on hide it resets the input control and restores the operation
    // bar. Answer rooms also resize the output list both ways.
    mInputMethodShowHelper = ViewUtils.InputMethodShowHelper.assistActivity(getActivity(), new ViewUtils.InputMethodShowHelper.OnInputMethodChangeListener() {
      public final static String TAG = "mInputMethodShowHelper";
      @Override
      public void onInputMethodChange(boolean isShow) {
        if (mRoomContext.mIsLandscape) {
          return;
        }
        LogUtil.e(TAG, " SHOW " + isShow);
        if (isShow) {
          if (!mInputChatCtrl.isShowInputBar()) {
            LogUtil.e(TAG, " show-----");
            mInputBar.setVisibility(View.VISIBLE);
            if (mOnInputMethod != null) {
              mOnInputMethod.onInputMethod(true);
            }
            mBottomOperBar.setVisibility(View.GONE);
            EventCenter.post(new InputBarDisplayEvent(true));
          }
          if (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_ANSWER && mOutputChatCtrl != null) {
            mOutputChatCtrl.updateLayoutInAnswerMode(true);
          }
        } else {
          mInputChatCtrl.resetStatus();
          mInputBar.setVisibility(View.GONE);
          if (mOnInputMethod != null) {
            mOnInputMethod.onInputMethod(false);
          }
          if (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_ANSWER && mOutputChatCtrl != null) {
            mOutputChatCtrl.updateLayoutInAnswerMode(false);
          }
          mBottomOperBar.setVisibility(View.VISIBLE);
        }
      }
    });

    initGlobalLayoutListener();
    UserCreditManager.queryPhoneAuthState(true);

    // The danmaku selector exists only for a viewer (not the live anchor), outside the landscape
    // subclass, in dating rooms, and only when the layout has its root view; otherwise both fields
    // stay null and sends stay plain chat.
    if(!roomContext.isSelfLive()&&!(this instanceof LandscapeChatViewLogic)
        &&roomContext.mRoomType== RoomContext.ROOM_TYPE_DATING){
      View danmakuSelectRoot = getViewById(R.id.od_damaku_select_root);
      if(danmakuSelectRoot!=null){
        mODDanmakuSelectController = new ODDanmakuSelectController(danmakuSelectRoot);
        mODDammakuDataMgr = new ODDammakuDataMgr(mRoomContext);
      }
    }

  }

  @Override
  public void unInit()
  {
    // Teardown releases the keyboard helper, both controls, the layout listener and the selector
    // before the base class; ThreadCenter.clear then drops pending UI tasks such as queued chat
    // events, so they do not run after teardown.
    if (mInputMethodShowHelper != null){
      mInputMethodShowHelper.clear(getActivity());
      mInputMethodShowHelper = null;
    }
    if (mOutputChatCtrl != null) {
      mOutputChatCtrl.unInit();
    }
    if (mInputChatCtrl != null) {
      mInputChatCtrl.unInit();
    }
    if(mChildOfContent!=null){
      mChildOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
    if(mODDanmakuSelectController!=null){
      mODDanmakuSelectController.destroy();
    }
    super.unInit();
    ThreadCenter.clear(this);
    UserCreditManager.unInit();
  }

  /**
   * 子类可重写此方法，替换默认的InputChatCtrl
   */
  protected void onCreateInputChatCtrl(RoomContext roomContext)
  {
    // The input control is bound to the same input block view that init later stores as mInputBar.
    mInputChatCtrl = new InputChatCtrl();
    mInputChatCtrl.init(getViewById(R.id.rl_bottom_input_block), getActivity(), roomContext);

    mInputChatCtrl.setNotifer(new InputChatCtrl.OnInputChatCtrlNotifer() {
      @Override
      public void onSendMessage(String msg) {
        // A selected level above 0 also sends the text as a dating love danmaku; the plain chat
        // path below runs either way.
        if(mODDanmakuSelectController !=null&&mODDanmakuSelectController.getSelectDanmakuLevel()>0) {
          sendDatingLoveDammaku(msg, mODDanmakuSelectController.getSelectDanmakuLevel());
        }
        mOutputChatCtrl.scrollNext(true);
        if (mNotifer != null) {
          mNotifer.onSendMessage(msg);
        }
      }

      @Override
      public void onInputMode() {

      }
    });
  }

  private void sendDatingLoveDammaku(String text,int level){
    // Skipped silently without a data manager or network; otherwise the request is sent and a
    // DatingLoveDanmakuEvent carrying the current user's uid, head logo, level and text is posted.
    if(mODDammakuDataMgr!=null&&NetworkUtil.isNetworkAvailable()){
      LogUtil.i("ChatViewLogic","send datingroom danmaku level is: "+level + " content is: "+text);
      mODDammakuDataMgr.sendNobilityDanmakuReq(text,level);
      DatingLoveDanmakuEvent event = new DatingLoveDanmakuEvent();
      event.uid = AppRuntime.getAccount().getUid();
      event.headUrl = UserManager.getInstance().getUser().getHeadLogo();
      event.level = level;
      event.text=text;
      EventCenter.post(event);
    }
  }

  /**
   * 设置params width， 使得聊天区域不被软件盘覆盖
   */
  private void initGlobalLayoutListener() {
    // If the activity or the video layout view is missing, mChildOfContent stays null and
    // possiblyResizeChildOfContent returns early.
    if(getActivity()!=null){
      mChildOfContent = getActivity().findViewById(R.id.live_room_video_layout);
      if(mChildOfContent!=null){
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this);
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
      }
    }
  }


  protected void hideInputCtrl()
  {
    // Resets the control first, then hides the keyboard using the input bar's window token;
    // mInputBar must already be set by init.
    if (mInputChatCtrl != null) {
      mInputChatCtrl.resetCtrl();
    }


    InputMethodManager imm = (InputMethodManager) AppRuntime.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(mInputBar.getWindowToken(), 0);
  }

  /**
   * 接收聊天或者弹幕信息
   */
  public void addChatEvent(final ChatEvent chatEvent)
  {
    // Null events and events arriving in landscape state are dropped; the rest go to the UI thread
    // keyed by this, so unInit can cancel pending ones.
    if (chatEvent == null || mRoomContext.isLandscapeState) {
      return;
    }
    ThreadCenter.postUITask(ChatViewLogic.this, new Runnable() {
      @Override
      public void run() {
        if (mOutputChatCtrl != null) {
          mOutputChatCtrl.handleChatEvent(chatEvent);
        }
      }
    });
  }

  public void changeRes(){
    // Picks the chat button drawable in layers: default, replaced in official rooms, then top-5
    // rank overrides everything, otherwise a news or kuaibao plugin overrides. Example: an
    // official room with a top-5 user gives the privilege drawable; the same room with a non-top-5
    // user in the news plugin gives the news drawable.
    boolean isTop5 = mRoomContext.isRankTop5(AppRuntime.getAccount().getUid());
    //使用默认的资源
    int btn_room_chat = R.drawable.bg_btn_room_chat;
    if (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_OFFICIAL) {
      btn_room_chat = R.drawable.bg_btn_room_chat_official;
    }
    if (isTop5) {
      btn_room_chat = R.drawable.bg_privilege_btn_room_chat;
    } else {
      if (AppConfig.isNewsPlugin()) {
        btn_room_chat = R.drawable.bg_btn_room_chat_news;
      } else if (AppConfig.isKuaibaoPlugin()) {
        btn_room_chat = R.drawable.bg_btn_room_chat_kuaibao;
      }
    }
    if (mNotifer != null) {
      mNotifer.onVipChange(btn_room_chat);
    }
  }

  public void setGiftDataProxy(GiftDataProxy giftDataProxy) {
    // Needs init to have run, since mOutputChatCtrl is not null-checked here.
    mOutputChatCtrl.setGiftDataProxy(giftDataProxy);
  }

  public void setmOutputChatCtrlVisible(int visible) {
    if (mOutputChatCtrl != null){
      mOutputChatCtrl.setVisible(visible);
    }
  }

  // 更新聊天输出View和params
  void updateOutputChatView(final boolean isLinking, final boolean isShowTruthLinkView){
    ThreadCenter.postUITask(this,new Runnable() {
      @Override
      public void run() {
        // The chat view shows if the caller says linking or if any of the three link-mic flags is
        // set; for example isLinking false with mIsLinkMicConnect true still gives true.
        boolean chat_view_show = isLinking;
        if (mRoomContext != null && mRoomContext.mRoomContextNew != null) {
          if (mRoomContext.mRoomContextNew.mIsSelfRequestLinkMic) {
            chat_view_show = true;
          } else if (mRoomContext.mRoomContextNew.mIsLinkMicConnect.get()) {
            chat_view_show = true;
          } else if (mRoomContext.mRoomContextNew.mIsSelfLinkMic) {
            chat_view_show = true;
          }
        }
        LogUtil.e("LinkMic", "chat_view show --- " + chat_view_show + ", " + isShowTruthLinkView);
        mOutputChatCtrl.updateOutputChatViewParams(chat_view_show,isShowTruthLinkView);
      }
    });
  }


  void setOnInputMethodShower(InputChatCtrl.OnInputMethodShower showListener) {
    mOnInputMethod = showListener;
  }

  public interface OnChatViewLogicNotifer
  {
    void onSendMessage(String msg);

    void onVipChange(int btn_room_chat);

    void onOutputViewClick();

    void onAddPrivilegeContent(PrivilegeEvent event);
  }
  public void onChatEvent(String eventStr) {
    // Null strings are ignored; others are wrapped as a tip message from a fixed speaker name and
    // handed to the output list directly, not through the UI-thread post used by addChatEvent.
    if (eventStr != null && mOutputChatCtrl != null) {
      mOutputChatCtrl.onChat(getAnchorNotifyChatEvent(eventStr));
    }
  }

  private ChatEvent getAnchorNotifyChatEvent(String msg) {
    ChatEvent event = new ChatEvent();
    event.status = 1;
    event.event = 8196;
    ChatMessage message = new ChatMessage();
    RoomUser speaker = new RoomUser();
    speaker.setName("直播消息");
    message.setSpeaker(speaker);
    message.setContent(msg);
    message.setType(ChatMessage.Type.tip);
    event.content = message;
    return event;
  }

  @Override
  public void onGlobalLayout() {
    // Called on every layout pass of the video layout; the resize method below skips unchanged
    // heights, so repeated passes are cheap.
    possiblyResizeChildOfContent();
  }

  protected int computeUsableHeight()
  {
    Rect r = new Rect();
    // The visible display frame shrinks when the soft keyboard covers part of the window, so this
    // height drops while the keyboard is up.
    mChildOfContent.getWindowVisibleDisplayFrame(r);
    return r.height();
  }

  protected void possiblyResizeChildOfContent() {
    // Resizing only applies in portrait and needs the view and its context.
    if(mChildOfContent==null||mChildOfContent.getContext()==null|| !DeviceManager.isScreenPortrait(mChildOfContent.getContext())){
      return;
    }
    int usableHeightNow = computeUsableHeight();
    LogUtil.i("landscape_screen","portrait screen info  usableHeightNow = "+usableHeightNow+"， usableHeightPrevious"+usableHeightPrevious);
    // Resize only on change: for example, visible height going from 1920 to 1200 when the keyboard
    // opens sets the params to screen width by 1200. The stored height updates only when an
    // activity context exists, so otherwise the next layout pass retries.
    if (usableHeightNow != usableHeightPrevious) {
      if (getActivityContext() != null) {
        frameLayoutParams.width = DeviceManager.getScreenWidth(mChildOfContent.getContext());
        frameLayoutParams.height = usableHeightNow;
        mChildOfContent.requestLayout();
        usableHeightPrevious = usableHeightNow;
      }
    }
  }

  void setODDanmakuSelectViewVisible(boolean visible){
    // Does nothing when the selector was never created, i.e. outside dating rooms or for the
    // anchor.
    if(mODDanmakuSelectController!=null){
      mODDanmakuSelectController.setVisible(visible);
    }
  }

}
