/*
 * Shows one link-mic seat's occupant as an avatar with an animated talking icon, and opens the
 * user's mini card when tapped. The constructor registers observers on this seat, on the host seat
 * and on the user manager, and each of them redraws only by calling doShow. doShow decides
 * visibility and asks the user manager, once per uid, for basic info; the info that comes back
 * reaches doShow again through the user-manager observer. stop removes all three registrations.
 */
package com.tencent.now.od.ui.game

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView

import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.tencent.now.app.videoroom.logic.RoomContext
import com.tencent.now.od.logic.game.DatingListUtils
import com.tencent.now.od.logic.game.ICommonVipSeat
import com.tencent.now.od.logic.kernel.ODKernel
import com.tencent.now.od.logic.kernel.roommgr.ODRoom
import com.tencent.now.od.logic.kernel.usermgr.IODUser
import com.tencent.now.od.logic.kernel.usermgr.IODUserMgr
import com.tencent.now.od.ui.R
import com.tencent.now.od.ui.minicard.ODMiniUserDialogHandle

/**
 * 连麦 Seat（非阵位）UI 控制器，负责头像 UI 展示以及交互
 */

class LinkMicSeatController(private val container: View, private val seat: ICommonVipSeat, private val roomContext: RoomContext) {

    private val headView = container.findViewById<ImageView>(R.id.head)
    private val micStateView = container.findViewById<ImageView>(R.id.talk_state)

    /**
     * Resolved once from the game current at construction, so it stays bound to that game's host
     * seat.
     */
    private val hostSeat = DatingListUtils.getHostSeat(ODRoom.getIODRoom().game.vipSeatList)

    // 保存已经更新过用户信息的Uid
    private val updatedUIdSet = mutableSetOf<Long>()

    /**
     * Only user and mic-receiving changes redraw this seat; mic-auth and auction-price changes are
     * ignored.
     */
    private val vipSeatObserver = object : ICommonVipSeat.ICommonVipSeatObserver {
        override fun onMicAuthStateChange(micAuth: Boolean) {
        }

        override fun onUserChange(newUser: IODUser?) {
            doShow()
        }

        override fun onMicReceivingStateChange(receiving: Boolean) {
            doShow()
        }

        override fun onAuctionTopPriceChange(newTopPrice: Int, newSelfPrice: Int) {
        }
    }

    /**
     * The host seat only affects visibility, so only its user changes matter here.
     */
    private val hostSeatObserver = object : ICommonVipSeat.ICommonVipSeatObserver {
        override fun onMicReceivingStateChange(receiving: Boolean) {
        }

        override fun onMicAuthStateChange(micAuth: Boolean) {
        }

        override fun onUserChange(newUser: IODUser?) {
            doShow()
        }

        override fun onAuctionTopPriceChange(newTopPrice: Int, newSelfPrice: Int) {
        }
    }

    private val userMgrObserver = object : IODUserMgr.ODUserMgrObserver {
        // The list may be null. It redraws only when this seat's current uid is listed: for
        // example, [1001, 1002] with seat.userId 1002 calls doShow.
        override fun onUserInfoUpdated(list: MutableList<Long>?) {
            list?.apply {
                if (contains(seat.userId)) {
                    doShow()
                }
            }
        }
    }

    init {
        seat.obManager.addObserverHoldByWeakReference(vipSeatObserver)
        hostSeat.obManager.addObserverHoldByWeakReference(hostSeatObserver)
        ODKernel.getUserMgr().addODUserMgrObserver(userMgrObserver)

        container.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // A uid of 0 means an empty seat, so a tap on it does nothing.
                if (seat.userId != 0L) {
                    ODMiniUserDialogHandle.openMiniUserDialog(seat.userId, roomContext)
                }
            }
        })
        // The seat may already be taken (or empty) when the controller is built, as after a game switch.
        doShow()
    }

    /**
     * Must be called when the view goes away; doShow itself can still be called afterwards.
     */
    fun stop() {
        seat.obManager.removeObserverHoldByWeakReference(vipSeatObserver)
        hostSeat.obManager.removeObserverHoldByWeakReference(hostSeatObserver)
        ODKernel.getUserMgr().removeODUserMgrObserver(userMgrObserver)
    }

    // 更新UI显示
    fun doShow() {
        // Both seats must be occupied: with no host, every link-mic seat is hidden even when it is
        // taken.
        if (hostSeat.userId == 0L || seat.userId == 0L) {
            container.visibility = View.GONE
            return
        }
        // Entries are only ever added, so a uid is requested at most once for the life of this
        // controller, even if that user leaves and returns.
        if (!updatedUIdSet.contains(seat.userId)) {
            ODKernel.getUserMgr().updateUserBasicInfo(seat.userId, null, true)
            // 标记已经更新过用户基础信息
            updatedUIdSet.add(seat.userId)
        }
        // The default head image covers loading, failure and an empty avatar URI.
        val imageOptions = DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnFail(R.drawable.default_head_img)
                .showImageForEmptyUri(R.drawable.default_head_img)
                .showImageOnLoading(R.drawable.default_head_img)
                .build()
        ImageLoader.getInstance().displayImage(seat.user.avatar, headView, imageOptions)

        // Expects the talk_state view's drawable to be an AnimationDrawable; the isRunning checks
        // let repeated redraws leave a running animation alone.
        val micStateIcon = micStateView.drawable as AnimationDrawable
        if (seat.isMicActive) {
            if (!micStateIcon.isRunning) {
                micStateIcon.start()
            }
        } else {
            if (micStateIcon.isRunning) {
                micStateIcon.stop()
            }
        }
        // Shown only after the avatar and the mic icon are set.
        container.visibility = View.VISIBLE
    }
}
