/*
 * Base class for players that send the local camera and microphone into a link-mic session.
 * Subclasses implement startUploadMic and create mLinkMicInst; the other methods act on that
 * instance and do nothing while it is null. pauseVideo and resumeVideo follow the host screen, and
 * resumeVideo can start an upload that was held back, either at once or after four seconds. Engine
 * events reach mCallback on the UI thread as an Integer event type or error. configBeautyParams
 * reads the user's stored beauty settings from StoreMgr and applies them in one of two beauty
 * modes.
 */
package com.tencent.extroom.room.service.basicservice.micmediaplayer.controller;

import android.graphics.Rect;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.extroom.room.service.basicservice.IMicAVService;
import com.tencent.extroom.room.service.basicservice.IProtoRspCallback;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.linkmic.MediaHeartBeat.LinkMicMediaHeartBeat;
import com.tencent.mediasdk.common.AVMediaFoundation;
import com.tencent.mediasdk.interfaces.ILinkMicManager;
import com.tencent.mediasdk.interfaces.ISenderManager;
import com.tencent.mediasdk.opensdk.linkMic.BaseLinkMic;
import com.tencent.now.app.AppRuntime;

public abstract class BaseUploadLinkMicPlayer implements BaseLinkMicPlayer {

    protected final String TAG = "GameAVLogic|BaseUploadLinkMicPlayer";

    /**
     * StoreMgr key prefixes; the user's uin is appended, so BEAUTY_MODE_KEY with uin 12345 reads
     * "beauty_mode12345".
     */
    public final static String BEAUTY_MODE_KEY = "beauty_mode";
    public final static String FACE_WHITE_KEY = "face_white_key";
    public final static String FACE_SKIN_KEY = "face_skin_key";
    public final static String PTU_BEAUTY_KEY = "ptu_beauty_key";
    public final static String PTU_BIG_EYE_KEY = "ptu_big_eye_key";
    public final static String PTU_SMALL_FACE_KEY = "ptu_small_face_key";
    /**
     * Set by pauseVideo and cleared by resumeVideo.
     */
    protected boolean mIsActivityPause = false;//标识是否已暂停
    /**
     * When true, the next resumeVideo starts the upload instead of resuming the stream, then
     * resets the flag.
     */
    protected boolean mIsResumeStartUpload = false;
    /**
     * Chooses between starting at once and the four-second delayed start in resumeVideo.
     */
    protected boolean mIsOpenPreview = false;

    protected int mRoomBussinessType;//业务类型
    protected int mLinkMicType = -1;//上麦类型
    protected int mAVSDKType;
    protected ILinkMicManager mLinkMicManager;
    protected IProtoRspCallback<Integer> mCallback;
    protected BaseLinkMic mLinkMicInst;

    @Override
    public void init() {

    }


    @Override
    public void setAVSDK(int avSDKType) {
        mAVSDKType = avSDKType;
        mLinkMicManager = AVMediaFoundation.instance(mAVSDKType).getLinkManager();
    }

    @Override
    public void setAVPushListener(IMicAVService.OnMediaPlayerPushListener l) {

    }

    @Override
    public void unInit() {
        mLinkMicManager = null;
        if (mLinkMicInst != null) {
            mLinkMicInst.stop();
            mLinkMicInst = null;
        }
    }

    public abstract void startUploadMic(int roomBussinessType, int voiceAppId, boolean useBackCamera, byte[] sharpFace, Rect drawRect, IProtoRspCallback<Integer> cb);

    @Override
    public void stopLinkMic() {
        // The AV status is switched off even when no instance exists to stop.
        AppRuntime.updateUpdateAVStatus(false);

        // Cancels a delayed mStartUploadRunnable posted by resumeVideo so it cannot restart an
        // upload that is being stopped.
        ThreadCenter.clear(this);
        LogUtil.i(TAG, "up stopLinkMic into");
        if (mLinkMicInst != null) {
            LogUtil.i(TAG, "up stopLinkMic stop");
            mLinkMicInst.stop();
            mLinkMicInst = null;
        }
    }

    public void pauseAudioUpload() {
        if (mLinkMicInst != null) {
            // Differs from pauseVideo only in passing false and in leaving mIsActivityPause
            // unchanged.
            mLinkMicInst.pauseLinkMicStream(false);
        }
    }

    public void resumeAudioUpload() {
        if (mLinkMicInst != null) {
            mLinkMicInst.resumeLinkMicStream();
        }
    }

    @Override
    public void pauseVideo() {
        mIsActivityPause = true;
        if (mLinkMicInst != null) {
            mLinkMicInst.pauseLinkMicStream(true);
        }
    }

    @Override
    public void resumeVideo() {
        mIsActivityPause = false;
        // The pending-start flag is reset even when mLinkMicInst is null, so a held-back start is
        // dropped rather than retried on a later resume.
        if (mIsResumeStartUpload) {
            if (mLinkMicInst != null) {
                if (mIsOpenPreview) {
                    mLinkMicInst.start();
                } else {// 连麦开播延迟4s开始开始连麦
                    // Posted under this player as key, so stopLinkMic can cancel it before it
                    // fires.
                    ThreadCenter.postDelayedUITask(this, mStartUploadRunnable, 4 * 1000);
                }
            }
            mIsResumeStartUpload = false;
        } else {
            if (mLinkMicInst != null) {
                mLinkMicInst.resumeLinkMicStream();
            }
        }
    }

    protected Runnable mStartUploadRunnable = new Runnable() {

        @Override
        public void run() {
            // Checked again when the task runs because the instance may have been stopped during
            // the four-second delay.
            if (mLinkMicInst != null) {
                mLinkMicInst.start();
            }
        }

    };

    /**
     * Events are handled on the UI thread. Error -1000 is reported as -102 and any other nonzero
     * error as -101, both with -1 as data and without looking at the event type. On success, types
     * 3, 4 and 7 are passed on as the callback data, and type 4 also makes the link-mic view
     * visible first.
     */
    protected BaseLinkMic.ILinkMicEventCallback mILinkMicEventCallback = new BaseLinkMic.ILinkMicEventCallback() {
        @Override
        public void onLinkMicEvent(int eventType, int errCode, String eventInfo) {
            LogUtil.i(TAG, "onLinkMicEvent---eventType = " + eventType + ", errCode = " + errCode + ", eventInfo = " + eventInfo);
            ThreadCenter.postDefaultUITask(new Runnable() {
                @Override
                public void run() {
                    if (mCallback == null) {
                        LogUtil.e(TAG, "mUploadLinkMicRunnable----Callback is NULL, Return!!!");
                        return;
                    }

                    if (errCode != 0) {
                        if (errCode == -1000) {
                            mCallback.onEvent(-102, "onLinkMicEvent errCode:" + errCode + " eventInfo=" + eventInfo + " eventType=" + eventType, -1);
                        } else {
                            mCallback.onEvent(-101, "onLinkMicEvent errCode:" + errCode + " eventInfo=" + eventInfo + " eventType=" + eventType, -1);
                        }
                        return;
                    }
                    switch (eventType) {
                        case 1:
                            LogUtil.e(TAG, "CHANGE_AUTH_EVENT info:" + eventInfo);
                            break;
                        case 2:
                            LogUtil.e(TAG, "CHANGE_ROLE_EVENT info:" + eventInfo);
                            break;
                        case 3://开始视频采集
                            LogUtil.e(TAG, "START_CAPTURE_EVENT info:" + eventInfo);
                            mCallback.onEvent(0, "success", 3);
                            break;
                        case 4:// 第一帧，显示连麦画面
                            if (mLinkMicInst != null) {
                                mLinkMicInst.setLinkMicViewVisibility(true);
                            }
                            mCallback.onEvent(0, "success", 4);
                            break;
                        case 5:
                            LogUtil.e(TAG, "PLAYER_TOUCHED_EVENT info:" + eventInfo);
                            break;
                        case 7:
                            LogUtil.e(TAG, "START_LINKMIC_EVENT info:" + eventInfo);
                            mCallback.onEvent(0, "success", 7);
                            break;
                        case 8:
                            LogUtil.e(TAG, "STOP_LINKMIC_EVENT info:" + eventInfo);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    };

    public byte[] getMediaInfo() {
        // Copies the sender's current quality figures (capture and send frame rates for audio and
        // video, interface IP, loss rate) into a heartbeat MediaInfo message and returns it
        // serialized.
        ISenderManager.SenderQualityParam param = AVMediaFoundation.instance(mAVSDKType).getSender().getQualityParam();

        LinkMicMediaHeartBeat.MediaInfo mediaInfo = new LinkMicMediaHeartBeat.MediaInfo();
        mediaInfo.audio_cap_fps.set(param.audio_cap_fps);
        mediaInfo.audio_send_fps.set(param.audio_send_fps);
        mediaInfo.video_cap_fps.set(param.video_cap_fps);
        mediaInfo.video_send_fps.set(param.video_send_fps);
        mediaInfo.interface_ip.set(param.interface_ip);
        mediaInfo.lost_rate.set(param.lost_rate);
        return mediaInfo.toByteArray();
    }

    public void switchCamera() {
        if (mLinkMicInst != null) {
            mLinkMicInst.switchCamera();
        }
    }

    public void mirrorCamera(boolean isFrontCamera) {
    }

    public void setBeauty(int value) {
        if (mLinkMicInst != null) {
            mLinkMicInst.setBeauty(value);
        }
    }

    public void setWhiten(int value) {
        if (mLinkMicInst != null) {
            mLinkMicInst.setWhiten(value);
        }
    }

    public void changeBeautyMode(int nMode) {
        if (mLinkMicInst != null) {
            mLinkMicInst.ChangeBeautyMode(nMode);
        }
    }

    public void setupCosmeticsLevel(int type, int value) {
        if (mLinkMicInst != null) {
            mLinkMicInst.setupCosmeticsLevel(type, value);
        }
    }

    /**
     * Returns false while no instance exists, which makes configBeautyParams fall back to the
     * classic mode.
     */
    public boolean isSupportPtuBeautyRender() {
        if (mLinkMicInst != null) {
            return mLinkMicInst.IsSupportPtuBeautyRender();
        }
        return false;
    }

    public boolean isUsePtuBeautyRender() {
        if (mLinkMicInst != null) {
            return mLinkMicInst.IsUsePtuBeautyRender();
        }
        return false;
    }

    public void setFocus(Rect rect) {
    }

    protected void configBeautyParams(long selfUin) {
        if (mLinkMicInst == null) {
            return;
        }

        //美颜、美白参数配置
        int iBeautyValue = AVMediaFoundation.mBeautyValue;
        int iClearValue = AVMediaFoundation.mClearValue;
        // The stored mode defaults to 1 only when the renderer supports it, and mode 1 is used
        // only if support is still reported, so a stored 1 on an unsupported device takes the
        // classic path.
        boolean nIsSupportPtuBeautyRender = isSupportPtuBeautyRender();
        //ptu美颜渲染方案
        int nCurrBeautyMode = StoreMgr.getInt(BEAUTY_MODE_KEY + selfUin, (nIsSupportPtuBeautyRender ? 1 : 0));
        LogUtil.i(TAG, "nCurrBeautyMode=" + nCurrBeautyMode + " nIsSupportPtuBeautyRender=" + nIsSupportPtuBeautyRender);
        if (nIsSupportPtuBeautyRender && nCurrBeautyMode == 1) {
            changeBeautyMode(1);
            int nNewBeautyValue = 0;
            int nNewBigEyeValue = 0;
            int nNewSmallFaceValue = 0;
            // With nothing stored and mClearValue 5, whiten is 50 and beauty follows it at 50; a
            // stored beauty of 130 is sent as 100 because of the cap below.
            int nCurWhiteValue = StoreMgr.getInt(FACE_WHITE_KEY + selfUin, iClearValue * 10);//美白
            nNewBeautyValue = StoreMgr.getInt(PTU_BEAUTY_KEY + selfUin, nCurWhiteValue);//美白、美颜程度一致
            nNewBigEyeValue = StoreMgr.getInt(PTU_BIG_EYE_KEY + selfUin, 0);//大眼
            nNewSmallFaceValue = StoreMgr.getInt(PTU_SMALL_FACE_KEY + selfUin, 0);//小脸
            LogUtil.e(TAG, "nCurWhiteValue=" + nCurWhiteValue + " nNewBeautyValue=" + nNewBeautyValue + " nNewBigEyeValue=" + nNewBigEyeValue + " nNewSmallFaceValue=" + nNewSmallFaceValue);
            setupCosmeticsLevel(4, nNewBigEyeValue);//大眼
            setupCosmeticsLevel(2, nNewSmallFaceValue);//瘦脸
            setupCosmeticsLevel(0, (nNewBeautyValue > 100 ? 100 : nNewBeautyValue));//美颜
        } else {//美颜模式：美颜
            changeBeautyMode(0);
            // Classic mode: skin smoothing uses the stored value or AVMediaFoundation.mBeautyValue
            // as it stands.
            iBeautyValue = StoreMgr.getInt(FACE_SKIN_KEY + selfUin, iBeautyValue);
            setBeauty(iBeautyValue);
            //美白处理
            int iWhiteValue = StoreMgr.getInt(FACE_WHITE_KEY + selfUin, iClearValue * 10);
            // Stored whiten values are on a tenfold scale; 45 becomes 4, and 85 becomes 8 and is
            // then capped at 7.
            iWhiteValue = iWhiteValue / 10;
            iWhiteValue = iWhiteValue > 7 ? 7 : iWhiteValue;
            LogUtil.i(TAG, "whiteValue=" + iWhiteValue);
            setWhiten(iWhiteValue);
        }
    }

    public void setUploadRectAndVisible(Rect rect, boolean isVisible) {
        mLinkMicInst.setLinkMicDrawRect(rect);
    }

    /**
     * Starts sending at once, with no delay and no pending-start flag.
     */
    public void startRealUpload() {
        mLinkMicInst.start();
    }
}
