package com.tencent.shortvideoplayer.player.exo2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer2.c.f_2;
import com.google.android.exoplayer2.h.j_2;
import com.google.android.exoplayer2.h.r_2;
import com.tencent.shortvideoplayer.player.exo2api.VideoViewApi;

import java.util.Map;

/**
 * What a video view does with its player: opens, plays, pauses and stops it, gives it the view's
 * surface, and reports play progress to the screen every buffer-update delay while playing.
 */
public class ExoVideoDelegate {
    private final ExoMediaPlayer mPlayer;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ListenerMux mMux;
    private int mProgressDelay = 1000;
    private boolean mPlayRequested;

    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            long duration = mPlayer.getDuration();
            if (mMux != null && duration > 0) {
                mMux.onPlayProgress((int) (mPlayer.getCurrentPosition() * 100 / duration));
            }
            if (mPlayer.isPlaying()
                    || (mPlayRequested && mPlayer.getPlaybackState() == ExoMediaPlayer.STATE_BUFFERING)) {
                mHandler.postDelayed(this, mProgressDelay);
            }
        }
    };

    public ExoVideoDelegate(Context context, VideoViewApi view) {
        mPlayer = new ExoMediaPlayer(context, view);
    }

    public void setVideoUri(Uri uri) {
        mPlayer.setPlayWhenReady(mPlayRequested);
        mPlayer.setUri(uri);
    }

    /** The platform player opens URIs only: a prepared ExoPlayer source plays from its URI. */
    public void setVideoUri(Uri uri, j_2 mediaSource) {
        setVideoUri(uri);
    }

    /** No protected media is played; the callback is not used. */
    public void setDrmCallback(f_2 drmCallback) {
    }

    /** Opens the file and stops at its start until start() is called. */
    public void setVideoPrepare(Uri fileUri) {
        mPlayRequested = false;
        setVideoUri(fileUri);
    }

    public float getVolume() {
        return mPlayer.getVolume();
    }

    public boolean setVolume(float level) {
        mPlayer.setVolume(level);
        return true;
    }

    /** Plays the open video again from its start; false when none is open. */
    public boolean restart() {
        if (mPlayer.getPlaybackState() < ExoMediaPlayer.STATE_READY) {
            return false;
        }
        mPlayer.seekTo(0);
        start();
        return true;
    }

    public void seekTo(long milliseconds) {
        mPlayer.seekTo(milliseconds);
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    public void start() {
        mPlayRequested = true;
        mPlayer.setPlayWhenReady(true);
        mHandler.removeCallbacks(mProgress);
        mHandler.postDelayed(mProgress, mProgressDelay);
    }

    public void pause() {
        mPlayer.setPlayWhenReady(false);
        mHandler.removeCallbacks(mProgress);
    }

    /** Plays on if it was playing before pause. */
    public void resume() {
        if (mPlayRequested) {
            start();
        }
    }

    public void stopPlayback(boolean clearSurface) {
        mPlayRequested = false;
        mHandler.removeCallbacks(mProgress);
        mPlayer.release();
    }

    public long getDuration() {
        return mPlayer.getDuration();
    }

    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    public int getBufferedPercent() {
        return mPlayer.getBufferedPercent();
    }

    /** The platform player keeps its normal speed. */
    public boolean setPlaybackSpeed(float rate) {
        return false;
    }

    public boolean trackSelectionAvailable() {
        return false;
    }

    public void setTrack(ExoMedia.RendererType type, int track) {
    }

    public Map<ExoMedia.RendererType, r_2> getAvailableTracks() {
        return null;
    }

    public void release() {
        stopPlayback(false);
    }

    public void setListenerMux(ListenerMux listenerMux) {
        mMux = listenerMux;
        mPlayer.setListenerMux(listenerMux);
    }

    /** 0 plays once; any other mode repeats the video. */
    public void setRepeatMode(int repeatMode) {
        mPlayer.setLooping(repeatMode != 0);
    }

    public void setBufferUpdateDelay(int delayMS) {
        mProgressDelay = delayMS;
    }

    public int getPlaybackState() {
        return mPlayer.getPlaybackState();
    }

    public void onSurfaceReady(Surface surface) {
        mPlayer.setSurface(surface);
    }

    public void onSurfaceDestroyed() {
        mPlayer.setSurface(null);
    }
}
