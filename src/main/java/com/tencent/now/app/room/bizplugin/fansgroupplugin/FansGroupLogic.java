/*
 * Drives the live room's fan-group entry. During init it binds the fan-group button, reads the
 * anchor uin, subscribes to balance and open-dialog events and registers a channel push receiver;
 * unInit undoes all three. A button click or an OpenFansGroupDialogEvent leads to showFansWebView.
 * That method either opens a join dialog, then queries the balance, whose TBalanceEvent answer
 * fills the dialog, or opens an in-app web page. Fan-group pushes are parsed and re-run
 * showFansGroup, which notifies the plugin's listener again.
 */
package com.tencent.now.app.room.bizplugin.fansgroupplugin;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.tencent.common_interface.AppParam;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.hy.common.utils.InBuffer;
import com.tencent.hy.module.roomlist.TBalanceEvent;
import com.tencent.ilive_activity_business.ilive_fans_group_business;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.charge.BalanceHelper;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.FansGroupDialog;
import com.tencent.now.app.videoroom.logic.FansGroupController;
import com.tencent.now.app.videoroom.logic.OpenFansGroupDialogEvent;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.widget.AnchorInfoCtrl;
import com.tencent.now.app.videoroom.widget.LandscapeFansGroupDialog;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.framework.component.Component;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.RoomReportMgr;
import com.tencent.room.R;

public class FansGroupLogic extends BaseRoomLogic {

  private String TAG = "FansGroupLogic";

  private Button mFansGroupBtn;
  private AnchorInfoCtrl mAnchorInfoCtrl;
  /**
   * Stays 0 when init gets a null RoomContext, so URLs and intents built from it would then carry
   * uin 0.
   */
  private long mAnchorUin = 0;

  /**
   * Set by FansGroupPlugin; it turns the callback into a UI command.
   */
  private OpenFansGroupListener mOpenFansGroupListener;

  @Override
  public void init(Context context, RoomContext roomContext) {
    super.init(context, roomContext);
    mFansGroupBtn = (Button) getViewById(R.id.live_fans);
    mAnchorInfoCtrl  = (AnchorInfoCtrl) getViewById(R.id.anchor_info);
    if (null != roomContext) {
      mAnchorUin = roomContext.getAnchorUin();
    }

    // Each subscribe and addPushReceiver here has a matching removal in unInit, so the two methods
    // must be changed together.
    NotificationCenter.defaultCenter().subscriber(TBalanceEvent.class, mBalanceDataSubscriber);
    NotificationCenter.defaultCenter().subscriber(OpenFansGroupDialogEvent.class,
        mOpenFansGroupDialogEvent);

    Component.getChannel(true).addPushReceiver(mACTPushReceiver);

    // Fires the listener only if one is already set when init runs.
    showFansGroup();
  }

  public interface OpenFansGroupListener {
    void onOpenFansGroup();
  }

  /**
   * Can run more than once (from init and from every parsed push); each call notifies the listener
   * again and replaces the button's click handler rather than adding a second one.
   */
  private void showFansGroup() {
    if (mOpenFansGroupListener != null){
      mOpenFansGroupListener.onOpenFansGroup();
    }
    mFansGroupBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showFansWebView();
        new ReportTask()
            .setModule("fans_group")
            .setAction("fans_click")
            .addKeyValue("anchor", AppRuntime.getComponent(RoomReportMgr.class).getAnchorUin())
            .addKeyValue("roomid", AppRuntime.getComponent(RoomReportMgr.class).getRoomId())
            .addKeyValue("source", NowPluginProxy.getFromId())
            .addKeyValue("referer_id", NowPluginProxy.getFromId())
            .addKeyValue("userid", AppParam.sGUID)
            .send();
      }
    });
  }

  /**
   * Reached from the button click and from OpenFansGroupDialogEvent. It returns early once unInit
   * has nulled mRoomContext or when no activity is attached.
   */
  private void showFansWebView() {
    Log.i(TAG, "showFansWebView() called");
    if (mRoomContext == null || mAnchorInfoCtrl == null) {
      return;
    }
    if(getActivity() == null){
      return;
    }
    boolean isMyRoom = mRoomContext.isSelfLive();

    // Both report flags use 1 for yes and 2 for no; a fan member watching someone else's room
    // sends obj1=1, obj2=2.
    int isFansMem = mAnchorInfoCtrl.ismIsFansMember() ? 1 : 2;
    int isMyRoomFlag = isMyRoom ? 1 : 2;
    new ReportTask()
        .setModule("fans_group")
        .setAction("button_click")
        .addKeyValue("obj1", isFansMem)
        .addKeyValue("obj2", isMyRoomFlag)
        .send();

    if (isMyRoom) { //自己直播间
      // Only K-song rooms use the six-argument makeIntent with a trailing 1; every other room type
      // uses the four-argument form.
      if (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_KSONG){
        StartWebViewHelper.startInnerWebView(getActivity(),
            StartWebViewHelper.makeIntent(AppRuntime.getContext(), true, 0,0,null,1));
      } else {
        StartWebViewHelper.startInnerWebView(getActivity(),
            StartWebViewHelper.makeIntent(AppRuntime.getContext(), true, 0, 0));
      }
    } else { //看别人直播间
      boolean fansExpire = mAnchorInfoCtrl.getFansExpire();
      boolean isFansMember = mAnchorInfoCtrl.ismIsFansMember();
      // The join dialog appears only for a viewer who is neither a member nor expired; a current
      // or lapsed member goes to the web page instead.
      if (!fansExpire && !isFansMember){
        FansGroupDialog ptrsDialog;
        String clickIocnInfo;
        if (DeviceManager.isScreenPortrait(getActivity())) {
          // Portrait and landscape build the same query and differ only in iHorizontal (0 here, 1
          // below) and the dialog class. For example, portrait K-song with anchor uin 123 yields
          // the resource text plus "123&iHorizontal=0&from_kge=1".
          clickIocnInfo = AppRuntime.getContext().getString(R.string.room_user_open_fans)
              + String.valueOf(mAnchorUin) + "&" + "iHorizontal=0";

          // Official rooms target the link-mic user's uid instead of mAnchorUin.
          if (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_OFFICIAL) {
            clickIocnInfo = AppRuntime.getContext().getString(R.string
                .room_user_open_fans) + String
                .valueOf(mRoomContext.mLinkMicUserInfo.uid) + "&" + "iHorizontal=0";
          }
          if (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_KSONG) {
            clickIocnInfo += "&from_kge=1";
          } else if (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_DATING) {
            clickIocnInfo = AppRuntime.getContext().getString(R.string
                .room_user_open_fans) + String
                .valueOf(mAnchorInfoCtrl.getAnchorUin()) + "&" + "roomtype=10001&iHorizontal=0";
          }
          ptrsDialog = FansGroupDialog.newInstance(clickIocnInfo);
        } else {
          clickIocnInfo = AppRuntime.getContext().getString(R.string.room_user_open_fans)
              + String.valueOf(mAnchorUin) + "&" + "iHorizontal=1";
          if (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_OFFICIAL) {
            clickIocnInfo = AppRuntime.getContext().getString(R.string
                .room_user_open_fans) + String
                .valueOf(mRoomContext.mLinkMicUserInfo.uid) + "&" + "iHorizontal=1";
          }
          if (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_KSONG) {
            clickIocnInfo += "&from_kge=1";
          } else if (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_DATING) {
            clickIocnInfo = AppRuntime.getContext().getString(R.string
                .room_user_open_fans) + String
                .valueOf(mAnchorInfoCtrl.getAnchorUin()) + "&" + "roomtype=10001&iHorizontal=1";
          }
          ptrsDialog = LandscapeFansGroupDialog.newInstance(clickIocnInfo);
        }
        ptrsDialog.setRoomContext(mRoomContext);
        // The tag "FansGroupDialog" must match the one mBalanceDataSubscriber looks up, or the
        // balance never reaches the dialog.
        ptrsDialog.show(getActivity().getFragmentManager(), "FansGroupDialog");
        // The balance result comes back asynchronously as a TBalanceEvent handled by
        // mBalanceDataSubscriber.
        BalanceHelper.queryTBalance(AppRuntime.getAccount().getUid(), AppRuntime.getAccount().getST());
      } else {
        // Same room-type split as the dialog URL: official uses the link-mic uid, dating goes
        // through FansGroupController with the room type, and the others use mAnchorUin.
        if (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_OFFICIAL){
          StartWebViewHelper.startInnerWebView(getActivity(),
              StartWebViewHelper.makeIntent(AppRuntime.getContext(), false,
                  mRoomContext.mLinkMicUserInfo.uid, 3));
        } else if (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_KSONG){
          StartWebViewHelper.startInnerWebView(getActivity(),
              StartWebViewHelper.makeIntent(AppRuntime.getContext(), false, mAnchorUin, 3, null, 1));
        } else if (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_DATING){
          StartWebViewHelper.startInnerWebView(getActivity(),
              FansGroupController.makeIntentByRoomType(AppRuntime.getContext(), false,
                  mAnchorInfoCtrl.getAnchorUin(), 3, null, mRoomContext.mRoomType));
        } else {
          StartWebViewHelper.startInnerWebView(getActivity(),
              StartWebViewHelper.makeIntent(AppRuntime.getContext(), false, mAnchorUin, 3));
        }
      }
    }
  }

  /**
   * Any parse failure, such as a buffer shorter than its declared length, is caught and logged. In
   * that case showFansGroup is not called.
   */
  private void parseData(byte[] data) {
    if (data == null) {
      return;
    }
    try {
      InBuffer ib = new InBuffer(data);
      // The header fields are read in this fixed order (int, int, short, byte, short) so that the
      // buffer position reaches the body; the last short gives the body length.
      int uit32From = ib.readInt();
      int seq = ib.readInt();
      int subCmd = ib.readShort();
      int resut = ib.readByte();
      int length = ib.readShort();
      ilive_fans_group_business.GroupInfo groupInfo = new ilive_fans_group_business.GroupInfo();
      // With length 0 the GroupInfo stays empty and is still logged.
      if (length > 0) {
        byte[] rspBody = new byte[length];
        ib.readBuffer(rspBody);
        groupInfo.mergeFrom(rspBody);
      }
      LogUtil.e(TAG, " name=" + groupInfo.group_name.get());
      showFansGroup();
    } catch (Exception e) {
      LogUtil.e(TAG, " e= " + e.toString());
      LogUtil.printStackTrace(e);
    }
  }

  @Override
  public void unInit() {
    super.unInit();
    NotificationCenter.defaultCenter().unsubscribe(TBalanceEvent.class, mBalanceDataSubscriber);
    NotificationCenter.defaultCenter().unsubscribe(OpenFansGroupDialogEvent.class, mOpenFansGroupDialogEvent);
    Component.getChannel(true).removePushReceiver(mACTPushReceiver);

    // Nulling the context makes any later showFansWebView call return early.
    mRoomContext = null;
  }

  public void setOpenFansDialogListener(OpenFansGroupListener listener){
    mOpenFansGroupListener = listener;
  }

  /**
   * Registered in init and removed in unInit; every payload it receives is handed to parseData.
   */
  private Channel.PushReceiver mACTPushReceiver = new Channel.PushReceiver(67, new Channel
      .OnPush()
  {
    @Override
    public void onPush(int type, byte[] data, Bundle ext) {

      LogUtil.i(TAG, "mACTPushReceiver onPush cmd = %s", type);
      parseData(data);
    }
  }
  );

  private Subscriber<TBalanceEvent> mBalanceDataSubscriber = new Subscriber<TBalanceEvent>() {
    @Override
    public void onEvent(TBalanceEvent event) {
      // Events can arrive after the activity is gone; nothing is done then.
      Activity activity = getActivity();
      if (activity == null) {
        return;
      }
      if (event != null){
        LogUtil.i(TAG, "balance event.result= " + event.result + " count= " + event.count);
        // A result of 0 means success. Any other value only shows a toast and logs an error.
        if(event.result == 0) {
          final FragmentManager fm = activity.getFragmentManager();
          if (fm!= null) {
            Fragment f = fm.findFragmentByTag("FansGroupDialog");
            // The landscape dialog is stored as a FansGroupDialog as well, so the balance reaches
            // it in either orientation; if no dialog is open, the count is dropped.
            if(f!=null&&f instanceof FansGroupDialog) {
              ((FansGroupDialog)f).setBalance(event.count);
            }
          }
        } else {
          UIUtil.showToast("余额拉取失败",false);
          LogUtil.e(TAG, " getBalancefail");
        }
      }
    }
  };

  private Subscriber<OpenFansGroupDialogEvent> mOpenFansGroupDialogEvent = new Subscriber<OpenFansGroupDialogEvent>() {
    @Override
    public void onEvent(OpenFansGroupDialogEvent event) {
      Activity activity = getActivity();
      if (activity == null) {
        return;
      }
      if (event != null){
        // Runs the same flow as a button click, but without the fans_click report.
        showFansWebView();
      }
    }
  };
}
