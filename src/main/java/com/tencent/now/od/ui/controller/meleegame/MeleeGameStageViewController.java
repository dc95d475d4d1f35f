/*
 * Binds each VIP seat of the melee stage to its seat view and routes seat clicks to shared click
 * logic. The constructor initializes that click logic with the room context. onCreate then creates
 * one seat view controller per seat from two seat-list queries and wires each seat's click region.
 * onDestroy tears those controllers down. Clicks reach one shared listener that recovers the seat
 * number from the view tag.
 */
package com.tencent.now.od.ui.controller.meleegame;

import android.view.View;

import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.od.logic.game.meleegame.IMeleeVipSeat;
import com.tencent.now.od.logic.game.meleegame.IMeleeVipSeatList;
import com.tencent.now.od.ui.controller.VipSeatViewOnClickLogicBase;
import com.tencent.now.od.ui.widget.MeleeGameStageView;

import java.util.LinkedList;
import java.util.List;

public class MeleeGameStageViewController {
    private IMeleeVipSeatList mVipSeatList;
    private MeleeGameStageView mGameStageView;
    private RoomContext mRoomContext;

    private List<MeleeVipSeatViewController> mSeatViewControllerList = new LinkedList<>();

    private VipSeatViewOnClickLogicBase mVipSeatViewOnClickLogic = new VipSeatViewOnClickLogicBase();

    public MeleeGameStageViewController(IMeleeVipSeatList seatList, MeleeGameStageView gameStageView,
                                        RoomContext roomContext) {
        mVipSeatList = seatList;
        mGameStageView = gameStageView;
        mRoomContext = roomContext;

        mVipSeatViewOnClickLogic.init(mRoomContext);

    }

    /**
     * Walks the seats returned for argument 2 and then for argument 1, looking up each seat's view
     * by its seat number; it always returns true.
     */
    public boolean onCreate() {
        List<IMeleeVipSeat> leftSeatList = mVipSeatList.getVipSeatList(2);
        for (IMeleeVipSeat seat : leftSeatList) {
            MeleeVipSeatViewController meleeVipSeatViewController = new MeleeVipSeatViewController(
                    mGameStageView.getSeatView(seat.getSeatNo()), mVipSeatList, seat);
            mSeatViewControllerList.add(meleeVipSeatViewController);
            mGameStageView.getSeatView(seat.getSeatNo()).getClickRegionView()
                    .setOnClickListener(mSeatViewOnClickListener);
            mGameStageView.getSeatView(seat.getSeatNo()).getClickRegionView()
                    .setTag(seat.getSeatNo()); // 作为点击事件的透传参数
        }
        List<IMeleeVipSeat> rightTeamSeatList = mVipSeatList.getVipSeatList(1);
        for (IMeleeVipSeat seat : rightTeamSeatList) {
            MeleeVipSeatViewController meleeVipSeatViewController = new MeleeVipSeatViewController(
                    mGameStageView.getSeatView(seat.getSeatNo()), mVipSeatList, seat);
            mSeatViewControllerList.add(meleeVipSeatViewController);
            mGameStageView.getSeatView(seat.getSeatNo()).getClickRegionView()
                    .setOnClickListener(mSeatViewOnClickListener);
            mGameStageView.getSeatView(seat.getSeatNo()).getClickRegionView()
                    .setTag(seat.getSeatNo()); // 作为点击事件的透传参数
        }

        return true;
    }

    public boolean onDestroy() {
        // Only the seat controllers are destroyed; the click listeners and tags on the seat views
        // are left in place.
        for (MeleeVipSeatViewController viewController : mSeatViewControllerList) {
            viewController.onDestroy();
        }
        return true;
    }

    private View.OnClickListener mSeatViewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A region without a tag yields -1; otherwise the tag set in onCreate is unboxed, so a
            // click on seat 3's region calls onSeatViewClick(view, 3).
            int seatNo = (view.getTag() == null ? -1 : (int) view.getTag());
            mVipSeatViewOnClickLogic.onSeatViewClick(view, seatNo);
        }
    };

}
