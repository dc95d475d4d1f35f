package com.tencent.extroom.shortvideo;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;

import com.tencent.component.core.log.LogUtil;

import java.util.Map;

/**
 * Plays a video with the platform MediaPlayer into the surface its view hands over, keeps the
 * player's state and passes the player's events to the view's listeners and the short-video
 * listener.
 */
public class NativeVideoDelegate implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {

    private static final String TAG = "NativeVideoDelegate";

    public enum State {
        ERROR, IDLE, PREPARING, PREPARED, PLAYING, PAUSED, COMPLETED
    }

    public interface Callback {
        void videoSizeChanged(int width, int height);
    }

    public State currentState = State.IDLE;

    private final Context context;
    private final Callback callback;
    private final ClearableSurface clearableSurface;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private boolean playRequested = false;
    private long requestedSeek;
    private int currentBufferPercent;
    private float volume = 1f;
    private IShortVideoPlayerListener shortVideoListener;

    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    private MediaPlayer.OnSeekCompleteListener onSeekCompleteListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private MediaPlayer.OnInfoListener onInfoListener;

    public NativeVideoDelegate(Context context, Callback callback, ClearableSurface clearableSurface) {
        this.context = context;
        this.callback = callback;
        this.clearableSurface = clearableSurface;
        initMediaPlayer();
    }

    private void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setScreenOnWhilePlaying(true);
        currentState = State.IDLE;
    }

    public void setmShortVideoListener(IShortVideoPlayerListener listener) {
        this.shortVideoListener = listener;
    }

    public float getVolume() {
        return volume;
    }

    public void start() {
        if (isReady()) {
            mediaPlayer.start();
            currentState = State.PLAYING;
        }
        playRequested = true;
    }

    public void pause() {
        if (isReady() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = State.PAUSED;
        }
        playRequested = false;
    }

    public int getPlaybackState() {
        return currentState.ordinal();
    }

    public long getDuration() {
        return isReady() ? mediaPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return isReady() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(long msec) {
        if (isReady()) {
            mediaPlayer.seekTo((int) msec);
            requestedSeek = 0;
        } else {
            requestedSeek = msec;
        }
    }

    public boolean isPlaying() {
        return isReady() && mediaPlayer.isPlaying();
    }

    public int getBufferPercentage() {
        return currentBufferPercent;
    }

    public boolean restart() {
        if (currentState != State.COMPLETED) {
            return false;
        }
        seekTo(0);
        start();
        return true;
    }

    public void stopPlayback(boolean clearSurface) {
        if (isReadyOrPreparing()) {
            try {
                mediaPlayer.stop();
            } catch (Exception e) {
                LogUtil.e(TAG, "stopPlayback " + e);
            }
        }
        currentState = State.IDLE;
        playRequested = false;
        if (clearSurface && clearableSurface != null) {
            clearableSurface.clearSurface();
        }
    }

    public void suspend() {
        currentState = State.IDLE;
        try {
            mediaPlayer.reset();
            mediaPlayer.release();
        } catch (Exception e) {
            LogUtil.e(TAG, "suspend " + e);
        }
        playRequested = false;
        initMediaPlayer();
    }

    public boolean setPlaybackSpeed(float speed) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !isReady()) {
            return false;
        }
        PlaybackParams params = new PlaybackParams();
        params.setSpeed(speed);
        mediaPlayer.setPlaybackParams(params);
        return true;
    }

    public void setVideoURI(Uri uri, Map<String, String> headers) {
        currentBufferPercent = 0;
        requestedSeek = 0;
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(context.getApplicationContext(), uri, headers);
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            currentState = State.PREPARING;
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtil.e(TAG, "Unable to open content: " + uri + " " + e);
            currentState = State.ERROR;
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void onSurfaceReady(Surface surface) {
        this.surface = surface;
        mediaPlayer.setSurface(surface);
        if (playRequested && surface != null) {
            start();
        }
    }

    public void onSurfaceDestroyed() {
        surface = null;
        mediaPlayer.setSurface(null);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    private boolean isReady() {
        return currentState != State.ERROR && currentState != State.IDLE && currentState != State.PREPARING;
    }

    private boolean isReadyOrPreparing() {
        return currentState != State.ERROR && currentState != State.IDLE;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        currentState = State.PREPARED;
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(mp);
        }
        if (shortVideoListener != null) {
            shortVideoListener.onPrepared();
        }
        callback.videoSizeChanged(mp.getVideoWidth(), mp.getVideoHeight());
        if (requestedSeek != 0) {
            seekTo(requestedSeek);
        }
        if (playRequested) {
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        currentState = State.COMPLETED;
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(mp);
        }
        if (shortVideoListener != null) {
            shortVideoListener.onMediaPlaybackEnded();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        currentBufferPercent = percent;
        if (onBufferingUpdateListener != null) {
            onBufferingUpdateListener.onBufferingUpdate(mp, percent);
        }
        if (shortVideoListener != null) {
            shortVideoListener.onBufferUpdated(percent);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (onSeekCompleteListener != null) {
            onSeekCompleteListener.onSeekComplete(mp);
        }
        if (shortVideoListener != null) {
            shortVideoListener.onSeekComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtil.e(TAG, "Error: " + what + "," + extra);
        currentState = State.ERROR;
        if (shortVideoListener != null) {
            shortVideoListener.onExoPlayerError(mp, what, "extra " + extra);
        }
        return onErrorListener != null && onErrorListener.onError(mp, what, extra);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return onInfoListener != null && onInfoListener.onInfo(mp, what, extra);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        callback.videoSizeChanged(width, height);
        if (shortVideoListener != null) {
            shortVideoListener.onVideoSizeChanged(width, height);
        }
    }
}
