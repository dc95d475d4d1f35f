/*
 * Base controller for a melee vip seat view, adding melee-specific events to the generic
 * VipSeatViewController. The constructor registers one observer on the seat list and one on the
 * single seat, using the list and seat it passes to the superclass. Each observer forwards its
 * callbacks to overridable methods on this class, and the seat-level hooks defined here do nothing
 * by default, leaving subclasses to react. onDestroy removes both observers before running the
 * superclass teardown.
 */
package com.tencent.now.od.ui.controller.meleegame;

import com.tencent.now.od.logic.game.meleegame.IMeleeVipSeat;
import com.tencent.now.od.logic.game.meleegame.IMeleeVipSeatList;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;
import com.tencent.now.od.ui.controller.VipSeatViewController;
import com.tencent.now.od.ui.widget.MeleeVipSeatView;

public class MeleeVipSeatViewBaseController
        extends VipSeatViewController<IMeleeVipSeatList, IMeleeVipSeat, MeleeVipSeatView> {
    /**
     * Only game stage changes are forwarded; list, time limit and punishment updates are ignored
     * at this level.
     */
    private IMeleeVipSeatList.IMeleeVipSeatListObserver mMeleeVipSeatListObserver = new IMeleeVipSeatList.IMeleeVipSeatListObserver() {
        @Override
        public void onVipSeatListUpdate() {

        }

        @Override
        public void onTimeLimitChange(long timeLimit, long remainingTime) {

        }

        @Override
        public void onGameStageChange(int gameStage, int oldStage) {
            MeleeVipSeatViewBaseController.this.onGameStageChange(gameStage, oldStage);
        }

        @Override
        public void onPunishmentChange(String message, String ext) {

        }
    };

    /**
     * Score level changes are routed to onWeaponLevelChange; every other seat event goes to the
     * hook of the matching name.
     */
    private IMeleeVipSeat.IMeleeVipSeatObserver mVipSeatObserver = new IMeleeVipSeat.IMeleeVipSeatObserver() {
        @Override
        public void onUserChange(IODUser user) {
            MeleeVipSeatViewBaseController.this.onUserChange(user);
        }

        @Override
        public void onMicAuthStateChange(boolean isMicAuth) {
            MeleeVipSeatViewBaseController.this.onMicAuthStateChange(isMicAuth);
        }

        @Override
        public void onMicReceivingStateChange(boolean isMicReceiving) {
            MeleeVipSeatViewBaseController.this.onMicReceivingStateChange(isMicReceiving);
        }

        @Override
        public void onAuctionTopPriceChange(int newPrice, int oldPrice) {
            MeleeVipSeatViewBaseController.this.onAuctionTopPriceChange(newPrice, oldPrice);
        }

        @Override
        public void onBestPlayerChange(boolean isBestPlayer) {
            MeleeVipSeatViewBaseController.this.onBestPlayerChange(isBestPlayer);
        }

        @Override
        public void onScoreLevelChange(int newLevel, int oldLevel) {
            MeleeVipSeatViewBaseController.this.onWeaponLevelChange(newLevel, oldLevel);
        }

        @Override
        public void onMvpLevelChange(int newLevel, int oldLevel) {
            MeleeVipSeatViewBaseController.this.onMvpLevelChange(newLevel, oldLevel);
        }

        @Override
        public void onValueToNextLevelChange(int newValue, int oldValue) {
            MeleeVipSeatViewBaseController.this.onValueToNextLevelChange(newValue, oldValue);
        }
    };

    public MeleeVipSeatViewBaseController(MeleeVipSeatView vipSeatView, IMeleeVipSeatList vipDatingList, IMeleeVipSeat vipSeat) {
        super(vipSeatView, vipDatingList, vipSeat);
        // Registration uses mVipDatingList and mVipSeat from the superclass, so it has to follow
        // the super call.
        mVipDatingList.getObManager().addObserverHoldByWeakReference(mMeleeVipSeatListObserver);
        mVipSeat.getObManager().addObserverHoldByWeakReference(mVipSeatObserver);
    }

    @Override
    public boolean onDestroy() {
        mVipDatingList.getObManager().removeObserverHoldByWeakReference(mMeleeVipSeatListObserver);
        mVipSeat.getObManager().removeObserverHoldByWeakReference(mVipSeatObserver);
        // Removes both observers before the superclass teardown, and always reports true.
        super.onDestroy();
        return true;
    }

    /**
     * Receives score level changes from the seat observer; the default does nothing.
     */
    protected void onWeaponLevelChange(int newValue, int oldValue) {

    }

    protected void onMvpLevelChange(int newValue, int oldValue) {

    }

    protected void onValueToNextLevelChange(int newValue, int oldValue) {

    }

    protected void onBestPlayerChange(boolean isBestPlayer){};
}
