package com.tencent.now.od.logic.game;

import com.tencent.now.od.logic.game.basegame.IVipSeat;

/**
 * A seat of the common stage: the host seat (type 3) or a link seat (type 4).
 */
public interface ICommonVipSeat extends IVipSeat {
    /**
     * @return when the user took the seat, in epoch seconds; 0 when empty
     */
    long getOnStageTime();

    interface ICommonVipSeatObserver extends IVipSeat.IVipSeatObserver {
    }
}
