/*
 * Plays one video into this view's surface texture. open() runs from setVideoURI and from
 * onSurfaceTextureAvailable and does nothing until both the Uri and the Surface exist, so the two
 * may come in either order; it releases any earlier player, builds a new MediaPlayer, wires its
 * callbacks and prepares it asynchronously. mPrepared and mStartWhenPrepared link start() to the
 * prepared callback, and release() clears the player and mPrepared together. When the texture is
 * destroyed the player and the Surface are let go, and a new texture reopens the same Uri.
 */
package com.tencent.misc.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Plays one video into a TextureView. The player is prepared once both the video and the view's
 * surface are there; start() before that plays as soon as it is ready.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    /**
     * The video size as the player reports it, 0 until the first prepared or size-changed
     * callback; each change requests a layout.
     */
    protected int mVideoWidth;
    protected int mVideoHeight;
    private MediaPlayer mPlayer;
    private Surface mSurface;
    private Uri mUri;
    private boolean mPrepared;
    private boolean mStartWhenPrepared;
    private boolean mDisallowAudioFocus;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    private MediaPlayer.OnInfoListener mOnInfoListener;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    /** With true the video plays without taking the audio focus from other players. */
    public void setDisallowRequestAudioFocus(boolean disallow) {
        mDisallowAudioFocus = disallow;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setVideoURI(Uri uri) {
        mUri = uri;
        // A new video does not inherit a start() that was asked for the previous one.
        mStartWhenPrepared = false;
        open();
    }

    public void start() {
        if (mPlayer != null && mPrepared) {
            mPlayer.start();
        } else {
            // Remembered so the prepared callback starts playback; this also covers start() while
            // the surface or the Uri is still missing.
            mStartWhenPrepared = true;
        }
    }

    public void stopPlayback() {
        mStartWhenPrepared = false;
        release();
    }

    private void open() {
        if (mUri == null || mSurface == null) {
            return;
        }
        // Only one player at a time: the old one is released first, which also clears mPrepared.
        release();
        if (!mDisallowAudioFocus) {
            AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            // The listener is null, so focus is asked for but a later loss of it is not reported
            // to this view.
            am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(mp -> {
            mPrepared = true;
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            requestLayout();
            if (mStartWhenPrepared) {
                mp.start();
            }
        });
        mPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            mVideoWidth = width;
            mVideoHeight = height;
            requestLayout();
        });
        mPlayer.setOnCompletionListener(mp -> {
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mp);
            }
        });
        // Returns false when no listener is set, telling the player the info was not handled.
        mPlayer.setOnInfoListener((mp, what, extra) -> mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra));
        try {
            mPlayer.setDataSource(getContext(), mUri);
            mPlayer.setSurface(mSurface);
            mPlayer.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            release();
        }
    }

    private void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        open();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        release();
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // True lets TextureView free the texture, since the Surface made from it is released just
        // above.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
