/*
 * Extends the VIP waiting list so it can be fed a WaitingListInfo message, possibly null.
 */
package com.tencent.now.od.logic.game

import com.tencent.now.od.logic.game.basegame.IVipWaitingList
import com.tencent.protobuf.commonStage.nano.WaitingListInfo

interface ICommonWaitingList : IVipWaitingList {
    fun setWaitingList(info: WaitingListInfo?)
}
