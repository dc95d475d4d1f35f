/*
 * Shows toasts about the self user's link-mic state from the current game's events. Construction
 * registers observers on the game's waiting list, vip seat list and host seat, and on the admin
 * push listener when the game is an FmGame. Only the admin-push and seat-list observers act. stop
 * unregisters them and sets isStopped.
 */
package com.tencent.now.od.ui.game

import android.widget.Toast

import com.tencent.now.app.AppRuntime
import com.tencent.now.app.misc.ui.UIUtil
import com.tencent.now.od.logic.core.ODCore
import com.tencent.now.od.logic.game.CommonStageAdminPushListener
import com.tencent.now.od.logic.game.DatingListUtils
import com.tencent.now.od.logic.game.ICommonVipSeat
import com.tencent.now.od.logic.game.ICommonVipSeatList
import com.tencent.now.od.logic.game.basegame.IVipWaitingList
import com.tencent.now.od.logic.game.fmgame.FmGame
import com.tencent.now.od.logic.kernel.roommgr.ODRoom
import com.tencent.now.od.logic.kernel.usermgr.IODUser
import com.tencent.now.od.ui.R
import com.tencent.qui.QQToast

/**
 * 游戏连麦Toast控制器
 */
class LinkMicToastController {

    /**
     * Set by stop and read only by showLinkMicCloseTip; admin-push toasts do not check it.
     */
    private var isStopped = false

    private val adminPushObserver = object : CommonStageAdminPushListener.AdminPushObserver {
        override fun onOperate(operatorUid: Long, targetUid: Long, operationType: Int) {
            // Only pushes aimed at the self user produce a toast.
            if (ODCore.getSelfUserId() == targetUid) {
                // For example, operator 5 acting on self with type 1 shows the kick tip, while
                // self acting on self with type 1 shows nothing. Type 4 shows the in-link tip
                // whoever the operator is.
                if (operatorUid != targetUid && operationType == 1) {
                    UIUtil.showToast(R.string.biz_od_ui_link_mic_leave_link_by_kick_tip, false)
                } else if (operationType == 4) {
                    UIUtil.showToast(R.string.biz_od_ui_link_mic_in_link_tip, false)
                }
            }
        }
    }

    /**
     * Does nothing, but is registered and removed along with the others.
     */
    private val waitingListObserver = IVipWaitingList.IVipWaitingListObserver { }

    private val vipSeatListObserver = object : ICommonVipSeatList.ICommonVipSeatListObserver {
        override fun onGameStageChange(oldStage: Int, newStage: Int) {
        }

        override fun onLianMaiChanged(status: Int, reason: Int) {
            showLinkMicCloseTip(status, reason)
        }

        override fun onVipSeatListUpdate() {
        }

        override fun onRTMPChanged(oldState: String?, newState: String?) {
        }
    }

    /**
     * Every callback is empty; only its registration on the host seat has an effect.
     */
    private val hostSeatObserver = object : ICommonVipSeat.ICommonVipSeatObserver {
        override fun onMicReceivingStateChange(receiving: Boolean) {
        }

        override fun onMicAuthStateChange(micAuth: Boolean) {
        }

        override fun onUserChange(newUser: IODUser?) {
        }

        override fun onAuctionTopPriceChange(newTopPrice: Int, newSelfPrice: Int) {
        }
    }

    /**
     * Must stay declared above init: Kotlin runs initializers in order, and init registers on this
     * seat.
     */
    private val hostSeat = DatingListUtils.getHostSeat(ODRoom.getIODRoom().game.vipSeatList)

    init {
        val mIODGame = ODRoom.getIODRoom().game
        ODRoom.getIODRoom().game.waitingList.obManager.addObserverHoldByWeakReference(waitingListObserver)
        ODRoom.getIODRoom().game.vipSeatList.obManager.addObserverHoldByWeakReference(vipSeatListObserver)
        // Only an FmGame supplies admin pushes; other games never show the kick or in-link tips.
        if (mIODGame is FmGame) {
            mIODGame.commonStageAdminPushListener.obManager.addObserverHoldByWeakReference(adminPushObserver)
        }
        hostSeat.obManager.addObserverHoldByWeakReference(hostSeatObserver)
    }

    fun stop() {
        isStopped = true

        // Looks the game up again at stop time instead of reusing the one seen in init.
        ODRoom.getIODRoom().game?.apply {
            this.waitingList.obManager.removeObserverHoldByWeakReference(waitingListObserver)
            this.vipSeatList.obManager.removeObserverHoldByWeakReference(vipSeatListObserver)
            if (this is FmGame) {
                this.commonStageAdminPushListener.obManager.removeObserverHoldByWeakReference(adminPushObserver)
            }
        }

        hostSeat?.obManager?.removeObserverHoldByWeakReference(hostSeatObserver)
    }

    private fun showLinkMicCloseTip(status: Int, reason: Int) {
        if (isStopped) return
        // For example, with host uid 300, self uid 400, status 1 and reason 0, a toast shows; no
        // toast shows when self is the host or the host seat is empty.
        if (hostSeat.userId != 0L && status == 1 && reason == 0 && hostSeat.userId != ODCore.getSelfUserId()) {
            QQToast.makeText(AppRuntime.getContext(),
                R.string.biz_od_ui_link_mic_close_link_tip,
                Toast.LENGTH_SHORT).show()
        }
    }
}
