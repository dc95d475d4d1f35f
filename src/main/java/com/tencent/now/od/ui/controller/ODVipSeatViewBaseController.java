/*
 * Base controller for an ODVipSeatView. The constructor registers one dating-list observer and one
 * seat observer, and both forward their events to overridable methods of this class. The four
 * hooks declared here are empty, so subclasses override only the events they care about. onDestroy
 * runs the parent's teardown and then removes both observers.
 */
package com.tencent.now.od.ui.controller;

import com.tencent.now.od.logic.game.datingprocess.IODVipDatingList;
import com.tencent.now.od.logic.game.datingprocess.IODVipSeat;
import com.tencent.now.od.logic.game.datingprocess.ODVipSeatObserverBaseImpl;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;
import com.tencent.now.od.ui.widget.ODVipSeatView;

/**
 * Description: ODVipSeatView的基础控制类
 */

public class ODVipSeatViewBaseController extends VipSeatViewController<IODVipDatingList, IODVipSeat, ODVipSeatView> {


    public ODVipSeatViewBaseController(ODVipSeatView vipSeatView, IODVipDatingList  vipDatingList, IODVipSeat vipSeat)
    {
        super(vipSeatView, vipDatingList, vipSeat);

        // The observer fields are initialized after super returns and before this line, so the
        // instances registered here are non-null and are the same instances onDestroy removes.
        mVipDatingList.getObManager().addObserverHoldByWeakReference(mDatingListObserver);
        mVipSeat.getObManager().addObserverHoldByWeakReference(mVipSeatObserver);
    }

    @Override
    public boolean onDestroy()
    {

        // The parent's teardown runs before the observers are removed. The seat and list are each
        // null-checked before removal, unlike in the constructor.
        super.onDestroy();

        if (mVipSeat != null) {
            mVipSeat.getObManager().removeObserverHoldByWeakReference(mVipSeatObserver);
        }

        if (mVipDatingList != null) {
            mVipDatingList.getObManager().removeObserverHoldByWeakReference(mDatingListObserver);
        }

        return false;
    }

    /**
     * Seat list updates are ignored; only stage changes are forwarded, with the new stage first.
     */
    private IODVipDatingList.IVipDatingListObserver mDatingListObserver = new IODVipDatingList.IVipDatingListObserver() {
        @Override
        public void onVipSeatListUpdate() {

        }

        @Override
        public void onGameStageChange(int newStage, int oldStage) {

            ODVipSeatViewBaseController.this.onGameStageChange(newStage, oldStage);
        }
    };


    /**
     * Extends ODVipSeatObserverBaseImpl, and each override passes its arguments in the same order
     * to the matching method of this controller.
     */
    private IODVipSeat.IODVipSeatObserver mVipSeatObserver = new ODVipSeatObserverBaseImpl()
    {
        @Override
        public void onUserChange(IODUser odUser) {
            ODVipSeatViewBaseController.this.onUserChange(odUser);
        }

        @Override
        public void onLoverChange(long oldLover, long newLover) {
            ODVipSeatViewBaseController.this.onLoverChange(oldLover, newLover);
        }

        @Override
        public void onMyLoverChange(long oldLover, long newLover) {
            ODVipSeatViewBaseController.this.onMyLoverChange(oldLover, newLover);
        }

        // The new rank comes first here, the reverse of the lover callbacks, which pass the old id
        // first.
        @Override
        public void onDatingRankChanged(int newRank, int oldRank) {

            ODVipSeatViewBaseController.this.onDatingRankChanged(newRank, oldRank);
        }

        @Override
        public void onValueToNextLevelChange(int currentlyEarnedVibrationValue,
                                             int valueOfNextLevel)
        {
            ODVipSeatViewBaseController.this.onValueToNextLevelChange(currentlyEarnedVibrationValue, valueOfNextLevel);
        }

        @Override
        public void onMicAuthStateChange(boolean isEnabled) {

            ODVipSeatViewBaseController.this.onMicAuthStateChange(isEnabled);
        }

        @Override
        public void onMicReceivingStateChange(boolean isReceiving) {

            ODVipSeatViewBaseController.this.onMicReceivingStateChange(isReceiving);
        }

        @Override
        public void onAuctionTopPriceChange(int newPrice, int oldPrice) {

            ODVipSeatViewBaseController.this.onAuctionTopPriceChange(newPrice, oldPrice);
        }
    };



    /**
     * Empty default hook; a subclass overrides it to react to seat rank changes.
     */
    protected void onDatingRankChanged(int newRank, int oldRank)
    {

    }

    protected void onLoverChange(long oldLoverId, long newLoverId)
    {

    }


    protected void onMyLoverChange(final long oldMyLoverId, final long newMyLoverId) {

    }


    /**
     * Empty default hook that receives the value earned so far and the value needed for the next
     * level.
     */
    protected void onValueToNextLevelChange(int currentlyEarnedVibrationValue, int valueOfNextLevel)
    {

    }


}
