package com.tencent.mediasdk.interfaces;

/** Sends audio frames to a room. */
public interface IAudioSender {
    void start(IParam param, IAVCoreEventCallback cb);

    void stop();

    boolean sendFrame(IAVFrame frame);
}
