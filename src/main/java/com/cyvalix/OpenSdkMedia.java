/*
 * Implements IAVMediaManager by handing room entry, exit and switching to the PERoomManager
 * singleton, and flow control to FlowControl. initSDK stores the application context, initialises
 * AVRoomManager, registers the OpenSDK managers with AVMediaFoundation and then initialises
 * PERoomManager, so it has to run before the room calls. The AV context and room come from
 * AVContextModel. One AVRootView is built lazily into a container and cached until clearRootView
 * drops it. getDynamicVolume reads the local send volume from PERoomManager, or a remote member's
 * volume from the SDK audio control.
 */
package com.cyvalix;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valbetec.mediagroup.IAVMediaManager;
import com.valbetec.mediagroup.MediaRoomEnterInfo;
import com.valbetec.mediauser.MediaUser;
import com.cyvalix.common.EnterParamWrapper;
import com.cyvalix.videoview.AVRootView;
import com.cyvalix.videoview.VideoSizeConfig;
import com.cyvalix.videoview.VideoSizeConfigProvider;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.mediasdk.common.AVMediaFoundation;
import com.tencent.mediasdk.common.RequestKey;
import com.tencent.mediasdk.opensdk.AVContextModel;
import com.tencent.mediasdk.opensdk.AVRoomManager;
import com.tencent.mediasdk.opensdk.OpenSdkMediaManager;
import com.tencent.mediasdk.opensdk.linkMic.OpenSdkLinkMicManager;

import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenSdkMedia implements IAVMediaManager {

    //*************** 流变化类型 ********************//
    public static final int TYPE_MEMBER_CHANGE_IN = 0x01; //用户加入
    public static final int TYPE_MEMBER_CHANGE_OUT = 0x02; //用户退出
    public static final int TYPE_MEMBER_CHANGE_HAS_CAMERA_VIDEO = 0x03; //有摄像头
    public static final int TYPE_MEMBER_CHANGE_NO_CAMERA_VIDEO = 0x04; //无摄像头
    public static final int TYPE_MEMBER_CHANGE_HAS_AUDIO = 0x05; //有音频
    public static final int TYPE_MEMBER_CHANGE_NO_AUDIO = 0x06; //无音频
    public static final int TYPE_MEMBER_CHANGE_HAS_SCREEN_VIDEO = 0x07; //有屏幕共享
    public static final int TYPE_MEMBER_CHANGE_NO_SCREEN_VIDEO = 0x08; //无屏幕共享

    static final Logger mLogger = LoggerFactory.getLogger("MediaSdk|" + OpenSdkMedia.class.getName());

    /**
     * volatile lets the double-checked locking in getInstance hand out a fully constructed object,
     * so a thread that reads a non-null value without taking the lock never sees a half-built
     * instance.
     */
    private static volatile OpenSdkMedia INSTANCE = null;

    /**
     * Cached render view shared by every getRootView call. It stays null until the first call, and
     * clearRootView sets it back to null.
     */
    private AVRootView mRootView = null;
    private Context context;

    @Override
    public boolean enterRoom(MediaRoomEnterInfo enterInfo) {
        // The runtime type of mObjectParam picks the setRoomInfo overload. An unknown type is only
        // logged, and enterAVRoom is still called.
        if (enterInfo.mObjectParam instanceof RequestKey) {
            PERoomManager.getInstance().setRoomInfo((RequestKey) enterInfo.mObjectParam, null);
        } else if (enterInfo.mObjectParam instanceof EnterParamWrapper) {
            PERoomManager.getInstance().setRoomInfo((EnterParamWrapper) enterInfo.mObjectParam);
        } else {
            mLogger.error("enterRoom error unknown MediaRoomEnterInfo format");
        }
        PERoomManager.getInstance().enterAVRoom();
        // enterRoom, exitRoom and switchRoom all return true whatever PERoomManager does, so the
        // result carries no success information.
        return true;
    }

    @Override
    public boolean exitRoom() {
        PERoomManager.getInstance().exitRoom();
        return true;
    }

    @Override
    public boolean switchRoom(int roomType, byte[] roomData) {
        PERoomManager.getInstance().switchRoom(roomType, roomData);
        return true;
    }

    @Override
    public void setFlowControl(Object data) {
        FlowControl.setFlowControl(data);
    }

    @Override
    public void updateRoomConfig(Vector<MediaUser> users) {
    }

    public static OpenSdkMedia getInstance() {
        // The first null check avoids locking once the instance exists. The second, inside the
        // lock, stops two threads that both saw null from creating two instances.
        if (INSTANCE == null) {
            synchronized (OpenSdkMedia.class) {
                if (INSTANCE == null) {
                    INSTANCE = new OpenSdkMedia();
                }
            }
        }
        return INSTANCE;
    }

    public OpenSdkMedia() {
    }

    /**
     * AVRoomManager is initialised before PERoomManager, and the OpenSDK's media managers are handed
     * to AVMediaFoundation (SDK type 1). A null configParams selects the init overload that takes
     * no config.
     */
    @Override
    public void initSDK(Context context, ContentValues configParams) {
        // Kept for getAppContext, which returns null until initSDK has run.
        this.context = context;
        AVRoomManager.getInstance().init(context);
        AVMediaFoundation.setOpenSdkManagers(OpenSdkMediaManager.getInstance(), OpenSdkMediaManager.getInstance(),
                OpenSdkMediaManager.getInstance(), OpenSdkLinkMicManager.getInstance());

        if (configParams == null) {
            PERoomManager.getInstance().init(context);
        } else {
            PERoomManager.getInstance().init(context, configParams);
        }
    }

    public AVContext getAVContext() {
        return AVContextModel.getInstance().getAVContext();
    }

    public String getSelfUid() {
        // Turns the numeric uin into its decimal string. getRootView uses this as the local user's
        // id.
        return PERoomManager.getInstance().getSelfUin() + "";
    }

    @Override
    public int getAppID() {
        return PERoomManager.getInstance().getAppID();
    }

    /**
     * Returns null when AVContextModel has no context yet, before the room is looked up.
     */
    public AVRoomMulti getAVRoom() {
        AVContext avContext = getAVContext();
        if (avContext != null) {
            return avContext.getRoom();
        }

        return null;
    }

    public void clearRootView() {
        if (mRootView != null) {
            // Clears the user views and drops the cache, so the next getRootView builds a new
            // view.
            mRootView.clearUserView();
            mRootView = null;
        }
    }

    public AVRootView getRootView(final ViewGroup childBox) {
        // childBox is dereferenced here, so it must not be null.
        mLogger.info("getRootView view={}, mRootView={}", childBox.hashCode(), mRootView==null?null:mRootView.hashCode());
        // Only the first call after creation or clearRootView attaches a view. Later calls return
        // the cached view even when they pass a different container.
        if (mRootView == null) {
            mRootView = new AVRootView(childBox.getContext());
            // The tag lets a later build find the previous render view in the container with
            // findViewWithTag and remove it.
            mRootView.setTag("av_videorender");
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // 移除之前添加的同标签渲染视图
            View rootView = childBox.findViewWithTag("av_videorender");
            if (rootView != null) {
                childBox.removeView(rootView);
            }
            childBox.addView(mRootView, params);

            Context context = childBox.getContext();

            // The provider ignores its arguments and always answers full-screen. For a 1080x2340
            // display it returns VideoSize(false, 0, 0, 1080, 2340) with config height 2340. The
            // first video is always reported as not landscape, and setting it has no effect.
            mRootView.initView(getSelfUid(), new VideoSizeConfigProvider() {
                @Override
                public VideoSizeConfig getVideoSizeConfig(int aspectRatioPos, int videoHeightLarge, int videoHeightSmall) {
                    int VideoSizeW = context.getResources().getDisplayMetrics().widthPixels;
                    int screenH = context.getResources().getDisplayMetrics().heightPixels;
                    VideoSizeConfig.VideoSize videoSize = new VideoSizeConfig.VideoSize(false, 0.0F, 0.0F, VideoSizeW, screenH);
                    return new VideoSizeConfig(false, screenH, 0, videoSize);
                }

                @Override
                public boolean isFirstVideoLand() {
                    return false;
                }

                @Override
                public void setFirstVideoLand(boolean first) {
                }
            });
            mRootView.getVideoGroup().initAvRootView(context, mRootView);
            int width = context.getResources().getDisplayMetrics().widthPixels;
            int height = context.getResources().getDisplayMetrics().heightPixels;
            // Gives the view full-display bounds right away, before updateVideoSize(true), instead
            // of waiting for a layout pass.
            mRootView.layout(0, 0, width, height);
            mRootView.updateVideoSize(true);

        }
        return mRootView;
    }

    public Context getAppContext() {
        return this.context;
    }

    @Override
    public long getDynamicVolume(long captureLoudness) {
        long vloume = 0;
        // The argument is compared with the local uin. A match returns PERoomManager's send volume
        // unscaled. Any other value is looked up as a member id string.
        if (captureLoudness == PERoomManager.getInstance().getSelfUin()) {
            vloume = PERoomManager.getInstance().getSendDynamicVolume();
        } else {
            if (AVContextModel.getInstance().getAVContext() != null &&
                    AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {
                vloume = AVContextModel.getInstance().getAVContext().getAudioCtrl().
                        getDynamicVolumeById(String.valueOf(captureLoudness));

                // Scales with integer arithmetic, so 16384 gives 50 and 32767 gives 99. The result
                // stays 0 when there is no context or no audio control.
                vloume = vloume * 100 / 32768;
            }
        }

        return vloume;
    }

}
