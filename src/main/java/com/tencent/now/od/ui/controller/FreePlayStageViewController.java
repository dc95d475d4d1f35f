/*
 * Creates one FreePlayVipSeatViewController for each seat of types 1 and 2 in the free-play seat
 * list, in that order, binding each to the stage view's seat view found by seat number. Each
 * seat's click region gets the same listener plus its seat number as a tag, which the listener
 * passes to VipSeatViewOnClickLogicBase together with the view. onDestroy tears down every seat
 * controller it created.
 */
package com.tencent.now.od.ui.controller;

import android.view.View;

import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.od.logic.game.freeplaygame.IFreePlayVipSeat;
import com.tencent.now.od.logic.game.freeplaygame.IFreePlayVipSeatList;
import com.tencent.now.od.ui.widget.FreePlayGameStageView;

import java.util.LinkedList;
import java.util.List;

public class FreePlayStageViewController {
  private List<FreePlayVipSeatViewController> mSeatViewControllerList;
  private IFreePlayVipSeatList mVipSeatList;
  private FreePlayGameStageView mGameStageView;
  private VipSeatViewOnClickLogicBase mVipSeatViewOnClickLogic;

  public FreePlayStageViewController(IFreePlayVipSeatList vipSeatList, FreePlayGameStageView gameStageView,
                                     RoomContext context) {
    mSeatViewControllerList = new LinkedList<>();
    mVipSeatViewOnClickLogic = new VipSeatViewOnClickLogicBase();

    mVipSeatList = vipSeatList;
    mGameStageView = gameStageView;
    // The click logic is initialised before any seat listener is attached, so the first click
    // already has a room context.
    mVipSeatViewOnClickLogic.init(context);

    for (IFreePlayVipSeat seat : mVipSeatList.getVipSeatList(1)) {
      mSeatViewControllerList.add(new
          FreePlayVipSeatViewController(mGameStageView.getSeatView(seat.getSeatNo()), mVipSeatList, seat));
      mGameStageView.getSeatView(seat.getSeatNo()).getClickRegionView().setOnClickListener
          (mSeatViewOnClickListener);
      mGameStageView.getSeatView(seat.getSeatNo()).getClickRegionView().setTag(seat.getSeatNo());
    }
    for (IFreePlayVipSeat seat : mVipSeatList.getVipSeatList(2)) {
      mSeatViewControllerList.add(new
          FreePlayVipSeatViewController(mGameStageView.getSeatView(seat.getSeatNo()), mVipSeatList, seat));
      mGameStageView.getSeatView(seat.getSeatNo()).getClickRegionView().setOnClickListener
          (mSeatViewOnClickListener);
      mGameStageView.getSeatView(seat.getSeatNo()).getClickRegionView().setTag(seat.getSeatNo());
    }
  }

  /**
   * Field initialisers run before the constructor body, so this listener exists by the time the
   * loops attach it. A missing tag is passed as -1.
   */
  private View.OnClickListener mSeatViewOnClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      mVipSeatViewOnClickLogic.onSeatViewClick(view, view.getTag() == null ? -1 : (int) view.getTag());
    }
  };

  /**
   * Only the seat controllers are destroyed; the click listeners stay on the seat views.
   */
  public void onDestroy() {
    for (FreePlayVipSeatViewController controller : mSeatViewControllerList) {
      controller.onDestroy();
    }
  }
}
