package com.tencent.mediasdk.interfaces;

/** Sends audio frames to a room. */
public interface IAudioSender {
    void start(IParam param, IAVCoreEventCallback cb);

    void stop();

    void pause();

    void resume(IParam param, IAVCoreEventCallback cb);

    void inputStream(IAVFrame frame);

    /** Sends to the servers of room from now on; null picks another of the current ones. */
    void reselectStreamServer(Room room);
}
