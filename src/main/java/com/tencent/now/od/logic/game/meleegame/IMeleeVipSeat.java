/*
 * Extends a VIP seat with melee data: team score level, MVP level, value still needed for the next
 * level and a best-player flag, plus one observer callback for each.
 */
package com.tencent.now.od.logic.game.meleegame;

import com.tencent.now.od.logic.game.basegame.IVipSeat;

public interface IMeleeVipSeat extends IVipSeat {
    int getScoreLevel();
    int getMvpLevel();
    int getValueToNextLevel();
    boolean isBestPlayer();


    public interface IMeleeVipSeatObserver extends IVipSeatObserver {
        void onScoreLevelChange(int oldLevel, int newLevel);
        void onMvpLevelChange(int oldLevel, int newLevel);
        void onValueToNextLevelChange(int oldValue, int newValue);
        void onBestPlayerChange(boolean isBest);
    }
}
