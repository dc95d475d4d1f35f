/*
 * Declares the contract of a room's audio/video player. An owner initializes it through one of
 * three init overloads and opens the stream, then drives rendering, beauty and camera settings,
 * link-mic upload and download, and stream server selection. The player reports back through
 * IPlayerStatusNotify and the smaller IUploadMicEventListener and IVolumeSize callbacks.
 */
package com.tencent.component.interfaces.av;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.interfaces.room.RoomContextNew;

import java.util.List;

/** A room's audio/video player (watching, recording or link-mic). */
public interface AVPlayer {

    /** What the player tells its owner. */
    interface IPlayerStatusNotify {
        void onIsNotWifi();

        void onCameraError();

        void onFirstFrameReady(long cgiCostTime, long reopenCostTime, long autoCloseCount);

        void onVideoScreenInfo(int width, int height);

        /**
         * The only status callback that returns a value: the owner answers a touch on the player
         * with a boolean.
         */
        boolean onPlayerTouched(MotionEvent motionEvent);

        /**
         * Reports a failed play with the pull and push addresses, a type, whether relay was used
         * and a fail count.
         */
        void onPlayFailed(int extra, String pullAddr, String pushAddr, String type, boolean relay, int failtime);

        void onPlaySupervise(int tipsType, String extraInfo);

        void onPlayOver();

        void onAVChildEventConsumeTime(int eventID, Bundle extraData);

        void onUploadMicEvent(int state, int reason, String extra);

        void onAVTimeEvent(int eventId, int sessionId, String data);

        void onChatEvent(String type);

        void onSwitchCapType(int capType);
    }

    interface IUploadMicEventListener {
        void onUploadMicEvent(int eventType, int errCode, String eventInfo);
    }

    interface IVolumeSize {
        void onVolumeSize(long volumeSize);
    }

    /**
     * The overloads differ in what they are given: a context and frame with an SDK type; a parent
     * RoomContextNew and Channel with an SDK type; or a context, frame and Channel with a template
     * type. Each one takes the status callback.
     */
    void init(Context context, ViewGroup frame, int AVSDKType, IPlayerStatusNotify callback);

    void init(int AVSDKType, RoomContextNew parentRoomContext, Channel channel, IPlayerStatusNotify callback);

    void init(Context context, ViewGroup frame, IPlayerStatusNotify callback, Channel channel, int templateType);

    Bundle getVideoSize();

    int getRoomAVSDKType();

    void setRoomContext(RoomContextNew roomContext);

    void setPlayerCallback(IPlayerStatusNotify callback);

    void openAVStream();

    void switchRenderView(ViewGroup parent);

    void resumeVideo();

    void pauseVideo();

    void close();

    void setBeauty(int beauty);

    void ChangeBeautyMode(int mode);

    boolean IsUsePtuBeautyRender();

    boolean IsSupportPtuBeautyRender();

    void setWhiten(int whiten);

    void setProfile(Object param);

    void switchCamera();

    void setEnableFocus(boolean status);

    /**
     * Takes an id alongside the listener, which receives volume sizes as longs.
     */
    void setVolumeSizeListner(long volumerId, IVolumeSize volumeSizeListener);

    void startLinkMicToRoom(long uin, String roomSig, String roomName, Rect canvasRect, IUploadMicEventListener event);

    void startDownlodMic(Rect canvasRect, String filename);

    void setUploadMicDrawRect(Rect rect);

    void startUploadMic(boolean bAudio, byte[] audioData, Rect rect);

    void setUseLowestStream(Boolean useLowest);

    void stopUploadMic(boolean immediate);

    String getQualityTips();

    void addUploadMicListener(IUploadMicEventListener listener);

    void setUploadMicViewVisibility(boolean bShow);

    void screenPortrait2Landscape();

    void setAudioBitmapVideoSource(Bitmap bmp, Bitmap localBmp);

    void setRoomCoverBmpAndType(int bIsPaused, Bitmap roomCoverBitmap);

    void setupCosmeticsLevel(int skinWhiteningLevel, int dermabrasionLevel);

    void mirrorCamera(boolean isMirror);

    void onAudioFocus(boolean isStart);

    void reconnectStream();

    /**
     * Takes the addresses as two URL strings; the overload below takes address and port lists
     * instead.
     */
    void reselectStreamServer(String url, String otherUrl);

    /** Pushes to other servers (video and audio addresses and ports) from now on. */
    void reselectStreamServer(List<Integer> videoIps, List<Integer> videoPorts, List<Integer> audioIps, List<Integer> audioPorts);

    void showReconnectTips();
}
