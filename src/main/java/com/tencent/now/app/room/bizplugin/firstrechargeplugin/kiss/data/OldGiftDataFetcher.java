/*
 * Fetches the recharge dialog configuration from the server, and after a charge polls for its
 * result before showing the rewarded gift in the room. getConfigData sends command 25137 (0x6231
 * in the logs), subcommand 1, and passes either a filled DialogData or null to the listener.
 * getRechargeResult sends subcommand 3 and reschedules itself on the UI thread while the server
 * reports that the result is not ready. The number of polls is capped by the retryTimes field,
 * which is shared by every call on one instance. When the charge succeeds, sendGift publishes a
 * self-gift broadcast and a show-gift event for the current user and the room's anchor.
 */
package com.tencent.now.app.room.bizplugin.firstrechargeplugin.kiss.data;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.hy.module.room.SelfGiftBroadcastEvent;
import com.tencent.hy.module.roomlist.GiftInfo;
import com.tencent.misc.R;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.charge.BalanceHelper;
import com.tencent.now.app.room.bizplugin.firstrechargeplugin.FirstRechargeProto;
import com.tencent.now.app.room.serivce.GiftService;
import com.tencent.now.app.videoroom.logic.OnShowGiftEvent;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

import java.util.List;
import java.util.Map;

public class OldGiftDataFetcher
{
  private static final String TAG = "OldGiftDataFetcher";
  /**
   * Images are cached in memory and on disk, decoded as RGB_565, and fall back to the default head
   * image when the URL is empty, while loading, or when loading fails.
   */
  private final DisplayImageOptions mImgOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
          .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.default_head_img)
          .showImageOnLoading(R.drawable.default_head_img).showImageOnFail(R.drawable.default_head_img).build();

  /**
   * Counts getRechargeResult calls made on this instance, including rescheduled ones; it only goes
   * up, so once three calls have been made every later call returns at once.
   */
  private int retryTimes = 0;

  /**
   * The listener is optional; when it is set, each outcome calls it exactly once, with null on
   * error, timeout, a nonzero result code or an unparsable response.
   */
  public void getConfigData(final IOldGiftDataFetcherListener listener)
  {
    FirstRechargeProto.GetConfigInfoReq req = new FirstRechargeProto.GetConfigInfoReq();
    req.config_type.set(4);
    new CsTask().cmd(25137).subcmd(1).onError(new OnCsError()
    {
      public void onError(int code, String msg)
      {
        if (listener != null)
          listener.onResult(null);
        LogUtil.e("OldGiftDataFetcher", "onError!! 0x6231 0x1 code is: " + code + " msg is: " + msg);
      }
    }).onTimeout(new OnCsTimeout()
    {
      public void onTimeout()
      {
        if (listener != null)
          listener.onResult(null);
        LogUtil.w("OldGiftDataFetcher", "onTimeout!! 0x6231 0x1");
      }
    }).onRecv(new OnCsRecv()
    {
      public void onRecv(byte[] bytes)
      {
        FirstRechargeProto.GetConfigInfoRsp rsp = new FirstRechargeProto.GetConfigInfoRsp();
        try
        {
          rsp.mergeFrom(bytes);
          // A result code of 0 means success; any other code is treated as a failure and gives the
          // listener null.
          if (rsp.u32_result.get() == 0)
          {
            LogUtil.i("OldGiftDataFetcher", "onRecv FirstRechargeProto.GetConfigInfoRsp success");
            // The dialog is created before the loop, so a response with no type-3 config still
            // gives the listener a DialogData with type 0, empty lists and null strings. If
            // several type-3 configs arrive, the later ones overwrite the scalar fields and append
            // to both lists.
            DialogData dialogData = new DialogData();
            for (FirstRechargeProto.ConfigInfo configInfo : rsp.rpt_config_info.get())
            {
              // only the buy-and-present config is used here
              if (configInfo.type.get() == 3)
              {
                dialogData.type = configInfo.type.get();
                dialogData.dialogMainLogoUrl = configInfo.str_window_photo.get();
                dialogData.bubbleImgUrl = configInfo.str_bubble_word.get();
                for (String ruleWord : configInfo.str_rule_word.get())
                  dialogData.firstRechargeRuleWordings.add(ruleWord);
                dialogData.coinCount = configInfo.u32_coin_num.get();
                dialogData.dialogButtonText = configInfo.str_button_photo.get();
                dialogData.dialogMainText = configInfo.str_window_word.get();
                FirstRechargeProto.PackageAward packageAward = configInfo.msg_package_award.get();
                for (FirstRechargeProto.GiftAward giftAward : packageAward.rpt_gift_award.get())
                {
                  GiftData giftData = new GiftData();
                  giftData.giftId = giftAward.u32_gift_id.get();
                  giftData.giftName = giftAward.str_gift_name.get();
                  dialogData.giftDatas.add(giftData);
                }
                // preload the dialog logo into the image cache
                ImageLoader.getInstance().loadImage(dialogData.dialogMainLogoUrl, OldGiftDataFetcher.this.mImgOptions, null);
              }
            }
            if (listener != null)
              listener.onResult(dialogData);
          }
          else
          {
            if (listener != null)
              listener.onResult(null);
            LogUtil.e("OldGiftDataFetcher", "onRecv FirstRechargeProto.GetConfigInfoRsp error!! result is: " + rsp.u32_result.get());
          }
        }
        catch (InvalidProtocolBufferMicroException e)
        {
          LogUtil.printStackTrace(e);
          if (listener != null)
            listener.onResult(null);
        }
      }
    }).send(req);
  }

  public void payAndSendGift(int value, GiftData giftData, GiftService giftService, RoomContext roomContext, ThreadCenter.HandlerKeyable handlerKeyable, Activity activity)
  {
  }

  /**
   * Asks the server for the charge result of type 3 for the current account uid. A result code of
   * 0 leads to the gift being shown, 1 schedules another poll, and any other code is only logged.
   * Timeouts and errors are logged and are not retried.
   */
  public void getRechargeResult(final GiftData giftData, final GiftService giftService, final RoomContext roomContext)
  {
    // The count is checked before it is raised. For example, the first call goes from 0 to 1, the
    // third goes from 2 to 3, and the fourth stops here without sending anything.
    if (this.retryTimes >= 3)
    {
      LogUtil.e("OldGiftDataFetcher", "has retry 3 times, return");
      return;
    }
    this.retryTimes += 1;
    final FirstRechargeProto.GetChargeResultReq req = new FirstRechargeProto.GetChargeResultReq();
    req.u64_uid.set(AppRuntime.getAccount().getUid());
    req.type.set(3);
    new CsTask().cmd(25137).subcmd(3).onTimeout(new OnCsTimeout()
    {
      public void onTimeout()
      {
        LogUtil.w("OldGiftDataFetcher", "0x6231 0x3 onTimeout");
      }
    }).onError(new OnCsError()
    {
      public void onError(int code, String msg)
      {
        LogUtil.e("OldGiftDataFetcher", "0x6231 0x3 onError code is: " + code + " msg is: " + msg);
      }
    }).onRecv(new OnCsRecv()
    {
      public void onRecv(byte[] bytes)
      {
        FirstRechargeProto.GetChargeResultRsp rsp = new FirstRechargeProto.GetChargeResultRsp();
        try
        {
          rsp.mergeFrom(bytes);
          if (rsp.u32_result.get() == 0)
          {
            LogUtil.i("OldGiftDataFetcher", "getChargeResultRsp success");
            // Without a GiftService nothing is shown, even when the charge succeeded.
            if (giftService != null)
            {
              GiftInfo giftInfo = giftService.findGiftInfo(0, giftData.giftId, false);
              // Gift info already known to the service is used directly; otherwise it is queried
              // asynchronously, and sendGift runs only if the query returns non-null info,
              // whatever its success flag says.
              if (giftInfo != null)
                OldGiftDataFetcher.this.sendGift(giftInfo, roomContext);
              else
                giftService.queryGiftInfo(giftData.giftId, new GiftService.OnQueryGiftInfoListener()
                {
                  public void onGetGiftInfo(boolean success, GiftInfo info)
                  {
                    if (info != null)
                      OldGiftDataFetcher.this.sendGift(info, roomContext);
                  }

                  public void onGetAllGiftsInfo(boolean success, Map<Integer, List<GiftInfo>> map, List<GiftService.OnQueryGiftInfoListener.TabInfo> list)
                  {
                  }
                });
            }

          }
          else if (rsp.u32_result.get() == 1)
          {
            LogUtil.i("OldGiftDataFetcher", "getChargeResultRsp getChargeResultRsp.u32_result.get() == 1");
            // result not ready yet: retry after the span given by the server, or 300 by default
            int retrySpan = rsp.u32_retry_span.get();
            // A zero or negative span from the server falls back to the default, so a response
            // with span 0 is polled again after 300.
            if (retrySpan <= 0)
              retrySpan = 300;
            Runnable r = new Runnable() {
              public void run() {
                OldGiftDataFetcher.this.getRechargeResult(giftData, giftService, roomContext);
              }
            };
            // The delayed rerun goes through the retry guard again, so at most three requests are
            // sent in total.
            ThreadCenter.postDefaultUITask(r, retrySpan);
          }
          else
          {
            LogUtil.e("OldGiftDataFetcher", "error getChargeResultRsp is: " + rsp.u32_result.get());
          }
        }
        catch (InvalidProtocolBufferMicroException e)
        {
          e.printStackTrace();
        }
      }
    }).send(req);
  }

  /**
   * Needs a roomContext whose room, own room info and anchor info are non-null, because their
   * fields are read without checks. The broadcast event names the current user as sender and the
   * anchor as receiver, and the show-gift event then asks for the animation of one gift.
   */
  public void sendGift(GiftInfo giftInfo, RoomContext roomContext)
  {
    SelfGiftBroadcastEvent broadcastEvent = new SelfGiftBroadcastEvent();
    broadcastEvent.mGiftBroadcastEvent.uin = UserManager.getInstance().getUser().getUin();
    broadcastEvent.mGiftBroadcastEvent.uName = UserManager.getInstance().getUser().getName();
    broadcastEvent.mGiftBroadcastEvent.giftid = giftInfo.id;
    broadcastEvent.mGiftBroadcastEvent.giftName = giftInfo.name;
    broadcastEvent.mGiftBroadcastEvent.giftType = 101;
    broadcastEvent.mGiftBroadcastEvent.giftIcon = giftInfo.smallIcon;
    // The current time in milliseconds is truncated to its low 32 bits, so the sequence number can
    // be negative; each send gets a value that is only meant to differ from the previous one.
    broadcastEvent.mGiftBroadcastEvent.comboSeq = ((int)System.currentTimeMillis());
    broadcastEvent.mGiftBroadcastEvent.comboCount = 1;
    broadcastEvent.mGiftBroadcastEvent.headKey = UserManager.getInstance().getUser().getHeadKey();
    broadcastEvent.mGiftBroadcastEvent.headUrl = UserManager.getInstance().getUser().getHeadLogo();
    broadcastEvent.mGiftBroadcastEvent.medalInfo = roomContext.getRoom().mMineRoomeInfo.medalInfo;
    broadcastEvent.mGiftBroadcastEvent.fromType = giftInfo.fromType;
    broadcastEvent.mGiftBroadcastEvent.benefitName = roomContext.getAnchorInfo().getName();
    broadcastEvent.mGiftBroadcastEvent.benefitUin = roomContext.getAnchorUin();
    // The play fields copy the benefit fields, so both point at the anchor.
    broadcastEvent.mGiftBroadcastEvent.playName = broadcastEvent.mGiftBroadcastEvent.benefitName;
    broadcastEvent.mGiftBroadcastEvent.playUin = broadcastEvent.mGiftBroadcastEvent.benefitUin;
    int[] point = new int[2];

    broadcastEvent.mGiftBroadcastEvent.comboPoint = new PointF(point[0], point[1]);
    // Carries the balance as BalanceHelper currently reports it.
    broadcastEvent.preCalcLeftBalance = BalanceHelper.getLeftTBalance();
    NotificationCenter.defaultCenter().publish(broadcastEvent);
    OnShowGiftEvent showGiftEvent = new OnShowGiftEvent();
    showGiftEvent.giftId = giftInfo.id;
    showGiftEvent.giftType = giftInfo.type;
    showGiftEvent.sendCount = 1;
    showGiftEvent.sendNickName = UserManager.getInstance().getUser().getName();
    showGiftEvent.uin = AppRuntime.getAccount().getUid();
    showGiftEvent.medalInfo = roomContext.getRoom().mMineRoomeInfo.medalInfo;
    showGiftEvent.playName = roomContext.getAnchorInfo().getName();
    showGiftEvent.playUin = roomContext.getAnchorInfo().uin;
    NotificationCenter.defaultCenter().publish(showGiftEvent);
  }

  /**
   * Single callback that receives the parsed dialog data on success, or null on any failure.
   */
  public static abstract interface IOldGiftDataFetcherListener
  {
    public abstract void onResult(DialogData dialogData);
  }
}
