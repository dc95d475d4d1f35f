package com.tencent.mediasdk.videoplayer.interfaces;

import android.view.Surface;

/** Decodes the video track of a local file, frame by frame at its frame rate. */
public interface IVideoFileDecoder {
    /** Opens the file; frames go to surface when one is given. Returns 1 when ready to decode. */
    int createDecoder(String filePath, Surface surface);

    /** Decodes on a thread of its own until the end, stop() or an error. */
    void decode();

    void stop();

    void setDecodeListener(IVideoFileDecodeListener listener);

    /** Starts again from the first frame at the end instead of ending. */
    void setLoopState(boolean loop);
}
