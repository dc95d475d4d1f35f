/*
 * Contract for a room's link-mic audio/video service. It covers starting and stopping upload and
 * download of mic streams, pausing and resuming room AV, placing video views, camera and beauty
 * settings, and opening or closing the room stream. Status flows back through
 * OnMediaPlayerPushListener, which is set through the inherited IServices.setPushListener and
 * carries codes for stream health, mic user state and stream add/remove events. The two start
 * calls report their results asynchronously through IProtoRspCallback.
 */
package com.tencent.extroom.room.service.basicservice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.extroom.room.service.basicservice.micmediaplayer.model.DownloadCallBackInfo;

import java.util.List;

/**
 * Because it extends IServices, it can be held in a BaseServiceCenter, found by name with
 * getService, and brought up and down with init and unInit.
 */
public interface IMicAVService extends IServices {

    /**
     * 通知上层pause连麦回调
     */
    public static interface OnMediaPlayerPushListener extends IServices.OnPushListener {
        /**
         * 100 is normal and 101 is exception.
         */
        public static interface AVStreamStatus {
            int AV_STREAM_EXCEPTION = 101;
            int AV_STREAM_NORAML    = 100;
        }

        /**
         * The values skip 4 and 5, so compare against the names rather than assuming a contiguous
         * range.
         */
        public static interface LinkMicUserStatus {
            int MIC_USER_STATUS_OPEN    = 1;
            int MIC_USER_STATUS_CLOSE   = 0;
            int MIC_USER_STATUS_PAUSE   = 2;
            int MIC_USER_STATUS_RECOVER = 3;
            int MIC_USER_STATUS_Supervise = 6;
            int MIC_USER_STATUS_VideoCATON = 7;
            int MIC_USER_STATUS_VideoOK = 8;
        }

        /**
         * These stream event codes are plain ints independent of LinkMicUserStatus, so the same
         * number, such as 3, means different things in each group.
         */
        int STREAM_EVENT_VIDEO_ADD = 3;
        int STREAM_EVENT_VIDEO_DEL = 4;
        int STREAM_EVENT_AUDIO_ADD = 5;
        int STREAM_EVENT_AUDIO_DEL = 6;

        void onAVStart();

        void onAVStop();

        void onAVTerminated(int reason);

        boolean onVideoAndAudioChange(long uin, int action);

        void onFirstVideoFrame(long uin);

        void onAVStatusPush(long uin, int status, String msg, Bundle param);

        void onPlayFailed(final int errCode, String module, final String errMsg, final String dataUrl, boolean isPushStream, int streamType);
        void onAVStreamStatusChange(int streamType, int state);
        void onPlayerTouched(MotionEvent event);
    }

    //连麦的下载朝向
    public enum LINKMIC_ORIENTION {
        /**
         * The direction passed to pauseVideo and resumeVideo, selecting the downloaded or uploaded
         * picture.
         */
        DEFAULT, DOWNLOAD, UPLOAD
    }

    /**
     * 初始化连麦模块
     */
    public void initAVModule(Context context, ViewGroup container, RoomContextNew roomContext);

    /**
     * 恢复
     */
    public void resumeRoomAV();

    /**
     * 暂停
     */
    public void pauseRoomAV();

    /**
     * 暂停上传
     */
    public void pauseAudioUpload();

    /**
     * 暂停开启视频，外部音频采集
     */
    public void resumeAudioUpload();

    /**
     * 恢复视音频上传
     */
    public void startRealUpload();

    /**
     * 关闭连麦
     */
    public void stopUploadLinkMic();

    /**
     * 暂停视频下载
     *
     * @param uin         下载的uin
     * @param orientation 下载的视频朝向
     */
    public void pauseVideo(long uin, LINKMIC_ORIENTION orientation);

    /**
     * 恢复播放音视频
     */
    public void resumeVideo(LINKMIC_ORIENTION orientation);

    /**
     * 设置上传视频大窗口区域
     */
    public void setUploadRectAndVisible(Rect megSigSmallRect, boolean visible);

    /**
     * 设置下载的视频画面绘制的区域
     */
    public void setDownloadLinkMicDrawRect(long uin, Rect rect, boolean isBig);


    public void changeBeautyMode(int mode);

    /**
     * 尝试连麦并上传视频
     *
     * @param tryInitQCloudSdk   尝试初始化QCloudSdk,上传图片
     * @param switchAudioInRoom  true 直接使用房间已有的音频上传连麦
     */
    public void startUploadMic(int frontOrBack, int tryInitQCloudSdk, boolean switchAudioInRoom, byte[] audioPermission, Rect megSigSmallRect, IProtoRspCallback<Integer> callback);

    /**
     * 开始下载视频
     */
    public void startDownloadMic(int tryInitQCloudSdk, Rect megSigSmallRect, String megSigSmall,
                                 IProtoRspCallback<DownloadCallBackInfo> callback);


    /**
     * 停止下载视频
     */
    public void stopDownloadLinkMic();

    /**
     * 退房
     */
    public void avExitRoom();

    /**
     * 视频进房
     */
    public void avEnterRoom(Context context, ViewGroup container, RoomContextNew roomContext, Bitmap bitmap);

    /**
     * 设置大窗口背景,用于切房间
     *
     * @param defaultBitmap
     */
    public void setAVBackground(Bitmap defaultBitmap);

    /**
     * 设置美白等级
     */
    public void setWhiten(int level);

    /**
     * 设置磨皮等级
     */
    public void setBeauty(int level);

    /**
     * 设置焦点
     */
    public void setFocus(Rect rect);

    /**
     * 镜像
     *
     * @param isMirror
     */
    public void mirrorCamera(boolean isMirror);

    /**
     * 关闭房间AV流
     */
    public void closeRoomAVStream();

    /**
     * 打开房间AV流
     * @param nRoomID
     * @param rtmpUrls
     */
    public void openRoomAVStream(long nRoomID, List<String> rtmpUrls);

    /**
     * 静音
     * @param isReverse
     */
    public void pauseOrPlayAudio(boolean isReverse);

    /**
     * 切换前后置
     */
    public void switchCamera();

    /**
     * 获取音量
     * @return
     */
    public long getVoiceSize(final long recordSize, boolean isPlayer);

    /**
     * 设置美颜的等级
     * @param beautyLevel
     * @param levelValue
     */
    public void setupCosmeticsLevel(int beautyLevel, int levelValue);

    /**
     * 获取视频信息
     * @return
     */
    public byte[] getMediaInfo();

    /**
     * 重新进房
     */
    public void reAVEnterRoom();

    /**
     * 设置新的token等信息
     * @param newSig
     */
    public void updateRoomSig(byte[] newSig, int inRoomId);

    /**
     * The first reports whether the device supports this beauty render path, and the second
     * whether it is in use.
     */
    boolean isSupportPtuBeautyRender();
    boolean isUserPtuBeautyRender();
}
