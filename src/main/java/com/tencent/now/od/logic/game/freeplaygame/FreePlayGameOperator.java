/*
 * Sends the free-play requests over ODCSChannel: joining and leaving the waiting list, quitting
 * the game, moving to the next stage and admin moves of a user into or out of the VIP seats. Each
 * request is a nano protobuf message sent with its own command number. A reply with errCode 0 is
 * passed to onReceiveOperateSuccessData, which picks the response type by command and writes the
 * returned lists into the owning FreePlayGame. The caller's listener is called after that, or on
 * timeout with errCode -1. Joining first checks the record-audio permission and, if it is denied,
 * offers a dialog.
 */
package com.tencent.now.od.logic.game.freeplaygame;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.beacon.IBeaconService;
import com.tencent.falco.framework.Falco;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.web.webframework.permission.PermissionCallback;
import com.tencent.now.app.web.webframework.permission.RequestPermission;
import com.tencent.now.framework.permission.support.PermissionsPageManager;
import com.tencent.now.od.cs.ODCSChannel;
import com.tencent.now.od.logic.R;
import com.tencent.now.od.logic.game.basegame.IGameOperator.IOperateResultListener;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.qui.NowDialogUtil;

import protocol.od.ChangeStageRequest;
import protocol.od.ChangeStageResponse;
import protocol.od.VipSeatAdminRequest;
import protocol.od.VipSeatListResponse;
import protocol.od.WaitingInfoResponse;
import protocol.od.WaitingListRequest;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FreePlayGameOperator implements IFreePlayGameOperator
{
    /**
     * Source of the room id for waiting-list requests and of the lists that successful replies
     * update.
     */
    private FreePlayGame mGame;
    private Logger mLogger = LoggerFactory.getLogger(FreePlayGameOperator.class.getSimpleName());

    public FreePlayGameOperator(FreePlayGame game)
    {
        mGame = game;
    }

    @Override
    public void joinWaiting(final int teamType, final IOperateResultListener listener, final Activity activity) {

        //对于信令回调做一次包装，方便添加上beacon统计。
        final IOperateResultListener operateListener = new IOperateResultListener() {
            @Override
            public void onOperateResult(boolean operateOK, int errCode, String errMsg) {
                // The caller is notified first; then one beacon event is reported for success and
                // a different one for failure.
                if (listener != null) {
                    listener.onOperateResult(operateOK, errCode, errMsg);
                }
                if(operateOK){
                    Falco.getService(IBeaconService.class).monitor("34557066");
                }else{
                    Falco.getService(IBeaconService.class).monitor("34557067");
                }
            }
        };

        //检查麦克风权限
        final RequestPermission mRequestPermission = new RequestPermission();
        // Request code 12; when the permission is granted, this user's uid joins the waiting list
        // with command 13703.
        mRequestPermission.permission(Manifest.permission.RECORD_AUDIO).requestCode(12)
                .callback(new PermissionCallback()
                {
                @Override
                public void onPermissionGranted(String[] permissions, int requestCode)
                {
                    performWaitingListOperator(13703, AppRuntime.getAccount().getUid(),
                            teamType, operateListener);
                }

                @Override
                public void onPermissionDenied(List<String> deniedList, int requestCode)
                {
                    // activity is dereferenced for the strings and the dialog, so it must be
                    // non-null on this path.
                    NowDialogUtil.createDialog(activity, "", "你已拒绝读取录音权限，请到应用权限中打开",
                            activity.getString(R.string.permission_request_cancel), activity.getString(R.string.permission_request_goto_setting),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i)
                                {
                                    dialogInterface.dismiss();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i)
                                {
                                    // If a rationale should be shown, joinWaiting is called again
                                    // with the already wrapped listener; otherwise the system
                                    // permission settings page is opened.
                                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity,
                                            Manifest.permission.RECORD_AUDIO);
                                    if (showRationale)
                                    {
                                        joinWaiting(teamType, operateListener, activity);
                                    } else {
                                        PermissionsPageManager.gotoPermissionSetting(activity);
                                    }
                                    dialogInterface.dismiss();
                                }
                            }).show();
                }
            }).request();
    }

    @Override
    public void quitWaiting(IOperateResultListener listener) {
        // Leaving the waiting list has no team, so teamType is sent as 0; quitGame below does the
        // same with command 13705.
        performWaitingListOperator(13704, AppRuntime.getAccount().getUid(),
                0, listener);
    }

    @Override
    public void quitGame(IOperateResultListener listener) {
        performWaitingListOperator(13705, AppRuntime.getAccount().getUid(),
                0, listener);
    }

    @Override
    public void adminChangeToNextStage(final IOperateResultListener listener) {
        ChangeStageRequest req = new ChangeStageRequest();
        // Unlike the waiting-list requests, the room id is read from ODRoom rather than from
        // mGame, and the stage field is always 1.
        req.roomId = ODRoom.getIODRoom().getRoomId();
        req.stage = 1;

        if (mLogger.isInfoEnabled()) {
            mLogger.info("adminChangeToNextStage req {}", req);
        }

        final int cmd = 13708;
        ODCSChannel.Send(MessageNano.toByteArray(req), cmd,
                new ODCSChannel.Sink() {
                    @Override
                    public boolean OnRecvReply(byte[] reqBuf, byte[] rspBuf, int cmd, int errCode, String errMsg) {
                        logAuto(errCode, "请求切换到下一自由玩法进程收到回包. cmd={}, errCode={}, errMsg={}",
                                cmd, errCode, errMsg);
                        // Lists are updated before the listener runs, so a listener that reads
                        // them sees the server's reply.
                        if (errCode == 0) {
                            onReceiveOperateSuccessData(13708, rspBuf);
                        }
                        if (listener != null) {
                            listener.onOperateResult(errCode == 0, errCode, errMsg);
                        }
                        return false;
                    }

                    @Override
                    public boolean OnTimeOut(byte[] reqBuf, int cmd) {
                        // A timeout is reported as a failure with errCode -1 and no list update.
                        logError("请求切换到下一自由玩法进程超时");
                        if (listener != null) {
                            listener.onOperateResult(false, -1, "切换流程超时");
                        }
                        return false;
                    }
                });
    }

    @Override
    public void adminSetVipIn(long uid, IOperateResultListener listener) {
        performVipSeatAdminOperator(13706, uid, listener);
    }

    @Override
    public void adminSetVipOut(long uid, IOperateResultListener listener) {
        performVipSeatAdminOperator(13707, uid, listener);
    }

    /**
     * Shared by join, quit and quitGame; only the command, uid and teamType differ, and type is
     * always 1.
     */
    private void performWaitingListOperator(final int cmd, final long uid, final int teamType,
                                            final IOperateResultListener listener) {
        WaitingListRequest req = new WaitingListRequest();
        req.roomId = mGame.getRoomId();
        req.uid = uid;
        req.type = 1;
        req.teamType = teamType;

        ODCSChannel.Send(MessageNano.toByteArray(req), cmd,
                new ODCSChannel.Sink() {
                    @Override
                    public boolean OnRecvReply(byte[] reqBuf, byte[] rspBuf, int cmd, int errCode, String errMsg) {
                        logAuto(errCode, "performWaitingListOperator: cmd={}, errCode={}, errMsg={}, uid={}",
                                cmd, errCode, errMsg, uid);
                        if (errCode == 0) {
                            // Here cmd is the reply's own parameter, which shadows the outer cmd,
                            // so the dispatch uses the command the reply carries.
                            onReceiveOperateSuccessData(cmd, rspBuf);
                        }

                        if (listener != null) {
                            listener.onOperateResult(errCode == 0, errCode, errMsg);
                        }
                        return false;
                    }

                    @Override
                    public boolean OnTimeOut(byte[] reqBuf, int timeoutCmd) {
                        logError("performWaitingListOperator timeout. cmd={}, uid={}", cmd, uid);
                        if (listener != null) {
                            listener.onOperateResult(false, -1, "time out");
                        }
                        return false;
                    }
                });
    }

    private void performVipSeatAdminOperator(final int cmd, final long uid, final IOperateResultListener listener) {
        VipSeatAdminRequest req = new VipSeatAdminRequest();
        req.roomId = ODRoom.getIODRoom().getRoomId();
        req.uid = uid;

        logInfo("请求进行嘉宾席管理操作：cmd = {}, uid={}", cmd, uid);

        ODCSChannel.Send(MessageNano.toByteArray(req), cmd,
                new ODCSChannel.Sink() {
                    @Override
                    public boolean OnRecvReply(byte[] reqBuf, byte[] rspBuf, int replyCmd, int errCode, String errMsg) {
                        logAuto(errCode, "请求进行嘉宾席管理操作回包结果：cmd={}, errCode ={}, errMsg={}, uid={}",
                                cmd, errCode, errMsg, uid);
                        if (errCode == 0) {
                            // The reply parameter is named replyCmd, so this dispatch uses the
                            // command that was sent (13706 or 13707).
                            onReceiveOperateSuccessData(cmd, rspBuf);
                        }
                        if (listener != null) {
                            listener.onOperateResult(errCode == 0, errCode, errMsg);
                        }
                        return false;
                    }

                    @Override
                    public boolean OnTimeOut(byte[] reqBuf, int timeoutCmd) {
                        logError("请求进行嘉宾席管理操作时，超时：cmd = {}, uid={}", cmd, uid);
                        if (listener != null) {
                            listener.onOperateResult(false, -1, "time out");
                        }
                        return false;
                    }
                });
    }

    /**
     * Picks the response type from the command. A parse failure only prints the stack trace and
     * leaves the lists unchanged, while the caller's listener is still told the operation
     * succeeded.
     */
    private void onReceiveOperateSuccessData(int cmd, byte[] rspBuf) {
        switch (cmd) {
            case 13703:
            case 13704: {
                try {
                    WaitingInfoResponse waitingInfoResponse = WaitingInfoResponse.parseFrom(rspBuf);
                    mGame.getWaitingList().setWaitingInfo(waitingInfoResponse.info);
                } catch (InvalidProtocolBufferNanoException e) {
                    e.printStackTrace();
                }
                break;
            }

            case 13705:
            case 13706:
            case 13707: {
                try {
                    VipSeatListResponse vipSeatListResponse = VipSeatListResponse.parseFrom(rspBuf);
                    // Example: after adminSetVipIn (13706) the reply carries both lists, so the
                    // seat list and the waiting list are refreshed together.
                    mGame.getVipSeatList().setVipSeatListData(vipSeatListResponse.vipSeatList);
                    mGame.getWaitingList().setWaitingInfo(vipSeatListResponse.waitingInfo);
                } catch (InvalidProtocolBufferNanoException e) {
                    e.printStackTrace();
                }
                break;
            }

            case 13708:
                try {
                    ChangeStageResponse rsp = ChangeStageResponse.parseFrom(rspBuf);
                    logInfo("server time " + rsp.serverTime);
                    // The stage-change reply updates only the seat list; the waiting list keeps
                    // its previous data.
                    mGame.getVipSeatList().setVipSeatListData(rsp.vipSeatList);
                } catch (InvalidProtocolBufferNanoException e) {
                    e.printStackTrace();
                }
                break;

            // Commands not listed here are ignored, and the listener is still called by the
            // sender.
            default:
                break;
        }
    }

    /**
     * Success (errCode 0) is logged at info level and any other code at error level, with the same
     * message and arguments.
     */
    private void logAuto(int errCode, String format, Object... arugments) {
        if (errCode == 0) {
            logInfo(format, arugments);
        } else {
            logError(format, arugments);
        }
    }

    private void logInfo(String content) {
        if (mLogger.isInfoEnabled()) {
            mLogger.info(content);
        }
    }

    /**
     * For a single argument Java chooses this fixed-arity overload before the varargs one.
     */
    private void logInfo(String format, Object m) {
        if (mLogger.isInfoEnabled()) {
            mLogger.info(format, m);
        }
    }

    private void logInfo(String format, Object... arguments) {
        if (mLogger.isInfoEnabled()) {
            mLogger.info(format, arguments);
        }
    }

    private void logError(String content) {
        if (mLogger.isErrorEnabled()) {
            mLogger.error(content);
        }
    }

    private void logError(String format, Object m) {
        if (mLogger.isErrorEnabled()) {
            mLogger.error(format, m);
        }
    }

    private void logError(String format, Object... arguments) {
        if (mLogger.isErrorEnabled()) {
            mLogger.error(format, arguments);
        }
    }
}
