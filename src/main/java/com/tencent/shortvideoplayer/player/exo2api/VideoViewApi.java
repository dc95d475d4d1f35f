/*
 * Declares what a video view must offer to the code that drives it. That covers loading a Uri
 * (optionally with a prepared media source or a DRM callback), start, pause, resume, seek and
 * stop, and queries of duration, position, buffering and state. It also covers listing and
 * choosing tracks per ExoMedia.RendererType, and the View to place on screen. A ListenerMux, given
 * through setListenerMux, hands player events on to its Notifier.
 */
package com.tencent.shortvideoplayer.player.exo2api;

import android.net.Uri;
import android.view.View;

import com.google.android.exoplayer2.c.f_2;
import com.google.android.exoplayer2.h.j_2;
import com.google.android.exoplayer2.h.r_2;
import com.tencent.shortvideoplayer.player.exo2.ExoMedia;
import com.tencent.shortvideoplayer.player.exo2.ListenerMux;

import java.util.Map;

/** A view that plays a video: what the delegate does with the player, and the view itself. */
public interface VideoViewApi {
    void setVideoUri(Uri uri);

    void setVideoUri(Uri uri, j_2 mediaSource);

    void setDrmCallback(f_2 drmCallback);

    float getVolume();

    boolean restart();

    boolean setVolume(float level);

    void seekTo(long milliseconds);

    boolean isPlaying();

    /** Prepares the file without starting it. */
    void setVideoPrepare(Uri fileUri);

    void start();

    void pause();

    void resume();

    void stopPlayback(boolean clearSurface);

    void suspend();

    long getDuration();

    long getCurrentPosition();

    int getBufferedPercent();

    boolean setPlaybackSpeed(float rate);

    boolean trackSelectionAvailable();

    void setTrack(ExoMedia.RendererType type, int track);

    Map<ExoMedia.RendererType, r_2> getAvailableTracks();

    void release();

    void setListenerMux(ListenerMux listenerMux);

    void setRepeatMode(int repeatMode);

    /**
     * ListenerMux.onVideoSizeChanged forwards only width and height, filling in rotation 0 and
     * ratio 1f for its Notifier, whereas this method takes a pixel ratio of its own.
     */
    void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio);

    /** 1 idle, 2 buffering, 3 ready, 4 ended. */
    int getPlaybackState();

    View getView();
}
