/*
 * Builds one ODVipSeatViewController for each VIP seat on the game stage and sends clicks on every
 * seat to one shared click-logic object. The constructor stores the dating list, stage view and
 * room context and sets up the click logic with the room context. onCreate fetches the seats of
 * list type 2 and then type 1. It pairs each seat with the stage view's seat view for that seat
 * number and tags the seat's click region with the number. A click reads that tag back and passes
 * the view and seat number to the click logic, and onDestroy tears down each seat controller it
 * created and then the click logic.
 */
package com.tencent.now.od.ui.controller;

import android.view.View;

import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.od.logic.common.IODObjLifeCycle;
import com.tencent.now.od.logic.game.datingprocess.IODVipDatingList;
import com.tencent.now.od.logic.game.datingprocess.IODVipSeat;
import com.tencent.now.od.ui.widget.ODGameStageView;

import java.util.LinkedList;
import java.util.List;

/**
 * Description: 竞拍游戏的所有vip座位的
 */

public class ODGameStageViewController implements IODObjLifeCycle  {

    /**
     * Filled by onCreate and walked by onDestroy so each seat controller it created is destroyed;
     * nothing removes entries from it.
     */
    private List<ODVipSeatViewController> mSeatViewControllerList = new LinkedList<>();
    private IODVipDatingList mVipDatingList;
    private ODGameStageView mGameStageView;
    private RoomContext mRoomContext;

    //把点击座位需要的各种逻辑收敛起来
    private VipSeatViewOnClickLogicBase mVipSeatViewOnClickLogic = new VipSeatViewOnClickLogicBase();

    public ODGameStageViewController(final IODVipDatingList  vipDatingList, ODGameStageView gameStageView, RoomContext roomContext)
    {
        this.mVipDatingList = vipDatingList;
        this.mGameStageView = gameStageView;
        this.mRoomContext = roomContext;

        // The click logic gets the room context here, before onCreate attaches any click listener,
        // so it is ready before the first seat click can arrive.
        mVipSeatViewOnClickLogic.init(mRoomContext);

    }

    @Override
    public boolean onCreate()
    {
        // Seats of type 2 are wired first; each gets its own controller bound to the seat view
        // whose number matches the seat's number.
        List<IODVipSeat> vipSeats = mVipDatingList.getVipSeatList(2);

        for (IODVipSeat vipSeat : vipSeats) {
            ODVipSeatViewController seatViewController = new ODVipSeatViewController(mGameStageView.getSeatView(vipSeat.getSeatNo()), mVipDatingList, vipSeat);
            mSeatViewControllerList.add(seatViewController);

            mGameStageView.getSeatView(vipSeat.getSeatNo()).getClickRegionView().setOnClickListener(mSeatViewOnClickListener);

            // The seat number is stored as an autoboxed Integer on the click region, so the single
            // shared listener can tell seats apart without one listener per seat.
            mGameStageView.getSeatView(vipSeat.getSeatNo()).getClickRegionView().setTag(vipSeat.getSeatNo());
        }

        // The same wiring is repeated for the seats of type 1, which go into the same controller
        // list.
        vipSeats = mVipDatingList.getVipSeatList(1);
        for (IODVipSeat vipSeat : vipSeats)
        {
            ODVipSeatViewController seatViewController = new ODVipSeatViewController(mGameStageView.getSeatView(vipSeat.getSeatNo()), mVipDatingList, vipSeat);
            mSeatViewControllerList.add(seatViewController);

            mGameStageView.getSeatView(vipSeat.getSeatNo()).getClickRegionView().setOnClickListener(mSeatViewOnClickListener);
            mGameStageView.getSeatView(vipSeat.getSeatNo()).getClickRegionView().setTag(vipSeat.getSeatNo());
        }

        return true;
    }

    @Override
    public boolean onDestroy()
    {
        for (ODVipSeatViewController seatViewController : mSeatViewControllerList)
        {
            seatViewController.onDestroy();
        }

        mVipSeatViewOnClickLogic.onDestroy();
        // Returns false once every seat controller and the click logic have been destroyed.
        return false;
    }

    /**
     * As a field initializer this listener already exists when onCreate runs, so every click
     * region gets a non-null listener.
     */
    private View.OnClickListener mSeatViewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // A tag of 4 gives seat 4, and a view with no tag gives -1; the cast expects the
            // Integer that onCreate stored.
            int seatNo = (v.getTag() != null)?((Integer)v.getTag()).intValue() : -1;
            mVipSeatViewOnClickLogic.onSeatViewClick(v, seatNo);

        }
    };
}
