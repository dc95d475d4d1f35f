/*
 * Declares audio playback: start and stop, playing frames, a listener, volume get and set, dynamic
 * volume per id, and lyric timestamps for music dubbing.
 */
package com.tencent.mediasdk.interfaces;

/** Plays audio frames. */
public interface ISpeaker {
    void start();

    void stop();

    int play(IAVFrame frame);

    boolean isRunning();

    void setSpeakerListener(IStreamPacket listener);

    long getCurrLrcTimeStamp(String id);

    long getVolume();

    void setVolume(long volume);

    long getDynamicVolume(long id);

    void onSetMusicDubLrcTime(long start, long end);
}
