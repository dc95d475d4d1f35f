/*
 * Sends the room's link-mic and waiting-list commands to the server and keeps the game's local
 * seat and waiting lists in step with the replies. Every request is a protobuf message sent
 * through ODCSChannel with a numeric command id, and each reply or timeout ends in
 * onCSTimeCallBack or onCSTimeOut, which tell the optional listener the result. On success the
 * reply's stage or waiting data replaces the game's CommonVipSeatList or CommonWaitingList, and
 * durations are reported through Beacon or NowODDataReporter. Joining the waiting list first goes
 * through a RECORD_AUDIO permission request handled by JoinWaitingPermissionCallback, which calls
 * back into joinWaitingInner. The operator remembers its own last waiting-list timestamp, which is
 * cleared after a successful quit.
 */
package com.tencent.now.od.logic.game

import android.Manifest
import android.app.Activity
import com.google.protobuf.nano.MessageNano
import com.tencent.beacon.IBeaconService
import com.tencent.beacon.Param
import com.tencent.falco.framework.Falco
import com.tencent.now.app.AppRuntime
import com.tencent.now.app.web.webframework.permission.RequestPermission
import com.tencent.now.od.cs.ODCSChannel
import com.tencent.now.od.logic.R
import com.tencent.now.od.logic.app.room.helper.StageHelper
import com.tencent.now.od.logic.core.ODCore
import com.tencent.now.od.logic.core.report.NowODDataReporter
import com.tencent.now.od.logic.game.basegame.IGameOperator
import com.tencent.now.od.logic.game.fmgame.FmGame
import com.tencent.now.od.logic.kernel.roommgr.ODRoom
import com.tencent.protobuf.commonStage.nano.CloseLianMaiReq
import com.tencent.protobuf.commonStage.nano.CloseLianMaiRsp
import com.tencent.protobuf.commonStage.nano.OpenLianMaiReq
import com.tencent.protobuf.commonStage.nano.OpenLianMaiRsp
import com.tencent.protobuf.commonStage.nano.StageInviteReq
import com.tencent.protobuf.commonStage.nano.StageKickReq
import com.tencent.protobuf.commonStage.nano.StageKickRsp
import com.tencent.protobuf.commonStage.nano.WaitingListOffReq
import com.tencent.protobuf.commonStage.nano.WaitingListOffRsp
import com.tencent.protobuf.commonStage.nano.WaitingListOnReq
import com.tencent.protobuf.commonStage.nano.WaitingListOnRsp
import com.tencent.qui.CustomizedDialog
import com.tencent.qui.NowDialogUtil
import org.slf4j.LoggerFactory

/**
 *@description Fm普通状态下的游戏操作
 */
class CommonStageOperator(private val game: IGame, private val roomId: Long) : ICommonStageOperator {
  private val logger = LoggerFactory.getLogger("CommonStageOperator")

  /**
   * Timestamp of the current user's own entry on seat type 4, as returned by the last successful
   * join; -1 means no known entry, and it is reset to -1 after a successful quit.
   */
  private var selfLastOnWaitingTimeStamp = -1L

  /**
   * Toggles link-mic for FmGame only; for any other game type nothing happens and the listener is
   * never called.
   */
  override fun switchLianMaiState(listener: IGameOperator.IOperateResultListener) {
    when (game) {
      is FmGame -> {
        // The seat list must implement ICommonVipSeatList or the cast throws; any lianMaiState
        // other than 0 counts as open and leads to the close path.
        val vipSeatList = game.getVipSeatList()
        // 0: 连麦未开启
        if ((vipSeatList as ICommonVipSeatList).lianMaiState == 0) {
          openLianMai(listener)
        } else {
          // Closing asks for confirmation on the top activity first: the cancel button only
          // dismisses, and the ok button dismisses and then sends the close request.
          val context = AppRuntime.getContext()
          val activity = AppRuntime.getActivityMgr().topActivity
          NowDialogUtil.createDialog(activity, "", context.getString(R.string
              .biz_od_logic_link_mic_close_mic_tip),
              context.getString(R.string.biz_od_logic_cancel), context.getString(R.string
              .biz_od_logic_ok),
              CustomizedDialog.OnDialogBtnClickListener { dialog, _ ->
                dialog.dismiss()
              },
              CustomizedDialog.OnDialogBtnClickListener { dialog, _ ->
                dialog.dismiss()
                closeLianMai(listener)
              }).show()
        }
      }
    }
  }

  /**
   * Requests RECORD_AUDIO first; the actual join runs from the callback once permission is
   * granted. With a null activity it only logs an error and the listener is never called.
   */
  override fun joinWaiting(waitType: Int, listener: IGameOperator.IOperateResultListener?,
                           activity: Activity?) {
    if (activity != null) {
      RequestPermission()
          .permission(Manifest.permission.RECORD_AUDIO)
          .requestCode(12).callback(JoinWaitingPermissionCallback(this,
          activity, waitType, listener)).request()
    } else {
      logger.error("join waiting need activity")
    }
  }

  override fun quitWaiting(listener: IGameOperator.IOperateResultListener?) {
    quitWaitingInner(listener)
  }

  override fun quitGame(listener: IGameOperator.IOperateResultListener?) {
    // Leaving the game is a kick of the current user's own uid off seat type 4.
    adminSetVipOut(ODCore.getSelfUserId(), listener)
  }

  override fun adminChangeToNextStage(listener: IGameOperator.IOperateResultListener?) {
    TODO("not implemented")
  }

  /**
   * Invites uid onto link-mic seat type 4; on success the uid is also recorded on an FmGame and
   * its waiting time is reported.
   */
  override fun adminSetVipIn(uid: Long,
                             listener: IGameOperator.IOperateResultListener?) {
    val req = StageInviteReq()
    req.roomId = roomId
    req.uid = uid
    // 4: 连麦座位
    req.seatType = 4

    // Read before sending, so the reply handler uses the waiting-list entry as it stood at send
    // time; it is 0 when uid is not waiting.
    val startTime = getLianMaiWaitingStartTime(uid)
    ODCSChannel.Send(MessageNano.toByteArray(req), 14001, object : ODCSChannel.Sink {
      override fun OnRecvReply(rspBody: ByteArray?, sendData: ByteArray?, cmd: Int, errCode:
      Int, errMsg: String?): Boolean {
        if (errCode == 0) {
          //上麦成功
          if (game is FmGame) {
            game.addLinkMicUId(uid)
          }
          // Waiting duration in seconds, for example a wait that started at 1000 and a reply at
          // 1060 gives 60.
          NowODDataReporter.reportLinkMicActionDetail(
              1,
              3,
              uid,
              errCode,
              StageHelper.getHostId(),
              ODRoom.getIODRoom().roomId,
              3,
              (System.currentTimeMillis() / 1000) - startTime)
        }

        // Runs for every reply, successful or not, with the error code and an outcome value that
        // depends on whether errCode is 0.
        NowODDataReporter.reportLinkMicActionDetail(
            1,
            2,
            uid,
            errCode,
            StageHelper.getHostId(),
            ODRoom.getIODRoom().roomId,
            if (errCode == 0) 3 else 2,
            0L)

        onCSTimeCallBack("stage on", cmd, errCode, errMsg, listener)
        return false
      }

      override fun OnTimeOut(sendData: ByteArray?, cmd: Int): Boolean {
        onCSTimeOut("stage on", cmd, listener)
        return false
      }

    })
  }

  /**
   * Kicks uid off seat type 4. On success it replaces the seat list from the reply, records the
   * uid as hung up on an FmGame and reports the time spent on the seat.
   */
  override fun adminSetVipOut(uid: Long,
                              listener: IGameOperator.IOperateResultListener?) {
    val req = StageKickReq()
    req.roomId = roomId
    req.uid = uid
    req.seatType = 4
    ODCSChannel.Send(MessageNano.toByteArray(req), 14002, object : ODCSChannel.Sink {
      override fun OnRecvReply(rspBody: ByteArray?, sendData: ByteArray?, cmd: Int, errCode:
      Int, errMsg: String?): Boolean {
        if (errCode == 0) {
          val rsp = StageKickRsp.parseFrom(rspBody)
          val list = game.getVipSeatList() as CommonVipSeatList
          // Must be read before setVipSeatListData below, since the lookup needs the seat list as
          // it was before the reply replaced it; a uid that is not found gives 0.
          val startTime = getLianMaiStartTime(uid)
          val staticTime = (System.currentTimeMillis() / 1000) - startTime
          list.setVipSeatListData(rsp.stageInfo)

          if (game is FmGame) {
            game.addHangupUId(uid)
          }
          val param = Param().apply {
            namedParam.anchorId(StageHelper.getHostId())
            namedParam.roomId(ODRoom.getIODRoom().roomId)
            intParam.int1(staticTime)
            intParam.int2(ODRoom.getIODRoom().userCount)
          }
          Falco.getService(IBeaconService::class.java).report(
              "room",
              "radio_page",
              "finish_view",
              param
          )
        }

        onCSTimeCallBack("stage off", cmd, errCode, errMsg, listener)
        return false
      }

      override fun OnTimeOut(sendData: ByteArray?, cmd: Int): Boolean {
        onCSTimeOut("stage off", cmd, listener)
        return false
      }

    })
  }

  /**
   * Asks the server to open link-mic and, on success, replaces the seat list with the reply's
   * stage info.
   */
  private fun openLianMai(listener: IGameOperator.IOperateResultListener?) {
    val req = OpenLianMaiReq().apply {
      roomId = this@CommonStageOperator.roomId
    }
    ODCSChannel.Send(MessageNano.toByteArray(req), 14023,
        object : ODCSChannel.Sink {
          override fun OnRecvReply(rspBody: ByteArray?, sendData: ByteArray?, cmd: Int, errCode:
          Int, errMsg: String?): Boolean {
            if (errCode == 0) {
              val rsp = OpenLianMaiRsp.parseFrom(rspBody)
              (game.getVipSeatList() as CommonVipSeatList).setVipSeatListData(rsp.stageInfo)
            }
            onCSTimeCallBack("openLianMai", cmd, errCode, errMsg, listener)
            return false
          }

          override fun OnTimeOut(sendData: ByteArray?, cmd: Int): Boolean {
            onCSTimeOut("openLianMai", cmd, listener)
            return false
          }
        })
  }

  /**
   * Asks the server to close link-mic; on success it replaces the seat list and, for an FmGame,
   * triggers its link-mic total report.
   */
  private fun closeLianMai(listener: IGameOperator.IOperateResultListener?) {
    val req = CloseLianMaiReq().apply {
      roomId = this@CommonStageOperator.roomId
    }
    ODCSChannel.Send(MessageNano.toByteArray(req), 14024, object :
        ODCSChannel.Sink {
      override fun OnRecvReply(rspBody: ByteArray?, sendData: ByteArray?, cmd: Int,
                               errCode: Int, errMsg: String?): Boolean {
        if (errCode == 0) {
          val rsp = CloseLianMaiRsp.parseFrom(rspBody)
          (game.getVipSeatList() as CommonVipSeatList).setVipSeatListData(rsp.stageInfo)
          if (game is FmGame) {
            game.reportLinkMicTotalData()
          }
        }
        onCSTimeCallBack("closeLianMai", cmd, errCode, errMsg, listener)
        return false
      }

      override fun OnTimeOut(sendData: ByteArray?, cmd: Int): Boolean {
        onCSTimeOut("closeLianMai", cmd, listener)
        return false
      }
    })
  }

  /**
   * A timeout reaches the listener as a failure with code -1 and message "overtime".
   */
  private fun onCSTimeOut(cmdTip: String, cmd: Int,
                          listener: IGameOperator.IOperateResultListener?) {
    logger.error("{} timeout, cmd: {}", cmdTip, cmd)
    listener?.onOperateResult(false, -1, "overtime")
  }

  /**
   * Success is decided only by errCode being 0; the server's errMsg is passed to the listener
   * unchanged.
   */
  private fun onCSTimeCallBack(cmdTip: String, cmd: Int, errCode: Int, errMsg: String?,
                               listener: IGameOperator.IOperateResultListener?) {
    logger.info("{} csCallBack, cmd: {}, errCode: {}", cmdTip, cmd, errCode)
    listener?.onOperateResult(errCode == 0, errCode, errMsg)
  }

  /**
   * Internal so JoinWaitingPermissionCallback can call it once the recording permission is
   * granted. It reports the click before sending the join request for the current user.
   */
  internal fun joinWaitingInner(waitType: Int,
                                listener: IGameOperator.IOperateResultListener?) {
    val param = Param().apply {
      namedParam.anchorId(StageHelper.getHostId())
      namedParam.roomId(ODRoom.getIODRoom().roomId)
    }
    Falco.getService(IBeaconService::class.java).report(
        "room",
        "radio_page",
        "click",
        param
    )

    val req = WaitingListOnReq().apply {
      seatType = waitType
      roomId = this@CommonStageOperator.roomId
      // The sub-room id is sent as the same value as the room id.
      subRoomid = this@CommonStageOperator.roomId
      uid = ODCore.getSelfUserId()
    }

    ODCSChannel.Send(MessageNano.toByteArray(req), 14003, object : ODCSChannel.Sink {
      override fun OnRecvReply(rspBody: ByteArray?, sendData: ByteArray?, cmd: Int, errCode: Int,
                               errMsg: String?): Boolean {
        if (errCode == 0) {
          val rsp = WaitingListOnRsp.parseFrom(rspBody)
          (game.getWaitingList() as CommonWaitingList).setWaitingList(rsp.waitingList)
          // Searches the reply for the seat-type-4 group and the current user's entry in it; if
          // either is missing the stored value becomes -1.
          selfLastOnWaitingTimeStamp = rsp.waitingList.waitingInfos.find {
            it.seatType == 4
          }?.waitingUsers?.find {
            it.uid == ODCore.getSelfUserId()
          }?.timestamp ?: -1L
        }

        onCSTimeCallBack("waitingListOn", cmd, errCode, errMsg, listener)
        return false
      }

      override fun OnTimeOut(sendData: ByteArray?, cmd: Int): Boolean {
        onCSTimeOut("waitingListOn", cmd, listener)
        return false
      }

    })
  }

  /**
   * Removes the current user from the waiting list and, on success, reports how long they waited
   * and clears the stored own timestamp.
   */
  private fun quitWaitingInner(listener: IGameOperator.IOperateResultListener?) {
    val req = WaitingListOffReq().apply {
      roomId = this@CommonStageOperator.roomId
      uid = ODCore.getSelfUserId()
      // The seat type is set to 4 only for an FmGame; for other games it keeps the message's
      // default.
      if (game is FmGame) {
        seatType = 4
      }
    }

    // Read before the request, while the user is still in the local waiting list; it falls back to
    // 0 when no entry is found.
    val startTime = getLianMaiWaitingStartTime(ODCore.getSelfUserId())

    ODCSChannel.Send(MessageNano.toByteArray(req), 14004, object : ODCSChannel.Sink {
      override fun OnRecvReply(rspBody: ByteArray?, sendData: ByteArray?, cmd: Int, errCode: Int,
     errMsg: String?): Boolean {
        if (errCode == 0) {
          val rsp = WaitingListOffRsp.parseFrom(rspBody)
          (game.getWaitingList() as CommonWaitingList).setWaitingList(rsp.waitingList)

          val staticTime = (System.currentTimeMillis() / 1000) - startTime
          val param = Param().apply {
            namedParam.anchorId(StageHelper.getHostId())
            namedParam.roomId(ODRoom.getIODRoom().roomId)
            intParam.int1(staticTime)
            intParam.int2(ODRoom.getIODRoom().userCount)
          }

          Falco.getService(IBeaconService::class.java).report(
              "room",
              "radio_page",
              "quit",
              param
          )
          resetSelfLastOnWaitingListTimeStamp()
        }
        onCSTimeCallBack("waitingListOn", cmd, errCode, errMsg, listener)
        return false
      }

      override fun OnTimeOut(sendData: ByteArray?, cmd: Int): Boolean {
        onCSTimeOut("waitingListOn", cmd, listener)
        return false
      }
    })
  }

  /**
   * 获取排麦开始时间
   */
  private fun getLianMaiWaitingStartTime(uid: Long): Long {
    // Finds uid among the seat-type-4 waiting entries and returns its start time, treated as
    // seconds by the callers, or 0 when uid is not waiting.
    return (game.getWaitingList() as CommonWaitingList).getWaitingListDetailByType(4).find {
      (it as CommonWaitingListBasicInfo).getUId() == uid
    }?.let {
      it.getStartTime()
    } ?: 0L
  }

  /**
   * 获取上麦开始时间
   */
  private fun getLianMaiStartTime(uid: Long): Long {
    // Returns the on-stage time of uid on seat type 4, or 0 when uid holds no such seat.
    val seatList = (game.getVipSeatList() as CommonVipSeatList).getVipSeatList(4)
    return seatList.find { it.getUserId() == uid }?.getOnStageTime() ?: 0L
  }

  /**
   * Returns -1 until a successful join records the user's own entry, and again after a reset.
   */
  fun getselfLastOnWaitingListTimeStamp(): Long {
    return selfLastOnWaitingTimeStamp
  }

  /**
   * 重置自己上次排麦的时间戳
   */
  fun resetSelfLastOnWaitingListTimeStamp() {
    selfLastOnWaitingTimeStamp = -1L
  }
}
