/*
 * Anchor-side live player: it feeds camera frames through mCaptureOnCaptureListener into
 * mBeautyRenderOnOutputListener, which hands them to the video sender and the local render, and it
 * feeds microphone frames into the audio sender. Calls are expected in the order init (views, push
 * and network listeners), setRoomContext (fetches SDK components in initSDK), openAVStream (builds
 * and starts the pipeline), then pauseVideo/resumeVideo, and finally close. When mAVSDKType is 1,
 * the SDK's onAVStart triggers a 0x5001 start-live request; its success starts a 0x5002 heartbeat
 * loop and a periodic media report. The repeating runnables are UI tasks keyed by this player, so
 * ThreadCenter.clear(this) in uninit drops them. SDK, push, broadcast and network events become
 * playerCallback notices and RTR reports.
 */
package com.tencent.component.av;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.av.R;
import com.tencent.biz.common.util.NetworkUtil;
import com.tencent.biz.common.util.Util;
import com.tencent.component.av.Template.NowDefaultTemplate;
import com.tencent.component.av.protocol.audiovieomanualctrl.AudioVieoManualCtrl;
import com.tencent.component.av.protocol.pblivestart.StreamExtraInfo;
import com.tencent.component.av.protocol.pblivestart.ilive_start_live_opensdk;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.av.AVPlayer;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.component.utils.CpuUtils;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.common.event.VideoBroadcastEvent;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.hy.module.room.VideoBroadcastEventNew;
import com.tencent.linkmic.MediaHeartBeat.LinkMicMediaHeartBeat;
import com.tencent.mediasdk.common.AVConfig;
import com.tencent.mediasdk.common.AVMediaFoundation;
import com.tencent.mediasdk.common.Logger;
import com.tencent.mediasdk.common.SystemDictionary;
import com.tencent.mediasdk.common.avdatareporter.AVReporterAgent;
import com.tencent.mediasdk.common.avdatareporter.AVReporterException;
import com.tencent.mediasdk.interfaces.CommonParam;
import com.tencent.mediasdk.interfaces.IAVCoreEventCallback;
import com.tencent.mediasdk.interfaces.IAVFrame;
import com.tencent.mediasdk.interfaces.IAVMediaInfo;
import com.tencent.mediasdk.interfaces.IAudioSender;
import com.tencent.mediasdk.interfaces.ICameraCapture;
import com.tencent.mediasdk.interfaces.IMicrophone;
import com.tencent.mediasdk.interfaces.IRender;
import com.tencent.mediasdk.interfaces.ISenderManager;
import com.tencent.mediasdk.interfaces.IStreamPacket;
import com.tencent.mediasdk.interfaces.IVideoSender;
import com.tencent.mediasdk.interfaces.Room;
import com.tencent.mediasdk.opensdk.Roles;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.FocusAnimateView;
import com.tencent.now.app.switchsvr.SwitchSvrEx;
import com.tencent.now.framework.network.NetworkChangeEvent;
import com.tencent.now.framework.report.dcReportTask;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

/**
 * 主播端播放器：采集摄像头与麦克风，推流，并上报开播状态与心跳。
 */
public class RecordPlayer extends BasePlayer implements ThreadCenter.HandlerKeyable {

    private static final String TAG = "RecordPlayer|AVTrace";
    private long mFristFrameTime = 0;

    // 美颜参数
    public static final String BEAUTY_MODE_KEY = "beauty_mode";
    /**
     * The beauty keys here are concatenated with the anchor uin before the StoreMgr lookups in
     * configBeautyParams, so saved beauty settings are kept per anchor.
     */
    public static final String PTU_BEAUTY_KEY = "ptu_beauty_key"; // PTU磨皮
    public static final String PTU_BIG_EYE_KEY = "ptu_big_eye_key"; // 大眼
    public static final String PTU_SMALL_FACE_KEY = "ptu_small_face_key"; // 小脸
    public static final String FACE_SKIN_KEY = "face_skin_key";
    public static final String FACE_WHITE_KEY = "face_white_key";

    /**
     * Sub-commands of channel command 0x5001 (20481). Only a response to SUBCMD_0X5001_START
     * starts the heartbeat and media report; a stop response is just logged.
     */
    private static final int SUBCMD_0X5001_START = 1;
    private static final int SUBCMD_0X5001_STOP = 2;
    /**
     * Delay before the first mAvInfoRunnable sample after the pipeline starts or resumes; later
     * samples use the same 10 s spacing.
     */
    public static final int AC_CPU_DELAY_MILLS = 10 * 1000; // 10秒

    /**
     * Set to PLAY by the -8/1001014 broadcast event and back to STOP by -7 or push -2. The network
     * weak/restore notices in onAVEvent are sent only while it is PLAY.
     */
    protected VideoStatus mVideoStatus = VideoStatus.STOP;
    /**
     * Cleared on the first network-closed event and set again on reconnect. It makes the close
     * handling run once per outage and mutes the weak/restore notices while offline.
     */
    protected boolean mNetwork = true;
    /**
     * Set true by openAVStream and cleared by the first captured frame, so
     * mTriggerFirstFrameRunnable is posted once per open; mNetBreakRunnable also clears it.
     */
    protected boolean mIsFirstFrame = true;
    /**
     * Last reported quality. Notices fire only on a change between OK and CATON, which turns
     * repeated weak events into a single notice.
     */
    protected VideoQuality mVideoQuality = VideoQuality.OK;
    /**
     * True between onAVStart and the next requestCloseLive. A stop request therefore goes out at
     * most once per start, even though onAVStop and close both ask for it.
     */
    private boolean mIsBroadcasting = false;
    /**
     * Milliseconds between media reports. Switch 1008 replaces the 2000 default when its value
     * lies in 2000..20000.
     */
    private int mNextMediaInfoCaputreInterval = 2000;
    /**
     * Milliseconds between heartbeats. A heartbeat response with hb_interval n >= 1 sets it to n *
     * 1000.
     */
    private int mNextHeartInterval = 1000;
    /**
     * Its current role string is chosen by switch 1009 and stored in SystemDictionary under
     * "anchor".
     */
    private Roles mRoles = new Roles();
    /**
     * Capture settings for the role chosen by switch 1009. It is null until such a response
     * arrives, and openAVStream reads it when starting capture.
     */
    private CommonParam.CaptureParameter currentCapaterParam = null;
    private SwitchSvrEx mSwitchSvr;

    /**
     * Created by initSDK only when templateType is 1; otherwise setEnableFocus does nothing.
     */
    private NowDefaultTemplate mNowDefaultTemplate;

    /**
     * Sends one heartbeat and reposts itself, so the loop runs until cancelHeartbeat removes it or
     * uninit clears this player's tasks. The repost uses the interval current at that moment, and
     * a new hb_interval arrives asynchronously, so a changed interval applies from a later cycle.
     */
    private Runnable mHeartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            sendHeartbeat();
            ThreadCenter.postDelayedUITask(RecordPlayer.this,
                    mHeartBeatRunnable, mNextHeartInterval);
        }
    };

    /**
     * Builds one dcReportTask row from values kept in SystemDictionary under fixed keys and sends
     * it. It then reposts itself after mNextMediaInfoCaputreInterval; with switch 1008 set to
     * 5000, a row goes out every 5 s until cancelMediaInfoCapture.
     */
    private Runnable mMediaDataCaptureRunable = new Runnable() {
        @Override
        public void run() {

        	new dcReportTask()
            	.setBid("b_sng_im_personal_live")
            	.setTid("dc02385")
                .addKeyValue("encode_width", SystemDictionary.instance().load("encode_width"))
                .addKeyValue("encode_height", SystemDictionary.instance().load("encode_height"))
                .addKeyValue("encode_hw", SystemDictionary.instance().load("encode_hw"))
                .addKeyValue("cameraid", SystemDictionary.instance().load("cameraid"))
                .addKeyValue("encode_fps", SystemDictionary.instance().load("encode_fps"))
                .addKeyValue("capture_fps", SystemDictionary.instance().load("capture_fps"))
                .addKeyValue("audio_sample", SystemDictionary.instance().load("audio_sample"))
                .addKeyValue("audio_bitrate", SystemDictionary.instance().load("audio_bitrate"))
                .addKeyValue("lost_rate", SystemDictionary.instance().load("lost_rate"))
                .addKeyValue("interface_ip", SystemDictionary.instance().load("interface_ip"))
                .addKeyValue("transfer_mode", SystemDictionary.instance().load("transfer_mode"))
                .addKeyValue("audio_aec", SystemDictionary.instance().load("audio_aec"))
                .addKeyValue("beauty", SystemDictionary.instance().load("beauty"))
                .addKeyValue("smooth", SystemDictionary.instance().load("smooth"))
                .addKeyValue("whiten", SystemDictionary.instance().load("whiten"))
                .addKeyValue("accompany", SystemDictionary.instance().load("accompany"))
                .addKeyValue("link_mic", SystemDictionary.instance().load("link_mic"))
                .addKeyValue("app_cpu", SystemDictionary.instance().load("app_cpu"))
                .addKeyValue("sys_cpu", SystemDictionary.instance().load("sys_cpu"))
                .addKeyValue("sys_gpu", SystemDictionary.instance().load("sys_gpu"))
                .addKeyValue("cpu_frequency", SystemDictionary.instance().load("cpu_frequency"))
                .addKeyValue("memory", SystemDictionary.instance().load("memory"))
                .addKeyValue("battery", SystemDictionary.instance().load("battery"))
                .addKeyValue("recv_media_type", SystemDictionary.instance().load("recv_media_type"))
                .addKeyValue("decode_width", SystemDictionary.instance().load("decode_width"))
                .addKeyValue("decode_height", SystemDictionary.instance().load("decode_height"))
                .send();

            ThreadCenter.postDelayedUITask(RecordPlayer.this,
                    mMediaDataCaptureRunable, mNextMediaInfoCaputreInterval);
        }
    };

    /**
     * Passed to mVideoSender.start and resume. onAVStart and onAVStop drive the 0x5001 start/stop
     * requests, and the termination and event callbacks are moved to the UI thread before touching
     * player state.
     */
    protected IAVCoreEventCallback eventCallback = new IAVCoreEventCallback() {
        public void onAVStart() {
            LogUtil.i(TAG, "eventCallback,onAVStart:");
            mIsBroadcasting = true;
            requestStartLive();
        }

        public void onAVStop() {
            LogUtil.i(TAG, "eventCallback,onAVStop:");
            requestCloseLive();
        }

        public void onAVTerminated(final Object errorTitle,
                                   final int errorCode) {
            LogUtil.i(TAG, "eventCallback,onAVTerminated:" + errorTitle + ","
                    + errorCode);
            // 切到UI线程处理
            ThreadCenter.postDefaultUITask(new Runnable() {
                @Override
                public void run() {
                    // With mAVSDKType 1 and a callback set, every termination code becomes a type
                    // 6 start-failure notice plus an RTR report. For other SDK types only code
                    // 1002006 while the network is available does; other codes are just logged.
                    if (mAVSDKType == 1) {
                        if (RecordPlayer.this.playerCallback != null) {
                            RecordPlayer.this.playerCallback.onPlayFailed(
                                    0,
                                    "",
                                    "\u5f00\u64ad\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5" + errorCode,
                                    "video break, errorCode=" + errorCode, false,
                                    6);
                            reportRTR("mOpenSdkTypeExcep", "\u5f00\u64ad\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5:"
                                    + errorCode);
                        }
                    } else if (errorCode == 1002006
                            && NetworkUtil.isNetworkAvailable()) {
                        if (RecordPlayer.this.playerCallback != null) {
                            RecordPlayer.this.playerCallback.onPlayFailed(
                                    0,
                                    "",
                                    "\u5f00\u64ad\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5" + errorCode,
                                    "video break, errorCode=" + errorCode, false,
                                    6);
                            reportRTR("AVERR_VIDEO_ENTER_FAILED", "\u5f00\u64ad\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5:"
                                    + errorCode);
                        }
                    } else {
                        LogUtil.w(TAG, "onAVTerminated unknown errCode");
                    }
                }
            });
        }

        // eventId 2 carries network quality: subEventId 2 means unstable and 3 means restored. A
        // notice is sent only when the network flag is up, the status is PLAY and the quality
        // actually changes. For example, two sub 2 events in a row set CATON and notify on the
        // first; the second is skipped.
        public void onAVEvent(final int eventId, final int subEventId) {
            LogUtil.i(TAG, "onAVEvent id=%d, subEventId=%d", eventId, subEventId);
            ThreadCenter.postDefaultUITask(new Runnable() {
                @Override
                public void run() {
                    if (eventId == 2) {
                        if (subEventId == 2) {
                            if (mNetwork && mVideoQuality != VideoQuality.CATON
                                    && mVideoStatus == VideoStatus.PLAY) {
                                mVideoQuality = VideoQuality.CATON;
                                playerCallback
                                        .onPlayFailed(
                                                1001026,
                                                "", "\u4f60\u7684\u7f51\u7edc\u4e0d\u7a33\u5b9a",
                                                "network weak, errorCode="
                                                        + 1001026,
                                                true,
                                                0);
                                reportRTR(
                                        "Re:EVENT_CHECK_NETWORK_INSTABILITY",
                                        "\u4f60\u7684\u7f51\u7edc\u4e0d\u7a33\u5b9a");
                            }
                        } else if (subEventId == 3) {
                            if (mNetwork && mVideoQuality != VideoQuality.OK
                                    && mVideoStatus == VideoStatus.PLAY) {
                                mVideoQuality = VideoQuality.OK;
                                playerCallback
                                        .onPlayFailed(
                                                1001027,
                                                "", "\u4f60\u7684\u7f51\u7edc\u5df2\u6062\u590d",
                                                "network recover, Code="
                                                        + 1001027,
                                                true,
                                                0);
                                reportRTR("Re:EVENT_CHECK_NETWORK_RESTORE",
                                        "\u4f60\u7684\u7f51\u7edc\u5df2\u6062\u590d");
                            }
                        }
                    }
                }
            });
        }

		// The remaining SDK callbacks are not used here; onAVStreamEvent just returns true.
		@Override
		public void onAVActionEvent(int actionId, int subActionId, Bundle args) {
		}

		@Override
		public boolean onAVStreamEvent(int evt, String data) {
			return true;
		}

		@Override
		public void onAVTimeEvent(int evt, int evtType, String value) {
		}

		@Override
		public void onAVMediaInfoChange(IAVMediaInfo.IVideoInfo info) {
		}
    };

    /**
     * Created in init to receive NetworkChangeEvent; close removes its handlers and drops it.
     */
    private Eventor mNetworkEvent;

    /**
     * Posted 120 s after the network drops and removed when it returns. If it fires, capture and
     * the senders stop and the callback is told that playing is over.
     */
    private Runnable mBackgroundTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            stopVideoAndAudio();
            if (playerCallback != null) {
            	LogUtil.i(TAG, "RecordPlayer,mBackgroundTimeoutRunnable,onPlayOver:");
            	playerCallback.onPlayOver();
            }

            ThreadCenter.removeUITask(RecordPlayer.this,
                    mBackgroundTimeoutRunnable);
        }
    };

    /**
     * Runs 200 ms after a network drop, or from showReconnectTips. If still offline, it shows the
     * reconnecting notice (type 2). It then reschedules mNetBreakRunnable 500 ms later, replacing
     * a pending copy so one follow-up check stays queued.
     */
    private Runnable mNetReconnectRunnable = new Runnable() {
        @Override
        public void run() {
            if ((playerCallback != null)
                    && !isNetworkConnected(mContext)) {
                playerCallback.onPlayFailed(1000002,
                        "", "\u7f51\u7edc\u5f02\u5e38\uff0c\u76f4\u64ad\u91cd\u8fde\u4e2d...",
                        "network break reconnect", false,
                        2);
                reportRTR("ERROR_CODE_NO_NETWORK", "\u7f51\u7edc\u5f02\u5e38\uff0c\u76f4\u64ad\u91cd\u8fde\u4e2d...");
            }

            ThreadCenter.removeUITask(RecordPlayer.this,
                    mNetBreakRunnable);
            ThreadCenter.postDelayedUITask(RecordPlayer.this,
                    mNetBreakRunnable, 500L);
        }
    };

    /**
     * Follow-up check: a still-missing network gives the reconnect-failed notice (type 3). It also
     * clears mIsFirstFrame, so a frame arriving later posts no first-frame callback.
     */
    private Runnable mNetBreakRunnable = new Runnable() {
        @Override
        public void run() {
            if (playerCallback != null) {
                if (!isNetworkConnected(mContext)) {
                    playerCallback.onPlayFailed(1000002,
                            "", "\u91cd\u8fde\u5931\u8d25\uff0c\u70b9\u51fb\u91cd\u65b0\u8fde\u63a5",
                            "network break reconnect fail", false,
                            3);
                }
                reportRTR("ERROR_CODE_NO_NETWORK", "\u91cd\u8fde\u5931\u8d25\uff0c\u70b9\u51fb\u91cd\u65b0\u8fde\u63a5");
            }
            mIsFirstFrame = false;
        }
    };

    /**
     * Used by showReconnectTips when a network is present. It re-checks connectivity and shows the
     * reconnecting notice without scheduling the failure follow-up.
     */
    private Runnable mNetReconnectRunnableOnly = new Runnable() {
        @Override
        public void run() {
            if (playerCallback != null) {
                if (isNetworkConnected(mContext)) {
                    playerCallback.onPlayFailed(1000002,
                            "", "\u7f51\u7edc\u5f02\u5e38\uff0c\u76f4\u64ad\u91cd\u8fde\u4e2d...",
                            "network break reconnect", false,
                            2);
                    reportRTR("ERROR_CODE_NO_NETWORK",
                            "\u7f51\u7edc\u5f02\u5e38\uff0c\u76f4\u64ad\u91cd\u8fde\u4e2d..network break reconnect");
                }
            }
        }
    };
    
    /**
     * Subscribed in setRoomContext and unsubscribed in uninit. operType -104 (phone call off)
     * restarts capture unless the player is in background, and -103 (call in) stops it. operType
     * -8 carries live-status codes in liveType, and -7 a start failure. Codes 1001026 and 1001027
     * are routed into eventCallback.onAVEvent(2, 2 or 3), so they share its deduplication.
     */
    private Subscriber<VideoBroadcastEvent> mVedioBroadEventSubscriber = new Subscriber<VideoBroadcastEvent>() {
        @Override
        public void onEvent(VideoBroadcastEvent event) {
        	LogUtil.i(TAG, "onEvent,event.operType,event.liveType:"
                        + event.operType + "," + event.liveType);
        	if(event.operType==-104){
        		LogUtil.i(TAG, "onEvent,VideoBroadcastEvent.CALLOFF_VIDEOSTART:");
        	    LogUtil.i("RoomFlow", "Phone CallOff");
        		if(!bIsBackground){
        			startVideoAndAudio();
        		}
        	}else if(event.operType==-103){
        		LogUtil.i(TAG, "onEvent,VideoBroadcastEvent.CALLIN_VIDEOEND:");
        	    LogUtil.i("RoomFlow", "Phone CallIn");
        		stopVideoAndAudio();
        	}else if (event.operType == -8) {
                // 1001014 marks the stream as playing and sends a type 4 notice with empty
                // messages; this enables the quality notices gated on PLAY.
                if (event.liveType == 1001014) {
                    mVideoStatus = VideoStatus.PLAY;
                    playerCallback.onPlayFailed(0, "", "",
                            "startlive success!", false,
                            4);
                } else if (event.liveType == 1001026) {
                    eventCallback
                            .onAVEvent(
                                    2,
                                    2);
                    reportRTR("event type:" + event.liveType, "\u4f60\u7684\u7f51\u7edc\u4e0d\u7a33\u5b9a");
                } else if (event.liveType == 1001027) {
                    eventCallback
                            .onAVEvent(
                                    2,
                                    3);
                    reportRTR("event type:" + event.liveType, "\u4f60\u7684\u7f51\u7edc\u5df2\u6062\u590d");
                } else if(event.liveType==1001031){
       			 // Camera open failure: builds a detailed error string with the room id and anchor
       			 // uin and reports it as a type 6 failure.
       			 LogUtil.i(TAG, "onEvent,VideoserverCommon.EVENT_CAMERA_OPEN_FAILED:");
       			 	String detailErrMsg = Util.formatDetailError(
                        "open camera fail",
                        1000140,
                        String.format("%d", event.liveType),
                        0,
                        0,
                        parentRoomContext.mRoomId, 0L,
                        parentRoomContext.mAnchorInfo.uin);
       			 	playerCallback.onPlayFailed(event.liveType,"", "\u6253\u5f00\u6444\u50cf\u5934\u5931\u8d25", detailErrMsg,false,6);
       			 	reportRTR("EVENT_CAMERA_OPEN_FAILED:" + event.liveType,
                            "\u6253\u5f00\u6444\u50cf\u5934\u5931\u8d25:"+detailErrMsg);
       		 }
        	}else if(event.operType==-7){
                 // Start failure. liveType 1001025 picks a different user message, and the status
                 // returns to STOP so quality notices stop.
                 String sErrorMsg = "\u5f00\u64ad\u5931\u8d25";
                 if (1001025 == event.liveType) {
                     sErrorMsg = "2G\u7f51\u7edc\u4e0b\u4e0d\u80fd\u5f00\u64ad";
                 }
                 String detailErrMsg = Util.formatDetailError(
                         "video openAVStream error",
                         1000140,
                         String.format("%d", event.liveType),
                         0,
                         0,
                         parentRoomContext.mRoomId, 0L,
                         parentRoomContext.mAnchorInfo.uin);
                 mVideoStatus = VideoStatus.STOP;
                 playerCallback.onPlayFailed(event.liveType,"", sErrorMsg, detailErrMsg,false,6);
                 reportRTR("ANCHOR_START_LIVE_FAILE:" + event.liveType,sErrorMsg);

        	}
        }
    };

    /**
     * Returns lowercase hex with two digits per byte, or null for null or empty input. Masking
     * with 0xFF keeps negative bytes from sign-extending: (byte)0xFF becomes 255, giving "ff"
     * rather than "ffffffff", and 0x0A gives "a", padded to "0a". So {0x0A, (byte)0xFF} yields
     * "0aff".
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * Builds and sends a ChangeAnchorStatusReq on command 0x5001 with subCmd. It carries live type
     * 5 for a secret room and 4 otherwise, client type 403, sdk_type 1, the device model, the app
     * version and the anchor role's capture size. The room signature goes in as hex only when
     * present and non-empty.
     */
    protected void requestStartOrCloseLiveForOpenSdk(final int subCmd) {
        LogUtil.i(TAG, "requestStartOrCloseLiveForOpenSdk,subCmd:" + subCmd);
        int liveType = parentRoomContext.mIsSecretLive ? 5 : 4;

        ilive_start_live_opensdk.ChangeAnchorStatusReq pb = new ilive_start_live_opensdk.ChangeAnchorStatusReq();
        pb.roomid.set(parentRoomContext.mRoomId);
        pb.client_type.set(403);
        pb.live_type.set(liveType);

        if (parentRoomContext.mAVInfo.mRoomSig != null
                && parentRoomContext.mAVInfo.mRoomSig.length > 0) {
            String opensdkUserSig = bytesToHexString(parentRoomContext.mAVInfo.mRoomSig);
            pb.usersig.set(opensdkUserSig);
        }

        pb.sdk_type.set(1);

        ilive_start_live_opensdk.Extinfo extInfo = new ilive_start_live_opensdk.Extinfo();
        extInfo.phone_type.set(Build.MODEL);
        extInfo.client_version.set(DeviceUtils.getVersionName());

        ilive_start_live_opensdk.Resolution res = new ilive_start_live_opensdk.Resolution();
        CommonParam.CaptureParameter captureparam = AVConfig.getRoleConfigParams("anchor");
        res.height.set(captureparam.mWidth);
        res.width.set(captureparam.mHeight);

        extInfo.resolution.set(res);
        pb.extinfo.set(extInfo);
        pb.av_type.set(0);

        // Only a start request reacts to results. Result 0 starts the heartbeat and media report
        // loops; a non-zero result or a channel error becomes a type 6 start failure. Stop
        // responses and timeouts are just logged, and a response that fails to parse is logged by
        // the catch.
        parentChannel.send(20481,
                // 0x5001
                subCmd, pb.toByteArray(), new Channel.OnChannel() {
                    @Override
                    public void onRecv(byte[] data) {
                        final ilive_start_live_opensdk.ChangeAnchorStatusRsp res = new ilive_start_live_opensdk.ChangeAnchorStatusRsp();
                        try {
                            res.mergeFrom(data);
                            int result = res.result.get();
                            LogUtil.v(TAG, "0x5001 result " + result);
                            if (subCmd == SUBCMD_0X5001_START) {
                                if (result == 0) {
                                    startHeartbeat();
                                    startMediaInfoCapture();
                                } else {
                                    if (playerCallback != null) {
                                        playerCallback.onPlayFailed(
                                                0,
                                                "",
                                                "\u5f00\u64ad\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5" + result,
                                                "video break, errorCode=" + result, false,
                                                6);
                                    }
                                }
                            }
                            LogUtil.i(TAG, "requestStartOrCloseLiveForOpenSdk|onRecv|  ret=" + result+",subCmd="+subCmd);
                        } catch (Exception e) {
                            LogUtil.e(TAG, "0x5001, " + subCmd + " " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        LogUtil.i(TAG, "requestStartOrCloseLiveForOpenSdk|onError| errCode=" + errCode + ", msg=" + msg+",subCmd="+subCmd);

                        if(subCmd==SUBCMD_0X5001_START){
                        	 if (playerCallback != null) {
                                 playerCallback.onPlayFailed(0, "", "\u5f00\u64ad\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff1a"
                                         + errCode, "video break! errorCode="
                                         + errCode, false, 6);
                             }
                        }       
                    }

                    @Override
                    public void onTimeout() {
                        LogUtil.i(TAG, "requestStartOrCloseLiveForOpenSdk,onTimeout:");
                    }
                });
    }

    /**
     * Only SDK type 1 announces the start over 0x5001. With other types nothing is sent here, and
     * the heartbeat comes from startVideoAndAudio.
     */
    private void requestStartLive() {
        LogUtil.i(TAG, "requestStartLive,mAVSDKType:" + mAVSDKType);
        if (mAVSDKType == 1) {
            requestStartOrCloseLiveForOpenSdk(SUBCMD_0X5001_START);
        }
    }

    /**
     * Clears mIsBroadcasting before sending, so a second call from onAVStop or close returns
     * early. A close before any onAVStart sends nothing.
     */
    private void requestCloseLive() {
        if (!mIsBroadcasting) {
            return;
        }
        mIsBroadcasting = false;
        LogUtil.i(TAG, "requestCloseLive,mAVSDKType:" + mAVSDKType);
        if (mAVSDKType == 1) {
            requestStartOrCloseLiveForOpenSdk(SUBCMD_0X5001_STOP);
        }
    }

    /**
     * The first heartbeat goes out one interval after this call. It is called from a successful
     * 0x5001 start and from startVideoAndAudio.
     */
    protected void startHeartbeat() {
        LogUtil.i(TAG, "startHeartbeat:");
        ThreadCenter.postDelayedUITask(RecordPlayer.this,
                mHeartBeatRunnable, mNextHeartInterval);
    }

    /**
     * Creates a fresh SwitchSvrEx and asks for switches 1009 (role) and 1008 (report interval).
     * Results arrive in onSwitch and are parsed by id; other ids are ignored.
     */
    private void pullMediaParamForLiveBoardcast() {
        mSwitchSvr = new SwitchSvrEx();
        mSwitchSvr.onRecv(new SwitchSvrEx.ISwitchResult() {
            @Override
            public void onSwitch(int switchID, String value) {
                switch (switchID) {
                    case 1008:
                        parseMediaCaptureInterval(switchID, value);
                        break;
                    case 1009:
                        parseMediaRoleSwitch(switchID, value);
                        break;
                    default:
                        break;
                }
            }
        });
        mSwitchSvr.addItem(1009).addItem(1008).send();
    }

    /**
     * An empty value counts as 0 and is rejected. The value is kept only within 2000..20000 ms
     * inclusive: "10000" is taken, while "1500" leaves the previous interval. A non-numeric value
     * makes Integer.valueOf throw.
     */
    private void parseMediaCaptureInterval(int switchId, String value) {
        int intVal = (value.isEmpty() ? 0 : Integer.valueOf(value));
        final int MAX_CAPTURE_INTERVAL = (20 * 1000);
        final int MIN_CAPTURE_INTERVAL = (2 * 1000);
        boolean pullSuc = (intVal >= MIN_CAPTURE_INTERVAL) & (intVal <= MAX_CAPTURE_INTERVAL);
        if (pullSuc) {
            mNextMediaInfoCaputreInterval = intVal;
        }
    }

    /**
     * Maps the switch value to a role: 1 gives "anchor|960", 2 gives "anchor|1280", and anything
     * else, including empty, gives "anchor". The role is written to SystemDictionary, where
     * getMediaParamForLiveBoardcast reads it, and its capture parameters replace
     * currentCapaterParam.
     */
    private void parseMediaRoleSwitch(int switchId, String value) {
        long defaultVolumeSize = (value.isEmpty() ? 0 : Long.valueOf(value));
        final long DEFAULT_VOLUME_SIZE = 1;
        final long HEIGH_DEFAULT_VOLUME_SIZE = 2;
        if (defaultVolumeSize == DEFAULT_VOLUME_SIZE) {
            mRoles.current = "anchor|960";
        } else if (defaultVolumeSize == HEIGH_DEFAULT_VOLUME_SIZE) {
            mRoles.current = "anchor|1280";
        } else {
            mRoles.current = "anchor";
        }
        SystemDictionary.instance().set("anchor", mRoles.current);
        currentCapaterParam = AVConfig.getRoleConfigParams(mRoles.current);
        Logger.i(TAG, "pull media parameter for live, def level =" + value);
    }

    /**
     * Falls back to "anchor" when no role was stored.
     */
    private String getMediaParamForLiveBoardcast() {
        String role = SystemDictionary.instance().load("anchor");
        return role.isEmpty() ? "anchor" : role;
    }

    private void cancelHeartbeat() {
        LogUtil.i(TAG, "cancelHeartbeat:");
        ThreadCenter.removeUITask(RecordPlayer.this,
                mHeartBeatRunnable);
    }

    /**
     * Posts the report loop's first run one interval later. cancelMediaInfoCapture removes the
     * pending run, which ends the loop because it continues only by reposting.
     */
    private void startMediaInfoCapture() {
        LogUtil.i(TAG, "startMediaInfoCapture:");
        ThreadCenter.postDelayedUITask(RecordPlayer.this,
                mMediaDataCaptureRunable, mNextMediaInfoCaputreInterval);
    }

    private void cancelMediaInfoCapture() {
        LogUtil.i(TAG, "cancelMediaInfoCapture:");
        ThreadCenter.removeUITask(RecordPlayer.this,
                mMediaDataCaptureRunable);
    }

    /**
     * Reads the current quality figures from the sender for mAVSDKType. It packs the frame rates,
     * interface ip, loss rate and the app and system CPU rates into MediaInfo bytes for the
     * heartbeat.
     */
    private byte[] getMediaInfo() {
        ISenderManager.SenderQualityParam param = AVMediaFoundation.instance(mAVSDKType).getSender().getQualityParam();

        LinkMicMediaHeartBeat.MediaInfo info = new LinkMicMediaHeartBeat.MediaInfo();
        info.audio_cap_fps.set(param.audio_cap_fps);
        info.audio_send_fps.set(param.audio_send_fps);
        info.video_cap_fps.set(param.video_cap_fps);
        info.video_send_fps.set(param.video_send_fps);
        info.interface_ip.set(param.interface_ip);
        info.lost_rate.set(param.lost_rate);
        info.cpu_rate.set(param.wExeCpuRate);
        info.cpu_rate_device.set(param.wSysCpuRate);
        return info.toByteArray();
    }

    /**
     * Builds a 0x5002 heartbeat (sub-command 1) with the room id, client type 403, live type 5 or
     * 4 by the secret flag, the SDK type and the media info; the time spent in getMediaInfo is
     * logged. A response with hb_interval of at least 1 second sets the next interval (5 becomes
     * 5000 ms). A missing or zero value keeps the current one, and channel errors are ignored.
     */
    private void sendHeartbeat() {
        int liveType = parentRoomContext.mIsSecretLive ? 5 : 4;

        LinkMicMediaHeartBeat.SendHeartBeatReq req = new LinkMicMediaHeartBeat.SendHeartBeatReq();
        req.roomid.set(parentRoomContext.mRoomId);
        req.client_type.set(403);

        req.live_type.set(liveType);
        req.sdk_type.set(mAVSDKType);

        long begin = SystemClock.uptimeMillis();
        byte[] media = getMediaInfo();
        LogUtil.e("getMediaInfo", String.valueOf(SystemClock.uptimeMillis() - begin));

        if (null != media) {
            req.vinfo.set(ByteStringMicro.copyFrom(media));
        }

        parentChannel.send(20482,
                // 0x5002
                1, req.toByteArray(), new Channel.OnChannel() {
                    @Override
                    public void onRecv(byte[] data) {
                        LinkMicMediaHeartBeat.SendHeartBeatRsp rsp = new LinkMicMediaHeartBeat.SendHeartBeatRsp();
                        try {
                            rsp.mergeFrom(data);
                            if (rsp.hb_interval.has()) {
                                if (rsp.hb_interval.get() >= 1) {
                                    mNextHeartInterval = rsp.hb_interval
                                            .get() * 1000;
                                }
                            }

                        } catch (InvalidProtocolBufferMicroException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                    }

                    @Override
                    public void onTimeout() {
                        LogUtil.i(TAG, "sendHeartbeat,onTimeout:");
                    }
                });
    }

    /**
     * Receives frames from the camera. It is set in openAVStream and dropped in close before
     * capture stops.
     */
    protected IStreamPacket mCaptureOnCaptureListener;

    /**
     * Fans each frame out to the video sender and the local render; frames reach it through
     * mCaptureOnCaptureListener.
     */
    protected IStreamPacket mBeautyRenderOnOutputListener;

	
    protected ICameraCapture mCapture;

    /**
     * Sender manager from initSDK. getQualityTips reads its text, which mAvInfoRunnable parses.
     */
    private ISenderManager mSender;

    protected IVideoSender mVideoSender;
    protected IAudioSender mAudioSender;
    protected IMicrophone mMicrophone;
    protected IRender mRender;
    protected IStreamPacket mMicrophoneOnCaptureListener;
    /**
     * Built once in openAVStream and reused by startVideoAndAudio to resume the senders after a
     * pause.
     */
    protected CommonParam.SenderParameter mVideoSendParam;
    protected CommonParam.SenderParameter mAudioSenderParam;


    protected Context mContext;

    private View mView;
    protected FrameLayout mVideoViewParent;
	private FocusAnimateView mFocusAnimateView;
    /**
     * Registered on the channel in init for push command 0x3a and removed in close.
     */
    private Channel.PushReceiver mPushReceiver0x3a;
    
    /**
     * Resets the broadcast flag and SDK type and inflates the views. It then installs the anchor
     * push dispatcher, the 0x3a control receiver and the network listener; SDK components are
     * fetched later, by initSDK in setRoomContext.
     */
    @Override
    public void init(Context context, ViewGroup viewRoot,
                     AVPlayer.IPlayerStatusNotify notify, Channel channel,
                     int templateType) {
        super.init(context, viewRoot, notify, channel,
                templateType);
        mContext = context;
        mIsBroadcasting = false;
        mAVSDKType = -1;
        initWidget(context, viewRoot);

        // Handles pushes for the anchor's own uin only. -2 ends playing and 6 forwards a
        // supervision reason. 7 sets CATON and notifies only when coming from OK, while 8 sets OK
        // and notifies without such a check.
        videoPushDispatcher = new IVideoPush() {
            @Override
            public void dispatcher(VideoBroadcastEventNew event) {
                if (playerCallback == null) {
                    return;
                }

                if (event.uin != RecordPlayer.this.parentRoomContext.mAnchorInfo.uin) {
                    return;
                }

                LogUtil.i(TAG, "videoPushDispatcher,dispatcher,event.operType:" + event.operType);
                if (event.operType == -2) {
                    mVideoStatus = VideoStatus.STOP;
                    if (playerCallback != null) {
                    	LogUtil.i(TAG, "RecordPlayer,dispatcher,onPlayOver:");
                    	playerCallback.onPlayOver();
                    }
                } else if (event.operType == 6) {
                	if(playerCallback!=null){
                		playerCallback.onPlaySupervise(event.OperReasonType, event.OperReasonNote);
                	}
                } else if(event.operType == 7) {
                    if (mVideoQuality == VideoQuality.OK) {
                        playerCallback
                                .onPlayFailed(0, "", "\u5f53\u524d\u7f51\u7edc\u4e0d\u7a33\u5b9a",
                                        "network weak", true,
                                        0);
                        reportRTR("ecent type:7", "\u5f53\u524d\u7f51\u7edc\u4e0d\u7a33\u5b9a");
                    }
                    mVideoQuality = VideoQuality.CATON;

                } else if(event.operType == 8) {
                    mVideoQuality = VideoQuality.OK;
                    playerCallback.onPlayFailed(0, "", "\u5f53\u524d\u7f51\u7edc\u5df2\u6062\u590d",
                            "network recover", true,
                            0);
                    reportRTR("ecent type:8", "\u5f53\u524d\u7f51\u7edc\u5df2\u6062\u590d");

                }
            }
        };

        // Parses a ManualCtrl message from the 0x3a push. Beauty values go to setBeauty and
        // setWhiten, which in this class only log. A bitrate is applied to the video sender of SDK
        // instance 0, and a cut request is sent to the capture of both instances 0 and 1. Null or
        // empty data returns early, and a parse failure is printed.
        mPushReceiver0x3a = new Channel.PushReceiver(0x3a, new Channel.OnPush() {

            @Override
            public void onPush(int operation_subcmd, byte[] data, Bundle bundle) {
                LogUtil.i(TAG, "BasePlayer,onPush,data:" + data);
                if (data == null) {
                    return;
                }
                ByteArrayInputStream is = new ByteArrayInputStream(data);
                try {
                    if (data == null || data.length == 0) {
                        LogUtil.w(TAG, "pb length is invalid!");
                        return;
                    }

                    AudioVieoManualCtrl.ManualCtrl manualCtrl = new AudioVieoManualCtrl.ManualCtrl();
                    manualCtrl.mergeFrom(data);
                    if (manualCtrl.beauty.has()) {
                        AudioVieoManualCtrl.BeautyManualCtrl beauty = manualCtrl.beauty.get();
                        LogUtil.i(TAG, "BasePlayer,onPush 0x3a beauty=%d, clear=%d", beauty.uint32_beauty.get(), beauty.uint32_clear.get());
                        setBeauty(beauty.uint32_beauty.get());
                        setWhiten(beauty.uint32_clear.get());
                    }

                    if (manualCtrl.bitrate.has()) {
                        LogUtil.i(TAG, "BasePlayer,onPush 0x3a bitrate=%d", manualCtrl.bitrate.uint32_bitrate.get());
                        AVMediaFoundation.instance(0).getSender().getVideoSender()
                                .setBitrate(manualCtrl.bitrate.uint32_bitrate.get());
                    }

                    if (manualCtrl.cut.has()) {
                        LogUtil.i(TAG, "BasePlayer,onPush 0x3a cut picture");
                        AVMediaFoundation.instance(0).getDeviceMgr().getCapture().cut();
                        AVMediaFoundation.instance(1).getDeviceMgr().getCapture().cut();
                    }

                } catch (InvalidProtocolBufferMicroException e) {
                    e.printStackTrace();
                }
            }

        });
        parentChannel.addPushReceiver(mPushReceiver0x3a);

        LogUtil.i(TAG, "init,mNetworkEvent(before):" + mNetworkEvent);
        // On a closed event, the first of an outage re-arms the 120 s background timeout and the
        // 200 ms reconnect notice, replacing pending copies; repeats are ignored via mNetwork. On
        // other events, a mobile-data connection triggers onIsNotWifi and sets hasShow4gTips, a
        // recovery from an outage sends a type 4 notice, and the background timeout is cancelled.
        // Example: going offline at t and back at t+30 s gives the reconnect notice near t+0.2 s
        // and no stop.
        mNetworkEvent = new Eventor()
                .addOnEvent(new OnEvent<NetworkChangeEvent>() {

                    @Override
                    public void onRecv(final NetworkChangeEvent e) {

                        if ((null == e) || (null == RecordPlayer.this.parentRoomContext)) {
                            return;
                        }

                        LogUtil.i(TAG, "mNetworkEvent,onRecv,event,event.closed,event.isWifi:" + e + "," + e.closed + "," + e.isWifi);
                        if (e.closed) {
                            LogUtil.i(TAG, "onRecv,if:" + mNetwork);
                            if (mNetwork) {
                                mNetwork = false;
                                ThreadCenter.removeUITask(
                                        RecordPlayer.this,
                                        mBackgroundTimeoutRunnable);
                                ThreadCenter.postDelayedUITask(
                                        RecordPlayer.this,
                                        mBackgroundTimeoutRunnable,
                                        1000L * 120);

                                ThreadCenter.removeUITask(
                                        RecordPlayer.this,
                                        mNetReconnectRunnable);
                                ThreadCenter.postDelayedUITask(
                                        RecordPlayer.this,
                                        mNetReconnectRunnable,
                                        200L);
                            }
                        } else {
                            LogUtil.i(TAG, "onRecv,else:" + playerCallback);
                            if (!NetworkUtil.isWiFi()
                                    && NetworkUtil.isNetworkAvailable()) {
                                if (playerCallback != null) {
                                    LogUtil.i(TAG, "onIsNotWifi:" + playerCallback);
                                    playerCallback.onIsNotWifi();
                                }
                                NetworkUtil.hasShow4gTips = true;
                            }

                            if (!mNetwork) {
                                mNetwork = true;
                                if (playerCallback != null) {
                                    playerCallback.onPlayFailed(0, "", "", "network OK!",
                                            false, 4);
                                }
                            }
                            ThreadCenter.removeUITask(
                                    RecordPlayer.this,
                                    mBackgroundTimeoutRunnable);
                        }
                    }
                });
    }

    /**
     * Fetches SDK components only after the base class stores the room context. This must run
     * before openAVStream, which uses mCapture, the senders and the room info. The broadcast
     * subscriber is added here and removed in uninit.
     */
    @Override
    public void setRoomContext(RoomContextNew context) {
        super.setRoomContext(context);
        initSDK();
        NotificationCenter.defaultCenter().subscriber(VideoBroadcastEvent.class, mVedioBroadEventSubscriber);
    }

    /**
     * Chooses PTU mode when it is supported and the stored mode is 1; the stored mode defaults to
     * 1 when supported. In this class IsSupportPtuBeautyRender returns false, so the classic
     * branch runs unless a subclass overrides it.
     */
    public void configBeautyParams() {

        int nOldBeautyStrengthValue = AVMediaFoundation.mBeautyValue;
        int nOldNewWhitenValue = AVMediaFoundation.mClearValue;
        boolean nIsSupportPtuBeautyRender = this.IsSupportPtuBeautyRender(); //判断是否支持

        int nCurrBeautyMode = StoreMgr.getInt(BEAUTY_MODE_KEY
                        + parentRoomContext.mAnchorInfo.uin, nIsSupportPtuBeautyRender ? 1 : 0); // 默认为PTU且支持时
        LogUtil.i(TAG, "nCurrBeautyMode=" + nCurrBeautyMode
                + " nIsSupportPtuBeautyRender=" + nIsSupportPtuBeautyRender);
        if (nIsSupportPtuBeautyRender && nCurrBeautyMode == 1) {
            ChangeBeautyMode(1);
            // PTU branch: the whiten value is stored tenfold and also serves as the default
            // smoothing value. Big eye is level 4, small face is level 2, and smoothing is level
            // 0, capped at 100.
            int nCurrSkinColor = StoreMgr.getInt(
                    FACE_WHITE_KEY + parentRoomContext.mAnchorInfo.uin,
                    nOldNewWhitenValue * 10);
            int nNewBeautyValue = StoreMgr.getInt(PTU_BEAUTY_KEY
                    + parentRoomContext.mAnchorInfo.uin, nCurrSkinColor);
            int nNewBigEyeValue = StoreMgr.getInt(PTU_BIG_EYE_KEY
                    + parentRoomContext.mAnchorInfo.uin, 0);
            int nNewSmallFaceValue = StoreMgr.getInt(PTU_SMALL_FACE_KEY
                    + parentRoomContext.mAnchorInfo.uin, 0);

            LogUtil.i(TAG, "nCurWhiteValue=" + nCurrSkinColor
                    + " nNewBeautyValue=" + nNewBeautyValue
                    + " nNewBigEyeValue=" + nNewBigEyeValue
                    + " nNewSmallFaceValue=" + nNewSmallFaceValue);
            
            setupCosmeticsLevel(4, nNewBigEyeValue); // 大眼
            setupCosmeticsLevel(2, nNewSmallFaceValue); // 小脸
            
            setupCosmeticsLevel(0, nNewBeautyValue > 100 ? 100 : nNewBeautyValue); // 磨皮，最大100
        } else {
            ChangeBeautyMode(0);
            
            int nDefultBeauty = nOldBeautyStrengthValue;
            int nNewBeautyValue = StoreMgr.getInt(FACE_SKIN_KEY + parentRoomContext.mAnchorInfo.uin,
                    nDefultBeauty);
            int beautyLevel = nNewBeautyValue;
            setBeauty(beautyLevel);
            
            // Stored whiten is tenfold: it is divided by 10 and capped at 7, so a stored 85 gives
            // 8, then 7. With nothing stored and mClearValue 5, the default 50 gives 5.
            int nCurrWhiteValue = StoreMgr.getInt(FACE_WHITE_KEY + parentRoomContext.mAnchorInfo.uin,
                    nOldNewWhitenValue * 10)/10;
            if(nCurrWhiteValue > 7)
            	nCurrWhiteValue = 7;
                
            LogUtil.i(TAG, "whiteValue="+ nCurrWhiteValue);
            setWhiten(nCurrWhiteValue);
        }    	
    }
    
    /**
     * Decodes a bitmap from the app assets; returns null if opening or decoding fails.
     */
    public Bitmap LoadAssertBmp(String strFileName) {
    	Bitmap bmp = null;
		try {
			InputStream is = mContext.getAssets().open(strFileName);
			bmp = BitmapFactory.decodeStream(is);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bmp;
	}
    
    
    
    /**
     * Builds the pipeline in this order: capture into the view parent, the two frame listeners,
     * render create and start, capture start, video sender start, microphone start, audio sender
     * restart, then the CPU sample timer and beauty settings. mVideoViewParent, mCapture, mRender,
     * the senders and the microphone must already exist, so init and setRoomContext come first.
     */
    @Override
    public void openAVStream() {
        LogUtil.i(TAG, "RecordPlayer,openAVStream,mVideoViewParent:" + mVideoViewParent);
        mIsFirstFrame = true;
        super.openAVStream();        

        mCapture.create(mVideoViewParent);
        // The first captured frame posts the first-frame callback to the UI thread once. The
        // capture listener is set before mBeautyRenderOnOutputListener exists, so the null check
        // drops frames arriving in that gap.
        mCaptureOnCaptureListener = new IStreamPacket() {
        	public boolean onDataArrived(IAVFrame data) {
        		if (mIsFirstFrame) {
                    mIsFirstFrame = false;
                    ThreadCenter.postUITask(RecordPlayer.this,
                            mTriggerFirstFrameRunnable);
                }
        		// The captured frame is the render's input and the sender's (no beauty stage here).
        		if (mBeautyRenderOnOutputListener != null) {
        			mBeautyRenderOnOutputListener.onDataArrived(data);
        		}
        		return true;
        	}
        };
        
        mCapture.setOnCaptureListener(mCaptureOnCaptureListener);
        
        mBeautyRenderOnOutputListener = new IStreamPacket() {
			@Override
			public boolean onDataArrived(IAVFrame data) {
				if (data == null)
					return false;
				
				// 推流
				if(mVideoSender != null)
					mVideoSender.inputStream(data);
				// 渲染
				if(mRender != null)
					mRender.draw(data);
				
				return true;
			}
		};
		
		mRender.create(mVideoViewParent);
		mRender.start();
		
		// currentCapaterParam holds the role parameters from an earlier switch 1009 response, and
		// is null if none has arrived yet.
		mCapture.setCaptureParameter(currentCapaterParam);
		mCapture.start(mStartCompleteCallback);
		
        mVideoSendParam = new CommonParam.SenderParameter();
        mVideoSendParam.anchoruin = parentRoomContext.mAnchorInfo.uin;
        mVideoSendParam.roomId = parentRoomContext.mRoomId;
        mVideoSendParam.roomSig = parentRoomContext.mAVInfo.mRoomSig;
        mVideoSendParam.freeflowSig = parentRoomContext.mAVInfo.mFreeFlowSig;
        mVideoSendParam.isFreeFlow = parentRoomContext.mAVInfo.mIsFreeFlow;
        mVideoSendParam.uin = parentRoomContext.mRoomNew.mMineRoomeInfo.uin;
        
        mVideoSendParam.room = new Room();
        copyRoomInfo(mVideoSendParam.room);
        // The role is read before pullMediaParamForLiveBoardcast runs. This start therefore uses
        // the role stored by an earlier pull, and the new response affects later reads.
        mVideoSendParam.currentRoles = getMediaParamForLiveBoardcast();
        pullMediaParamForLiveBoardcast();
        mVideoSender.start(mVideoSendParam, eventCallback);

        CommonParam.MicrophoneCaptureParameter micparam = new CommonParam.MicrophoneCaptureParameter();
        micparam.mUin = parentRoomContext.mAnchorInfo.uin;

        mMicrophone.setCaptureParameter(micparam);

        mMicrophoneOnCaptureListener = new IStreamPacket() {
            public boolean onDataArrived(IAVFrame data) {           	
                if (mAudioSender != null) {
                	mAudioSender.inputStream(data);
                }
                return true;
            }
        };

        mMicrophone.setOnCaptureListener(mMicrophoneOnCaptureListener);

        // Integer.valueOf throws on an empty or non-numeric value, which would abort the rest of
        // this method.
        String strAudioSwitch= SystemDictionary.instance().load("AudioCaptureSwitch");
        int nstrAudioSwitch = Integer.valueOf(strAudioSwitch);        
        mMicrophone.start(mMicStartCompleteCallback);

        // The audio sender is stopped and then started with fresh parameters holding this room's
        // audio endpoints.
        mAudioSender.stop();
        mAudioSenderParam = new CommonParam.SenderParameter();
        mAudioSenderParam.room = new Room();
        copyRoomInfo(mAudioSenderParam.room);

        LogUtil.i(TAG, "mAudioSender.resumeVideo(mAudioSenderParam, null),mAudioSenderParam:" + mAudioSenderParam);
        mAudioSender.start(mAudioSenderParam, null);

        // The first CPU/FPS sample is taken 10 s after start.
        ThreadCenter.postDelayedUITask(this, mAvInfoRunnable, AC_CPU_DELAY_MILLS);
        configBeautyParams();

    }

    /**
     * Clears bIsBackground before restarting, so a later call-off broadcast may restart capture.
     */
    @Override
    public void resumeVideo() {
        LogUtil.i(TAG, "RecordPlayer,start:");
        LogUtil.i(TAG, "RecordPlayer,resumeVideo:");
        bIsBackground = false;
        super.resumeVideo();
        startVideoAndAudio();
    }

    /**
     * Sets bIsBackground first, so a call-off broadcast does not restart capture while the player
     * is in background.
     */
    @Override
    public void pauseVideo() {
    	bIsBackground = true;
    	LogUtil.i(TAG, "RecordPlayer,pauseVideo:");
        LogUtil.i(TAG, "RecordPlayer,stop:");
        super.pauseVideo();
        stopVideoAndAudio();
    }

    /**
     * Teardown order matters here. The stop-live request goes out while the channel is still
     * attached, and listeners are detached before components stop. playerCallback is nulled so
     * late async responses produce no notices. Timers are then cancelled, uninit drops references
     * and this player's tasks, and the CPU/FPS averages are reported last.
     */
    @Override
    public void close() {
        LogUtil.i(TAG, "RecordPlayer,close:");
        super.close();

        requestCloseLive();

        if (null != parentChannel) {
            parentChannel.removePushReceiver(mPushReceiver0x3a);
        }
        
        this.mBeautyRenderOnOutputListener = null;
        if (mVideoSender != null) {
        	mVideoSender.stop();
        }
        if (mAudioSender != null) {
        	mAudioSender.stop();
        }
        if (mCapture != null) {
        	mCaptureOnCaptureListener = null;
            mCapture.setOnCaptureListener(null);
            mCapture.stop(mStopCompleteCallback);
            mCapture.destroy();
        }

        if (mMicrophone != null) {
        	mMicrophone.setOnCaptureListener(null);
            mMicrophoneOnCaptureListener = null;
            mMicrophone.stop(mMicStopCompleteCallback);
        }
        if (mRender != null) {
        	mRender.stop();
        	mRender.destroy();
        }

        // mNetworkEvent is created in init, so close expects init to have run.
        mNetworkEvent.removeAll();
        mNetworkEvent = null;

        playerCallback = null;

        cancelHeartbeat();

        cancelMediaInfoCapture();

        uninit();

        reportAVCpuInfo();
    }
    
	/**
	 * Restarts capture, render and microphone and resumes both senders with the parameters saved
	 * by openAVStream. It also starts the heartbeat loop regardless of SDK type and schedules a
	 * new CPU sample 10 s later.
	 */
	private void startVideoAndAudio() {
		LogUtil.i(TAG,"startVideoAndAudio,mCapture,mRender,mVideoSender,mMicrophone,mAudioSender:"+ mCapture+","+mRender+","+mVideoSender+","+ mMicrophone +","+mAudioSender);
        startHeartbeat();
        if (null != mCapture) {
            mCapture.start(mStartCompleteCallback);
        }
        if (null != mRender) {
    		mRender.start();        	
        }
        if (null != mVideoSender) {
            mVideoSender.resume(mVideoSendParam, eventCallback);
        }
        if (null != mMicrophone) {
            mMicrophone.start(mMicStartCompleteCallback);
        }
        if (null != mAudioSender) {
            mAudioSender.resume(mAudioSenderParam, null);
        }

        ThreadCenter.postDelayedUITask(this, mAvInfoRunnable, AC_CPU_DELAY_MILLS);
	}
	/**
	 * Cancels the heartbeat and media report loops, stops capture, render and microphone, and
	 * pauses both senders. It then stops CPU sampling and reports and resets the collected
	 * averages.
	 */
	private void stopVideoAndAudio(){
		LogUtil.i(TAG,"stopVideoAndAudio,mCapture,mRender,mVideoSender,mMicrophone,mAudioSender:"+ mCapture+","+mRender+","+mVideoSender+","+ mMicrophone +","+mAudioSender);
		cancelHeartbeat();
        cancelMediaInfoCapture();
        if (mCapture != null) {
            mCapture.stop(mStopCompleteCallback);
        }
        if (mRender != null) {
            mRender.stop();
        }
        if (mVideoSender != null) {
            mVideoSender.pause();
        }
        if (mMicrophone != null) {
            mMicrophone.stop(mMicStopCompleteCallback);
        }
        if (mAudioSender != null) {
            mAudioSender.pause();
        }

        ThreadCenter.removeUITask(this, mAvInfoRunnable);

        reportAVCpuInfo();
	}
    /**
     * Unsubscribes broadcasts, resets the SDK type, and drops the SDK components, views, listeners
     * and sender parameters. ThreadCenter.clear(this) removes the tasks posted with this player as
     * key.
     */
    private void uninit() {
        NotificationCenter.defaultCenter().unsubscribe(VideoBroadcastEvent.class, mVedioBroadEventSubscriber);
        mAVSDKType = -1;
        mView = null;
        mVideoViewParent = null;
        mFocusAnimateView = null;
        mCapture = null;
        mSender = null;
        mVideoSender = null;
        mMicrophone = null;
        mAudioSender = null;
        mRender = null;
        mCaptureOnCaptureListener = null;
        mBeautyRenderOnOutputListener = null;
        mMicrophoneOnCaptureListener = null;
        mVideoSendParam = null;
        mAudioSenderParam = null;
        mStartCompleteCallback = null;
        ThreadCenter.clear(this);
    }
    /**
     * Only logs in this class; 0x3a pushes and configBeautyParams call it.
     */
    @Override
    public void setBeauty(int value) {
        LogUtil.i(TAG, "RecordPlayer,setBeauty(int value):" + value);
    }

    @Override
    public void setWhiten(int value) {
    	LogUtil.i(TAG, "RecordPlayer,setWhiten(int value):" + value);
    }

    /**
     * Requires initSDK to have set mCapture.
     */
    @Override
    public void switchCamera() {
        LogUtil.i(TAG, "RecordPlayer,switchCamera:");
        this.mCapture.switchCamera(mSwitchCompleteCallback);
    }

    @Override
    public void mirrorCamera(boolean isMirror) {
    	LogUtil.i(TAG, "RecordPlayer,miror the camera.");
        this.mCapture.setCameraMirror(isMirror);
    }

    /**
     * mAvInfoRunnable parses this text. The fixed fallback has no "AppCPU=" marker, so sampling
     * stops when the sender manager is missing.
     */
    @Override
    public String getQualityTips() {
        	if (mSender != null) {
                return mSender.getQualityTips();
            } else {
                return "RecordPlayer getQualityTips mSender == null";
            }
    }

    /**
     * Cancels both pending reconnect notices, then posts the one matching current connectivity;
     * that runnable checks the network again when it runs.
     */
    @Override
    public void showReconnectTips() {
        ThreadCenter.removeUITask(this, mNetReconnectRunnable);
        ThreadCenter.removeUITask(this, mNetReconnectRunnableOnly);
        if (!NetworkUtil.isNetworkConnected(AppRuntime.getContext())) {
            ThreadCenter.postUITask(this, mNetReconnectRunnable);
        } else {
            ThreadCenter.postUITask(this, mNetReconnectRunnableOnly);
        }
    }
    
    /**
     * Here a secret room is decided by a non-empty mSecretLiveKey, while the 0x5001 and heartbeat
     * requests use mIsSecretLive. Copies the audio and video server lists, ports, signatures, keys
     * and stream ids from the room's AV info.
     */
    protected void copyRoomInfo(Room room){
        LogUtil.i(TAG, "copyRoomInfo:");
        room.mSelfUin = parentRoomContext.mRoomNew.mMineRoomeInfo.uin;
        // 直播类型：普通251，私密249
        StreamExtraInfo.stream_extra_info extra = new StreamExtraInfo.stream_extra_info();
        extra.uint32_live_type.set(251);
        if (!TextUtils.isEmpty(parentRoomContext.mAVInfo.mSecretLiveKey)) {
            extra.uint32_live_type.set(249);
        }
        room.mBufStreamExtraInfo = extra.toByteArray();

        // 语音
        room.mAudioPorts = parentRoomContext.mAVInfo.mVoicePorts;
        room.mAudioIPs = parentRoomContext.mAVInfo.mVoiceIPs;
        room.mAudioSig = parentRoomContext.mAVInfo.mVoiceSig;
        room.mAudioKey = parentRoomContext.mAVInfo.mVoiceKey;
        room.mAudioStreamId = parentRoomContext.mAVInfo.mVoiceStreamId;
        // 视频
        room.mVideoIPs = parentRoomContext.mAVInfo.mVideoIPs;
        room.mVideoPorts = parentRoomContext.mAVInfo.mVideoPorts;
        room.mVideoSig = parentRoomContext.mAVInfo.mVideoSig;
        room.mVideoKey = parentRoomContext.mAVInfo.mVideoKey;
        room.mVideoStreamId = parentRoomContext.mAVInfo.mVideoStreamId;

        if (!TextUtils.isEmpty(parentRoomContext.mAVInfo.mSecretLiveKey)) {
            room.mIsSecretLive = true;
        } else {
            room.mIsSecretLive = false;
        }
    }

    /**
     * Inflates the anchor layout directly into viewRoot and keeps its iv_video frame, which
     * openAVStream uses as the parent for capture and render.
     */
    @Override
    public void initWidget(Context context, ViewGroup viewRoot) {

    	LogUtil.i(TAG, "RecordPlayer,initWidget(before),mView,mVideoViewParent,mFocusAnimateView:" + mView + "," + mVideoViewParent + "," + mFocusAnimateView);

        super.initWidget(context, viewRoot);
        mView = LayoutInflater
                .from(context)
                .inflate(R.layout.content_anchor_live_room_player_new, viewRoot, true);
        mVideoViewParent = (FrameLayout) mView.findViewById(R.id.iv_video);
    }

    /**
     * Reports the base-class timings plus the current time minus mFristFrameTime.
     */
    public void triggerFirstFrame() {
    	LogUtil.i(TAG, "triggerFirstFrame,mIsFirstFrame:" + mIsFirstFrame);
        LogUtil.i(TAG, "triggerFirstFrame,playerCallback:" + playerCallback);
        if (playerCallback != null) {
            playerCallback.onFirstFrameReady(mPullVideoUrlTime,
                    mGetVideoStateTime, System.currentTimeMillis()
                    - mFristFrameTime);
        }
    }
    
    /**
     * Posted by the capture listener so the first-frame callback runs as a UI task.
     */
    protected Runnable mTriggerFirstFrameRunnable = new Runnable() {
        @Override
        public void run() {
            triggerFirstFrame();
        }
    };
    
    /**
     * 摄像头启动完成回调，失败时通知上层
     */
    protected ICameraCapture.CaptureCallback mStartCompleteCallback = new ICameraCapture.CaptureCallback() {
		// Error code 1 is reported as a camera error; other codes are only logged.
		public void onComplete(int type, int errcode) {
			LogUtil.i(TAG, "mStartCompleteCallback,onComplete(int cameraId, int result):" + type + "," + errcode);
			if (errcode == 1 && playerCallback != null) {
				playerCallback.onCameraError();
			}
		}
    };
    
    protected IMicrophone.CaptureCallback mMicStartCompleteCallback = new IMicrophone.CaptureCallback() {
    	// Error code 1 becomes a type 6 failure about the microphone; swicthCapType forwards
    	// capture-type changes to the callback.
    	public void onComplete(int errcode) {
    		LogUtil.i(TAG, "mMicStartCompleteCallback,onComplete(int result):" + errcode);
    		if (errcode == 1 && playerCallback != null) {
                playerCallback.onPlayFailed(errcode, "", "\u6253\u5f00\u9ea6\u514b\u98ce\u5931\u8d25,\u8bf7\u68c0\u67e5\u9ea6\u514b\u98ce", "", false,
                        6);
            }
    	}
    	
    	public void swicthCapType(int capType){
    		if (playerCallback != null) {
    			playerCallback.onSwitchCapType(capType);
            }    		
    	}
	};

    /**
     * The stop and switch callbacks below only log.
     */
    private IMicrophone.CaptureCallback mMicStopCompleteCallback = new IMicrophone.CaptureCallback() {
        public void onComplete(int errcode) {
            LogUtil.i(TAG, "mMicStopCompleteCallback");
        }

        @Override
        public void swicthCapType(int capType) {
        }
    };
    
    private ICameraCapture.CaptureCallback mStopCompleteCallback = new ICameraCapture.CaptureCallback() {
        @Override
        public void onComplete(int cameraId, int result) {
            LogUtil.i(TAG, "mStopCompleteCallback");
        }
    };

    private ICameraCapture.CaptureCallback mSwitchCompleteCallback = new ICameraCapture.CaptureCallback() {
        @Override
        public void onComplete(int cameraId, int result) {
            LogUtil.i(TAG, "mSwitchCompleteCallback");
        }
    };

    /**
     * Sums collected by mAvInfoRunnable and averaged by reportAVCpuInfo. statCount counts sampling
     * runs begun and statCount2 counts runs that parsed every field; mWidth is read once per
     * report period.
     */
    private float mCpuUsage = 0;
    private int mWidth = 0;
    private int captureFps = 0;
    private int realFps = 0;
    private int expectFps = 0;
    private int statCount = 0;
    private int statCount2 = 0;

    /**
     * Samples getQualityTips every 10 s. It sums AppCPU (between "AppCPU=" and "%") and capture
     * FPS (up to "\r"), then after "CodecType" reads the width once and two further "FPS=" values,
     * the second multiplied by 10 as the expected rate. A missing begin or end marker returns
     * without reposting; this ends sampling and leaves statCount above statCount2, so
     * reportAVCpuInfo skips the report. Exceptions such as a number-format error end it the same
     * way.
     */
    Runnable mAvInfoRunnable = new Runnable() {
        private String qualityTips;

        @Override
        public void run() {
            try {
                // Removing a pending copy first keeps a single sampling chain when start and
                // resume both schedule it.
                ThreadCenter.removeUITask(RecordPlayer.this, mAvInfoRunnable);
                statCount++;

                qualityTips = getQualityTips();
                final String AV_CPU = "AppCPU=";
                final String PERCENT = "%";
                if (getSubString(AV_CPU, PERCENT)) {
                    mCpuUsage += Float.parseFloat(subString);
                } else {
                    return;
                }
                final String FPS = "FPS=";
                final String ENTER = "\r";
                if (getSubString(FPS, ENTER)) {
                    captureFps += Integer.parseInt(subString);
                } else {
                    return;
                }

                final String WIDTH = ", W=";
                final String COMMA = ",";
                final String REALFPS = "FPS=";
                // The parse cursor jumps to "CodecType". If that marker is absent, indexOf returns
                // -1, and String.indexOf treats a negative start as 0, so the next lookups restart
                // from the beginning of the text.
                from = qualityTips.indexOf("CodecType", from);
                if (mWidth == 0) {
                    if (getSubString(WIDTH, COMMA)) {
                        mWidth = Integer.parseInt(subString);
                    } else {
                        return;
                    }
                }
                if (getSubString(REALFPS, COMMA)) {
                    realFps += Integer.parseInt(subString);
                } else {
                    return;
                }
                if (getSubString(REALFPS, COMMA)) {
                    expectFps += (Integer.parseInt(subString) * 10);
                } else {
                    return;
                }
                // The cursor resets so the next run parses the fresh text from its start.
                from = 0;
                statCount2++;
                ThreadCenter.postDelayedUITask(RecordPlayer.this, mAvInfoRunnable, 1000 * 10);
            } catch (Exception e) {
                LogUtil.e(TAG, "AV cpu Info statistic exception");
                return;
            }
        }

        private String subString = "";
        // Parse cursor shared by getSubString calls. A successful call moves it to the end marker,
        // so the next lookup continues after it.
        private int from = 0;

        // 在qualityTips中从from起截取begin与end之间的内容
        private boolean getSubString(final String begin, final String end) {
            int idx0 = qualityTips.indexOf(begin, from);
            if (idx0 == -1) {
                return false;
            }
            // The end marker is searched from idx0 + 1 so that an end character at the start of
            // begin is skipped. For begin ", W=" and end ",", the text ", W=720," gives "720"
            // instead of matching begin's own comma. With "AppCPU=12%" and from 0, the result is
            // "12" and from becomes 9.
            int idx2 = qualityTips.indexOf(end, idx0 + 1);
            if (idx2 == -1) {
                return false;
            }
            subString = qualityTips.substring(idx0 + begin.length(), idx2).trim();
            from = idx2;
            return true;
        }
    };

    /**
     * Delegates to the template, which exists only when templateType was 1.
     */
    @Override
    public void setEnableFocus(boolean enable) {
        if (mNowDefaultTemplate != null)
            mNowDefaultTemplate.setEnableFocus(enable);
    }



    @Override
    public void onAudioFocus(boolean isOn) {
    }
    

	/**
	 * The beauty hooks are empty here and the PTU checks return false, so configBeautyParams takes
	 * the classic branch.
	 */
	@Override
	public void setupCosmeticsLevel(int level, int value) {
	}

	@Override
	public void ChangeBeautyMode(int newMode) {
	}

	@Override
	public boolean IsUsePtuBeautyRender() {
		return false;
	}

	@Override
	public boolean IsSupportPtuBeautyRender() {
		return false;
	}
    
	/**
	 * Fetches capture, sender manager, microphone and render from AVMediaFoundation for
	 * mAVSDKType. The video and audio senders are taken only when the manager exists. Template
	 * type 1 gets a focus view built on mView, so initWidget must have run first.
	 */
	private void initSDK() {
        LogUtil.i(TAG, "initSDK:");
    	
    	mCapture = AVMediaFoundation.instance(mAVSDKType).getDeviceMgr().getCapture();
        mSender = AVMediaFoundation.instance(mAVSDKType).getSender();
        if (mSender != null) {
        	mVideoSender = AVMediaFoundation.instance(mAVSDKType).getSender().getVideoSender();        	
        	mAudioSender = AVMediaFoundation.instance(mAVSDKType).getSender().getAudioSender();     	
        }
        mMicrophone = AVMediaFoundation.instance(mAVSDKType).getDeviceMgr().getMicrophone();
        mRender = AVMediaFoundation.instance(mAVSDKType).getDeviceMgr().getRender();
        
        //模板赋值
        if (templateType == 1) {
            mNowDefaultTemplate = new NowDefaultTemplate();
            mNowDefaultTemplate.createFocusAnimateView(mView,playerCallback,mCapture);

        }    	
    }
	 
	
    /**
     * Returns false for a null context or when there is no active network; otherwise returns the
     * active network's availability.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
    		ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
    		if (mNetworkInfo != null) {
    			return mNetworkInfo.isAvailable();
    		}
    	}
    	return false;
    }
    
    /**
     * Sends an RTR record with fixed module and command and sub-command 153 when AVReporterAgent
     * allows reporting; a reporting failure is logged.
     */
    private void reportRTR(String errCode, String msg) {
        if (AVReporterAgent.isReportCheck()) {
            try {
                AVReporterAgent.createAVInfo(3)
                        .addReportItem("recordDataName", "UIExcep")
                        .addReportItem("RTRExcepModule", 2231218)
                        .addReportItem("RTRExcepCMD", 32767)
                        .addReportItem("RTRExcepSubCMD", 153)
                        .addReportItem("desc", "UI pop except activity")
                        .addReportItem("errCode:", errCode)
                        .addReportItem("msg", msg)
                        .reportAVInfo();
            } catch (AVReporterException e) {
                Logger.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Acts only for SDK type 0. It builds a Room holding just the new server lists and hands it to
     * both senders; exceptions are logged.
     */
    @Override
    public void reselectStreamServer(List<Integer> videoIps, List<Integer> videoPorts, List<Integer> audioIps, List<Integer> audioPorts) {
    	if (this.mAVSDKType == 0) {
	        try {
	            Room room = new Room();
	            room.mAudioIPs = audioIps;
	            room.mAudioPorts = audioPorts;

	            room.mVideoIPs = videoIps;
	            room.mVideoPorts = videoPorts;

	            if (mVideoSender != null) {
	                mVideoSender.reselectStreamServer(room);
	            }
	            if (mAudioSender != null) {
	                mAudioSender.reselectStreamServer(room);
	            }
	        } catch (Exception e) {
	            LogUtil.printStackTrace(TAG, e);
	        }
    	}
    }
    
    /**
     * Does nothing in this class.
     */
    @Override
    public void reselectStreamServer(String videoipstr, String audioipstr) {
    	       
    }

    /**
     * For SDK type 1, asks the video sender to reselect with a null room.
     */
    @Override
    public void reconnectStream() {
    	if (mAVSDKType == 1) {
            if (mVideoSender != null) {
                mVideoSender.reselectStreamServer(null);
            }
        }
    }
    
    /**
     * Reports only when at least one sample ran and every run completed (statCount equals
     * statCount2). Sums become averages: capture FPS sums of 74 over 3 runs give 24 by integer
     * division, while CPU 36.6 over 3 gives 12.2. Counters reset after this point whether or not
     * reporting is enabled; a skipped report leaves them as they are.
     */
    private void reportAVCpuInfo() {
        Logger.i(TAG, "reportAVCpuInfo:");
        if (statCount == 0 || statCount != statCount2) {
            return;
        }
        mCpuUsage /= statCount;
        captureFps /= statCount;
        realFps /= statCount;
        expectFps /= statCount;

        if (AVReporterAgent.isReportCheck()) {
            try {
                AVReporterAgent.createAVInfo(3)
                        .addReportItem("recordDataName", "reportAVCpuInfo")
                        .addReportItem("RTRExcepModule", 2231218)
                        .addReportItem("RTRExcepCMD", 32767)
                        .addReportItem("RTRExcepSubCMD", 259)
                        .addReportItem("desc", "reportAVCpuInfo")
                        .addReportItem("mWidth", mWidth)
                        .addReportItem("mCpuUsage", mCpuUsage)
                        .addReportItem("captureFps", captureFps)
                        .addReportItem("realFps", realFps)
                        .addReportItem("expectFps", expectFps)
                        .addReportItem("CpuInfo", String.format("Cores:%d, Freq:%d",
                                CpuUtils.getNumberOfCPUCores(), CpuUtils.getCPUMaxFreqKHz()))
                        .addReportItem("CpuModel2", String.format("%s",
                                CpuUtils.getCPUModel()))
                        .reportAVInfo();
            } catch (AVReporterException e) {
                Logger.e(TAG, e.getMessage());
            }
        }

        mCpuUsage = 0;
        mWidth = 0;
        captureFps = 0;
        realFps = 0;
        expectFps = 0;
        statCount = 0;
        statCount2 = 0;
    }
}
