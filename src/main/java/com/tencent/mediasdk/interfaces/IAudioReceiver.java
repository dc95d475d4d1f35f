/*
 * Declares the start, pause, resume and stop of a room's audio stream, a listener for arrived
 * frames and a server switch.
 */
package com.tencent.mediasdk.interfaces;

/** Receives a room's audio stream. */
public interface IAudioReceiver {
    void start(IParam param, IAVCoreEventCallback cb);

    void stop();

    void resume(IParam param, IAVCoreEventCallback cb);

    void pause();

    void setOnReceiveListener(IStreamPacket listener);

    void reselectStreamServer(String server);
}
