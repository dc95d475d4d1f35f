/*
 * Sends start and stop anchor-status requests (command 20481, subcommands 19 and 20) for a
 * link-mic session, and keeps a repeating media heartbeat (command 20482) running on the UI thread
 * while the session is up. There are two request paths. The OpenSDK path reports the result of a
 * start through an IProtoRspCallback and begins the heartbeat only when the server returns 0. The
 * in-game path keeps its task in mGameCsTask and starts the heartbeat even after an error or a
 * timeout. The heartbeat loops by having mHeartBeatRunnable post itself again after
 * mNextHeartInterval, which each heartbeat response may change, and cancelHeartbeat, reset and
 * both close methods stop it.
 */
package com.tencent.extroom.room.service.logic.avmgr;

import android.os.Build;
import android.os.SystemClock;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.extroom.room.service.basicservice.IMicAVService;
import com.tencent.extroom.room.service.basicservice.IProtoRspCallback;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomProvider;
import com.tencent.ilive_start_live_opensdk.ilive_start_live_opensdk;
import com.tencent.linkmic.MediaHeartBeat.LinkMicMediaHeartBeat;
import com.tencent.mediasdk.common.AVConfig;
import com.tencent.mediasdk.common.AVMediaFoundation;
import com.tencent.mediasdk.interfaces.CommonParam;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.qt.framework.network.Network;

/**
 * The instance is the ThreadCenter handler key, so cancelHeartbeat can remove exactly the
 * heartbeat task this object posted.
 */
public class HeartCtroller implements ThreadCenter.HandlerKeyable {
    private static final String TAG = "GameAVLogic|HeartCtroller";
    public static final String HEART_LIANMAI = "lianmai";
    public static final String HEART_LIANMAI_GAME = "gamelianmai";
    public static final int SUBCMD_0X5001_START = 1;
    public static final int SUBCMD_0X5001_STOP = 2;
    /**
     * These two subcommands are the ones the request methods send, and every response handler
     * tests against the start value to decide whether to report or to start the heartbeat.
     */
    public static final int SUBCMD_OX5001_COMMON_START = 19;
    public static final int SUBCMD_0X5001_COMMON_STOP = 20;

    /**
     * Delay in milliseconds between heartbeats. It starts at 1000 and is replaced by the server's
     * hb_interval in seconds times 1000.
     */
    private long mNextHeartInterval = 1 * 1000;  //默认1s

    private IRoomProvider mRoomProvider;
    private IMicAVService mAVService;
    private String mAVConfigParams;
    /**
     * Holds the latest in-game request and is reassigned on each one, so reset and
     * commonRequestCloseLive can cancel it.
     */
    private CsTask mGameCsTask;

    public HeartCtroller(IMicAVService service, IRoomProvider roomProvider, String configParams) {
        mRoomProvider = roomProvider;
        mAVService = service;
        mAVConfigParams = configParams;
    }

    /**
     * Stops a pending in-game request and the heartbeat loop. OpenSDK requests are not kept in a
     * field, so they cannot be cancelled here.
     */
    public void reset() {
        if (mGameCsTask != null)
            mGameCsTask.cancel();

        cancelHeartbeat();
    }

    /**
     * The first heartbeat goes out at once; the posted runnable sends the rest, each one
     * mNextHeartInterval after the last.
     */
    public void startHeartbeat() {
        LogUtil.i(TAG, "startHeartbeat:");
        sendHeartbeat();
        ThreadCenter.postDelayedUITask(this, mHeartBeatRunnable, (int) mNextHeartInterval);
    }

    /**
     * Gives lowercase hex with two digits per byte, so {0x0A, (byte)0xFF} becomes "0aff". Null or
     * empty input returns null instead of an empty string.
     */
    private static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF maps negative bytes into 0..255, so (byte)-1 becomes 255 ("ff")
            // rather than a sign-extended "ffffffff".
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // Values below 16 give one hex digit, so 10 gives "a", which is padded here to "0a" to
            // keep every byte two characters wide.
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * Builds a ChangeAnchorStatusReq from the room provider and the capture config and sends it.
     * On a successful start it begins the heartbeat and then reports to the callback. An avType of
     * -1 means the room's own link-mic type is used.
     */
    private void requestStartOrCloseLiveForOpenSdk(final int subCmd, byte[] data, final IProtoRspCallback<Integer> callback, int avType) {
        LogUtil.i(TAG, "requestStartOrCloseLiveForOpenSdk,subCmd:" + subCmd);
        ilive_start_live_opensdk.ChangeAnchorStatusReq req = new ilive_start_live_opensdk.ChangeAnchorStatusReq();
        req.roomid.set((int) mRoomProvider.getRoomId());
        req.master_anchor.set(mRoomProvider.getRoomOwnerId());
        req.client_type.set(AppConfig.getClientType());
        req.live_type.set(4);
        req.sdk_type.set(1);
        if (data != null) {
            // When data is null, usersig is left unset.
            req.usersig.set(bytesToHexString(data));
        }

        ilive_start_live_opensdk.Extinfo info = new ilive_start_live_opensdk.Extinfo();
        info.phone_type.set(Build.MODEL);
        info.client_version.set(DeviceUtils.getVersionName());
        ilive_start_live_opensdk.Resolution resolution = new ilive_start_live_opensdk.Resolution();
        // The capture size comes from the role config named by the configParams string given to
        // the constructor.
        CommonParam.CaptureParameter params = AVConfig.getRoleConfigParams(mAVConfigParams);
        resolution.height.set(params.mWidth);
        resolution.width.set(params.mHeight);        //高宽颠倒
        info.resolution.set(resolution);
        info.content_type.set(mRoomProvider.getRoomType());
        info.net_type.set(String.valueOf(Network.getInstance().getNetworkType()));
        req.extinfo.set(info);
        req.av_type.set(mRoomProvider.getLinkMicType());

        // requestStartLive passes -1, which keeps the room's link-mic type; requestCloseLive
        // passes its own av_type, which is used instead.
        if (avType == -1)
            req.av_type.set(mRoomProvider.getLinkMicType());
        else
            req.av_type.set(avType);

        new CsTask().cmd(20481)
                .subcmd(subCmd)
                .onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                        ilive_start_live_opensdk.ChangeAnchorStatusRsp rsp = new ilive_start_live_opensdk.ChangeAnchorStatusRsp();

                        try {
                            rsp.mergeFrom(data);
                            int result = rsp.result.get();
                            LogUtil.i(TAG, "0x5001 result " + result);
                            // Only a start response reaches the callback; a stop response is only
                            // logged. A result of 0 starts the heartbeat and then calls back with
                            // (0, message, 0), while any other result gives -103 with -1.
                            if (subCmd == SUBCMD_OX5001_COMMON_START) {
                                if (result == 0) {
                                    startHeartbeat();   //开始上麦心跳
                                    if (callback != null)
                                        callback.onEvent(0, "上麦请求成功:" + result, 0);
                                } else {
                                    if (callback != null)
                                        callback.onEvent(-103, "上麦请求失败:" + result, -1);
                                }
                            }
                            LogUtil.i(TAG, "requestStartOrCloseLiveForOpenSdk|onRecv|ret=" + result + ",subCmd=" + subCmd);
                        } catch (Exception e) {
                            LogUtil.e(TAG, "0x5001, " + subCmd + " " + e.getMessage());
                        }
                    }
                })
                .onError(new OnCsError() {
                    @Override
                    public void onError(int code, String msg) {
                        LogUtil.i(TAG, "requestStartOrCloseLiveForOpenSdk|onError| errCode=" + code + ", msg=" + msg + ",subCmd=" + subCmd);
                        // For a start request, a channel error becomes callback code -103, with
                        // the error code and message folded into the text.
                        if (subCmd == SUBCMD_OX5001_COMMON_START) {
                            if (callback != null)
                                callback.onEvent(-103, msg + ": " + code, -1);
                        }
                    }
                })
                .onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        LogUtil.i(TAG, "requestStartOrCloseLiveForOpenSdk,onTimeout:");
                        // A timed-out start is reported with the same -103 code as a failure.
                        if (subCmd == SUBCMD_OX5001_COMMON_START) {
                            if (callback != null)
                                callback.onEvent(-103, "上麦请求onTimeout:" , -1);
                        }
                    }
                })
                .send(req.toByteArray());
    }

    /**
     * Sends the same request as the OpenSDK path, but with client type 403, the provider's content
     * type and always the room's link-mic type. The outcome does not matter: on a response, an
     * error or a timeout, a start always starts the heartbeat and a stop always cancels it.
     */
    private void requestStartOrCloseLiveInGame(final int subCmd, byte[] data, final IProtoRspCallback<Integer> callback) {
        LogUtil.i(TAG, "requestStartOrCloseLiveInGame, subCmd:" + subCmd);

        ilive_start_live_opensdk.ChangeAnchorStatusReq req = new ilive_start_live_opensdk.ChangeAnchorStatusReq();
        req.roomid.set((int) mRoomProvider.getRoomId());
        req.master_anchor.set(mRoomProvider.getRoomOwnerId());
        req.client_type.set(403);
        req.live_type.set(4);
        req.sdk_type.set(1);
        if (data != null) {
            req.usersig.set(bytesToHexString(data));
        }

        ilive_start_live_opensdk.Extinfo info = new ilive_start_live_opensdk.Extinfo();
        info.phone_type.set(Build.MODEL);
        info.client_version.set(DeviceUtils.getVersionName());
        ilive_start_live_opensdk.Resolution resolution = new ilive_start_live_opensdk.Resolution();
        CommonParam.CaptureParameter params = AVConfig.getRoleConfigParams(mAVConfigParams);
        resolution.height.set(params.mWidth);
        resolution.width.set(params.mHeight);        //高宽颠倒
        info.resolution.set(resolution);

        info.content_type.set(mRoomProvider.getContentType());
        info.net_type.set(String.valueOf(Network.getInstance().getNetworkType()));
        req.extinfo.set(info);
        req.av_type.set(mRoomProvider.getLinkMicType());

        // Stored so that a later close or reset can cancel this request before it answers.
        mGameCsTask = new CsTask()
                .cmd(20481)
                .subcmd(subCmd)
                .onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                        ilive_start_live_opensdk.ChangeAnchorStatusRsp rsp = new ilive_start_live_opensdk.ChangeAnchorStatusRsp();
                        try {
                            rsp.mergeFrom(data);
                            int result = rsp.result.get();
                            LogUtil.i(TAG, "requestStartOrCloseLiveInGame: 0x5001 result " + result);
                            LogUtil.i(TAG, "requestStartOrCloseLiveInGame|onRecv|ret=" + result + ",subCmd=" + subCmd);
                            // The result code is logged but not checked, so even a nonzero result
                            // starts the heartbeat for a start request.
                            if (subCmd ==  SUBCMD_OX5001_COMMON_START) {
                                startHeartbeat();   //开始上麦心跳
                            } else {
                                cancelHeartbeat();
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "requestStartOrCloseLiveInGame: 0x5001, " + subCmd + " " + e.getMessage());
                        }
                    }
                })
                .onError(new OnCsError() {
                    @Override
                    public void onError(int code, String msg) {
                        LogUtil.i(TAG, "requestStartOrCloseLiveInGame|onError| errCode=" + code + ", msg=" + msg + ",subCmd=" + subCmd);
                        // An error is handled like a response: the heartbeat still follows the
                        // subcommand.
                        if (subCmd == SUBCMD_OX5001_COMMON_START) {
                            startHeartbeat();
                        } else {
                            cancelHeartbeat();
                        }
                    }
                })
                .onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        LogUtil.i(TAG, "requestStartOrCloseLiveInGame, onTimeout");
                        if (subCmd == SUBCMD_OX5001_COMMON_START) {
                            startHeartbeat();   //开始上麦心跳
                        } else {
                            cancelHeartbeat();
                        }
                    }
                })
                .send(req.toByteArray())
                .retryOnError(5);
    }

    /**
     * Nothing is sent unless the media SDK type is OpenSDK; in that case the callback is never
     * called.
     */
    public void requestStartLive(byte[] data, final IProtoRspCallback<Integer> callback) {
        if (AVMediaFoundation.mSDKType == AVMediaFoundation.SDK_TYPE_OPENSDK) {
            requestStartOrCloseLiveForOpenSdk(SUBCMD_OX5001_COMMON_START, data, callback, -1);
        }
    }

    public void requestCloseLive(byte[] data, final IProtoRspCallback<Integer> callback, int av_type) {
        // The heartbeat stops before the stop request is sent, whatever the SDK type.
        cancelHeartbeat();
        if (AVMediaFoundation.mSDKType == AVMediaFoundation.SDK_TYPE_OPENSDK) {
            requestStartOrCloseLiveForOpenSdk(SUBCMD_0X5001_COMMON_STOP, data, callback, av_type);
        }
    }

    public void commonRequestStartLive(byte[] data, final IProtoRspCallback<Integer> callback) {
        if (AVMediaFoundation.mSDKType == AVMediaFoundation.SDK_TYPE_OPENSDK) {
            requestStartOrCloseLiveInGame(SUBCMD_OX5001_COMMON_START, data, callback);
        }
    }

    public void commonRequestCloseLive(byte[] data, final IProtoRspCallback<Integer> callback) {
        // A pending in-game request is cancelled first, then the heartbeat, and the new stop
        // request then replaces mGameCsTask.
        if (mGameCsTask != null) {
            mGameCsTask.cancel();
        }
        cancelHeartbeat();
        if (AVMediaFoundation.mSDKType == AVMediaFoundation.SDK_TYPE_OPENSDK) {
            requestStartOrCloseLiveInGame(SUBCMD_0X5001_COMMON_STOP, data, callback);
        }
    }

    /**
     * Only the queued runnable is removed. A heartbeat already sent still gets its response, which
     * may update the interval.
     */
    public void cancelHeartbeat() {
        LogUtil.i(TAG, "cancelHeartbeat:");
        ThreadCenter.removeUITask(this, mHeartBeatRunnable);
    }

    /**
     * Each run sends one heartbeat and then posts itself again with the interval as it stands, so
     * the loop runs until removed. Responses arrive asynchronously, so a new hb_interval usually
     * applies from the post after its response lands.
     */
    private Runnable mHeartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            sendHeartbeat();
            ThreadCenter.postDelayedUITask(HeartCtroller.this, mHeartBeatRunnable, (int) (mNextHeartInterval));
        }
    };

    private void sendHeartbeat() {
        LinkMicMediaHeartBeat.SendHeartBeatReq req = new LinkMicMediaHeartBeat.SendHeartBeatReq();
        req.roomid.set((int) mRoomProvider.getRoomId());
        req.client_type.set(AppConfig.getClientType());
        req.live_type.set(4);
        req.sdk_type.set(AVMediaFoundation.mSDKType);
        req.master_uin.set(mRoomProvider.getRoomOwnerId());
        long currentTime = SystemClock.uptimeMillis();
        // Media info from the AV service is copied into vinfo when it is present; otherwise vinfo
        // is left unset.
        byte[] info = mAVService.getMediaInfo();
        if (info != null) {
            ByteStringMicro data = ByteStringMicro.copyFrom(info);
            req.vinfo.set(data);
        }

        new CsTask().cmd(20482)
                .subcmd(1)
                .onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                        LinkMicMediaHeartBeat.SendHeartBeatRsp rsp = new LinkMicMediaHeartBeat.SendHeartBeatRsp();
                        try {
                            rsp.mergeFrom(data);
                            // hb_interval is in seconds. It is applied only when present and at
                            // least 1, so a value of 5 gives 5000 ms, while 0 or an absent value
                            // keeps the current delay.
                            if (rsp.hb_interval.has() && rsp.hb_interval.get() >= 1) {
                                mNextHeartInterval = rsp.hb_interval.get() * 1000;
                            }
                        } catch (InvalidProtocolBufferMicroException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .onError(new OnCsError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Errors and timeouts are only logged; the loop carries on at the previous
                        // interval.
                        LogUtil.i(TAG, "sendHeartbeat,onError,code,msg:" + code + "," + msg);
                    }
                })
                .onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        LogUtil.i(TAG, "sendHeartbeat,onTimeout:");
                    }
                })
                .send(req.toByteArray());
    }
}
