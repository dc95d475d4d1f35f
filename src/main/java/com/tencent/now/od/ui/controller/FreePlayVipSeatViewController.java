/*
 * Binds one free-play seat to its seat view on top of VipSeatViewController, which holds the view,
 * seat list and seat used here. The constructor styles the avatar ring, mic-authorised icon and
 * speaking ring once according to seat type, then registers two observers: seat events are
 * forwarded to the base class's user, mic and auction-price handlers, and seat-list stage changes
 * go to its onGameStageChange, while plain list updates are ignored. onDestroy unregisters both
 * observers before handing off to the base class's own cleanup.
 */
package com.tencent.now.od.ui.controller;

import com.tencent.now.od.logic.game.basegame.IVipSeat;
import com.tencent.now.od.logic.game.basegame.IVipSeatList;
import com.tencent.now.od.logic.game.freeplaygame.IFreePlayVipSeat;
import com.tencent.now.od.logic.game.freeplaygame.IFreePlayVipSeatList;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.widget.FreePlayVipSeatView;

public class FreePlayVipSeatViewController extends VipSeatViewController<IFreePlayVipSeatList, IFreePlayVipSeat,
    FreePlayVipSeatView> {
  /**
   * Created as the free-play observer subtype but stored as the base list observer type; only
   * stage changes are forwarded.
   */
  private IVipSeatList.IVipListObserver mVipListObserver = new IFreePlayVipSeatList
      .IFreePlayVipSeatListObserver() {
    @Override
    public void onVipSeatListUpdate() {
      // do nothing
    }

    @Override
    public void onGameStageChange(int oldStage, int newStage) {
      FreePlayVipSeatViewController.this.onGameStageChange(oldStage, newStage);
    }

  };

  private IVipSeat.IVipSeatObserver mVipSeatObserver = new IVipSeat.IVipSeatObserver() {
    @Override
    public void onUserChange(IODUser newUser) {
      FreePlayVipSeatViewController.this.onUserChange(newUser);
    }

    @Override
    public void onMicAuthStateChange(boolean isMicAuthed) {
      FreePlayVipSeatViewController.this.onMicAuthStateChange(isMicAuthed);
    }

    @Override
    public void onMicReceivingStateChange(boolean isReceivingMic) {
      FreePlayVipSeatViewController.this.onMicReceivingStateChange(isReceivingMic);
    }

    @Override
    public void onAuctionTopPriceChange(int oldPrice, int newPrice) {
      FreePlayVipSeatViewController.this.onAuctionTopPriceChange(oldPrice, newPrice);
    }
  };

  public FreePlayVipSeatViewController(FreePlayVipSeatView seatView, IFreePlayVipSeatList vipSeatList,
                                        IFreePlayVipSeat vipSeat) {
    // initView runs after super so that mVipSeatView and mVipSeat are already set.
    super(seatView, vipSeatList, vipSeat);
    initView();
    mVipDatingList.getObManager().addObserverHoldByWeakReference(mVipListObserver);
    mVipSeat.getObManager().addObserverHoldByWeakReference(mVipSeatObserver);
  }

  private void initView() {
    // 座位的头像框的颜色
    if (mVipSeatView.getThumbImage() != null) {
      int roundColor;
      // Seat type 1 takes one ring colour; every other type, including 3, takes the other.
      if (mVipSeat.getSeatType() == 1) {
        roundColor = R.color.biz_od_ui_vip_seat_avatar_round_color_female;
      } else {
        roundColor = R.color.biz_od_ui_vip_seat_avatar_round_color_male;
      }
      mVipSeatView.getThumbImage().setRoundColorByResId(roundColor);
    }

    // 麦位收麦状态的麦标志
    if (mVipSeatView.getMicAuthStateView() != null) {
      // Only types 1 and 2 get a mic icon; any other type keeps the view's existing background.
      if (mVipSeat.getSeatType() == 1) {
        mVipSeatView.getMicAuthStateView().setBackgroundResource(R.drawable.biz_od_ui_vip_seat_mic_authed_female_icon);
      } else if (mVipSeat.getSeatType() == 2) {
        mVipSeatView.getMicAuthStateView().setBackgroundResource(R.drawable.biz_od_ui_vip_seat_mic_authed_male_icon);
      }
    }

    if (mVipSeatView.getSpeakStateAnimView() != null) {
      // Type-3 seats keep the speaking view's default colour; all other types get the shared
      // colour with no animation flag.
      if (mVipSeat.getSeatType() != 3) {
        // mic 说话时的背景圈颜色
        mVipSeatView.getSpeakStateAnimView().setColor(mVipSeatView.getResources().getColor(R.color
            .biz_od_ui_melee_vip_seats_mic_speak_male), false);
      }
    }
  }

  @Override
  public boolean onDestroy() {
    mVipDatingList.getObManager().removeObserverHoldByWeakReference(mVipListObserver);
    mVipSeat.getObManager().removeObserverHoldByWeakReference(mVipSeatObserver);
    // Observers are removed first so no callback reaches the base class during or after its
    // cleanup.
    return super.onDestroy();
  }
}
