package com.tencent.now.app.roomsig;

import com.tencent.component.core.log.LogUtil;
import com.tencent.ilive_24hour_live.OfficialRoom.OfficialRoom;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

/**
 * Fetches a fresh room signature (OfficialRoom.AuthSigReq) when the one from entering the room has
 * run out. The request goes on the 24-hour room command; its sub-command follows the order of the
 * command's messages (GetAnchorList 1 … GetRoomState 6, UpdateAnchorList 7, InviteLinkMic 8,
 * ForceOffMic 9, AuthSig 10).
 */
public class RoomSigMgr {

    private static final String TAG = "RoomSigMgr";
    static final int CMD = 31058;
    static final int SUBCMD_AUTH_SIG = 10;

    /**
     * @param type the sig's use: 2001 to enter the room's AV, 9001 to go on the official room's mic.
     */
    public static void getRoomSigInfo(long roomId, int type, String ext, final ISigCallback<RoomSigInfo> callback) {
        OfficialRoom.AuthSigReq req = new OfficialRoom.AuthSigReq();
        req.roomid.set((int) roomId);
        req.type.set(type);
        if (ext != null) {
            req.ext.set(ext);
        }
        new CsTask().cmd(CMD).subcmd(SUBCMD_AUTH_SIG)
                .onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        callback.onEvent(-100, "time out", null);
                    }
                })
                .onError(new OnCsError() {
                    @Override
                    public void onError(int code, String msg) {
                        callback.onEvent(-101, msg, null);
                    }
                })
                .onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                        OfficialRoom.AuthSigRsp rsp = new OfficialRoom.AuthSigRsp();
                        try {
                            rsp.mergeFrom(data);
                        } catch (InvalidProtocolBufferMicroException e) {
                            LogUtil.e(TAG, "AuthSigRsp parse error " + e);
                            callback.onEvent(-102, "parse error", null);
                            return;
                        }
                        if (rsp.result.get() != 0) {
                            callback.onEvent(rsp.result.get(), rsp.err.get(), null);
                            return;
                        }
                        RoomSigInfo info = new RoomSigInfo();
                        info.room_sig = rsp.ext.get().getBytes();
                        info.sig_period = rsp.sig_time.get();
                        callback.onEvent(0, "", info);
                    }
                })
                .send(req.toByteArray());
    }
}
