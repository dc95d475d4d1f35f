/*
 * Plays a live room's remote audio and video for a viewer. A room context picks a media SDK
 * instance, whose video receiver feeds frames to a render and whose audio receiver feeds a speaker
 * through packet listeners built in init. Control comes from anchor status pushes and query
 * replies (videoPushDispatcher), network change events, phone call notifications, media control
 * events and SDK callbacks (mEventCallback), and most of them end in pauseVideoAndAudio or
 * resumeVideoAndAudio. Calls run in the order init, setRoomContext, then openAVStream (started
 * when the render is created), with close last. The shared flags mIsPaused, bIsBackground,
 * mNetwork, mVideoStatus and mVideoQuality decide how each event reacts, and a 2 s loop grades the
 * frame rate for FPSEvent reports.
 */
package com.tencent.component.av;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.biz.common.util.NetworkUtil;
import com.tencent.common_interface.INowPlayerProxy;
import com.tencent.common_interface.bizpluginproxy.NowBizPluginProxyManager;
import com.tencent.component.av.protocol.pbvideostatus.pbQueryLiveStatus;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.av.AVPlayer;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.common.event.VideoBroadcastEvent;
import com.tencent.hy.module.room.VideoBroadcastEventNew;
import com.tencent.mediasdk.common.AVConfig;
import com.tencent.mediasdk.common.AVMediaFoundation;
import com.tencent.mediasdk.common.CDNDownloaderParameter;
import com.tencent.mediasdk.common.ImageData;
import com.tencent.mediasdk.common.Logger;
import com.tencent.mediasdk.common.RequestKey;
import com.tencent.mediasdk.common.avdatareporter.AVReporterAgent;
import com.tencent.mediasdk.common.avdatareporter.AVReporterException;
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
import com.tencent.now.app.freeflow.FreeFlowExternalUtils;
import com.tencent.now.framework.network.NetworkChangeEvent;

import java.util.ArrayList;
import java.util.List;

public class PhonePlayer extends BasePlayer implements ThreadCenter.HandlerKeyable {
    private static final String TAG = "PhonePlayer|AVTrace";
    /**
     * Content type that makes obtainRender return the 360 render and makes onAVMediaInfoChange
     * skip the screen size callback.
     */
    public static final int CONTENT_TYPE_360 = 5;
    /**
     * Audio download parameters built by openAVStream. Every later audio start or resume reuses
     * this object, and reselectStreamServer edits its voiceUrl in place.
     */
    private CDNDownloaderParameter mAudioParameter;
    private IAudioReceiver mAudioReceiver;
    private Context mContext;
    private boolean mHasShow4GToast;
    private IReceiverManager mReceiver;
    /**
     * Video request key built by openAVStream. The SDK retry path and resumeVideoAndAudio reuse
     * it, and reselectStreamServer rewrites its URL for SDK type 0.
     */
    private RequestKey mVideoKey;
    private IVideoReceiver mVideoReceiver;
    private View.OnTouchListener mVideoViewTouchListener;
    private View mView;
    private FrameLayout mVideoViewParent;
    protected long mPullVideoUrlTime = 0L;
    protected long mGetVideoStateTime = 0L;
    /**
     * Wall-clock time of the first video packet after openAVStream. triggerFirstFrame subtracts it
     * from the render time to report the decode-to-render gap.
     */
    private long mFristFrameTime = 0L;
    /**
     * Reset to true by openAVStream and cleared by the first video packet or by a paused anchor in
     * preProcessVideoStatus. onAudioFocus changes the speaker only after it is false.
     */
    private boolean mIsFirstFrame = true;
    /**
     * Last value passed to onAudioFocus. While it is true, pauseVideo stops only video and leaves
     * audio running.
     */
    private boolean mIsAudioFocus = true;
    /**
     * Set by anchor status pushes; the network instability and restore prompts fire only while
     * this is PLAY.
     */
    protected BasePlayer.VideoStatus mVideoStatus = BasePlayer.VideoStatus.STOP;
    /**
     * Moves between OK and CATON on network instability events, so each change of state prompts at
     * most once.
     */
    protected BasePlayer.VideoQuality mVideoQuality = BasePlayer.VideoQuality.OK;
    private IRender mRender = null;
    /**
     * False from a closed network event until the next open one; quality prompts are suppressed
     * while it is false.
     */
    protected boolean mNetwork = true;
    private TelephonyManager mTm = null;
    /**
     * Last known video frame size. The SDK type 0 packet path compares each ImageData against it,
     * onAVStop zeroes it, and reselectStreamServer reads its orientation.
     */
    private IAVMediaInfo.IVideoInfo mVideoInfo = new IAVMediaInfo.IVideoInfo();
    private boolean mSupportContent360 = true;
    /**
     * Counts video packets for the SDK type 1 path, which posts an AVFrameEvent and resets it once
     * it reaches 30.
     */
    private int mVideoFrameCount = 0;
    /**
     * Extra values handed to every RequestKey; the non-type-0 branch of openAVStream fills in UI
     * timings, the anchor uin and the LiveStreamLive flag.
     */
    private Bundle mRoomExternal = new Bundle();
    /**
     * Set through setUseLowestStream. Together with default resolution level 3, it lets
     * openAVStream request stream flag 3.
     */
    private boolean mUseLowestStream = true;

    /**
     * Polls the speaker's dynamic volume for mVolumerId and hands it to the listener. It reposts
     * itself with a 1000 ms delay on every run, whether or not a listener is set, so a single post
     * keeps the loop alive.
     */
    private Runnable mVolumeRunnable = new Runnable() {
        public void run() {
            if (mAudioCtrl != null) {
                long volume = mAudioCtrl.getDynamicVolume(mVolumerId);
                if (mVolumeSizeListener != null)
                    mVolumeSizeListener.onVolumeSize(volume);
            }
            ThreadCenter.postDelayedUITask(PhonePlayer.this, mVolumeRunnable, 1000);
        }
    };

    /**
     * Shows the reconnecting state (last argument 2), then reschedules mNetBreakRunnable 500 ms
     * later, removing any pending copy first so only one check is queued. Example from
     * showNetworkTip: the tip appears at 200 ms, and at 700 ms the failure tip appears if the
     * device is still offline.
     */
    private Runnable mNetReconnectRunnable = new Runnable() {
        public void run() {
            LogUtil.i("PhonePlayer|AVTrace", "mNetReconnectRunnable,playerCallback:" + playerCallback);
            if (playerCallback != null) {
                playerCallback.onPlayFailed(1000002, "", "网络异常，直播重连中...",
                        "network break reconnect", false,
                        2);

                reportRTR("ERROR_CODE_NO_NETWORK", "网络异常，直播重连中..network break reconnect");
            }
            ThreadCenter.removeUITask(PhonePlayer.this, mNetBreakRunnable);
            ThreadCenter.postDelayedUITask(PhonePlayer.this, mNetBreakRunnable, 500L);
        }
    };

    /**
     * Same reconnecting tip and report as mNetReconnectRunnable, but with no follow-up failure
     * check. It is used when a network exists but the stream itself is stalling.
     */
    private Runnable mNetReconnectRunnableOnly = new Runnable() {
        public void run() {
            LogUtil.i("PhonePlayer|AVTrace", "mNetReconnectRunnableOnly,playerCallback:" + playerCallback);
            if (playerCallback != null) {
                playerCallback.onPlayFailed(1000002, "", "网络异常，直播重连中...",
                        "network break reconnect", false,
                        2);

                reportRTR("ERROR_CODE_NO_NETWORK", "网络异常，直播重连中..network break reconnect");
            }
        }
    };

    /**
     * Checks connectivity again when it runs, so a network that came back during the 500 ms gap
     * produces no failure tip.
     */
    private Runnable mNetBreakRunnable = new Runnable() {
        public void run() {
            LogUtil.i("PhonePlayer|AVTrace", "mNetBreakRunnable,playerCallback:" + playerCallback);
            if ((playerCallback != null) && (!isNetworkConnected(mContext))) {
                playerCallback.onPlayFailed(1000002, "", "重连失败，点击重新连接",
                        "network break reconnect fail", false,
                        3);
                reportRTR("ERROR_CODE_NO_NETWORK", "重连失败，点击重新连接..network break reconnect fail");
            }
        }
    };

    /**
     * Removes any other queued copy before querying, so several network events posted close
     * together collapse into one queryVideoState call.
     */
    private Runnable mDelayRequestVideoStatusRunnable = new Runnable() {
        public void run() {
            ThreadCenter.removeUITask(PhonePlayer.this, mDelayRequestVideoStatusRunnable);
            queryVideoState();
        }
    };

    /**
     * Posted 10 s after an instability event. A restore event inside that window removes it, so
     * short stalls never show the unstable-network prompt.
     */
    private Runnable mNetWeakRunnable = new Runnable() {
        public void run() {
            if (playerCallback != null) {
                playerCallback.onPlayFailed(1001026, "",
                        "你的网络不稳定", "network weark, errorCode=" + 1001026, true, 0);

                reportRTR("EVENT_CHECK_NETWORK_INSTABILITY", "你的网络不稳定,errorCode=" + 1001026);
            }
        }
    };

    /**
     * Lets onAVActionEvent hand triggerFirstFrame to the UI task queue under this player's key.
     */
    private Runnable mTriggerFirstFrameRunnable = new Runnable() {
        public void run() {
            triggerFirstFrame();
        }
    };
    /**
     * Network change listener created in init and emptied in uninit.
     */
    private Eventor mNetworkEvent;

    /**
     * Phone call handling. operType -103 (call in) pauses both streams. -104 (call off) resumes
     * both in the foreground; in the background it resumes only audio, and only outside plugin
     * mode. In plugin mode, a player in the background stays fully paused.
     */
    private Subscriber<VideoBroadcastEvent> mPhoneEventSubcriber = new Subscriber<VideoBroadcastEvent>()
    {
        public void onEvent(VideoBroadcastEvent event)
        {
            LogUtil.i(TAG, "onEvent,event.operType,event.liveType:" + event.operType + "," + event.liveType);
            if (event.operType == -103)
            {
                LogUtil.i("PhonePlayer|AVTrace", "onEvent,VideoBroadcastEvent.CALLIN_VIDEOEND:");

                LogUtil.i("RoomFlow", "Phone CallIn");
                pauseVideoAndAudio();
                return;
            }
            if (event.operType == -104)
            {
                LogUtil.i("PhonePlayer|AVTrace", "onEvent,VideoBroadcastEvent.CALLOFF_VIDEOSTART:");
                LogUtil.i("RoomFlow", "Phone CallOff");
                if (!bIsBackground)
                {
                    resumeVideoAndAudio();
                    return;
                }
                if (!AppConfig.isPluginMode())
                    resumeAudio();
            }
        }
    };

    /**
     * SDK event sink passed to every receiver start and resume. Most handlers repost their work to
     * the default UI task so player state is touched from one thread.
     */
    private IAVCoreEventCallback mEventCallback = new IAVCoreEventCallback() {
        // Per-stream reconnect attempt counters, capped at 20 in onAVTerminated and reset to 0 by
        // the pull-restore event 1002016.
        private int mRetryVideoConnectTimes = 0;
        private int mRetryAudioConnectTimes = 0;

        public void onAVStart() {
            LogUtil.i(TAG, "mEventCallback,onAVStart:");
        }

        // Zeroing the stored size makes the next ImageData of any size count as a change, so the
        // screen size callback fires again after a restart.
        public void onAVStop() {
            LogUtil.i(TAG, "mEventCallback,onAVStop:");
            mVideoInfo.mHeight = 0;
            mVideoInfo.mWidth = 0;
        }

        // Runs on the UI task and skips the callback for 360 content, whose render is not sized
        // from the frame.
        public void onAVMediaInfoChange(final IAVMediaInfo.IVideoInfo info) {
            ThreadCenter.postDefaultUITask(new Runnable() {
                public void run() {
                    if ((playerCallback != null) && (parentRoomContext != null) &&
                            (parentRoomContext.mAVInfo.mContentType != PhonePlayer.CONTENT_TYPE_360))
                        playerCallback.onVideoScreenInfo(info.mWidth, info.mHeight);
                }
            });
        }

        // For SDK type 1, termination is final: pending tips are cleared and a play failure
        // carrying errCode is reported. Other SDK types restart only the stream named by the code,
        // and only while the network is up and fewer than 20 attempts have been made.
        public void onAVTerminated(Object reason, final int errCode) {
            LogUtil.i(TAG, "onAVTerminated,errCode:" + reason + "," + errCode);
            ThreadCenter.postDefaultUITask(new Runnable() {
                public void run() {

                    if (mAVSDKType == 1) {
                        PhonePlayer.this.removeAll();

                        if (playerCallback != null) {
                            playerCallback.onPlayFailed(
                                    1000009,
                                    "", "播放失败，请重试" + errCode, "video break, errorCode=" + errCode, false,
                                    6);
                        }

                        reportRTR("OpenSdkType AVRTR", "播放失败，请重试" + errCode);

                    } else {

                        switch (errCode) {
                            // video connection error
                            case 1002014:
                                LogUtil.w(TAG, "onAVTerminated retryVideoConnectTimes:%d", mRetryVideoConnectTimes);
                                // Example: after 20 restarts the counter is 20, so the 21st video
                                // connection error is only logged. A later 1002016 event resets
                                // the counter and allows 20 more.
                                if ((mRetryVideoConnectTimes >= 20) || (!isNetworkConnected(mContext)))
                                    break;
                                // Restart sequence: stop, reattach the packet listener, then start
                                // with the stored key and this callback, the same inputs
                                // openAVStream used.
                                mVideoReceiver.stop();
                                mVideoReceiver.setOnReceiveListener(mVideoPacketRecver);
                                mVideoReceiver.start(mVideoKey, mEventCallback);
                                mRetryVideoConnectTimes += 1;
                                break;
                            // audio connection error
                            case 1002021:
                                LogUtil.w(TAG, "onAVTerminated retryAudioConnectTimes:%d", mRetryAudioConnectTimes);
                                if ((mRetryAudioConnectTimes >= 20) || (!isNetworkConnected(mContext)))
                                    break;
                                // Same restart sequence for audio, reusing mAudioParameter from
                                // openAVStream.
                                mAudioReceiver.stop();
                                mAudioReceiver.setOnReceiveListener(mAudioPacketRecver);
                                mAudioReceiver.start(mAudioParameter, mEventCallback);
                                mRetryAudioConnectTimes += 1;
                                break;
                            default:
                                LogUtil.w(TAG, "onAVTerminated unknown errCode");
                                break;
                        }
                    }
                }
            });
        }

        // Stream events are accepted and ignored.
        public boolean onAVStreamEvent(int eventId, String desc) {
            return true;
        }

        // id 1 carries pull-stream errors and id 2 carries network quality changes; each branch is
        // handled on the default UI task.
        public void onAVEvent(int id,  int subEventId ) {

            LogUtil.i(TAG, "onAVEvent id=%d, subEventId=%d", id, subEventId);
            ThreadCenter.postDefaultUITask(new Runnable() {
                public void run() {

                    // error events
                    if (id == 1) {

                        // pull buffering
                        if (subEventId == 1002015) {

                            // Buffering shows only the reconnecting tip, without the delayed
                            // failure check, and reports the event.
                            ThreadCenter.postUITask(PhonePlayer.this, mNetReconnectRunnableOnly);
                            reportRTR("AVERR_VIDEO_PULL_BUFFERING", "黄条：" + subEventId);

                        } else if (subEventId == 1002016) {
                            //network recover
                            mRetryVideoConnectTimes = 0;
                            // Together with the video counter reset on the line above, this gives
                            // a later disconnect the full 20 retries. removeAll cancels pending
                            // tips, and streams are resumed only when something paused them and
                            // the player is in the foreground.
                            mRetryAudioConnectTimes = 0;
                            PhonePlayer.this.removeAll();
                            if (mIsPaused && !bIsBackground) {
                                LogUtil.i("PhonePlayer|AVTrace", "NetDebug,AVERR_VIDEO_PULL_RESTORE resume");
                                resumeVideoAndAudio();
                            }

                        } else if (subEventId == 1002017) {
                            //network break
                            if (playerCallback != null) {
                                // A pull disconnect shows the reconnect failure tip at once
                                // instead of waiting for the delayed check.
                                playerCallback.onPlayFailed(1000002, "", "重连失败，点击重新连接",
                                        "network break reconnect fail", false,
                                        3);
                            }
                            reportRTR("ERROR_CODE_NO_NETWORK", "重连失败，点击重新连接..network break reconnect fail");

                            reportRTR("AVERR_VIDEO_PULL_DISCONNCT", "红条："+ subEventId);

                        }

                    } else if (id == 2) {

                        // network instability
                        if (subEventId == 0) {

                            LogUtil.i(TAG, "onEvent,VideoserverCommon.EVENT_CHECK_NETWORK_INSTABILITY:");
                            // Moves from any quality to CATON only while the network is up and the
                            // anchor is playing. The prompt is delayed 10 s so a quick restore can
                            // cancel it.
                            if ((BasePlayer.VideoQuality.CATON != mVideoQuality) && (mNetwork) && (BasePlayer.VideoStatus.PLAY == mVideoStatus)) {
                                mVideoQuality = BasePlayer.VideoQuality.CATON;
                                ThreadCenter.removeUITask(PhonePlayer.this, mNetWeakRunnable);
                                ThreadCenter.postDelayedUITask(PhonePlayer.this, mNetWeakRunnable, 10000L);
                            }


                        // network restored
                        } else if (subEventId == 1) {

                            LogUtil.i(TAG, "onEvent,VideoserverCommon.EVENT_CHECK_NETWORK_RESTORE:");
                            // Restore applies only if quality was not already OK. It cancels the
                            // pending weak-network prompt and tells the user the network has
                            // recovered.
                            if ((BasePlayer.VideoQuality.OK != mVideoQuality) && (mNetwork) && (BasePlayer.VideoStatus.PLAY == mVideoStatus)) {
                                mVideoQuality = BasePlayer.VideoQuality.OK;
                                ThreadCenter.removeUITask(PhonePlayer.this, mNetWeakRunnable);
                                if (playerCallback != null) {
                                    playerCallback.onPlayFailed(1001027, "",
                                            "你的网络已恢复",
                                            " network recover, errorCode=" + 1001027,
                                            true, 0);

                                    reportRTR("Phone player:EVENT_CHECK_NETWORK_RESTORE", "你的网络已恢复");
                                }
                            }
                        }

                    }
                }
            });
        }

        // Forwards per-step timing bundles to the callback. id 103, the first rendered frame, also
        // triggers the first frame report on the UI queue.
        public void onAVActionEvent(int id, int subEventId, Bundle avEvent) {
            LogUtil.i("TXCAVPlayer", "PhonePlayer.onAVActionEvent.eventid:[103 ACTION_EVENT_FIRST_RENDER_FRAME; 102 ACTION_EVENT_FIRST_DECODE_FRAME; 101 ID_Video_Recv_Packet_Time;]" + id);
            if (playerCallback != null) {
                playerCallback.onAVChildEventConsumeTime(id, avEvent);
            }

            // first rendered frame
            if (id == 103) {
                LogUtil.e(TAG, "onAVActionEvent-----ACTION_EVENT_FIRST_RENDER_FRAME");
                ThreadCenter.postUITask(PhonePlayer.this, mTriggerFirstFrameRunnable, true);
            }
        }

        // Time events are forwarded unchanged.
        public void onAVTimeEvent(int eventId, int startOrEndTime, String desc) {
            if (playerCallback != null)
                playerCallback.onAVTimeEvent(eventId, startOrEndTime, desc);
        }
    };

    /**
     * When the render finishes creating its view, openAVStream runs on the UI task, so a stream is
     * only opened after a render surface exists.
     */
    private IRender.IRenderLifeListener RenderLifecallback = new IRender.IRenderLifeListener() {
        public void onCreate() {
            ThreadCenter.postDefaultUITask(new Runnable() {
                public void run() {
                    PhonePlayer.this.openAVStream();
                }
            }, true);
        }

        public void onDraw() {
        }

        public void onDestroy() {
        }
    };

    private long startOpenStreamTime = 0;

    /**
     * Installed on RTMP-capable receivers for SDK type 2. On Wi-Fi it returns null; otherwise it
     * returns the URL produced by FreeFlowExternalUtils.getRtmpUrl for the given one.
     */
    private IRtmpController.IRtmpControllerListener mRtmpControllerListener = new IRtmpController.IRtmpControllerListener() {
        @Override
        public String onProcessUrl(String s) {
            if (NetworkUtil.isWiFi()) {
                return null;
            }
            return FreeFlowExternalUtils.getRtmpUrl(s);
        }
    };

    /**
     * Set by the pause helpers and cleared by resumeVideoAndAudio. The pull-restore event reads it
     * to decide whether a resume is needed.
     */
    private volatile boolean mIsPaused = false;

    /**
     * Stops the audio and video receivers of the current SDK type and detaches their listeners,
     * then stops the receiver manager, render and speaker. Any exception is logged and swallowed
     * so that an SDK switch in setRoomContext still proceeds.
     */
    private void RelaseSDK() {
        LogUtil.e("EnterRoomTime", "PhonePlayer----RelaseSDK---sdkType = " + mAVSDKType);
        try {

            AVMediaFoundation.instance(mAVSDKType).getRecieve().getAudioReceiver().stop();
            AVMediaFoundation.instance(mAVSDKType).getRecieve().getAudioReceiver().setOnReceiveListener(null);
            LogUtil.e("EnterRoomTime", "PhonePlayer----getAudioReceiver---stop");

            AVMediaFoundation.instance(mAVSDKType).getRecieve().getVideoReceiver().stop();
            AVMediaFoundation.instance(mAVSDKType).getRecieve().getVideoReceiver().setOnReceiveListener(null);
            LogUtil.e("EnterRoomTime", "PhonePlayer----getVideoReceiver---stop");

            AVMediaFoundation.instance(mAVSDKType).getRecieve().stop();
            LogUtil.e("EnterRoomTime", "PhonePlayer----mReceiver---stop");
            if (mRender != null) {
                mRender.stop();
                mRender.destroy();
                LogUtil.e("EnterRoomTime", "PhonePlayer----getRender---stop");
            }
            AVMediaFoundation.instance(mAVSDKType).getDeviceMgr().getSpeaker().stop();
            LogUtil.e("EnterRoomTime", "PhonePlayer----getSpeaker---stop");
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Caches the receivers and speaker of the chosen SDK type and attaches the packet listeners.
     * Those listeners are created in init, so init must run before the first setRoomContext, or
     * null listeners would be attached.
     */
    private void initSDK(int sdkType) {
        long startInitAVTime = System.currentTimeMillis();
        LogUtil.e("EnterRoomTime", "PhonePlayer----initSDK---sdkType = " + sdkType + ", startInitAVTime = " + startInitAVTime);
        mAVSDKType = sdkType;
        mReceiver = com.tencent.mediasdk.common.AVMediaFoundation.instance(mAVSDKType).getRecieve();
        if (mReceiver != null) {
            mVideoReceiver = mReceiver.getVideoReceiver();
            mAudioReceiver = mReceiver.getAudioReceiver();
        }
        mAudioCtrl = com.tencent.mediasdk.common.AVMediaFoundation.instance(mAVSDKType).getDeviceMgr().getSpeaker();
        mVideoReceiver.setOnReceiveListener(mVideoPacketRecver);
        mAudioReceiver.setOnReceiveListener(mAudioPacketRecver);
        LogUtil.e("EnterRoomTime", "PhonePlayer----initSDK---totalInitAVTime = " + (System.currentTimeMillis() - startInitAVTime));
    }

    private IStreamPacket mVideoPacketRecver;
    private ISpeaker mAudioCtrl;
    private Eventor mCtrlEvent;
    private IStreamPacket mAudioPacketRecver;

    /**
     * Example: content type 5 gives getRender360; types 0 to 3 give getRender. The render comes
     * from the current mAVSDKType, so initSDK must have set that type first.
     */
    private IRender obtainRender(int contentType) {
        if ((mSupportContent360) && (contentType == CONTENT_TYPE_360)) {
            LogUtil.i(TAG, "PhonePlayer roomInfo.mAVInfo.mContentType is 360 render");
            return AVMediaFoundation.instance(mAVSDKType).getDeviceMgr().getRender360();
        }
        return AVMediaFoundation.instance(mAVSDKType).getDeviceMgr().getRender();
    }

    /**
     * Wires the view, the telephony service, the network and media control listeners, the anchor
     * status dispatcher and both packet listeners. It then subscribes to phone call events and
     * starts the FPS loop.
     */
    public void init(Context context, ViewGroup view, AVPlayer.IPlayerStatusNotify listener, Channel channel, int inType) {
        super.init(context, view, listener, channel, inType);

        this.mContext = context;
        initWidget(context, view);
        mTm = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));

        // Reacts to connectivity changes only once a room context is set.
        mNetworkEvent = new Eventor().addOnEvent(new OnEvent<NetworkChangeEvent>() {
            public void onRecv(NetworkChangeEvent event) {
                if ((event != null) && (parentRoomContext != null)) {
                    LogUtil.i("PhonePlayer|AVTrace", "mNetworkEvent,onRecv,event,event.closed,event"+"."+"isWifi,NetworkUtil.isNetworkAvailable():" + event + "," + event.closed + "," + event.isWifi + "," + NetworkUtil.isNetworkAvailable());
                    // On loss, playback is paused and showNetworkTip starts the reconnect and
                    // failure tip sequence.
                    if (event.closed) {
                        mNetwork = false;
                        pauseVideoAndAudio();
                        showNetworkTip();

                    } else {

                        // On a mobile connection, the not-Wi-Fi callback fires and the shared
                        // hasShow4gTips flag is set, so preProcessVideoStatus will not prompt
                        // again.
                        if (!NetworkUtil.isWiFi()) {
                            if (NetworkUtil.isNetworkAvailable()) {

                                LogUtil.i("PhonePlayer|AVTrace", "onIsNotWifi:" + playerCallback);

                                if (playerCallback != null) {
                                    playerCallback.onIsNotWifi();
                                }

                                NetworkUtil.hasShow4gTips = true;
                            }
                        }

                        LogUtil.i(TAG, "NetDebug,网络恢复Three:");
                        mNetwork = true;
                        // mNetwork is updated before this early return, so quality prompts work
                        // again even while the player is in the background.
                        if (bIsBackground) {
                            return;
                        }
                        // Room type 8001 resumes directly. Otherwise the live state is queried
                        // again, after 3 s on mobile data and immediately on other networks, and
                        // the reply drives resume or stop through videoPushDispatcher.
                        if ((parentRoomContext != null) && (parentRoomContext.mRoomType == 8001)) {
                            resumeVideoAndAudio();
                        } else if ((NetworkUtil.isNetworkAvailable()) && (!NetworkUtil.isWiFi())) {
                            LogUtil.i("PhonePlayer|AVTrace", "NetDebug,延迟3s查询状态mDelayRequestVideoStatusRunnable");
                            ThreadCenter.postDelayedUITask(PhonePlayer.this, mDelayRequestVideoStatusRunnable, 3000L);
                        } else {
                            LogUtil.i("PhonePlayer|AVTrace", "NetDebug,开始查询状态");
                            queryVideoState();
                        }
                    }
                }
            }
        });


        // Type 1 stops the speaker and type 0 pauses video. Type 2 leaves the switch through its
        // empty case and resumes audio. Any other type returns without action.
        mCtrlEvent = new Eventor().addOnEvent(new OnEvent<MediaCtrlEvent>() {
            public void onRecv(MediaCtrlEvent event) {
                switch (event.type) {
                    default:
                        return;
                    case 1:
                        onPauseAudio();
                        return;
                    case 0:
                        onPauseVideo();
                        return;
                    case 2:
                }
                resumeAudio();
            }
        });

        // Handles anchor status changes from pushes and from queryVideoState replies. Events for
        // any uin other than the current anchor are dropped.
        videoPushDispatcher = new BasePlayer.IVideoPush() {
            @Override
            public void dispatcher(VideoBroadcastEventNew event) {
                if ((playerCallback != null) && (parentRoomContext != null)) {
                    if (event.uin != parentRoomContext.mAnchorInfo.uin){
                        return;
                    }

                    LogUtil.i(TAG, "videoPushDispatcher,dispatcher,event.operType:" + event.operType);

                    // -2: the broadcast is over. Anchor status 3 is stored, which
                    // preProcessVideoStatus later treats as over and so refuses to open the
                    // stream.
                    if (event.operType == -2) {

                        mVideoStatus = BasePlayer.VideoStatus.STOP;
                        parentRoomContext.mAnchorInfo.mVideoStatus = 3;
                        if (playerCallback != null) {

                            LogUtil.i("PhonePlayer|AVTrace", "PhonePlayer,videoPushDispatcher,dispatcher,onPlayOver:");
                            playerCallback.onPlayOver();
                        }
                    } else if (event.operType == 0) {

                        // 0: playing. Existing tips are cleared (type 4 with empty texts) and both
                        // streams resume, except in plugin mode while in the background.
                        mVideoStatus = BasePlayer.VideoStatus.PLAY;
                        parentRoomContext.mAnchorInfo.mVideoStatus = 0;
                        if (playerCallback != null) {
                            playerCallback.onPlayFailed(0, "", "", "", false, 4);
                        }
                        if (AppConfig.isPluginMode() && bIsBackground)
                            LogUtil.i(TAG, "In plugging mode & background, do nothing");
                        else {

                            LogUtil.i(TAG, "NetDebug,resume播放");
                            resumeVideoAndAudio();
                        }
                    } else if (event.operType == 2) {

                        // 2: the anchor is away. Anchor status 4 is stored, and the pause tip and
                        // a chat message are shown.
                        mVideoStatus = BasePlayer.VideoStatus.PAUSE;
                        parentRoomContext.mAnchorInfo.mVideoStatus = 4;
                        if (playerCallback != null) {
                            playerCallback.onPlayFailed(0, "", "", "", false, 4);
                            playerCallback.onPlayFailed(0, "", "主播暂时离开，马上回来！",
                                    "video pause", false, 1);
                            playerCallback.onChatEvent("主播暂时离开，马上回来，不要走开哦！");

                            reportRTR("VideoPAUSE", "主播暂时离开，马上回来！");
                        }

                        // During a mic link only video is paused outside plugin mode, so linked
                        // audio keeps playing.
                        if (parentRoomContext.mIsLinkMicConnect.get()) {

                            pauseVideoByAnchorLeave();

                        } else {

                            pauseVideoAndAudio();
                        }

                    } else if ((event.operType == 3) || (event.operType == 8)) {

                        // A non-zero avTypeChange is forwarded as a VideoRecoverEvent before
                        // resuming.
                        if (event.avTypeChange!=0){
                            NotificationCenter.defaultCenter().publish(new VideoRecoverEvent(event.avTypeChange));
                        }

                        // 3 or 8: the anchor is back. Streams resume only in the foreground, but
                        // the tip is cleared and the chat message is posted in either case.
                        parentRoomContext.mAnchorInfo.mVideoStatus = 0;
                        if (!bIsBackground) {
                            resumeVideoAndAudio();
                        }
                        if (playerCallback != null) {

                            playerCallback.onPlayFailed(0, "", "", "video recover", false, 4);
                            playerCallback.onChatEvent("主播回来了，精彩马上继续！");
                        }
                    } else if (event.operType == 6) {

                        if (playerCallback != null) {
                            // 6: a supervision reason and note are passed to the callback
                            // unchanged.
                            playerCallback.onPlaySupervise(event.OperReasonType, event.OperReasonNote);
                        }

                    } else if (event.operType == 7) {
                        //主播网络不稳定
                        mVideoQuality = BasePlayer.VideoQuality.CATON;

                        // 7: the anchor's network is weak. Quality becomes CATON at once with no
                        // 10 s delay, and liveType is used as the error code.
                        if (playerCallback != null) {
                            playerCallback.onPlayFailed(event.liveType, "", "主播网络不稳定",
                                    "anchor network weark", true, 0);
                            reportRTR("Event type:" + event.liveType, "主播网络不稳定");
                        }
                    }
                }
            }
        };

        // Video packet sink: counts frames, stamps the first frame time, tracks size changes for
        // SDK type 0 and posts frame events for SDK type 1, then draws each non-null frame.
        mVideoPacketRecver = new IStreamPacket() {
            public boolean onDataArrived(IAVFrame avFrame) {
                if (avFrame != null) {
                    // mFrameCount feeds the FPS loop; mVideoFrameCount feeds the SDK type 1 frame
                    // event.
                    mVideoFrameCount += 1;
                    mFrameCount++;
                }

                // Only the first packet after openAVStream sets the timestamp; mIsFirstFrame then
                // stays false until the next openAVStream.
                if (mIsFirstFrame) {
                    long now = System.currentTimeMillis();
                    mFristFrameTime = now;
                    mIsFirstFrame = false;
                }

                // Example: a 720x1280 frame after a 0x0 state updates mVideoInfo and posts one
                // onAVMediaInfoChange; later frames of the same size post nothing.
                if (mAVSDKType == 0) {
                    if ((avFrame != null) && ((avFrame instanceof ImageData))) {
                        final ImageData data = (ImageData) avFrame;
                        if ((mVideoInfo.mHeight != data.mHeight) || (mVideoInfo.mWidth != data.mWidth)) {
                            mVideoInfo.mHeight = data.mHeight;
                            mVideoInfo.mWidth = data.mWidth;
                            ThreadCenter.postUITask(PhonePlayer.this,
                                    new Runnable() {
                                        public void run() {
                                            if (mEventCallback != null)
                                                mEventCallback.onAVMediaInfoChange(mVideoInfo);
                                        }
                                    });
                        }
                    }
                } else if ((mAVSDKType == 1) && ((mVideoFrameCount++) >= 30)) {
                    // The counter is reset after each post, so the event repeats for every run of
                    // frames past the threshold.
                    EventCenter.post(new AVFrameEvent());
                    LogUtil.e("onDataArrived", "PhonePlayer----FrameCount---sdkType = " + mAVSDKType);
                    mVideoFrameCount = 0;
                }

                // Frames are drawn only once a render exists and the frame is non-null.
                if ((mRender != null) && (avFrame != null)) {
                    mRender.draw(avFrame);
                }

                return true;
            }
        };

        // Audio packet sink: each frame goes straight to the speaker while one is set.
        mAudioPacketRecver = new IStreamPacket() {
            public boolean onDataArrived(IAVFrame frame) {
                if (mAudioCtrl != null) {
                    mAudioCtrl.play(frame);
                }
                return true;
            }
        };

        // The FPS loop starts here and keeps running until uninit calls stopFpsReport.
        NotificationCenter.defaultCenter().subscriber(VideoBroadcastEvent.class, mPhoneEventSubcriber);
        startFPSReport();

    }

    /**
     * Stops only the speaker; the audio receiver keeps running.
     */
    private void onPauseAudio() {
        if (mAudioCtrl != null) {
            mAudioCtrl.stop();
            Logger.i("PhonePlayer|AVTrace", "onPauseAudio.mAudioCtrl.stop.call.");
        }
        Logger.i("PhonePlayer|AVTrace", "onPauseAudio.call.");
    }

    /**
     * Marks the player as being in the background and stops video only. The audio receiver and
     * speaker keep running, and mIsPaused is still set, so a later pull-restore event can resume
     * everything.
     */
    private void onPauseVideo() {
        bIsBackground = true;

        Logger.i("PhonePlayer|AVTrace", "onPauseVideo.call.in.");
        if (mVideoReceiver != null) {
            mVideoReceiver.pause();
            Logger.i("PhonePlayer|AVTrace", "onPauseVideo.mVideoReceiver.pause.call.");
        }
        if (mRender != null) {
            mRender.stop();
            Logger.i("PhonePlayer|AVTrace", "onPauseVideo.mRender.stop.call.");
        }
        mIsPaused = true;
        Logger.i("PhonePlayer|AVTrace", "onPauseVideo.call.out.");
    }

    /**
     * When the room's SDK type differs from the current one, the old SDK is released (unless the
     * type is -1, the value uninit and a fresh player leave), the new one is initialised and a
     * render is obtained. For the same SDK type, only a room switch rebuilds the render, for the
     * new content type.
     */
    public void setRoomContext(RoomContextNew roomContextNew) {
        LogUtil.e("EnterRoomTime", "setRoomContext----subRoomId = " + roomContextNew.mSubRoomId);
        if (roomContextNew.mAVInfo.mSdkType != mAVSDKType) {
            if (mAVSDKType != -1)
                RelaseSDK();
            initSDK(roomContextNew.mAVInfo.mSdkType);
            mRender = obtainRender(roomContextNew.mAVInfo.mContentType);

            // If the AV proxy has not loaded AV, the render is rebuilt on the UI task. Its
            // onCreate then calls openAVStream. If it has loaded AV, only the switch callback is
            // sent.
            if (NowBizPluginProxyManager.getInstance().getAVPlayerProxy() != null && !NowBizPluginProxyManager.getInstance().getAVPlayerProxy().isLoadedAV()) {
                ThreadCenter.postDefaultUITask(new Runnable() {
                    public void run() {
                        mRender.stop();
                        mRender.destroy();
                        mRender.setRenderLifeListener(RenderLifecallback);
                        if (mVideoViewParent != null)
                            mRender.create(mVideoViewParent);
                    }
                }
                        , true);
            } else if (NowBizPluginProxyManager.getInstance().getAVPlayerProxy() != null && NowBizPluginProxyManager.getInstance().getAVPlayerProxy().isLoadedAV()) {
                onlySwitchCallback();
            }
        } else {
            // Same SDK type with a room switch: the render is rebuilt on the UI task, which in
            // turn reopens the stream through RenderLifecallback.
            if (roomContextNew.mIsSwitchRoom) {
                final int content_type = roomContextNew.mAVInfo.mContentType;
                ThreadCenter.postDefaultUITask(new Runnable() {
                    public void run() {
                        if (mVideoViewParent != null) {
                            mRender.stop();
                            mRender.destroy();
                            mRender = obtainRender(content_type);
                            mRender.setRenderLifeListener(RenderLifecallback);
                            mRender.create(mVideoViewParent);
                        }
                    }
                }
                        , true);

            }
        }

        // The base class gets the new context after the SDK and render work above has been done or
        // queued.
        super.setRoomContext(roomContextNew);
    }

    /**
     * Starts the video receiver with an empty RequestKey flagged as switch-callback-only, passing
     * just mEventCallback.
     */
    public void onlySwitchCallback() {
        RequestKey videoKey = new RequestKey(0, 0, null, null,null,null,
                0, 0, null, null,false,false,null,0,null);
        videoKey.setIsOnlySwitchCallback(true);
        mVideoReceiver.start(videoKey,mEventCallback);
    }

    /**
     * Builds the request key and audio parameters from the room context, then starts the video
     * receiver, render, audio receiver and speaker in that order. It returns early without a
     * context or AV info, or when preProcessVideoStatus reports the broadcast is over.
     */
    public void openAVStream() {
        String[] rtmp_url = new String[4];
        if ((parentRoomContext == null) || (parentRoomContext.mAVInfo == null)) {
            LogUtil.i("PhonePlayer|AVTrace", "PhonePlayer,openAVStream: Param is InValid");
            return;
        }
        if ((parentRoomContext != null) && (parentRoomContext.mRoomNew != null) && (parentRoomContext.mRoomNew.mMineRoomeInfo != null)) {

            LogUtil.i("PhonePlayer|AVTrace", "PhonePlayer,openAVStream:" + parentRoomContext.mRoomNew.mMineRoomeInfo.uin);
        }

        super.openAVStream();

        // mIsFirstFrame is reset here so the next packet restamps mFristFrameTime for the first
        // frame report.
        startOpenStreamTime = System.currentTimeMillis();
        mIsFirstFrame = true;

        LogUtil.e("EnterRoomTime", "openAVStream-------AnchorStatus = " + parentRoomContext.mAnchorInfo.mVideoStatus);
        // A non-zero result means the anchor's status is 3 (over); nothing is started and
        // onPlayOver has already been posted.
        if (preProcessVideoStatus() != 0)
            return;

        // SDK type 0 uses the single mVideoUrl; the other types use the four RTMP URLs below.
        if (mAVSDKType == 0) {
            LogUtil.e("EnterRoomTime", "PhonePlayer----openAVStream----use nowsdk");
            this.mVideoKey = new RequestKey(parentRoomContext.mRoomNew.mMineRoomeInfo.uin,
                    parentRoomContext.mAnchorInfo.uin,
                    parentRoomContext.mAVInfo.mVideoUrl, null, null, null, parentRoomContext.mRoomId,
                    parentRoomContext.mSubRoomId, parentRoomContext.mAVInfo.mRoomSig,
                    parentRoomContext.mAVInfo.mFreeFlowSig, parentRoomContext.mAVInfo.mIsFreeFlow,
                    parentRoomContext.mIsSwitchRoom, mVideoViewParent, parentRoomContext.mAVInfo.mContentType, mRoomExternal);
        } else {
            LogUtil.e("PhonePlayer|AVTrace", "PhonePlayer----openAVStream---will Switch TO RTMP Player,mRoomType:" + parentRoomContext.mRoomType);
            long liveStreamFlag = 0;
            // Example: mUseLowestStream true, default level 3 and content type 2 give flag 3.
            // Content type 4, or level 2, leaves it 0.
            if ((this.mUseLowestStream) && (parentRoomContext.mAVInfo.mDefaultResolutionLevel == 3)
                    && ((parentRoomContext.mAVInfo.mContentType == 0) || (parentRoomContext.mAVInfo.mContentType == 2)
                    || (parentRoomContext.mAVInfo.mContentType == 1) || (parentRoomContext.mAVInfo.mContentType == 3)
                    || (parentRoomContext.mAVInfo.mContentType == CONTENT_TYPE_360))) {
                liveStreamFlag = 3;
            }

            // Room types 4001 and 8001 always use flag 0, overriding the choice above.
            if ((parentRoomContext.mRoomType == 4001) || (parentRoomContext.mRoomType == 8001)) {
                liveStreamFlag = 0;
            }

            // Slots 0 to 3 hold the default, high, low and lowest URLs, in the order RequestKey
            // takes them.
            rtmp_url[0] = parentRoomContext.mAVInfo.mRtmp_url;
            rtmp_url[1] = parentRoomContext.mAVInfo.mRtmp_url_high;
            rtmp_url[2] = parentRoomContext.mAVInfo.mRtmp_url_low;
            rtmp_url[3] = parentRoomContext.mAVInfo.mRtmp_url_lowest;

            LogUtil.e("EnterRoomTime", "PhonePlayer----openAVStream----use opensdk");
            if (mRoomExternal != null) {
                mRoomExternal.putLong("UI_ActivtyToBootCreate_Duration", parentRoomContext.mT1);
                mRoomExternal.putLong("UI_CreateBoot_Duration", parentRoomContext.mT2);
                mRoomExternal.putLong("UI_EnterRoom_Duration", parentRoomContext.mT3);
                mRoomExternal.putLong("anchor_uin", parentRoomContext.mAnchorInfo.uin);
                mRoomExternal.putLong("LiveStreamLive", liveStreamFlag);
            }
            this.mVideoKey = new RequestKey(parentRoomContext.mRoomNew.mMineRoomeInfo.uin, parentRoomContext.mAnchorInfo.uin,
                    rtmp_url[0], rtmp_url[1], rtmp_url[2], rtmp_url[3],
                    parentRoomContext.mRoomId, parentRoomContext.mSubRoomId,
                    parentRoomContext.mAVInfo.mRoomSig, parentRoomContext.mAVInfo.mFreeFlowSig, parentRoomContext.mAVInfo.mIsFreeFlow,
                    parentRoomContext.mIsSwitchRoom, mVideoViewParent, parentRoomContext.mAVInfo.mContentType, mRoomExternal);
        }

        // Only SDK type 2 installs the URL rewrite listener, and only on a receiver that is also
        // an IRtmpController.
        if (mAVSDKType == 2) {
            com.tencent.mediasdk.interfaces.IReceiverManager receiverManager = com.tencent.mediasdk.common.AVMediaFoundation.instance(mAVSDKType).getRecieve();
            IVideoReceiver videoReceiver = receiverManager.getVideoReceiver();
            if ((videoReceiver != null) && ((videoReceiver instanceof IRtmpController))) {
                IRtmpController rtmpController = (IRtmpController) videoReceiver;
                rtmpController.setRtmpControllerListner(this.mRtmpControllerListener);
            }
        }

        // A fresh parameter object is built on each open; resume and retry paths reuse it
        // afterwards.
        mAudioParameter = new CDNDownloaderParameter();
        mAudioParameter.anchoruin = parentRoomContext.mAnchorInfo.uin;
        mAudioParameter.uin = parentRoomContext.mRoomNew.mMineRoomeInfo.uin;
        mAudioParameter.voiceUrl = parentRoomContext.mAVInfo.mVoiceUrl;

        this.mVideoReceiver.start(mVideoKey, mEventCallback);
        mRender.start();
        this.mAudioReceiver.start(mAudioParameter, mEventCallback);
        this.mAudioCtrl.start();

        // The room and anchor of the current stream are recorded in the SDK's global config.
        AVConfig.mToRoomID = parentRoomContext.mRoomId;
        AVConfig.mToUin = String.valueOf(parentRoomContext.mAnchorInfo.uin);
    }

    /**
     * Reports the render's video size, or 0 x 0 when there is no render.
     */
    public Bundle getVideoSize() {
        Bundle video_size = new Bundle();
        if (mRender != null) {
            video_size.putInt("video_width", mRender.getVideoWidth());
            video_size.putInt("video_height", mRender.getVideoHeight());
            LogUtil.e(TAG, "getVideoSize-----width = " + mRender.getVideoWidth() + ", height = " + mRender.getVideoHeight());
        } else {
            video_size.putInt("video_width", 0);
            video_size.putInt("video_height", 0);
        }
        return video_size;
    }

    /**
     * The volume loop is posted only when a listener is set; once posted it keeps reposting
     * itself.
     */
    public void setVolumeSizeListner(long volumerId, AVPlayer.IVolumeSize volumeSizeListener) {
        super.setVolumeSizeListner(volumerId, volumeSizeListener);
        if (this.mVolumeSizeListener != null)
            ThreadCenter.postUITask(this, this.mVolumeRunnable);
    }

    /**
     * Returns -1 when the anchor's broadcast is over, and 0 otherwise. As a side effect it may
     * post the mobile data notice, the over callback, or the pause tip with an early first frame
     * report.
     */
    private int preProcessVideoStatus() {
        int process = 0;
        // The mobile data notice appears once per process, because the shared hasShow4gTips flag
        // stays set, and only while a network is actually connected.
        if ((!NetworkUtil.isWiFi()) && (!NetworkUtil.hasShow4gTips)) {
            // only prompt about mobile data when a network is connected
            if(isNetworkConnected(mContext)) {
                LogUtil.w(TAG, "[video]:openAVStream, net work is not wifi");
                ThreadCenter.postUITask(this, new Runnable() {
                    public void run() {
                        if (playerCallback != null && AppConfig.isPluginMode()==false) {
                            playerCallback.onIsNotWifi();
                        }
                    }
                });

                NetworkUtil.hasShow4gTips = true;
            }

        }

        // Status 3 means the broadcast is over: onPlayOver is posted and openAVStream stops before
        // starting any receiver.
        if (parentRoomContext.mAnchorInfo.mVideoStatus == 3) {
            LogUtil.i(TAG, "PhonePlayer,openAVStream,onPlayOver:");
            ThreadCenter.postUITask(this, new Runnable() {
                public void run() {

                    if (playerCallback != null) {
                        playerCallback.onPlayOver();
                    }
                }
            });
            process = -1;
        } else if (parentRoomContext.mAnchorInfo.mVideoStatus == 4) {
            // Status 4 means the anchor is away: the pause tip is posted but the stream still
            // opens. Because no frame may arrive yet, first frame readiness is reported once with
            // a zero duration and mIsFirstFrame is cleared.
            mVideoStatus = BasePlayer.VideoStatus.PAUSE;
            ThreadCenter.postUITask(this, new Runnable() {
                public void run() {
                    if (playerCallback != null)
                        playerCallback.onPlayFailed(0, "", "主播暂时离开，马上回来！",
                                "video pause", false, 1);
                }
            });
            if (mIsFirstFrame) {
                ThreadCenter.postUITask(this, new Runnable() {
                    public void run() {
                        if (playerCallback != null)
                            playerCallback.onFirstFrameReady(mPullVideoUrlTime,
                                    mGetVideoStateTime, 0L);
                    }
                });
                mIsFirstFrame = false;
                LogUtil.i("RoomFlow", " onFirstFrameReady mIsFirstFrame=" + mIsFirstFrame);
            }
            LogUtil.i("RoomFlow", "not send onFirstFrameReady mIsFirstFrame=" + mIsFirstFrame);
        }
        return process;
    }

    public void startUploadMic(boolean isTouch, byte[] month, Rect rect) {
        LogUtil.e(TAG, " startUploadMic  mPlayerType=" + mAVSDKType);
        if (mAVSDKType != 1) {
            return;
        }
    }

    /**
     * Cancels both queued reconnect tips, then posts the variant with no failure follow-up if a
     * network exists, or the one with the delayed failure check if not.
     */
    public void showReconnectTips() {

        ThreadCenter.removeUITask(this, mNetReconnectRunnable);
        ThreadCenter.removeUITask(this, mNetReconnectRunnableOnly);

        if (isNetworkConnected(mContext)) {
            ThreadCenter.postUITask(this, mNetReconnectRunnableOnly);
        } else {
            ThreadCenter.postUITask(this, mNetReconnectRunnable);
        }
    }

    /**
     * Outside plugin mode only video stops and mIsPaused is left unchanged; plugin mode pauses
     * everything.
     */
    private void pauseVideoByAnchorLeave() {
        if (AppConfig.isPluginMode()) {

            pauseVideoAndAudio();
        } else {
            if (mVideoReceiver != null) {
                mVideoReceiver.pause();
            }

            if (mRender != null) {
                mRender.stop();
            }
        }
    }

    /**
     * Clears the background flag before resuming, so later network and status events resume
     * playback directly again.
     */
    public void resumeVideo() {
        bIsBackground = false;
        LogUtil.i(TAG, "PhonePlayer,resumeVideo:");
        super.resumeVideo();

        resumeVideoAndAudio();
        mIsForeGround = true;
    }

    /**
     * Content type 3 and plugin mode always pause everything. Otherwise, with audio focus only
     * video stops so audio keeps playing in the background, and without focus everything pauses.
     * An FPS report is sent before foreground grading stops.
     */
    public void pauseVideo() {
        bIsBackground = true;
        LogUtil.i(TAG, "PhonePlayer,pauseVideo:");
        super.pauseVideo();
        if ((parentRoomContext != null) && (parentRoomContext.mAVInfo != null) && (parentRoomContext.mAVInfo.mContentType == 3)) {
            pauseVideoAndAudio();
        } else if (AppConfig.isPluginMode()) {

            pauseVideoAndAudio();
        } else if (mIsAudioFocus) {
            if (mVideoReceiver != null) {
                mVideoReceiver.pause();
            }

            if (mRender != null) {
                mRender.stop();
            }
        } else {
            pauseVideoAndAudio();
        }

        doFpsReport();
        mIsForeGround = false;
    }

    /**
     * Stops and detaches both receivers, drops the packet listeners, then stops the manager,
     * render and speaker before uninit releases the remaining references.
     */
    public void close() {
        LogUtil.i(TAG, "PhonePlayer,close:");
        super.close();
        if (mAudioReceiver != null) {
            this.mAudioReceiver.stop();
            this.mAudioReceiver.setOnReceiveListener(null);
            mAudioPacketRecver = null;
        }
        if (mVideoReceiver != null) {
            this.mVideoReceiver.stop();
            this.mVideoReceiver.setOnReceiveListener(null);
            mVideoPacketRecver = null;
        }
        if (mReceiver != null) {
            mReceiver.stop();
        }
        if (mRender != null) {
            mRender.stop();
            mRender.destroy();
        }
        if (mAudioCtrl != null) {
            mAudioCtrl.stop();
        }
        mTm = null;
        uninit();
    }

    public void screenPortrait2Landscape() {
        mRender.setRotation(0);
    }

    /**
     * Falls back to a fixed message when no receiver manager has been set up.
     */
    public String getQualityTips() {
        if (mReceiver != null) {
            return mReceiver.getQualityTips();
        }

        return "PhonePlayer getQualityTips mReceiver == null";
    }

    /**
     * Drops subscriptions, listeners, views and callbacks and sets mAVSDKType to -1, so the next
     * setRoomContext starts the SDK without a release. It sends a final FPS report, ends the FPS
     * loop and clears this player's queued tasks.
     */
    private void uninit() {
        LogUtil.i(TAG, "PhonePlayer,uninit:");
        NotificationCenter.defaultCenter().unsubscribe(VideoBroadcastEvent.class, mPhoneEventSubcriber);
        if (mVideoReceiver != null) {
            mVideoReceiver.setOnReceiveListener(null);
        }
        if (mAudioReceiver != null) {
            mAudioReceiver.setOnReceiveListener(null);
        }
        mVideoViewTouchListener = null;
        videoPushDispatcher = null;
        mView = null;
        mVideoViewParent = null;
        if (mNetworkEvent != null) {
            LogUtil.i(TAG, "PhonePlayer,uninit,mNetworkEvent:"+mNetworkEvent);
            mNetworkEvent.removeAll();
            mNetworkEvent = null;
        }
        if (mCtrlEvent != null) {
            mCtrlEvent.removeAll();
            mCtrlEvent = null;
        }
        playerCallback = null;
        mEventCallback = null;
        mContext = null;
        mPhoneEventSubcriber = null;
        mAVSDKType = -1;

        doFpsReport();
        stopFpsReport();

        ThreadCenter.clear(this);
    }

    /**
     * The root view must be a FrameLayout because of the cast; touches on it are forwarded to the
     * player callback.
     */
    public void initWidget(Context context, ViewGroup rootView) {
        super.initWidget(context, rootView);
        mVideoViewParent = ((FrameLayout) rootView);
        mVideoViewTouchListener = new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (playerCallback != null)
                    return playerCallback.onPlayerTouched(event);
                return false;
            }
        };
        mVideoViewParent.setOnTouchListener(mVideoViewTouchListener);
    }

    /**
     * Moves playback into a new parent view with a render chosen for the current content type,
     * defaulting to type 0 without a context. The touch listener is moved to the new parent as
     * well.
     */
    public void switchRenderView(ViewGroup rootView) {
        mVideoViewParent = ((FrameLayout) rootView);
        mVideoViewParent.setOnTouchListener(mVideoViewTouchListener);
        mRender.destroy();
        mRender = obtainRender((parentRoomContext != null) && (parentRoomContext.mAVInfo != null)
                ? parentRoomContext.mAVInfo.mContentType : 0);
        mRender.switchParentView(mVideoViewParent);
    }

    /**
     * Asks the server for this room's live status. Status 1 becomes operType 0 (play), 2 becomes
     * -2 (over) and 3 becomes 2 (pause). The result goes through videoPushDispatcher, the same
     * path as a push. It always returns true; errors and timeouts are only logged.
     */
    public boolean queryVideoState() {
        LogUtil.i("PhonePlayer|AVTrace", "NetDebug:queryVideoState开始执行");
        final pbQueryLiveStatus.QueryLiveStatusReq req = new pbQueryLiveStatus.QueryLiveStatusReq();
        List<Integer> ids = new ArrayList<>();
        ids.add(Integer.valueOf(parentRoomContext.mRoomId));
        req.room_id.set(ids);
        req.query_type.set(1);

        parentChannel.send(24577, 1, req.toByteArray(), new Channel.OnChannel() {
            public void onRecv(byte[] data) {
                LogUtil.i("PhonePlayer|AVTrace", "queryVideoState,onRecv:" + data);
                try {
                    pbQueryLiveStatus.QueryLiveStatusRsp rsp = new  pbQueryLiveStatus.QueryLiveStatusRsp();
                    rsp.mergeFrom(data);

                    VideoBroadcastEventNew event = new VideoBroadcastEventNew();
                    // Setting the anchor uin makes the dispatcher's uin check accept this
                    // synthesized event.
                    event.uin = parentRoomContext.mAnchorInfo.uin;
                    // Only the first entry matching the room is used; other rooms' entries are
                    // skipped.
                    for (pbQueryLiveStatus.VideoChangeStatus status : rsp.video_status.get()) {
                        if (status.get().root_room_id.get() != parentRoomContext.mRoomId)
                            continue;

                        LogUtil.i("PhonePlayer|AVTrace", "queryVideoState,onRecv,status.get().stat.get():" + status.get().stat.get());
                        if (status.get().stat.get() == 1) {

                            event.operType = 0;
                            LogUtil.i(TAG, "NetDebug,0x6001 ret VIDEO_PLAY");
                        } else if (status.get().stat.get() == 2) {

                            event.operType = -2;
                        } else if (status.get().stat.get() == 3) {

                            // The anchor status is stored here as well as by the dispatcher, so it
                            // is set even if the dispatcher is already gone.
                            parentRoomContext.mAnchorInfo.mVideoStatus = 4;
                            event.operType = 2;
                        }
                        break;
                    }
                    if (videoPushDispatcher != null) {
                        videoPushDispatcher.dispatcher(event);
                    }
                } catch (Exception e) {

                    LogUtil.i("excetpion", e.getMessage());
                }
            }

            public void onError(int code, String msg) {
                LogUtil.i("PhonePlayer|AVTrace", "queryVideoState,onError:" + code + "," + msg);
            }

            public void onTimeout() {
                LogUtil.i("PhonePlayer|AVTrace", "queryVideoState,onTimeout:");
            }
        });
        return true;
    }

    /**
     * Reattaches the audio listener, since pause paths may have left it detached, resumes with the
     * stored parameters and restarts the speaker.
     */
    private void resumeAudio() {
        if (mAudioReceiver != null) {
            mAudioReceiver.setOnReceiveListener(mAudioPacketRecver);
            mAudioReceiver.resume(mAudioParameter, mEventCallback);
        }
        if (mAudioCtrl != null)
            mAudioCtrl.start();
    }

    /**
     * Each part is resumed only if present, in the same order openAVStream started them; mIsPaused
     * is cleared last.
     */
    private void resumeVideoAndAudio() {
        LogUtil.i(TAG, "resumeVideoAndAudio,mVideoReceiver,mRender,mAudioReceiver:" + mVideoReceiver + "," + mRender + "," + mAudioReceiver);
        if (mVideoReceiver != null) {
            mVideoReceiver.setOnReceiveListener(mVideoPacketRecver);
            mVideoReceiver.resume(mVideoKey, mEventCallback);
        }
        if (mRender != null) {
            mRender.start();
        }
        if (mAudioReceiver != null) {
            mAudioReceiver.setOnReceiveListener(mAudioPacketRecver);
            mAudioReceiver.resume(mAudioParameter, mEventCallback);
        }
        if (mAudioCtrl != null) {
            mAudioCtrl.start();
        }
        mIsPaused = false;
    }

    /**
     * Pauses receivers and stops the render and speaker without detaching listeners; mIsPaused
     * tells the pull-restore event that a resume is needed.
     */
    private void pauseVideoAndAudio() {
        LogUtil.i(TAG, "NetDebug,pauseVideoAndAudio调用");
        LogUtil.i(TAG, "pauseVideoAndAudio,mVideoReceiver,mRender,mAudioReceiver:" + mVideoReceiver + "," + mRender + "," + mAudioReceiver);
        if (mVideoReceiver != null) {
            mVideoReceiver.pause();
        }
        if (mRender != null) {
            mRender.stop();
        }
        if (mAudioReceiver != null) {
            mAudioReceiver.pause();
        }
        if (mAudioCtrl != null) {
            mAudioCtrl.stop();
        }
        mIsPaused = true;
    }

    /**
     * Offline: the reconnecting tip appears 200 ms later and is followed by the failure check.
     * Online: the tip is cleared and the stream is reopened at once.
     */
    public void showNetworkTip() {
        LogUtil.i(TAG, "showNetworkTip:" + isNetworkConnected(mContext));
        if (!isNetworkConnected(mContext)) {
            ThreadCenter.removeLogicTask(mNetReconnectRunnable);
            ThreadCenter.postDelayedUITask(this, mNetReconnectRunnable, 200L);
        } else if (playerCallback != null) {
            playerCallback.onPlayFailed(0, "", "", "network OK!", false, 4);
            openAVStream();
        }
    }

    /**
     * Returns false for a null context or no active network; otherwise it returns the active
     * network's availability.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Reports first frame readiness only when an AV proxy exists that has not loaded AV. The
     * duration is the time from the first packet to the first rendered frame.
     */
    private void triggerFirstFrame() {
        LogUtil.i(TAG, "进房时间日志：观众端视频解码成功时间");
        long now = System.currentTimeMillis();
        INowPlayerProxy mProxy = NowBizPluginProxyManager.getInstance().getAVPlayerProxy();

        if (mProxy != null && !mProxy.isLoadedAV() && playerCallback != null) {
            playerCallback.onFirstFrameReady(this.mPullVideoUrlTime,
                    this.mGetVideoStateTime, now - mFristFrameTime);
        }
    }

    /**
     * Cancels every pending network tip and status query, then clears the shown tip with a type 4
     * call.
     */
    private void removeAll() {

        LogUtil.i(TAG, "removeAll ");
        ThreadCenter.removeUITask(this, mNetReconnectRunnableOnly);
        ThreadCenter.removeUITask(this, mNetBreakRunnable);
        ThreadCenter.removeUITask(this, mDelayRequestVideoStatusRunnable);

        if (playerCallback != null) {
            playerCallback.onPlayFailed(0, "", "", "network OK!", false, 4);
        }
    }

    /**
     * SDK type 1 reselects its stream server. SDK type 2 asks an RTMP-capable receiver to
     * reconnect on the UI task. Other types do nothing.
     */
    public void reconnectStream() {
        if (mAVSDKType == 1) {
            mVideoReceiver.reselectStreamServer(null);
        } else if (mAVSDKType == 2) {
            ThreadCenter.postDefaultUITask(new Runnable() {
                public void run() {
                    com.tencent.mediasdk.interfaces.IReceiverManager receiverManager = com.tencent.mediasdk.common.AVMediaFoundation.instance(mAVSDKType).getRecieve();
                    IVideoReceiver videoReceiver = receiverManager.getVideoReceiver();
                    if ((videoReceiver != null) && ((videoReceiver instanceof IRtmpController))) {
                        IRtmpController rtmpController = (IRtmpController) videoReceiver;
                        rtmpController.reconnect();
                    }
                }
            });
        }
    }

    /**
     * SDK type 0 updates the stored key and audio URL before reselecting, so later resumes use the
     * new servers. Other types switch an RTMP receiver to URL index 3, but only for portrait
     * video.
     */
    public void reselectStreamServer(String videoCdnUrl, String audioCdnUrl) {
        LogUtil.i(TAG, "reselectStreamServer ");
        if (this.mAVSDKType == 0) {
            try {
                if (mVideoReceiver != null) {
                    LogUtil.i("PhonePlayer|AVTrace", "videoCdnUrl(before): " + this.parentRoomContext.mAVInfo.mVideoUrl);
                    mVideoKey.setUrl(videoCdnUrl);
                    LogUtil.i("PhonePlayer|AVTrace", "videoCdnUrl(after): " + videoCdnUrl);
                    mVideoReceiver.reselectStreamServer(videoCdnUrl);
                }
                if (this.mAudioReceiver != null) {
                    LogUtil.i("PhonePlayer|AVTrace", "mAudioParameter.voiceUrl(before): " + this.mAudioParameter.voiceUrl);
                    this.mAudioParameter.voiceUrl = audioCdnUrl;
                    LogUtil.i("PhonePlayer|AVTrace", "mAudioParameter.voiceUrl(after): " + this.mAudioParameter.voiceUrl);
                    this.mAudioReceiver.reselectStreamServer(audioCdnUrl);
                }
            } catch (Exception e) {
                LogUtil.printStackTrace("PhonePlayer|AVTrace", e);
            }
        } else {
            com.tencent.mediasdk.interfaces.IReceiverManager receiverManager = com.tencent.mediasdk.common.AVMediaFoundation.instance(mAVSDKType).getRecieve();
            IVideoReceiver videoReceiver = receiverManager.getVideoReceiver();
            if ((videoReceiver != null) && ((videoReceiver instanceof IRtmpController))) {
                // Example: a 1280x720 stream (height below width) returns with no switch, while a
                // 720x1280 stream switches.
                if ((mVideoInfo == null) || (mVideoInfo.mHeight < mVideoInfo.mWidth))
                    return;
                IRtmpController rtmpController = (IRtmpController) videoReceiver;
                rtmpController.swtichUrl(3);
            }
        }
    }

    public void reselectStreamServer(List<Integer> ipList, List<Integer> portList, List<Integer> avpiListener, List<Integer> aqpiListener) {

    }

    /**
     * Focus changes touch the speaker only after the first frame has arrived. Regaining focus in
     * plugin mode while in the background leaves audio stopped.
     */
    public void onAudioFocus(boolean focus) {
        LogUtil.i(TAG, "PhonePlayer,onAudioFocus,focus,bIsBackground,mIsFirstFrame:" + focus + bIsBackground + mIsFirstFrame);
        this.mIsAudioFocus = focus;
        if (focus) {
            if (AppConfig.isPluginMode() && bIsBackground) {
                return;
            }

            if (!mIsFirstFrame) {
                audioOperate_resume();
            }
        } else if (!mIsFirstFrame) {
            audioOperate_pause();
        }
    }

    private void audioOperate_pause() {
        LogUtil.i(TAG, "PhonePlayer,audioOperate_pause:");
        mAudioCtrl.stop();
    }

    private void audioOperate_resume() {
        LogUtil.i(TAG, "PhonePlayer,audioOperate_resume:");

        mAudioCtrl.start();
    }

    /**
     * Sends one report item describing a tip shown to the user, but only when the reporter's check
     * passes. Reporter exceptions are logged and swallowed.
     */
    private void reportRTR(String errCode, String msg) {

        if (AVReporterAgent.isReportCheck()) {
            try {
                AVReporterAgent.createAVInfo(3)
                        .addReportItem("recordDataName", "UIExcep")
                        .addReportItem("RTRExcepModule", 2231218)
                        .addReportItem("RTRExcepCMD", 32766)
                        .addReportItem("RTRExcepSubCMD", 153)
                        .addReportItem("desc", "UI pop except activity")
                        .addReportItem("errCode:", errCode)
                        .addReportItem("msg", msg)
                        .reportAVInfo();

            } catch (AVReporterException e) {
                Logger.e("PhonePlayer|AVTrace", e.getMessage());
            }
        }
    }

    // fps

    private boolean mIsForeGround = true;
    /**
     * FPS grading state. mFrameCount is fed by the video listener, and the two report flags
     * persist until doFpsReport clears them.
     */
    private boolean mIsHitFPSReport = false;
    private boolean mIsZeroFrameReport = false;
    private boolean mIsNeedLoop = true;
    private int mFrameCount = 0;
    private int mLoopCount = 0;

    /**
     * Runs every 2000 ms. In the background it zeroes all counters and flags and only reposts. In
     * the foreground it sets the low and zero frame flags and sends a report on every 10th tick.
     */
    private Runnable mFPSRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mIsForeGround) {
                mLoopCount = 0;
                mFrameCount = 0;
                mIsHitFPSReport = false;
                mIsZeroFrameReport = false;
                if (mIsNeedLoop) {
                    ThreadCenter.postDelayedUITask(PhonePlayer.this, this, 2000);
                }
                return;
            }
            mLoopCount++;
            if (mFrameCount == 0) {
                mIsZeroFrameReport = true;
            }
            // mFrameCount covers a 2 s tick, so dividing by 2 gives frames per second. Example: 8
            // frames gives 4, below 5, so the low flag is set and the count is cleared; the count
            // is cleared only on this branch.
            if (mFrameCount / 2 < 5) {//5帧
                mIsHitFPSReport = true;
                mFrameCount = 0;
            }
            // 10 ticks of 2000 ms make one report every 20 s.
            if (mLoopCount == 10) {//20s 上报一次

                doFpsReport();
                mLoopCount = 0;
            }
            if (mIsNeedLoop) {
                ThreadCenter.postDelayedUITask(PhonePlayer.this, this, 2000);
            }
        }
    };

    private void startFPSReport() {
        mIsNeedLoop = true;
        ThreadCenter.postDelayedUITask(this, mFPSRunnable, 2000);
    }

    private void stopFpsReport() {
        mIsNeedLoop = false;
    }

    /**
     * A low frame rate (FPSEvent 1) takes priority over zero frames (2); otherwise 0 is posted.
     * Both flags are cleared afterwards, so each report covers only the period since the previous
     * one.
     */
    private void doFpsReport() {
        if (mIsHitFPSReport) {
            LogUtil.i("fpsReport", "fps is less than 5");
            EventCenter.post(new FPSEvent(1));
        } else {
            if (mIsZeroFrameReport) {
                LogUtil.i("fpsReport", "fps is 0");
                EventCenter.post(new FPSEvent(2));
            } else {
                LogUtil.i("fpsReport", "pass");
                EventCenter.post(new FPSEvent(0));
            }
        }

        mIsHitFPSReport = false;
        mIsZeroFrameReport = false;
    }

    public void mirrorCamera(boolean isMirror) {
    }

    /**
     * The cover image and type are also passed to the video receiver when one exists.
     */
    public void setRoomCoverBmpAndType(int type, Bitmap bmp) {
        super.setRoomCoverBmpAndType(type, bmp);
        if (mVideoReceiver != null) {
            mVideoReceiver.setRoomCoverBmpAndType(type, bmp);
        }
    }

    /**
     * The Boolean is unboxed, so a null argument throws.
     */
    public void setUseLowestStream(Boolean isMini4G) {
        this.mUseLowestStream = isMini4G.booleanValue();
    }
}
