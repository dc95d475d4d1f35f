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

    /**
     * @return the game whose stage holds this seat (3 = FM)
     */
    int getGameId();

    interface ICommonVipSeatObserver extends IVipSeat.IVipSeatObserver {
    }
}
