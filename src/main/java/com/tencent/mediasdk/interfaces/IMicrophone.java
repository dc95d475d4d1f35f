package com.tencent.mediasdk.interfaces;

/** Captures audio. */
public interface IMicrophone {
    interface CaptureCallback {
        void onComplete(int id, int result);
    }

    void start(CaptureCallback callback);

    void stop(CaptureCallback callback);

    void setCaptureParameter(IParam param);

    long getVolume();

    void setVolume(long volume);

    long getDynamicVolume(long id);

    void setOnCaptureListener(IStreamPacket listener);

    boolean isRunning();

    int getMicCapType();
}
