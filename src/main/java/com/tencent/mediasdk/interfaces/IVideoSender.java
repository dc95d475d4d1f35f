package com.tencent.mediasdk.interfaces;

/** Sends video frames to a room. */
public interface IVideoSender {
    void start(IParam param, IAVCoreEventCallback cb);

    void stop();

    boolean sendFrame(IAVFrame frame);
}
