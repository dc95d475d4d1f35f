package com.tencent.mediasdk.videoplayer.interfaces;

/** Told of a clip's playback: start, size, first frame, position (µs), end and errors. */
public interface IVideoPLayListener {
    void onStart();

    void onVideoSize(int width, int height);

    void onFirstFrame();

    void onPlayAtTime(long time);

    void onEnd();

    void onError(int errorCode);
}
