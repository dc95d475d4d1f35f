/*
 * Binds the seats at indices 1 to 4 of the current game's vip seat list to the layouts
 * link_mic_seat_1 to link_mic_seat_4, one LinkMicSeatController each. stop forwards to all four.
 */
package com.tencent.now.od.ui.game

import android.view.View

import com.tencent.now.app.videoroom.logic.RoomContext
import com.tencent.now.od.logic.game.ICommonVipSeat
import com.tencent.now.od.logic.game.ICommonVipSeatList
import com.tencent.now.od.logic.kernel.roommgr.ODRoom
import com.tencent.now.od.ui.R

/**
 * 连麦四个座位（非阵位 seat）的help 控制器
 */
class LinkMicSeatsController(container: View, roomContext: RoomContext) {

    private val seat1: LinkMicSeatController
    private val seat2: LinkMicSeatController
    private val seat3: LinkMicSeatController
    private val seat4: LinkMicSeatController

    init {
        val game = ODRoom.getIODRoom().game
        // Casts the current game's seat list and each seat to the common interfaces; the seat
        // indices used start at 1.
        val vipSeatList = game.vipSeatList as ICommonVipSeatList

        val seat1Layout: View = container.findViewById(R.id.link_mic_seat_1)
        val seat1Data = vipSeatList.getVipSeat(1) as ICommonVipSeat
        seat1 = LinkMicSeatController(seat1Layout, seat1Data, roomContext)

        val seat2Layout: View = container.findViewById(R.id.link_mic_seat_2)
        val seat2Data = vipSeatList.getVipSeat(2) as ICommonVipSeat
        seat2 = LinkMicSeatController(seat2Layout, seat2Data, roomContext)

        val seat3Layout: View = container.findViewById(R.id.link_mic_seat_3)
        val seat3Data = vipSeatList.getVipSeat(3) as ICommonVipSeat
        seat3 = LinkMicSeatController(seat3Layout, seat3Data, roomContext)

        val seat4Layout: View = container.findViewById(R.id.link_mic_seat_4)
        val seat4Data = vipSeatList.getVipSeat(4) as ICommonVipSeat
        seat4 = LinkMicSeatController(seat4Layout, seat4Data, roomContext)
    }

    /**
     * Every child must be stopped, or its observers stay registered on the seats and the user
     * manager.
     */
    fun stop() {
        seat1.stop()
        seat2.stop()
        seat3.stop()
        seat4.stop()
    }
}
