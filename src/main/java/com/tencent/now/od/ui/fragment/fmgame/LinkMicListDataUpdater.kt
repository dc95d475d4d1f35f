/*
 * Keeps the link-mic dialog in step with the room. Once a second it reads the type 4 seat list and
 * the type 4 waiting list, rebuilds the rows of the list view, and then shows or hides the view
 * for the current user's own entry. start schedules the tick on a background thread, but each tick
 * only posts the work to the main looper, so updateData and setLinkMicOff always run on the UI
 * thread, in that order. stop cancels the tick and shuts the executor down, so one instance can be
 * started only once.
 */
package com.tencent.now.od.ui.fragment.fmgame

import android.os.Handler
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View

import com.tencent.now.od.logic.core.ODCore
import com.tencent.now.od.logic.game.DatingListUtils
import com.tencent.now.od.logic.game.ICommonVipSeatList
import com.tencent.now.od.logic.game.ICommonWaitingList
import com.tencent.now.od.logic.kernel.roommgr.ODRoom
import com.tencent.now.od.logic.kernel.usermgr.IODUser

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * view must already hold a LinkMicListAdapter, because every update casts its adapter to that
 * type. The views in emptyViewList are shown only when both lists are empty.
 */
class LinkMicListDataUpdater(private val view: RecyclerView,
                             private val emptyViewList: List<View>,
                             private val topDivider: View,
                             private val micOffView: View)
{
    /**
     * One thread is enough because each tick does nothing but post to the main thread. Once shut
     * down, this executor rejects any new schedule.
     */
    private val scheduledExecutorService: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    private var refreshTask: ScheduledFuture<*>? = null

    fun start() {
        // With zero delay the first refresh is posted at once, then once every 1000 ms. A slow
        // main thread does not drop ticks, so posts can queue up on the main looper.
        refreshTask = scheduledExecutorService.scheduleAtFixedRate({
            // Views may only be touched on the main thread, so the tick hands the work to the main
            // looper.
            Handler(Looper.getMainLooper()).post {
                updateData()
                setLinkMicOff()
            }
        }, 0L, 1000L, TimeUnit.MILLISECONDS)
    }

    /**
     * Builds the rows from scratch on every call and hands the whole list to the adapter. Nothing
     * is kept between calls.
     */
    internal fun updateData() {
        val dataList = mutableListOf<LinkMicData>()
        // seats and waiting users of type 4 make up the link-mic list
        ODRoom.getIODRoom().game.let { game ->
            val vipSeatList = if (game.vipSeatList is ICommonVipSeatList) (game.vipSeatList as ICommonVipSeatList).getVipSeatList(4) else emptyList()
            // The count comes from getRealCountByType, not from the list size. It decides whether
            // the seat header appears, even though the rows below skip seats whose userId is 0.
            val vipSeatCount = if (game.vipSeatList is ICommonVipSeatList) (game.vipSeatList as ICommonVipSeatList).getRealCountByType(4) else 0

            ODRoom.getIODRoom().game.waitingList.getWaitingListByType(4).let {
                val waitingCount = it.size
                // Example: with 2 filled seats and 3 waiting users, the list becomes the seat
                // header, 2 seat rows, WaitingHeader(3) and 3 waiting rows. With 0 and 0 the list
                // is hidden and only the empty views show.
                when (vipSeatCount + waitingCount) {
                    0 -> {
                        view.visibility = View.GONE
                        topDivider.visibility = View.GONE
                        emptyViewList.forEach { view ->
                            view.visibility = View.VISIBLE
                        }
                    }
                    else -> {
                        view.visibility = View.VISIBLE
                        topDivider.visibility = View.VISIBLE
                        emptyViewList.forEach { view ->
                            view.visibility = View.GONE
                        }
                        if (vipSeatCount != 0) {
                            dataList.add(LinKMicHeader())
                            vipSeatList.forEach { vipUser ->
                                if (vipUser.userId != 0L) {
                                    // canOperate is the same for every row: whether the current
                                    // user is the host in the seat list.
                                    dataList.add(LinKMicListData(vipUser.userId,
                                            vipUser.user.name, vipUser.user.avatar, vipUser.onStageTime,
                                            DatingListUtils.isHostUser(game.vipSeatList, ODCore.getSelfUserId())))
                                }
                            }
                        }
                        if (waitingCount != 0) {
                            dataList.add(WaitingHeader(waitingCount))
                            it.forEach { user: IODUser ->
                                dataList.add(WaitingListData(user.id, user.name, user.avatar,
                                        DatingListUtils.isHostUser(game.vipSeatList, ODCore.getSelfUserId())))
                            }
                        }
                    }
                }
                (view.adapter as LinkMicListAdapter).updateData(dataList)
            }
        }
    }

    fun stop() {
        // Passing true interrupts a tick that is running. Posts already queued on the main looper
        // still run.
        refreshTask?.cancel(true)
        // After this, start can no longer schedule, so a new updater is needed to refresh again.
        scheduledExecutorService.shutdown()
    }

    /**
     * Seat membership is checked before the waiting list, so a user found in both is shown as
     * seated.
     */
    internal fun setLinkMicOff() {
        ODRoom.getIODRoom().game.let {game ->
            val waitingList = game.waitingList
            val vipSeatList = game.vipSeatList
            val selfId = ODCore.getSelfUserId()
            when {
                DatingListUtils.isVipUser(vipSeatList, selfId) -> {
                    run {
                        if (vipSeatList is ICommonVipSeatList) {
                            vipSeatList.getVipSeatList(4).forEach {
                                if (it.userId == selfId) {
                                    micOffView.generateLinkViewFromData(selfId, it.user.name, it.user.avatar, it.onStageTime, true)
                                    micOffView.visibility = View.VISIBLE
                                    // This return leaves setLinkMicOff as soon as the user's own
                                    // seat is found. If the user counts as a VIP but is not in the
                                    // type 4 list, micOffView keeps whatever visibility it had.
                                    return
                                }
                            }
                        }
                    }
                }
                DatingListUtils.isWaitingUser(waitingList, selfId, 4) -> {
                    if (waitingList is ICommonWaitingList) {
                        waitingList.getWaitingListByType(4)
                                .forEach {
                                    if (it.id == selfId) {
                                        micOffView.generateWaitingViewFromData(selfId, it.name, it.avatar, true)
                                        micOffView.visibility = View.VISIBLE
                                        // This return likewise leaves setLinkMicOff at the user's
                                        // own waiting entry. If the entry is not found, the
                                        // visibility is left unchanged.
                                        return
                                    }
                                }
                    }
                }
                else -> micOffView.visibility = View.GONE
            }
        }
    }
}
