/*
 * Typed seat list of melee seats that also exposes the game's start delay, time limit and
 * punishment text, with observers for punishment and time-limit changes.
 */
package com.tencent.now.od.logic.game.meleegame;

import com.tencent.now.od.logic.game.basegame.IVipSeatList;
import com.tencent.now.od.logic.game.basegame.TVipSeatList;

public interface IMeleeVipSeatList extends TVipSeatList<IMeleeVipSeat> {
    int getStartTime();  // 游戏开始时延
    int getTimeLimit();  // 游戏总时长
    String getPunishment(); // 游戏的惩罚

    public interface IMeleeVipSeatListObserver extends IVipListObserver {
        void onPunishmentChange(String oldValue, String newValue);
        void onTimeLimitChange(long oldPunishment, long newPunishment);
    }
}
