/*
 * Keeps track of which user is the current gift receiver and opens the gift panel by posting a
 * LinkMicGiftEvent. init wires the consume button and subscribes to receiver-change notifications,
 * and uinit releases the subscription and the seat watcher, so the two must be paired. Each
 * receiver change replaces the seat watcher with one that follows the new receiver's seat and
 * clears receiverUid when that seat's type becomes 0. Opening the panel requires a logged-in user
 * and a host seat (type 3); the receiver is optional.
 */
package com.tencent.now.od.ui.gift;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.falco.widget.toast.QQToast;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.Event.ReceiveGiftUserInfoChangeEvent;
import com.tencent.now.app.videoroom.LinkMicGiftEvent;
import com.tencent.now.od.logic.game.DatingListUtils;
import com.tencent.now.od.logic.game.basegame.IVipSeat;
import com.tencent.now.od.logic.game.basegame.IVipSeatList;
import com.tencent.now.od.logic.game.datingprocess.SeatTypeChangeEvent;
import com.tencent.now.od.logic.game.datingprocess.SeatTypeChangeListener;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.ui.utils.DatingListUIUtil;

import java.util.List;

public class GiftController implements View.OnClickListener {

  /**
   * Set in init and cleared in uinit.
   */
  private Context context;
  private long receiverUid;//礼物接收者
  /**
   * Watches the current receiver's seat; at most one is active, since each receiver change
   * releases the previous one.
   */
  private SeatTypeChangeEvent seatTypeChangeEvent;


  /**
   * 接收礼物用户发生变化
   */
  private Subscriber<ReceiveGiftUserInfoChangeEvent> receiveGiftUserInfoChangeEvent = new Subscriber<ReceiveGiftUserInfoChangeEvent>() {
    @Override
    public void onEvent(ReceiveGiftUserInfoChangeEvent event) {
      receiverUid = event.mPlayGiftUserUin;
      // The old watcher is released first so seat changes of the previous receiver can no longer
      // reset receiverUid.
      if (seatTypeChangeEvent != null) {
        seatTypeChangeEvent.uinit();
      }

      seatTypeChangeEvent = new SeatTypeChangeEvent();
      IVipSeatList seatList = ODRoom.getIODRoom().getGame().getVipSeatList();
      seatTypeChangeEvent.init(seatList, receiverUid, new SeatTypeChangeListener() {
        @Override
        public void onSeatTypeChange(int seatId, int seatType) {
          if (seatType == 0) {
            //当前接收礼物的用户下麦，就清空当前接收礼物的用户
            receiverUid = 0;
          }
        }
      });
    }
  };

  /**
   * 初始化
   */
  public void init(Context context, View consumeBtn, long receiverUid) {
    // A null button is allowed; callers can still open the panel through showSendGiftUI directly.
    if (consumeBtn != null) {
      consumeBtn.setOnClickListener(this);//点击逻辑
    }
    this.context = context;
    this.receiverUid = receiverUid;
    NotificationCenter.defaultCenter()
            .subscriber(ReceiveGiftUserInfoChangeEvent.class, receiveGiftUserInfoChangeEvent);
  }

  /**
   * 反初始化
   */
  public void uinit() {

    if (seatTypeChangeEvent != null) {
      seatTypeChangeEvent.uinit();
    }

    this.context = null;
    receiverUid = 0;
    NotificationCenter.defaultCenter().unsubscribe(ReceiveGiftUserInfoChangeEvent.class,
        receiveGiftUserInfoChangeEvent);
  }


  @Override
  public void onClick(View v) {
    // Reads the field at click time, so the latest receiver event or seat change decides who is
    // targeted.
    showSendGiftUI(receiverUid);
  }

  /**
   * 校验数据
   * 礼物接收者不存在弹出Toast提醒礼物接收者
   * 成功之后组装数据，弹出礼物对话框
   */
  public void showSendGiftUI(long receiverUid) {

    IVipSeat receiverVipSeat = null;
    // With no current game the receiver stays null, and the panel opens without a named receiver.
    if (ODRoom.getIODRoom().getGame() != null) {
      receiverVipSeat = DatingListUtils
              .getVipSeatByUerId(ODRoom.getIODRoom().getGame().getVipSeatList(), receiverUid, false);
    }

    showSendGiftUI(receiverVipSeat);
  }


  /**
   * 显示礼物页面
   *
   * @param receiver 接收礼物用户
   */
  private void showSendGiftUI(IVipSeat receiver) {

    // Guests get a login prompt instead of the panel.
    if (AppRuntime.getLoginMgr().isGuestStatus()) {
      NowPluginProxy.notifyNoLogin(3);
      return;
    }

    Bundle bundle = new Bundle();
    bundle.putInt("link_mic_biz_id", -1);
    bundle.putBoolean("link_mic_state", false);

    long personUin = 0;//主持人
    List<IVipSeat> chiefList;
    if (ODRoom.getIODRoom().getGame() != null &&
        ODRoom.getIODRoom().getGame().getVipSeatList() != null) {

      // type 3，表示主持人类型
      chiefList = ODRoom.getIODRoom().getGame().getVipSeatList().getBaseVipSeatList(3);
      // Only the first host seat is used as the gift's primary target.
      if (chiefList != null && !chiefList.isEmpty()) {
        personUin = chiefList.get(0).getUserId();
      }
    }
    // A uin of 0 means no host seat was found, for example an empty type-3 list or a missing game;
    // the panel is then refused with a toast.
    if (personUin == 0) {
      QQToast.makeText(AppRuntime.getContext(), "没有主持人无法送礼", Toast.LENGTH_LONG).show();
      return;
    }
    bundle.putLong("give_gift_user_uin", personUin);

    if(receiver != null){ //可以为空
      bundle.putString("give_gift_user_name", DatingListUIUtil.getSeatName(receiver));
      bundle.putLong("give_gift_play_user_uin", receiver.getUserId());
    }

    LinkMicGiftEvent giftEvent = new LinkMicGiftEvent();
    giftEvent.bundle = bundle;
    // The bundle travels in the event, and whichever component handles LinkMicGiftEvent opens the
    // actual panel.
    EventCenter.post(giftEvent);
  }
}
