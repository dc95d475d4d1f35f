/*
 * Implements the AVAppChannel transport. It wraps each media SDK request in protobuf messages and
 * sends it as a CsTask under command 0x7318, using sub-command 1 for relayed commands and 5 or 6
 * for id translation. App and info commands pass through requestEncodeMessage, packEncodeMessage
 * and packCmdInternal, which nest the payload in an imopenrelay.ReqBody and then a RelayCmdReq
 * carrying the tinyid, a command name and A2 auth data; a matching receive handler unwraps each
 * reply before the caller's callback runs. The shared state is selfUin and avSelfTinyId. LoginOK
 * must run first: it stores the uin and starts a server lookup plus a timed retry loop that fills
 * avSelfTinyId, and until both are positive every request method returns false without sending.
 */
package com.tencent.mediasdk.opensdk;

import com.valbetec.mediaevent.MediaEventManager;
import com.valbetec.mediaevent.internal.AVChannelEvent;
import com.tencent.av.channel.AVAppChannel;
import com.tencent.av.sdk.AVContext;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.mediasdk.common.avdatareporter.UlsReportUtils;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.wnssubsititudeim.WnsSubstitiudeImChannel;
import com.tencent.wnssubsititudeim.idtrans;
import com.tencent.wnssubsititudeim.imopenrelay;
import com.tencent.wnssubsititudeim.quality_report;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WnsAppChannel extends AVAppChannel
{

    static final Logger mLogger = LoggerFactory.getLogger("MediaSdk|" + WnsAppChannel.class.getName());

    // TAG
    public static final String TAG = "MediaSdk|" + WnsAppChannel.class.getSimpleName();

    /**
     * Created anew by each LoginOK and posted through ThreadCenter. retryGetTinyId reposts it, and
     * a valid tinyid reply removes it, which ends the retry chain.
     */
    private Runnable retryGetTinyIdTask;

    // std init params
    private long avSelfTinyId = 0;
    /**
     * Uid copied from the account in LoginOK. Zero means logged out; it is also the user id sent
     * in the self tinyid lookup and goes into uint64_from_uin of quality reports.
     */
    private long selfUin = 0;
    /**
     * Source of the quality report seq field. It starts at 0 and no login, logout or kick-off
     * resets it.
     */
    private int sequenceNumber = 0;
    /**
     * Retries made for the current login. LoginOK and LoginOut reset it to 0, and retryGetTinyId
     * stops rescheduling once it reaches 10.
     */
    private int retryGetTinyIdTimes = 0;

    /**
     * * 获得a2
     * * @return
     * */
    private byte[] getA2()
    {
        // A2 of the current account, used as auth_key in both the idtrans auth block and the relay
        // auth block.
        byte[] ret = AppRuntime.getAccount().getA2();
        // A null A2 becomes an empty array, so ByteStringMicro.copyFrom always gets a buffer; the
        // request still goes out, carrying an empty key.
        if (ret == null)
        {
            ret = new byte[0];
            mLogger.error("getA2 return null !!!!!!!!!!!!!!!!!!");
        }
        return ret;
    }

    /**
     * * 获得当前号tinyid
     * * @return selfTinyId
     * */
    private long getWnsSelfTinyId()
    {
        // The account's own tinyid, sent as auth_tinyid. It comes from a different source than
        // avSelfTinyId, which is filled by the server lookup.
        return AppRuntime.getAccount().getTinyId();
    }

    /**
     * 得到系统时间
     *
     * @return System.currentTimeMillis() / 1000
     */
    private int getSystemTime()
    {
        // Whole seconds since the epoch, truncated by integer division and then narrowed to int;
        // for example, 5,432 ms gives 5.
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * 获取消息的序号
     *
     * @return sequence
     */
    private int getSequenceNumber()
    {
        // Post-increment, so the first report gets 0 and the next gets 1. Java int arithmetic
        // wraps to a negative value after Integer.MAX_VALUE.
        return sequenceNumber++;
    }


    /**
     * * 获得tinyid
     * * @return AvSelfTinyId
     * */
    @Override
    public long getTinyId()
    {
        // When the channel is not ready, this fires an asynchronous lookup and still returns the
        // current value. That value is 0 before the first successful reply, so the return cannot
        // be used to wait for readiness.
        if (!isChannelReady())
        {
            getSelfTinyIdFromServer();
        }
        return avSelfTinyId;
    }


    /**
     * * 发送请求
     * * @param buf       待发送的buffer
     * * @param csCmdCallback    回调函数
     * * @return
     * */
    @Override
    public boolean requestAppCmd(byte[] buf, CsCmdCallback csCmdCallback)
    {
        // Command 1 selects the name openim.pbvideoapp in packCmdInternal, and the reply is
        // unwrapped by onAppMessageProcessRecv.
        return requestEncodeMessage(buf, 1, csCmdCallback);
    }

    /**
     * * 发送请求
     * * @param buf       待发送的buffer
     * * @param csCmdCallback    回调函数
     * * @return
     * */
    @Override
    public boolean requestAppCmd(byte[] buf, int timeoutMs, CsCmdCallback csCmdCallback)
    {
        // Takes the same route as the two-argument overload, with command 1.
        return requestEncodeMessage(buf, 1, csCmdCallback);
    }

    /**
     * * 发送audiovideo info cmd请求
     * * @param buf       待发送的buffer
     * * @param csCmdCallback    回调函数
     * * @return
     * */
    @Override
    public boolean requestInfoCmd(byte[] buf, CsCmdCallback csCmdCallback)
    {
        // Command 2 selects openim.pbvideoinfo; the rest of the route matches requestAppCmd.
        return requestEncodeMessage(buf, 2, csCmdCallback);
    }

    /**
     * * 发送audiovideo qualityreport请求
     * * @param buf       待发送的buffer
     * * @param csCmdCallback    回调函数
     * * @return
     * */
    @Override
    public boolean requestReportCmd(int sdkAppId, final byte[] buf,
                                    final CsCmdCallback csCmdCallback)
    {
        // Checked before anything is built, so a channel that is not ready neither consumes a
        // sequence number nor sends anything.
        if (!isChannelReady())
            return false;

        // The report bytes go into a quality_report.ReqBody together with the fixed app id, the
        // logged-in uin, a seconds timestamp and the next sequence number. The body is then packed
        // as command 3, AVQualityReportSvc.C2S.
        quality_report.ReqBody reportReqBody = new quality_report.ReqBody();
        ByteStringMicro micro = ByteStringMicro.copyFrom(buf);
        reportReqBody.msg_report_content.bytes_report_data.set(micro);
        reportReqBody.uint32_sdkappid.set(getAppId());

        reportReqBody.uint64_from_uin.set(selfUin);

        int currentTime = getSystemTime();
        reportReqBody.uint32_timestamp.set(currentTime);

        int seq = getSequenceNumber();
        reportReqBody.uint32_seq.set(seq);

        // The reply goes to onInternalMessageRecv, which parses it directly as an
        // imopenrelay.RspBody, unlike the handler in sendMessage, which first strips a RelayCmdRsp
        // layer.
        new CsTask().cmd(0x7318).subcmd(1).onRecv(new OnCsRecv()
                                                  {
                                                      @Override
                                                      public void onRecv(byte[] buf)
                                                      {
                                                          onInternalMessageRecv(buf, csCmdCallback);
                                                      }
                                                  }

        ).onError(new OnCsError()
                  {
                      @Override
                      public void onError(int i, String s)
                      {
                          csCmdCallback.onError(i, s);
                      }
                  }

        ).onTimeout(new OnCsTimeout()
                    {
                        @Override
                        public void onTimeout()
                        {
                            // Timeouts reach the caller through onError with code -1 and message
                            // "timeout", the same convention every request in this class uses.
                            csCmdCallback.onError(-1, "timeout");
                        }
                    }

        ).send(packCmdInternal(reportReqBody.toByteArray(), 3));

        return true;
    }

    @Override
    public boolean requestCmd(String s, byte[] buf, final CsCmdCallback csCmdCallback)
    {

        if (!isChannelReady())
        {
            mLogger.error("requestCmd.isChannelReady.false.");
            return false;
        }

        // buf is relayed unchanged under command 4, VideoCCSvc.opensdk, without the
        // imopenrelay.ReqBody wrapper that requestEncodeMessage adds.
        new CsTask().cmd(0x7318).subcmd(1).onRecv(new OnCsRecv()
                                                  {
                                                      @Override
                                                      public void onRecv(byte[] buf)
                                                      {
                                                          onInternalMessageRecv(buf, csCmdCallback);
                                                          mLogger.info("requestCmd.onRecv.out.");
                                                      }
                                                  }

        ).onError(new OnCsError()
                  {
                      @Override
                      public void onError(int code, String msg)
                      {
                          csCmdCallback.onError(code, msg);
                          mLogger.error("requestCmd.onError.code" + code + "msg." + msg);
                      }
                  }

        ).onTimeout(new OnCsTimeout()
                    {
                        @Override
                        public void onTimeout()
                        {
                            mLogger.info("requestCmd.onTimeout.out.");
                            csCmdCallback.onError(-1, "timeout");
                        }
                    }
        ).send(packCmdInternal(buf, 4));

        // Logged as soon as the task is handed to send; the result arrives later through the
        // callback.
        mLogger.info("requestCmd.send.out.");

        return true;
    }

    @Override
    public boolean identifierToTinyId(String s, String s1, final String[] userId,
                                      final IdToIdCallback idToIdCallback)
    {
        if (!isChannelReady())
        {
            mLogger.error("identifierToTinyId.isChannelReady.false.");
            return false;
        }

        // Sub-command 5 carries a bare idtrans.UserId2TinyIdReq rather than a RelayCmdReq. Its
        // reply is parsed by onQueryTinyidMessageRecv.
        new CsTask().cmd(0x7318).subcmd(5).onRecv(new OnCsRecv()
                                                  {
                                                      @Override
                                                      public void onRecv(byte[] buf)
                                                      {
                                                          // 回调
                                                          onQueryTinyidMessageRecv(buf, idToIdCallback);
                                                      }
                                                  }
        ).onError(new OnCsError()
                  {
                      @Override
                      public void onError(int code, String msg)
                      {
                          mLogger.info("identifierToTinyId.onError.out.code:" + code + " msg: " + msg);
                          idToIdCallback.onError(code, msg);
                      }
                  }
        ).onTimeout(new OnCsTimeout()
                    {
                        @Override
                        public void onTimeout()
                        {
                            mLogger.info("identifierToTinyId.onTimeout.out.");
                            idToIdCallback.onError(-1, "timeout");
                        }
                    }
        ).send(PackIdentifierToTinyId(s, s1, userId));

        return true;
    }

    @Override
    public boolean tinyIdToIdentifier(long[] tinyId, final IdToIdCallback idToIdCallback)
    {
        if (!isChannelReady())
        {
            mLogger.error("tinyIdToIdentifier.isChannelReady.false.");
            return false;
        }

        // Sub-command 6 carries a bare idtrans.TinyId2UserIdReq, and onQueryUseridferMessageRecv
        // turns its reply into parallel arrays.
        new CsTask().cmd(0x7318).subcmd(6).onRecv(new OnCsRecv()
                                                  {
                                                      @Override
                                                      public void onRecv(byte[] buf)
                                                      {
                                                          // 回调
                                                          onQueryUseridferMessageRecv(buf, idToIdCallback);
                                                      }
                                                  }
        ).onError(new OnCsError()
                  {
                      @Override
                      public void onError(int code, String msg)
                      {
                          mLogger.info("tinyIdToIdentifier.onError.out.code:" + code + " msg: " + msg);
                          idToIdCallback.onError(code, msg);
                      }
                  }
        ).onTimeout(new OnCsTimeout()
                    {
                        @Override
                        public void onTimeout()
                        {
                            mLogger.info("tinyIdToIdentifier.onTimeout.out.");
                            idToIdCallback.onError(-1, "timeout");
                        }
                    }
        ).send(PackTinyIdToIdentifierMessage(tinyId));

        return true;
    }

    /**
     * * 请求userid-tinyid 映射表
     * * @param sdkappid       应用
     * * @param accountType    用户类型
     * * @param userId         用户id
     * * @return buffer
     **/
    private byte[] PackIdentifierToTinyId(String sdkappid, String accountType, String[] userId)
    {
        idtrans.UserId2TinyIdReq req = new idtrans.UserId2TinyIdReq();

        idtrans.AuthMsgInfo authMsgInfo = new idtrans.AuthMsgInfo();
        ArrayList<Long> target_uidlist = new ArrayList<Long>();

        // The auth block holds A2, the account tinyid and auth_type 35, the same triple
        // packCmdInternal puts into its own AuthMsgInfo.
        ByteStringMicro micro = ByteStringMicro.copyFrom(getA2());
        authMsgInfo.auth_key.set(micro);
        authMsgInfo.auth_tinyid.set(getWnsSelfTinyId());
        authMsgInfo.auth_type.set(35);

        req.auth_info.set(authMsgInfo);

        // stop adding userids after index 50
        for (int i = 0; i < userId.length; i++)
        {
            // Each user id must parse as a decimal long. Long.valueOf throws NumberFormatException
            // otherwise, and because the packing happens while the send argument is evaluated, the
            // exception leaves the caller before any task is sent.
            target_uidlist.add(Long.valueOf(userId[i]));
            // The add comes before the check, so the list holds at most 51 ids. For example, with
            // 60 inputs, indices 0 through 50 are added and the loop breaks at i = 50.
            if (i >= 50)
                break;
        }

        req.target_uid.set(target_uidlist);

        return req.toByteArray();
    }

    /**
     * * tinyid-userid请求
     * * @param userid_list    tinyid列表
     * * @return buffer
     * */
    private byte[] PackTinyIdToIdentifierMessage(long[] userid_list)
    {
        idtrans.TinyId2UserIdReq tinyid2req = new idtrans.TinyId2UserIdReq();
        ArrayList<Long> target_tinyidist = new ArrayList<Long>();
        // Same cap as the user-id request: the add precedes the i >= 50 check, so at most 51
        // tinyids are sent.
        for (int i = 0; i < userid_list.length; i++)
        {
            target_tinyidist.add(userid_list[i]);
            if (i >= 50)
                break;
        }

        // Unlike UserId2TinyIdReq, this request carries no auth block.
        tinyid2req.target_tinyid.set(target_tinyidist);

        return tinyid2req.toByteArray();
    }

    // 登陆成功
    public void LoginOK()
    {
        // Reset so that each new login gets the full 10 retries.
        retryGetTinyIdTimes = 0;

        // selfUin must be set before the lookup: getSelfTinyIdFromServer sends it as the user id,
        // and isChannelReady needs it positive.
        selfUin = AppRuntime.getAccount().getUid();

        mLogger.info("LoginOK start getTinyIdTask, selfUin={}", selfUin);

        // 马上拿tinyid
        getSelfTinyIdFromServer();

        // 延迟拉取策略
        retryGetTinyIdTask = new Runnable()
        {
            @Override
            public void run()
            {
                retryGetTinyId();
            }
        };

        // Removing before posting keeps this Runnable from being queued twice. The first retry
        // runs after delay 900 unless a valid reply removes it first.
        ThreadCenter.removeDefaultUITask(retryGetTinyIdTask);
        ThreadCenter.postDefaultUITask(retryGetTinyIdTask, 900);
    }

    // 登出, 释放资源
    public void LoginOut()
    {
        // Clearing both ids makes isChannelReady false at once, so later requests return false
        // until the next LoginOK and a new tinyid reply.
        retryGetTinyIdTimes = 0;

        selfUin = 0;
        avSelfTinyId = 0;
    }

    // 踢login
    public void KickOff()
    {
        // Clears both ids like LoginOut but leaves retryGetTinyIdTimes unchanged.
        selfUin = 0;
        avSelfTinyId = 0;
    }

    @Override
    public boolean loginWithParam(
            AVContext.StartParam param)
    {
        // Returns false for every param; this class fills its login state through LoginOK instead.
        return false;
    }

    /**
     * 上层请求wns,android接口
     *
     * @param buf       data
     * @param cmd       命令字
     * @param callback  回调
     * @return
     */

    private boolean requestEncodeMessage(byte[] buf, int cmd, final CsCmdCallback callback)
    {
        if (!isChannelReady())
        {
            mLogger.error("requestEncodeMessage.isChannelReady.false.");
            return false;
        }

        // Packing runs synchronously on the caller's thread; only the reply is asynchronous.
        sendMessage(packEncodeMessage(buf, cmd), callback);

        return true;
    }

    /**
     * *发送请求
     * *@param buf     data
     **/
    private void sendMessage(byte[] buf, final CsCmdCallback csCmdCallback)
    {
        // Sub-command 1 replies sent from here go to onAppMessageProcessRecv, which expects a
        // RelayCmdRsp around an imopenrelay.RspBody.
        new CsTask().cmd(0x7318).subcmd(1).onRecv(new OnCsRecv()
                                                  {
                                                      @Override
                                                      public void onRecv(byte[] buf)
                                                      {
                                                          onAppMessageProcessRecv(buf, csCmdCallback);
                                                      }
                                                  }
        ).onError(new OnCsError()
                  {
                      @Override
                      public void onError(int code, String msg)
                      {
                          mLogger.error("err.code " + code + " msg " + msg);
                          csCmdCallback.onError(code, msg);
                      }
                  }
        ).onTimeout(new OnCsTimeout()
                    {
                        @Override
                        public void onTimeout()
                        {
                            mLogger.info("sendMessage.onTimeout.out.");
                            csCmdCallback.onError(-1, "timeout");
                        }
                    }
        ).send(buf);
    }

    /**
     * 上层请求wns,android二次再pack接口
     *
     * @param buf data
     * @return bufffer
     */
    private byte[] packEncodeMessage(byte[] buf, int cmd)
    {
        final imopenrelay.ReqBody ReqBodyinfo = new imopenrelay.ReqBody();
        ByteStringMicro micro = ByteStringMicro.copyFrom(buf);
        // The fixed app id fills msg_sdk_data, and bytes_reqbody holds the caller's bytes
        // unchanged.
        ReqBodyinfo.msg_sdk_data.uint32_sdk_app_id.set(getAppId());
        ReqBodyinfo.bytes_reqbody.set(micro);

        return packCmdInternal(ReqBodyinfo.toByteArray(), cmd);
    }

    /**
     * * internal库的打包接口
     * * params command      -- 操作命令码
     * * params bufData     -- data
     * * return             -- 请求信息
     * * */
    private byte[] packCmdInternal(byte[] bufData, int command)
    {
        // The default "@" stays for any command other than 1 to 4.
        String commandName = "@";

        switch (command)
        {
            case 1:
                commandName = "openim.pbvideoapp";
                break;
            case 2:
                commandName = "openim.pbvideoinfo";
                break;
            case 3:
                commandName = "AVQualityReportSvc.C2S";
                break;
            case 4:
                commandName = "VideoCCSvc.opensdk";
                break;
            default:
                break;
        }

        // getTinyId is called here and again below, and each call may start a server lookup if the
        // channel is not ready.
        mLogger.info("command.name." + commandName + " opensdk.tinyid = " + getTinyId()
                                  + " wns.tinyid = " + getWnsSelfTinyId() + " command id= " + command
                                  + " qq.A2= " + getA2().toString());

        try
        {
            WnsSubstitiudeImChannel.RelayCmdReq cmdreq = new WnsSubstitiudeImChannel.RelayCmdReq();

            ByteStringMicro micro = ByteStringMicro.copyFrom(bufData);
            ByteStringMicro authmicro = ByteStringMicro.copyFrom(getA2());

            WnsSubstitiudeImChannel.AuthMsgInfo authMsgInfo = new WnsSubstitiudeImChannel.AuthMsgInfo();

            // tinyid is the server-assigned avSelfTinyId, while the auth_tinyid set below is the
            // account's own; both go into the request.
            cmdreq.tinyid.set(getTinyId());
            // The getBytes and UTF-8 constructor round trip is the only call in this block that
            // declares UnsupportedEncodingException, which the catch handles.
            cmdreq.cmd_name.set(new String(commandName.getBytes(), "UTF-8"));
            cmdreq.request.set(micro);

            authMsgInfo.auth_tinyid.set(getWnsSelfTinyId());
            authMsgInfo.auth_key.set(authmicro);
            authMsgInfo.auth_type.set(35);
            cmdreq.auth_info.set(authMsgInfo);

            return cmdreq.toByteArray();
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            mLogger.error("ERRROR.command.name." + commandName + " opensdk.tinyid = " + getTinyId()
                                          + " wns.tinyid = " + getWnsSelfTinyId() + " command id= " + command
                                          + " qq.A2= " + getA2().toString());
        }

        // Reached only after that exception, in which case the caller passes null on to
        // CsTask.send.
        return null;
    }

    /**
     * * 发送请求后的wns回包
     * * params CsCmdCallback    回调
     * * params buf              buf
     * * */
    private void onAppMessageProcessRecv(byte[] buf, CsCmdCallback callback)
    {
        try
        {
            WnsSubstitiudeImChannel.RelayCmdRsp relayRsp = new WnsSubstitiudeImChannel.RelayCmdRsp();
            final imopenrelay.RspBody rspBody = new imopenrelay.RspBody();
            // The reply has two layers: the RelayCmdReq result is checked first, then the inner
            // RspBody carried in response.
            relayRsp.mergeFrom(buf);

            // A nonzero relay result goes to onError with an empty message, and the inner body is
            // never parsed.
            if (relayRsp.result.get() != 0)
            {
                callback.onError(relayRsp.result.get(), "");
                mLogger.error("onAppMessageProcessRecv.csCmdCallback.onError.code="
                                              + relayRsp.result.get());
                return;
            }

            rspBody.mergeFrom(relayRsp.response.get().toByteArray());

            // A nonzero inner code goes to onError along with bytes_err_msg, and onSuccess is
            // skipped.
            if (rspBody.msg_cmd_error_code.uint32_code.get() != 0)
            {
                callback.onError(rspBody.msg_cmd_error_code.uint32_code.get(), rspBody.msg_cmd_error_code.bytes_err_msg.toString());
                mLogger.error("onAppMessageProcessRecv.csCmdCallback.onError.code="
                                              + rspBody.msg_cmd_error_code.uint32_code.get());
                return;
            }

            // On success the caller receives only the innermost bytes_rspbody, with both wrapper
            // layers removed.
            callback.onSuccess(rspBody.bytes_rspbody.get().toByteArray());
        }
        catch (InvalidProtocolBufferMicroException e)
        {
            // A parse failure is only logged: the callback receives neither onSuccess nor onError.
            mLogger.error("onAppMessageProcessRecv e={}", e);
        }
    }

    /**
     * * 发送请求后的wns回包
     * * params CsCmdCallback    回调
     * * params buf              buf
     * * */
    private void onInternalMessageRecv(byte[] buf, CsCmdCallback callback)
    {
        try
        {
            final imopenrelay.RspBody rspBody = new imopenrelay.RspBody();
            // Parses the whole buffer as an imopenrelay.RspBody with no RelayCmdRsp layer; the
            // error and success handling then match onAppMessageProcessRecv.
            rspBody.mergeFrom(buf);

            if (rspBody.msg_cmd_error_code.uint32_code.get() != 0)
            {
                callback.onError(rspBody.msg_cmd_error_code.uint32_code.get(), rspBody.msg_cmd_error_code.bytes_err_msg.toString());
                mLogger.error("onInternalMessageRecv.idToIdCallback.onError.code="
                                              + rspBody.msg_cmd_error_code.uint32_code.get());
                return;
            }

            callback.onSuccess(rspBody.bytes_rspbody.get().toByteArray());

        }
        catch (InvalidProtocolBufferMicroException e)
        {
            mLogger.error("onAppMessageProcessRecv e={}", e);
        }
    }

    /**
     * Handles the UserId2TinyIdRsp for identifierToTinyId. A nonzero result becomes onError with
     * an empty message; otherwise user ids and tinyids go back as two arrays filled by index in
     * reply order.
     */
    private void onQueryTinyidMessageRecv(byte[] buf, IdToIdCallback idToIdCallback)
    {
        try
        {
            final idtrans.UserId2TinyIdRsp QueryTinyIdmsg = new idtrans.UserId2TinyIdRsp();

            QueryTinyIdmsg.mergeFrom(buf);

            if (QueryTinyIdmsg.result.get() != 0)
            {
                idToIdCallback.onError(QueryTinyIdmsg.result.get(), "");
                mLogger.error("onQueryTinyidMessageRecv.idToIdCallback.onError.code="
                                              + QueryTinyIdmsg.result.get());
                return;
            }

            int size = QueryTinyIdmsg.userid.size();
            String uidArray[] = new String[size];
            long tinyArray[] = new long[size];

            for (int i = 0; i < QueryTinyIdmsg.tinyid.size(); i++)
            {
                tinyArray[i] = QueryTinyIdmsg.tinyid.get(i);
                // Numeric user ids are turned back into decimal strings, the form the callback
                // takes.
                uidArray[i] = String.valueOf(QueryTinyIdmsg.userid.get(i));
            }

            // 回调
            idToIdCallback.onSuccess(uidArray, tinyArray);

        }
        catch (InvalidProtocolBufferMicroException e)
        {
            mLogger.error("onAppMessageProcessRecv e={}", e);
        }
    }

    /**
     * Handles the TinyId2UserIdRsp for tinyIdToIdentifier with the same result check and the same
     * parallel array output as onQueryTinyidMessageRecv.
     */
    private void onQueryUseridferMessageRecv(byte[] buf, IdToIdCallback idToIdCallback)
    {
        try
        {
            final idtrans.TinyId2UserIdRsp QueryUserIdferRsp = new idtrans.TinyId2UserIdRsp();
            QueryUserIdferRsp.mergeFrom(buf);

            if (QueryUserIdferRsp.result.get() != 0)
            {
                idToIdCallback.onError(QueryUserIdferRsp.result.get(), "");
                mLogger.error("onQueryUseridferMessageRecv.idToIdCallback.onError.code="
                                              + QueryUserIdferRsp.result.get());
                return;
            }

            int size = QueryUserIdferRsp.userid.size();
            String uidArray[] = new String[size];
            long tinyArray[] = new long[size];

            for (int i = 0; i < QueryUserIdferRsp.userid.size(); i++)
            {
                uidArray[i] = String.valueOf(QueryUserIdferRsp.userid.get(i));
                tinyArray[i] = QueryUserIdferRsp.tinyid.get(i);
            }

            // 回调
            idToIdCallback.onSuccess(uidArray, tinyArray);
        }
        catch (InvalidProtocolBufferMicroException e)
        {
            mLogger.error("onAppMessageProcessRecv e={}", e);
        }
    }


    /**
     * Sends the logged-in uin as a one-element user-id list on sub-command 5. A usable reply
     * stores the first tinyid into avSelfTinyId, while errors and timeouts are only logged,
     * leaving the retry loop to try again.
     */
    private void getSelfTinyIdFromServer()
    {
        mLogger.info("getSelfTinyIdFromServer ");
        // With selfUin at 0, before LoginOK or after logout, this sends the user id "0".
        final String[] selfUid = {String.valueOf(selfUin)};

        new CsTask().cmd(0x7318).subcmd(5).onRecv(new OnCsRecv()
                                                  {
                                                      @Override
                                                      public void onRecv(byte[] buf)
                                                      {
                                                          try
                                                          {
                                                              final idtrans.UserId2TinyIdRsp QueryTinyIdRsp = new idtrans.UserId2TinyIdRsp();
                                                              QueryTinyIdRsp.mergeFrom(buf);

                                                              if (QueryTinyIdRsp.result.get() != 0)
                                                              {
                                                                  mLogger.error("getSelfTinyIdFromServer.selfUin get tinyid error code="
                                                                                                + QueryTinyIdRsp.result.get());
                                                                  return;
                                                              }

                                                              // Only the first tinyid is read, since a single uid
                                                              // was sent.
                                                              if (QueryTinyIdRsp.tinyid.get().size() > 0)
                                                              {
                                                                  avSelfTinyId = QueryTinyIdRsp.tinyid.get().get(0);
                                                              }
                                                              else
                                                              {
                                                                  mLogger.error("getSelfTinyIdFromServer.selfUin get tinyid size=" + QueryTinyIdRsp.tinyid.size());
                                                                  return;
                                                              }

                                                              // A value of 0 or 1 is still stored in avSelfTinyId,
                                                              // but the method returns before removing the retry
                                                              // task, so the next scheduled retry runs another
                                                              // lookup.
                                                              if (avSelfTinyId == 0 || avSelfTinyId == 1)
                                                              {
                                                                  mLogger.error("getSelfTinyIdFromServer.selfUin get tinyid == 0 or 1, avSelfTinyId={}, then retry !!", avSelfTinyId);
                                                                  return;
                                                              }

                                                              // A valid id cancels the pending retry, which ends
                                                              // the loop for this login.
                                                              ThreadCenter.removeDefaultUITask(retryGetTinyIdTask);

                                                              // Listeners are notified through MediaEventManager
                                                              // with AVChannelEvent(1, 0, "") only on this success
                                                              // path.
                                                              mLogger.info("onRecv tiny id from server !!! avSelfTinyId={}", avSelfTinyId);

                                                              // 通知
                                                              MediaEventManager.getInstance().post(new AVChannelEvent(1, 0, ""));

                                                          }
                                                          catch (InvalidProtocolBufferMicroException e)
                                                          {
                                                              mLogger.error("onRecv InvalidProtocolBufferMicroException e={}", e);
                                                          }
                                                      }
                                                  }

        ).onError(new OnCsError()
                  {
                      @Override
                      public void onError(int i, String s)
                      {
                          mLogger.error("getSelfTinyIdFromServer.onError.out.code:" + i + " msg: " + s);
                      }
                  }

        ).onTimeout(new OnCsTimeout()
                    {
                        @Override
                        public void onTimeout()
                        {
                            mLogger.error("getSelfTinyIdFromServer.onTimeout");
                        }
                    }
        ).send(PackIdentifierToTinyId("", "", selfUid));
    }

    private void retryGetTinyId()
    {
        mLogger.info("retryGetTinyId retryGetTinyIdTimes={}", retryGetTinyIdTimes);
        // Each run below 10 increments the counter, reposts and looks up. Counting LoginOK's
        // immediate lookup, that gives up to 11 lookups, and the 11th run of the task only
        // reports.
        if (retryGetTinyIdTimes < 10)
        {
            retryGetTinyIdTimes++;

            // 再来一发
            ThreadCenter.removeDefaultUITask(retryGetTinyIdTask);
            // Reposting before the lookup keeps the loop alive even if no reply ever arrives; a
            // valid reply removes the task.
            ThreadCenter.postDefaultUITask(retryGetTinyIdTask, 900);
            getSelfTinyIdFromServer();
        }
        else
        {
            // After 10 retries the loop stops and sends one exception report through
            // UlsReportUtils. The channel stays not ready until a later LoginOK.
            UlsReportUtils.reportRTRException(2231209, "ODDating retryGetTinyId failed", "retryGetTinyId failed over 10", 10);
        }

    }

    @Override
    public int getServerEnvType()
    {
        return 0;
    }

    /**
     * 判断channel内部是否已经初始化完毕
     *
     * @return true:已拿到tinyid且已登录, false:未就绪
     */
    public boolean isChannelReady()
    {
        // Both ids must be positive. LoginOut and KickOff zero them, and only a tinyid reply in
        // getSelfTinyIdFromServer sets avSelfTinyId.
        return avSelfTinyId > 0 && selfUin > 0;
    }

    /**
     * 获得sdk appid
     */
    private int getAppId()
    {
        // Fixed app id written into relay bodies and quality report bodies.
        return 1400005918;
    }
}
