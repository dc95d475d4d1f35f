/*
 * Runs one audio/video room session on top of the AVContext SDK: it waits for login and the app
 * channel, starts an AV context, enters a room with a role and auth bits, and routes remote video
 * frames and audio data to the caller. Control runs init, then the channel-ready event or login
 * observer, then onGetIMInfo, onIMLoginOK, postStartAVContextTask and startContext; enterRoom then
 * goes through innerEnterRoom to the SDK enterRoom with mRoomEventListener, whose callbacks drive
 * InvokeEventCallbackStart, Stop, Error and Disconnect and the retry logic. Boolean flags such as
 * mIsLoginOK, mIsInitComplete, mIsExitingRoom and mRoomRunning record which step has finished and
 * defer calls made too early. setRoomInfo must run before enterRoom, because the enter parameters
 * are built from the room id, signature and roles it stores. Link-mic methods change authority and
 * then role on the live room, and changeRole queues role requests so only one is in flight.
 */
package com.tencent.mediasdk.opensdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.valbetec.mediaevent.IMediaEventListener;
import com.valbetec.mediaevent.MediaEventManager;
import com.valbetec.mediaevent.internal.AVChannelEvent;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cyvalix.OpenSdkAudioDataCallbackManager;
import com.tencent.av.channel.AVChannelManager;
import com.tencent.av.internal.TimeConsumeInfo;
import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.av.sdk.AVCallback;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVCustomSpearEngineCtrl;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVUILoopProxy;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.av.sdk.AVView;
import com.tencent.av.utils.QLog;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.falco.framework.Falco;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.login.IHuiyinLoginService;
import com.tencent.mediasdk.common.AVConfig;
import com.tencent.mediasdk.common.AVMediaFoundation;
import com.tencent.mediasdk.common.Logger;
import com.tencent.mediasdk.common.RequestKey;
import com.tencent.mediasdk.common.SystemDictionary;
import com.tencent.mediasdk.common.avdatareporter.AVReporterAgent;
import com.tencent.mediasdk.common.avdatareporter.AVReporterException;
import com.tencent.mediasdk.common.avdatareporter.UlsReportUtils;
import com.tencent.mediasdk.interfaces.AVInternalEnterParam;
import com.tencent.mediasdk.interfaces.CommonParam;
import com.tencent.mediasdk.interfaces.IAVCoreEventCallback;
import com.tencent.mediasdk.interfaces.IAVMediaInfo;
import com.tencent.mediasdk.interfaces.ICameraCapture;
import com.tencent.mediasdk.interfaces.IParam;
import com.tencent.mediasdk.interfaces.IStreamPacket;
import com.tencent.mediasdk.opensdk.linkMic.BaseLinkMic;
import com.tencent.mediasdk.opensdkrtmp.MediaQualityReportLogic;
import com.tencent.mediasdk.tools.DrawList;
import com.tencent.mediasdk.tools.VideoFrameMonitor;
import com.tencent.now.app.AppRuntime;
import com.tencent.qt.framework.util.StringUtils;

import org.slf4j.LoggerFactory;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Single shared instance from getInstance; its fields are written both by public calls and by the
 * SDK callback objects declared inside it, so a change to one flag usually affects several paths
 * below.
 */
public class AVRoomManager {

    static final String TAG = "MediaSdk|onu|opensdk|AVRoom.Manager";
    /**
     * Created lazily by getInstance under a class-level lock and never replaced afterwards.
     */
    private static AVRoomManager INSTANCE = null;
    static final org.slf4j.Logger mLogger = LoggerFactory.getLogger("MediaSdk|" + AVRoomManager.class.getName());

    /**
     * Set by setRoomInfo and set to null by exitRoom after onAVStop, so every use below checks for
     * null because SDK callbacks can still arrive after exit.
     */
    private IAVCoreEventCallback mEventCallback;//播放回调

    /**
     * Copy of the key from setRoomInfo(RequestKey, ...); its live type decides the KTV (2) and
     * game (3) handling, and it is null before that call and after exitRoom, which makes
     * getIsKTVRoom and getIsGameRoom return false.
     */
    private RequestKey mPlayRoomKey;

    private boolean mIsAuthDone = false;

    /**
     * Counts every startContext call, including ones rejected for a zero app id, and is only
     * written to the enter-room timing log.
     */
    private long mStartContextCount = 0;

    private MediaQualityReportLogic mMediaReportLogic = new MediaQualityReportLogic();

    /**
     * Filled by onRoomEvent for event 100 with room, video size and enter-room durations; values
     * from an earlier enter are overwritten by the next one.
     */
    private Bundle mMediaStatictis = new Bundle();

    private Eventor mLoginEventor = new Eventor();
    /**
     * App channel handed to AVChannelManager in onIMLoginOK; LoginOK and LoginOut on it are called
     * on login success, on init for an already logged-in user, and when enterRoom sees a different
     * account.
     */
    private WnsAppChannel mAVAppChannel = new WnsAppChannel();

    /**
     * Each entry gets roomEnter on every successful enter or switch, not only the first one.
     */
    private ArrayList<IAVRoomListener> mRoomListeners = new ArrayList<IAVRoomListener>();

    /**
     * False while a posted context start is pending and true once its callback has run, whatever
     * the result; together with mLastUin it lets onIMLoginOK skip a second start for the same
     * account.
     */
    private boolean mIsInitComplete = false;
    /**
     * Set when enterRoom is called before login or after the account changed; the context-start
     * callback in postStartAVContextTask clears it and calls enterRoom.
     */
    private boolean mIsNeedEnterRoom = false;
    /**
     * Also set by the enter-room timeout; onExitRoomComplete clears it and calls enterRoom.
     */
    private boolean mIsNeedExitRoomAndEnterRoom = false;//mIsExitingRoom=true的时候，需要exitRoom再enterRoom
    /**
     * True from an SDK exitRoom call that returned 0 until onExitRoomComplete or onRoomDisconnect;
     * while true, enterRoom only records that it must enter again later.
     */
    private boolean mIsExitingRoom = false;
    /**
     * Keeps postStartAVContextTask to one pending start; the start callback clears it.
     */
    private boolean mIsAVContextInitRunning = false;

    /**
     * reEnterRoom increments the counter before comparing with this limit, so after counts 1 to 4
     * the room is re-entered and at count 5 the error path runs, giving four retries. The counter
     * is reset on a successful enter and in exitRoom.
     */
    final private int RETRY_MAX_COUNT = 5;
    private int mRetryEnterRoomCount = 0;

    /**
     * When true and a context exists, innerEnterRoom reuses that context instead of starting a new
     * one; any start failure or missing spear engine sets it back to false.
     */
    private boolean mIsStartContextOK = false;
    /**
     * Only set to true here, by onIMLoginOK; enterRoom defers entering while it is false.
     */
    private boolean mIsLoginOK = false;

    /**
     * Account id of the last context start; -1 means no start yet, so the first onIMLoginOK call
     * always proceeds.
     */
    private long mLastUin = -1;

    /**
     * True from the first successful enter until InvokeEventCallbackStop or exitRoom; it gates
     * frame delivery, link-mic changes, retries after disconnect and whether onAVStart fires
     * again.
     */
    private boolean mRoomRunning = false;
    /**
     * When still true at the next successful enter, onEnterRoomComplete reapplies the stored
     * link-mic role and signature.
     */
    private boolean mLinkMicRunning = false;
    private long mRoomID = 0;
    private long mSubRoomID = 0;
    private long mSelfUin = 0;
    private long mAnchorUin = 0;
    /**
     * Set from the aIsReceiveLinkMic argument of setRoomInfo; when true the enter path turns on
     * mic and capture, the role comes from the anchor rules in getEnterRoomParam, and
     * onAVTerminated receives the sender instead of the receiver.
     */
    private boolean mIsAnchor = true;
    /**
     * mRoomSig is a clone of the signature given to setRoomInfo; mCurrRoomSig is the signature
     * last passed to changeAuthority and is reused to restore link mic after a re-enter;
     * mFreeFlowSig is only sent when free flow is on and the network type is not 2.
     */
    private byte[] mRoomSig = null;
    private byte[] mCurrRoomSig = null;
    private byte[] mFreeFlowSig = null;
    private boolean mIsFreeFlow = false;
    private boolean mIsConnectSucc = false;
    /**
     * Timing used by reportCDNConnInfo: startConnTime is set when an enter or switch starts,
     * connectTime when the room starts; firstFrameArrTime and hasFirstFrame are only reset to zero
     * and false in this class.
     */
    private long startConnTime = 0;
    private long connectTime = 0;
    private long firstFrameArrTime = 0;
    private boolean hasFirstFrame = false;
    /**
     * mCurrLinkMicRole is the last link-mic role requested and is reapplied after a re-enter;
     * mDefaultRoles comes from setRoomInfo and feeds getEnterRoomParam; mCurrRole is the role the
     * SDK last accepted or the one used to enter.
     */
    private String mCurrLinkMicRole = "";
    private String mDefaultRoles = "";
    private String mCurrRole = "";
    private TimeConsumeInfo mTimeInfo = new TimeConsumeInfo();
    /**
     * When true, pauseAudioVideo returns at once.
     */
    private boolean mIsLowDelay = false;

    private Context mContext = null;
    /**
     * Filled by onGetIMInfo from AppConfig; startContext rejects the start with 6999 while the app
     * id or account type is still 0.
     */
    private int mIsEnv = 0;
    private int mSdkAppID = 0;
    private int mSdkAccountType = 0;

    /**
     * Receives frames from the main draw list; it also decides whether frames from the anchor go
     * to the main list at all, since with no listener they go to the sub list.
     */
    private IStreamPacket mVideoReceiveListener = null;

    /**
     * Called for each locally captured frame; it only counts sent frames for the frame monitor and
     * swallows any exception so the SDK callback thread is not affected.
     */
    private AVVideoCtrl.LocalVideoPreviewCallbackWithByteBuffer mLocalVideoPreviewCallbackWithByteBuffer = new AVVideoCtrl.LocalVideoPreviewCallbackWithByteBuffer() {
        @Override
        public void onFrameReceive(AVVideoCtrl.VideoFrameWithByteBuffer videoFrameWithByteBuffer) {
            try {
                mRoomFrameMonitor.addSendFrame();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Identifier removed from the list of the endpoint-removal event 4 before it is logged;
     * resetRecvLinkMicUin clears it.
     */
    private String mLinkMicRequestUin = "";

    /**
     * Stored size and rotation of the main and sub video streams; CheckMediaInfoChange compares
     * incoming frames with them, InvokeEventCallbackStop zeroes them, and mCurrVideoInfo points at
     * whichever one was checked last and supplies the width and height for the statistics in
     * onRoomEvent.
     */
    IAVMediaInfo.IVideoInfo mMainVideoInfo = new IAVMediaInfo.IVideoInfo();
    IAVMediaInfo.IVideoInfo mSubVideoInfo = new IAVMediaInfo.IVideoInfo();
    IAVMediaInfo.IVideoInfo mCurrVideoInfo = null;

    /**
     * Frames queued on mDrawList arrive here; they are passed on only while the room runs, so
     * frames drawn after exit or stop are dropped.
     */
    private DrawList.IDrawCallBack<VFrame> mDrawCallBack = new DrawList.IDrawCallBack<VFrame>() {
        @Override
        public void onDrawFrame(VFrame aFrame) {
            if (!mRoomRunning) {
                return;
            }
            if (mVideoReceiveListener != null) {
                mVideoReceiveListener.onDataArrived(aFrame);
            } else {
                LogUtil.e(TAG, "mDrawList onDrawFrame mVideoReceiveListener=" + mVideoReceiveListener);
            }
        }
    };

    private DrawList.IDrawCallBack<VFrame> mSubDrawCallBack = new DrawList.IDrawCallBack<VFrame>() {
        @Override
        public void onDrawFrame(VFrame aFrame) {
            if (!mRoomRunning) {
                return;
            }
        }
    };

    /**
     * Sorts each remote frame into the main or sub draw list, copies its pixels into a pooled
     * VFrame, and checks for size changes; any exception is logged and the frame is lost.
     */
    private AVVideoCtrl.RemoteVideoPreviewCallbackWithByteBuffer mRemoteVideoPreviewCallbackWithByteBuffer = new AVVideoCtrl.RemoteVideoPreviewCallbackWithByteBuffer() {
        @Override
        public void onFrameReceive(AVVideoCtrl.VideoFrameWithByteBuffer videoFrameWithByteBuffer) {
            try {
                // A frame is main only if its identifier matches the anchor uin, the room is not
                // KTV, game or office, and a receive listener is set. Example: anchor 123,
                // identifier "123", normal room and a listener present goes to mDrawList;
                // identifier "456", or no listener, goes to mSubDrawList.
                boolean isMainVideo = false;
                if (!TextUtils.isEmpty(videoFrameWithByteBuffer.identifier)) {
                    if (String.valueOf(mAnchorUin).equalsIgnoreCase(videoFrameWithByteBuffer.identifier)) {
                        if (!getIsOfficeRoom() && !getIsKTVRoom() && !getIsGameRoom()){
                            if (mVideoReceiveListener != null){
                                isMainVideo  = true;
                            }
                        }
                    }
                }

                // getEmptyFrame returns null when the list has no free frame; the incoming frame
                // is then dropped and is not counted by the monitor.
                VFrame vFrame = null;
                if (isMainVideo) {
                    vFrame = mDrawList.getEmptyFrame();
                    if (vFrame == null) {
                        LogUtil.i(TAG, "mDrawList vFrame == null ");
                        return;
                    }
                } else {
                    vFrame = mSubDrawList.getEmptyFrame();
                    if (vFrame == null) {
                        LogUtil.i(TAG, "mSubDrawList vFrame == null ");
                        return;
                    }
                }

                // The pooled frame's array is reused when its length equals dataLen, so only a
                // change in frame size causes a new allocation.
                byte[] data = null;
                data = vFrame.data;
                if (data == null || data.length != videoFrameWithByteBuffer.dataLen) {
                    data = new byte[videoFrameWithByteBuffer.dataLen];
                }

                // get copies dataLen bytes and advances the buffer position; clear then resets
                // position and limit of the SDK buffer. If the buffer holds fewer bytes, get
                // throws and the catch below drops the frame.
                videoFrameWithByteBuffer.data.get(data);
                videoFrameWithByteBuffer.data.clear();
                vFrame.data = data;
                vFrame.format = videoFrameWithByteBuffer.videoFormat;
                vFrame.width = videoFrameWithByteBuffer.width;
                vFrame.height = videoFrameWithByteBuffer.height;
                vFrame.rotate = videoFrameWithByteBuffer.rotate;
                vFrame.identifier = videoFrameWithByteBuffer.identifier;
                vFrame.flip = false;

                // Main frames are checked against mMainVideoInfo and sub frames against
                // mSubVideoInfo, so each stream keeps its own size; every frame that reached a
                // list is counted as received.
                if (isMainVideo) {
                    mDrawList.drawFrame(vFrame, videoFrameWithByteBuffer.timeStamp);
                    CheckMediaInfoChange(mMainVideoInfo, vFrame);
                } else {
                    mSubDrawList.drawFrame(vFrame, videoFrameWithByteBuffer.timeStamp);
                    CheckMediaInfoChange(mSubVideoInfo, vFrame);
                }
                mRoomFrameMonitor.addReceiveFrame();
            } catch (Exception e) {
                LogUtil.i(TAG, "Exception RemoteVideoPreviewCallbackWithByteBuffer e=" + e);
                e.printStackTrace();
            }
        }
    };

    /**
     * mCurrAudioTS holds the latest network audio timestamp from any speaker, and mAudioTsMap
     * holds the latest one per identifier; exitRoom resets the first to -1 and clears the map.
     */
    private long mCurrAudioTS = -1;
    private HashMap<String, Long> mAudioTsMap = new HashMap<String, Long>();
    private long mCurrSendDynamicVolume = 0;
    private int mCount = 0;
    private Logger.IntervalFpsLogTimer mOnAudioFrameLogTimer = new Logger.IntervalFpsLogTimer(1000);
    private Logger.IntervalFpsLogTimer mOnAudioCallBackLogTimer = new Logger.IntervalFpsLogTimer(1000);

    /**
     * Registered for source types 2 and 5 after each successful enter or switch; it returns 1 for
     * a null frame and 0 otherwise.
     */
    private AVAudioCtrl.RegistAudioDataCompleteCallbackWithByteBuffer mAudioCallback = new AVAudioCtrl.RegistAudioDataCompleteCallbackWithByteBuffer() {
        @Override
        public int onComplete(AVAudioCtrl.AudioFrameWithByteBuffer audioFrameWithByteBuffer, int i) {
            if (mOnAudioCallBackLogTimer.isTimeToWriteLog()) {
                LogUtil.e(TAG, "AVAudioCtrl.AudioDataSourceType.onComplete.srcType:" + i);
            }
            // Checked before any use of the frame; both the volume and the timestamp code read
            // fields from it.
            if (audioFrameWithByteBuffer == null) {
                return 1;
            }
            // source 2: local microphone
            if (i == 2) {
                CalSendDynamicVolume(audioFrameWithByteBuffer);
            }
            // source 5: network stream
            if (i == 5) {
                if (!TextUtils.isEmpty(audioFrameWithByteBuffer.identifier)) {
                    mCurrAudioTS = audioFrameWithByteBuffer.timeStamp;
                    if (mOnAudioFrameLogTimer.isTimeToWriteLog()) {
                        LogUtil.e(TAG, "RegistAudioDataCompleteCallbackWithByteBuffer.mCurrAudioTS=" + mCurrAudioTS + " audio uin=" + audioFrameWithByteBuffer.identifier + " IsAnchor=" + getIsAnchor() + " selfUin=" + mSelfUin + " mAnchorUin=" + mAnchorUin);
                    }

                    mAudioTsMap.put(audioFrameWithByteBuffer.identifier, audioFrameWithByteBuffer.timeStamp);
                } else {
                    LogUtil.e(TAG, "AVAudioCtrl.AudioDataSourceType.AUDIO_DATA_SOURCE_NETSTREM audioframe.identifier:" + audioFrameWithByteBuffer.identifier);
                }
            }

            // In rooms with live type 2 or 3 every audio callback, whatever its source, is counted
            // as a received frame by the frame monitor.
            if (mPlayRoomKey != null && (mPlayRoomKey.getLiveType() == 2 || mPlayRoomKey.getLiveType() == 3)) {
                mRoomFrameMonitor.addReceiveFrame();
            }
            return 0;
        }
    };

    /**
     * Needs both storage write and phone state permissions; returns false before init has set the
     * context.
     */
    public boolean hasPtuBeautyPermission() {
        LogUtil.i(TAG, "hasPtuBeautyPermission");
        if (mContext != null) {
            return ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        } else {
            return false;
        }
    }

    /**
     * True only when both camera and microphone recording are granted; false before init has set
     * the context.
     */
    public boolean hasCameraPermission() {
        LogUtil.i(TAG, "hasPtuBeautyPermission");
        if (mContext != null) {
            return ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        } else {
            return false;
        }
    }

    public boolean checkPtuBeautyAuth() {
        return false;
    }

    /**
     * The list allows duplicates, so a listener added twice gets roomEnter twice and each remove
     * call drops one copy.
     */
    public void registerRoomListener(IAVRoomListener aListener) {
        mRoomListeners.add(aListener);
    }

    public void unRegisterRoomListener(IAVRoomListener aListener) {
        mRoomListeners.remove(aListener);
    }

    /**
     * roomEnter is called from InvokeEventCallbackStart on every successful enter or switch,
     * before onAVStart.
     */
    public interface IAVRoomListener {
        public void roomEnter();
    }

    /**
     * Loads the AV config for the current profile unless mSdkAppID equals the literal id in the
     * check; the time taken is logged.
     */
    public void loadAVConfig() {
        if (mSdkAppID != 1400015341) {
            final long startTime = SystemClock.elapsedRealtime();
            AVRoomManagerConfig.loadAVConfig(AVMediaFoundation.mProfile);
            final long endTime = SystemClock.elapsedRealtime();
            LogUtil.e(TAG, " 1400005918 XXXXXXXXXXXXX loadAVConfig AVMediaFoundation.mProfile use time=" + (endTime - startTime) + "ms");
        }
    }

    /**
     * Returns after refreshing the context when the same non-zero account has already completed
     * init. Otherwise it reads the bundled config, listens for the channel-ready event that starts
     * the IM info and context chain, and either waits for login or cycles the channel for the
     * logged-in user.
     */
    public void init(Context context) {
        AppRuntime runtime = AppRuntime.getRuntime();
        long uid = runtime.getAccount().getUid();
        if (uid == mSelfUin && mSelfUin != 0 && mIsInitComplete) {
            mContext = context;
            return;
        }

        mContext = context;
        LogUtil.i(TAG, "init mContext=" + mContext);

        AVRoomManagerConfig.readAssertOpensdkConfig(mContext);

        // Event 1 is the only event handled; it reads the account again and leads to onIMLoginOK
        // and a context start.
        MediaEventManager.getInstance().register(new IMediaEventListener<AVChannelEvent>() {
            @Override
            public void onMediaEvent(AVChannelEvent aEvent) {
                switch (aEvent.event) {
                    case 1: {
                        mLogger.info("onMediaEvent AVChannelEvent.AV_CHANNEL_READY");
                        AppRuntime runtime = AppRuntime.getRuntime();
                        onGetIMInfo(runtime);
                    }
                        break;
                }
            }
        });

        // When not logged in, LoginOK on the app channel waits for the login observer; a failed
        // login is only reported and logged.
        if (!AppRuntime.getLoginMgr().isLogined()) {
            IHuiyinLoginService iHuiyinLoginService = Falco.getService(IHuiyinLoginService.class);
            iHuiyinLoginService.addLoginObserver(new IHuiyinLoginService.LoginObserver() {

                @Override
                public void onSucceed() {
                    mLogger.info("onRecv Login success");
                    UlsReportUtils.reportRTRException(2231209, "ODDating LoginEvent", BasicUtils.getVersionName(), 0);
                    mAVAppChannel.LoginOK();
                }

                @Override
                public void onFail(int aErrCode, String aErrMsg) {
                    mLogger.error("onRecv Login  Failed!!!!!");
                    UlsReportUtils.reportRTRException(2231209, "ODDating LoginEvent failed", "LoginEvent failed", aErrCode);
                }

            });
            mLogger.info("init !isLogined addOnEvent LoginEvent");
        } else {
            // For a user already logged in, LoginOut followed by LoginOK resets the channel state
            // for the current account.
            mAVAppChannel.LoginOut();
            mAVAppChannel.LoginOK();
        }
    }

    /**
     * Brings the channel up when it is not ready; when it is ready, a context start is posted only
     * if no context exists.
     */
    public void retryStartAVContext() {
        mLogger.info("retryStartAVContext ");
        if (!mAVAppChannel.isChannelReady()) {
            mLogger.info("retryStartAVContext !isChannelReady");
            mAVAppChannel.LoginOK();
        } else {
            if (!AVContextModel.getInstance().hasAVContext()) {
                postStartAVContextTask();
            }
        }
    }

    /**
     * Reads app id, account type, environment and account uid before onIMLoginOK, because
     * startContext needs the app id and account type to be non-zero.
     */
    private void onGetIMInfo(AppRuntime runtime) {
        mSdkAppID = AppConfig.getAVSdkAppid();
        mSdkAccountType = AppConfig.getAVSdkAccountType();
        mIsEnv = AppConfig.getTestEnv() ? 1 : 0;
        mSelfUin = runtime.getAccount().getUid();
        mLogger.info("onGetIMInfo mSelfUin={}, mIsEnv={}, mSdkAccountType={}, mSdkAppID={}", mSelfUin, mIsEnv, mSdkAccountType, mSdkAppID);
        onIMLoginOK();
    }

    /**
     * Skips the start when init has completed for the same account. Example: two ready events for
     * uin 1001 start one context; a later event for uin 1002 finds mLastUin 1001 and starts again.
     */
    public void onIMLoginOK() {
        mIsLoginOK = true;
        LogUtil.i(TAG, "onIMLoginOK mIsLoginOK=" + mIsLoginOK + " mIsInitComplete=" + mIsInitComplete + " mLastUin=" + mLastUin + " mSelfUin=" + mSelfUin);
        if (mIsInitComplete) {
            if (mLastUin == mSelfUin) {
                return;
            }
        }
        UlsReportUtils.reportRTRException(2231209, "ODDating onIMLoginOK", BasicUtils.getVersionName(), 0);
        mLastUin = mSelfUin;
        AVChannelManager.setAppChannel(mAVAppChannel);
        AVChannelManager.setIMChannelType(2);
        LogUtil.i(TAG, "onIMLoginOK startContext  mLastUin=" + mLastUin);
        postStartAVContextTask();
    }

    /**
     * A second call while a start is pending returns without posting; the flag is only cleared
     * inside the start callback.
     */
    private void postStartAVContextTask() {
        if (mIsAVContextInitRunning) {
            mLogger.info("postStartAVContextTask return mIsAVContextInitRunning=" + mIsAVContextInitRunning);
            return;
        }
        mIsAVContextInitRunning = true;
        mLogger.info("postStartAVContextTask ");
        // The start runs on the main looper; any existing context is stopped and destroyed first,
        // so the new one is started with the current account and app id.
        AVUILoopProxy.postTaskToMainLooper(new Runnable() {
            @Override
            public void run() {
                mIsInitComplete = false;
                if (AVContextModel.getInstance().hasAVContext()) {
                    mLogger.error("stopContext  in initial");
                    AVContextModel.getInstance().stopContext();
                    AVContextModel.getInstance().destroyContext();
                }
                mLogger.error("startContext  in initial");
                startContext(new AVCallback() {
                    @Override
                    public void onComplete(int result, String errInfo) {
                        mIsAVContextInitRunning = false;
                        UlsReportUtils.reportRTRException(2231209, "ODDating startContext", "ODDating startContext result:", result);
                        LogUtil.i("Thread_Test", "init contextStartCallback Thread Name" + Thread.currentThread().getId() + " IsMainThread=" + (Thread.currentThread() == Looper.getMainLooper().getThread()));
                        // Init counts as complete even after a failed start; only
                        // mIsStartContextOK shows the result, and innerEnterRoom uses it to decide
                        // whether to start again.
                        mIsInitComplete = true;
                        if (result != 0) {
                            mIsStartContextOK = false;
                            mLogger.error("startContext failed in initial, result={}, err={}", result, errInfo);
                        } else {
                            mIsStartContextOK = true;
                            mLogger.info("startContext success in initial");
                        }

                        // An enterRoom call that was deferred before login or after an account
                        // change runs here, after the context start has finished.
                        if (mIsNeedEnterRoom) {
                            mIsNeedEnterRoom = false;
                            mLogger.info("init mIsNeedEnterRoom enterRoom");
                            enterRoom();
                        }

                    }
                });
            }
        });
    }

    private AVRoomManager() {
    }

    /**
     * Double-checked creation: the unsynchronized check avoids the lock once the instance exists,
     * and the second check inside the lock stops two threads from both creating one.
     */
    public static AVRoomManager getInstance() {
        if (INSTANCE == null) {
            synchronized (AVRoomManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AVRoomManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The user counts as anchor when self uin equals the room uin; the role string is empty, so
     * getEnterRoomParam uses the anchor rules or, for others, "audience" with auth bits 42.
     */
    public void setRoomInfo(RequestKey key, IAVCoreEventCallback aEventCallback) {
        mPlayRoomKey = RequestKey.Copy(key);
        boolean isAnchor = mPlayRoomKey.getSelfUin() == mPlayRoomKey.getUin();
        setRoomInfo(mPlayRoomKey.getSelfUin(), mPlayRoomKey.getUin(), mPlayRoomKey.getRoomId(), mPlayRoomKey.getSubRoomId(), mPlayRoomKey.getRoomSig(), mPlayRoomKey.getFreeFlowSig(), mPlayRoomKey.isFreeFlow(), isAnchor, "", aEventCallback);
    }

    /**
     * Stores all room data for the next enter; it does not enter the room itself and clears
     * mLinkMicRunning so no link-mic state is restored on the next enter.
     */
    public void setRoomInfo(long aSelfUin, long aAnchorOrSelfUin, long aRoomID, long aSubRoomID, byte[] aRoomSig, final byte[] aFreeFlowSig, boolean aIsFreeFlow, final boolean aIsReceiveLinkMic, final String aRolesStr, IAVCoreEventCallback aEventCallback) {
        mSelfUin = aSelfUin;
        mAnchorUin = aAnchorOrSelfUin;
        mRoomID = aRoomID;
        mSubRoomID = aSubRoomID;
        // aRoomSig must not be null, since clone is called on it.
        mRoomSig = aRoomSig.clone();
        mIsAnchor = aIsReceiveLinkMic;
        mEventCallback = aEventCallback;
        mLinkMicRunning = false;

        // A null free-flow signature keeps the one stored by an earlier call.
        if (aFreeFlowSig != null) {
            mFreeFlowSig = aFreeFlowSig.clone();
        }

        mDefaultRoles = aRolesStr;

        LogUtil.e(TAG, "setRoomInfo:mDefaultRoles=" + mDefaultRoles + " mIsLowDelay=" + mIsLowDelay);

        mIsFreeFlow = aIsFreeFlow;

        setLocalView();

        // The current signature starts as the room signature, so a restore after re-enter without
        // any link-mic change uses it.
        mCurrRoomSig = mRoomSig;

        // reportCDNConnInfo loads these values back from SystemDictionary, so they must be set
        // before any report.
        SystemDictionary.instance().set("player_main_room_id", mRoomID);
        SystemDictionary.instance().set("player_sub_room_id", mSubRoomID);
        SystemDictionary.instance().set("player_anchor_uin", mAnchorUin);
        SystemDictionary.instance().set("uin", mSelfUin);

        LogUtil.e(TAG, "setRoomInfo:mIsEnv=" + mIsEnv + ",mSdkAppID=" + mSdkAppID + ",mSdkAccountType=" + mSdkAccountType + ",mSelfUin=" + mSelfUin + ",mIsReceiveLinkMic=" + mIsAnchor + ",mAnchorUin=" + mAnchorUin + ",mRoomID=" + mRoomID);
    }

    public long getRoomID() {
        return mRoomID;
    }

    public long getSubRoomID() {
        return mSubRoomID;
    }

    public long getSelfUin() {
        return mSelfUin;
    }

    public boolean getIsAnchor() {
        return mIsAnchor;
    }

    /**
     * Both checks read the live type of mPlayRoomKey: 2 for KTV, 3 for game; with no key both
     * return false.
     */
    public boolean getIsKTVRoom() {
        return (mPlayRoomKey != null && mPlayRoomKey.getLiveType() == 2);
    }

    public boolean getIsGameRoom() {
        return (mPlayRoomKey != null && mPlayRoomKey.getLiveType() == 3);
    }

    public boolean getIsOfficeRoom() {
        return false;
    }

    public long getAnchorUin() {
        return mAnchorUin;
    }

    /**
     * Marks the connection as successful, starts the frame monitor in mode 2 for anchors and 1
     * otherwise, and notifies room listeners. onAVStart fires only when the room was not running
     * yet, or in KTV, game or office rooms, and not right after switchRoom(). Example: a normal
     * room re-entered after a disconnect retry still has mRoomRunning true, so the caller gets no
     * second onAVStart.
     */
    private void InvokeEventCallbackStart() {
        connectTime = System.currentTimeMillis();
        mIsConnectSucc = true;
        mRoomFrameMonitor.start(mIsAnchor ? 2 : 1, new VideoFrameListener());
        for (IAVRoomListener iAVRoomListener : mRoomListeners) {
            iAVRoomListener.roomEnter();
        }
        if (!mRoomRunning || getIsKTVRoom() || getIsOfficeRoom() || getIsGameRoom()) {
            mRoomRunning = true;
            if (!bSwitchRoom || getIsKTVRoom() || getIsGameRoom() || getIsOfficeRoom()) {
                if (mEventCallback != null) {
                    mEventCallback.onAVStart();
                }
            }
        }

        // Cleared after every start so only the start that follows switchRoom() is affected.
        bSwitchRoom = false;

    }

    /**
     * Zeroing the stored sizes makes the first frame after the next enter differ from them, so
     * CheckMediaInfoChange reports the size again.
     */
    private void InvokeEventCallbackStop() {
        mRoomFrameMonitor.stop();
        mRoomRunning = false;
        if (mMainVideoInfo != null) {
            mMainVideoInfo.mWidth = 0;
            mMainVideoInfo.mHeight = 0;
            mMainVideoInfo.mRotate = 0;
        }

        if (mSubVideoInfo != null) {
            mSubVideoInfo.mWidth = 0;
            mSubVideoInfo.mHeight = 0;
            mSubVideoInfo.mRotate = 0;
        }
    }

    /**
     * Reports CDN info with a failed connection, stops the monitor and calls onAVTerminated with
     * the sender for anchors or the receiver for viewers.
     */
    private void InvokeEventCallbackError(int aRet) {
        mIsConnectSucc = false;
        reportCDNConnInfo();

        mRoomFrameMonitor.stop();
        if (mEventCallback != null) {
            if (mIsAnchor) {
                mEventCallback.onAVTerminated(AVMediaFoundation.instance(1).getSender().getVideoSender(), aRet);
            } else {
                mEventCallback.onAVTerminated(AVMediaFoundation.instance(1).getRecieve().getVideoReceiver(), aRet);
            }
        }
    }

    /**
     * Stops the monitor, sends event 1 with code 1002017, then passes aRet to reEnterRoom, which
     * decides between a retry and an error.
     */
    private void InvokeEventCallbackDisconnect(int aRet) {
        mRoomFrameMonitor.stop();
        if (mEventCallback != null) {
            mEventCallback.onAVEvent(1, 1002017);
        }
        reEnterRoom(aRet);
    }

    /**
     * With null set, frames from the anchor go to the sub list instead of mDrawList.
     */
    public void setVideoReceiveListener(IStreamPacket aVideoReceiveListener) {
        mVideoReceiveListener = aVideoReceiveListener;
        LogUtil.e(TAG, "setVideoReceiveListener mVideoReceiveListener = " + mVideoReceiveListener);
    }

    public void enableVideoSend(boolean aIsEnable) {

    }

    public void enableVideoReceive(boolean aIsEnable) {

    }

    public void RequestViewByUin(String aUin) {
        LogUtil.e(TAG, "RequestViewByUin aUin = " + aUin);
    }

    public String getRemoteIdentifier() {
        return "";
    }

    /**
     * Runs on the frame callback thread; when width, height or rotation differ from the stored
     * info, the stored values are updated and onAVMediaInfoChange is posted to the main looper.
     */
    protected void CheckMediaInfoChange(IAVMediaInfo.IVideoInfo aMediaInfo, VFrame aInputVideoFrame) {

        mCurrVideoInfo = aMediaInfo;

        if (mCurrVideoInfo.mWidth != aInputVideoFrame.width || mCurrVideoInfo.mHeight != aInputVideoFrame.height
                || mCurrVideoInfo.mRotate != aInputVideoFrame.rotate) {
            LogUtil.i(TAG, "CheckMediaInfoChange width=" + aInputVideoFrame.width + " height=" + aInputVideoFrame.height + " mRotate=" + aInputVideoFrame.rotate);
            mCurrVideoInfo.mRotate = aInputVideoFrame.rotate;
            // Odd rotation values swap width and height. Example: a 640x360 frame with rotate 1 is
            // stored as width 360, height 640; rotate 0 or 2 keeps 640x360.
            if (mCurrVideoInfo.mRotate % 2 == 0) {
                mCurrVideoInfo.mWidth = aInputVideoFrame.width;
                mCurrVideoInfo.mHeight = aInputVideoFrame.height;
            } else {
                mCurrVideoInfo.mWidth = aInputVideoFrame.height;
                mCurrVideoInfo.mHeight = aInputVideoFrame.width;
            }

            // A result wider than high is only logged; the info is still updated and posted.
            if (mCurrVideoInfo.mWidth > mCurrVideoInfo.mHeight) {
                LogUtil.e(TAG, "CheckMediaInfoChange Error " + " width=" + aInputVideoFrame.width + " height=" + aInputVideoFrame.height + " mRotate=" + aInputVideoFrame.rotate
                        + "aMediaInfo width=" + mCurrVideoInfo.mWidth + "  aMediaInfo height=" + mCurrVideoInfo.mHeight + "  aMediaInfo mRotate=" + mCurrVideoInfo.mRotate);
            }
            LogUtil.i(TAG, "CheckMediaInfoChange aMediaInfo width=" + mCurrVideoInfo.mWidth + "  aMediaInfo height=" + mCurrVideoInfo.mHeight + "  aMediaInfo mRotate=" + mCurrVideoInfo.mRotate);

            AVUILoopProxy.postTaskToMainLooper(new Runnable() {
                @Override
                public void run() {
                    if (mEventCallback != null) {
                        mEventCallback.onAVMediaInfoChange(mCurrVideoInfo);
                    }
                }
            });
        }
    }

    /**
     * Returns -1 for an identifier with no network audio yet, and for every identifier after
     * exitRoom has cleared the map.
     */
    public long getCurrAudioTS(String aUin) {
        long currAudioTS = -1;
        try {
            if (mAudioTsMap.containsKey(aUin)) {
                Long tmpTs = mAudioTsMap.get(aUin);
                if (tmpTs != null) {
                    currAudioTS = tmpTs;
                }
            }
        } catch (Exception e) {
            LogUtil.i(TAG, "getCurrAudioTS Exception=" + e + " aUin=" + aUin + " szie=" + mAudioTsMap.size());
        }
        return currAudioTS;
    }

    /**
     * Latest timestamp from any network speaker, or -1 before the first one and after exitRoom.
     */
    public long getCurrAudioTS() {
        return mCurrAudioTS;
    }

    public boolean IsExistAudio(String aUin) {
        return true;
    }

    /**
     * Returns 0 and stores 0 when there is no context, no audio control or the mic state is not 1;
     * otherwise returns the last peak computed from microphone audio.
     */
    public long getSendDynamicVolume() {
        if (AVContextModel.getInstance().getAVContext() == null
                || AVContextModel.getInstance().getAVContext().getAudioCtrl() == null
                || AVContextModel.getInstance().getAVContext().getAudioCtrl().getMicState() != 1 ) {
            mCurrSendDynamicVolume = 0;
            LogUtil.i(TAG, "mic is off getSendDynamicVolume=" + mCurrSendDynamicVolume);
        }
        return mCurrSendDynamicVolume;
    }

    /**
     * Reads a big-endian signed 16-bit value: the high byte is sign-extended and the low byte
     * masked. Example: bytes 0xFF, 0x38 give -256 | 0x38, which is -200. offset + 1 must be inside
     * the array.
     */
    public static short getShort(byte[] buf, int offset) {
        return (short) ((buf[offset + 0] << 8) | (buf[offset + 1] & 0xFF));
    }

    public void CalSendDynamicVolume(AVAudioCtrl.AudioFrameWithByteBuffer audioFrameWithByteBuffer) {
        mCount = 0;
        if (mCount > 1000000 || mCount < 0) {
            mCount = 0;
        }
        if (mCount++ % 20 == 0) {
            short max = 0;
            int range = 0;
            int i = 0;

            byte[] data = null;

            // A heap buffer is read through its whole backing array from index 0; otherwise
            // dataLen bytes are copied starting at position 0.
            ByteBuffer bb = audioFrameWithByteBuffer.data;
            if (bb.hasArray()) {
                data = bb.array();
            } else {
                bb.position(0);
                data = new byte[audioFrameWithByteBuffer.dataLen];
                bb.get(data);
            }

            if (audioFrameWithByteBuffer.dataLen > 0) {
                // peak absolute value of the 16-bit samples, scaled down to about 0..100
                int sampleCount = audioFrameWithByteBuffer.dataLen >> 1;
                // Samples are read in byte pairs; an exception ends the loop and keeps the peak
                // found so far.
                for (i = 0; i < sampleCount; i++) {
                    try {
                        range = getShort(data, i << 1);
                        if (range < 0) {
                            range = range * -1;
                        }
                        if ((short) range > max) {
                            max = (short) range;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
                // Integer division maps the peak to about 0..100. Example: a peak of 32767 gives
                // 100, a peak of 200 gives 0.
                mCurrSendDynamicVolume = (max / 327);
            }
        }
    }

    /**
     * Does nothing without a context and room. The callback gets event 7 only when linkRoom fails;
     * success, or a failure with no callback, goes to reportRTRException.
     */
    public void startLinkMicToRoom(long aToRoomID, String aToUin, String aRoleStr, final BaseLinkMic.ILinkMicEventCallback aCallBack) {
        LogUtil.i(TAG, "startLinkMicToRoom aToRoomID=" + aToRoomID + " aToUin=" + aToUin + " key=" + aRoleStr);
        if (AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getRoom() != null) {
            LogUtil.i(TAG, "linkRoom aToRoomID=" + aToRoomID + " aToUin=" + aToUin + " key=" + aRoleStr);
            AVContextModel.getInstance().getAVContext().getRoom().linkRoom(aToRoomID, aToUin, aRoleStr, new AVCallback() {
                @Override
                public void onComplete(int aRetCode, String aDesc) {
                    LogUtil.i(TAG, "startLinkMicToRoom retCode=" + aRetCode + " errInfo=" + aDesc);
                    if (aCallBack != null && aRetCode != 0) {
                        aCallBack.onLinkMicEvent(7, aRetCode, aDesc);
                    } else {
                        reportRTRException(2231207, "startLinkMicToRoom", "errInfo:" + aDesc, aRetCode);
                    }
                }
            });
        }
    }

    /**
     * Requests the unlink when a room exists; for mIsAnchor the role is changed back to "anchor"
     * at once, without waiting for the unlink result.
     */
    public void stopLinkMicToRoom(final BaseLinkMic.ILinkMicEventCallback aCallBack) {
        LogUtil.i(TAG, "stopLinkMicToRoom ");
        if (AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getRoom() != null) {
            LogUtil.i(TAG, "unlinkRoom ");
            AVContextModel.getInstance().getAVContext().getRoom().unlinkRoom(new AVCallback() {
                @Override
                public void onComplete(int aRetCode, String aDesc) {
                    LogUtil.i(TAG, "stopLinkMicToRoom retCode=" + aRetCode + " errInfo=" + aDesc);
                    if (aCallBack != null && aRetCode != 0) {
                        aCallBack.onLinkMicEvent(8, aRetCode, aDesc);
                    } else {
                        reportRTRException(2231207, "stopLinkMicToRoom", "errInfo:" + aDesc, aRetCode);
                    }
                }
            });
        }

        if (mIsAnchor) {
            LogUtil.i(TAG, "stopLinkMicToRoom changeRole anchor");
            changeRole("anchor");
        }
    }

    public String getCurrRole() {
        LogUtil.i(TAG, "getCurrRole=" + mCurrRole);
        return mCurrRole;
    }

    /**
     * Reads the AEC setting for mCurrRole from AVConfig; the role is empty after exitRoom.
     */
    public boolean getCurrRoleEnableAEC() {
        LogUtil.i(TAG, "getCurrRoleEnableAEC mCurrRole=" + mCurrRole);
        return AVConfig.getRoleAudioConfigParams(mCurrRole).mEnableAEC;
    }

    /**
     * Only runs while the room is running: it first changes authority to the given signature, or
     * the room signature when null, then changes the control role, then turns on mic, speaker,
     * audio category 1 and external capture. The callback gets event 1 with the authority result
     * and event 2 with the role result; when the room is not running it gets event 2 with -1000.
     * The return value is always 0.
     */
    public int changeAuthAndRole(final byte[] aDstroomSig, final String aRole, final BaseLinkMic.ILinkMicEventCallback aCallBack) {
        final String sDstroomSigHexes = StringUtils.bytesToHexes(aDstroomSig);
        if (mRoomRunning) {
            mLinkMicRunning = true;
            LogUtil.i(TAG, "changeAuthority " + aRole);

            AVCallback changeAuthorityCallback = new AVCallback() {
                @Override
                public void onComplete(int aRetCode, String aDesc) {
                    LogUtil.i(TAG, "changeAuthority " + aRole + " retCode=" + aRetCode + " errInfo=" + aDesc);
                    if (aCallBack != null) {
                        aCallBack.onLinkMicEvent(1, aRetCode, aDesc);
                    }
                    if (aRetCode == 0) {

                        if (AVContextModel.getInstance().getAVContext().getRoom() != null) {
                            AVContextModel.getInstance().getAVContext().getRoom().changeAVControlRole(aRole, new AVCallback() {
                                @Override
                                public void onComplete(int aRetCode, String aDesc) {
                                    // mCurrRole changes only when the SDK accepts the role, but
                                    // mCurrLinkMicRole always takes the requested role, so a later
                                    // re-enter retries it.
                                    if (aRetCode == 0) {
                                        mCurrRole = aRole;
                                    }
                                    LogUtil.i(TAG, "changeRole   retCode=" + aRetCode + " errInfo=" + aDesc + " mCurrRole=" + mCurrRole);
                                    mCurrLinkMicRole = aRole;
                                    if (AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {
                                        Integer.valueOf(SystemDictionary.instance().load("AudioCaptureSwitch")).intValue();
                                        AVContextModel.getInstance().getAVContext().getAudioCtrl().enableMic(true, new AVAudioCtrl.EnableMicCompleteCallback());
                                        AVContextModel.getInstance().getAVContext().getAudioCtrl().enableSpeaker(true, new AVAudioCtrl.EnableSpeakerCompleteCallback() {
                                            @Override
                                            protected void onComplete(boolean b, int i) {
                                                super.onComplete(b, i);
                                                LogUtil.i(TAG, "66 enableSpeaker b=" + b + " i=" + i);
                                            }
                                        });
                                        AVContextModel.getInstance().getAVContext().getAudioCtrl().changeAudioCategory(1);
                                        AVContextModel.getInstance().getAVContext().getVideoCtrl().enableExternalCapture(true, true, new AVVideoCtrl.EnableExternalCaptureCompleteCallback(){
                                            @Override
                                            protected void onComplete(boolean enable, int result) {
                                                Log.d("SdkJni", "EnableExternalCaptureCompleteCallback.OnComplete. enable = " + enable + "  result = " + result);
                                            }
                                        });
                                    } else {
                                        reportRTRException(2231207, "changeAuthAndRole", "changeAVControlRole to lianmai:" + aDesc, aRetCode);
                                    }
                                    LogUtil.i(TAG, "changeAVControlRole lianmai retCode=" + aRetCode + " errInfo=" + aDesc + " aRole=" + aRole);
                                    if (aCallBack != null) {
                                        aCallBack.onLinkMicEvent(2, aRetCode, aDesc);
                                    }
                                }
                            });
                        }
                    } else {
                        reportRTRException(2231207, "changeAuthorityCallback failed:" + sDstroomSigHexes, aDesc, aRetCode);
                    }
                }
            };

            // mCurrRoomSig keeps the signature sent here so onEnterRoomComplete can send it again
            // when it restores link mic.
            if (AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getRoom() != null) {
                if (aDstroomSig != null) {
                    AVContextModel.getInstance().getAVContext().getRoom().changeAuthority(-1L, aDstroomSig, aDstroomSig.length, changeAuthorityCallback);
                    mCurrRoomSig = aDstroomSig;
                } else {
                    AVContextModel.getInstance().getAVContext().getRoom().changeAuthority(-1L, mRoomSig, mRoomSig.length, changeAuthorityCallback);
                    mCurrRoomSig = mRoomSig;
                }
            }
        } else {
            LogUtil.e(TAG, "changeAuthAndRole err mRoomRunning=" + mRoomRunning);
            reportRTRException(2231207, "changeAuthAndRole", "changeAuthAndRole err mRoomRunning=" + mRoomRunning, -1);
            if (aCallBack != null) {
                aCallBack.onLinkMicEvent(2, -1000, "please retry!");
            }
        }
        return 0;
    }

    public boolean IsLinkMicRunning() {
        return mLinkMicRunning;
    }

    /**
     * Returns the user to audience: clears mLinkMicRunning first so a re-enter does not restore
     * link mic, changes authority to bits 42 with the room signature, and in that callback changes
     * the role to "audience" if the room still runs. Capture, mic, speaker and audio category 2
     * are set right away, without waiting for the authority result.
     */
    public int ResetAuthAndRole() {
        mLinkMicRunning = false;
        if (mRoomRunning) {
            AVCallback audienceAuthorityCallback = new AVCallback() {
                @Override
                public void onComplete(int aRetCode, String aDesc) {
                    LogUtil.i(TAG, "ResetAuthAndRole audience retCode=" + aRetCode + " errInfo=" + aDesc);
                    if (AVContextModel.getInstance().getAVContext() != null &&
                            AVContextModel.getInstance().getAVContext().getRoom() != null && mRoomRunning) {
                        AVContextModel.getInstance().getAVContext().getRoom().changeAVControlRole("audience", new AVCallback() {
                            @Override
                            public void onComplete(int aRetCode, String aDesc) {
                                if (aRetCode == 0) {
                                    mCurrRole = "audience";
                                } else {
                                    reportRTRException(2231207, "changeAVControlRole", "changeAVControlRole to audience not OK", aRetCode);
                                }
                                LogUtil.i(TAG, "changeRole   retCode=" + aRetCode + " errInfo=" + aDesc + " mCurrRole=" + mCurrRole);
                                LogUtil.i(TAG, "ResetAuthAndRole audience retCode=" + aRetCode + " errInfo=" + aDesc);
                            }
                        });
                    } else {
                        LogUtil.i(TAG, "ResetAuthAndRole audience err mRoomRunning=" + mRoomRunning);
                        reportRTRException(2231207, "ResetAuthAndRole", "ResetAuthAndRole audience err mRoomRunning=" + mRoomRunning, -1);
                    }

                }
            };

            if (AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getRoom() != null) {
                AVContextModel.getInstance().getAVContext().getRoom().changeAuthority(42L, mRoomSig, mRoomSig.length, audienceAuthorityCallback);
                mCurrRoomSig = mRoomSig;
            }

            if (AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getVideoCtrl() != null) {
                AVContextModel.getInstance().getAVContext().getVideoCtrl().enableExternalCapture(false, false, new AVVideoCtrl.EnableExternalCaptureCompleteCallback());
            }
            if (AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {
                AVContextModel.getInstance().getAVContext().getAudioCtrl().enableMic(false, new AVAudioCtrl.EnableMicCompleteCallback());
                AVContextModel.getInstance().getAVContext().getAudioCtrl().enableSpeaker(true, new AVAudioCtrl.EnableSpeakerCompleteCallback() {
                    @Override
                    protected void onComplete(boolean b, int i) {
                        super.onComplete(b, i);
                        LogUtil.i(TAG, "77 enableSpeaker b=" + b + " i=" + i);
                    }
                });
                AVContextModel.getInstance().getAVContext().getAudioCtrl().changeAudioCategory(2);
            }
        } else {
            LogUtil.e(TAG, "ResetAuthAndRole err mRoomRunning=" + mRoomRunning);
        }

        return 0;
    }

    /**
     * Only builds and logs the config string. Example: (true, false) gives
     * "HW_AVC_ENC=1;HW_AVC_DEC=0;".
     */
    public void forceSetHWCodec(boolean aEnableEnc, boolean aEnableDec) {
        String nConfig = "HW_AVC_ENC=" + (aEnableEnc ? 1 : 0) + ";" + "HW_AVC_DEC=" + (aEnableDec ? 1 : 0) + ";";
        LogUtil.e(TAG, "forceSetHWCodec nConfig = " + nConfig);
    }

    /**
     * Skipped for anchors once an enter has set startConnTime. Durations are measured from
     * startConnTime and are 0 when the end time is not later. Example: start 1000, connect 1350
     * gives 350; connect 0 gives 0.
     */
    public void reportCDNConnInfo() {
        if (mIsAnchor && startConnTime > 0) {
            return;
        }
        try {
            AVReporterAgent.createAVInfo(2)
                    .addReportItem("recordDataName", "CDNConnInfo")
                    .addReportItem("uin",
                            SystemDictionary.instance().load("uin"))
                    .addReportItem("player_main_room_id",
                            SystemDictionary.instance().load("player_main_room_id"))
                    .addReportItem("player_anchor_uin",
                            SystemDictionary.instance().load("player_anchor_uin"))
                    .addReportItem("cdn_mediatype", 1)// 1、播放 2、推流
                    .addReportItem("cdn_connect_success", mIsConnectSucc ? 0 : 1)// 0、成功 1、失败 2、超时
                    .addReportItem("cdn_connect_time", (connectTime > startConnTime ? (connectTime - startConnTime) : 0L))
                    .addReportItem("cdn_first_frame_time", (firstFrameArrTime > startConnTime ? (firstFrameArrTime - startConnTime) : 0L))
                    .addReportItem("cdn_response_code", 0)// stream 返回错误码 0 成功
                    .reportAVInfo();
        } catch (AVReporterException e) {
            mLogger.error(e.getMessage());
        }
    }

    /**
     * Calls exitRoom when the instance is collected; anything it throws is printed and ignored.
     */
    @Override
    protected void finalize() {
        try {
            exitRoom();
            super.finalize();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a link-mic exception record only when reporting is enabled; the room signature is
     * included as hex along with the room and role state.
     */
    private void reportRTRException(int aMoudleID, String aType, String aMsg, int aCode) {
        if (AVReporterAgent.isReportCheck()) {
            String sRoomSigHexes = StringUtils.bytesToHexes(mRoomSig);
            try {
                AVReporterAgent.createAVInfo(3).addReportItem("recordDataName", "linkMicException").addReportItem("RTRExcepModule", aMoudleID).addReportItem("RTRExcepCMD", 0x7FFC).addReportItem("RTRExcepSubCMD", 0x51).addReportItem("desc", "link mic had exceptions.").addReportItem("isAnchor", mIsAnchor).addReportItem("excepType", aType).addReportItem("info", aMsg).addReportItem("ExcepCode", aCode).addReportItem("roomInfo", "mSdkAppID=" + mSdkAppID + ",mSdkAccountType=" + mSdkAccountType + ",mSelfUin=" + mSelfUin + ",mIsReceiveLinkMic=" + mIsAnchor + ",mAnchorUin=" + mAnchorUin + ",mRoomID=" + mRoomID + ",roomsig=" + sRoomSigHexes).addReportItem("curRole", mCurrRole).reportAVInfo();
            } catch (Exception e) {
                mLogger.error(e.getMessage());
            }
        }
    }

    /**
     * Blocks the calling thread while the speaker state is 2, polling every 50 ms for up to about
     * 500 ms, then enables the speaker whatever the state is.
     */
    public void startAudio() {
        LogUtil.e(TAG, "stopAudio");
        LogUtil.e(TAG, "AVRoomManager startAudio ====######## ");
        if (AVContextModel.getInstance() != null && AVContextModel.getInstance().getAVContext() != null) {
            if (AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {
                int nSpeakerState = AVContextModel.getInstance().getAVContext().getAudioCtrl().getSpeakerState();
                // wait up to 500ms while the speaker is still closing
                if (nSpeakerState == 2) {
                    try {
                        long startTime = System.currentTimeMillis();
                        boolean bWait = true;
                        // The state is read again on each pass, so the loop ends as soon as it
                        // leaves 2; past 500 ms it ends even if still 2.
                        while (bWait && AVContextModel.getInstance().getAVContext().getAudioCtrl().getSpeakerState() == 2) {
                            if (System.currentTimeMillis() - startTime > 500) {
                                bWait = false;
                                break;
                            }
                            Thread.sleep(50);
                        }
                        LogUtil.i(TAG, "enableSpeaker.getAudioCtrl() getSpeakerState wait time=" + (System.currentTimeMillis() - startTime) + "ms");
                    } catch (Exception e) {
                        LogUtil.i(TAG, "enableSpeaker.getAudioCtrl() getSpeakerState e=" + e.getMessage());
                        e.printStackTrace();
                    }
                }
                LogUtil.i(TAG, "enableSpeaker.getAudioCtrl()  getSpeakerState=" + AVContextModel.getInstance().getAVContext().getAudioCtrl().getSpeakerState());
                AVContextModel.getInstance().getAVContext().getAudioCtrl().enableSpeaker(true, new AVAudioCtrl.EnableSpeakerCompleteCallback() {
                    @Override
                    protected void onComplete(boolean b, int i) {
                        super.onComplete(b, i);
                        LogUtil.i(TAG, "88 enableSpeaker b=" + b + " i=" + i);
                    }
                });
            }
        }
    }

    public void stopAudio() {
        LogUtil.e(TAG, "AVRoomManager stopAudio ====########===== ");
        LogUtil.e(TAG, "stopAudio");
        if (AVContextModel.getInstance() != null && AVContextModel.getInstance().getAVContext() != null) {
            if (AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {
                AVContextModel.getInstance().getAVContext().getAudioCtrl().enableSpeaker(false, new AVAudioCtrl.EnableSpeakerCompleteCallback() {
                    @Override
                    protected void onComplete(boolean b, int i) {
                        super.onComplete(b, i);
                        LogUtil.i(TAG, "99 enableSpeaker b=" + b + " i=" + i);
                    }
                });
            }
        }
    }

    /**
     * Resets the volume so a new link-mic session does not show a peak from the previous one.
     */
    public void setLinkMicStatus(boolean aIsRunning) {
        mCurrSendDynamicVolume = 0;
        mCount = 0;
        mLinkMicRunning = aIsRunning;
        LogUtil.i(TAG, "setLinkMicStatus mLinkMicRunning=" + mLinkMicRunning);
    }

    /**
     * Set by switchRoom() and cleared by the next InvokeEventCallbackStart, so the enter that
     * follows a switch does not fire onAVStart in a normal room.
     */
    private boolean bSwitchRoom = false;

    /**
     * Cancels any pending timeout, exits the current room and calls enterRoom. When exitRoom
     * returns 0, mIsExitingRoom is true and enterRoom only sets mIsNeedExitRoomAndEnterRoom, so
     * the real enter happens in onExitRoomComplete.
     */
    public void switchRoom() {

        ThreadCenter.removeDefaultUITask(mEnterRoomTimeOut);

        LogUtil.i(TAG, "switchRoom ==========");
        bSwitchRoom = true;
        if (AVContextModel.getInstance().getAVContext() != null) {

            if (AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {
                AVContextModel.getInstance().getAVContext().getAudioCtrl().stopTRAEService();            //停止TRAE的调用
            }

            // Set before the call so a fast exit callback sees a consistent state; cleared again
            // if the SDK refuses the exit.
            mIsExitingRoom = true;
            int nErr = AVContextModel.getInstance().getAVContext().exitRoom();
            LogUtil.e(TAG, "exitRoom nErr = " + nErr);
            if (nErr != 0) {
                mIsExitingRoom = false;
            }
        }

        enterRoom();
    }
    /**
     * For a viewer with a room, the SDK switch keeps the context: audio list and views are
     * cancelled, the new room is joined with auth bits 42, and onSwitchRoomComplete finishes the
     * setup. Anchors, or viewers without a room, go through enterRoom with the stored room data.
     */
    public void switchRoom(int aNewRoomId, byte[] aNewRoomSig) {

        ThreadCenter.removeDefaultUITask(mEnterRoomTimeOut);

        LogUtil.e(TAG, "switchRoom mIsReceiveLinkMic=" + mIsAnchor);
        if (!mIsAnchor && AVContextModel.getInstance() != null &&
                AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getRoom() != null) {
            AVContextModel.getInstance().getAVContext().getRoom().cancelAudioList();
            AVContextModel.getInstance().getAVContext().getRoom().cancelAllView(new AVCallback() {
                @Override
                public void onComplete(int aRet, String aDesc) {
                    LogUtil.e(TAG, "cancelAllView aRet=" + aRet + " errinfo=" + aDesc);
                }
            });
            // The connection timing is reset after the request so reportCDNConnInfo measures from
            // the switch.
            AVRoomMulti.ChangeRoomInfo.Builder builder = new AVRoomMulti.ChangeRoomInfo.Builder(aNewRoomId).auth(42L, aNewRoomSig);
            LogUtil.e(TAG, "switchRoom==================");
            AVContextModel.getInstance().getAVContext().switchRoom(builder.build());
            mIsConnectSucc = false;
            startConnTime = System.currentTimeMillis();
            connectTime = 0;
            hasFirstFrame = false;
            firstFrameArrTime = 0;
        } else {
            AVContext avContext = AVContextModel.getInstance().getAVContext();
            if (avContext != null) {
                LogUtil.e(TAG, "switchRoom enterRoom mIsReceiveLinkMic=" + mIsAnchor + " getRoom=" + avContext.getRoom());
            }
            enterRoom();
        }
    }

    /**
     * Code 4 ends the room at once. Other codes retry only while the room runs or for 1101
     * (missing spear engine). Each retry sends event 1 with 1002025 and calls innerEnterRoom;
     * after the limit, the error goes out, except that in normal rooms code 3 ends without an
     * error callback.
     */
    private void reEnterRoom(final int aRet) {
        LogUtil.e(TAG, "aRet=" + aRet + " mRoomRunning=" + mRoomRunning + " mRetryEnterRoomCount=" + mRetryEnterRoomCount);
        if (aRet == 4) {
            LogUtil.e(TAG, "aRet=EVENT_SIG_EXCEPTION InvokeEventCallbackError");
            InvokeEventCallbackError(aRet);
            return;
        }
        if (mRoomRunning || aRet == 1101) {
            AVUILoopProxy.postTaskToMainLooper(new Runnable() {
                @Override
                public void run() {
                    mRetryEnterRoomCount++;
                    // The condition is checked again inside the posted task because exitRoom may
                    // have stopped the room before the task ran.
                    if ((mRoomRunning || aRet == 1101)&& mRetryEnterRoomCount < RETRY_MAX_COUNT) {
                        if (mEventCallback != null) {
                            mEventCallback.onAVEvent(1, 1002025);
                        }
                        innerEnterRoom();
                    } else {
                        LogUtil.e(TAG, "aRet=" + aRet + " mRoomRunning=" + mRoomRunning + " mRetryEnterRoomCount=" + mRetryEnterRoomCount);
                        if (getIsKTVRoom() || getIsGameRoom() || getIsOfficeRoom()) {
                            InvokeEventCallbackError(aRet);
                        } else {
                            if (aRet != 3) {
                                InvokeEventCallbackError(aRet);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Receives every room event from the SDK for rooms entered through innerEnterRoom;
     * switchRoom(int, byte[]) results also arrive here.
     */
    private AVRoomMulti.EventListener mRoomEventListener = new AVRoomMulti.EventListener() {
        @Override
        public void onEnterRoomComplete(final int aRet, String errInfo) {
            // The timeout is cancelled first so it cannot exit a room whose enter result has just
            // arrived, whatever that result is.
            ThreadCenter.removeDefaultUITask(mEnterRoomTimeOut);

            LogUtil.e(TAG, "mRoomEventListener.onEnterRoomComplete result = " + aRet + errInfo + " opensdk version=" + AVContext.getVersion() + ", bSwitchRoom=" + bSwitchRoom);
            uls_log("avtrace|enterroom", "mRoomEventListener.onEnterRoomComplete result = " + aRet + errInfo + " opensdk version=" + AVContext.getVersion() + ", bSwitchRoom=" + bSwitchRoom);
            QLog.e(TAG, 0, "mRoomEventListener.onEnterRoomComplete result = " + aRet + errInfo);
            // Volume and both draw lists are reset on every enter result, so frames and peaks from
            // the previous room are not reused.
            mCurrSendDynamicVolume = 0;
            mCount = 0;
            mDrawList.reset();
            mSubDrawList.reset();
            // On success the network type is sent to the room, audio data callbacks are set up,
            // devices are set for the role, and then the room is marked started.
            if (aRet == 0) {
                LogUtil.e(TAG, "AVRoomManager onEnterRoomComplete ====########===== LiveType=" + ((mPlayRoomKey != null) ? mPlayRoomKey.getLiveType() : -1));
                setLocalView();
                mRetryEnterRoomCount = 0;
                int nWorkType = Util.getNetWorkType(mContext);
                QLog.d(TAG, 0, " connectionReceiver getNetWorkType = " + nWorkType);
                if (AVContextModel.getInstance().getAVContext() != null &&
                        AVContextModel.getInstance().getAVContext().getRoom() != null) {
                    AVContextModel.getInstance().getAVContext().getRoom().setNetType(nWorkType);
                }
                // Audio data callback setup is done for the new context on each successful enter.
                OpenSdkAudioDataCallbackManager.getInstance().init(AVContextModel.getInstance().getAVContext(), false);
                if (mIsAnchor) {
                    // For anchors, mic and speaker follow whether the local microphone device is
                    // running; mic and external capture stay untouched in KTV, game and office
                    // rooms.
                    boolean bMicState = AVMediaFoundation.instance(1).getDeviceMgr().getMicrophone().isRunning();
                    if (AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {
                        if (!getIsKTVRoom() && !getIsGameRoom() && !getIsOfficeRoom()) {
                            AVContextModel.getInstance().getAVContext().getAudioCtrl().enableMic(bMicState, new AVAudioCtrl.EnableMicCompleteCallback());
                        }
                    }
                    if (AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {
                        AVContextModel.getInstance().getAVContext().getAudioCtrl().enableSpeaker(bMicState, new AVAudioCtrl.EnableSpeakerCompleteCallback() {
                            @Override
                            protected void onComplete(boolean b, int i) {
                                super.onComplete(b, i);
                                LogUtil.i(TAG, "1010 enableSpeaker b=" + b + " i=" + i);
                            }
                        });
                    }
                    if (AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getVideoCtrl() != null) {
                        if (!getIsKTVRoom() && !getIsGameRoom() && !getIsOfficeRoom()) {
                            AVContextModel.getInstance().getAVContext().getVideoCtrl().enableExternalCapture(true, true, new AVVideoCtrl.EnableExternalCaptureCompleteCallback());
                        }
                        AVContextModel.getInstance().getAVContext().getVideoCtrl().setLocalVideoPreviewCallbackWithByteBuffer(mLocalVideoPreviewCallbackWithByteBuffer);
                        AVContextModel.getInstance().getAVContext().getVideoCtrl().setRemoteVideoPreviewCallbackWithByteBuffer(mRemoteVideoPreviewCallbackWithByteBuffer);
                    }
                    if (AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {
                        // Sources 2 and 5 are registered in both branches, so volume and
                        // per-speaker timestamps work for anchors and viewers.
                        int result = AVContextModel.getInstance().getAVContext().getAudioCtrl().registAudioDataCallbackWithByteBuffer(2, mAudioCallback);
                        int resultNet = AVContextModel.getInstance().getAVContext().getAudioCtrl().registAudioDataCallbackWithByteBuffer(5, mAudioCallback);
                        LogUtil.i(TAG, " registerAudioNetStream = " + resultNet + " registerAudioSender=" + result);
                    }
                } else {
                    boolean bSpeakerState = AVMediaFoundation.instance(1).getDeviceMgr().getSpeaker().isRunning();
                    if (AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {
                        AVContextModel.getInstance().getAVContext().getAudioCtrl().enableSpeaker(bSpeakerState, new AVAudioCtrl.EnableSpeakerCompleteCallback() {
                            @Override
                            protected void onComplete(boolean b, int i) {
                                super.onComplete(b, i);
                                LogUtil.i(TAG, "1111 enableSpeaker b=" + b + " i=" + i);
                            }
                        });
                    }
                    if (AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getVideoCtrl() != null) {
                        AVContextModel.getInstance().getAVContext().getVideoCtrl().enableExternalCapture(false, false, new AVVideoCtrl.EnableExternalCaptureCompleteCallback());
                        AVContextModel.getInstance().getAVContext().getVideoCtrl().setRemoteVideoPreviewCallbackWithByteBuffer(mRemoteVideoPreviewCallbackWithByteBuffer);
                    }
                    if (AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {
                        int result = AVContextModel.getInstance().getAVContext().getAudioCtrl().registAudioDataCallbackWithByteBuffer(2, mAudioCallback);
                        int resultNet = AVContextModel.getInstance().getAVContext().getAudioCtrl().registAudioDataCallbackWithByteBuffer(5, mAudioCallback);
                        LogUtil.i(TAG, " registerAudioNetStream = " + resultNet + " registerAudioSender=" + result);
                    }
                }

                // Started only after devices and callbacks are set, so listeners see a room that
                // is ready.
                InvokeEventCallbackStart();

                // Link mic that was running before a disconnect or re-enter is restored with the
                // last role and signature; KTV, game and office rooms use the queued changeRole
                // path of changeAuthAndRoleEx.
                if (mLinkMicRunning) {
                    LogUtil.e(TAG, "onEnterRoomComplete restore.linkmic ");
                    AVView linkInfoView = new AVView();
                    linkInfoView.videoSrcType = 1;
                    mCurrRole = mCurrLinkMicRole;
                    if (getIsKTVRoom() || getIsGameRoom() || getIsOfficeRoom()) {
                        changeAuthAndRoleEx(mCurrRoomSig, mCurrLinkMicRole, true, null);
                    } else {
                        changeAuthAndRole(mCurrRoomSig, mCurrLinkMicRole, null);
                    }
                }
            } else if (aRet == 1003) {
                // For code 1003 only the network type is updated; no start, retry or error
                // follows.
                int nWorkType = Util.getNetWorkType(mContext);
                QLog.d(TAG, 0, " connectionReceiver getNetWorkType = " + nWorkType);
                if (AVContextModel.getInstance().getAVContext() != null &&
                        AVContextModel.getInstance().getAVContext().getRoom() != null) {
                    AVContextModel.getInstance().getAVContext().getRoom().setNetType(nWorkType);
                }
            } else if (aRet == 1001) {
                // Code 1001 restarts through switchRoom(); bSwitchRoom is cleared right after so
                // the next start behaves like a first enter.
                LogUtil.e(TAG, "mRoomEventListener.onEnterRoomComplete AV_ERR_REPETITIVE_OPERATION errinfo=" + errInfo + " mLinkMicRunning=" + mLinkMicRunning);
                switchRoom();
                bSwitchRoom = false;
            } else if (aRet == 1002) {
                // reEnterRoom retries only while the room is already running; otherwise nothing
                // further happens for this code.
                reEnterRoom(aRet);
            } else if (aRet == 33 || aRet == 34) {
                // Codes 33 and 34 are only logged.
                LogUtil.e(TAG, " onEnterRoomComplete EVENT_SIG_EXCEPTION result=" + aRet);
            } else if (aRet == 6200 || aRet == 1005) {
                // Passing 3 makes the retry path skip the error callback in normal rooms once
                // retries run out.
                LogUtil.e(TAG, " onEnterRoomComplete Network is not avaliable result=" + aRet);
                InvokeEventCallbackDisconnect(3);
            } else {
                // A room that was running is treated as a disconnect and retried; a first enter
                // that fails reports the error directly.
                LogUtil.e(TAG, " onEnterRoomComplete mRoomRunning=" + mRoomRunning + " result=" + aRet);
                if (mRoomRunning) {
                    InvokeEventCallbackDisconnect(1);
                } else {
                    InvokeEventCallbackError(aRet);
                }
            }
        }

        // Ends the exit started by exitRoom, switchRoom() or the enter timeout; a re-enter
        // requested during the exit runs here.
        @Override
        public void onExitRoomComplete() {
            LogUtil.i(TAG, "mRoomEventListener.onExitRoomComplete");
            mIsExitingRoom = false;
            InvokeEventCallbackStop();
            if (mIsNeedExitRoomAndEnterRoom) {
                LogUtil.e(TAG, "mRoomEventListener.onExitRoomComplete-->enterRoom");
                mIsNeedExitRoomAndEnterRoom = false;
                enterRoom();
            }
        }

        // Clears the exiting flag before retrying, so the re-enter is not deferred.
        @Override
        public void onRoomDisconnect(int reason, String errInfo) {
            LogUtil.i(TAG, "mRoomEventListener.onRoomDisconnect reason = " + reason + errInfo);
            mIsExitingRoom = false;
            InvokeEventCallbackDisconnect(1);
        }

        // Applies the same viewer setup as onEnterRoomComplete for the new room; a non-zero result
        // is only logged.
        @Override
        public void onSwitchRoomComplete(int result, String errInfo) {
            LogUtil.i(TAG, "onSwitchRoomComplete result = " + result + " errinfo=" + errInfo);
            if (result == 0) {

                setLocalView();
                int netType = Util.getNetWorkType(mContext);
                QLog.d(TAG, 0, " connectionReceiver getNetWorkType = " + netType);
                if (AVContextModel.getInstance().getAVContext() != null &&
                        AVContextModel.getInstance().getAVContext().getRoom() != null) {
                    AVContextModel.getInstance().getAVContext().getRoom().setNetType(netType);
                }
                boolean bSpeakerState = AVMediaFoundation.instance(1).getDeviceMgr().getSpeaker().isRunning();
                if (AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {
                    AVContextModel.getInstance().getAVContext().getAudioCtrl().enableSpeaker(bSpeakerState, new AVAudioCtrl.EnableSpeakerCompleteCallback() {
                        @Override
                        protected void onComplete(boolean b, int i) {
                            super.onComplete(b, i);
                            LogUtil.i(TAG, "1212 enableSpeaker b=" + b + " i=" + i);
                        }
                    });
                }
                if (AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getVideoCtrl() != null) {
                    AVContextModel.getInstance().getAVContext().getVideoCtrl().enableExternalCapture(false, false, new AVVideoCtrl.EnableExternalCaptureCompleteCallback());
                    AVContextModel.getInstance().getAVContext().getVideoCtrl().setRemoteVideoPreviewCallbackWithByteBuffer(mRemoteVideoPreviewCallbackWithByteBuffer);
                }
                if (AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {
                    int resultmic = AVContextModel.getInstance().getAVContext().getAudioCtrl().registAudioDataCallbackWithByteBuffer(2, mAudioCallback);
                    int resultNet = AVContextModel.getInstance().getAVContext().getAudioCtrl().registAudioDataCallbackWithByteBuffer(5, mAudioCallback);
                    LogUtil.i(TAG, " registerAudioNetStream = " + resultNet + " registerAudioSender=" + resultmic);
                }

                InvokeEventCallbackStart();
            }
        }

        // Events 3 and 5 record the received media type. Event 4 only builds a filtered list for
        // the log and returns. Events 3, 5 and 6 are passed to onAVStreamEvent once per
        // identifier.
        @Override
        public void onEndpointsUpdateInfo(int eventID, String[] updateList) {
            LogUtil.i(TAG, " .onEndpointsUpdateInfo len = " + updateList.length + " updateList[] = " + Arrays.toString(updateList) + " eventid=" + eventID);
            if (eventID == 3) {
                SystemDictionary.instance().set("recv_media_type", 1);
            }
            if (eventID == 5) {
                SystemDictionary.instance().set("recv_media_type", 2);
            }
            if (eventID == 4) {
                ArrayList<String> rmIdentifer = new ArrayList<String>();
                for (String s : updateList) {
                    rmIdentifer.add(s);
                }
                if (rmIdentifer.contains(mLinkMicRequestUin)) {
                    rmIdentifer.remove(mLinkMicRequestUin);
                    LogUtil.i(TAG, "mRoomEventListener.onEndpointsUpdateInfo remove mLinkMicRequestUin = " + mLinkMicRequestUin);
                }
                if (rmIdentifer.size() > 0) {
                    String[] updList = new String[rmIdentifer.size()];
                    for (int i = 0; i < rmIdentifer.size(); i++) {
                        updList[i] = rmIdentifer.get(i);
                    }
                    LogUtil.i(TAG, "mRoomEventListener.onEndpointsUpdateInfo mLinkMicRequestUin = " + mLinkMicRequestUin + " nUpdateList[] = " + Arrays.toString(updList) + " eventid=" + eventID);
                }

                return;
            }

            if (eventID >= 3 && eventID <= 6) {
                for (String aUin : updateList) {
                    if (mEventCallback != null) {
                        LogUtil.e(TAG, "onEndpointsUpdateInfo onAVStreamEvent eventid=" + eventID + " aUin=" + aUin);
                        mEventCallback.onAVStreamEvent(eventID, aUin);

                        if (!getIsKTVRoom() && !getIsGameRoom()) {
                            getIsOfficeRoom();
                        }
                    }
                }
            }
        }

        @Override
        public void onRecvCustomData(AVRoomMulti.AVCustomData avCustomData, String s) {
        }

        @Override
        public void onPrivilegeDiffNotify(int i) {
            LogUtil.i(TAG, "onPrivilegeDiffNotify. privilege = " + i);
        }

        // Camera video from the semi-auto receive mode is reported as stream event 3 for each
        // identifier.
        @Override
        public void onSemiAutoRecvCameraVideo(String[] strings) {
            LogUtil.i(TAG, "onSemiAutoRecvCameraVideo. identifier count = " + strings.length + " updateList[] = " + Arrays.toString(strings));
            for (String aUin : strings) {
                if (mEventCallback != null) {
                    LogUtil.e(TAG, "onSemiAutoRecvCameraVideo. onAVStreamEvent STREAM_EVENT_VIDEO_ADD aUin=" + aUin);
                    mEventCallback.onAVStreamEvent(3, aUin);
                }
            }
        }

        @Override
        public void onSemiAutoRecvScreenVideo(String[] strings) {
            LogUtil.i(TAG, "onSemiAutoRecvScreenVideo. identifier count = " + strings.length);
        }

        @Override
        public void onSemiAutoRecvMediaFileVideo(String[] strings) {
            LogUtil.i(TAG, "onSemiAutoRecvMediaFileVideo. identifier count = " + strings.length);
        }

        // Applies the requested width, height and frame rate to the capture device when one
        // exists.
        @Override
        public void onCameraSettingNotify(int width, int height, int fps) {
            LogUtil.i(TAG, "onCameraSettingNotify. width " + width +
                    "height " + height + "fps" + fps);

            //set camera setting
            ICameraCapture camera = AVMediaFoundation.instance(1).getDeviceMgr().getCapture();
            if (camera != null) {
                CommonParam.CaptureParameter param = new CommonParam.CaptureParameter();
                param.mWidth = width;
                param.mHeight = height;
                param.mFps = fps;
                camera.setCaptureParameter(param);
            }
        }

        // Only event 100 is processed; for every event the type and subtype are logged.
        @Override
        public void onRoomEvent(final int eventID, final int event, final Object data) {
            boolean b_first_i_frame = false;
            // event 100 carries the enter-room time consumption info
            if (eventID == 100) {
                try {
                    TimeConsumeInfo mTimeInfo = (TimeConsumeInfo) data;
                    long enterroom_total = mTimeInfo.enterroom_total;
                    long recv_rcvf_total = mTimeInfo.recv_rcvf_total;
                    long arc_vid_total = mTimeInfo.arc_vid_total;

                    long auth_key_and_int_svr_conn = mTimeInfo.enterroom_request_auth_key_and_int_svr_conn_info_end - mTimeInfo.enterroom_request_auth_key_and_int_svr_conn_info_start;
                    long connect_room = mTimeInfo.enterroom_connect_end - mTimeInfo.enterroom_connect_start;
                    long pkg_to_decode_firstframe = mTimeInfo.recvdata_decode_first_frame_end - mTimeInfo.recvdata_recv_first_udt_pkg;
                    long decode_2_rend_frame = mTimeInfo.recvdata_end - mTimeInfo.recvdata_decode_first_frame_end;
                    long imserver_pull_ip = mTimeInfo.enterroom_net_channel_send_app_cmd_end - mTimeInfo.enterroom_net_channel_send_app_cmd_start;

                    // If a dictionary value does not parse as a long, the whole statistics block
                    // is abandoned by the catch.
                    long lostRate = Long.valueOf(SystemDictionary.instance().load("lost_rate"));
                    long cpuPayload = Long.valueOf(SystemDictionary.instance().load("sys_cpu"));
                    long clientVersion = AppConfig.getVersionCode();

                    // Long-enter records are sent for the sum over 700 ms, enter time from 500 ms
                    // and the arc step from 300 ms. Example: 400, 250 and 100 give a sum of 750,
                    // so only EnterRoomLongTime is sent.
                    if ((enterroom_total + recv_rcvf_total + arc_vid_total) >= 700) {
                        uls_log("EnterRoomLongTime", "enterroomTime:" + enterroom_total + " ecv_rcvf:" + recv_rcvf_total + " arc_vid_Time:" + arc_vid_total + " lostRate:" + lostRate + " cpuPayload:" + cpuPayload + " clientVersion:" + clientVersion);
                        QLog.d(TAG, 0, "enterroomTime:" + enterroom_total + " ecv_rcvf:" + recv_rcvf_total + " arc_vid_Time:" + arc_vid_total);
                    }

                    if (enterroom_total >= 500) {
                        uls_log("EnterIMSrvLongTime", "enterroomTime:" + enterroom_total + " ecv_rcvf:" + recv_rcvf_total + " arc_vid_Time:" + arc_vid_total + " lostRate:" + lostRate + " cpuPayload:" + cpuPayload + " clientVersion:" + clientVersion);
                    }

                    if (arc_vid_total >= 300) {
                        uls_log("TinyIdLongTime", "enterroomTime:" + enterroom_total + " ecv_rcvf:" + recv_rcvf_total + " arc_vid_Time:" + arc_vid_total + " lostRate:" + lostRate + " cpuPayload:" + cpuPayload + " clientVersion:" + clientVersion);
                    }

                    LogUtil.i("EnterRoomLongTime", "enterroomTime:" + enterroom_total + " ecv_rcvf:" + recv_rcvf_total + " arc_vid_Time:" + arc_vid_total + " auth_key_and_int_svr_conn:" + auth_key_and_int_svr_conn + " imserver pull ip :" + imserver_pull_ip + " connect_room:" + connect_room + " pkg_to_decode_firstframe:" + pkg_to_decode_firstframe + " decode_2_rend_frame :" + decode_2_rend_frame + " b_first_i_frame :" + b_first_i_frame + " startcontext times:" + mStartContextCount + " clientVersion:" + clientVersion);
                    mMediaStatictis.putLong("biz_id", 401);
                    mMediaStatictis.putLong("room_id", mRoomID);
                    mMediaStatictis.putLong("anchor_uin", mAnchorUin);
                    mMediaStatictis.putString("interface_server_ip", "");
                    mMediaStatictis.putLong("video_width", mCurrVideoInfo.mWidth);
                    mMediaStatictis.putLong("video_height", mCurrVideoInfo.mHeight);
                    mMediaStatictis.putLong("ui_duration", 0);
                    mMediaStatictis.putLong("playduration", 0);
                    mMediaStatictis.putLong("av_duration_1", auth_key_and_int_svr_conn);
                    mMediaStatictis.putLong("av_duration_2", connect_room);
                    mMediaStatictis.putLong("av_duration_3", pkg_to_decode_firstframe);
                    mMediaStatictis.putLong("av_duration_4", arc_vid_total);
                    mMediaStatictis.putLong("av_duration_5", decode_2_rend_frame);
                    mMediaStatictis.putLong("av_duration_6", enterroom_total + recv_rcvf_total + arc_vid_total);
                    mMediaStatictis.putLong("av_duration_7", enterroom_total);
                    mMediaStatictis.putLong("av_duration_8", recv_rcvf_total);
                    mMediaStatictis.putLong("av_duration_9", imserver_pull_ip);
                    mMediaStatictis.putBoolean("av_duration_10", b_first_i_frame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            LogUtil.i(TAG, "mRoomEventListener.onRoomEvent type = " + eventID + ", subtype = " + event);
        }

        @Override
        public void onDisableAudioIssue() {
            LogUtil.i(TAG, "mRoomEventListener.onDisableAudioIssue ");
        }

        @Override
        public void onHwStateChangeNotify(boolean isEncoder, boolean isMainVideo, boolean switchToSoft, String uin) {
            LogUtil.i(TAG, "OnHwStateChangeNotify. isEncoder : " + isEncoder +
                    "isMainVideo : " + isMainVideo +
                    "switchToSoft : " + switchToSoft +
                    "uin : " + uin);
        }
    };

    /**
     * Posted by innerEnterRoom just before the SDK enter; when it fires, the room is exited with
     * mIsNeedExitRoomAndEnterRoom set, so onExitRoomComplete enters again.
     */
    private Runnable mEnterRoomTimeOut = new Runnable() {
        @Override
        public void run() {
            LogUtil.e(TAG, "mEnterRoomTimeOut mIsEnv=" + mIsEnv + ",mSdkAppID=" + mSdkAppID + ",mSdkAccountType=" + mSdkAccountType + ",mSelfUin=" + mSelfUin + ",mIsReceiveLinkMic=" + mIsAnchor + ",mAnchorUin=" + mAnchorUin + ",mRoomID=" + mRoomID);
            mIsNeedExitRoomAndEnterRoom = true;
            int nErr = AVContextModel.getInstance().getAVContext().exitRoom();
            LogUtil.e(TAG, "mEnterRoomTimeOut exitRoom nErr = " + nErr + " mIsNeedExitRoomAndEnterRoom=" + mIsNeedExitRoomAndEnterRoom);
            // Only in office rooms does the timeout also report error 5 to the caller.
            if (getIsOfficeRoom()) {
                LogUtil.e(TAG, "Timeout EVENT_TIMEOUT_EXCEPTION ====> ");
                InvokeEventCallbackError(5);
            }

        }
    };

    /**
     * Defers the enter when an exit is in progress, when IM login has not happened yet, or when
     * the account changed since the last context start; otherwise it enters and resets the
     * connection timing.
     */
    public void enterRoom() {
        LogUtil.e(TAG, "enterRoom mIsLoginOK=" + mIsLoginOK + " mIsInitComplete=" + mIsInitComplete + " mIsNeedEnterRoom=" + mIsNeedEnterRoom + " mIsExitingRoom=" + mIsExitingRoom);
        if (mIsExitingRoom) {
            mIsNeedExitRoomAndEnterRoom = true;
            LogUtil.e(TAG, "enterRoom  mIsNeedExitRoomAndEnterRoom=" + mIsNeedExitRoomAndEnterRoom);
            reportRTRException(2231209, "EncterRoom failed", "mIsExitingRoom:enterRoom  mIsNeedExitRoomAndEnterRoom_" + mIsNeedExitRoomAndEnterRoom, -1);
            return;
        }
        reportRTRException(2231209, "EncterRoom mIsLoginOK", "mIsLoginOK_" + mIsLoginOK, -1);
        if (mIsLoginOK) {
            AppRuntime runtime = AppRuntime.getRuntime();
            long uid = runtime.getAccount().getUid();
            // A changed account cycles the channel and waits, because the context was started for
            // the old uin and must be restarted first.
            if (uid != mSelfUin) {
                if (mAVAppChannel.isChannelReady()) {
                    mAVAppChannel.LoginOut();
                    mAVAppChannel.LoginOK();
                }
                mIsNeedEnterRoom = true;
                return;
            }
            // The timing is reset after innerEnterRoom, which only starts asynchronous work and
            // does not enter the room before returning.
            innerEnterRoom();
            mIsConnectSucc = false;
            startConnTime = System.currentTimeMillis();
            connectTime = 0;
            hasFirstFrame = false;
            firstFrameArrTime = 0;
        } else {
            mIsNeedEnterRoom = true;
        }
    }

    /**
     * Builds the enter parameters, then reuses a started context or starts a new one; the callback
     * either reports a start failure, retries when the spear engine is missing, or loads roles,
     * starts the audio service, arms the timeout and enters the room.
     */
    private void innerEnterRoom() {
        ThreadCenter.removeDefaultUITask(mEnterRoomTimeOut);

        LogUtil.e(TAG, "innerEnterRoom, isImLoginOk=" + mIsLoginOK);

        // Built before the context start, so mCurrRole is already set when the callback runs.
        final AVRoomMulti.EnterParam param = getEnterRoomParam();

        AVCallback contextStartCallback = new AVCallback() {

            @Override
            public void onComplete(int aRet, String aDesc) {

                LogUtil.i("Thread_Test", "contextStartCallback Thread Name" + Thread.currentThread().getId() + " IsMainThread=" + (Thread.currentThread() == Looper.getMainLooper().getThread()));

                // A failed start destroys the context so the next attempt starts fresh.
                if (aRet != 0) {
                    mIsStartContextOK = false;
                    reportRTRException(2231209, "innerEnterRoom Failed result_" + aRet, aDesc, aRet);
                    AVContextModel.getInstance().stopContext();
                    AVContextModel.getInstance().destroyContext();
                    LogUtil.e(TAG, "StartContextCallback Failed result = " + aRet + ":" + aDesc);
                    QLog.e(TAG, 0, "StartContextCallOPback Failed result = " + aRet + ":" + aDesc);
                    InvokeEventCallbackError(aRet);
                } else {
                    mIsStartContextOK = true;
                    // A started context without a spear engine is destroyed and retried with 1101,
                    // which reEnterRoom accepts even while the room is not running.
                    AVCustomSpearEngineCtrl spearEngineCtrl = AVContextModel.getInstance().getAVContext().getCustomSpearEngineCtrl();
                    if (spearEngineCtrl == null) {
                        mIsStartContextOK = false;
                        AVContextModel.getInstance().stopContext();
                        AVContextModel.getInstance().destroyContext();

                        LogUtil.e(TAG, "StartContextCallback Success result = " + aRet + " But spearEngineCtrl == null");
                        QLog.e(TAG, 0, "StartContextCallback Success result = " + aRet + " But spearEngineCtrl == null");

                        reportRTRException(2231209, "spearEngineCtrl is null", aDesc, aRet);
                        reEnterRoom(1101);
                    } else {
                        LogUtil.e(TAG, "StartContextCallback Success result = " + aRet + " And InvokeEnterRoom opensdk version=" + AVContext.getVersion());
                        LogUtil.e(TAG, "add roles----------- mIsReceiveLinkMic=" + mIsAnchor);
                        final long startTime = SystemClock.elapsedRealtime();

                        // Role configs are added before entering so the role in the enter
                        // parameters exists in the engine.
                        addRoles(spearEngineCtrl, AVRoomManagerConfig.mLocalEngineConfig);

                        final long endTime = SystemClock.elapsedRealtime();
                        LogUtil.e(TAG, " 1400005918 XXXXXXXXXXXXX add roles use time=" + (endTime - startTime) + "ms");
                        LogUtil.e(TAG, "StartContextCallback Success addParamByRole ====== ");
                        if (AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {
                            AVContextModel.getInstance().getAVContext().getAudioCtrl().startTRAEService();
                        }
                        LogUtil.e(TAG, "StartContextCallback Success startTRAEService ====== ");
                        // enter-room timeout: 5s with network, 35s without
                        ThreadCenter.removeDefaultUITask(mEnterRoomTimeOut);
                        if (Util.isNetworkAvailable(mContext)) {
                            ThreadCenter.postDefaultUITask(mEnterRoomTimeOut, 5000L);
                        } else {
                            ThreadCenter.postDefaultUITask(mEnterRoomTimeOut, 35000L);
                        }
                        // The room result arrives in mRoomEventListener.onEnterRoomComplete, which
                        // cancels the timeout armed above.
                        AVContextModel.getInstance().getAVContext().enterRoom(mRoomEventListener, param);
                        LogUtil.e(TAG, "StartContextCallback Success registerReceiver  ");
                    }
                }
            }
        };

        LogUtil.e(TAG, "mIsStartContextOK=" + mIsStartContextOK);
        // With a usable context, the callback runs directly on the calling thread with result 0.
        if (mIsStartContextOK && AVContextModel.getInstance().hasAVContext()) {
            LogUtil.e(TAG, "AVContextModel  Already hasAVContext");
            contextStartCallback.onComplete(0, "exist");
        } else {
            startContext(contextStartCallback);
        }
    }

    /**
     * Clears the room state, reports CDN connection info while mIsConnectSucc still holds the
     * result, stops the audio service and exits the SDK room, then calls onAVStop and drops the
     * callback, so later SDK callbacks no longer reach the caller.
     */
    public void exitRoom() {
        ThreadCenter.removeDefaultUITask(mEnterRoomTimeOut);
        mAudioTsMap.clear();
        mCurrAudioTS = -1;
        mCurrChangeRole = "";
        mNextChangeRole = "";
        LogUtil.e(TAG, "exitRoom");
        mCurrRole = "";
        mRetryEnterRoomCount = 0;
        mRoomRunning = false;
        mVideoReceiveListener = null;

        LogUtil.e(TAG, "exitRoom mVideoReceiveListener = " + mVideoReceiveListener);

        mLinkMicRunning = false;
        mCurrRoomSig = null;
        reportCDNConnInfo();
        LogUtil.i(TAG, "reportCDNConnInfo ");
        if (AVContextModel.getInstance().getAVContext() != null) {

            if (AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {
                AVContextModel.getInstance().getAVContext().getAudioCtrl().stopTRAEService();            //停止TRAE的调用
                LogUtil.i(TAG, "stopTRAEService ");
            }

            // Flagged before the call so an enterRoom during the exit is deferred; cleared again
            // when the SDK refuses the exit.
            mIsExitingRoom = true;
            int nErr = AVContextModel.getInstance().getAVContext().exitRoom();
            LogUtil.e(TAG, "exitRoom nErr = " + nErr);
            if (nErr != 0) {
                mIsExitingRoom = false;
            }
        }
        mRoomRunning = false;
        if (mEventCallback != null) {
            mEventCallback.onAVStop();
        }
        mEventCallback = null;
        if (mPlayRoomKey != null) {
            mPlayRoomKey.clear();
            mPlayRoomKey = null;
        }
        mCurrLinkMicRole = "";
        mDefaultRoles = "";
        mCurrRole = "";
    }

    /**
     * With a context but no room, the room is entered again; with no context nothing happens.
     */
    public void resumeVideo(IParam param) {
        if (AVContextModel.getInstance() != null && AVContextModel.getInstance().getAVContext() != null) {
            AVContext avContext = AVContextModel.getInstance().getAVContext();
            if (avContext.getRoom() == null) {
                LogUtil.e(TAG, "resumeVideo  enterRoom  param= " + param);
                enterRoom();
                return;
            }
            try {
                LogUtil.e(TAG, " resume video - enableRequestView true");
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
                LogUtil.e(TAG, "resumeVideo.exception." + e.getMessage());
            }
        }
    }

    /**
     * Same behaviour as resumeVideo: it enters only when a context exists without a room.
     */
    public void resumeVideoEx(IParam param) {
        LogUtil.e(TAG, "resumeVideoEx");
        if (AVContextModel.getInstance() != null && AVContextModel.getInstance().getAVContext() != null) {
            AVContext avContext = AVContextModel.getInstance().getAVContext();
            if (avContext.getRoom() == null) {
                LogUtil.e(TAG, "resumeVideo  enterRoom  param= " + param);
                enterRoom();
                return;
            }
            try {
                LogUtil.e(TAG, " resume video - enableRequestView true");
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
                LogUtil.e(TAG, "resumeVideo.exception." + e.getMessage());
            }
        }
    }

    public void pauseAudioVideo() {
        try {
            if (mIsLowDelay) {
                LogUtil.e(TAG, " pauseAudioVideo mIsLowDelay =true return");
                return;
            }
            LogUtil.e(TAG, " pauseAudioVideo enableRequestView false");
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            LogUtil.e(TAG, "pauseAudioVideo.exception." + e.getMessage());
        }
    }

    /**
     * Counts the attempt; with a zero app id or account type the callback gets 6999 at once on the
     * calling thread. Otherwise the start parameters are filled from the IM info and the roles
     * hash is reset so addRoles loads roles into the new context.
     */
    private void startContext(final AVCallback contextStartCallback) {

        mLogger.info("startContext");

        mStartContextCount++;
        if (mSdkAppID == 0 || mSdkAccountType == 0) {
            contextStartCallback.onComplete(6999, "appid==0||accountType==0");
        } else {
            AVContext.StartParam sp = AVContextModel.getInstance().getStartParam();
            sp.accountType = String.valueOf(mSdkAccountType);
            sp.appIdAt3rd = String.valueOf(mSdkAppID);
            sp.sdkAppId = mSdkAppID;
            sp.identifier = String.valueOf(mSelfUin);
            sp.engineCtrlType = 2;
            mLastRolesHashCode = -1;
            AVContextModel.getInstance().startContext(mContext, contextStartCallback);

            mLogger.info("startContext accountType:" + mSdkAccountType + " appIdAt3rd:" + mSdkAppID + " sdkAppId:" + mSdkAppID + " identifier:" + mSelfUin);
        }
    }

    private void stopContext() {
        AVContextModel.getInstance().stopContext();
        AVContextModel.getInstance().destroyContext();
    }

    /**
     * Anchors get auth bits -1 and video receive mode 0, with role "ktvlianmain" in KTV rooms,
     * "linkroomanchor" while link mic runs, and mDefaultRoles otherwise. Viewers get receive mode
     * 1: "audience" with bits 42 when no default role is set, bits -1 for "LowDelayGuest", and
     * bits 42 for any other role.
     */
    private AVRoomMulti.EnterParam getEnterRoomParam() {
        AVRoomMulti.EnterParam param = null;
        long authBits = -1L;
        String role = "";
        int videoRecvMode;
        if (mIsAnchor) {
            if (getIsKTVRoom()) {
                role = "ktvlianmain";
            } else {
                if (mIsRunningLinkMic) {
                    role = "linkroomanchor";
                } else {
                    role = mDefaultRoles;
                }
            }
            videoRecvMode = 0;
        } else {
            if (mDefaultRoles.isEmpty()) {
                authBits = 42L;
                role = "audience";
            } else {
                if (AVConfig.getRoleAudioConfigParams("LowDelayGuest") == null) {
                    LogUtil.e(TAG, "LowDelayGuest getRoleAudioConfigParams nParams=null");
                }

                if ("LowDelayGuest".equalsIgnoreCase(mDefaultRoles)) {
                    LogUtil.e(TAG, "LowDelayGuest AUTH_BITS_DEFAULT");
                } else {
                    authBits = 42L;
                }
                role = mDefaultRoles;
            }
            videoRecvMode = 1;
        }
        // mCurrRole takes the enter role before the enter completes.
        mCurrRole = role;
        LogUtil.i("FreeFlow", "getEnterRoomParam mCurrRole=" + mCurrRole);
        // With free flow on, the free-flow signature is sent unless the network type is 2;
        // otherwise it is always null.
        if (mIsFreeFlow) {
            if (2 == Util.getNetWorkType(mContext)) {
                LogUtil.i("FreeFlow", "enter open sdk room, and no free flow play");
                param = new AVInternalEnterParam.AVInternaEnterRoomParamBuilder((int) mRoomID).freeFlowSignature(null).auth(authBits, mRoomSig).avControlRole(role).autoCreateRoom(true).videoRecvMode(videoRecvMode).build();
            } else {
                LogUtil.i("FreeFlow", "enter open sdk room, and free flow play");
                param = new AVInternalEnterParam.AVInternaEnterRoomParamBuilder((int) mRoomID).freeFlowSignature(mFreeFlowSig).auth(authBits, mRoomSig).avControlRole(role).autoCreateRoom(true).videoRecvMode(videoRecvMode).build();
            }
        } else {
            LogUtil.i(TAG, "enter open sdk room, normal play");
            param = new AVInternalEnterParam.AVInternaEnterRoomParamBuilder((int) mRoomID).freeFlowSignature(null).auth(authBits, mRoomSig).avControlRole(role).autoCreateRoom(true).videoRecvMode(videoRecvMode).build();
        }
        return param;
    }

    public void openPreview() {
        setLocalView();
    }

    public synchronized void setLocalView() {
    }

    /**
     * Records link-mic, anchor-role and AEC flags for the role, then sends one role change at a
     * time. While a change is in flight, a different role becomes the single pending one and the
     * same role clears it. Example: A in flight, B requested gives pending B; then A requested
     * gives pending empty.
     */
    public void changeRole(final String aRole) {
        LogUtil.i(TAG, "changeRole aRole=" + aRole + " mCurrChangeRole=" + mCurrChangeRole + " mNextChangeRole=" + mNextChangeRole);
        if (aRole.equalsIgnoreCase("voicelianmai")) {
            SystemDictionary.instance().set("link_mic", 3);
        }
        if (aRole.equalsIgnoreCase("linkroomanchor")) {
            SystemDictionary.instance().set("link_mic", 4);
        }
        if (aRole.equalsIgnoreCase("lianmaianchor")) {
            SystemDictionary.instance().set("link_mic", 2);
        }

        if (aRole.equalsIgnoreCase("anchor")) {
            SystemDictionary.instance().set("anchor_role", 1);
        }
        if (aRole.equalsIgnoreCase("lianmai")) {
            SystemDictionary.instance().set("anchor_role", 2);
        }

        if (aRole.equalsIgnoreCase("lianmai") || aRole.equalsIgnoreCase("lianmaianchor") || aRole.equalsIgnoreCase("linkroomanchor") || aRole.equalsIgnoreCase("voicelianmai")) {
            SystemDictionary.instance().set("audio_aec", 1);
        } else {
            SystemDictionary.instance().set("audio_aec", 0);
        }
        // a role change is in flight: remember only the latest requested role
        if (!TextUtils.isEmpty(mCurrChangeRole)) {
            if (!mCurrChangeRole.equalsIgnoreCase(aRole))
                mNextChangeRole = aRole;
            else
                mNextChangeRole = "";
            return;
        }
        mCurrChangeRole = aRole;
        mNextChangeRole = "";
        // mIsRunningLinkMic is true only for "linkroomanchor" and makes getEnterRoomParam use that
        // role on the next enter.
        if (!TextUtils.isEmpty(aRole)) {
            if (aRole.equalsIgnoreCase("linkroomanchor")) {
                mIsRunningLinkMic = true;
            } else {
                mIsRunningLinkMic = false;
            }
        }
        AVContext avContext = AVContextModel.getInstance().getAVContext();

        AVCustomSpearEngineCtrl spearEngineCtrl;
        if (avContext == null) {
            LogUtil.e(TAG, "AVContextModel.getInstance().getAVContext() is null ");
            mCurrChangeRole = "";
            return;
        } else {
            if (avContext.getRoom() != null) {
                spearEngineCtrl = AVContextModel.getInstance().getAVContext().getCustomSpearEngineCtrl();
                // A role unknown to the engine is reported and skipped, and the pending role, if
                // any, is tried; with no spear engine the change is sent anyway.
                if (spearEngineCtrl != null && !spearEngineCtrl.hasRole(aRole)) {
                    {
                        LogUtil.i(TAG, "changeRole error  aRole=" + aRole + " is not exist!!!!");
                        reportRTRException(2231207, "changeRole failed", "changeRole error  aRole=" + aRole + " is not exist!!!!", -1);
                        mCurrChangeRole = "";
                        if (!TextUtils.isEmpty(mNextChangeRole)) {
                            changeRole(mNextChangeRole);
                        }
                        return;
                    }
                }
                LogUtil.i(TAG, "changeRole OK  aRole=" + aRole + " is  exist!!!!");
                avContext.getRoom().changeAVControlRole(aRole, new AVCallback() {
                    @Override
                    public void onComplete(int retCode, String errInfo) {
                        if (retCode == 0) {
                            mCurrRole = aRole;
                            mCurrChangeRole = "";
                        } else {
                            reportRTRException(2231207, "changeAVControlRole failed", errInfo, retCode);
                            mCurrChangeRole = "";
                        }
                        LogUtil.i(TAG, "changeRole   retCode=" + retCode + " errInfo=" + errInfo + " mCurrRole=" + mCurrRole);
                        // The in-flight marker is cleared on every result, so the pending role is
                        // sent next.
                        mCurrChangeRole = "";
                        if (!TextUtils.isEmpty(mNextChangeRole)) {
                            changeRole(mNextChangeRole);
                        }
                    }
                });
            } else {
                // With no room the request is dropped; the pending role is not tried.
                mCurrChangeRole = "";
            }
        }
    }

    /**
     * Hash of the last role string loaded into the engine; startContext resets it to -1.
     */
    private int mLastRolesHashCode = -1;
    private boolean mIsRunningLinkMic = false;
    /**
     * Role change in flight and the role waiting after it; exitRoom clears both.
     */
    public String mCurrChangeRole = "";
    public String mNextChangeRole = "";

    /**
     * Started by each successful enter or switch and stopped on stop, error, disconnect and exit;
     * its events reach the caller through VideoFrameListener.
     */
    private VideoFrameMonitor mRoomFrameMonitor = new VideoFrameMonitor();
    private DrawList<VFrame> mDrawList = new DrawList<VFrame>(VFrame.class, 2, mDrawCallBack);
    private DrawList<VFrame> mSubDrawList = new DrawList<VFrame>(VFrame.class, 2, mSubDrawCallBack);

    /**
     * Passes monitor events to the caller as onAVEvent(2, eventId), except in KTV, game and office
     * rooms.
     */
    class VideoFrameListener implements VideoFrameMonitor.IVideoFrameListener {

        @Override
        public void onEvent(int aEventId, int aEventValue) {

            if (getIsKTVRoom() || getIsGameRoom() || getIsOfficeRoom()) {
                return;
            }

            if (mEventCallback != null) {
                LogUtil.i(TAG, "VideoFrameListener onEvent eventId=" + aEventId);
                mEventCallback.onAVEvent(2, aEventId);
            }
        }
    }

    /**
     * Like changeAuthAndRole, but the role goes through the queued changeRole, and event 2 is sent
     * right after the role is requested, not after the engine accepts it.
     */
    public int changeAuthAndRoleEx(final byte[] aDstroomSig, final String aRole, final boolean aRealRole, final BaseLinkMic.ILinkMicEventCallback aCallBack) {
        final String sDstroomSigHexes = StringUtils.bytesToHexes(aDstroomSig);
        if (mRoomRunning) {
            mLinkMicRunning = true;
            LogUtil.i(TAG, "changeAuthAndRoleEx " + aRole);

            AVCallback changeAuthorityCallback = new AVCallback() {
                @Override
                public void onComplete(int aRetCode, String aDesc) {
                    LogUtil.i(TAG, "changeAuthAndRoleEx " + aRole + " retCode=" + aRetCode + " errInfo=" + aDesc);
                    // a repeated operation counts as success
                    if (aRetCode == 1001) {
                        aRetCode = 0;
                    }
                    if (aCallBack != null) {
                        aCallBack.onLinkMicEvent(1, aRetCode, aDesc);
                    }
                    // On success mCurrLinkMicRole is stored so a re-enter can restore the role.
                    if (aRetCode == 0) {

                        changeRole(aRole);
                        mCurrLinkMicRole = aRole;
                        if (aCallBack != null) {
                            aCallBack.onLinkMicEvent(2, aRetCode, aDesc);
                        }
                    } else {
                        reportRTRException(2231207, "changeAuthAndRoleEx failed:" + sDstroomSigHexes, aDesc, aRetCode);
                    }
                }
            };

            if (AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getRoom() != null) {
                if (aDstroomSig != null) {
                    AVContextModel.getInstance().getAVContext().getRoom().changeAuthority(-1L, aDstroomSig, aDstroomSig.length, changeAuthorityCallback);
                    mCurrRoomSig = aDstroomSig;
                } else {
                    AVContextModel.getInstance().getAVContext().getRoom().changeAuthority(-1L, mRoomSig, mRoomSig.length, changeAuthorityCallback);
                    mCurrRoomSig = mRoomSig;
                }
            }
        } else {
            LogUtil.e(TAG, "changeAuthAndRole err mRoomRunning=" + mRoomRunning);
            reportRTRException(2231207, "changeAuthAndRole", "changeAuthAndRole err mRoomRunning=" + mRoomRunning, -1);
            if (aCallBack != null) {
                aCallBack.onLinkMicEvent(2, -1000, "please retry!");
            }
        }
        return 0;
    }

    /**
     * After this, no identifier is filtered out of endpoint-removal events.
     */
    public void resetRecvLinkMicUin() {
        mLinkMicRequestUin = "";
        LogUtil.i(TAG, "mRoomVideoReceiver resetRemoteViewList  mAnchorUin=" + mAnchorUin);
        LogUtil.i(TAG, "resetRecvLinkMicUin mLinkMicRequestUin=" + mLinkMicRequestUin);
    }

    /**
     * Expects an object with "data", whose "scheme" sets the engine scene and whose "conf" array
     * holds objects; each entry with a primitive "role" is passed whole as a JSON string to
     * addParamByRole. Gson throws on invalid JSON or a non-object root, and the exception leaves
     * this method.
     */
    private void addRoles(AVCustomSpearEngineCtrl spearEngineCtrl, String aRoleStr) {
        LogUtil.e(TAG, "XXXXXXXX addRoles");
        if (TextUtils.isEmpty(aRoleStr)) {
            LogUtil.e(TAG, "XXXXXXXX addRoles, aRoleStr is empty");
            return;
        }

        // Skipped when the string hashes like the last one loaded. The hash is reset when a new
        // context starts.
        if (mLastRolesHashCode == aRoleStr.hashCode()) {
            LogUtil.e(TAG, "XXXXXXXX addRoles, hashcode is same");
            return;
        }

        mLastRolesHashCode = aRoleStr.hashCode();

        final long startTime = SystemClock.elapsedRealtime();
        JsonParser parser = new JsonParser();
        JsonElement element = parser.parse(aRoleStr);
        final long endTime = SystemClock.elapsedRealtime();
        LogUtil.e(TAG, "  XXXXXXXXXXXXX jsonParser.parse use time=" + (endTime - startTime) + "ms");
        JsonObject object = element.getAsJsonObject();
        if (object != null) {
            JsonElement dataElement = object.get("data");
            if (dataElement != null && dataElement.isJsonObject()) {
                JsonElement schemeEle = dataElement.getAsJsonObject().get("scheme");
                if (schemeEle != null && schemeEle.isJsonPrimitive()) {
                    spearEngineCtrl.setScene(schemeEle.getAsJsonPrimitive().getAsString());
                    LogUtil.i(TAG + "|avtrace|roleconfig", "offline config scheme:" + schemeEle.getAsJsonPrimitive().getAsString());
                }

                // Entries without a primitive "role" are skipped, while other entries in the array
                // are still added.
                JsonElement roleEle = dataElement.getAsJsonObject().get("conf");
                if (roleEle != null && roleEle.isJsonArray()) {
                    int count = roleEle.getAsJsonArray().size();
                    for (int i = 0; i < count; i++) {
                        JsonElement ele = roleEle.getAsJsonArray().get(i);
                        if (ele != null && ele.isJsonObject()) {
                            JsonElement escene = ele.getAsJsonObject().get("role");
                            if (escene != null && escene.isJsonPrimitive()) {
                                spearEngineCtrl.addParamByRole(escene.getAsJsonPrimitive().getAsString(), ele.toString());
                                LogUtil.i(TAG + "|avtrace|roleconfig", ele.toString());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends a UI exception record with the given code and message only when reporting is enabled;
     * reporter failures are logged.
     */
    private void uls_log(String errcode, String msg) {
        if (AVReporterAgent.isReportCheck()) {
            try {
                AVReporterAgent.createAVInfo(3).addReportItem("recordDataName", "UIExcep").addReportItem("RTRExcepModule", 2231218).addReportItem("RTRExcepCMD", 0x7FFE).addReportItem("RTRExcepSubCMD", 0x99).addReportItem("desc", "UI pop except activity").addReportItem("errCode:", errcode).addReportItem("msg", msg).reportAVInfo();
            } catch (AVReporterException e) {
                mLogger.error(e.getMessage());
            }
        }
    }

}
