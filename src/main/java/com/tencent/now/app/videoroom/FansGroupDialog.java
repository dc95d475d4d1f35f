/*
 * Hosts a fan-group web page in a bottom-pinned dialog and gives the page a JavaScript bridge.
 * Through the bridge the page can subscribe, open native screens and dialogs, toggle the loading
 * view, and pay to join or renew. The room context and coin balance are pushed in through
 * setRoomContext and setBalance, and the bridge reads both when the page calls it. Joining goes
 * through a FansGroupHelper field whose listener dismisses the dialog on result code 0. The dialog
 * also closes on an AnchorOffMicEvent, and onDestroy clears that subscription, the handler queue
 * and the helper.
 */
package com.tencent.now.app.videoroom;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.module.room.AnchorService;
import com.tencent.hy.module.room.AnchorSubscriClickEvent;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.charge.BalanceHelper;
import com.tencent.now.app.common.widget.offlineweb.OfflineWebView;
import com.tencent.now.app.userinfomation.activity.ModifyGroupNameActivity;
import com.tencent.now.app.videoroom.logic.FansGroupHelper;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.web.BaseWebDialogFragment;
import com.tencent.now.app.web.javascriptinterface.NewJavascriptInterface;
import com.tencent.now.app.web.javascriptinterface.UIJavascriptInterface;
import com.tencent.now.app.web.webframework.WebManager;
import com.tencent.room.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class FansGroupDialog extends BaseWebDialogFragment
{
  private static final int MSG_PAGE_TIMEOUT = 123;
  private static final long PAGE_LOAD_TIME_OUT = 10000L;
  private static final int CODE_MODIFY_GROUP_NAME = 981347;

  private OfflineWebView mWebView;
  /**
   * Public, and null until addJSI4Dialog creates it.
   */
  public FansGroupJsInterface mFansGroupJsInterface;
  private RoomContext mRoomContext;
  private boolean mSubscribed;
  private Eventor mCloseSelfEvent;
  /**
   * Coin balance last passed to setBalance, compared with the page's coin price in
   * showJoinFansDialog; it is 0 until set.
   */
  private int mBalance;
  /**
   * Replaced on each showJoinFansDialog call. onDestroy removes the join listener from the current
   * helper and clears the field.
   */
  private FansGroupHelper mFansGroupHelper;
  private Handler mHandler = new Handler()
  {
    public void handleMessage(Message msg)
    {
      // 123 equals MSG_PAGE_TIMEOUT.
      if (msg.what == 123) {
        Log.i(FansGroupDialog.this.TAG, "handleMessage: " + FansGroupDialog.this.mWebView.getProgress());
        if ((FansGroupDialog.this.mWebView != null) && (FansGroupDialog.this.mWebView.getProgress() < 100));
      }
    }
  };

  FansGroupHelper.EnterFansGroupListener mEnterFansGroupListener = new FansGroupHelper.EnterFansGroupListener()
  {
    public void onEnterFansGroup(int resultCode)
    {
      // Only result code 0 closes the dialog; any other code leaves it open.
      if (resultCode == 0)
        FansGroupDialog.this.dismiss();
    }
  };

  public int getLayout()
  {
    return R.layout.viewstub_webview;
  }

  public void initView(View contentView)
  {
  }

  public void initH5Extra(OfflineWebView offlineWebView)
  {
  }

  public FrameLayout getWebContainer(View loadView)
  {
    // The web view goes into wv_container inside the layout, while the loading view uses the whole
    // inflated layout as its container.
    return (FrameLayout)loadView.findViewById(R.id.wv_container);
  }

  public FrameLayout getLoadingContainer(View loadView)
  {
    return (FrameLayout)loadView;
  }

  public void addJSI4Dialog()
  {
    // The bridge shares the fragment's WebManager, which its loading methods null-check before
    // use.
    this.mFansGroupJsInterface = new FansGroupJsInterface(this.mWebManager);
    this.mFansGroupJsInterface.addToWrapper();
  }

  public void initDialog(Dialog dialog)
  {
    if (dialog == null)
      return;
    Window window = dialog.getWindow();
    if (window == null)
      return;
    // A transparent background so only the layout shows. Gravity.BOTTOM pins the dialog to the bottom,
    // width MATCH_PARENT fills the width, and the height is 300 dp in pixels.
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.gravity = Gravity.BOTTOM;
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = DeviceManager.dip2px(getActivity(), 300.0F);
    window.setAttributes(lp);
    window.setWindowAnimations(R.style.DialogAnimationStyle);
  }

  public void setRNConstants4Dialog(HashMap<String, String> constants)
  {
  }

  /**
   * Must be set before the page calls onSubscribe or showJoinFansDialog, because both read the
   * main and sub room ids from it.
   */
  public void setRoomContext(RoomContext roomContext) {
    this.mRoomContext = roomContext;
  }

  public FansGroupDialog()
  {
    // Subscribed for the fragment's lifetime, so an anchor going off mic dismisses the dialog.
    // onDestroy calls removeAll to drop this handler.
    this.mCloseSelfEvent = new Eventor();

    this.mCloseSelfEvent.addOnEvent(new OnEvent<AnchorOffMicEvent>() {
      public void onRecv(AnchorOffMicEvent event) {
        FansGroupDialog.this.dismiss();
      }
    });
  }

  /**
   * The url is stored in the arguments under the key url.
   */
  public static FansGroupDialog newInstance(String url) {
    FansGroupDialog fragmnet = new FansGroupDialog();

    Bundle bundle = new Bundle();
    bundle.putString("url", url);
    fragmnet.setArguments(bundle);

    return fragmnet;
  }

  public void setBalance(int banance) {
    this.mBalance = banance;
    LogUtil.i("FansGroupLogic", "setBalance= " + banance, new Object[0]);
  }

  public void onResume()
  {
    super.onResume();
    LogUtil.i(this.TAG, "onResume");
    // Requests the account's balance on every resume, using the account uid and ST.
    BalanceHelper.queryTBalance(AppRuntime.getAccount().getUid(), AppRuntime.getAccount().getST());
  }

  public void onDestroy()
  {
    super.onDestroy();
    if (this.mCloseSelfEvent != null)
      this.mCloseSelfEvent.removeAll();
    // Queued messages are removed before the handler is nulled, so none is delivered after
    // destruction.
    this.mHandler.removeCallbacksAndMessages(null);
    this.mHandler = null;
    if (this.mFansGroupHelper != null) {
      // Detaching the listener keeps a later join result from calling dismiss on the destroyed
      // fragment.
      this.mFansGroupHelper.remove(this.mEnterFansGroupListener);
      this.mFansGroupHelper = null;
    }
  }

  public class FansGroupJsInterface extends UIJavascriptInterface
  {
    FansGroupJsInterface(WebManager webManager)
    {
      super(webManager);
    }

    @NewJavascriptInterface
    public void onSubscribe(Map<String, String> args)
    {
      // The click event is published before parsing, so it goes out even when uid is malformed.
      NotificationCenter.defaultCenter().publish(new AnchorSubscriClickEvent());
      try
      {
        long anchorUin = Long.parseLong(args.get("uid"));
        boolean subscribe = true;

        if (args.containsKey("subscribe")) {
          // Boolean.parseBoolean is true only for "true" in any letter case, so a value such as
          // "1" unsubscribes. A missing key keeps the default of subscribing.
          subscribe = Boolean.parseBoolean(args.get("subscribe"));
        }
        AnchorService anchorService = (AnchorService)ProtocolContext.getInstance().getSystemObject("anchor_service");

        if (subscribe)
          anchorService.subscribeAnchor(anchorUin, 103, FansGroupDialog.this.mRoomContext.getMainRoomId(), FansGroupDialog.this.mRoomContext.getSubRoomId());
        else
          anchorService.unsubscribeAnchor(anchorUin, 103, FansGroupDialog.this.mRoomContext.getMainRoomId(), FansGroupDialog.this.mRoomContext.getSubRoomId());
      }
      catch (NumberFormatException e)
      {
        // A missing or non-numeric uid lands here, because Long.parseLong throws
        // NumberFormatException for null too. No subscribe or unsubscribe call is made.
        LogUtil.e("UIJavascriptInterface", "onSubscribe NumberFormatException, " + args, new Object[0]);
        e.printStackTrace();
      }
    }

    @NewJavascriptInterface
    public void sentPresent(Map<String, String> args) {
      FansGroupDialog.this.dismiss();
      Integer.parseInt(args.get("pid"));
    }

    @NewJavascriptInterface
    public void openNative(Map<String, String> args) {
      String view = args.get("view");
      byte i = -1;
      // Only the view name titleEdit is handled, and the hash match is confirmed with equals. A
      // missing view key throws on hashCode.
      switch (view.hashCode()) {
      case -2136205182:
        if (view.equals("titleEdit")) {
          i = 0;
        }
        break;
      default:
        break;
      }
      switch (i) {
      case 0:
        String uinStr = args.get("uin");
        String name = args.get("name");
        // uin is parsed without a catch, so a non-numeric value throws out of this bridge call.
        long anchorUin = Long.valueOf(uinStr).longValue();
        FansGroupDialog.this.startActivity(ModifyGroupNameActivity.makeIntent(FansGroupDialog.this.getActivity(), name, anchorUin));
      }
    }

    @NewJavascriptInterface
    public void openDialog(Map<String, String> args)
    {
      String type = args.get("type");
      // Type 0 opens the join hint with no arguments, so it shows no expiry date and uses anchor
      // uin 0. Type 1 opens WhatIsFansGroupDialog, and any other type does nothing.
      if ("0".equals(type))
        EnterFansGroupHintDialog.newInstance().show(FansGroupDialog.this.getActivity().getFragmentManager(), "");
      else if ("1".equals(type))
        WhatIsFansGroupDialog.newInstance().show(FansGroupDialog.this.getActivity().getFragmentManager(), "");
    }

    @NewJavascriptInterface
    public void stoploading(Map<String, String> args)
    {
      LogUtil.d("UIJavascriptInterface", "stoploading called: ", new Object[0]);
      if (this.mWebManager != null)
        this.mWebManager.hideLoading();
    }

    @NewJavascriptInterface
    public void showLoading(Map<String, String> params)
    {
      if (this.mWebManager != null)
        this.mWebManager.showLoading();
    }

    @NewJavascriptInterface
    public void showLoadFailView(Map<String, String> params)
    {
      LogUtil.e("UIJavascriptInterface", "showLoadFailView", new Object[0]);
      LogUtil.e("UIJavascriptInterface", "showLoadFailView", new Object[0]);
      // Hides the loading view, the same as stoploading does.
      if (this.mWebManager != null)
        this.mWebManager.hideLoading();
    }

    @NewJavascriptInterface
    public void showJoinFansDialog(Map<String, String> params)
    {
      String type = params.get("type");
      String needCoin = params.get("coin");
      String anchorUin = params.get("anchorUin");
      String roomType = params.get("roomType");
      int type1 = 0;
      int needCoin1 = 0;
      long anchorUin1 = 0L;
      int roomType1 = 0;
      // All four numbers are parsed in one try, so the first bad field and every field after it
      // stay 0. For example, with coin missing, type keeps its parsed value while coin, anchorUin
      // and roomType stay 0.
      try
      {
        type1 = Integer.valueOf(type).intValue();
        needCoin1 = Integer.valueOf(needCoin).intValue();
        anchorUin1 = Long.valueOf(anchorUin).longValue();
        roomType1 = Integer.valueOf(roomType).intValue();
      } catch (NumberFormatException e) {
        LogUtil.printStackTrace(e);
      }
      String textAttention = params.get("text_attention");
      String renewAttention = params.get("renew_attention");
      String buttons = params.get("button");
      String button1 = "";
      String button2 = "";
      try {
        if (!TextUtils.isEmpty(buttons)) {
          JSONArray array = new JSONArray(buttons);
          // The JSON button list is used only when it has exactly two entries; any other length,
          // or invalid JSON, keeps the defaults set below.
          if (array.length() == 2) {
            button1 = array.optString(0);
            button2 = array.optString(1);
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
      if (TextUtils.isEmpty(button1)) {
        button1 = "取消";
      }
      // The default confirm label depends on the type, with one label for 0 and another for 1; any
      // other type leaves it empty.
      if (TextUtils.isEmpty(button2))
        if (type1 == 0) {
          button2 = "确定开通";
        } else if (type1 == 1) {
          button2 = "确定续费";
        }
      LogUtil.d("FansGroupLogic", "showJoinFansDialog balance= " + FansGroupDialog.this.mBalance + " coin= " + needCoin1, new Object[0]);
      // A new helper is built on each call from this interface's activity, with room ids taken
      // from mRoomContext.
      FansGroupDialog.this.mFansGroupHelper = new FansGroupHelper(this.mActivity);
      FansGroupDialog.this.mFansGroupHelper.setRoomId(FansGroupDialog.this.mRoomContext.getMainRoomId(), FansGroupDialog.this.mRoomContext.getSubRoomId());
      // Worked case: a balance of 50 with coin 100 shows the balance alert and never registers the
      // listener. A balance of 100 with coin 100 goes on to the confirm dialog.
      if (FansGroupDialog.this.mBalance < needCoin1) {
        FansGroupDialog.this.mFansGroupHelper.showBalanceAlert();
      } else {
        FansGroupDialog.this.mFansGroupHelper.addEnterFansGroupListener(FansGroupDialog.this.mEnterFansGroupListener);
        String cancelStr = button1;
        String confirmStr = button2;
        if (TextUtils.isEmpty(textAttention)) {
          textAttention = FansGroupDialog.this.getString(R.string.text_attention, new Object[] { Integer.valueOf(needCoin1) });
        }
        String str3;
        if (TextUtils.isEmpty(renewAttention)) {
          str3 = FansGroupDialog.this.getString(R.string.renew_attention, new Object[] { Integer.valueOf(needCoin1) });
        }
        else
        {
          str3 = renewAttention;
        }
        String showTxt = "";
        // Type 0 shows the join text and type 1 the renewal text, each falling back to a string
        // resource formatted with the coin price. Any other type shows an empty string.
        if (type1 == 0)
          showTxt = textAttention;
        else if (type1 == 1) {
          showTxt = str3;
        }
        FansGroupDialog.this.mFansGroupHelper.showPayConfirmDialog(type1, anchorUin1, showTxt, cancelStr, confirmStr, 1, roomType1);
      }
    }
  }
}
