package com.tencent.mediasdk.interfaces;

/** The receiving side of a media SDK. */
public interface IReceiverManager {
    IVideoReceiver getVideoReceiver();

    IAudioReceiver getAudioReceiver();

    void stop();

    String getQualityTips();
}
