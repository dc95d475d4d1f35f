/*
 * Drives the link-mic entry view in a room: it decides whether the entry is visible and sets its
 * icon, title and tip from the current user's role. A waiting-list observer, a seat-list observer
 * and a host-seat observer each call doShow, which re-reads all state from ODRoom and redraws.
 * Clicking the entry may ask to join the type-4 waiting list, and it always opens the link-mic
 * list afterwards. While the user holds a VIP seat, a one-second timer reposts doShow to the main
 * thread so the on-stage time keeps counting. stop() must be called when done, to end the redraws,
 * unregister the observers and shut down the timer thread.
 */
package com.tencent.now.od.ui.game

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.tencent.now.app.AppRuntime
import com.tencent.now.app.web.StartWebViewHelper
import com.tencent.now.app.web.WebActivity
import com.tencent.now.od.logic.core.ODCore
import com.tencent.now.od.logic.core.report.NowODDataReporter
import com.tencent.now.od.logic.game.DatingListUtils
import com.tencent.now.od.logic.game.ICommonVipSeat
import com.tencent.now.od.logic.game.ICommonVipSeatList
import com.tencent.now.od.logic.game.basegame.IGameOperator
import com.tencent.now.od.logic.game.basegame.IVipWaitingList
import com.tencent.now.od.logic.game.basegame.TVipSeatList
import com.tencent.now.od.logic.kernel.roommgr.ODRoom
import com.tencent.now.od.logic.kernel.usermgr.IODUser
import com.tencent.now.od.ui.R
import com.tencent.now.od.ui.fragment.fmgame.getLiveTimeString
import com.tencent.now.od.ui.fragment.fmgame.showLinkMicList
import com.tencent.qui.CustomizedDialog
import com.tencent.qui.NowDialogUtil
import com.tencent.qui.NowQQToast
import org.slf4j.LoggerFactory
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * 连麦入口
 */
class LinkMicListEntryController(
    private val container: ViewGroup
) {
    // 连麦入口icon
    private val micImageView: ImageView = container.findViewById(R.id.link_mic_entry_icon)
    // 连麦入口提示文案view
    private val tipTextView: TextView = container.findViewById(R.id.link_mic_entry_tip)
    // 连麦入口标题文案view
    private val titleTextView: TextView = container.findViewById(R.id.link_mic_entry_text)
    private val logger = LoggerFactory.getLogger(LinkMicListEntryController::class.java.simpleName)
    /**
     * Single background thread whose only job is to tick the refresh timer; UI work is posted back
     * to the main looper.
     */
    private val scheduledExecutorService: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    /**
     * Handle of the current periodic refresh, kept so stopTimer can cancel it.
     */
    private var refreshTask: ScheduledFuture<*>? = null
    // 主持人座位
    private val hostSeat = DatingListUtils.getHostSeat(ODRoom.getIODRoom().game.vipSeatList)

    // stop() 之后为 true，不再刷新显示
    private var isStopped: Boolean = false

    // 排麦列表变化监听
    private val waitingListObserver = object : IVipWaitingList.IVipWaitingListObserver {
        override fun onWaitingListUpdate() {
            this@LinkMicListEntryController.doShow()
        }
    }
    // 上麦列表变化监听
    private val vipSeatListObserver = object : ICommonVipSeatList.ICommonVipSeatListObserver {
        override fun onVipSeatListUpdate() {
            this@LinkMicListEntryController.doShow()
        }

        // Stage changes and RTMP changes are ignored; only seat-list and lian-mai changes trigger
        // a redraw.
        override fun onGameStageChange(oldStage: Int, newStage: Int) {

        }

        override fun onLianMaiChanged(oldState: Int, newState: Int) {
            this@LinkMicListEntryController.doShow()
        }

        override fun onRTMPChanged(oldState: String?, newState: String?) {
        }
    }

    /**
     * Only a change of the user in the host seat matters here, because the host's identity drives
     * both visibility and the tip text.
     */
    private val hostSeatObserver: ICommonVipSeat.ICommonVipSeatObserver = object : ICommonVipSeat.ICommonVipSeatObserver {

        override fun onUserChange(user: IODUser?) {
            doShow()
        }

        override fun onAuctionTopPriceChange(oldRmb: Int, newRmb: Int) {
        }

        override fun onMicReceivingStateChange(open: Boolean) {
        }

        override fun onMicAuthStateChange(open: Boolean) {
        }

    }

    /**
     * The host seat is resolved once, at construction, and this same seat object is observed and
     * compared against for the controller's whole life.
     */
    init {
        // 添加观察者
        ODRoom.getIODRoom().game.waitingList.obManager.addObserverHoldByWeakReference(waitingListObserver)
        ODRoom.getIODRoom().game.vipSeatList.obManager.addObserverHoldByWeakReference(vipSeatListObserver)
        hostSeat.obManager.addObserverHoldByWeakReference(hostSeatObserver)

        container.setOnClickListener(View.OnClickListener {
            val selfUserId = ODCore.getSelfUserId()
            val activity = AppRuntime.getActivityMgr().topForegroundActivity
            // Only a user who is not the host, not already waiting in type 4 and not on a VIP seat
            // is sent a join request; everyone else just sees the list.
            if (activity != null && hostSeat.getUserId() != selfUserId
                && !DatingListUtils.isWaitingUser(ODRoom.getIODRoom().game.waitingList, selfUserId, 4)
                && !DatingListUtils.isVipUser(ODRoom.getIODRoom().game.vipSeatList, selfUserId)) {
                // 申请排麦
                val operator = ODRoom.getIODRoom().game.gameOperator
                // The report below runs as soon as the request is sent, without waiting for this
                // callback.
                operator.joinWaiting(4, object : IGameOperator.IOperateResultListener {
                    override fun onOperateResult(isSucc: Boolean, errorCode: Int, errorMsg: String?) {
                        // Failures are told apart by error code: 10142 shows a one-button notice,
                        // 10143 offers to open the identity-verification page, and any other code
                        // shows a short toast.
                        if (!isSucc) {
                            when (errorCode) {
                                10142 -> {
                                    val dialog = NowDialogUtil.createOneBtnDialog(activity,
                                            "",
                                            "由于您是未成年人，暂不支持连麦互动",
                                            activity.getString(com.tencent.now.od.logic.R.string.biz_od_logic_abandon),
                                            DialogInterface.OnClickListener { dialog, which ->
                                                dialog.dismiss()
                                            }
                                    )
                                    dialog.show()
                                }
                                10143 -> {
                                    val dialog = NowDialogUtil.createDialog(
                                            activity,
                                            "",
                                            "您未完成身份认证，无法进行连麦",
                                            activity.getString(com.tencent.now.od.logic.R.string.biz_od_logic_abandon),
                                            activity.getString(com.tencent.now.od.logic.R.string.biz_od_logic_auth),
                                            CustomizedDialog.OnDialogBtnClickListener { dialog, btn -> dialog.dismiss() },
                                            CustomizedDialog.OnDialogBtnClickListener { dialog, btn ->
                                                StartWebViewHelper.startInnerWebView(
                                                        activity,
                                                        Intent(activity, WebActivity::class.java)
                                                                .putExtra("url", VERIFY_IDENTITY_HUIYIN)
                                                )
                                                // The dialog is dismissed after the web page is
                                                // launched, so the page opens even if the dismiss
                                                // fails.
                                                dialog.dismiss()
                                            }
                                    )
                                    dialog.show()

                                }
                                else -> NowQQToast.makeText(activity,
                                        R.string.biz_od_ui_link_mic_operate_join_waiting_failed, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }

                }, activity)
                NowODDataReporter.reportLinkMicClickToJoinLink(hostSeat.userId, ODRoom.getIODRoom().roomId)
            }
            // Runs on every click, whether or not a join request was sent.
            showLinkMicList()
        })
        // First render, so the entry is correct before any observer fires.
        doShow()
    }

    fun stop () {
        // Set first, so any doShow already posted by the timer or an observer returns without
        // touching the views.
        this.isStopped = true
        ODRoom.getIODRoom()?.game?.waitingList?.obManager?.removeObserverHoldByWeakReference(waitingListObserver)
        ODRoom.getIODRoom()?.game?.vipSeatList?.obManager?.removeObserverHoldByWeakReference(vipSeatListObserver)
        hostSeat?.obManager?.removeObserverHoldByWeakReference(hostSeatObserver)
        stopTimer()
        // Done after cancelling the task; once shut down, the executor can no longer be scheduled.
        // doShow's isStopped guard keeps startTimer from being reached after this.
        scheduledExecutorService.shutdown()
    }

    /**
     * Called from the observers, from the timer via the main looper, and once from init; each call
     * reads fresh state, so repeated calls are harmless.
     */
    internal fun doShow() {
        if (this.isStopped) {
            return
        }
        // Icon, tip and title are updated only while visible; when hidden, the views keep their
        // last content.
        if (checkNeedShow()) {
            setMicIcon()
            setTipText()
            setTitleText()
            container.visibility = View.VISIBLE
        } else {
            container.visibility = View.GONE
        }

    }

    /**
     * Picks the tip by role, host first, then VIP seat holder, then everyone else; only the VIP
     * case keeps the one-second timer running.
     */
    private fun setTipText() {
        val waitingList = ODRoom.getIODRoom().game.waitingList
        val typeList = waitingList.getWaitingListByType(4)
        val vips = ODRoom.getIODRoom().game.vipSeatList as ICommonVipSeatList
        val selfUserId = ODCore.getSelfUserId()
        // The host sees the number of type-4 waiting users formatted into the tip.
        if (selfUserId == hostSeat.userId) { // 主持人
            stopTimer()
            tipTextView.text = tipTextView.context.getString(R.string.biz_od_ui_link_mic_host_tip, typeList?.size)
        } else if (DatingListUtils.isVipUser(vips, selfUserId)) {
            // Elapsed time since the user went on stage; each timer tick redraws it, so the text
            // advances once per second.
            tipTextView.text = getLiveTimeString(
                    (DatingListUtils.getVipSeatByUerId(vips, selfUserId) as ICommonVipSeat).onStageTime)
            startTimer()
        } else {
            stopTimer()
            // Non-host, non-VIP users see one tip if they are not waiting and another if they are
            // already queued.
            tipTextView.text = if (!DatingListUtils.isWaitingUser(waitingList, selfUserId, 4)) {
                tipTextView.context.getString(R.string.biz_od_ui_link_mic_waiting_tip)
            } else {
                tipTextView.context.getString(R.string.biz_od_ui_link_mic_in_waiting_tip)
            }
        }
    }

    /**
     * Uses the roomId-based DatingListUtils overloads. Priority is VIP, then waiting, then host
     * with a non-empty type-4 queue, and the static icon otherwise.
     */
    private fun setMicIcon() {
        val selfUserId = ODCore.getSelfUserId()
        val roomId = ODRoom.getIODRoom().roomId
        if (DatingListUtils.isVipUser(roomId, selfUserId, true)) {
            micImageView.setImageResource(R.drawable.biz_od_ui_link_mic_entry_icon_open)
        } else if (DatingListUtils.isWaitingUser(roomId, selfUserId)) {
            setIconAnim()
        } else if (DatingListUtils.isHostUser(roomId, selfUserId)
                && ODRoom.getIODRoom().game.waitingList.getWaitingCount(4) != 0
        ) {
            setIconAnim()
        } else
            micImageView.setImageResource(R.drawable.biz_od_ui_link_mic_entry_icon)
    }

    private fun setIconAnim() {
        // The animation is loaded and started only when the current drawable is not already
        // animating, so redraws every second don't restart it.
        if (micImageView.drawable !is AnimationDrawable) {
            micImageView.setImageResource(R.drawable.biz_od_ui_link_mic_entry_anim)
            (micImageView.drawable as AnimationDrawable).also { animationDrawable ->
                if (!animationDrawable.isRunning) {
                    animationDrawable.start()
                }
            }
        }
    }

    /**
     * The title changes only between the in-link text for a VIP seat holder and the default entry
     * text.
     */
    private fun setTitleText() {
        val selfUserId = ODCore.getSelfUserId()
        val roomId = ODRoom.getIODRoom().roomId
        // 上麦了
        if (DatingListUtils.isVipUser(roomId, selfUserId, true)) {
            titleTextView.text = AppRuntime.getContext().getText(R.string.biz_od_ui_link_mic_in_link_title)
        } else {
            titleTextView.text = AppRuntime.getContext().getText(R.string.biz_od_ui_link_mic_entry_title)
        }
    }

    /**
     * The entry shows only when the host seat has a non-zero user id and the seat list's
     * lianMaiState equals 1.
     */
    private fun checkNeedShow(): Boolean {
        return hostSeat.userId != 0L && (ODRoom.getIODRoom().game.vipSeatList as ICommonVipSeatList).lianMaiState == 1
    }

    /**
     * Cancels any previous task first, so at most one periodic refresh is scheduled at a time; the
     * first tick fires with no delay.
     */
    private fun startTimer() {
        stopTimer()
        refreshTask = scheduledExecutorService.scheduleAtFixedRate({
            // The executor thread must not touch views, so each tick hands doShow to the main
            // thread.
            Handler(Looper.getMainLooper()).post { doShow() }
        }, 0, 1000, TimeUnit.MILLISECONDS)
    }

    /**
     * Cancels with interruption allowed; refreshTask keeps its old reference, and cancelling an
     * already-cancelled future again has no effect.
     */
    private fun stopTimer() {
        if (refreshTask != null) {
            refreshTask?.cancel(true)
        }
    }

    /**
     * Page opened in WebActivity when error 10143 asks the user to complete identity verification.
     */
    internal val VERIFY_IDENTITY_HUIYIN = "https://app.example/mobile/verify_identity_huiyin.html?back_action=1&toPhone=1&_bid=2334&_type=huiyin"

}
