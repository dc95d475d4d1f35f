/*
 * Gives no-op bodies for the four dating callbacks on top of the base seat observer, so a listener
 * overrides only the ones it needs.
 */
package com.tencent.now.od.logic.game.datingprocess;

import com.tencent.now.od.logic.game.basegame.VipSeatObserverBaseImpl;

/**
 * 空实现类方便子类化
 */

public class ODVipSeatObserverBaseImpl extends VipSeatObserverBaseImpl implements
        IODVipSeat.IODVipSeatObserver {
    @Override
    public void onLoverChange(long newLover, long oldLover) {

    }

    @Override
    public void onDatingRankChanged(int oldRank, int newRank) {

    }

    @Override
    public void onMyLoverChange(long newLover, long oldLover) {
    }

    @Override
    public void onValueToNextLevelChange(int newValue, int oldValue) {
    }
}
