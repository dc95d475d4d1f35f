/*
 * Builds and runs the room's bottom operator bar. It picks a list of button keys by role, anchor
 * or viewer, and turns each key into a view by calling ExtensionCenter with an ExtensionData; the
 * data objects of buttons that were built are kept in extensionDataMap so later calls can send
 * numbered "cmd" messages to the same extension. init must run before build, which runs once per
 * init and posts OperatorBuildEvent; unInit sends cmd -1 to every kept extension and empties the
 * bar. Events on mEventor drive a reward prompt over the gift button (limited per user per day
 * through StorageCenter) and the new-user gift red dot, while medal results pass a nobility flag
 * to the link-mic or more button. rebuildViews inserts or removes one key at runtime and lays the
 * bar out again, reusing cached views.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Space;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.storage.StorageCenter;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.ilive_nearby_to_now_transform.IliveNearbyToNowTransform;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.medal.data.MedalInfo;
import com.tencent.now.app.medal.data.MedalInfoMgr;
import com.tencent.now.app.medal.data.MedalItem;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.HideNewUserPkgRedDotEvent;
import com.tencent.now.app.videoroom.RewardDialog;
import com.tencent.now.app.videoroom.ShowNewUserPkgRedDotEvent;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.logic.TransformToNowDataManager;
import com.tencent.now.app.videoroom.widget.InputChatCtrlForQQ;
import com.tencent.now.app.videoroom.widget.RoomOperatorCtrl;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OperatorLogic extends BaseRoomLogic
{
  private static final String TAG = "OperatorLogic";
  private InputChatCtrlForQQ mInputChatCtrlForQQ;
  /**
   * Must be set before build, because createView hands the current value to every extension as
   * "click_listener".
   */
  private OperationListener mListener;
  private Eventor mEventor = new Eventor();
  private Context mActivityContext;
  /**
   * Ordered button keys for this room, filtered in init and edited by rebuildViews. The same list
   * object is also passed to each extension under "buttons".
   */
  private List<String> buttons;
  private LinearLayout container;
  /**
   * Keyed by button name, it holds the ExtensionData of each button whose extension reported
   * "view_added". The same object is reused as the message carrier: callers overwrite "cmd" and
   * call the extension again.
   */
  private Map<String,ExtensionData> extensionDataMap = new ConcurrentHashMap<>();
  /**
   * Pixel size of each 50dp square button cell and white-space placeholder, computed once in init.
   */
  private int DIP_50;
  private int DIP_36;
  /**
   * True from build until unInit. The reward-check handler uses it to choose between checking now
   * and waiting for OperatorBuildEvent.
   */
  private boolean isBuild = false;
  private PopupWindow mRewardPopup;
  /**
   * Gift button container taken from the "show_gift_for_qq" data in checkReward. It also hosts the
   * delayed reward task, so unInit removes that task from it.
   */
  private ViewGroup mGiftContainer;
  private View mGiftDot;
  private boolean isNobility = false;
  private RoomContext mRoomContext;
  /**
   * Button name to the FrameLayout wrapper, filled by createView, so that rebuildViews can re-add
   * existing views instead of asking extensions again.
   */
  private Map<String, View> buttonViewsMap = new HashMap<>();
  private RoomOperatorCtrl mRoomOperatorCtrl;

  /**
   * Reads the current account's medal info. At the first item of type 5 it sets isNobility and
   * sends cmd 100 with that flag to the "show_more" extension for an anchor or "show_linkmic" for
   * a viewer, then stops.
   */
  private MedalInfoMgr.IMediaInfoListener mMediaInfoListener = new MedalInfoMgr.IMediaInfoListener()
  {
    public void onComplete(Map<Long, MedalInfo> medalInfoMap, int code)
    {
      MedalInfo medalInfo = medalInfoMap.get(AppRuntime.getAccount().getUid());
      if ((medalInfo != null) && (medalInfo.medalItemList != null))
      {
        Iterator<MedalItem> iterator = medalInfo.medalItemList.iterator();
        while (iterator.hasNext())
        {
          MedalItem item = iterator.next();
          LogUtil.i("OperatorLogic", "item = " + item.toString(), new Object[0]);
          // medal type 5 marks a nobility member
          if (item.medalType == 5)
          {
            OperatorLogic.this.isNobility = true;
            String key = "show_more";
            if (!OperatorLogic.this.mRoomContext.isSelfLive()) {
              key = "show_linkmic";
            }
            ExtensionData data = OperatorLogic.this.extensionDataMap.get(key);
            if (data != null)
            {
              data.putInt("cmd", 100);
              data.putObject("nobility", Boolean.valueOf(OperatorLogic.this.isNobility));
              ExtensionCenter.callExtension(key, data);
            }
            return;
          }
        }
        // No nobility medal in the list: nothing is sent and isNobility keeps its value.
        return;
      }
      // Reached only when the info or its item list is null; the two checks only log which one it
      // was.
      if (medalInfo == null)
      {
        LogUtil.i("OperatorLogic", "info is null", new Object[0]);
        return;
      }
      if (medalInfo.medalItemList == null)
      {
        LogUtil.i("OperatorLogic", "medalItemList is null", new Object[0]);
        return;
      }
    }
  };
  /**
   * Posted 200ms after showRewardPrompt. It checks the container and context again because unInit
   * may have cleared mActivityContext, or the activity may be finishing, in the meantime.
   */
  private Runnable mShowRewardTask = new Runnable()
  {
    public void run()
    {
      if ((OperatorLogic.this.mGiftContainer == null) || (OperatorLogic.this.mActivityContext == null)) {
        return;
      }
      if ((OperatorLogic.this.mActivityContext instanceof Activity) && (((Activity)OperatorLogic.this.mActivityContext).isFinishing())) {
        return;
      }
      // A new dot view is made on each run, and hideRewardPrompt hides only the most recent one.
      OperatorLogic.this.mGiftDot = new View(OperatorLogic.this.mActivityContext);
      OperatorLogic.this.mGiftDot.setBackgroundResource(R.drawable.red_dot);
      int dotSize = DeviceManager.dip2px(AppRuntime.getContext(), 7.0F);
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dotSize, dotSize);
      // The 7dp dot sits in the top-right corner,
      // inset by its own size.
      layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
      layoutParams.topMargin = dotSize;
      layoutParams.rightMargin = dotSize;
      OperatorLogic.this.mGiftDot.setLayoutParams(layoutParams);
      OperatorLogic.this.mGiftContainer.addView(OperatorLogic.this.mGiftDot);
      View promptView = View.inflate(OperatorLogic.this.mActivityContext, R.layout.popup_reward_prompt, null);
      OperatorLogic.this.mRewardPopup = new PopupWindow(promptView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // showAsDropDown places the popup at the anchor's bottom-left, so these negative offsets
      // move it 157dp left and 88dp up from there.
      int offsetX = DeviceManager.dip2px(AppRuntime.getContext(), 157.0F);
      int offsetY = DeviceManager.dip2px(AppRuntime.getContext(), 88.0F);
      OperatorLogic.this.mRewardPopup.showAsDropDown(OperatorLogic.this.mGiftContainer, -offsetX, -offsetY);
      new ReportTask().setModule("remind_window").setAction("remind_show_1").send();
    }
  };

  public void setListener(OperationListener listener)
  {
    this.mListener = listener;
  }

  /**
   * Reading roles and room flags, it fills buttons with keys, registers the medal listener for
   * viewers, and registers the event handlers that later drive the reward prompt and gift red dot.
   */
  public void init(Context context, RoomContext roomContext)
  {
    super.init(context, roomContext);
    // Clears isBuild so that a build after a new init lays the bar out again.
    this.isBuild = false;
    this.mActivityContext = getActivity();
    this.mRoomContext = roomContext;
    this.container = ((LinearLayout)getViewById(R.id.bottom_operate_bar));
    this.DIP_50 = DeviceManager.dip2px(AppRuntime.getContext(), 50.0F);
    this.DIP_36 = DeviceManager.dip2px(AppRuntime.getContext(), 36.0F);
    if (roomContext.isSelfLive())
    {
      this.buttons = new ArrayList<>(AppConfig.getAnchorRoomOperators());
    }
    else
    {
      this.buttons = new ArrayList<>(AppConfig.getWatchRoomOperators());
      if ((!AppConfig.getShowDownloadGuide()) && (AppConfig.isQQPlugin()) && (this.buttons.contains("show_guidedownload")))
      {
        this.buttons.indexOf("show_guidedownload");
        this.buttons.remove("show_guidedownload");
      }
      // In plugin mode the download guide key leaves the viewer bar whatever getShowDownloadGuide
      // returns.
      if ((AppConfig.isQQPlugin()) && (this.buttons.contains("show_guidedownload"))) {
        this.buttons.remove("show_guidedownload");
      }
    }
    // If anything here throws, the trace is printed and the list stays as it was at that point.
    try
    {
      // without music support the music button is replaced by the camera button
      if (!this.mRoomContext.mRoomInitArgs.isMusicEnable) {
        for (int i = 0; i < this.buttons.size(); i++) {
          if (TextUtils.equals((CharSequence)this.buttons.get(i), "show_music"))
          {
            this.buttons.remove(i);
            this.buttons.add(i, "show_camera");
            break;
          }
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // The HD stream key stays only when every link of the AV info chain exists and its content
    // type is 3; a null anywhere removes it.
    if ((this.mRoomContext == null) || (this.mRoomContext.mRoomContextNew == null) || (this.mRoomContext.mRoomContextNew.mAVInfo == null) || (3 != this.mRoomContext.mRoomContextNew.mAVInfo.mContentType)) {
      this.buttons.remove("show_hd_stream");
    }
    // The biu key needs both isFromKanDian and isSupportBiu to be true.
    if ((!NowPluginProxy.isFromKanDian()) || (!this.mRoomContext.mRoomInitArgs.isSupportBiu))
    {
      this.buttons.remove("show_kandian_biu_for_qq");
      LogUtil.i("OperatorLogic", "isFromKandian=" + NowPluginProxy.isFromKanDian() + ",isSupportBiu=" + this.mRoomContext.mRoomInitArgs.isSupportBiu, new Object[0]);
    }
    // unInit removes the listener under the same isSelfLive test, so the role must not change
    // between the two calls.
    if (!roomContext.isSelfLive()) {
      MedalInfoMgr.getInstance().addListener(this.mMediaInfoListener);
    }
    this.mRoomOperatorCtrl = new RoomOperatorCtrl();
    this.mRoomOperatorCtrl.init(this.container, getActivity(), this.mRoomContext);
    // Only an OperatorEvent of type 4 hides the reward prompt; other types are ignored.
    this.mEventor.addOnEvent(new OnEvent<OperatorEvent>() {
      public void onRecv(OperatorEvent event) {
        if (event.type == 4) {
          OperatorLogic.this.hideRewardPrompt();
        }
      }
    });
    this.mEventor.addOnEvent(new OnEvent<RewardDialog.OperatorCheckRewardEvent>() {
      public void onRecv(RewardDialog.OperatorCheckRewardEvent event) {
        if (OperatorLogic.this.isBuild) {
          OperatorLogic.this.checkReward();
        }

        else if (OperatorLogic.this.mActivityContext != null) {
          // not built yet: check the reward once the buttons are built
          OperatorLogic.this.mEventor.addOnEvent(new OnEvent<OperatorBuildEvent>() {
              // This handler stays registered until mEventor.removeAll in unInit, so each
              // OperatorBuildEvent it receives triggers a check.
              public void onRecv(OperatorLogic.OperatorBuildEvent buildEvent) {
                OperatorLogic.this.checkReward();
              }
            });
        }

      }
    })
    .addOnEvent(new OnEvent<HideNewUserPkgRedDotEvent>() {
      public void onRecv(HideNewUserPkgRedDotEvent event) {
        ExtensionData giftData = OperatorLogic.this.extensionDataMap.get("show_gift_for_qq");
        if (giftData != null) {
          FrameLayout giftContainer = (FrameLayout)giftData.getObject("container");
          ExtensionData data = new ExtensionData();
          data.putInt("cmd", 1000);
          data.putObject("container", giftContainer);
          ExtensionCenter.callExtension("show_gift_for_qq", data);
        }
      }
    }).addOnEvent(new OnEvent<ShowNewUserPkgRedDotEvent>() {
      public void onRecv(ShowNewUserPkgRedDotEvent event) {
        ExtensionData giftData = OperatorLogic.this.extensionDataMap.get("show_gift_for_qq");
        if (giftData != null) {
          FrameLayout giftContainer = (FrameLayout)giftData.getObject("container");
          ExtensionData data = new ExtensionData();
          data.putInt("cmd", 1001);
          data.putObject("container", giftContainer);
          ExtensionCenter.callExtension("show_gift_for_qq", data);
        }
      }
    });
  }

  /**
   * mActivityContext is nulled first so that a pending reward task returns early. Extensions are
   * told to release before their views leave the container, and the delayed task is removed last.
   */
  public void unInit()
  {
    super.unInit();
    LogUtil.i("OperatorLogic", "unInit", new Object[0]);
    this.mActivityContext = null;
    this.mRoomOperatorCtrl.unInit();
    Iterator<Map.Entry<String, ExtensionData>> iterator = this.extensionDataMap.entrySet().iterator();
    while (iterator.hasNext())
    {
      Map.Entry<String, ExtensionData> entry = iterator.next();
      // cmd -1 is the release message, sent on each extension's own stored data object.
      entry.getValue().putInt("cmd", -1);
      ExtensionCenter.callExtension(entry.getKey(), entry.getValue());
    }
    this.extensionDataMap.clear();
    if (this.container != null) {
      this.container.removeAllViews();
    }
    if (!this.mRoomContext.isSelfLive()) {
      MedalInfoMgr.getInstance().removeListener(this.mMediaInfoListener);
    }
    this.isBuild = false;
    hideRewardPrompt();
    this.mEventor.removeAll();
    if (this.mGiftContainer != null) {
      this.mGiftContainer.removeCallbacks(this.mShowRewardTask);
    }
  }

  /**
   * Works only after init. Every button shares one extra map of room details, and a second call
   * does nothing until unInit or init clears isBuild.
   */
  public void build()
  {
    if (this.isBuild) {
      return;
    }
    this.isBuild = true;
    Map extra = new HashMap<>();
    extra.put("activity", getActivity());
    extra.put("anchor_uin", this.mRoomContext.getAnchorUin());
    // anchor_name is left out when anchor info is missing, so extensions cannot rely on it.
    if (this.mRoomContext.getAnchorInfo() != null) {
      extra.put("anchor_name", this.mRoomContext.getAnchorInfo().getName());
    }
    extra.put("roomid", this.mRoomContext.getMainRoomId());
    extra.put("bottom_tip_view", getViewById(R.id.bottom_tip_area));
    extra.put("extend_container", getViewById(R.id.room_extend_container));
    extra.put("roomcontext", this.mRoomContext);
    extra.put("inputctrl", this.mInputChatCtrlForQQ);
    // A spacer follows each built view unless its key is last. If the last key fails, a trailing
    // spacer remains: with [a, b, c] where c fails, the bar is a, space, b, space.
    for (int i = 0; i < this.buttons.size(); i++)
    {
      View view = createView(this.buttons.get(i), extra);
      if (view != null)
      {
        this.container.addView(view);
        if (i != this.buttons.size() - 1) {
          // The link-mic spacer goes to its extension as cmd 10000 "spaceView" before it is added
          // to the bar.
          if (TextUtils.equals((CharSequence)this.buttons.get(i), "show_linkmic"))
          {
            Space space = createSpace(this.buttons.get(i));
            ExtensionData data = this.extensionDataMap.get("show_linkmic");
            if (data != null)
            {
              data.putInt("cmd", 10000);
              data.putObject("spaceView", space);
              ExtensionCenter.callExtension("show_linkmic", data);
            }
            this.container.addView(space);
          }
          else
          {
            this.container.addView(createSpace(this.buttons.get(i)));
          }
        }
      }
    }
    // Sent through EventCenter; the handler added while waiting for the build catches it and runs
    // checkReward.
    EventCenter.post(new OperatorBuildEvent());
  }

  /**
   * Asks TransformToNowDataManager whether the gift tab should show, and handles the answer in a
   * task posted through ThreadCenter.postDefaultUITask.
   */
  private void checkReward()
  {
    TransformToNowDataManager.getInstance().requestGiftTabShow(new TransformToNowDataManager.GiftTabShowCallback()
    {
      public void onResult(final boolean isSuccess, final IliveNearbyToNowTransform.GiftTabShowRsp rsp)
      {
        ThreadCenter.postDefaultUITask(new Runnable()
        {
          public void run()
          {
            // The short-circuit skips reading rsp when the request failed; only is_show equal to 1
            // leads on to the prompt.
            if ((isSuccess) && (rsp.is_show.get() == 1))
            {
              ExtensionData data = OperatorLogic.this.extensionDataMap.get("show_gift_for_qq");
              if (data != null)
              {
                Object giftContainer = data.getObject("container");
                if (giftContainer != null)
                {
                  OperatorLogic.this.mGiftContainer = (ViewGroup)giftContainer;
                  OperatorLogic.this.showRewardPrompt();
                }
              }
            }
          }
        });
      }
    });
  }

  /**
   * Stores the time and uid before posting, so a run that the task aborts still counts. Example:
   * shown at time T for uid 42, then uid 42 at T plus 23 hours returns, while uid 7 at any time
   * shows and replaces the stored uid.
   */
  private void showRewardPrompt()
  {
    if (this.mGiftContainer == null) {
      return;
    }
    long lastShowTime = StorageCenter.getLong("reward_prompt_show_time", 0L);
    long lastUid = StorageCenter.getLong("reward_prompt_uid", 0L);
    long now = System.currentTimeMillis();
    long uid = AppRuntime.getAccount().getUid();
    // show at most once a day for the same user
    if ((uid == lastUid) && (now - lastShowTime < 86400000L)) {
      return;
    }
    StorageCenter.putLong("reward_prompt_show_time", now);
    StorageCenter.putLong("reward_prompt_uid", uid);
    this.mGiftContainer.postDelayed(this.mShowRewardTask, 200L);
  }

  /**
   * Does nothing when no popup is showing and no dot exists.
   */
  private void hideRewardPrompt()
  {
    if ((this.mRewardPopup != null) && (this.mRewardPopup.isShowing())) {
      this.mRewardPopup.dismiss();
    }
    if (this.mGiftDot != null) {
      // The dot stays attached to its container and is only hidden.
      this.mGiftDot.setVisibility(View.GONE);
    }
  }

  /**
   * Acts only for viewers. State 1 sends cmd 1000 with action "open" and state 2 sends action
   * "close" to the "show_linkmic" extension; any other state is ignored.
   */
  void onLinkMicOpen(int state)
  {
    if ((this.mRoomContext != null) && (!this.mRoomContext.isSelfLive()))
    {
      if (state == 1)
      {
        ExtensionData data;
        if (this.mRoomContext.isSelfLive()) {
          data = this.extensionDataMap.get("show_more");
        } else {
          data = this.extensionDataMap.get("show_linkmic");
        }
        if (data != null)
        {
          data.putInt("cmd", 1000);
          data.putObject("action", "open");
          if (this.mRoomContext.isSelfLive()) {
            ExtensionCenter.callExtension("show_more", data);
          } else {
            ExtensionCenter.callExtension("show_linkmic", data);
          }
        }
      }
      else if (state == 2)
      {
        ExtensionData data;
        if (this.mRoomContext.isSelfLive()) {
          data = this.extensionDataMap.get("show_more");
        } else {
          data = this.extensionDataMap.get("show_linkmic");
        }
        if (data != null)
        {
          data.putInt("cmd", 1000);
          data.putObject("action", "close");
          if (this.mRoomContext.isSelfLive()) {
            ExtensionCenter.callExtension("show_more", data);
          } else {
            ExtensionCenter.callExtension("show_linkmic", data);
          }
        }
      }
    }
  }

  /**
   * An anchor gets cmd 10 with the show_popup value on "show_more". A viewer gets cmd 10 on
   * "show_share" only when showPopup is 1.
   */
  void linkMicShowPopupOnExtBtn(int showPopup)
  {
    if (this.mRoomContext == null) {
      return;
    }
    if (this.mRoomContext.isSelfLive())
    {
      ExtensionData data = this.extensionDataMap.get("show_more");
      if (data == null) {
        return;
      }
      data.putInt("cmd", 10);
      data.putInt("show_popup", showPopup);
      ExtensionCenter.callExtension("show_more", data);
      return;
    }
    if (showPopup == 1)
    {
      ExtensionData data = this.extensionDataMap.get("show_share");
      if (data == null) {
        return;
      }
      data.putInt("cmd", 10);
      ExtensionCenter.callExtension("show_share", data);
      return;
    }
  }

  /**
   * Wraps each button in a 50dp FrameLayout and sends cmd 0 with the room flags to the extension
   * registered under name. The data is kept and the view returned only if the extension set
   * "view_added"; otherwise it logs and returns null.
   */
  private View createView(String name, Map extra)
  {
    if (name == null) {
      return null;
    }
    FrameLayout frameLayout = new FrameLayout(AppRuntime.getContext());
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.DIP_50, this.DIP_50);
    layoutParams.gravity = Gravity.CENTER;
    frameLayout.setLayoutParams(layoutParams);
    ExtensionData data = new ExtensionData();
    data.putInt("cmd", 0);
    data.putObject("extra", extra);
    data.putObject("container", frameLayout);
    data.putObject("is_anchor", Boolean.valueOf(this.mRoomContext.isSelfLive()));
    data.putObject("click_listener", this.mListener);
    data.putObject("is_secret_live", Boolean.valueOf(this.mRoomContext.isSecrectLive()));
    data.putObject("is_audio_live", Boolean.valueOf(this.mRoomContext.mLiveType == RoomContext.LIVE_TYPE_AUDIO));
    data.putInt("room_type", this.mRoomContext.mRoomType);
    data.putObject("buttons", this.buttons);
    if ((name.equals("show_more")) || (name.equals("show_linkmic"))) {
      // Only these two keys read mRoomContextNew here, so it must be set for rooms that contain
      // them.
      data.putObject("is_show_linkmic_popup", Boolean.valueOf(this.mRoomContext.mRoomContextNew.mIsAudienceLinkMicEnable));
    }
    ExtensionCenter.callExtension(name, data);
    if (data.getBoolean("view_added", false))
    {
      this.extensionDataMap.put(name, data);
      // The extension's first child gets the key as content description.
      View child = frameLayout.getChildAt(0);
      if (child != null) {
        child.setContentDescription(name);
      }
      this.buttonViewsMap.put(name, frameLayout);
      return frameLayout;
    }
    LogUtil.e("OperatorLogic", "error occur: " + name, new Object[0]);
    return null;
  }

  /**
   * In plugin mode the spacer gets no weight and so takes no share of spare width, except a fixed
   * 3dp gap after "show_chat_for_qq". Otherwise each spacer has weight 1, so spacers split the
   * remaining width equally.
   */
  private Space createSpace(String name)
  {
    Space space = new Space(AppRuntime.getContext());
    if (AppConfig.isQQPlugin())
    {
      if ("show_chat_for_qq".equals(name))
      {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DeviceManager.dip2px(AppRuntime.getContext(), 3.0F), 0, 0.0F);
        space.setLayoutParams(layoutParams);
      }
      return space;
    }
    space.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 1.0F));
    return space;
  }

  /**
   * Sends cmd 2 with the resource to the "show_chat" extension; it does nothing if that button was
   * never built.
   */
  public void changeChatBackground(int resource)
  {
    ExtensionData data = this.extensionDataMap.get("show_chat");
    if (data == null) {
      return;
    }
    data.putInt("cmd", 2);
    data.putInt("resource", resource);
    ExtensionCenter.callExtension("show_chat", data);
  }

  // a negative position removes the named button, otherwise it is inserted at that position
  public void rebuildViews(int position, String targetName)
  {
    // Example: with [a, b, c], rebuildViews(1, "x") gives [a, x, b, c] and rebuildViews(-1, "b")
    // gives [a, c]. A position equal to the size appends.
    boolean removeMode = false;
    if (position < 0) {
      removeMode = true;
    }
    LogUtil.i("xbc", "position =" + position, new Object[0]);
    LogUtil.i("xbc", "target_name =" + targetName, new Object[0]);
    LogUtil.i("xbc", " buttons.size() = " + this.buttons.size(), new Object[0]);
    for (int i = 0; i < this.buttons.size(); i++) {
      LogUtil.i("xbc", " button_name " + this.buttons.get(i), new Object[0]);
    }
    boolean found = false;
    for (int i = 0; i < this.buttons.size(); i++)
    {
      if (this.buttons.get(i).equals(targetName))
      {
        if (removeMode) {
          this.buttons.remove(i);
        }
        found = true;
        break;
      }
    }
    if (removeMode)
    {
      if (!found)
      {
        LogUtil.e("xbc", "\u6ca1\u6709\u627e\u5230\u8981\u5220\u9664\u7684\u63a7\u4ef6\uff0c\u76f4\u63a5\u8fd4\u56de", new Object[0]);
        return;
      }
    }
    else
    {
      // A position above the size, or a key already present, logs and leaves the bar as it is.
      if (position > this.buttons.size())
      {
        LogUtil.e("xbc", "index \u5927\u4e8e buttons.size()\uff0c\u975e\u6cd5\u3002", new Object[0]);
        return;
      }
      if (found)
      {
        LogUtil.e("xbc", "\u5df2\u7ecf\u5b58\u5728\uff0c\u4e0d\u9700\u8981\u91cd\u590d\u6dfb\u52a0\u3002\u76f4\u63a5\u8fd4\u56de", new Object[0]);
        return;
      }
      this.buttons.add(position, targetName);
    }
    // Lays out the whole bar again. Cached views are reused except "show_chat_for_qq", which is
    // always created again, and "white_space" gets a blank placeholder. Spacers here always have
    // weight 1, whatever the plugin mode.
    this.container.removeAllViews();
    for (int i = 0; i < this.buttons.size(); i++)
    {
      View view = this.buttonViewsMap.get(this.buttons.get(i));
      if ((view != null) && (!"show_chat_for_qq".equals(this.buttons.get(i))))
      {
        this.container.addView(view);
      }
      else if (this.buttons.get(i).equals("white_space"))
      {
        this.container.addView(createWhiteSpace());
      }
      else
      {
        // This extra map has no anchor_name or inputctrl, unlike the one in build.
        Map extra = new HashMap<>();
        extra.put("activity", getActivity());
        extra.put("anchor_uin", this.mRoomContext.getAnchorUin());
        extra.put("roomid", this.mRoomContext.getMainRoomId());
        extra.put("bottom_tip_view", getViewById(R.id.bottom_tip_area));
        extra.put("extend_container", getViewById(R.id.room_extend_container));
        extra.put("roomcontext", this.mRoomContext);
        View newView = createView(this.buttons.get(i), extra);
        if (newView != null)
        {
          this.container.addView(newView);
          this.buttonViewsMap.put(this.buttons.get(i), newView);
        }
      }
      if (i != this.buttons.size() - 1) {
        this.container.addView(createSpace());
      }
    }
  }

  /**
   * Blank 50dp placeholder used for the "white_space" key.
   */
  private View createWhiteSpace()
  {
    View view = new View(getActivityContext());
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.DIP_50, this.DIP_50);
    layoutParams.gravity = Gravity.CENTER;
    view.setLayoutParams(layoutParams);
    return view;
  }

  private Space createSpace()
  {
    Space space = new Space(AppRuntime.getContext());
    space.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 1.0F));
    return space;
  }

  /**
   * Handed to every extension as "click_listener".
   */
  public static abstract interface OperationListener
  {
    public abstract void operator();

    public abstract void operator(int p0);

    public abstract void operatorPopup(boolean p0, int p1);
  }

  /**
   * Carries no data; it only signals that build has finished.
   */
  public static class OperatorBuildEvent {}
}
