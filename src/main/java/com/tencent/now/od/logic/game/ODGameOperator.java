/*
 * Sends the dating game's requests to the server over ODCSChannel and writes the replies back into
 * the game model. The requests are joining or leaving the waiting list, quitting the game,
 * choosing a lover, advancing the stage, and seating or removing a guest. Each request builds a
 * nano protobuf message and sends it with a command number. On a zero error code,
 * onReceiveOperateSuccessData picks the response type by command and pushes dating info into
 * mGame's dating list and waiting info into its waiting list. Where a listener is given, it is
 * told the result after that update, and timeouts report code -1. Joining the waiting list first
 * asks for the record-audio permission.
 */
package com.tencent.now.od.logic.game;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.ActivityCompat;

import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.beacon.IBeaconService;
import com.tencent.falco.framework.Falco;
import com.tencent.jungle.videohub.proto.nano.EditVipReq;
import com.tencent.jungle.videohub.proto.nano.EditVipRsp;
import com.tencent.jungle.videohub.proto.nano.EditWaitingReq;
import com.tencent.jungle.videohub.proto.nano.EditWaitingRsp;
import com.tencent.jungle.videohub.proto.nano.EssentialDatingInfo;
import com.tencent.jungle.videohub.proto.nano.LoveReq;
import com.tencent.jungle.videohub.proto.nano.LoveRsp;
import com.tencent.jungle.videohub.proto.nano.SetDatingStageReq;
import com.tencent.jungle.videohub.proto.nano.SetDatingStageRsp;
import com.tencent.jungle.videohub.proto.nano.WaitingInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.web.webframework.permission.PermissionCallback;
import com.tencent.now.app.web.webframework.permission.RequestPermission;
import com.tencent.now.framework.dialog.CustomizedDialog;
import com.tencent.now.framework.dialog.DialogUtil;
import com.tencent.now.framework.permission.support.PermissionsPageManager;
import com.tencent.now.od.cs.ODCSChannel;
import com.tencent.now.od.logic.app.room.helper.StageHelper;
import com.tencent.now.od.logic.core.ODCore;
import com.tencent.now.od.logic.game.basegame.IGameOperator;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 约爱游戏操作类
 *
 */
public class ODGameOperator implements IODGameOperator {

  /**
   * Game model whose dating and waiting lists receive the parsed replies; waiting and love
   * requests also take their room id from it.
   */
  private ODGame mGame;

  private Logger mLogger;

  public ODGameOperator(ODGame game) {
    this.mLogger = LoggerFactory.getLogger(ODGameOperator.class.getSimpleName());
    this.mGame = game;
  }

  @Override
  public void joinWaiting(final IGameOperator.IOperateResultListener listener, final Activity activity) {
    // Delegates with wait type 0.
    joinWaiting(0, listener, activity);
  }

  @Override
  public void joinWaiting(final int waitType, final IGameOperator.IOperateResultListener listener, final Activity activity) {
    // Wraps the caller's listener, which may be null, so that every join result is also reported
    // to the beacon monitoring service. The caller is notified first, then one monitor id is used
    // for success and another for failure.
    final IGameOperator.IOperateResultListener operateListener = new IGameOperator.IOperateResultListener() {
      @Override
      public void onOperateResult(boolean isSuccess, int retCode, String retMsg) {
        if (listener != null) {
          listener.onOperateResult(isSuccess, retCode, retMsg);
        }
        if (isSuccess) {
          Falco.getService(IBeaconService.class).monitor("34557066");
        } else {
          Falco.getService(IBeaconService.class).monitor("34557067");
        }
      }
    };
    // Request code 12 tags this permission request; only a grant sends the join request, while a
    // denial shows a dialog instead.
    new RequestPermission()
        .permission(Manifest.permission.RECORD_AUDIO)
        .requestCode(12)
        .callback(new PermissionCallback() {
          @Override
          public void onPermissionDenied(List<String> permissions, int requestCode) {
            DialogUtil.createDialog(AppRuntime.getContext(), "",
                "你已拒绝读取录音权限，请到应用权限中打开",
                "取消", "去设置", new CustomizedDialog.OnDialogBtnClickListener() {
                  @Override
                  public void onClick(Dialog dialog, CustomizedDialog.DialogBtn dialogBtn) {
                    dialog.dismiss();
                  }
                },
                new CustomizedDialog.OnDialogBtnClickListener() {
                  @Override
                  public void onClick(Dialog dialog, CustomizedDialog.DialogBtn dialogBtn) {
                    // While the system would still show a rationale, the whole joinWaiting flow is
                    // rerun so permission is asked again; otherwise the user is sent to the app's
                    // permission settings page.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)) {
                      joinWaiting(waitType, operateListener, activity);
                    } else {
                      PermissionsPageManager.gotoPermissionSetting(activity);
                    }
                    // The dialog is dismissed after either branch.
                    dialog.dismiss();
                  }
                }).show(activity.getFragmentManager(), "PermissionDialog");
          }

          @Override
          public void onPermissionGranted(String[] permissions, int requestCode) {
            // 11605: 加入等待列表
            performWaitingListOperator(11605, ODCore.getSelfUserId(), operateListener);
          }
        }).request();
  }

  @Override
  public void quitWaiting(IGameOperator.IOperateResultListener listener) {
    // Command 11606 leaves the waiting list through the same path as joining, always for the
    // current user.
    performWaitingListOperator(11606, ODCore.getSelfUserId(), listener);
  }

  @Override
  public void quitGame(IGameOperator.IOperateResultListener listener) {
    // Command 11607 goes through the waiting-list request, but its reply is parsed as EditVipRsp
    // and updates both dating and waiting lists.
    performWaitingListOperator(11607, ODCore.getSelfUserId(), listener);
  }

  @Override
  public void chooseLover(IODUser lover) {
    // A null lover sends nothing and reports nothing.
    if(lover == null){
      return;
    }
    final LoveReq req = new LoveReq();
    req.roomId = mGame.getRoomId();
    req.uid = ODCore.getSelfUserId();
    req.toUid = lover.getId();

    // Command 11612 has no result listener and a timeout is ignored; on success the LoveRsp dating
    // info replaces the guest-seat data.
    ODCSChannel.Send(MessageNano.toByteArray(req), 11612, new ODCSChannel.Sink() {
      @Override
      public boolean OnRecvReply(byte[] data, byte[] extendByte, int cmd, int err, String msg) {
        logAuto(err, "performWaitingListOperator: cmd={}, errCode={}, errMsg={}, uid={}", cmd, err, msg, req.uid);
        if (err == 0) {
          onReceiveOperateSuccessData(cmd, data);
        }
        return false;
      }

      @Override
      public boolean OnTimeOut(byte[] data, int cmd) {
        return false;
      }
    });
  }

  @Override
  public void adminChangeToNextStage(final IGameOperator.IOperateResultListener listener) {
    final SetDatingStageReq req = new SetDatingStageReq();
    // Unlike the waiting-list requests, the room id here comes from the current ODRoom rather than
    // mGame.
    req.roomId = ODRoom.getIODRoom().getRoomId();
    // 最后一个阶段之后回到第一个阶段，有主持人时从阶段1开始
    if (mGame.getDatingList().getGameStage() == 3) {
      req.datingStage = StageHelper.hasChiefAnchor() ? 1 : 0;
    } else {
      // Stages 0, 1 and 2 become 1, 2 and 3; the modulo keeps any other value in the range 0 to 3.
      req.datingStage = (mGame.getDatingList().getGameStage() + 1) % 4;
    }

    ODCSChannel.Send(MessageNano.toByteArray(req), 11611, new ODCSChannel.Sink() {
      @Override
      public boolean OnRecvReply(byte[] data, byte[] extendByte, int cmd, int err, String msg) {
        logAuto(err, "请求切换到下一交友进程收到回包. cmd={}, req.datingStage={}, errCode={}, errMsg={}",
                cmd, req.datingStage, err, msg);
        if (err == 0) {
          // The literal 11611 is passed, so dispatch does not depend on the reply's command.
          onReceiveOperateSuccessData(11611, data);
        }
        if (listener != null) {
          // The listener runs after the model update, so it sees the new stage on success.
          listener.onOperateResult(err == 0, err, msg);
        }
        return false;
      }

      @Override
      public boolean OnTimeOut(byte[] data, int cmd) {
        logError("请求切换到下一交友进程超时. cmd={}, req.datingStage={}",
            11611, req.datingStage);
        if (listener != null) {
          // A code of -1 marks a timeout here and in the other request paths.
          listener.onOperateResult(false, -1, "切换流程超时");
        }
        return false;
      }
    });
  }

  @Override
  public void adminSetVipIn(long uid, IGameOperator.IOperateResultListener listener) {
    logInfo("请求把用户抱上嘉宾席");
    // Command 11608 targets the given uid, not the current user.
    performVipSeatAdminOperator(11608, uid, listener);
  }

  @Override
  public void adminSetVipOut(long uid, IGameOperator.IOperateResultListener listener) {
    logInfo("请求从交友嘉宾席踢人");
    // Command 11609 removes the given uid from the guest seats through the same admin path.
    performVipSeatAdminOperator(11609, uid, listener);
  }

  /**
   * Shared by join, leave and quit; every caller passes the current user's id. The sink dispatches
   * on the reply's command rather than the sent one.
   */
  private void performWaitingListOperator(final int cmd, final long uid, final IGameOperator.IOperateResultListener listener) {
    final EditWaitingReq req = new EditWaitingReq();
    req.roomId = mGame.getRoomId();
    req.uid = uid;
    // micStatus is fixed at 1 for every waiting-list request.
    req.micStatus = 1;
    ODCSChannel.Send(MessageNano.toByteArray(req), cmd, new ODCSChannel.Sink() {
      @Override
      public boolean OnRecvReply(byte[] data, byte[] extendByte, int replyCmd, int err, String msg) {
        logAuto(err, "performWaitingListOperator: cmd={}, errCode={}, errMsg={}, uid={}", replyCmd, err, msg, uid);
        if (err == 0) {
          onReceiveOperateSuccessData(replyCmd, data);
        }
        if (listener != null) {
          listener.onOperateResult(err == 0, err, msg);
        }
        return false;
      }

      @Override
      public boolean OnTimeOut(byte[] data, int timeoutCmd) {
        logError("performWaitingListOperator timeout. cmd={}, uid={}", cmd, uid);
        if (listener != null) {
          listener.onOperateResult(false, -1, "time out");
        }
        return false;
      }
    });
  }

  /**
   * Chooses the response parser by command. A parse failure prints the stack trace and leaves both
   * lists unchanged, yet callers still report success to their listeners. Commands not listed are
   * ignored.
   */
  private void onReceiveOperateSuccessData(int cmd, byte[] data) {
    switch (cmd) {
      case 11605: // 加入等待列表
      case 11606: // 退出等待列表
        try {
          final EditWaitingRsp rsp = EditWaitingRsp.parseFrom(data);
          onReceiveWaitingInfo(rsp.waitingInfo);
        } catch (InvalidProtocolBufferNanoException e) {
          e.printStackTrace();
        }
        break;
      case 11607: // 退出游戏
      case 11608: // 管理：抱上嘉宾席
      case 11609: // 管理：从嘉宾席踢人
        try {
          final EditVipRsp rsp = EditVipRsp.parseFrom(data);
          // Dating info is applied before waiting info for every reply in this group.
          onReceiveDatingInfo(rsp.essentialDatingInfo);
          onReceiveWaitingInfo(rsp.waitingInfo);
        } catch (InvalidProtocolBufferNanoException e) {
          e.printStackTrace();
        }
        break;
      case 11611: // 切换交友阶段
        try {
          final SetDatingStageRsp rsp = SetDatingStageRsp.parseFrom(data);
          onReceiveDatingInfo(rsp.essentialDatingInfo);
        } catch (InvalidProtocolBufferNanoException e) {
          e.printStackTrace();
        }
        break;
      case 11612: // 选择心动对象
        try{
          LoveRsp loveRsp = LoveRsp.parseFrom(data);
          onReceiveDatingInfo(loveRsp.essentialDatingInfo);
        } catch (InvalidProtocolBufferNanoException e){
          e.printStackTrace();
        }
        break;
    }
  }

  /**
   * Replaces the guest-seat data of the game's dating list with the server's snapshot.
   */
  private void onReceiveDatingInfo(EssentialDatingInfo info) {
    mGame.getDatingList().setVipSeatListData(info);
  }

  /**
   * Replaces the game's waiting list with the server's snapshot.
   */
  private void onReceiveWaitingInfo(WaitingInfo info) {
    mGame.getWaitingList().setWaitingInfo(info);
  }

  /**
   * Used for seating or removing a guest; the room id comes from ODRoom, and the reply is
   * dispatched by the sent command.
   */
  private void performVipSeatAdminOperator(final int cmd, final long userId, final IGameOperator.IOperateResultListener listener) {
    final EditVipReq req = new EditVipReq();
    req.roomId = ODRoom.getIODRoom().getRoomId();
    req.uid = userId;
    logInfo("请求进行嘉宾席管理操作：cmd = {}, uid={}", cmd, userId);
    ODCSChannel.Send(MessageNano.toByteArray(req), cmd, new ODCSChannel.Sink() {
      @Override
      public boolean OnRecvReply(byte[] data, byte[] extendParam, int replyCmd, int errCode, String errMsg) {
        logAuto(errCode, "请求进行嘉宾席管理操作回包结果：cmd={}, errCode ={}, errMsg={}, uid={}", cmd, errCode, errMsg, userId);
        if (errCode == 0) {
          onReceiveOperateSuccessData(cmd, data);
        }
        if (listener != null) {
          listener.onOperateResult(errCode == 0, errCode, errMsg);
        }
        return false;
      }
      @Override
      public boolean OnTimeOut(byte[] data, int timeoutCmd) {
        logError("请求进行嘉宾席管理操作时，超时：cmd = {}, uid={}", cmd, userId);
        if (listener != null) {
          listener.onOperateResult(false, -1, "time out");
        }
        return false;
      }
    });
  }

  /**
   * Logs at info level for result code 0 and at error level for any other code; the overloads
   * differ only in argument count.
   */
  @SuppressWarnings("unused")
  private void logAuto(int resultCode, String info) {
    if(resultCode == 0){
      logInfo(info);
    }else {
      logError(info);
    }
  }

  private void logAuto(int resultCode, String info, Object arg) {
    if(resultCode == 0){
      logInfo(info, arg);
    }else {
      logError(info, arg);
    }
  }

  /**
   * The varargs form carries the multi-argument reply logs, such as command, code, message and
   * uid.
   */
  private void logAuto(int resultCode, String info, Object... args) {
    if(resultCode == 0){
      logInfo(info, args);
    }else {
      logError(info, args);
    }
  }

  /**
   * Each log helper first checks that the level is enabled before calling the logger.
   */
  private void logInfo(String msg) {
    if (mLogger.isInfoEnabled()) {
      mLogger.info(msg);
    }
  }

  private void logInfo(String fmt, Object arg) {
    if (mLogger.isInfoEnabled()) {
      mLogger.info(fmt, arg);
    }
  }

  private void logInfo(String fmt, Object... args) {
    if (mLogger.isInfoEnabled()) {
      mLogger.info(fmt, args);
    }
  }

  private void logError(String msg) {
    if (mLogger.isErrorEnabled()) {
      mLogger.error(msg);
    }
  }

  private void logError(String fmt, Object arg) {
    if (mLogger.isErrorEnabled()) {
      mLogger.error(fmt, arg);
    }
  }

  private void logError(String fmt, Object... args) {
    if (mLogger.isErrorEnabled()) {
      mLogger.error(fmt, args);
    }
  }
}
