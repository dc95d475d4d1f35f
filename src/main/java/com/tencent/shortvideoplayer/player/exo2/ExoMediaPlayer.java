/*
 * Wraps one platform MediaPlayer behind ExoPlayer-style calls. setUri opens and prepares a new
 * player, while the setters store the surface, volume, looping and play intent so they carry into
 * the next player. The MediaPlayer callbacks move mState and forward events to the ListenerMux.
 * mState goes from IDLE to BUFFERING on open, to READY once prepared, to ENDED on completion, and
 * back to IDLE on error or release. Calls that need a prepared player do nothing before READY.
 */
package com.tencent.shortvideoplayer.player.exo2;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import com.tencent.component.core.log.LogUtil;
import com.tencent.shortvideoplayer.player.exo2api.VideoViewApi;

/**
 * The player behind a video view. ExoPlayer 2.7 is not served, so it plays through the platform
 * MediaPlayer and reports ExoPlayer's playback states: 1 idle, 2 buffering (preparing), 3 ready,
 * 4 ended.
 */
public class ExoMediaPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener {
    private static final String TAG = "ExoMediaPlayer";
    public static final int STATE_IDLE = 1;
    public static final int STATE_BUFFERING = 2;
    public static final int STATE_READY = 3;
    public static final int STATE_ENDED = 4;

    private final Context mContext;
    private final VideoViewApi mView;
    private MediaPlayer mPlayer;
    private ListenerMux mMux;
    private Surface mSurface;
    /**
     * Getters treat any state at or above READY, that is READY or ENDED, as having a prepared
     * player.
     */
    private int mState = STATE_IDLE;
    private boolean mPlayWhenReady;
    private boolean mLooping;
    private float mVolume = 1f;
    private int mBufferedPercent;

    ExoMediaPlayer(Context context, VideoViewApi view) {
        mContext = context;
        mView = view;
    }

    void setListenerMux(ListenerMux mux) {
        mMux = mux;
    }

    /** Opens uri and prepares it; playback starts once ready if setPlayWhenReady(true) was asked. */
    void setUri(Uri uri) {
        // Releasing first means at most one MediaPlayer is open; the stored surface, looping and
        // volume below are reapplied to the new one.
        release();
        mBufferedPercent = 0;
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnInfoListener(this);
        mPlayer.setOnBufferingUpdateListener(this);
        mPlayer.setOnSeekCompleteListener(this);
        mPlayer.setOnVideoSizeChangedListener(this);
        mPlayer.setSurface(mSurface);
        mPlayer.setLooping(mLooping);
        mPlayer.setVolume(mVolume, mVolume);
        try {
            mPlayer.setDataSource(mContext, uri);
            // Set before prepareAsync, so the state stays BUFFERING until onPrepared moves it to
            // READY.
            mState = STATE_BUFFERING;
            mPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtil.e(TAG, "open " + uri + " failed: " + e);
            // setDataSource failed, so no preparation runs. The player object stays, but state
            // IDLE keeps play and seek calls off it.
            mState = STATE_IDLE;
            if (mMux != null) {
                mMux.onError(this, e);
            }
        }
    }

    void setSurface(Surface surface) {
        mSurface = surface;
        if (mPlayer != null) {
            mPlayer.setSurface(surface);
        }
    }

    void setPlayWhenReady(boolean play) {
        mPlayWhenReady = play;
        // Before the player is prepared, only the wish is stored; onPrepared starts playback then
        // if it is still true.
        if (mPlayer == null || (mState != STATE_READY && mState != STATE_ENDED)) {
            return;
        }
        if (play && !mPlayer.isPlaying()) {
            // Starting from ENDED plays again, so the state returns to READY.
            mState = STATE_READY;
            mPlayer.start();
        } else if (!play && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    boolean getPlayWhenReady() {
        return mPlayWhenReady;
    }

    int getPlaybackState() {
        return mState;
    }

    boolean isPlaying() {
        return mPlayer != null && mState == STATE_READY && mPlayer.isPlaying();
    }

    void seekTo(long ms) {
        if (mPlayer != null && (mState == STATE_READY || mState == STATE_ENDED)) {
            // The position is cast to int, since MediaPlayer.seekTo takes its milliseconds as an
            // int.
            mPlayer.seekTo((int) ms);
            if (mState == STATE_ENDED) {
                mState = STATE_READY;
            }
        }
    }

    long getDuration() {
        return mPlayer != null && mState >= STATE_READY ? mPlayer.getDuration() : 0;
    }

    long getCurrentPosition() {
        return mPlayer != null && mState >= STATE_READY ? mPlayer.getCurrentPosition() : 0;
    }

    int getBufferedPercent() {
        return mBufferedPercent;
    }

    float getVolume() {
        return mVolume;
    }

    void setVolume(float volume) {
        mVolume = volume;
        if (mPlayer != null) {
            mPlayer.setVolume(volume, volume);
        }
    }

    void setLooping(boolean looping) {
        mLooping = looping;
        if (mPlayer != null) {
            mPlayer.setLooping(looping);
        }
    }

    /** Stops and drops the open video; the next setUri opens a new one. */
    void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        // Ends in IDLE, even when no player was open.
        mState = STATE_IDLE;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mState = STATE_READY;
        if (mMux != null) {
            mMux.onPrepared();
        }
        // The identity check starts only the player currently held, not one that setUri or release
        // has since replaced.
        if (mPlayWhenReady && mPlayer == mp) {
            mp.start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mState = STATE_ENDED;
        if (mMux != null) {
            mMux.onCompletion(mp.getCurrentPosition());
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mState = STATE_IDLE;
        if (mMux != null) {
            mMux.onError(this, new Exception("media error " + what + "/" + extra));
        }
        // Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && mMux != null) {
            mMux.onRenderedFirstFrame(mSurface);
        }
        // Returning false leaves the info unhandled; only the first rendered frame is forwarded,
        // with the current surface.
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        mBufferedPercent = percent;
        if (mMux != null) {
            mMux.onBufferUpdated(percent);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (mMux != null) {
            mMux.onSeekComplete();
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // mView is not null-checked, unlike mMux, so the view passed to the constructor must be
        // non-null.
        mView.onVideoSizeChanged(width, height, 1f);
        if (mMux != null) {
            mMux.onVideoSizeChanged(width, height);
        }
    }
}
