/*
 * Implements IVideoReceiver by forwarding room lifecycle and video-receiving calls to the shared
 * AVRoomManager and AVContextModel singletons, keeping no state of its own.
 */
package com.cyvalix.collector;

import android.graphics.Bitmap;

import com.tencent.av.sdk.AVContext;
import com.tencent.mediasdk.common.RequestKey;
import com.tencent.mediasdk.interfaces.IAVCoreEventCallback;
import com.tencent.mediasdk.interfaces.IParam;
import com.tencent.mediasdk.interfaces.IStreamPacket;
import com.tencent.mediasdk.interfaces.IVideoReceiver;
import com.tencent.mediasdk.opensdk.AVContextModel;
import com.tencent.mediasdk.opensdk.AVRoomManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VideoReceiveWrapper implements IVideoReceiver {
    static final Logger mLogger = LoggerFactory.getLogger("MediaSdk|" + VideoReceiveWrapper.class.getName());


    public VideoReceiveWrapper() {
    }

    /**
     * True only when a context exists and that context currently has a room.
     */
    public boolean IsInAVRoom() {
        AVContext mAVContext = AVContextModel.getInstance().getAVContext();
        if (mAVContext != null){
            return AVContextModel.getInstance().getAVContext().getRoom() != null;
        }else {
            return false;
        }
    }

    public void start(IParam roomInfo, IAVCoreEventCallback eventCallback) {
        // roomInfo must be a RequestKey or the cast throws; the key and callback are passed to
        // setRoomInfo first, then a switch-room key calls switchRoom with its room id and
        // signature instead of enterRoom.
        RequestKey key = (RequestKey) roomInfo;
        AVRoomManager.getInstance().setRoomInfo(key, eventCallback);
        if (key.isSwitchRoom())
            AVRoomManager.getInstance().switchRoom((int) key.getRoomId(), key.getRoomSig());
        else
            AVRoomManager.getInstance().enterRoom();
    }

    public void stop() {
        AVRoomManager.getInstance().exitRoom();
    }

    public void resume(IParam roomInfo, IAVCoreEventCallback eventCallback) {
        mLogger.error("VideoReceiveWrapper resume");
        // Receiving is enabled before video resumes, and pause disables receiving before pausing.
        AVRoomManager.getInstance().enableVideoReceive(true);
        AVRoomManager.getInstance().resumeVideo(roomInfo);
    }

    public void pause() {
        mLogger.error("VideoReceiveWrapper pause");
        // Pause also stops audio, while resume only resumes video.
        AVRoomManager.getInstance().enableVideoReceive(false);
        AVRoomManager.getInstance().pauseAudioVideo();
    }

    public void setOnReceiveListener(IStreamPacket mDataReceiveListener) {
        AVRoomManager.getInstance().setVideoReceiveListener(mDataReceiveListener);
    }

    public void setRoomCoverBmp(Bitmap bitmap) {
    }

    public void setRoomCoverBmpAndType(int type, Bitmap bitmap) {
    }

    /**
     * Triggers a room switch with no arguments through AVRoomManager.
     */
    public void reselectStreamServer(String server) {
        AVRoomManager.getInstance().switchRoom();
    }

}
