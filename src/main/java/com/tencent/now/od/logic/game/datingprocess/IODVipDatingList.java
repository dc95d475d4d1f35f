/*
 * Declares a seat list of IODVipSeat seats, the event name posted after each seat update, and an
 * observer type adding nothing to the base observer.
 */
package com.tencent.now.od.logic.game.datingprocess;

import com.tencent.now.od.logic.game.basegame.IVipSeatList;
import com.tencent.now.od.logic.game.basegame.TVipSeatList;

/**
 * 嘉宾席相关接口
 */

public interface IODVipDatingList extends TVipSeatList<IODVipSeat> {
    /**
     * 嘉宾席更新通知
     */
    String DATING_LIST_SEAT_RANK_UPDATED = "od_dating_list_seat_rank_updated";

    interface IVipDatingListObserver extends IVipSeatList.IVipListObserver {

    }
}
