/*
 * Declares how a room's video stream is started, paused, resumed and stopped, with a frame
 * listener, a server switch, an in-room check and a cover bitmap optionally tagged with a cover
 * type.
 */
package com.tencent.mediasdk.interfaces;

import android.graphics.Bitmap;

/** Receives a room's video stream. */
public interface IVideoReceiver {
    boolean IsInAVRoom();

    void start(IParam param, IAVCoreEventCallback cb);

    void stop();

    void resume(IParam param, IAVCoreEventCallback cb);

    void pause();

    void setOnReceiveListener(IStreamPacket listener);

    void reselectStreamServer(String server);

    void setRoomCoverBmp(Bitmap bitmap);

    void setRoomCoverBmpAndType(int roomCoverType, Bitmap bitmap);
}
