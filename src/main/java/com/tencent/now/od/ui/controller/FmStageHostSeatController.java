/*
 * Drives the stage host seat view for a seat of the common VIP list. The constructor tints the
 * speaking animation, sets which of the no-host placeholder and the host thumbnail is shown, then
 * subscribes to the seat. The observer forwards user changes and mic receiving changes to this
 * controller's handlers and ignores the auction price and mic authorization events. onDestroy
 * unsubscribes before the base teardown runs.
 */
package com.tencent.now.od.ui.controller;

import android.view.View;

import com.tencent.now.od.logic.game.ICommonVipSeat;
import com.tencent.now.od.logic.game.ICommonVipSeatList;
import com.tencent.now.od.logic.game.basegame.IVipSeat;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.widget.FmStageHostSeatView;

public class FmStageHostSeatController
        extends VipSeatViewController<ICommonVipSeatList, ICommonVipSeat, FmStageHostSeatView> {

    public FmStageHostSeatController(FmStageHostSeatView seatView, ICommonVipSeatList wrappedVipSeatList, ICommonVipSeat vipSeat) {
        super(seatView, wrappedVipSeatList, vipSeat);

        // Field initializers run after the super call returns, so mVipSeatObserver already exists
        // when it is registered below.
        initView();
        updateNoHostViewVisibility(vipSeat.getUser());

        // The seat holds the observer only weakly; the mVipSeatObserver field keeps it reachable
        // for as long as this controller lives.
        mVipSeat.getObManager().addObserverHoldByWeakReference(mVipSeatObserver);
    }

    private void initView() {
        // Skipped when the view has no speak animation view.
        if (mVipSeatView.getSpeakStateAnimView() != null) {
            mVipSeatView.getSpeakStateAnimView()
                    .setColor(mVipSeatView.getResources().getColor(R.color.biz_od_ui_melee_vip_seats_mic_speak_male), false);
        }
    }

    private void updateNoHostViewVisibility(IODUser user) {
        // Exactly one of the two views is visible: the no-host view while the seat is empty, the
        // thumbnail layout while it is occupied.
        mVipSeatView.getNoHostView().setVisibility(user != null ? View.GONE : View.VISIBLE);
        mVipSeatView.getThumbLayout().setVisibility(user == null ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onUserChange(IODUser user) {
        // Visibility is switched before the base class handles the new user.
        updateNoHostViewVisibility(user);
        super.onUserChange(user);
    }

    @Override
    public boolean onDestroy() {
        // Unsubscribes first so no seat event reaches the controller while the base teardown is
        // running.
        mVipSeat.getObManager().removeObserverHoldByWeakReference(mVipSeatObserver);
        return super.onDestroy();
    }

    // ====================== observer ======================
    private IVipSeat.IVipSeatObserver mVipSeatObserver = new IVipSeat.IVipSeatObserver() {
        @Override
        public void onUserChange(IODUser user) {
            FmStageHostSeatController.this.onUserChange(user);
        }

        @Override
        public void onMicReceivingStateChange(boolean isReceiving) {
            FmStageHostSeatController.this.onMicReceivingStateChange(isReceiving);
        }

        @Override
        public void onAuctionTopPriceChange(int beforeTopPrice, int afterTopPrice) {
            // 不需要处理
        }

        @Override
        public void onMicAuthStateChange(boolean authing) {
            // 不需要处理
        }
    };
}
