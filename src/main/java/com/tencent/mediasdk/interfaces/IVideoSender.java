package com.tencent.mediasdk.interfaces;

/** Sends video frames to a room. */
public interface IVideoSender {
    void start(IParam param, IAVCoreEventCallback cb);

    void stop();

    void pause();

    void resume(IParam param, IAVCoreEventCallback cb);

    void inputStream(IAVFrame frame);

    void setBitrate(int bitrate);

    /** Sends to the servers of room from now on; null picks another of the current ones. */
    void reselectStreamServer(Room room);
}
