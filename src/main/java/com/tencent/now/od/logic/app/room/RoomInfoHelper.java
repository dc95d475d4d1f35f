/*
 * Static helpers that query and update a room's basic info over the CS channel. getRoomInfo sends
 * a GetRoomInfoReq with the room id and hands the parsed GetRoomInfoRsp to the Result.
 * submitRoomNotice sends a SetRoomInfoReq carrying the announcement bytes and reports whether the
 * server's result code was zero. Both methods use the same command number with different
 * subcommands, return at once, and deliver their outcome later through the Result callback. A null
 * Result is allowed, because every callback path checks it before use.
 */
package com.tencent.now.od.logic.app.room;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.jungle.videohub.proto.nano.GetRoomInfoReq;
import com.tencent.jungle.videohub.proto.nano.GetRoomInfoRsp;
import com.tencent.jungle.videohub.proto.nano.SetRoomInfoReq;
import com.tencent.jungle.videohub.proto.nano.SetRoomInfoRsp;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 房间基本信息查询
 */
public class RoomInfoHelper {
    private static Logger mLogger = LoggerFactory.getLogger(RoomInfoHelper.class.getSimpleName());

    /**
     * Success passes the parsed response with a null message; a channel error passes a null rsp
     * and the channel's message, while parse failures and timeouts pass null for both.
     */
    public static void getRoomInfo(final int roomId, final Result result) {
        GetRoomInfoReq req = new GetRoomInfoReq();
        req.roomId = roomId;

        new CsTask()
                .cmd(21848)
                .subcmd(7)
                .onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                        try {
                            // parseFrom throws on malformed bytes; the catch below then reports
                            // failure.
                            GetRoomInfoRsp rsp = GetRoomInfoRsp.parseFrom(data);
                            if(rsp != null && result != null) {
                                result.onComplete(true, rsp, null);
                            }
                        } catch (InvalidProtocolBufferNanoException e) {
                            e.printStackTrace();
                            if(result != null) {
                                result.onComplete(false, null, null);
                            }
                        }
                    }
                })
                .onError(new OnCsError() {
                    @Override
                    public void onError(int code, String message) {
                        // Error and timeout are logged at warn only when that level is enabled,
                        // which skips message formatting otherwise.
                        if(mLogger.isWarnEnabled()) {
                            mLogger.warn("SUBCMD_GET_ROOM_INFO onError {}, msg {}", code, message);
                        }
                        if(result != null) {
                            result.onComplete(false, null, message);
                        }
                    }
                })
                .onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        if(mLogger.isWarnEnabled()) {
                            mLogger.warn("SUBCMD_GET_ROOM_INFO onTimeout");
                        }
                        if(result != null) {
                            result.onComplete(false, null, null);
                        }
                    }
                })
                .send(MessageNano.toByteArray(req));
    }

    /**
     * rsp is always null here; success means rsp.result == 0, and message carries the server's
     * errMsg either way, e.g. a result of 3 gives onComplete(false, null, errMsg).
     */
    public static void submitRoomNotice(final int roomId, final String notice, final Result result) {
        SetRoomInfoReq req = new SetRoomInfoReq();
        // Encoded with the platform default charset; a null notice throws NullPointerException
        // here, before any request is sent.
        req.announcement = notice.getBytes();
        req.roomId = roomId;

        new CsTask()
                .cmd(21848)
                .subcmd(5)
                .onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                        try {
                            SetRoomInfoRsp rsp = SetRoomInfoRsp.parseFrom(data);
                            if(rsp != null && result != null) {
                                // A nonzero result code reports failure but still passes the
                                // server's message through.
                                result.onComplete(rsp.result == 0, null, rsp.errMsg);
                            }
                        } catch (InvalidProtocolBufferNanoException e) {
                            e.printStackTrace();
                            if(result != null) {
                                result.onComplete(false, null, null);
                            }
                        }
                    }
                })
                .onError(new OnCsError() {
                    @Override
                    public void onError(int code, String message) {
                        if(mLogger.isWarnEnabled()) {
                            mLogger.warn("submitRoomNotice onError {}, msg {}", code, message);
                        }
                        if(result != null) {
                            result.onComplete(false, null, message);
                        }
                    }
                })
                .onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        if(mLogger.isWarnEnabled()) {
                            mLogger.warn("submitRoomNotice onTimeout");
                        }
                        if(result != null) {
                            result.onComplete(false, null, null);
                        }
                    }
                })
                .send(MessageNano.toByteArray(req));
    }

    /**
     * Shared by both calls; rsp is filled only by a successful getRoomInfo, and message comes only
     * from the channel's error text or the server's errMsg.
     */
    public interface Result {
        public void onComplete(boolean success, GetRoomInfoRsp rsp, String message);
    }
}
