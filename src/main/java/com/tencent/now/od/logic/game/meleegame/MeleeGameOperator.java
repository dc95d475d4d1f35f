/*
 * Sends melee game requests for the current user over ODCSChannel and applies successful replies
 * to the shared MeleeGame's waiting list and VIP seat list. joinWaiting, quitWaiting and quitGame
 * all go through performWaitingListOperator. It encodes a waiting-list request and sends it under
 * a per-action command number. On reply, onReceiveOperateSuccessData first parses the body by
 * command and updates the game, and only then is the caller's listener called. getGameResult sends
 * its own request and hands the parsed MeleeResult straight to its listener without touching game
 * state, while the admin methods send nothing and fail at once with code -99.
 */
package com.tencent.now.od.logic.game.meleegame;

import android.app.Activity;

import com.google.protobuf.nano.MessageNano;
import com.tencent.beacon.IBeaconService;
import com.tencent.falco.framework.Falco;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.od.cs.ODCSChannel;
import com.tencent.now.od.logic.game.IGame;
import com.tencent.now.od.logic.game.basegame.IGameOperator;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;

import m.a.MeleeVipSeatAdminReq;
import m.a.MeleeSeatAndWaitingListRsp;
import m.a.MeleeVipSeatInfoRsp;
import m.a.MeleeResultReq;
import m.a.MeleeResult;
import m.a.MeleeVipSeatInfoWithTimeRsp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MeleeGameOperator implements IMeleeGameOperator
{
    private Logger mLogger = LoggerFactory.getLogger(MeleeGameOperator.class.getSimpleName());

    /**
     * Game whose room id goes into waiting-list requests and whose waiting list and VIP seat list
     * are overwritten by successful replies.
     */
    private MeleeGame mGame;

    public MeleeGameOperator(MeleeGame game)
    {
        mGame = game;
    }

    /**
     * Sends command 13603 for the current account's uid; on success the reply's waiting info
     * replaces the game's waiting list before any listener runs.
     */
    @Override
    public void joinWaiting(@TeamType int expectTeamType, final IGameOperator.IOperateResultListener listener, Activity activity)
    {

        // Wraps the caller's listener so the caller hears the result first and a Beacon monitor
        // event is then reported, with one id for success and another for failure; the event is
        // reported even when the caller passed a null listener.
        IGameOperator.IOperateResultListener wrappedListener = new IGameOperator.IOperateResultListener()
        {
            @Override
            public void onOperateResult(boolean isSuccess, int errCode, String errMsg)
            {
                if(listener != null)
                {
                    listener.onOperateResult(isSuccess, errCode, errMsg);
                }
                if (isSuccess){
                    Falco.getService(IBeaconService.class).monitor("34557066");

                }else{

                    Falco.getService(IBeaconService.class).monitor("34557067");

                }
            }
        };

        // Operator code from the wanted team: 1, which is TEAM_TYPE_RED, gives 5, and any other
        // value, such as 2 for blue, gives 4.
        int operator = (expectTeamType == 1) ? 5 : 4;
        performWaitingListOperator(13603, AppRuntime.getAccount().getUid(), operator, wrappedListener );

    }

    /**
     * Sends command 13604 with operator 0; a successful reply is parsed like a join reply and
     * replaces the waiting list.
     */
    @Override
    public void quitWaiting(IGameOperator.IOperateResultListener listener)
    {
        performWaitingListOperator(13604, AppRuntime.getAccount().getUid(), 0, listener);
    }

    /**
     * Sends command 13605 with operator 0; a successful reply carries both seat and waiting data,
     * so both the VIP seat list and the waiting list are replaced.
     */
    @Override
    public void quitGame(IGameOperator.IOperateResultListener listener)
    {
        performWaitingListOperator(13605, AppRuntime.getAccount().getUid(), 0, listener);
    }

    /**
     * Requests the melee result for the room ODRoom reports, not for mGame. The listener is called
     * on every reply. It gets success with the parsed result, or failure with a null result when
     * errCode is non-zero or when the body does not parse. In the parse case errCode stays 0 and
     * the message is empty. No listener call is made on timeout.
     */
    @Override
    public void getGameResult(final IMeleeGameResultListener onGameResultListener)
    {
        MeleeResultReq req = new MeleeResultReq();

        req.roomId = ODRoom.getIODRoom().getRoomId();
        IGame game = ODRoom.getIODRoom().getGame();
        // req.startSeq is filled only when the room's current game is a MeleeGame; otherwise it stays
        // unset.
        if (game instanceof MeleeGame)
        {
            req.startSeq = ((MeleeGame)game).getVipSeatList().getStartSeq();
        }

        byte[] body = MessageNano.toByteArray(req);
        ODCSChannel.Send(body, 13609, new ODCSChannel.Sink()
        {
            @Override
            public boolean OnRecvReply(byte[] body, byte[] buf, int cmd, int errCode, String errMsg)
            {
                logAuto(errCode, "获取团战结果. cmd={}, errCode={}, errMsg={}", cmd, errCode, errMsg);
                if (errCode == 0)
                {
                    try {
                        MeleeResult result = MeleeResult.parseFrom(body);
                        onGameResultListener.onGameResult(true, errCode, errMsg, result);
                    } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
                        e.printStackTrace();
                        onGameResultListener.onGameResult(false, errCode, "", null);
                    }
                }
                else
                {
                    onGameResultListener.onGameResult(false, errCode, errMsg, null);
                }

                return false;
            }

            @Override
            public boolean OnTimeOut(byte[] buf, int cmd)
            {
                return false;
            }
        });
    }

    /**
     * This method and the three admin methods below are refused locally: each sends nothing and,
     * if a listener is given, reports failure with -99 straight away on the calling thread.
     */
    @Override
    public void adminChangeToNextStage(IGameOperator.IOperateResultListener listener)
    {
        if (listener != null)
        {
            listener.onOperateResult(false, -99, "结合版不支持切换流程操作");
        }
    }

    @Override
    public void adminSetVipIn(long uid, IGameOperator.IOperateResultListener listener)
    {
        if (listener != null)
        {
            listener.onOperateResult(false, -99, "结合版不支持管理操作");
        }
    }

    @Override
    public void adminSetVipOut(long uid, IGameOperator.IOperateResultListener listener)
    {
        if (listener != null)
        {
            listener.onOperateResult(false, -99, "结合版不支持管理操作");
        }
    }

    @Override
    public void adminAddTime(int second, IGameOperator.IOperateResultListener listener)
    {
        if (listener != null)
        {
            listener.onOperateResult(false, -99, "结合版不支持管理操作");
        }
    }

    /**
     * 候位列表的请求处理
     */
    private void performWaitingListOperator(
            final int cmd, final long uid, int type, final IGameOperator.IOperateResultListener listener)
    {
        m.a.MeleeWaitingListOperateReq req = new m.a.MeleeWaitingListOperateReq();
        req.roomId = mGame.getRoomId();
        req.uid = uid;
        req.c = 1;
        req.operator = type;
        byte[] body = MessageNano.toByteArray(req);

        // Inside OnRecvReply the parameter cmd shadows the request's cmd, so
        // onReceiveOperateSuccessData is routed by the command the reply carries; the reply must
        // echo the request's command for the matching parser to be chosen.
        ODCSChannel.Send(body, cmd, new ODCSChannel.Sink()
        {
            @Override
            public boolean OnRecvReply(byte[] body, byte[] buf, int cmd, int errCode, String errMsg)
            {
                logAuto(errCode,  "performWaitingListOperator: cmd={}, errCode={}, errMsg={}, uid={}",
                        cmd, errCode, errMsg, uid);
                // Game state is updated before the listener is told, so a listener reading the
                // waiting list sees the reply's data.
                if (errCode == 0)    // 操作成功
                {
                    onReceiveOperateSuccessData(cmd, body);
                }
                if (listener != null)
                {
                    listener.onOperateResult(errCode == 0, errCode, errMsg);
                }
                return false;
            }

            // On timeout the listener gets code -1 with the game state unchanged; the log uses the
            // request's cmd because the callback's own command is named timeoutCmd.
            @Override
            public boolean OnTimeOut(byte[] buf, int timeoutCmd)
            {
                logError("performWaitingListOperator timeout. cmd={}, uid={}", cmd, uid);
                if (listener != null)
                {
                    listener.onOperateResult(false, -1, "time out");
                }
                return false;
            }
        });
    }

    /**
     * 嘉宾席管理请求处理
     */
    private void performVipSeatAdminOperator(final int cmd, final long uid, final IGameOperator.IOperateResultListener listener)
    {
        // Unlike the waiting-list path, the room id comes from ODRoom rather than mGame, and the
        // reply is routed by the request's cmd, not the reply's replyCmd.
        MeleeVipSeatAdminReq req = new MeleeVipSeatAdminReq();
        req.roomId = ODRoom.getIODRoom().getRoomId();
        req.uid = uid;
        logInfo("请求进行嘉宾席管理操作：cmd = {}, uid={}", cmd, uid);

        byte[] body = MessageNano.toByteArray(req);

        ODCSChannel.Send(body, cmd, new ODCSChannel.Sink()
        {
            @Override
            public boolean OnRecvReply(byte[] body, byte[] buf, int replyCmd, int errCode, String errMsg)
            {
                logAuto(errCode, "请求进行嘉宾席管理操作回包结果：cmd={}, errCode ={}, errMsg={}, uid={}",
                        cmd, errCode, errMsg, uid);
                if (errCode == 0)
                {
                    // 处理数据
                    onReceiveOperateSuccessData(cmd, body);
                }
                if (listener != null)
                {
                    listener.onOperateResult(errCode == 0 ? true : false, errCode, errMsg);
                }
                return false;
            }

            @Override
            public boolean OnTimeOut(byte[] buf, int timeoutCmd)
            {
                logError("请求进行嘉宾席管理操作时，超时：cmd = {}, uid={}", cmd, uid);
                if (listener != null)
                {
                    listener.onOperateResult(false, -1, "time out");
                }
                return false;
            }
        });
    }

    // 根据命令字解析回包，更新候位列表和嘉宾席数据
    private void onReceiveOperateSuccessData(int cmd, byte[] body)
    {
        // Each case parses the body as the message its commands return. A parse failure only
        // prints the stack trace and leaves the lists unchanged, yet the caller still reports
        // success, since that depends on errCode alone. Commands with no case are ignored.
        switch (cmd)
        {
            case 13603:
            case 13604:
            {
                m.a.MeleeWaitingListOperateRsp rsp;
                try
                {
                    rsp = m.a.MeleeWaitingListOperateRsp.parseFrom(body);
                    mGame.getWaitingList().setWaitingInfo(rsp.waitingInfo);
                }
                catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e)
                {
                    e.printStackTrace();
                }
                break;
            }
            case 13605:
            case 13606:
            case 13607:
            {
                MeleeSeatAndWaitingListRsp rsp;
                try
                {
                    rsp = MeleeSeatAndWaitingListRsp.parseFrom(body);
                    mGame.getVipSeatList().setVipSeatListData(rsp.vipSeatInfo);
                    mGame.getWaitingList().setWaitingInfo(rsp.waitingInfo);
                }
                catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e)
                {
                    e.printStackTrace();
                }
                break;
            }
            case 13610: {
                MeleeVipSeatInfoRsp rsp;
                try
                {
                    rsp = MeleeVipSeatInfoRsp.parseFrom(body);
                    mGame.getVipSeatList().setVipSeatListData(rsp.vipSeatInfo);
                }
                catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e)
                {
                    e.printStackTrace();
                }
                break;
            }
            case 13608:
            {
                MeleeVipSeatInfoWithTimeRsp rsp;
                try
                {
                    rsp = MeleeVipSeatInfoWithTimeRsp.parseFrom(body);
                    logInfo("server time " + rsp.serverTime);
                    mGame.getVipSeatList().setVipSeatListData(rsp.vipSeatInfo);
                }
                catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e)
                {
                    e.printStackTrace();
                }
                break;
            }
            default:
            {
            }
        }
    }


    /**
     * Picks the log level from the reply code: info when errCode is 0, error otherwise, passing
     * the same pattern and arguments through.
     */
    private void logAuto(int errCode, String pattern, Object... objects){
        if (errCode==0){
            logInfo(pattern,objects);
        }else{
            logError(pattern,objects);
        }
    }

    /*
    * 以下封装为了日志可以判断开关，防止拼接字符串
    */
    private void logInfo(String pattern)
    {
        if(mLogger.isInfoEnabled())
        {
            mLogger.info(pattern);
        }
    }

    private void logInfo(String pattern, Object arg)
    {
        if(mLogger.isInfoEnabled())
        {
            mLogger.info(pattern, arg);
        }
    }

    private void logInfo(String pattern, Object... arg)
    {
        if(mLogger.isInfoEnabled())
        {
            mLogger.info(pattern, arg);
        }
    }

    private void logError(String pattern)
    {
        if(mLogger.isErrorEnabled())
        {
            mLogger.error(pattern);
        }
    }

    private void logError(String pattern, Object arg)
    {
        if(mLogger.isErrorEnabled())
        {
            mLogger.error(pattern, arg);
        }
    }

    private void logError(String pattern, Object... arg)
    {
        if(mLogger.isErrorEnabled())
        {
            mLogger.error(pattern, arg);
        }
    }
}
