/*
 * Routes each IMicAVService call to one of three collaborators held in protected fields that a
 * subclass assigns. Room-wide stream, voice size, signature and audio pause calls go to
 * AVBasicMgr; camera, beauty, focus and upload calls go to the upload player; remote video calls
 * go to the download player. When its target is missing, a method does nothing or returns 0, null
 * or false. setPushListener has no such check, so all three fields must be assigned before it is
 * called.
 */
package com.tencent.extroom.room.service.basicservice.micmediaplayer.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.extroom.room.service.basicservice.IMicAVService;
import com.tencent.extroom.room.service.basicservice.IProtoRspCallback;
import com.tencent.extroom.room.service.basicservice.IServices;
import com.tencent.extroom.room.service.basicservice.micmediaplayer.controller.AVBasicMgr;
import com.tencent.extroom.room.service.basicservice.micmediaplayer.controller.BaseDownloadLinkMicPlayer;
import com.tencent.extroom.room.service.basicservice.micmediaplayer.controller.BaseUploadLinkMicPlayer;
import com.tencent.extroom.room.service.basicservice.micmediaplayer.model.DownloadCallBackInfo;
import com.tencent.now.app.AppRuntime;

/**
 * 音视频相关接口
 */

public abstract class BaseMicAVService implements IMicAVService {

    /**
     * All three collaborators are assigned only by subclasses; every method below except
     * setPushListener checks them for null before use.
     */
    protected AVBasicMgr mAVBasicMgr;
    protected BaseUploadLinkMicPlayer mUploadLinkMic;
    protected BaseDownloadLinkMicPlayer mDownloadLinkMic;
    /**
     * Kept so the listener can be cleared later; setPushListener casts the generic listener to
     * this type.
     */
    protected OnMediaPlayerPushListener mOnPush; // 直播相关  视频连麦 直播语音 推流推过来的

    @Override
    public String getServiceName() {
        return "mediaplayer";
    }

    @Override
    public void setPushListener(IServices.OnPushListener onPushListener) {
        // The cast throws ClassCastException if the listener is not an OnMediaPlayerPushListener;
        // the same instance is then shared by the manager and both players.
        mOnPush = (OnMediaPlayerPushListener) onPushListener;
        mAVBasicMgr.setAVPushListener(mOnPush);
        mUploadLinkMic.setAVPushListener(mOnPush);
        mDownloadLinkMic.setAVPushListener(mOnPush);
    }

    @Override
    public void removePushListener() {
        // Clears the stored listener and detaches it from the manager and the upload player.
        mOnPush = null;
        if (mAVBasicMgr != null) {
            mAVBasicMgr.setAVPushListener(null);
        }
        if (mUploadLinkMic != null) {
            mUploadLinkMic.setAVPushListener(null);
        }
    }

    @Override
    public void avEnterRoom(Context context, ViewGroup rootView, RoomContextNew roomContext,
                            Bitmap backImage) {

    }

    @Override
    public void reAVEnterRoom() {

    }

    @Override
    public void init() {
        // Only the two players are initialised here.
        if (mUploadLinkMic != null) {
            mUploadLinkMic.init();
        }
        if (mDownloadLinkMic != null) {
            mDownloadLinkMic.init();
        }
    }

    @Override
    public void unInit() {
        // Tears down the upload player, then the download player, then the AVBasicMgr.
        if (mUploadLinkMic != null) {
            mUploadLinkMic.unInit();
        }
        if (mDownloadLinkMic != null) {
            mDownloadLinkMic.unInit();
        }
        if (mAVBasicMgr != null) {
            mAVBasicMgr.unInit();
        }
    }

    @Override
    public void avExitRoom() {
        // Leaving the room closes only the AVBasicMgr; the link-mic players keep their state until
        // they are stopped or uninitialised.
        if (mAVBasicMgr != null) {
            mAVBasicMgr.close();
        }
    }

    @Override
    public void stopUploadLinkMic() {
        if (mUploadLinkMic != null) {
            mUploadLinkMic.stopLinkMic();
        }
    }

    @Override
    public void stopDownloadLinkMic() {
        if (mDownloadLinkMic != null) {
            mDownloadLinkMic.stopLinkMic();
        }
    }

    @Override
    public long getVoiceSize(long roomid, boolean isAnchor) {
        // Returns 0 when no manager is set; otherwise returns what the manager reports for that
        // room and role.
        if (mAVBasicMgr == null) {
            return 0;
        }
        return mAVBasicMgr.getVoiceSize(roomid, isAnchor);
    }

    @Override
    public void updateRoomSig(byte[] sig, int accessType) {
        if (mAVBasicMgr != null) {
            mAVBasicMgr.updateRoomSig(sig, accessType);
        }
    }

    @Override
    public byte[] getMediaInfo() {
        // Returns null when there is no upload player, so callers must handle a null array.
        if (mUploadLinkMic != null) {
            return mUploadLinkMic.getMediaInfo();
        }
        return null;
    }

    @Override
    public void setAVBackground(Bitmap backImage) {

    }

    @Override
    public void startUploadMic(int roomBussinessType, int linkMicType, boolean isOpenPreview,
                               byte[] sig, Rect videoRect,
                               IProtoRspCallback<Integer> callback) {
        // The global AV status is set to true before delegating, even when there is no upload
        // player to start.
        AppRuntime.updateUpdateAVStatus(true);
        if (mUploadLinkMic != null) {
            mUploadLinkMic.startUploadMic(roomBussinessType, linkMicType, isOpenPreview, sig, videoRect, callback);
        }
    }

    @Override
    public void startDownloadMic(int roomBussinessType, Rect videoRect, String mcUserId, IProtoRspCallback<DownloadCallBackInfo>
            callback) {
        // The user id string is passed on unchanged; DownloadLinkMicPlayer parses it with
        // Long.valueOf.
        if (mDownloadLinkMic != null) {
            mDownloadLinkMic.startDownloadMic(roomBussinessType, videoRect, mcUserId, callback);
        }
    }

    @Override
    public void setDownloadLinkMicDrawRect(long uid, Rect videoRect, boolean isEnable) {
        if (mDownloadLinkMic != null) {
            mDownloadLinkMic.setDownloadMicDrawRect(uid, videoRect, isEnable);
        }
    }

    @Override
    public void setUploadRectAndVisible(Rect videoRect, boolean isVisible) {
        if (mUploadLinkMic != null) {
            mUploadLinkMic.setUploadRectAndVisible(videoRect, isVisible);
        }
    }

    @Override
    public void startRealUpload() {
        if (mUploadLinkMic != null) {
            mUploadLinkMic.startRealUpload();
        }
    }

    @Override
    public void resumeVideo(LINKMIC_ORIENTION type) {
        // Only UPLOAD selects the upload player; any other value, including null, goes to the
        // download player.
        if (type == LINKMIC_ORIENTION.UPLOAD) {
            if (mUploadLinkMic != null) {
                mUploadLinkMic.resumeVideo();
            }
        } else {
            if (mDownloadLinkMic != null) {
                mDownloadLinkMic.resumeVideo();
            }
        }
    }

    @Override
    public void pauseVideo(long currentUploadUid, LINKMIC_ORIENTION type) {
        // Same routing as resumeVideo.
        if (type == LINKMIC_ORIENTION.UPLOAD) {
            if (mUploadLinkMic != null) {
                mUploadLinkMic.pauseVideo();
            }
        } else {
            if (mDownloadLinkMic != null) {
                mDownloadLinkMic.pauseVideo();
            }
        }
    }

    @Override
    public void pauseAudioUpload() {
        // Pauses only the upload side's audio, while pauseOrPlayAudio below acts on the room audio
        // through AVBasicMgr.
        if (mUploadLinkMic != null) {
            mUploadLinkMic.pauseAudioUpload();
        }
    }

    @Override
    public void resumeAudioUpload() {
        if (mUploadLinkMic != null) {
            mUploadLinkMic.resumeAudioUpload();
        }
    }

    @Override
    public void pauseOrPlayAudio(boolean isPause) {
        if (mAVBasicMgr != null) {
            mAVBasicMgr.pauseOrPlayAudio(isPause);
        }
    }


    @Override
    public void switchCamera() {
        // Camera, beauty, cosmetics and focus settings all apply to the local upload player only.
        if (mUploadLinkMic != null) {
            mUploadLinkMic.switchCamera();
        }
    }

    @Override
    public void mirrorCamera(boolean isMirrorBack) {
        if (mUploadLinkMic != null) {
            mUploadLinkMic.mirrorCamera(isMirrorBack);
        }
    }

    @Override
    public void setBeauty(int beauty) {
        if (mUploadLinkMic != null) {
            mUploadLinkMic.setBeauty(beauty);
        }
    }

    @Override
    public void setWhiten(int white) {
        if (mUploadLinkMic != null) {
            mUploadLinkMic.setWhiten(white);
        }
    }

    @Override
    public void changeBeautyMode(int level) {
        if (mUploadLinkMic != null) {
            mUploadLinkMic.changeBeautyMode(level);
        }
    }

    @Override
    public void setupCosmeticsLevel(int level, int type) {
        if (mUploadLinkMic != null) {
            mUploadLinkMic.setupCosmeticsLevel(level, type);
        }
    }


    @Override
    public boolean isSupportPtuBeautyRender() {
        // Both beauty-render queries return false when there is no upload player.
        if (mUploadLinkMic != null) {
            return mUploadLinkMic.isSupportPtuBeautyRender();
        }
        return false;
    }

    @Override
    public boolean isUserPtuBeautyRender() {
        if (mUploadLinkMic != null) {
            return mUploadLinkMic.isUsePtuBeautyRender();
        }
        return false;
    }

    @Override
    public void setFocus(Rect focusRect) {
        if (mUploadLinkMic != null) {
            mUploadLinkMic.setFocus(focusRect);
        }
    }

}
