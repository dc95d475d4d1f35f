package com.tencent.mediasdk.interfaces;

/** Captures audio. */
public interface IMicrophone {
    interface CaptureCallback {
        /** errcode 0 when the microphone started or stopped, 1 when it could not. */
        void onComplete(int errcode);

        /** The capture switched to another source type. */
        void swicthCapType(int capType);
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
