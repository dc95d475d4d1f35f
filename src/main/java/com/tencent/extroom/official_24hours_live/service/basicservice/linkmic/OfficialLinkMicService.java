/*
 * Sends the official room's link-mic requests to the server and reports each outcome through an
 * IProtoRspCallback. Each of the four request methods builds a protobuf request from the room id,
 * plus a flag where one is taken. It sends the request as a CsTask under one shared command with
 * its own sub-command and maps the reply onto callback.onEvent. A zero result code in the decoded
 * reply yields code 0. A non-zero result, a parse failure, a channel error or a timeout each yield
 * -101, and only the non-zero result carries the server's err_msg in a Bundle under "errMsg".
 */
package com.tencent.extroom.official_24hours_live.service.basicservice.linkmic;

import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.official_24hours_live.service.basicservice.interfaces.IOfficialLinkMicService;
import com.tencent.extroom.room.service.basicservice.IProtoRspCallback;
import com.tencent.extroom.room.service.basicservice.IServices;
import com.tencent.extroom.room.service.basicservice.pushmgr.BaseRoomPushMgr;
import com.tencent.ilive_24hour_live.OfficialRoom.OfficialRoom;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

/**
 * Description：专用直播间连麦相关业务service
 */
public class OfficialLinkMicService implements IOfficialLinkMicService {
    private static final String TAG = "OfficialLinkMicService";

    /**
     * Set once from the service center's shared push manager at construction.
     */
    private BaseRoomPushMgr mPushMgr;

    public OfficialLinkMicService(BaseRoomPushMgr mPushMgr) {
        this.mPushMgr = mPushMgr;
    }


    /**
     * Asks to go on mic in roomId using sub-command 4; callback may be null, and every use of it
     * is null-checked.
     */
    @Override
    public void linkMicOn(long roomId, final IProtoRspCallback callback) {
        OfficialRoom.LinkMicReq req = new OfficialRoom.LinkMicReq();
        req.roomid.set(roomId);
        new CsTask()
                .cmd(31058)
                .subcmd(4)
                .onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] bytes) {
                        // A null reply returns after logging and before any callback, so the
                        // caller gets no event in that case.
                        if (bytes == null) {
                            LogUtil.e(TAG, "linMicOn----onRecv, return null");
                            return;
                        }
                        OfficialRoom.LinkMicRsp rsp = new OfficialRoom.LinkMicRsp();
                        try {
                            rsp.mergeFrom(bytes);
                            // Result 0 means success. Any other value is put into the message
                            // text, so for example result 7 gives "linkMicOn Server ERROR: 7" with
                            // the server's err_msg in the bundle.
                            if (rsp.result.get() == 0) {
                                if (callback != null) {
                                    callback.onEvent(0, "linkMicOn SUCCESS", null);
                                }
                            } else {
                                if (callback != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("errMsg", rsp.err_msg.get());
                                    callback.onEvent(-101, "linkMicOn Server ERROR: " + rsp.result.get(), bundle);
                                }
                            }
                        } catch (InvalidProtocolBufferMicroException e1) {
                            // Bytes that cannot be decoded are reported as -101 with the exception
                            // text and no bundle.
                            e1.printStackTrace();
                            if (callback != null) {
                                callback.onEvent(-101, "linkMicOn pb error, e = " + e1.toString(), null);
                            }
                        }
                    }
                })
                .onError(new OnCsError() {
                    @Override
                    public void onError(int i, String s) {
                        // Only the numeric error code goes into the message; the error string s is
                        // not passed on here.
                        if (callback != null) {
                            callback.onEvent(-101, "linkMicOn msg, errCode = " + i, null);
                        }
                    }
                })
                .onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        // A timeout is reported as -101 with no bundle, the same code a server
                        // rejection uses, so callers tell them apart only by message or bundle.
                        if (callback != null) {
                            callback.onEvent(-101, "LinkMicOn timeout", null);
                        }
                    }
                })
                .send(req.toByteArray());
    }

    /**
     * Asks to leave the mic using sub-command 5, with the same reply handling as linkMicOn but
     * with OffMicReq and OffMicRsp.
     */
    @Override
    public void downStage(long roomId, final IProtoRspCallback callback) {
        OfficialRoom.OffMicReq req = new OfficialRoom.OffMicReq();
        req.roomid.set(roomId);
        new CsTask()
                .cmd(31058)
                .subcmd(5)
                .onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] bytes) {
                        // As in linkMicOn, a null reply is logged and produces no callback event.
                        if (bytes == null) {
                            LogUtil.e(TAG, "downStage----onRecv, return null");
                            return;
                        }
                        OfficialRoom.OffMicRsp rsp = new OfficialRoom.OffMicRsp();
                        try {
                            rsp.mergeFrom(bytes);
                            if (rsp.result.get() == 0) {
                                if (callback != null) {
                                    callback.onEvent(0, "DownStage SUCCESS", null);
                                }
                            } else {
                                if (callback != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("errMsg", rsp.err_msg.get());
                                    callback.onEvent(-101, "downStage Server ERROR: " + rsp.result.get(), bundle);
                                }
                            }
                        } catch (InvalidProtocolBufferMicroException e1) {
                            e1.printStackTrace();
                            if (callback != null) {
                                callback.onEvent(-101, "downStage pb error, e = " + e1.toString(), null);
                            }
                        }
                    }
                })
                .onError(new OnCsError() {
                    @Override
                    public void onError(int i, String s) {
                        if (callback != null) {
                            callback.onEvent(-101, "downStage msg, errCode = " + i, null);
                        }
                    }
                })
                .onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        if (callback != null) {
                            callback.onEvent(-101, "downstage timeout", null);
                        }
                    }
                })
                .send(req.toByteArray());
    }

    /**
     * Sends isReady unchanged in the is_ready field, using sub-command 2; the reply is mapped to 0
     * or -101 as in the other requests.
     */
    @Override
    public void readyLinkMic(long roomId, int isReady, final IProtoRspCallback callback) {
        OfficialRoom.ConfirmReadyReq req = new OfficialRoom.ConfirmReadyReq();
        req.roomid.set(roomId);
        req.is_ready.set(isReady);
        new CsTask()
                .cmd(31058)
                .subcmd(2)
                .onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] bytes) {
                        // A null reply returns silently here, without the log line that linkMicOn
                        // and downStage write.
                        if (bytes == null) {
                            return;
                        }
                        OfficialRoom.ConfirmReadyRsp rsp = new OfficialRoom.ConfirmReadyRsp();
                        try {
                            rsp.mergeFrom(bytes);
                            if (rsp.result.get() == 0) {
                                if (callback != null) {
                                    callback.onEvent(0, "readyLinkMic SUCCESS", null);
                                }
                            } else {
                                if (callback != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("errMsg", rsp.err_msg.get());
                                    callback.onEvent(-101, "readyLinkMic Server ERROR: " + rsp.result.get(), bundle);
                                }
                            }
                        } catch (InvalidProtocolBufferMicroException e1) {
                            e1.printStackTrace();
                            if (callback != null) {
                                callback.onEvent(-101, "readyLinkMic pb error, e = " + e1.toString(), null);
                            }
                        }
                    }
                })
                .onError(new OnCsError() {
                    @Override
                    public void onError(int i, String s) {
                        if (callback != null) {
                            // Unlike linkMicOn and downStage, the message here includes both the
                            // error text s and the code.
                            callback.onEvent(-101, "readyLinkMic msg = "+s+", errCode = " + i, null);
                        }
                    }
                })
                .onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        if (callback != null) {
                            callback.onEvent(-101, "readyLinkMic timeout", null);
                        }
                    }
                })
                .send(req.toByteArray());
    }

    /**
     * Sends the continue-play choice using sub-command 3, logging the flag first so the value sent
     * can be traced.
     */
    @Override
    public void confirmContinuePlay(long roomId, int isContinuePlay, final IProtoRspCallback callback) {
        LogUtil.i(TAG,"OfficialLinkMicService---confirmContinuePlay----isContinuePlay = "+isContinuePlay);
        OfficialRoom.ConfirmContinuePlayReq req = new OfficialRoom.ConfirmContinuePlayReq();
        req.roomid.set(roomId);
        // isContinuePlay is copied unchanged into is_continue_play.
        req.is_continue_play.set(isContinuePlay);
        new CsTask()
                .cmd(31058)
                .subcmd(3)
                .onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] bytes) {
                        if (bytes == null) {
                            return;
                        }
                        OfficialRoom.ConfirmReadyRsp rsp = new OfficialRoom.ConfirmReadyRsp();
                        try {
                            rsp.mergeFrom(bytes);
                            // A zero result gives code 0; a non-zero result gives -101 with
                            // err_msg in the bundle, as in the other requests.
                            if (rsp.result.get() == 0) {
                                if (callback != null) {
                                    callback.onEvent(0, "readyLinkMic SUCCESS", null);
                                }
                            } else {
                                if (callback != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("errMsg", rsp.err_msg.get());
                                    callback.onEvent(-101, "readyLinkMic Server ERROR: " + rsp.result.get(), bundle);
                                }
                            }
                        } catch (InvalidProtocolBufferMicroException e1) {
                            e1.printStackTrace();
                            if (callback != null) {
                                callback.onEvent(-101, "confirmContinuePlay pb error, e = " + e1.toString(), null);
                            }
                        }
                    }
                })
                .onError(new OnCsError() {
                    @Override
                    public void onError(int i, String s) {
                        if (callback != null) {
                            // Includes both the error text and the numeric code, as readyLinkMic
                            // does.
                            callback.onEvent(-101, "confirmContinuePlay msg = "+s+", errCode = " + i, null);
                        }
                    }
                })
                .onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        if (callback != null) {
                            callback.onEvent(-101, "confirmContinuePlay timeout", null);
                        }
                    }
                })
                .send(req.toByteArray());
    }

    /**
     * Needs no teardown, because each request builds and sends its own CsTask and holds no state
     * between calls.
     */
    @Override
    public void unInit() {

    }


    /**
     * Needs no setup, so the service center's init call on registration has no effect here.
     */
    @Override
    public void init() {

    }

    @Override
    public String getServiceName() {
        // Must match the type string the service center switches on in registerService.
        return "official_room_linkmic";
    }

    /**
     * Push listeners are not stored, so results reach callers only through the callbacks passed to
     * each request.
     */
    @Override
    public void setPushListener(IServices.OnPushListener pushListener) {

    }

    @Override
    public void removePushListener() {

    }
}
