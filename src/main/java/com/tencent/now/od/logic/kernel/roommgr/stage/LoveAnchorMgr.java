/*
 * Asks the server, over ODCSChannel, whether a given user is an anchor of the current room, and
 * passes a yes/no answer to an IResultListener. One eagerly created shared instance sends one
 * request per call. Both the reply path and the timeout path call the listener when it is
 * non-null.
 */
package com.tencent.now.od.logic.kernel.roommgr.stage;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.jungle.videohub.proto.nano.IsLoveAnchorReq;
import com.tencent.jungle.videohub.proto.nano.IsLoveAnchorRsp;
import com.tencent.now.od.cs.ODCSChannel;
import com.tencent.now.od.logic.LogP0;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;

public class LoveAnchorMgr {
    private static LoveAnchorMgr sInstance = new LoveAnchorMgr();

    private LoveAnchorMgr() {
    }

    public static LoveAnchorMgr getInstance() {
        return sInstance;
    }

    public void requestIsLoveAnchor(long uid, final IResultListener listener) {
        IsLoveAnchorReq req = new IsLoveAnchorReq();
        // Masks the int room id to its unsigned 32-bit value, so -1 becomes 4294967295 instead of
        // a negative long.
        req.roomId = ODRoom.getIODRoom().getRoomId() & 0xffffffffL;
        req.uid = uid;
        ODCSChannel.Send(MessageNano.toByteArray(req), 13501, new ODCSChannel.Sink() {
            @Override
            public boolean OnRecvReply(byte[] stModule, byte[] stReserve, int nSeq, int nErrorCode, String sErrorMsg) {
                // Stays false unless a reply parses and has retcode 0, so transport errors, parse
                // failures and nonzero retcodes all report false.
                boolean bResult = false;
                LogP0.i("拉取主播身份，nErrorCode " + nErrorCode + " sErrorMsg " + sErrorMsg);
                if (nErrorCode == 0) {
                    try {
                        IsLoveAnchorRsp rsp = IsLoveAnchorRsp.parseFrom(stModule);
                        if (rsp.retcode == 0) {
                            LogP0.i("拉取主播身份 " + rsp);
                            bResult = rsp.isAnchor;
                        }
                    } catch (InvalidProtocolBufferNanoException e) {
                        e.printStackTrace();
                    }
                } else {
                    LogP0.e("拉取主播身份失败 nErrorCode： " + nErrorCode);
                }
                if (listener != null) {
                    listener.onResult(bResult);
                }
                return false;
            }

            @Override
            public boolean OnTimeOut(byte[] stModule, int nSeq) {
                LogP0.i("拉取主播身份超时");
                if (listener != null) {
                    // A timeout also reports false, so the listener cannot tell it apart from a
                    // negative answer.
                    listener.onResult(false);
                }
                return false;
            }
        });
    }
}
