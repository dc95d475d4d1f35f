/*
 * Runs one audio/video room session on top of a shared media group: joining, switching and leaving
 * a room, driving the local camera, microphone and beauty settings, and choosing which remote
 * users' camera video and audio are received. Media events registered in init are routed to
 * callback methods, which report to the ILiveCallBack stored by joinRoom, switchRoom or quitRoom.
 * A reconnect chain fetches a new auth buffer, rejoins, closes the mic and camera, resets upload
 * rights and then reopens what was open, and every step can be cut short by
 * cancelReconnectIfNeeded. Once a start-live request succeeds, two self-rescheduling UI tasks send
 * heartbeats with media statistics and periodic quality reports until quitRoom or the user's own
 * deleteUser stops them. init must run before joinRoom, and setParentChannel must run before a
 * room is entered or left.
 */
package com.tencent.ilivesdk.core.impl;

import com.tencent.mediasdk.common.SystemDictionary;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.valbetec.mediaevent.IMediaEventListener;
import com.valbetec.mediaevent.MediaEnableCameraEvent;
import com.valbetec.mediaevent.MediaEnableMicEvent;
import com.valbetec.mediaevent.MediaEndpointsUpdateInfoEvent;
import com.valbetec.mediaevent.MediaEnterRoomEvent;
import com.valbetec.mediaevent.MediaEventRecalcRole;
import com.valbetec.mediaevent.MediaEventRequestViewList;
import com.valbetec.mediaevent.MediaExitRoomEvent;
import com.valbetec.mediaevent.MediaRoomDisconnectEvent;
import com.valbetec.mediaevent.MediaSwitchRoomEvent;
import com.valbetec.mediagroup.MediaGroup;
import com.valbetec.mediagroup.MediaRoomEnterInfo;
import com.valbetec.mediauser.MediaUser;
import com.cyvalix.FlowControl;
import com.cyvalix.MediaGroupHelper;
import com.cyvalix.OpenSdkAudioDataCallbackManager;
import com.cyvalix.collector.RequestAudioListManager;
import com.cyvalix.collector.RequestVideoListManager;
import com.cyvalix.common.BooleanBox;
import com.cyvalix.common.EnterParamWrapper;
import com.cyvalix.videoview.AVRootView;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVQualityStats;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.av.sdk.AVView;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.ilive_start_live_opensdk.ilive_start_live_opensdk;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveFunc;
import com.tencent.ilivesdk.core.ILiveLog;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.core.ILiveRoomOption;
import com.tencent.ilivesdk.tools.quality.ILiveQualityData;
import com.tencent.linkmic.MediaHeartBeat.LinkMicMediaHeartBeat;
import com.tencent.mediasdk.common.AVConfig;
import com.tencent.mediasdk.common.Logger;
import com.tencent.mediasdk.interfaces.CommonParam;
import com.tencent.mediasdk.interfaces.ISenderManager;
import com.tencent.mediasdk.opensdk.AVContextModel;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.login.LoginEvent;
import com.tencent.now.framework.report.dcReportTask;
import com.tencent.qt.framework.util.IOUtils;
import com.tencent.component.av.protocol.videostate.ProtocolVideoState;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.LoggerFactory;

/**
 * Base for concrete room classes, which supply view handling through the abstract methods near the
 * end. Many room callbacks arrive as media events and are dispatched by the listeners built in
 * init.
 */
public abstract class AbstractILVBRoom extends ILiveRoomManager implements ThreadCenter.HandlerKeyable {
    /*上下文*/
    protected Context mAppContext;

    /**
     * Stays "0" until a real uid is known. When the constructor gets "0" and no one is logged in
     * yet, a login listener fills this in later, so code running before a successful login sees
     * "0".
     */
    protected String mSelfUid = "0";
    /*房间号*/
    private int mRoomId;
    /*主窗口*/
    protected AVRootView mRootView;
    /*进房回调*/
    private ILiveCallBack mEnterCallBack;
    /*退房回调*/
    private ILiveCallBack mExitCallBack;
    /*切换房间回调*/
    private ILiveCallBack mSwitchRoomCallBack;

    private boolean mCameraPaused;
    private IMediaEventListener<MediaEnableMicEvent> mediaEventEnableMic;
    private Channel parentChannel;
    private SensorControl sensorControl;

    //============美颜预览相关区域============
    private SharedPreferences mILiveFilterParamsPreferences;
    /*美颜*/
    private float mCurrentBeauty;
    /*滤镜*/
    private int mCurrentFilter;

    public static final String BEAUTY_FILTER_ELEMENT = "beautyFilterElement";

    protected OdRoomRolePolicy odRoomRolePolicy = OdRoomRolePolicy.getInstance();

    public static final String VIDEO_UPDATE_PIPELINE = "videoUpdatePipeline";

    public static final String VIDEO_SEND_ELEMENT = "videoSendElement";

    public static final String AUDIO_UPLOAD_PIPELINE = "audioUploadPipeline";

    public static final String AUDIO_CAPTURE_ELEMENT = "audioCaptureElement";

    public static final String AUDIO_RECEIVER_ELEMENT = "audioReceiverElement";

    public static final String VIDEO_CAPTURE_ELEMENT = "videoCaptureElement";

    public static final String VIDEO_RECEIVER_ELEMENT = "videoReceiverElement";

    /**
     * Measures the time between preview frames in 4000 ms windows, so the fps and average-time log
     * line appears about once per window, not once per frame.
     */
    private ILiveLog.IntervalProfileFpsLogTimer mLogRetouchBench = new ILiveLog.IntervalProfileFpsLogTimer(4000);

    private final AVVideoCtrl.AfterPreviewListener mBeautyFilterAfterPreviewListener = new AVVideoCtrl.AfterPreviewListener() {
        @Override
        public void onFrameReceive(AVVideoCtrl.VideoFrame videoFrame) {
            // The interval check is read before benchEnd records this frame, so the decision to
            // log is based on the state before this frame is counted.
            boolean bLog = mLogRetouchBench.isTimeToWriteLog();
            mLogRetouchBench.benchEnd();
            if (bLog) {
                int averageTime = mLogRetouchBench.getAverageTime();
                int fps = mLogRetouchBench.getFps();
                ILiveLog.i(TAG, String.format("Camera preview fps=%d, averageTime=%d", fps, averageTime));
            }
        }
    };

    /**
     * Passes errors to the exception listener from the current room option. It only logs when no
     * option is set, for example after clearRoomRes or before joinRoom.
     */
    private void notifyException(int module, int code, String reason) {
        ILiveLog.d(TAG, "notifyException->id:" + module + "|" + code + "|" + reason);
        if (mOption != null && mOption.getExceptionListener() != null) {
            mOption.getExceptionListener().onException(module, code, reason);
        }
    }

    //============房间实现=======================
    private static String TAG = "ILVBRoom";
    private boolean bChanged = false;
    /**
     * These backup lists and the three "has" sets below are emptied on every room entry. The
     * backups are read by requestRemoteVideo and by the runnable that drops remote views.
     */
    private List<String> mReqUserVideoListBak = new ArrayList<>();
    private List<String> mReqUserAudioListBak = new ArrayList<>();
    private List<String> mReqUserScreenListBak = new ArrayList<>();
    /**
     * These record which users currently have camera, screen or audio streams. userHasAudio
     * answers from mHasAudioUsers, and reconnect clears all three before rejoining.
     */
    private Set<String> mHasCameraVideoUsers = new HashSet<>();
    private Set<String> mHasScreenVideoUsers = new HashSet<>();
    private Set<String> mHasAudioUsers = new HashSet<>();
    protected final Set<String> mBusinessAllowedCameraVideoUsers = new HashSet<>();  // 业务允许接收数据的列表
    // 业务允许接收数据的列表
    private final Set<String> mBusinessAllowedAudioUsers = new HashSet<>();

    /**
     * Passed to the enter parameters as the auto-create-room flag. clearRoomRes resets it to
     * false.
     */
    private boolean isHost = false;

    // 是否禁止请求视频
    protected boolean deviceUserWontAllowRequestVideo = false;
    private boolean deviceUserWontAllowRequestAudio = false;

    protected SurfaceView mSurfaceView = null;
    private Handler mUiHandler = new Handler(Looper.getMainLooper());

    /**
     * Volatile so that reads on threads other than the writer's see the latest surface state
     * without locking.
     */
    private volatile boolean isOnSurfaceCreated = false;
    /**
     * Holds the exact listener instances given to registerMediaEvent, so the same list can be
     * passed to unregisterMediaEvent when the room is left.
     */
    private List<IMediaEventListener> mediaEventListeners = new ArrayList<>();

    public static final String VIDEO_RENDER_ELEMENT = "videoRenderElement";
    public static final String VIDEO_RENDER_ELEMENT_FOR_PREVIEW = "videoRenderElementForPreview";
    public static final String ANCHOR_USER = "anchorUser";
    public static final String AUDIENCE_USER = "audienceUser";

    /**
     * A single instance handles every view-list result, which init forwards from
     * MediaEventRequestViewList events.
     */
    private MyRequestViewListCompleteCallback mRequestViewListCompleteCallback = new MyRequestViewListCompleteCallback();
    // 移除除自己以外用户的 videoView
    private final Runnable mSetDeviceUserWontAllowRequestVideoRunnable = new Runnable() {
        @Override
        public void run() {
            // Every backed-up camera and screen uid except the own one is collected. The business
            // views for those users are then removed, and each user is notified as no longer
            // shown: with source type 1 for camera-list entries and 2 for screen-list entries.
            ArrayList<String> removeCameraVideoUids = new ArrayList<>();
            for (String v : mReqUserVideoListBak) {
                if (!v.equals(mSelfUid)) {
                    removeCameraVideoUids.add(v);
                }
            }
            final Runnable removeCameraAVViewRunner = new Runnable() {
                @Override
                public void run() {
                    for (String uid : removeCameraVideoUids) {
                        notifyVideoVideoEvent(uid, 1, false);
                    }
                }
            };

            ArrayList<String> removeScreenAVViewUids = new ArrayList<>();
            for (String v : mReqUserScreenListBak) {
                if (!v.equals(mSelfUid)) {
                    removeScreenAVViewUids.add(v);
                }
            }
            final Runnable removeScreenAVViewRunner = new Runnable() {
                @Override
                public void run() {
                    for (String uid : removeScreenAVViewUids) {
                        notifyVideoVideoEvent(uid, 2, false);
                    }

                }
            };

            // The views are removed from the request manager before the removal is announced, so
            // listeners that react to the notification no longer find the views.
            RequestVideoListManager.getInstance().removeBizVideoView(removeCameraVideoUids.toArray(new String[0]));
            RequestVideoListManager.getInstance().removeBizVideoView(removeScreenAVViewUids.toArray(new String[0]));

            removeCameraAVViewRunner.run();
            removeScreenAVViewRunner.run();
        }
    };
    /*判断是否重连*/
    private boolean mReconnecting = false;
    /**
     * When this is non-null, a pending reconnect is abandoned at its next step:
     * cancelReconnectIfNeeded posts the runnable to the UI thread and clears the field.
     */
    private Runnable mRunAfterCancelReconnect = null;
    private final ILiveRoomManager.MicAndCameraStatusReporter mMicAndCameraStatusReporter;
    private final ILiveRoomManager.ReconnectHelper mReconnectHelper;
    private Eventor mLoginEventor = new Eventor();
    private AbstractILVBRoom.CameraStatusRecorder cameraStatusRecorder = new AbstractILVBRoom.CameraStatusRecorder();
    /**
     * Maps a numeric uid to the time its volume was last seen above zero. The map is read by
     * isUserHasAudioVolume, seeded when a media user is created, and cleared on quit.
     */
    Map<Long, Long> realVolumeLastTime = new HashMap<>();
    private static final org.slf4j.Logger mLogger = LoggerFactory.getLogger("MediaSdk|" + AbstractILVBRoom.class);


    /**
     * The self id "0" means "resolve it from the login state". When already logged in, the account
     * uid is used at once. Otherwise the uid is set when a LoginEvent arrives with code 0. A
     * failed login leaves mSelfUid at "0".
     */
    public AbstractILVBRoom(final String selfId, ILiveRoomManager.MicAndCameraStatusReporter micAndCameraStatusReporter,
                            ILiveRoomManager.ReconnectHelper reconnectHelper, AvHeartBeatReporter.HeartBeatMonitor heartBeatMonitor,
                            ExtraInfoProvider extraInfoProvider) {
        if (selfId.equals("0")) {
            if (!AppRuntime.getLoginMgr().isLogined()) {
                mLoginEventor.addOnEvent(new OnEvent<LoginEvent>() {
                    @Override
                    public void onRecv(LoginEvent event) {
                        if (event.code == 0) {
                            long uid = AppRuntime.getAccount().getUid();
                            mSelfUid = String.valueOf(uid);
                            mLogger.info("onRecv Login success, set selfId={}", uid);
                        } else {
                            mLogger.error("Login Failed, code={} !!!!! Now we don't know selfId !!!", event.code);
                        }
                    }
                });
            } else {
                mSelfUid = String.valueOf(AppRuntime.getAccount().getUid());
            }
        } else {
            mSelfUid = selfId;
        }

        mMicAndCameraStatusReporter = micAndCameraStatusReporter;
        mReconnectHelper = reconnectHelper;
    }

    @Override
    public void closeCameraPreview() {
        MediaGroupHelper.getInstance().closeCameraPreview();
    }

    //==============暴露的接口==================

    @Override
    public void setParentChannel(Channel channel) {
        parentChannel = channel;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 进入音视频房间
     * 逻辑：清空请求列表，按选项构造进房参数并进房
     */
    private int enterAVRoom(ILiveCallBack callBack) {
        // An option can be missing when a reconnect rejoins after a quit has cleared it. In that
        // case the caller gets error -123 and the method returns 8008 without entering.
        if (mOption == null) {
            if (mLogger.isErrorEnabled()) {
                mLogger.error("mOption==" + (mOption)
                        + " 这是Bug,这里存在mRunAfterCancelReconnect在执行前有退房操作的机会.退房会清空mOption."
                        + "");
            }
            ILiveFunc.notifyError(callBack, "AVSDK", -123, "enterRoom failed");
            return 8008;
        }
        int ret = 0;

        //存储请求列表
        mReqUserVideoListBak.clear();
        mReqUserScreenListBak.clear();
        mReqUserAudioListBak.clear();

        // Stream and request state from a previous room is dropped before each entry, so stale
        // users are not treated as present in the new room.
        mHasCameraVideoUsers.clear();
        mHasScreenVideoUsers.clear();
        mHasAudioUsers.clear();

        // Every enter setting comes from the current option, apart from auto-create, which follows
        // isHost, and the room id, which joinRoom has just stored.
        EnterParamWrapper enterParamWrapper = new EnterParamWrapper(mRoomId)
                .auth(mOption.getAuthBits(), mOption.getAuthBuffer())
                .avControlRole(mOption.getAvControlRole())
                .audioCategory(mOption.getAudioCategory())
                .autoCreateRoom(isHost)
                .isEnableHwEnc(mOption.isEnableHwEnc())
                .isEnableHwDec(mOption.isEnableHwDec())
                .isEnableHdAudio(mOption.isHighAudioQuality())
                .isEnableMic(mOption.isAutoMic())
                .isEnableSpeaker(mOption.isAutoSpeaker())
                .videoRecvMode(mOption.getVideoRecvMode());

        // The role policy receives the same auth buffer as the enter parameters, so role decisions
        // use the ticket for this room.
        odRoomRolePolicy.setAuthBuffer(mOption.getAuthBuffer());
        com.valbetec.mediagroup.MediaRoomEnterInfo roomEnterInfo = new com.valbetec.mediagroup.MediaRoomEnterInfo(false, enterParamWrapper);
        // Only a refusal to start entering is reported here, as -1. The actual outcome arrives
        // later through MediaEnterRoomEvent and onEnterRoomComplete.
        if (!MediaGroupHelper.getInstance().enterRoom(roomEnterInfo)) {
            ret = -1;
        }
        if (mLogger.isDebugEnabled()) {
            mLogger.debug("调用avContext.enterRoom进音视频房间");
        }
        return ret;
    }


    /**
     * 1.统计请求视频的人数
     * 2.为请求列表中的用户构造视频参数
     */
    private void requestRemoteVideo() {
        // While requesting video is disabled, a self entry in the camera list triggers removal of
        // all other users' views. A self entry in the screen list is rejected with an
        // IllegalStateException. Either way, no request is made.
        if (deviceUserWontAllowRequestVideo) {
            // 移除除自己以外用户的视频
            if (mReqUserVideoListBak.contains(mSelfUid)) {
                mSetDeviceUserWontAllowRequestVideoRunnable.run();
            } else if (mReqUserScreenListBak.contains(mSelfUid)) {
                throw new IllegalStateException("目前不考虑Android设备可以分享屏幕.");
            }
            mLogger.info("因设备用户不允许请求视频，所以忽略了请求视频。");
            return;
        }

        // With both backup lists empty there is nothing to request.
        if (mReqUserVideoListBak.size() == 0 && mReqUserScreenListBak.size() == 0) {
            return;
        }

        int sendCount = 0;
        // The number of views is capped at 4, and camera entries are counted before screen
        // entries. For example, 3 camera users and 2 screen users give count 5, which is capped to
        // 4: all 3 camera entries and then 1 screen entry are taken.
        int count = mReqUserVideoListBak.size() + mReqUserScreenListBak.size();

        ILiveLog.i(TAG, "my-ilive|ILVB-Endpoint | requestRemoteVideo enter length: " + count);
        // 接收画面个数不超过4个
        if (count > 4) {
            count = 4;
        }

        // Camera-list entries get source type 1 and screen-list entries source type 2. Both use
        // view size type 1.
        for (String v : mReqUserVideoListBak) {
            if (sendCount < count) {
                AVView avView = new AVView();
                avView.videoSrcType = 1;
                avView.viewSizeType = 1;
                sendCount++;
            } else {
                break;
            }
        }

        for (String v : mReqUserScreenListBak) {
            if (sendCount < count) {
                AVView avView = new AVView();
                avView.videoSrcType = 2;
                avView.viewSizeType = 1;
                sendCount++;
            } else {
                break;
            }
        }
    }

    @Override
    public void unInit() {

    }

    @Override
    public int init(final Context pContext) {
        mLogger.info("init appContext={}", pContext);
        // The SDK is initialised before any room state is touched, and clearRoomRes then resets
        // option, host flag, sensor and room id, so init also acts as a reset.
        MediaGroupHelper.getInstance().initSDK(pContext, 0, "", "", "");
        clearRoomRes();
        mAppContext = pContext;

        mILiveFilterParamsPreferences = mAppContext.getSharedPreferences("ILiveFilterParams", Context.MODE_PRIVATE);

        // 监听房间事件
        mediaEventListeners.clear();
        // The list is cleared first so that calling init again does not register each listener
        // twice.
        mediaEventListeners.add(new IMediaEventListener<MediaEnterRoomEvent>() {
            @Override
            public void onMediaEvent(MediaEnterRoomEvent event) {
                onEnterRoomComplete(event.result, event.errorInfo);
            }
        });

        mediaEventListeners.add(new IMediaEventListener<MediaExitRoomEvent>() {
            @Override
            public void onMediaEvent(MediaExitRoomEvent event) {
                onExitRoomComplete();
            }
        });

        mediaEventListeners.add(new IMediaEventListener<MediaSwitchRoomEvent>() {
            @Override
            public void onMediaEvent(MediaSwitchRoomEvent event) {
                onSwitchRoomComplete(event.result, event.errorInfo);
            }
        });

        mediaEventListeners.add(new IMediaEventListener<MediaEndpointsUpdateInfoEvent>() {
            @Override
            public void onMediaEvent(MediaEndpointsUpdateInfoEvent event) {
                onEndpointsUpdateInfo(event.eventId, event.updateList);

                // Besides the generic endpoint handling, these three event ids also trigger a
                // start-live request. That request returns early unless the own media user has
                // audio or video and seat 0 is known.
                switch (event.eventId) {
                    case 3:
                    case 5:
                    case 7:
                        requestStartOrCloseLiveForOpenSdk(true);
                        break;
                }
            }
        });

        mediaEventListeners.add(new IMediaEventListener<MediaEventRequestViewList>() {
            @Override
            public void onMediaEvent(MediaEventRequestViewList mediaEventRequestViewList) {
                mRequestViewListCompleteCallback.OnComplete(mediaEventRequestViewList.identifierList,
                        mediaEventRequestViewList.viewList,
                        mediaEventRequestViewList.count,
                        mediaEventRequestViewList.result,
                        mediaEventRequestViewList.errMsg);
            }
        });

        mediaEventListeners.add(new IMediaEventListener<MediaRoomDisconnectEvent>() {
            @Override
            public void onMediaEvent(MediaRoomDisconnectEvent mediaRoomDisconnectEvent) {
                onRoomDisconnect(mediaRoomDisconnectEvent.result, mediaRoomDisconnectEvent.errorInfo);
            }
        });

        mediaEventListeners.add(new IMediaEventListener<MediaEnableCameraEvent>() {
            @Override
            public void onMediaEvent(MediaEnableCameraEvent mediaEnableCameraEvent) {
                boolean isEnable = mediaEnableCameraEvent.isEnable;
                onCameraEnabled(isEnable);
            }
        });

        // The mic status is reported only when the enable or disable call succeeded (result 0).
        mediaEventListeners.add(
                new IMediaEventListener<MediaEnableMicEvent>() {
                    @Override
                    public void onMediaEvent(MediaEnableMicEvent mediaEnableMicEvent) {
                        if (mediaEnableMicEvent.result == 0) {
                            mMicAndCameraStatusReporter.reportMicStatus(mediaEnableMicEvent.isEnable);
                        }
                    }
                }
        );

        mediaEventListeners.add(new IMediaEventListener<MediaEventRecalcRole>() {
            @Override
            public void onMediaEvent(MediaEventRecalcRole mediaEventRecalcRole) {
                odRoomRolePolicy.RefreshRole();
            }
        });

        mLogger.info("init registerMediaEvent num={}", mediaEventListeners.size());
        // All listeners are registered at once here. They are unregistered in onExitRoomComplete
        // only when getInstance() returns null.
        MediaGroupHelper.getInstance().registerMediaEvent(mediaEventListeners);
        mLogger.info("init registerMediaEvent done !", mediaEventListeners.size());

        // The receiver is only built here. It is attached to the parent channel after a successful
        // enter and detached in quitRoom.
        avStatePush = new Channel.PushReceiver(75, new Channel.OnPush() {
            @Override
            public void onPush(int type, byte[] body, Bundle bundle) {
                // 收到视频状态变化的推送
                onBroadcastVideoState(body);
            }
        });
        return 0;
    }

    @Override
    public void closeCamera() {
        // The recorder is set to no camera before the user lookup, so the state reads closed even
        // when no self media user exists.
        cameraStatusRecorder.setCurrentOpenedCameraId(ILiveRoomManager.CameraIdStatus.NONE_CAMERA);
        MediaUser user = MediaGroup.getInstance().getMediaUser(mSelfUid);
        if (user == null) {
            return;
        }
        user.setDescription(VIDEO_CAPTURE_ELEMENT, "stop_camera", null);

        user.setDescription(VIDEO_SEND_ELEMENT, "StopSender", null);
    }

    /**
     * Saves both values with apply, which writes asynchronously. restoreFilterParams reads the
     * same keys back.
     */
    private void storeFilterParams() {
        SharedPreferences.Editor editor = mILiveFilterParamsPreferences.edit();
        editor.putFloat("mCurrentBeauty", mCurrentBeauty);
        editor.putInt("mCurrentFilter", mCurrentFilter);
        editor.apply();
    }

    private void restoreFilterParams() {
        SharedPreferences sp = mILiveFilterParamsPreferences;
        // Defaults apply when nothing has been saved yet: beauty 0.5 and filter 0. Both values are
        // applied with sync false, so restoring does not write them back.
        float beauty = sp.getFloat("mCurrentBeauty", 0.5f);
        int filter = sp.getInt("mCurrentFilter", 0);

        setBeauty(beauty, false);
        setFilter(filter, false);
    }

    //============最新的质量报告====================

    public ILiveQualityData getQualityData() {
        // Returns null when not in a room or when the SDK returns no quality string. Otherwise
        // every field starts at 0 and stays 0 if its key is absent.
        ILiveQualityData ILiveQualityData = null;

        if (!MediaGroupHelper.getInstance().isInRoom()) {
            mLogger.warn("getQualityData->enter with null ptr");
            return ILiveQualityData;
        }
        String qualityString = MediaGroupHelper.getInstance().getQualityParam();
        if (qualityString == null) return null;
        // The quality string is split on commas, and each segment is tested against each key with
        // contains. A segment can therefore match more than one key.
        String qualityListStr[] = qualityString.split(",");

        long begin = 0;
        long end = 0;
        long lossRateSend = 0;
        long lossRateRecv = 0;

        long cpuApp = 0;
        long cpuSys = 0;
        long speedSend = 0;
        long speedRecv = 0;
        long fpsEncode = 0;

        for (String q : qualityListStr) {
            if (q.contains("loss_rate_recv"))
                lossRateRecv = getQuality(q);
            if (q.contains("loss_rate_send"))
                lossRateSend = getQuality(q);

            if (q.contains("loss_rate_recv_udt"))
                getQuality(q);
            if (q.contains("loss_rate_send_udt"))
                getQuality(q);

            if (q.contains("tick_count_begin"))
                begin = getQuality(q);
            if (q.contains("tick_count_end"))
                end = getQuality(q);

            if (q.contains("cpu_rate_app"))
                cpuApp = getQuality(q);
            if (q.contains("cpu_rate_sys"))
                cpuSys = getQuality(q);
            if (q.contains("kbps_send"))
                speedSend = getQuality(q);
            if (q.contains("kbps_recv"))
                speedRecv = getQuality(q);
            if (q.contains("qos_big_fps"))
                fpsEncode = getQuality(q);

        }
        ILiveQualityData = new ILiveQualityData(begin, end, lossRateSend, lossRateRecv, cpuApp, cpuSys, speedSend, speedRecv, fpsEncode);
        return ILiveQualityData;
    }

    /**
     * 获取质量数据，没有数字则为0
     */
    private long getQuality(String str) {
        // Every decimal digit in the string is appended in order, so a segment whose digits are 1,
        // 2, 0 yields 120. Signs, decimal points and letters are skipped, and a segment without
        // digits yields 0.
        long quality = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) >= '0' && str.charAt(i) <= '9') {
                quality = quality * 10 + (str.charAt(i) - '0');
            }
        }
        return quality;
    }

    @Override
    public int joinRoom(int roomId, ILiveRoomOption option, ILiveCallBack callBack) {
        mLogger.info("joinRoom roomId={}, option={}, callBack={}", roomId, option, callBack);
        // The seat-role table is loaded from the asset and applied on every join, including
        // rejoins during a reconnect.
        String json = MediaGroupHelper.getInstance().getStringBufferFromAsset("od_room_seats.json").toString();
        MediaGroupHelper.getInstance().initRoleOnSeat(json);

        // A null option is a programming error here. Reconnect passes the stored mOption, which
        // can be null after a quit.
        if (option == null) {
            throw new IllegalStateException("option==" + option);
        }
        mRoomId = roomId;
        mOption = option;
        mEnterCallBack = callBack;
        // The return value of enterAVRoom is ignored, and joinRoom always returns 0. The real
        // result reaches the caller through mEnterCallBack.
        enterAVRoom(callBack);

        return 0;
    }


    @Override
    public int switchRoom(int roomId, ILiveRoomOption option, ILiveCallBack callBack) {
        // The same callback is stored as the switch callback and, through joinRoom, as the enter
        // callback, so the caller can be notified by onSwitchRoomComplete and by
        // onEnterRoomComplete.
        mSwitchRoomCallBack = callBack;
        clearUserView();
        joinRoom(roomId, option, callBack);
        return 0;
    }

    @Override
    public void setSelfSeatNo(int selfSeatNo) {
        mLogger.info("setSelfSeatNo selfSeatNo={}", selfSeatNo);
        odRoomRolePolicy.setSelfSeatNo(selfSeatNo);
    }

    @Override
    public int quitRoom(ILiveCallBack callBack) {
        //调用父类
        super.quitRoom(callBack);

        mExitCallBack = callBack;

        // Timers are stopped and the mic is turned off before the close-live request and before
        // leaving. Completion comes later through onExitRoomComplete, which then fires
        // mExitCallBack.
        cancelHeartbeat();
        cancelMediaInfoCapture();
        enableMic(false);
        requestStartOrCloseLiveForOpenSdk(false);
        OpenSdkAudioDataCallbackManager.getInstance().clearAllRegistCallback();
        // 清理 realVolumeLastTime
        realVolumeLastTime.clear();
        // 释放自己的 MediaUser
        MediaUser user = MediaGroup.getInstance().getMediaUser(mSelfUid);
        if (user != null)
            user.release();
        MediaGroupHelper.getInstance().exitRoom();
        // The receiver is detached without a null check on parentChannel, so setParentChannel must
        // have been called before quitRoom.
        parentChannel.removePushReceiver(avStatePush);
        return 0;
    }

    @Override
    public void enableMic(boolean enable) {
        MediaGroupHelper.getInstance().enableMic(enable);
    }

    @Override
    public boolean isMicEnabled() {
        MediaUser user = MediaGroup.getInstance().getMediaUser(mSelfUid);
        if (user == null) {
            return false;
        } else {
            // The capture element writes its running state into the box passed as the description
            // argument, and the answer is read back from it.
            Object o = new BooleanBox();
            user.setDescription(AUDIO_CAPTURE_ELEMENT, "isRunning", o);
            return ((BooleanBox) o).boolValue;

        }
    }

    @Override
    public void openCamera(ILiveRoomManager.CameraIdStatus cameraId, boolean historyStatus) {
        // Every id other than FRONT_CAMERA is recorded as BACK_CAMERA, including NONE_CAMERA.
        cameraStatusRecorder.setCurrentOpenedCameraId(cameraId == ILiveRoomManager.CameraIdStatus.FRONT_CAMERA ? ILiveRoomManager.CameraIdStatus.FRONT_CAMERA
                : ILiveRoomManager.CameraIdStatus.BACK_CAMERA);

        MediaUser srcUser = MediaGroup.getInstance().getMediaUser(mSelfUid);
        // An upload user is created on demand, which also seeds its entry in realVolumeLastTime.
        if (srcUser == null) {
            srcUser = createUploadUser();
        }

        srcUser.setDescription(VIDEO_CAPTURE_ELEMENT, "start_camera", null);

        // 非恢复历史状态时打开上行
        if (!historyStatus) {
            // When historyStatus is true (as in resetAuth), only capture restarts. The sender is
            // left for the caller to decide on.
            OpenVideoSender();
        }
    }

    @Override
    public ILiveRoomManager.CameraIdStatus getLastOpenedCameraId() {
        return cameraStatusRecorder.getLastOpenedCameraId();
    }

    @Override
    public void switchCamera(int id) {
        cameraStatusRecorder.setCurrentOpenedCameraId(id == 0 ? ILiveRoomManager.CameraIdStatus.FRONT_CAMERA : ILiveRoomManager.CameraIdStatus.BACK_CAMERA);

        MediaUser user = MediaGroup.getInstance().getMediaUser(mSelfUid);
        if (user == null)
            return;
        user.setDescription(VIDEO_CAPTURE_ELEMENT, "switch_camera", null);
    }

    @Override
    public int getCurrentOpenedCameraId() {
        // The index is the enum ordinal minus one, so the result depends on the declaration order
        // of CameraIdStatus.
        return cameraStatusRecorder.getCurrentOpenedCameraId().ordinal() - 1;
    }

    @Override
    public void setBeauty(float beauty) {
        setBeauty(beauty, true);
    }

    /**
     * 设置美颜, sync 为 true 时保存参数
     */
    private void setBeauty(float beauty, boolean sync) {
        // Values outside [0, 1] throw an exception, so 0 and 1 are both accepted.
        if (beauty > 1.0 || beauty < 0f) {
            throw new IllegalArgumentException("美颜设置参数需在[0,1]区间内");
        }
        // The value is remembered before the user lookup. Without a self media user the method
        // returns early, so nothing is applied and nothing is stored, even with sync true.
        mCurrentBeauty = beauty;
        MediaUser user = MediaGroup.getInstance().getMediaUser(mSelfUid);
        if (user == null)
            return;
        // Beauty is sent as a percentage with level 0. For example, 0.375 × 100 = 37.5 is
        // truncated to 37.
        user.setDescription(BEAUTY_FILTER_ELEMENT, "setupCosmeticsLevel", new int[]{0, (int) (beauty * 100)});

        if (sync) {
            storeFilterParams();
        }
    }

    @Override
    public void setCosmeticsLevel(int level, int beauty) {
        MediaUser user = MediaGroup.getInstance().getMediaUser(mSelfUid);
        if (user == null)
            return;
        // Level and beauty are passed through unchanged and unchecked, and mCurrentBeauty is not
        // updated.
        user.setDescription(BEAUTY_FILTER_ELEMENT, "setupCosmeticsLevel", new int[]{level, beauty});
    }

    @Override
    public String[] getFilterNames() {
        return new String[0];
    }

    @Override
    public void setFilter(int index) {
        setFilter(index, true);
    }

    private void setFilter(int index, boolean sync) {
        // Only records and optionally stores the index. No element on the media user is told about
        // the filter.
        mCurrentFilter = index;

        if (sync) {
            storeFilterParams();
        }
    }

    @Override
    public int getCurrentFilter() {
        return mCurrentFilter;
    }

    @Override
    public float getCurrentBeauty() {
        return mCurrentBeauty;
    }

    //===============事件回调======================

    /**
     * 进入房间回调
     * 逻辑：
     * 1.若正在重连则交由重连处理
     * 2.更新信息
     * 3.回调上层
     */
    public void onEnterRoomComplete(int result, String errorInfo) {
        mLogger.info("onEnterRoomComplete result={}, s={}", result, errorInfo);
        //如果正在重连
        if (mReconnecting) {
            // The flag is cleared before the result is handed to the reconnect handler. A later
            // enter event is therefore treated as a normal entry unless reconnect sets the flag
            // again.
            mReconnecting = false;
            onReconnectEnterRoomComplete(result, errorInfo);
            return;
        }

        if (result == 0) {
            if (mLogger.isDebugEnabled()) {
                mLogger.debug("进入音视频房间成功(AbstractILVBRoom收到onEnterRoomComplete通知).");
            }
            // On success the role is refreshed first, then the caller is notified, then audio data
            // callbacks are set up and the state push receiver is attached.
            RefreshStatusOnRoomEntered();
            ILiveFunc.notifySuccess(mEnterCallBack);
            OpenSdkAudioDataCallbackManager.getInstance().init(MediaGroupHelper.getInstance().getAVContext(), true);
            parentChannel.addPushReceiver(avStatePush);
        } else if (result == 1003) {
            if (mLogger.isErrorEnabled()) {
                mLogger.error("AbstractILVBRoom收到onEnterRoomComplete通知当前已在房间中." +
                        "result==" + result + " 通知上层进房成功.但这应该是个Bug.");
            }
            ILiveFunc.notifySuccess(mEnterCallBack);
        } else {
            if (mLogger.isErrorEnabled()) {
                mLogger.error("AbstractILVBRoom收到onEnterRoomComplete通知进房失败." +
                        "result==" + result);
            }
            ILiveFunc.notifyError(mEnterCallBack, "AVSDK", result, "Enter AV Room failed");
            // The enter callback is dropped after a failure, so a later disconnect in this state
            // reaches no callback.
            mEnterCallBack = null;
        }

    }

    @Override
    protected void RefreshStatusOnRoomEntered() {
        super.RefreshStatusOnRoomEntered();
        odRoomRolePolicy.RefreshRole();
    }


    /**
     * Disconnects are only logged and forwarded to the enter callback. No reconnect starts here.
     */
    public void onRoomDisconnect(int errorCode, String errorMessage) {
        if (mLogger.isErrorEnabled()) {
            mLogger.error("音视频房间断开连接, ErrorCode==" + errorCode + " ErrorMessage==" + errorMessage);
        }

        if (mEnterCallBack != null) {
            mEnterCallBack.onRoomDisconnect();
        }
    }

    /**
     * 切换房间完成
     * 1.回调上层回调
     * 2.更新信息
     */
    public void onSwitchRoomComplete(int result, String errorInfo) {
        // The role is refreshed whatever the result, and after the switch callback has been
        // notified.
        if (result == 0) {
            ILiveFunc.notifySuccess(mSwitchRoomCallBack);
        } else {
            ILiveFunc.notifyError(mSwitchRoomCallBack, "AVSDK", result, errorInfo);
        }
        RefreshStatusOnRoomEntered();
    }

    /**
     * 退出房间成功
     * 1.移除视图
     * 2.清理房间资源
     * 3.回调上层
     */
    public void onExitRoomComplete() {
        mLogger.info("退出音视频房间完毕");
        ILiveLog.i(TAG, "my-ilive|ILVB-Room|exit avroom  Complete with cb:" + (mExitCallBack));

        // The surface is removed first, then concrete views are cleared and room state reset. Only
        // then is the exit callback fired and dropped, so it fires at most once per quit.
        removeSurfaceView(mAppContext);
        clearUserView();
        clearRoomRes();
        ILiveFunc.notifySuccess(mExitCallBack);
        mExitCallBack = null;
        // Listeners stay registered while getInstance() still returns an instance.
        if (getInstance() == null)
            MediaGroupHelper.getInstance().unregisterMediaEvent(mediaEventListeners);
    }

    /**
     * 清除房间资源
     */
    private void clearRoomRes() {
        // Room id -1 makes every later state broadcast fail the room check in
        // onBroadcastVideoState, since the masked broadcast id is never negative.
        mOption = null;
        isHost = false;
        if (sensorControl != null) {
            sensorControl.stopListener();
            sensorControl = null;
        }
        mRoomId = -1;
    }

    /**
     * The field is cleared only when removeView succeeds. After an exception the view reference is
     * kept and only a warning is logged.
     */
    public void removeSurfaceView(Context context) {
        if (mSurfaceView != null) {
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            try {
                wm.removeView(mSurfaceView);
                mSurfaceView = null;
            } catch (Exception e) {
                mLogger.warn("removeSurfaceView->failed: " + e.toString());
            }
        }
    }

    // ================= 界面相关 =====================

    /**
     * 关闭指定视频
     */
    @Override
    public void closeVideoView(int index) {
        // Delegates to the concrete class, which owns the index-to-view mapping.
        closeUserVideo(index);
    }

    // ================= 控制请求视频列表 =====================
    // 允许渲染指定用户的摄像头视频(不含自己)
    @Override
    public final void allowRenderCameraVideo(String[] users) {

        // The own uid is skipped, and users without a media user are ignored. This method does not
        // add users to mBusinessAllowedCameraVideoUsers.
        for (String user : users) {
            if (user.equals(mSelfUid))
                continue;
            MediaUser mu = MediaGroup.getInstance().getMediaUser(user);
            if (mu != null) {
                mu.setDescription(VIDEO_RECEIVER_ELEMENT, "SET_START", null);
            }
        }
    }

    // 当前用户不允许接收视频
    @Override
    public final void wontAllowRenderCameraVideo(String[] userList) {
        // Removal from the allowed set happens before the skip check, so the own uid and absent
        // users also leave the set. resetAuth later reads this set for the own uid.
        for (String userId : userList) {
            mBusinessAllowedCameraVideoUsers.remove(userId);
            if (userId.equals(mSelfUid) || MediaGroup.getInstance().getMediaUser(userId) == null)
                continue;
            MediaUser mu = MediaGroup.getInstance().getMediaUser(userId);
            if (mu != null) {

                mu.setDescription(VIDEO_RECEIVER_ELEMENT, "SET_STOP", new Object());
            }
        }
    }


    @Override
    public final void allowPlayAudio(String[] userList) {
        for (String userId : userList) {
            // Users are added to the allowed set even when no media user exists yet, and the own
            // uid is accepted too. resetAuth checks it before reopening the mic.
            mBusinessAllowedAudioUsers.add(userId);
            MediaUser mu = MediaGroup.getInstance().getMediaUser(userId);
            if (mu != null) {
                mu.setDescription(AUDIO_RECEIVER_ELEMENT, "start_receiver", new Object());
            }
        }
    }

    @Override
    public final void wontAllowPlayAudio(String[] userList) {
        // The allowed set is updated for every uid before any receiver is stopped. Users without a
        // media user are then skipped.
        for (String userId : userList) {
            mBusinessAllowedAudioUsers.remove(userId);
        }

        for (String userId : userList) {
            if (MediaGroup.getInstance().getMediaUser(userId) == null)
                continue;
            MediaUser mu = MediaGroup.getInstance().getMediaUser(userId);
            if (mu != null) {
                mu.setDescription(AUDIO_RECEIVER_ELEMENT, "stop_receiver", new Object());
            }
        }

    }

    @Override
    public void setDeviceUserWontAllowRequestVideo(boolean wontAllow) {
        // 记录 flag
        deviceUserWontAllowRequestVideo = wontAllow;
        // The flag is pushed into the request manager. Turning requests back on retries the remote
        // video request at once.
        RequestVideoListManager.getInstance().setDisableRequest(wontAllow);
        if (!wontAllow) {
            // 尝试 视频请求
            requestRemoteVideo();
        }
        // Runs on every call, whichever way the flag was set.
        setRootViewLandscape(0);
    }

    @Override
    public boolean isDeviceUserWontAllowRequestVideo() {
        return deviceUserWontAllowRequestVideo;
    }

    @Override
    public void setDeviceUserWontAllowRequestAudio(boolean wontAllow) {
        deviceUserWontAllowRequestAudio = wontAllow;

        // Only the request manager is told. Receivers already started are not stopped here.
        RequestAudioListManager.getInstance().setDisableRequest(wontAllow);
        if (wontAllow) {
            mLogger.info("因设备用户禁止请求音频,取消了所有音频请求.");
        }
    }

    @Override
    public boolean isDeviceUserWontAllowRequestAudio() {
        return deviceUserWontAllowRequestAudio;
    }

    public void reconnect() {
        if (mLogger.isInfoEnabled()) {
            mLogger.info("开始重连音视频房间,获取进房加密票据");
        }
        // No reconnect is started while the media group still reports being in the room.
        if (MediaGroupHelper.getInstance().isInRoom()) return;

        // The flag makes the next enter event go to onReconnectEnterRoomComplete instead of the
        // normal enter path.
        mReconnecting = true;
        // Each reconnect step checks first for a cancel request. A failed ticket fetch retries the
        // whole reconnect after 1000 ms on the UI thread.
        mReconnectHelper.getAuthBuffer(new ReconnectHelper.OnGotAuthBuffer() {
            @Override
            public void onGot(boolean success, byte[] authBuffer) {
                // 是否提前取消重连.置空 mRunAfterCancelReconnect.同时执行mRunAfterCancelReconnect.
                if (cancelReconnectIfNeeded()) return;

                if (success) {
                    String audioVideoFlowControl = FlowControl.getCurrentRole();
                    if (mLogger.isInfoEnabled()) {
                        mLogger.info("重连音视频房间获取进房加密票据成功,开始重进音视频房间." +
                                "设置的进房流控为" + audioVideoFlowControl);
                    }

                    //clear share data
                    mHasAudioUsers.clear();
                    // The "has" sets are cleared before rejoining, and enterAVRoom clears them
                    // again along with the request backups.
                    mHasCameraVideoUsers.clear();
                    mHasScreenVideoUsers.clear();

                    // The rejoin reuses the stored room id, option and enter callback. Its result
                    // arrives as an enter event.
                    joinRoom(mRoomId, mOption, mEnterCallBack);
                } else {
                    if (mLogger.isErrorEnabled()) {
                        mLogger.error("重连音视频房间获取进房加密票据失败,延后重试");
                    }
                    mUiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (cancelReconnectIfNeeded()) return;
                            reconnect();
                        }
                    }, 1000l);
                }
            }
        });
    }

    /**
     * 重连进房结果处理: 成功时先关闭麦克风和摄像头, 再重新设置上行权限; 失败时延后重试
     */
    private void onReconnectEnterRoomComplete(int succ, String message) {
        //是否提前取消重连.置空mRunAfterCancelReconnect.同时执行mRunAfterCancelReconnect.
        if (cancelReconnectIfNeeded()) {
            if (mLogger.isDebugEnabled()) {
                mLogger.debug("重连音视频房间收到结果.但已取消重连.result==" + succ + " msg==" + message);
            }
            return;
        }

        if (succ == 0) {
            if (mLogger.isInfoEnabled()) {
                mLogger.info("重连音视频房间,重新进房成功. result==" + succ + " message=" + message);
            }
            // The state at disconnect is captured before anything is closed, so resetAuth knows
            // what to reopen.
            final boolean micOpenWhenDisconnect = MediaGroupHelper.getInstance().isMicEnabled();
            final ILiveRoomManager.CameraIdStatus cameraIdStatus = cameraStatusRecorder.currentOpenedCameraId;
            final boolean canSendVideo = isVideoSenderStart();

            if (mLogger.isInfoEnabled()) {
                mLogger.info("音视频房间断开链接前,麦克风状态:" + micOpenWhenDisconnect
                        + " 摄像头状态:" + cameraIdStatus
                        + " 摄像头上行状态:" + canSendVideo);
            }

            // The mic and the camera are closed before the upload rights are reset, so no media is
            // sent while the rights are being renewed.
            if (micOpenWhenDisconnect) {
                enableMic(false);
                if (mLogger.isInfoEnabled()) {
                    mLogger.info("重置上行权限前先关闭麦克风.");
                }
            }
            if (cameraIdStatus != ILiveRoomManager.CameraIdStatus.NONE_CAMERA) {
                closeCamera();
                if (mLogger.isInfoEnabled()) {
                    mLogger.info("重置上行权限前先关闭摄像头");
                }
            }

            // resetAuth is posted instead of called directly, so the close calls above finish
            // before it runs on the UI thread.
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    resetAuth(micOpenWhenDisconnect, cameraIdStatus, canSendVideo);
                }
            });
        } else {
            if (mLogger.isErrorEnabled()) {
                mLogger.error("重连音视频房间,重新进房失败.延后重试. result==" + succ + " message=" + message);
            }
            // A failed rejoin restarts the whole chain, including a new auth buffer fetch, after
            // 1000 ms.
            mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //是否提前取消重连.置空mRunAfterCancelReconnect.同时执行mRunAfterCancelReconnect.
                    if (cancelReconnectIfNeeded()) return;
                    reconnect();
                }
            }, 1000l);
        }
    }

    //对麦克风、摄像头等权限的设置
    private void resetAuth(final boolean micOpenWhenDisconnect,
                           final ILiveRoomManager.CameraIdStatus cameraIdStatus, final boolean canSendVideo) {
        if (mLogger.isInfoEnabled()) {
            mLogger.info("重连音视频房间,请求后台重新设置上行权限");
        }
        // When the reset succeeds, the mic, camera and sender are restored only as far as the
        // business allowed sets include the own uid. A failed reset retries only this step after
        // 1000 ms, with the same snapshot.
        mReconnectHelper.resetAuth(new ReconnectHelper.OnResetAuthComplete() {
            @Override
            public void onComplete(boolean succ) {
                //是否提前取消重连.置空mRunAfterCancelReconnect.同时执行mRunAfterCancelReconnect.
                if (cancelReconnectIfNeeded()) return;
                if (succ) {
                    if (mLogger.isInfoEnabled()) {
                        mLogger.info("重连音视频房间,请求后台重新设置上行权限成功.");
                    }
                    //进房配置是否开启麦克风.业务是否允许本人推送音频.
                    if (micOpenWhenDisconnect) {
                        //若业务允许音频数据发送
                        if (mBusinessAllowedAudioUsers.contains(mSelfUid)) {
                            //1. 重新打开麦克风
                            enableMic(true);
                            if (mLogger.isInfoEnabled()) {
                                mLogger.info("重新设置上行权限后,重新打开麦克风.");
                            }
                        } else {
                            // 因为业务设置权限不允许本人播放音频.所以不重新请求打开麦克风播放音频.
                            if (mLogger.isInfoEnabled()) {
                                mLogger.info("重新设置上行权限后,业务允许播放音频的列表不包含自己，忽略重新打开麦克风请求");
                            }
                        }
                    }

                    // The camera is reopened with historyStatus true, so the sender stays closed.
                    // The canSendVideo check below decides about the sender separately.
                    if (cameraIdStatus != ILiveRoomManager.CameraIdStatus.NONE_CAMERA) {
                        // 业务允许播放自己的摄像头
                        if (mBusinessAllowedCameraVideoUsers.contains(mSelfUid)) {
                            //2. 开启摄像头
                            openCamera(cameraIdStatus, true);
                            if (mLogger.isInfoEnabled()) {
                                mLogger.info("重新设置上行权限后,重新打开摄像头.");
                            }
                        } else {
                            if (mLogger.isInfoEnabled()) {
                                // 因为业务设置权限不允许本人播放视频.所以不重新请求打开摄像头.
                                mLogger.info("重新设置上行权限后,业务允许播放视频的列表不包含自己，忽略重新打开摄像头请求");
                            }
                        }
                    }

                    if (canSendVideo) {
                        // 业务允许播放自己的摄像头
                        if (mBusinessAllowedCameraVideoUsers.contains(mSelfUid)) {
                            OpenVideoSender();
                            if (mLogger.isInfoEnabled()) {
                                mLogger.info("重新设置上行权限后,重新设置允许摄像头数据上行.");
                            }
                        } else {
                            if (mLogger.isInfoEnabled()) {
                                mLogger.info("重新设置上行权限后,业务允许播放视频的列表不包含自己，忽略重新打开摄像头请求");
                            }
                        }
                    }
                    if (mLogger.isInfoEnabled()) {
                        mLogger.info("音视频房间重连完毕!");
                    }

                    // Marks the reconnect as finished only after the rights reset has succeeded.
                    mReconnecting = false;
                } else {
                    if (mLogger.isErrorEnabled()) {
                        mLogger.error("重连音视频房间,请求后台重新设置上行权限失败,延后重试.");
                    }
                    mUiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //是否提前取消重连.置空mRunAfterCancelReconnect.同时执行mRunAfterCancelReconnect.
                            if (cancelReconnectIfNeeded()) return;
                            resetAuth(micOpenWhenDisconnect, cameraIdStatus, canSendVideo);
                        }
                    }, 1000l);
                }
            }
        });
    }

    //如果有提前退房.则尽快结束重连.退回到空闲状态
    private boolean cancelReconnectIfNeeded() {
        // Returns true at most once per cancel request, because the runnable is cleared here.
        // Later checks in the same chain then return false.
        if (mRunAfterCancelReconnect != null) {
            if (mLogger.isInfoEnabled()) {
                mLogger.info("取消重连");
            }
            mReconnecting = false;
            // The cancel runnable is posted, not run, so it executes after the current reconnect
            // callback has returned.
            mUiHandler.post(mRunAfterCancelReconnect);
            mRunAfterCancelReconnect = null;
            return true;
        }
        return false;
    }

    @Override
    public void enableVideoSender(boolean enable) {
        // A missing self user is only logged. The sender calls still run.
        final MediaUser mu = MediaGroup.getInstance().getMediaUser(mSelfUid);
        if (mu == null)
            mLogger.error("enableCameraSendPermission getMediaUser == null !!");

        if (enable)
            OpenVideoSender();
        else
            CloseVideoSender();
    }

    @Override
    public boolean userHasAudio(String uid) {
        return mHasAudioUsers.contains(uid);
    }

    @Override
    public void reportCameraStatus(boolean isOpen) {
        mMicAndCameraStatusReporter.reportCameraStatus(isOpen);
    }

    // 判断用户在给定毫秒数内是否有过音量
    @Override
    public boolean isUserHasAudioVolume(String uid, long time) {
        // Any parse or lookup failure, including a non-numeric uid, yields false.
        boolean isOk = false;
        try {
            Long uin = Long.valueOf(uid);
            if (realVolumeLastTime.containsKey(uin)) {
                Long lastSenseTime = realVolumeLastTime.get(uin);
                // time is in milliseconds and is scaled to nanoseconds for the nanoTime
                // comparison. For example, time 500 means 500,000,000 ns, so true means a positive
                // volume within the last half second.
                isOk = (System.nanoTime() - lastSenseTime < time * 1000 * 1000l);
            } else {
                isOk = false;
            }
        } catch (Exception e) {
            isOk = false;
        }
        return isOk;
    }


    @Override
    public long getDynamicVolume(long USSOpenId) {
        long volume = super.getDynamicVolume(USSOpenId);
        // Only positive volumes refresh the timestamp, so silence does not reset it.
        if (volume > 0) {
            realVolumeLastTime.put(USSOpenId, System.nanoTime());
        }
        return volume;
    }

    @Override
    public MediaUser createUploadUser() {
        // The uid must parse as a long, or Long.valueOf throws before the user is created.
        realVolumeLastTime.put(Long.valueOf(getSelfId()), System.currentTimeMillis());
        return super.createUploadUser();
    }

    @Override
    public MediaUser createDownloadUser(String uid) {
        realVolumeLastTime.put(Long.valueOf(uid), System.currentTimeMillis());
        return super.createDownloadUser(uid);
    }

    @Override
    public boolean deleteUser(String uid) {
        // 自己离开
        if (uid.equals(mSelfUid)) {
            // When the own user is removed, the seat is reset to -1, the live session is closed
            // and both timers are stopped before the user is deleted.
            setSelfSeatNo(-1);
            requestStartOrCloseLiveForOpenSdk(false);
            cancelHeartbeat();
            cancelMediaInfoCapture();
        }

        // The volume entry is removed for any uid, which must be numeric for Long.valueOf.
        realVolumeLastTime.remove(Long.valueOf(uid));
        return MediaGroupHelper.getInstance().deleteUser(uid);
    }

    //===============接口定义======================
    protected abstract void onCameraEnabled(boolean isEnable);

    /**
     * Implemented by concrete rooms for view handling that depends on their layout. clearUserView
     * is also called on switch and on exit.
     */
    abstract void closeUserVideo(int index);

    abstract void onCameraPreviewChanged(int index);

    protected abstract void setRootViewLandscape(int isLandscape);

    //============视频清理========================
    abstract void clearUserView();


    private Channel.PushReceiver avStatePush = null;

    // 房主角色
    @Override
    public void setSeat0Uid(String uid) {
        // A new seat-0 owner can satisfy the start-live preconditions, so the request is tried
        // again.
        super.setSeat0Uid(uid);

        requestStartOrCloseLiveForOpenSdk(true);
    }

    /**
     * Keeps the current camera and the previous one. Every setCurrentOpenedCameraId call moves the
     * current value into last.
     */
    private static class CameraStatusRecorder {
        ILiveRoomManager.CameraIdStatus currentOpenedCameraId = ILiveRoomManager.CameraIdStatus.NONE_CAMERA;
        ILiveRoomManager.CameraIdStatus lastOpenedCameraId = ILiveRoomManager.CameraIdStatus.NONE_CAMERA;

        public ILiveRoomManager.CameraIdStatus getCurrentOpenedCameraId() {
            return currentOpenedCameraId;
        }

        public ILiveRoomManager.CameraIdStatus getLastOpenedCameraId() {
            return lastOpenedCameraId;
        }

        public void setCurrentOpenedCameraId(ILiveRoomManager.CameraIdStatus currentOpenedCameraId) {
            // Example: starting from NONE, opening FRONT gives current FRONT and last NONE;
            // closing afterwards gives current NONE and last FRONT.
            this.lastOpenedCameraId = this.currentOpenedCameraId;
            this.currentOpenedCameraId = currentOpenedCameraId;
        }

    }

    /**
     * Adapts the view-list callback. Identifiers and views are treated as parallel arrays of the
     * same length.
     */
    private class MyRequestViewListCompleteCallback implements AVRoomMulti.RequestViewListCompleteCallback {
        private void onRequestComplete(String[] identifierList, AVView[] avViewList, int count, int result, String errMsg) {
            mLogger.info("AVSDK请求视频数据完毕 onRequestComplete count={}, result={}, errMsg={}", count, result, errMsg);
            if (result == 0) {
                // On success, each requested user is announced as shown with the source type of
                // its view. On failure, the error goes to the exception listener with module 6.
                for (int i = 0; i < identifierList.length; i++) {
                    notifyVideoVideoEvent(identifierList[i], avViewList[i].videoSrcType, true);
                }
            } else {
                notifyException(6, result, errMsg);
            }
        }

        @Override
        public void OnComplete(String[] identifierList, AVView[] avViewList, int count, int result, String errMsg) {
            onRequestComplete(identifierList, avViewList, count, result, errMsg);
        }
    }

    //=========================小时统计============================
    // 保持心跳
    private long mNextHeartInterval = 1000;
    /**
     * Sends one heartbeat and then reschedules itself, with the interval from the last server
     * response. The task is keyed to this room so that cancelHeartbeat can remove it.
     */
    private Runnable mHeartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            sendHeartbeat();
            // Synchronized with startHeartbeat and cancelHeartbeat on this room, so a repost
            // cannot interleave with a cancel.
            synchronized (AbstractILVBRoom.this) {
                ThreadCenter.postDelayedUITask(AbstractILVBRoom.this, mHeartBeatRunnable, mNextHeartInterval);
            }
        }
    };

    /**
     * Guards against scheduling a second heartbeat loop. Only cancelHeartbeat resets it.
     */
    private boolean isHeartbeat = false;

    protected synchronized void startHeartbeat() {
        // Calling this again while the loop is running does nothing, and the first beat waits one
        // interval.
        if (isHeartbeat) return;

        isHeartbeat = true;
        mLogger.info("startHeartbeat:");
        ThreadCenter.postDelayedUITask(this, mHeartBeatRunnable, mNextHeartInterval);
    }

    private void sendHeartbeat() {
        mLogger.info("sendHeartbeat: mRoomId={}", mRoomId);

        // The request carries room id, client type, fixed live and sdk types, the seat-0 owner
        // and, when available, packed media statistics.
        LinkMicMediaHeartBeat.SendHeartBeatReq req = new LinkMicMediaHeartBeat.SendHeartBeatReq();
        req.roomid.set(mRoomId);
        req.client_type.set(AppConfig.getClientType());
        req.live_type.set(4);
        req.sdk_type.set(1);
        // Parses the seat-0 uid as a number. The loop only starts after a start request, which
        // requires this uid to be non-empty at that time.
        req.master_uin.set(Long.valueOf(mSeat0Uid));
        // 音视频
        req.voice_link_mic.set(1);

        long beginTime = SystemClock.uptimeMillis();
        // Collecting the statistics also fills SystemDictionary for the periodic report, and the
        // time it takes is logged.
        byte[] mediaInfo = getMediaInfo();
        LogUtil.e("getMediaInfo", String.valueOf(SystemClock.uptimeMillis() - beginTime));
        if (mediaInfo != null) {
            req.vinfo.set(ByteStringMicro.copyFrom(mediaInfo));
        }

        // Without a parent channel the heartbeat is skipped, but the loop keeps rescheduling.
        if (parentChannel != null) {
            parentChannel.send(20482, 1, req.toByteArray(), new Channel.OnChannel() {
                @Override
                public void onRecv(byte[] data) {
                    LinkMicMediaHeartBeat.SendHeartBeatRsp rsp = new LinkMicMediaHeartBeat.SendHeartBeatRsp();
                    try {
                        rsp.mergeFrom(data);
                        // The server interval is in seconds. For example, 5 gives 5000 ms. Missing
                        // values or values below 1 keep the previous interval.
                        if (rsp.hb_interval.has() && rsp.hb_interval.get() >= 1) {
                            mNextHeartInterval = rsp.hb_interval.get() * 1000;
                        }
                    } catch (InvalidProtocolBufferMicroException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTimeout() {
                    mLogger.info("sendHeartbeat,onTimeout:");
                }

                @Override
                public void onError(int i, String s) {

                }
            });
        }
    }

    /**
     * Returns null when there are no AV quality stats, for example when there is no context or
     * room. Otherwise it returns the serialized MediaInfo.
     */
    private byte[] getMediaInfo() {

        Looper myLooper = Looper.myLooper();
        Looper mainLooper = Looper.getMainLooper();
        AVQualityStats avQualityStats = getAvQualityStats();

        // The dictionary values read by the report task are refreshed here, so the report depends
        // on heartbeats running.
        if (avQualityStats != null)
            ProcessVideoAudioQualityStatsForDataReport(avQualityStats);

        if (avQualityStats != null) {
            ISenderManager.SenderQualityParam mediaInfo = new ISenderManager.SenderQualityParam();

            mediaInfo.audio_cap_fps = avQualityStats.audioCaptureSampleRate;
            mediaInfo.audio_send_fps = avQualityStats.audioSendBR * 1000;
            // Frame rates are divided by 10. For example, a captureFps of 150 becomes 15.
            // audioSendBR is multiplied by 1000, and the loss rate is divided by 100 with integer
            // division.
            mediaInfo.video_cap_fps = avQualityStats.captureFps / 10;
            mediaInfo.wExeCpuRate = avQualityStats.wExeCpuRate;
            mediaInfo.wSysCpuRate = avQualityStats.wSysCpuRate;

            if (avQualityStats.videoEncodeInfo.size() > 0) {
                AVQualityStats.VideoEncodeParam videoEncodeParam = avQualityStats.videoEncodeInfo.get(0);
                mediaInfo.video_send_fps = videoEncodeParam.encFPS / 10;
            }
            mediaInfo.interface_ip = avQualityStats.interfaceIp;
            mediaInfo.lost_rate = avQualityStats.wLossRateSend / 100;

            LinkMicMediaHeartBeat.MediaInfo info = new LinkMicMediaHeartBeat.MediaInfo();

            info.audio_cap_fps.set(mediaInfo.audio_cap_fps);
            info.audio_send_fps.set(mediaInfo.audio_send_fps);
            info.video_cap_fps.set(mediaInfo.video_cap_fps);
            info.video_send_fps.set(mediaInfo.video_send_fps);
            info.interface_ip.set(mediaInfo.interface_ip);
            // 丢包率
            info.lost_rate.set(mediaInfo.lost_rate);
            info.cpu_rate.set(mediaInfo.wExeCpuRate);
            info.cpu_rate_device.set(mediaInfo.wSysCpuRate);

            return info.toByteArray();
        }
        return null;
    }

    @Override
    public AVQualityStats getAvQualityStats() {
        AVQualityStats avQualityStats = null;
        // Null whenever the context or its room is missing.
        AVContext avContext = AVContextModel.getInstance().getAVContext();
        if (avContext != null && avContext.getRoom() != null)
            avQualityStats = AVContextModel.getInstance().getAVContext().getRoom().getAVQualityStats();

        return avQualityStats;
    }

    /*取消心跳*/
    private synchronized void cancelHeartbeat() {
        // Clears the guard and removes any pending beat, so startHeartbeat can begin a new loop
        // later.
        isHeartbeat = false;
        mLogger.info("cancelHeartbeat:");
        ThreadCenter.removeUITask(this, mHeartBeatRunnable);
    }

    // 音视频小时统计处理
    private void ProcessVideoAudioQualityStatsForDataReport(AVQualityStats stat) {
        // Video, audio and system values are all written into the shared SystemDictionary, which
        // the media info report reads back.
        ProcessVideoParamForDataReport(stat);
        ProcessAudioPraramForDataReport(stat);
        ProcessSystemInforForDataReport(stat);
    }

    // 视频参数处理
    private void ProcessVideoParamForDataReport(AVQualityStats stat) {
        // The null check is defensive. getMediaInfo only calls this with non-null stats.
        if (stat == null) {
            Logger.e(TAG, "ProcessVideoParamForDataReport.stat is null.");
            return;
        }

        SystemDictionary.instance().set("capture_fps", stat.captureFps / 10);
        SystemDictionary.instance().set("lost_rate", stat.wLossRateSend);
        SystemDictionary.instance().set("interface_ip", stat.interfaceIp);
        SystemDictionary.instance().set("ip", stat.clientIp);

        // If both flags are 1, the UDT assignment runs last and wins with 1. If neither is set,
        // the previous value stays.
        if (stat.isTcp == 1) {
            SystemDictionary.instance().set("transfer_mode", 0);
        }
        if (stat.unsendUdt == 1) {
            SystemDictionary.instance().set("transfer_mode", 1);
        }

        // Only the first encode entry and the first decode entry are reported.
        if (stat.videoEncodeInfo.size() > 0) {
            AVQualityStats.VideoEncodeParam encodeParam = stat.videoEncodeInfo.get(0);
            if (encodeParam != null) {
                SystemDictionary.instance().set("encode_height", encodeParam.encHeight);
                SystemDictionary.instance().set("encode_width", encodeParam.encWidth);
                SystemDictionary.instance().set("encode_bitrate", encodeParam.encBR);
                SystemDictionary.instance().set("encode_fps", encodeParam.encFPS / 10);
                SystemDictionary.instance().set("encode_hw", encodeParam.hw);
            }
        }

        if (stat.videoDecodeInfo.size() > 0) {
            AVQualityStats.VideoDecodeParam decodeParam = stat.videoDecodeInfo.get(0);
            if (decodeParam != null) {
                SystemDictionary.instance().set("recv_media_type", 1);
                SystemDictionary.instance().set("decode_width", decodeParam.decWidth);
                SystemDictionary.instance().set("decode_height", decodeParam.decHeight);
            }
        }
    }

    //音频参数处理
    private void ProcessAudioPraramForDataReport(AVQualityStats stat) {
        if (stat == null) {
            Logger.e(TAG, "ProcessAudioPraramForDataReport.stat is null.");
            return;
        }

        // Audio capture sample rate and encode bitrate are stored under the keys the report task
        // reads.
        SystemDictionary.instance().set("audio_sample", stat.audioCaptureSampleRate);
        SystemDictionary.instance().set("audio_bitrate", stat.audioEncodeBR);
    }

    // CPU参数处理
    private void ProcessSystemInforForDataReport(AVQualityStats stat) {
        // No null check here; the only caller passes non-null stats.
        SystemDictionary.instance().set("app_cpu", stat.wExeCpuRate);
        SystemDictionary.instance().set("sys_cpu", stat.wSysCpuRate);
    }

    /**
     * The report task fires every 2000 ms, from start until it is cancelled.
     */
    private int mNextMediaInfoCaputreInterval = 2000;

    // 参数采集
    private Runnable mMediaDataCaptureRunable = new Runnable() {
        @Override
        public void run() {
            // Reads back every key into one report. Keys that nothing in this class sets, such as
            // cameraid or battery, are sent with whatever SystemDictionary holds.
            new dcReportTask()
                    .setBid("b_sng_im_personal_live")
                    .setTid("dc02385")
                    .addKeyValue("clientVersion", SystemDictionary.instance().load("clientVersion"))

                    .addKeyValue("encode_width", SystemDictionary.instance().load("encode_width"))
                    .addKeyValue("encode_height", SystemDictionary.instance().load("encode_height"))
                    .addKeyValue("encode_hw", SystemDictionary.instance().load("encode_hw"))
                    .addKeyValue("cameraid", SystemDictionary.instance().load("cameraid"))
                    .addKeyValue("encode_fps", SystemDictionary.instance().load("encode_fps"))
                    .addKeyValue("capture_fps", SystemDictionary.instance().load("capture_fps"))
                    .addKeyValue("anchor_role", SystemDictionary.instance().load("anchor_role"))
                    .addKeyValue("encode_bitrate", SystemDictionary.instance().load("encode_bitrate"))
                    .addKeyValue("audio_sample", SystemDictionary.instance().load("audio_sample"))
                    .addKeyValue("audio_bitrate", SystemDictionary.instance().load("audio_bitrate"))
                    .addKeyValue("lost_rate", SystemDictionary.instance().load("lost_rate"))
                    .addKeyValue("interface_ip", SystemDictionary.instance().load("interface_ip"))

                    .addKeyValue("transfer_mode", SystemDictionary.instance().load("transfer_mode"))
                    .addKeyValue("audio_aec", SystemDictionary.instance().load("audio_aec"))

                    .addKeyValue("beauty", SystemDictionary.instance().load("beauty"))
                    .addKeyValue("smooth", SystemDictionary.instance().load("smooth"))
                    .addKeyValue("whiten", SystemDictionary.instance().load("whiten"))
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

            // Reschedules itself, so a single startMediaInfoCapture keeps the reports going until
            // cancelMediaInfoCapture.
            ThreadCenter.postDelayedUITask(AbstractILVBRoom.this, mMediaDataCaptureRunable, mNextMediaInfoCaputreInterval);
        }
    };

    // 启动媒体数据采集
    private void startMediaInfoCapture() {
        mLogger.info("startMediaInfoCapture:");
        // The client version is stored once per start, since the report reads it on every run.
        SystemDictionary.instance().set("clientVersion", BasicUtils.getVersionName());

        // Nothing guards against a second start, so two successful start replies would post a
        // second report task.
        ThreadCenter.postDelayedUITask(this, mMediaDataCaptureRunable, mNextMediaInfoCaputreInterval);
    }


    // 取消媒体数据采集
    private void cancelMediaInfoCapture() {
        mLogger.info("cancelMediaInfoCapture:");
        // Removes the pending report task keyed to this room.
        ThreadCenter.removeUITask(this, mMediaDataCaptureRunable);
    }


    /**
     * Set once a start request has been sent, and cleared by a close request or by a state
     * broadcast about the own uid. It prevents duplicate start requests.
     */
    private boolean bRequestStartOrCloseLiveForOpenSdk = false;

    // 同步OpenSdk开播/关播状态到后台
    protected void requestStartOrCloseLiveForOpenSdk(final boolean bStart) {
        if (bStart) {
            // A start goes out only once per session, and only when the own media user exists, has
            // audio or video, and seat 0 is known.
            if (bRequestStartOrCloseLiveForOpenSdk) return;
            if (MediaGroupHelper.getInstance().getSelfMediaUser() == null ||
                    !MediaGroupHelper.getInstance().isSelfHasAudioVideo() || mSeat0Uid.isEmpty()) {
                return;
            }

            bRequestStartOrCloseLiveForOpenSdk = true;
        } else {
            // Close requests are never suppressed and always clear the flag.
            bRequestStartOrCloseLiveForOpenSdk = false;
        }

        mLogger.info("requestStartOrCloseLiveForOpenSdk bStart={}", bStart);
        ilive_start_live_opensdk.ChangeAnchorStatusReq req = new ilive_start_live_opensdk.ChangeAnchorStatusReq();
        req.roomid.set(mRoomId);
        req.client_type.set(AppConfig.getClientType());
        //直播房间
        req.live_type.set(4);

        // The option supplies the usersig, which is the auth buffer hex-encoded by
        // bytesToHexString. Without an option no request is sent.
        if (mOption == null) {
            mLogger.error("requestStartOrCloseLiveForOpenSdk mOption == null");
            return;
        }
        if (mOption.getAuthBuffer() != null && mOption.getAuthBuffer().length > 0) {
            String usersig = bytesToHexString(mOption.getAuthBuffer());
            req.usersig.set(usersig);
        }

        //Media
        req.sdk_type.set(1);

        ilive_start_live_opensdk.Extinfo extinfo = new ilive_start_live_opensdk.Extinfo();
        extinfo.phone_type.set(Build.MODEL);
        extinfo.client_version.set(DeviceUtils.getVersionName());

        ilive_start_live_opensdk.Resolution resolution = new ilive_start_live_opensdk.Resolution();
        // The resolution comes from the anchor role's capture configuration.
        CommonParam.CaptureParameter anchor = AVConfig.getRoleConfigParams("anchor");
        resolution.height.set(anchor.mWidth);
        resolution.width.set(anchor.mHeight);
        extinfo.resolution.set(resolution);
        req.extinfo.set(extinfo);

        // On the start path mSeat0Uid was checked to be non-empty above. The close path has no
        // such check, so the owner is only set here when it is known.
        if (!mSeat0Uid.isEmpty()) {
            req.master_anchor.set(Long.valueOf(mSeat0Uid));
        }
        req.av_type.set(1);
        req.room_game_type.set(10001);

        // Sub-command 19 is used for a start request and 20 for a close request. The reply is
        // matched against 19 to decide whether to start the timers.
        final int subCmd;
        if (bStart) {
            subCmd = 19;
        } else {
            subCmd = 20;
        }

        if (parentChannel != null) {
            parentChannel.send(20481, subCmd, req.toByteArray(), new Channel.OnChannel() {
                @Override
                public void onRecv(byte[] data) {
                    ilive_start_live_opensdk.ChangeAnchorStatusRsp rsp = new ilive_start_live_opensdk.ChangeAnchorStatusRsp();
                    try {
                        rsp.mergeFrom(data);

                        int ret = rsp.result.get();
                        mLogger.info("0x5001 result={}", ret);

                        // The heartbeat and report loops begin only when a start reply returns
                        // result 0.
                        if (subCmd == 19 && ret == 0) {
                            startHeartbeat();
                            startMediaInfoCapture();
                        }

                        mLogger.info("requestStartOrCloseLiveForOpenSdk|onRecv|  ret={},subCmd=", ret, subCmd);
                    } catch (Exception e) {
                        mLogger.error("0x5001, " + subCmd + ", exception:", e.getMessage());
                    }
                }

                @Override
                public void onError(int errCode, String msg) {
                    mLogger.error("requestStartOrCloseLiveForOpenSdk|onError| errCode=" + errCode + ", msg=" + msg + ",subCmd=" + subCmd);
                }

                @Override
                public void onTimeout() {
                    mLogger.error("requestStartOrCloseLiveForOpenSdk,onTimeout:");
                }
            });
        }
    }

    /**
     * byte[]数组转换为16进制的字符串
     *
     * @param data 要转换的字节数组
     * @return 转换后的结果, 数组为空时返回null
     */
    private static String bytesToHexString(byte[] data) {

        StringBuilder sb = new StringBuilder("");
        // Null or empty input returns null, and the caller only calls this for a non-empty buffer.
        if (data == null || data.length <= 0) {
            return null;
        }

        for (int i = 0; i < data.length; i++) {
            // The byte is masked to 0–255 and short results are padded. For example, -1 becomes
            // 255 and "ff", and 10 becomes "a" and then "0a".
            int v = data[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                sb.append(0);
            }
            sb.append(hv);
        }
        return sb.toString();
    }


    /**
     * 收到视频状态广播, 若是自己在当前房间开播则重新同步开播状态.
     */
    private void onBroadcastVideoState(byte[] body) {

        mLogger.info("onBroadcastVideoState:");
        // The push body is read as length-prefixed data, and the protobuf payload is parsed from
        // it.
        ByteArrayInputStream is = new ByteArrayInputStream(body);
        try {
            byte[] pbBuffer = IOUtils.readWLenData(is, true);
            if (pbBuffer != null && pbBuffer.length > 0) {

                ProtocolVideoState.RoomVideoStateBroadcast cmd = new ProtocolVideoState.RoomVideoStateBroadcast();
                cmd.mergeFrom(pbBuffer);

                // 按无符号32位取值
                long rid = cmd.RoomID.get() & 0xffffffffL;
                // The room id is compared as an unsigned 32-bit value. For example, a raw -1 reads
                // as 4294967295.
                if (rid != mRoomId) {
                    mLogger.warn("onBroadcastVideoState rid({}) != mRoomId({})", rid, mRoomId);
                    return;
                }

                final long lCid = cmd.Uin.get() & 0xffffffffL;
                final int operType = cmd.OperType.get();
                mLogger.warn("onBroadcastVideoState operType={}, uin={}", operType, lCid);
                // Only operation type 0 about the own uid counts, and only while the own media
                // user exists and the room is entered.
                if (operType == 0 && TextUtils.equals(mSelfUid, String.valueOf(lCid))) {
                    if (getSelfMediaUser() != null && isInRoom()) {
                        // The duplicate guard is cleared so that the start request is sent again,
                        // even after an earlier start.
                        bRequestStartOrCloseLiveForOpenSdk = false;
                        requestStartOrCloseLiveForOpenSdk(true);
                    }
                }
            } else {
                mLogger.warn("pb length is invalid!");
            }
        } catch (IOException e) {
            mLogger.error("onBroadcastVideoState e={}", e);
        }
    }

}
