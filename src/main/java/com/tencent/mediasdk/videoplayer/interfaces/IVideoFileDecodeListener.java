package com.tencent.mediasdk.videoplayer.interfaces;

import android.media.MediaFormat;

/**
 * Told by a file decoder, on its own thread, what it found and decoded. Error codes: -1 the file
 * cannot be read, -2 it has no video track, -3 decoding failed, -5 the hardware decoder failed
 * (the software one may try), -101 the decoder was lost.
 */
public interface IVideoFileDecodeListener {
    void onVideoSize(int width, int height);

    void onVideoFormat(MediaFormat format);

    void onVideoDecoderCreated(boolean hardDecode);

    void onVideoDecodeStart();

    void onVideoDecodeEnd();

    /** A decoded frame as RGBA bytes (software decoding only). */
    void onVideoDecodeFrame(long pts, byte[] rgbaData);

    void onVideoDecodeError(int errorCode);
}
