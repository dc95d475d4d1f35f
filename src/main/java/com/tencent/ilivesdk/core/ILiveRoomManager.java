/*
 * Defines the media room manager contract and holds the process-wide active manager, which is
 * either an AVRootViewILVBRoom for the open SDK or an RtmpLiveRoomManager fallback. initInstance
 * chooses the open SDK when its resources are ready. Otherwise it starts their download, installs
 * RTMP and registers two media-event listeners. When the resources arrive, the first listener
 * builds an open-SDK manager and either makes it current at once or has it join the same room
 * alongside RTMP. The second listener makes it current once that join reports success and fires
 * the change callback. quitRoom removes both listeners and quits any open-SDK room still running
 * in parallel.
 */
package com.tencent.ilivesdk.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.valbetec.mediaevent.IMediaEventListener;
import com.valbetec.mediaevent.MediaEnterRoomPriorityEvent;
import com.valbetec.mediaevent.MediaEventManager;
import com.valbetec.mediaevent.MediaEventOpenSdkSoReady;
import com.cyvalix.MediaGroupHelper;
import com.cyvalix.OpenSdkDynamicResManager;
import com.cyvalix.videoview.VideoSizeConfigProvider;
import com.tencent.av.sdk.AVQualityStats;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.impl.AVRootViewILVBRoom;
import com.tencent.ilivesdk.core.impl.AvHeartBeatReporter;
import com.tencent.ilivesdk.core.impl.ExtraInfoProvider;
import com.tencent.ilivesdk.core.impl.RtmpLiveRoomManager;
import com.tencent.now.app.AppRuntime;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ILiveRoomManager extends MediaGroupHelper {
    /**********MGR方法**********/
    abstract public int init(Context context);
    abstract public void unInit();
    abstract public int joinRoom(int roomId, ILiveRoomOption option, ILiveCallBack callBack);
    abstract public int switchRoom(int roomId, ILiveRoomOption option, ILiveCallBack callBack);
    abstract public CameraIdStatus getLastOpenedCameraId();
    abstract public int getCurrentOpenedCameraId();
    abstract public boolean isCameraEnabled();

    abstract public void setSelfSeatNo(int seatNo);
    abstract public void reportCameraStatus(boolean bOpen);

    abstract public void setParentChannel(Channel channel);
    abstract public float getCurrentBeauty();
    abstract public int getCurrentFilter();
    abstract public String[] getFilterNames();
    abstract public void setBeauty(float beauty);
    abstract public void setFilter(int filter);

    abstract public boolean isUserHasAudioVolume(String uid, long timeInnerMS);

    abstract public void setCosmeticsLevel(int nBeautyLevel, int nWhiteningLevel);

    /**********UI 方法**********/
    public void initVideoViewContainer(FrameLayout frameLayout) {
        // Only stores the container for subclasses; nothing in this class reads it.
        mFrameLayout = frameLayout;
    }
    abstract public void setCanDrawBackground(int viewIndex, boolean bCan);
    abstract public void swapVideoView(int viewIndex1, int viewIndex2);
    abstract public void openVideoView(String uid, int viewIndex, boolean bOpenCamera, boolean bOpenAudio);
    abstract public void closeVideoView(int viewIndex);
    abstract public void updateLandscape(int viewIndex, boolean bLandscape);
    abstract public void updateNoAnchorCover(String strCoverURL, int viewIndex);
    abstract public void updateUserVoiceCover(long uin, Bitmap bitmap, float fResolution);
    abstract public  boolean userHasAudio(String when);
    @Override
    abstract public void notifyVideoVideoEvent(String uid, int event, boolean bOpen);
    /**********YDSDK 方法**********/
    abstract public void enableVideoSender(boolean bEan);
    @Override
    abstract public void enableMic(boolean bEan);
    @Override
    abstract public boolean isMicEnabled();
    @Override
    abstract public void closeCamera();
    abstract public void openCamera(CameraIdStatus enumCameraID, boolean frontCamera);
    abstract public void switchCamera(int nCameraId);

    /**********权限申请控制方法**********/
    abstract public boolean isDeviceUserWontAllowRequestVideo();
    abstract public void setDeviceUserWontAllowRequestVideo(boolean bWontRequest);
    abstract public boolean isDeviceUserWontAllowRequestAudio();
    abstract public void setDeviceUserWontAllowRequestAudio(boolean bIsWont);
    abstract public void allowPlayAudio(String[] strings);
    abstract public void allowRenderCameraVideo(String[] strings);
    abstract public void wontAllowPlayAudio(String[] strings);
    abstract public void wontAllowRenderCameraVideo(String[] strings);

    /**********QOS 方法**********/
    abstract public AVQualityStats getAvQualityStats();
    /**********对外interface**********/
    protected ILiveRoomOption mOption;
    protected FrameLayout mFrameLayout;
    /**
     * Stays "0" until setSeat0Uid is called.
     */
    protected String mSeat0Uid = "0";

    public interface OnVideoSizeChangeListener {
        void onVideoSizeChange(int width, int height, FrameLayout[] frameLayouts);
    }

    public enum CameraIdStatus {
        NONE_CAMERA,
        FRONT_CAMERA,
        BACK_CAMERA
    }

    /**
     * Passed into each AVRootViewILVBRoom that initInstance or its listener constructs.
     */
    public interface ReconnectHelper {
        public interface OnGotAuthBuffer {
            public void onGot(boolean succeed, byte[] buffer);
        }

        public interface OnResetAuthComplete {
            public void onComplete(boolean succeed);
        }

        public void getAuthBuffer(OnGotAuthBuffer onGottedAuthBuffer);

        public void resetAuth(OnResetAuthComplete onResetAuthComplete);
    }

    public interface MicAndCameraStatusReporter {
        public void reportCameraStatus(boolean opened);

        public void reportMicStatus(boolean opened);
    }
    /**********代码运行保留**********/
    static final Logger mLogger = LoggerFactory.getLogger("MediaSdk|" + ILiveRoomManager.class.getName());

    /**
     * The manager that getInstance returns; the listeners below replace it when moving from RTMP
     * to the open SDK.
     */
    static private ILiveRoomManager instance;

    /**
     * Open-SDK manager prepared while RTMP is still current; on the enter-room path it becomes
     * instance and this field is then cleared.
     */
    private static ILiveRoomManager openSdkInstance = null;
    /**
     * Read by isUseOpenSdk; it starts from the resource manager's answer and is set true once the
     * so-ready listener acts on an RTMP instance.
     */
    private static boolean isOpenSdkReady = false;
    /**
     * Static, not per manager, so a callback set while RTMP is current is the same one read after
     * the switch.
     */
    private static IAVSdkChangeCallback mAVSdkChangeCallback;
    /**
     * Held so that quitRoom can unregister the listeners before they fire; each listener also
     * nulls its own field after removing itself.
     */
    private static IMediaEventListener<MediaEventOpenSdkSoReady> mOnMediaEventOpenSdkSoReady;
    private static IMediaEventListener<MediaEnterRoomPriorityEvent> mOnMediaEventEnterRoomPriority;

    static public ILiveRoomManager getInstance() {
        // Shares the class lock with initInstance, so a read waits while a selection is in
        // progress; returns null before the first initInstance.
        synchronized (ILiveRoomManager.class) {
            return instance;
        }
    }

    public static boolean isUseOpenSdk() {
        // During the parallel join the flag is already true but instance is still RTMP, so this
        // stays false until the switch.
        return (isOpenSdkReady && instance != null && instance instanceof AVRootViewILVBRoom);
    }

    public void setSeat0Uid(String seat0Uid) {
        mSeat0Uid = seat0Uid;
    }

    public static void initInstance(final Context context, final String mSelfUid,
                                    final AVRootViewILVBRoom.UserInfoProvider mUserInfoProvider, final VideoSizeConfigProvider mVideoSizeConfigProvider,
                                    final MicAndCameraStatusReporter micAndCameraStatusReporter, final ReconnectHelper reconnectHelper,
                                    final AvHeartBeatReporter.HeartBeatMonitor heartBeatMonitor, final ExtraInfoProvider extInfoProvider) {
        synchronized (ILiveRoomManager.class) {
            // The application context from AppRuntime is what the resource manager keeps and what
            // the listener later passes to init.
            final Context appContext = AppRuntime.getContext();
            OpenSdkDynamicResManager.getInstance().init(appContext);// persist the app context.
            MediaEventManager.getInstance().setRecvHandler(new Handler(Looper.getMainLooper()));
            isOpenSdkReady = OpenSdkDynamicResManager.getInstance().isOpenSdkReady();
            mLogger.info("initInstance isOpenSdkReady={}", isOpenSdkReady);
            if (isOpenSdkReady) {
                // On a repeat call, an open-SDK manager that is already current is kept, an RTMP
                // one is replaced by a waiting openSdkInstance, and any other type is logged and
                // overwritten below.
                if (instance != null) {
                    if (instance instanceof AVRootViewILVBRoom) {
                        //nothing to do
                        return;
                    } else if (openSdkInstance != null) {
                        instance = openSdkInstance;
                        return;
                    } else {
                        ILiveRoomManager.mLogger.error("initInstance instance != null && unknown type instance");
                    }
                } else if (openSdkInstance != null) {
                    instance = openSdkInstance;
                    return;
                }
                // Reached on the first call, or after the unknown-type error, in which case the
                // old instance is discarded.
                instance = new AVRootViewILVBRoom(mSelfUid, mUserInfoProvider, mVideoSizeConfigProvider,
                        micAndCameraStatusReporter, reconnectHelper, heartBeatMonitor, extInfoProvider);
            } else {
                // Without the resources, RTMP serves right away while the download runs, and the
                // listeners below carry out the switch later.
                OpenSdkDynamicResManager.getInstance().startDownloadOpenSdkSo();
                instance = new RtmpLiveRoomManager();
                mOnMediaEventOpenSdkSoReady = new IMediaEventListener<MediaEventOpenSdkSoReady>() {
                    @Override
                    public void onMediaEvent(MediaEventOpenSdkSoReady event) {
                        ILiveRoomManager.mLogger.info("onMediaEvent MediaEventOpenSdkSoReady");
                        // Works on a snapshot of instance; only an RTMP manager leads to
                        // preparation, and otherwise the listener just unregisters.
                        final ILiveRoomManager tmpInstanceRef = instance;
                        if (tmpInstanceRef instanceof RtmpLiveRoomManager) {
                            ILiveRoomManager.mLogger.info("onMediaEvent instanceof RtmpLiveRoomManager");
                            RtmpLiveRoomManager rtmpInstance = (RtmpLiveRoomManager) tmpInstanceRef;
                            // Reuses a manager that already exists instead of building another
                            // one.
                            if (openSdkInstance == null) {
                                openSdkInstance = new AVRootViewILVBRoom(mSelfUid, mUserInfoProvider, mVideoSizeConfigProvider,
                                        micAndCameraStatusReporter, reconnectHelper, heartBeatMonitor, extInfoProvider);
                                openSdkInstance.init(appContext);
                            }
                            // The new manager takes the RTMP manager's parent channel before it
                            // joins anything.
                            openSdkInstance.setParentChannel(rtmpInstance.parentChannel);
                            // A non-null option means RTMP has already joined. The open-SDK
                            // manager then joins the same room id with the same option and
                            // callback while RTMP keeps running, and the enter-room listener
                            // decides the switch. With no option there is no room to hand over, so
                            // the open-SDK manager becomes current at once.
                            if (rtmpInstance.mOption != null) {
                                ILiveRoomManager.mLogger.info("onMediaEvent rtmpInstance.mOption != null");
                                openSdkInstance.joinRoom(rtmpInstance.mRoomId, rtmpInstance.mOption, rtmpInstance.mEnterCallBack);
                                isOpenSdkReady = true;
                            } else {
                                ILiveRoomManager.mLogger.info("onMediaEvent rtmpInstance.mOption == null, maybe haven't join room");
                                instance = openSdkInstance;
                                isOpenSdkReady = true;
                            }
                        }
                        // Runs once whether or not a switch happened; nulling the field afterwards
                        // means quitRoom does not try to remove it again.
                        MediaEventManager.getInstance().remove(this);
                        mOnMediaEventOpenSdkSoReady = null;
                    }
                };
                MediaEventManager.getInstance().register(mOnMediaEventOpenSdkSoReady);
                mOnMediaEventEnterRoomPriority = new IMediaEventListener<MediaEnterRoomPriorityEvent>() {
                    // Per-listener flag that allows exactly one retry of a failed open-SDK join.
                    private boolean mRetried = false;

                    @Override
                    public void onMediaEvent(MediaEnterRoomPriorityEvent event) {
                        ILiveRoomManager.mLogger.info("onMediaEvent MediaEnterRoomEvent");
                        final ILiveRoomManager tmpInstanceRef = instance;
                        if (tmpInstanceRef instanceof RtmpLiveRoomManager) {
                            RtmpLiveRoomManager rtmpInstance = (RtmpLiveRoomManager) tmpInstanceRef;
                            // Result 0 counts as a successful open-SDK entry: RTMP leaves the
                            // room, instance switches, and the change callback is notified.
                            if (event.result == 0) {
                                //read comment at quitRoomOnlyRtmp
                                rtmpInstance.quitRoomOnlyRtmp();
                                // getInstance still returns the RTMP manager at this point, but
                                // the callback field is static, so the value is the same either
                                // way.
                                IAVSdkChangeCallback callback = ILiveRoomManager.getInstance().getAVSdkChangeCallback();
                                if (openSdkInstance != null) {
                                    instance = openSdkInstance;
                                    if (callback != null) {
                                        callback.onAVSdkChange();
                                    }
                                } else {
                                    ILiveRoomManager.mLogger.error("onMediaEvent MediaEnterRoomEvent success, but openSdkInstance == null !!!");
                                }
                                // Cleared in both branches, so quitRoom no longer finds a parallel
                                // open-SDK manager to quit; after a switch that manager survives
                                // only as instance.
                                openSdkInstance = null;
                            } else if (!mRetried) {
                                mRetried = true;
                                ILiveRoomManager.mLogger.error("OpenSdk enter room failed, continue use RTMP and retry");
                                // The open-SDK manager tries the same room once more with the saved
                                // option and callback while RTMP stays current, and this listener
                                // stays to handle that retry's result.
                                openSdkInstance.joinRoom(rtmpInstance.mRoomId, rtmpInstance.mOption, rtmpInstance.mEnterCallBack);
                                // Returning keeps this listener registered for the retry's result;
                                // a second failure falls through, RTMP stays current and the
                                // listener is removed.
                                return;
                            }
                        }
                        MediaEventManager.getInstance().remove(this);
                        mOnMediaEventEnterRoomPriority = null;
                    }
                };
                MediaEventManager.getInstance().register(mOnMediaEventEnterRoomPriority);
            }
        }
    }

    /**
     * Shared base behaviour: it drops the change callback, cancels any pending switch, and for
     * RTMP quits a parallel open-SDK room. It always returns 0 and does not invoke callBack
     * itself.
     */
    public int quitRoom(final ILiveCallBack callBack) {
        mLogger.info("quitRoom this={}", this);
        mAVSdkChangeCallback = null;
        // Removing the listeners stops a late so-ready or enter-room event from switching managers
        // after leaving.
        if (mOnMediaEventOpenSdkSoReady != null) {
            MediaEventManager.getInstance().remove(mOnMediaEventOpenSdkSoReady);
            mOnMediaEventOpenSdkSoReady = null;
        }
        if (mOnMediaEventEnterRoomPriority != null) {
            MediaEventManager.getInstance().remove(mOnMediaEventEnterRoomPriority);
            mOnMediaEventEnterRoomPriority = null;
        }
        // Only an RTMP manager can have a parallel open-SDK room, created by the so-ready
        // listener's join; that room is quit with a null callback, so its outcome reaches no
        // caller.
        if ((this instanceof RtmpLiveRoomManager) && openSdkInstance != null && openSdkInstance.isInRoom()) {
            mLogger.info("RtmpLiveRoomManager quit room and make openSdkInstance quit room openSdkInstance={}", openSdkInstance);
            openSdkInstance.quitRoom(null);
        }
        return 0;
    }

    public IAVSdkChangeCallback getAVSdkChangeCallback() {
        return mAVSdkChangeCallback;
    }

    public void setAVSdkChangeCallback(IAVSdkChangeCallback callback) {
        // Applies to whichever manager is current, including after a switch, until any quitRoom
        // clears it.
        mAVSdkChangeCallback = callback;
    }
}
