/*
 * Plays one anchor's audio and video stream through the media SDK chosen by the room's SDK type,
 * rendering video into a container inflated inside the caller's view group and passing audio
 * frames to the speaker. init must run first because it builds the receivers, the render, both
 * frame callbacks and a channel push receiver, all of which openAVStreamByUid then wires to a
 * stream. SDK events and video-state pushes are relayed to the single OnMediaPlayerPushListener. A
 * push is dropped unless its anchor matches mCurAnchorId, which openAVStreamByUid sets and every
 * stop path resets to -1. pause/resume, stopAVStream, close and unInit each tear down a larger
 * share of that state.
 */
package com.tencent.extroom.room.service.basicservice.micmediaplayer.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.av.R;
import com.tencent.biz.common.util.NetworkUtil;
import com.tencent.component.av.protocol.videostate.ProtocolVideoState;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.extroom.room.service.basicservice.IMicAVService;
import com.tencent.mediasdk.common.AVMediaFoundation;
import com.tencent.mediasdk.common.CDNDownloaderParameter;
import com.tencent.mediasdk.common.RequestKey;
import com.tencent.mediasdk.interfaces.IAVCoreEventCallback;
import com.tencent.mediasdk.interfaces.IAVFrame;
import com.tencent.mediasdk.interfaces.IAVMediaInfo;
import com.tencent.mediasdk.interfaces.IAudioReceiver;
import com.tencent.mediasdk.interfaces.IReceiverManager;
import com.tencent.mediasdk.interfaces.IRender;
import com.tencent.mediasdk.interfaces.IRtmpController;
import com.tencent.mediasdk.interfaces.ISpeaker;
import com.tencent.mediasdk.interfaces.IStreamPacket;
import com.tencent.mediasdk.interfaces.IVideoReceiver;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.freeflow.FreeFlowExternalUtils;
import com.tencent.now.app.misc.Config;
import com.tencent.now.framework.component.Component;
import com.tencent.qt.framework.util.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;

/**
 * 音视频接收类
 */

public class AVBasicMgr {

    protected static final String TAG = "AVBasicMgr";
    protected Context mContext;
    protected ViewGroup mViewGroup;
    protected View mView;
    // 直播间视频显示容器（相当于SurfaceView）
    protected FrameLayout mVideoViewParent;
    protected View.OnTouchListener mVideoViewTouchListener;
    // 音视频接收器
    protected IReceiverManager mReceiver;
    // 音频接收器
    protected IAudioReceiver mAudioReceiver;
    // 视频接收器
    protected IVideoReceiver mVideoReceiver;
    // 音频播放控制器
    protected ISpeaker mAudioCtrl;
    // 视频显示器
    protected IRender mVideoRender;
    // 播放器监听
    protected IMicAVService.OnMediaPlayerPushListener mOnPush;
    /**
     * Built in openAVStreamByUid from the room context; resume hands this same object back to the
     * audio receiver.
     */
    protected CDNDownloaderParameter mAudioParameter;
    protected Bitmap mBackground;
    /**
     * Built anew on each openAVStreamByUid call and reused unchanged by resume, so a
     * room-signature update only reaches a later open.
     */
    protected RequestKey mVideoKey;
    protected RoomContextNew mRoomContext;
    /**
     * Read from the room context in init. It selects which AVMediaFoundation instance supplies
     * receivers and devices, and the value 2 also enables the RTMP URL hook in openAVStreamByUid.
     */
    protected int mAVSDKType;
    // 直播间类型，房间跟连麦可能不一样。
    protected int mLiveType;
    // 当前主播ID
    private long mCurAnchorId;
    private Channel mChannel;
    /**
     * Created in init and subscribed to CMD_REQ_ROOM_AV_SWITCH. close and unInit remove it, and
     * openAVStreamByUid adds it back.
     */
    private Channel.PushReceiver mAVPushReceiver;
    // 是否是第一帧
    private boolean mIsFirstFrame = true;

    /**
     * The live type is stored for openAVStreamByUid, which copies it onto each RequestKey.
     */
    public AVBasicMgr(int liveType) {
        this.mLiveType = liveType;
    }

    protected void initWidget(Context context, ViewGroup viewGroup) {
        // With attachToRoot true, inflate returns the root, so mView is viewGroup itself and the
        // lookup below searches the whole container.
        mView = LayoutInflater.from(context).inflate(R.layout.content_lite_live_room_player_new, viewGroup, true);
        mVideoViewParent = (FrameLayout)mView.findViewById(R.id.iv_video);

        mVideoViewTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mOnPush != null) {
                    mOnPush.onPlayerTouched(event);
                }
                // Returning true consumes every touch on the video area, even when no listener is
                // set.
                return true;
            }
        };
        mVideoViewParent.setOnTouchListener(mVideoViewTouchListener);
    }

    /**
     * May be called before or after init; each callback reads mOnPush at the moment it fires and
     * skips it when null.
     */
    public void setAVPushListener(IMicAVService.OnMediaPlayerPushListener listener) {
        mOnPush = listener;
    }

    public void init(Context context, ViewGroup viewGroup, RoomContextNew roomContext) {
        mViewGroup = viewGroup;
        mAVSDKType = roomContext.mAVInfo.mSdkType;
        mRoomContext = roomContext;
        mContext = context;

        initWidget(context, viewGroup);
        AVMediaFoundation.setProfile(Config.getMediaAVConfig());

        // 音视频接收器
        mReceiver = AVMediaFoundation.instance(mAVSDKType).getRecieve();
        // When the SDK returns no receiver manager, both receivers stay null. openAVStreamByUid
        // uses them without checks, so it needs this lookup to have succeeded.
        if (mReceiver != null) {
            // 视频接收器
            mVideoReceiver = mReceiver.getVideoReceiver();
            // 音频接收器
            mAudioReceiver = mReceiver.getAudioReceiver();
        }
        // 音频播放控制器
        mAudioCtrl = AVMediaFoundation.instance(mAVSDKType).getDeviceMgr().getSpeaker();
        // 视频显示容器
        mVideoRender = AVMediaFoundation.instance(mAVSDKType).getDeviceMgr().getRender();
        // The render is attached to the inflated container once, here; start and stop toggle it
        // for each stream, and only close destroys it.
        mVideoRender.create(mVideoViewParent);

        // 视频帧接收器
        mVideoPacketRecver = new IStreamPacket() {
            @Override
            public boolean onDataArrived(final IAVFrame data) {
                // openAVStreamByUid resets the flag, so onFirstVideoFrame(0) fires once per opened
                // stream. It is posted to the UI thread because this callback runs on whatever
                // thread the receiver uses to deliver frames.
                if (mIsFirstFrame) {
                    LogUtil.e(TAG, "AVBasicMgr----Recv First Frame");
                    mIsFirstFrame = false;
                    ThreadCenter.postDefaultUITask(new Runnable() {
                        @Override
                        public void run() {
                            if (mOnPush != null) {
                                mOnPush.onFirstVideoFrame(0);
                            }
                        }
                    });
                }
                // Frames are drawn on the delivering thread; a null frame is skipped but still
                // answered with true.
                if (mVideoRender != null && data != null) {
                    mVideoRender.draw(data);
                }
                return true;
            }
        };

        // 音频帧接收器
        mAudioPacketRecver = new IStreamPacket() {
            @Override
            public boolean onDataArrived(IAVFrame data) {
                // Audio frames go straight to the speaker; pauseOrPlayAudio stops or starts the
                // speaker but leaves this callback attached.
                if (mAudioCtrl != null && data != null) {
                    mAudioCtrl.play(data);
                }
                return true;
            }
        };

        // Removing any receiver left by an earlier init stops a second init from leaving two
        // receivers registered on the channel.
        removeAVPushReceiver();
        mChannel = Component.getChannel(true);
        mAVPushReceiver = new Channel.PushReceiver(CMD_REQ_ROOM_AV_SWITCH, new Channel.OnPush() {
            @Override
            public void onPush(int cmd, byte[] data, Bundle extra) {
                LogUtil.i(TAG, "BaseDownloadLinkMicPlayer,onPush,data:" + data);
                if (data != null) {
                    handlePush(data);
                }
            }
        });
        mChannel.addPushReceiver(mAVPushReceiver);
    }

    private void removeAVPushReceiver() {
        if (mChannel != null && mAVPushReceiver != null) {
            mChannel.removePushReceiver(mAVPushReceiver);
        }
    }

    /**
     * Decodes a RoomVideoStateBroadcast from the push payload and forwards it as onAVStatusPush,
     * but only when its anchor equals mCurAnchorId. An IOException while reading is logged and
     * swallowed, and an empty body is only logged, so such pushes never reach the listener.
     */
    public void handlePush(byte[] data) {
        LogUtil.i(TAG, "handlePush:");

        ByteArrayInputStream baos = new ByteArrayInputStream(data);
        try {
            // The protobuf body is extracted from the stream with IOUtils.readWLenData before it
            // is parsed.
            byte[] pbBytes = IOUtils.readWLenData(baos, true);
            if (pbBytes != null && pbBytes.length != 0) {
                ProtocolVideoState.RoomVideoStateBroadcast broadcast = new ProtocolVideoState.RoomVideoStateBroadcast();
                broadcast.mergeFrom(pbBytes);
                // Masking keeps the low 32 bits as an unsigned value, so a field holding -1
                // becomes 4294967295 rather than a negative id.
                final long subRoomId = broadcast.RoomID.get() & 0xffffffffL;
                final long anchorUid = broadcast.Uin.get() & 0xffffffffL;
                // Masked ids lie in 0..4294967295, so after a stop sets mCurAnchorId to -1, no
                // broadcast can match.
                if (anchorUid != mCurAnchorId) {
                    return;
                }
                final int operaType = broadcast.OperType.get();
                final int liveType = broadcast.LiveType.get();
                final int closeType;
                // An absent CloseType counts as 0, which lets OperType pass through unchanged.
                if (broadcast.CloseType.has()) {
                    closeType = broadcast.CloseType.get();
                } else {
                    closeType = 0;
                }
                final String closeDesc = broadcast.CloseDescription.get().toStringUtf8();
                // CloseType 10 replaces the reported type with 6. For example, OperType 2 with
                // CloseType 10 is sent as 6, while OperType 2 with no CloseType is sent as 2.
                final int operateType = (closeType == 10 ? 6 : operaType);
                if (mOnPush != null) {
                    Bundle bdl = new Bundle();
                    bdl.putLong("subRoomId", subRoomId);
                    mOnPush.onAVStatusPush(anchorUid, operateType, closeDesc, bdl);
                }
            } else {
                LogUtil.w(TAG, "pb length is invalid!");
            }
        } catch (IOException e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Event sink passed to both receivers by start and by resume; each callback forwards to
     * mOnPush only when it is set.
     */
    private IAVCoreEventCallback mEventCallback = new IAVCoreEventCallback() {
        private int mRetryVideoConnectTimes = 0;
        private int mRetryAudioConnectTimes = 0;

        @Override
        public void onAVStart() {
            LogUtil.i(TAG, "mEventCallback,onAVStart:");
            if (mOnPush != null) {
                mOnPush.onAVStart();
            }
        }
        @Override
        public void onAVStop() {
            LogUtil.i(TAG, "mEventCallback,onAVStop:");
            if (mOnPush != null) {
                mOnPush.onAVStop();
            }
        }

        @Override
        public void onAVMediaInfoChange(IAVMediaInfo.IVideoInfo info) {
            ThreadCenter.postDefaultUITask(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onAVTerminated(Object errCode, int subErrCode) {
            // errCode is only logged; the listener receives just subErrCode.
            LogUtil.i(TAG, "onAVTerminated,errCode:" + errCode + "," + subErrCode);
            if (mOnPush != null) {
                mOnPush.onAVTerminated(subErrCode);
            }
        }

        @Override
        public void onAVTimeEvent(int eventType, int errCode, String uin) {
        }

        @Override
        public void onAVEvent(int eventid, int parameter) {
            LogUtil.i(TAG, "onAVEvent: eventid:" + eventid + ", subEventid:" + parameter);
            if (mOnPush == null) {
                return;
            }
            // 只转发视频(1)和音频(2)的流状态事件
            if (eventid == 1 || eventid == 2) {
                mOnPush.onAVStreamStatusChange(eventid, parameter);
            }
        }

        @Override
        public boolean onAVStreamEvent(int eventId, String uin) {
            LogUtil.i(TAG, "onAVStreamEvent: eventid: " + eventId + ", aUin: " + uin);
            if (mOnPush == null) {
                LogUtil.i(TAG, "onAVStreamEvent: mOnPush is null");
                return false;
            }
            // The uin string must parse as a decimal long; otherwise the event is dropped and
            // false is returned, the same result as when no listener is set.
            Long anchorUid = Long.valueOf(0);
            try {
                anchorUid = Long.valueOf(uin);
            } catch (NumberFormatException e) {
                return false;
            }

            return mOnPush.onVideoAndAudioChange(anchorUid, eventId);
        }

        @Override
        public void onAVActionEvent(final int eventid, int subEventId, final Bundle bundle) {
            LogUtil.i(TAG, "onAVActionEvent: eventid:" + eventid);
        }
    };

    /**
     * Returns 0 when the device manager or microphone is unavailable. When self is true it reads
     * the microphone's volume for uid; otherwise it reads the speaker's.
     */
    public long getVoiceSize(long uid, boolean self) {
        if (AVMediaFoundation.instance(mAVSDKType).getDeviceMgr() != null
                && AVMediaFoundation.instance(mAVSDKType).getDeviceMgr().getMicrophone() != null) {
            if (self) {
                return AVMediaFoundation.instance(mAVSDKType).getDeviceMgr()
                        .getMicrophone().getDynamicVolume(uid);
            } else {
                return AVMediaFoundation.instance(mAVSDKType).getDeviceMgr()
                        .getSpeaker().getDynamicVolume(uid);
            }
        }
        return 0;
    }

    /**
     * Writes into the shared room context. The RequestKey built by the next openAVStreamByUid
     * picks these values up, while a stream already running keeps its key.
     */
    public void updateRoomSig(byte[] roomSig, int sigPeriod) {
        mRoomContext.mAVInfo.mRoomSig = roomSig;
        mRoomContext.mAVInfo.mSigPeriod = sigPeriod;
    }

    /**
     * Opens the stream for anchor uid. It records uid for push filtering, registers the push
     * receiver again, builds a RequestKey from up to four RTMP URLs plus the room context, and
     * attaches the frame callbacks. It then starts the video receiver, render, audio receiver and
     * speaker, in that order.
     */
    public void openAVStreamByUid(long uid, List<String> rtmpUrlList) {
        LogUtil.e(TAG, "AVBasicMgr-----playAnchorAVStream-use opensdk--server return uid = "
                + mRoomContext.mRoomNew.mMineRoomeInfo.uin
                + ", cur uid = " + AppRuntime.getAccount().getUid());
        // A null or empty URL list returns before any state changes, so mCurAnchorId and the
        // running stream stay as they were.
        if (rtmpUrlList == null || rtmpUrlList.size() == 0) {
            LogUtil.e(TAG, "AVBasicMgr----playAnchorAVStream----rtmp url is null");
            return;
        }
        // 记录当前主播ID
        mCurAnchorId = uid;
        // close removes the push receiver; a stream opened again listens again.
        if (mChannel != null && mAVPushReceiver != null) {
            mChannel.addPushReceiver(mAVPushReceiver);
        }
        //  开始接收音视频的时候默认是第一帧。
        mIsFirstFrame = true;
        String rtmpUrlStr0 = null;
        String rtmpUrlStr1 = null;
        String rtmpUrlStr2 = null;
        String rtmpUrlStr3 = null;
        // Only the first four URLs are used. For a list of two, slots 2 and 3 stay null; entries
        // after the fourth are ignored.
        rtmpUrlStr0 = rtmpUrlList.get(0);
        if (rtmpUrlList.size() >= 2) {
            rtmpUrlStr1 = rtmpUrlList.get(1);
        }

        if (rtmpUrlList.size() >= 3) {
            rtmpUrlStr2 = rtmpUrlList.get(2);
        }

        if (rtmpUrlList.size() >= 4) {
            rtmpUrlStr3 = rtmpUrlList.get(3);
        }

        mVideoKey = new RequestKey(AppRuntime.getAccount().getUid(), uid, rtmpUrlStr0, rtmpUrlStr1,
                rtmpUrlStr2, rtmpUrlStr3,
                mRoomContext.mRoomId, mRoomContext.mSubRoomId,
                mRoomContext.mAVInfo.mRoomSig, mRoomContext.mAVInfo.mFreeFlowSig,
                mRoomContext.mAVInfo.mIsFreeFlow,
                mRoomContext.mIsSwitchRoom, mVideoViewParent, mRoomContext.mAVInfo.mContentType,
                null);
        mVideoKey.setLiveType(mLiveType);

        // Only for SDK type 2 is the video receiver checked for IRtmpController and given the URL
        // hook.
        if (mAVSDKType == 2) {
            IVideoReceiver videoReceiver = AVMediaFoundation.instance(mAVSDKType).getRecieve()
                    .getVideoReceiver();
            if (videoReceiver != null && videoReceiver instanceof IRtmpController) {
                ((IRtmpController) videoReceiver).setRtmpControllerListner(mRtmpControllerListener);
            }

        }
        // 设置接收数据的回调
        mVideoReceiver.setOnReceiveListener(mVideoPacketRecver);
        mAudioReceiver.setOnReceiveListener(mAudioPacketRecver);

        // Start comes after the callbacks are attached, so the first frames already reach the
        // render and the speaker.
        mVideoReceiver.start(mVideoKey, mEventCallback);
        mVideoRender.start();

        // Audio parameters come from the room context, not from uid, so the audio side follows
        // mAnchorInfo.uin and mVoiceUrl.
        mAudioParameter = new CDNDownloaderParameter();
        mAudioParameter.anchoruin = mRoomContext.mAnchorInfo.uin;
        mAudioParameter.uin = mRoomContext.mRoomNew.mMineRoomeInfo.uin;
        mAudioParameter.voiceUrl = mRoomContext.mAVInfo.mVoiceUrl;

        mAudioReceiver.start(mAudioParameter, mEventCallback);
        mAudioCtrl.start();
    }

    private IRtmpController.IRtmpControllerListener mRtmpControllerListener =
            new IRtmpController.IRtmpControllerListener() {
        @Override
        public String onProcessUrl(String url) {
            // On Wi-Fi the hook returns null; otherwise the URL is passed through
            // FreeFlowExternalUtils.getRtmpUrl.
            if (NetworkUtil.isWiFi()) {
                return null;
            }
            // 流量替换。
            return FreeFlowExternalUtils.getRtmpUrl(url);
        }
    };

    /**
     * Stops the receivers, manager, render and speaker. The push receiver stays registered, the
     * frame callbacks stay attached and the render is not destroyed, so openAVStreamByUid can
     * start again.
     */
    public void stopAVStream() {
        // -1 never equals a masked 32-bit anchor id, so pushes are ignored until the next open.
        mCurAnchorId = -1L;
        if (mAudioReceiver != null) {
            mAudioReceiver.stop();
        }
        if (mVideoReceiver != null) {
            mVideoReceiver.stop();
        }
        if (mReceiver != null) {
            mReceiver.stop();
        }
        if (mVideoRender != null) {
            mVideoRender.stop();
        }
        if (mAudioCtrl != null) {
            mAudioCtrl.stop();
        }
    }

    /**
     * Same as stopAVStream, but also destroys the render created in init and removes the push
     * receiver.
     */
    public void close() {
        // Removing the push receiver first means no broadcast is handled during teardown;
        // openAVStreamByUid registers it again.
        removeAVPushReceiver();
        mCurAnchorId = -1L;
        if (mAudioReceiver != null) {
            mAudioReceiver.stop();
        }
        if (mVideoReceiver != null) {
            mVideoReceiver.stop();
        }
        if (mReceiver != null) {
            mReceiver.stop();
        }
        if (mVideoRender != null) {
            mVideoRender.stop();
            // destroy undoes the create that init performed on this render.
            mVideoRender.destroy();
        }
        if (mAudioCtrl != null) {
            mAudioCtrl.stop();
        }
    }

    /**
     * The receivers are paused, while the render and speaker are stopped. resume therefore
     * restarts the render and speaker and resumes the receivers with the stored key and
     * parameters.
     */
    public void pause() {
        if (mVideoReceiver != null) {
            mVideoReceiver.pause();
        }
        if (mVideoRender != null) {
            mVideoRender.stop();
        }
        if (mAudioReceiver != null) {
            mAudioReceiver.pause();
        }
        if (mAudioCtrl != null) {
            mAudioCtrl.stop();
        }
    }

    public void resume() {
        if (mVideoReceiver != null) {
            // Reattaching makes the frame callbacks current again, even if unInit has cleared
            // them.
            mVideoReceiver.setOnReceiveListener(mVideoPacketRecver);
            mVideoReceiver.resume(mVideoKey, mEventCallback);
        }
        if (mVideoRender != null) {
            mVideoRender.start();
        }
        if (mAudioReceiver != null) {
            mAudioReceiver.setOnReceiveListener(mAudioPacketRecver);
            mAudioReceiver.resume(mAudioParameter, mEventCallback);
        }
        if (mAudioCtrl != null) {
            mAudioCtrl.start();
        }
    }

    /**
     * Stops the stream and drops the channel receiver, then detaches the frame callbacks so no
     * later frame reaches the render or speaker. Unlike close, it does not destroy the render.
     */
    public void unInit() {
        stopAVStream();
        removeAVPushReceiver();
        if (mAudioReceiver != null) {
            mAudioReceiver.setOnReceiveListener(null);
        }
        if (mVideoReceiver != null) {
            mVideoReceiver.setOnReceiveListener(null);
        }
    }

    /**
     * Toggles only the speaker, while the receivers keep running; if init found no speaker, the
     * call is logged and ignored.
     */
    public void pauseOrPlayAudio(boolean pause) {
        if (mAudioCtrl == null) {
            LogUtil.e(TAG, "pauseOrPlayAudio: mAudioCtrl = null");
            return;
        }

        if (pause) {
            mAudioCtrl.stop();
        } else {
            mAudioCtrl.start();
        }
    }

    /**
     * Created in init and attached to the receivers by openAVStreamByUid and resume; unInit
     * detaches them.
     */
    private IStreamPacket mVideoPacketRecver;
    private IStreamPacket mAudioPacketRecver;
    /**
     * Channel command for the push receiver created in init, whose payloads handlePush decodes.
     */
    private static final int CMD_REQ_ROOM_AV_SWITCH = 74;
}
