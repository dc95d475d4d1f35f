/*
 * Base class for players that show a remote user's link-mic video. init registers a channel push
 * receiver, and each non-null push goes to handlePush. handlePush parses a room video-state
 * broadcast, keeps only those for mLinkMicUid and forwards the status to the listener given to
 * setAVPushListener. Media engine events arrive on mILinkMicEventCallback, are moved to the UI
 * thread and turned into DownloadCallBackInfo results for mCallback. Subclasses implement
 * startDownloadMic and own mLinkMicInst; stopLinkMic and unInit stop and drop it, and unInit also
 * detaches the push receiver.
 */
package com.tencent.extroom.room.service.basicservice.micmediaplayer.controller;

import android.graphics.Rect;
import android.os.Bundle;

import com.tencent.component.av.protocol.videostate.ProtocolVideoState;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.extroom.room.service.basicservice.IMicAVService;
import com.tencent.extroom.room.service.basicservice.IProtoRspCallback;
import com.tencent.extroom.room.service.basicservice.micmediaplayer.model.DownloadCallBackInfo;
import com.tencent.mediasdk.common.AVMediaFoundation;
import com.tencent.mediasdk.interfaces.ILinkMicManager;
import com.tencent.mediasdk.opensdk.linkMic.BaseLinkMic;
import com.tencent.now.framework.component.Component;
import com.tencent.qt.framework.util.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public abstract class BaseDownloadLinkMicPlayer implements BaseLinkMicPlayer {

    protected final String TAG = "GameAVLogic|BaseDownloadLinkMicPlayer";
    protected int mRoomBussinessType;//业务类型
    protected int mAVSDKType;
    protected long mLinkMicUid;
    /**
     * Null until setAVSDK fetches it from the chosen SDK's AVMediaFoundation instance, and set
     * back to null by unInit.
     */
    protected ILinkMicManager mLinkMicManager;
    protected IProtoRspCallback<DownloadCallBackInfo> mCallback;
    protected BaseLinkMic mLinkMicInst;

    private Channel mChannel;
    private Channel.PushReceiver mAVPushReceiver;
    /**
     * Receives the parsed video-state pushes from handlePush; cleared by unInit so no push is
     * forwarded after teardown.
     */
    private IMicAVService.OnMediaPlayerPushListener mAVPushListener;

    @Override
    public void setAVPushListener(IMicAVService.OnMediaPlayerPushListener l) {
        mAVPushListener = l;
    }

    @Override
    public void init() {
        mChannel = Component.getChannel(true);
        // Pushes under id 75 are delivered here; a null payload is dropped before handlePush
        // because handlePush wraps it in a stream.
        mAVPushReceiver = new Channel.PushReceiver(75, new Channel.OnPush() {
            @Override
            public void onPush(int subId, byte[] pb, Bundle extra) {
                LogUtil.i(TAG, "BaseDownloadLinkMicPlayer,onPush,data:" + pb);
                if (pb != null) {
                    handlePush(pb);
                }
            }
        });
        mChannel.addPushReceiver(mAVPushReceiver);
    }

    @Override
    public void setAVSDK(int avSDKType) {
        mAVSDKType = avSDKType;
        mLinkMicManager = AVMediaFoundation.instance(mAVSDKType).getLinkManager();
    }

    /**
     * Engine events are posted to the UI thread and mCallback is read when the task runs, not when
     * the event arrives, so a callback cleared in between gets nothing. A nonzero errCode is
     * always reported as -101 with an empty DownloadCallBackInfo, whatever the event type.
     */
    protected BaseLinkMic.ILinkMicEventCallback mILinkMicEventCallback = new BaseLinkMic.ILinkMicEventCallback() {
        @Override
        public void onLinkMicEvent(int eventType, int errCode, String eventInfo) {
            LogUtil.e(TAG, "BaseDownloadLinkMicPlayer---eventType = " + eventType + ", errCode = " + errCode + ", eventInfo = " + eventInfo);
            ThreadCenter.postDefaultUITask(new Runnable() {
                @Override
                public void run() {
                    if (mCallback == null) {
                        LogUtil.e(TAG, "mDonwloadLinkMicRunnable----Callback is NULL, Return!!!");
                        return;
                    }

                    if (errCode != 0) {
                        DownloadCallBackInfo dCBInfo = new DownloadCallBackInfo();
                        mCallback.onEvent(-101, "onLinkMicEvent eventType:" + eventType + " errCode=" + errCode + " eventInfo=" + eventInfo, dCBInfo);
                    } else {
                        switch (eventType) {
                            // Types 7, 4 and 9 carry a uin, parsed from eventInfo with
                            // Long.valueOf; type 3 carries only its type; types 8, 5, 2, 1 and
                            // unknown types are only logged or ignored.
                            case 7:
                                LogUtil.e(TAG, "START_LINKMIC_EVENT info:" + eventInfo);
                                DownloadCallBackInfo startLinkMic = new DownloadCallBackInfo();
                                startLinkMic.eventType = 7;
                                startLinkMic.uin = Long.valueOf(eventInfo);
                                mCallback.onEvent(0, "success", startLinkMic);
                                break;
                            case 8:
                                LogUtil.e(TAG, "STOP_LINKMIC_EVENT info:" + eventInfo);
                                break;
                            case 5:
                                LogUtil.e(TAG, "PLAYER_TOUCHED_EVENT info:" + eventInfo);
                                break;
                            case 2:
                                LogUtil.e(TAG, "CHANGE_ROLE_EVENT info:" + eventInfo);
                                break;
                            case 1:
                                LogUtil.e(TAG, "CHANGE_AUTH_EVENT info:" + eventInfo);
                                break;
                            case 4:// 第一帧
                                LogUtil.e(TAG, "FIRST_FRAME_EVENT info:" + eventInfo);
                                DownloadCallBackInfo firstFrame = new DownloadCallBackInfo();
                                firstFrame.eventType = 4;
                                firstFrame.uin = Long.valueOf(eventInfo);
                                mCallback.onEvent(0, "success", firstFrame);
                                break;
                            case 3://开始视频采集
                                LogUtil.e(TAG, "START_CAPTURE_EVENT info:" + eventInfo);
                                DownloadCallBackInfo startCapture = new DownloadCallBackInfo();
                                startCapture.eventType = 3;
                                mCallback.onEvent(0, "success", startCapture);
                                break;
                            case 9:
                                DownloadCallBackInfo mediaNotifyInfo = new DownloadCallBackInfo();
                                mediaNotifyInfo.eventType = 9;
                                mediaNotifyInfo.uin = Long.valueOf(eventInfo);
                                mCallback.onEvent(0, "success", mediaNotifyInfo);
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }
    };

    @Override
    public void stopLinkMic() {
        // Cancels UI tasks posted under this player as key before the instance is stopped.
        ThreadCenter.clear(this);
        LogUtil.i(TAG, "down stopLinkMic into");
        if (mLinkMicInst != null) {
            LogUtil.i(TAG, "down stopLinkMic, stop");
            mLinkMicInst.stop();
            mLinkMicInst = null;
        }
    }

    @Override
    public void unInit() {
        mLinkMicManager = null;
        // The null check lets unInit run without a prior init; the receiver is removed before the
        // fields are cleared so the channel stops calling handlePush.
        if (mChannel != null) {
            mChannel.removePushReceiver(mAVPushReceiver);
            mChannel = null;
        }
        mAVPushReceiver = null;
        mAVPushListener = null;

        if (mLinkMicInst != null) {
            mLinkMicInst.stop();
            mLinkMicInst = null;
        }
    }

    public abstract void startDownloadMic(int roomBussinessType, Rect drawRect, String uid, IProtoRspCallback<DownloadCallBackInfo> cb);

    public void handlePush(byte[] pb) {
        LogUtil.i(TAG, "handlePush:");
        ByteArrayInputStream arrayInputStream = new ByteArrayInputStream(pb);
        try {
            // The broadcast bytes are pulled out of the raw push with IOUtils.readWLenData; a null
            // or empty result drops the push.
            byte[] dataBytes = IOUtils.readWLenData(arrayInputStream, true);
            if (dataBytes == null || dataBytes.length == 0) {
                LogUtil.w(TAG, "pb length is invalid!");
                return;
            }
            ProtocolVideoState.RoomVideoStateBroadcast broadcast = new ProtocolVideoState.RoomVideoStateBroadcast();
            broadcast.mergeFrom(dataBytes);
            // Masking keeps the low 32 bits as a non-negative long, so a field read as -1 becomes
            // 4294967295 and can be compared with mLinkMicUid.
            long roomId = broadcast.RoomID.get() & 0xFFFFFFFFL;
            long uin = broadcast.Uin.get() & 0xFFFFFFFFL;// 上麦主播
            // Only broadcasts about the user this player shows are forwarded; with mLinkMicUid
            // still 0 only a uin of 0 would pass.
            if (uin != mLinkMicUid) {
                return;
            }
            int operType = broadcast.OperType.get();
            broadcast.LiveType.get();
            // A missing close type counts as 0, so only an explicit 10 replaces operType.
            int closeType = broadcast.CloseType.has() ? broadcast.CloseType.get() : 0;
            String closeDesc = broadcast.CloseDescription.get().toStringUtf8();

            // 关闭类型10按媒体锁定(6)上报
            operType = closeType == 10 ? 6 : operType;
            if (mAVPushListener != null) {
                Bundle pushExt = new Bundle();
                // The room id is passed in the extra Bundle under "subRoomId" alongside the uin,
                // operType and close description.
                pushExt.putLong("subRoomId", roomId);
                mAVPushListener.onAVStatusPush(uin, operType, closeDesc, pushExt);
            }

        } catch (IOException e1) {
            LogUtil.printStackTrace(e1);
        }
    }

    @Override
    public void resumeVideo() {
        if (mLinkMicInst != null) {
            mLinkMicInst.resumeLinkMicStream();
        }
    }

    @Override
    public void pauseVideo() {
        if (mLinkMicInst != null) {
            mLinkMicInst.pauseLinkMicStream(true);
        }
    }

    /**
     * Does nothing until a subclass has created mLinkMicInst; the remote uid is turned into its
     * decimal string to pick the view whose visibility changes.
     */
    public void setDownloadMicDrawRect(long remoteUid, Rect rc, boolean isVisible) {
        if (mLinkMicInst != null) {
            mLinkMicInst.setLinkMicDrawRect(rc);
            mLinkMicInst.setLinkMicViewVisibility(String.valueOf(remoteUid), isVisible);
        }
    }
}
