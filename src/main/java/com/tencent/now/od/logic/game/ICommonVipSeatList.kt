/*
 * Declares the seat list for the common game: it adds an RTMP state string, a lianMai integer
 * state and per-pool counts, plus observer callbacks for those changes.
 */
package com.tencent.now.od.logic.game

import com.tencent.now.od.logic.game.basegame.IVipSeatList
import com.tencent.now.od.logic.game.basegame.TVipSeatList

interface ICommonVipSeatList : TVipSeatList<ICommonVipSeat> {

    fun getRTMPState() : String
    val lianMaiState : Int
    fun getRealCountByType(poolType: Int) : Int

    interface ICommonVipSeatListObserver : IVipSeatList.IVipListObserver {
        fun onRTMPChanged(old: String?, new: String?)
        fun onLianMaiChanged(old: Int, new: Int)
    }

}
