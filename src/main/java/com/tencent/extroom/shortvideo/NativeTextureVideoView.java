package com.tencent.extroom.shortvideo;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.tencent.component.core.log.LogUtil;

import java.util.Map;

/**
 * A view containing a video player implemented by native player.
 * 通过TextureView承载一个native播放器。
 *
 */
@SuppressWarnings("unused, NullableProblems")
public class NativeTextureVideoView extends ResizingTextureView implements NativeVideoDelegate.Callback {
    protected NativeVideoDelegate delegate;
    protected View.OnTouchListener touchListener;
    /**
     * Texture the player renders into; kept across TextureView texture changes and released by
     * this class.
     */
    SurfaceTexture mSavedSurfaceTexture;
    /**
     * Texture destroyed after a PREPARED or IDLE detach, waiting to be released.
     */
    SurfaceTexture mOldSurfaceTexture;
    private final String TAG = "NativeTextureVideoView";

    private IShortVideoPlayerListener mShortVideoListener;

    public NativeTextureVideoView(Context context) {
        super(context);
        setup(context, null);
    }

    public NativeTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    public NativeTextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NativeTextureVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context, attrs);
    }


    /**
     * Also handed to the delegate, which setup has already created.
     */
    public void setmShortVideoListener(IShortVideoPlayerListener mShortVideoListener) {
        this.mShortVideoListener = mShortVideoListener;
        delegate.setmShortVideoListener(mShortVideoListener);
    }

    /**
     * Get the current audio volume of the playback delegate
     *
     * @return float audio volume
     */
    public float getVolume() {
        return this.delegate.getVolume();
    }

    /**
     * Starts video playback and requests focus on this view
     */
    public void start() {
        delegate.start();
        requestFocus();
    }

    /**
     * Pause the playback delegate
     */
    public void pause() {
        delegate.pause();
    }


    /**
     * Get the playback state of the playback delegate
     *
     * @return playback state
     */
    public int getPlaybackState() {
        return delegate.getPlaybackState();
    }

    /**
     * Returns the duration of the current media
     * @return long duration
     */
    public long getDuration() {
        return delegate.getDuration();
    }

    /**
     * Resumes playback
     */
    public void resume() {
        // Same delegate call as start(), but without requesting focus.
        delegate.start();
    }

    /**
     * Returns the current playing position as long
     * @return long position in current media
     */
    public long getCurrentPosition() {
        return delegate.getCurrentPosition();
    }

    /**
     * Set the position of current playback
     * @param msec target position
     */
    public void seekTo(long msec) {
        delegate.seekTo(msec);
    }

    /**
     * Returns the value indicating whether the playback delegate is playing
     */
    public boolean isPlaying() {
        return delegate.isPlaying();
    }

    @Override
    public void videoSizeChanged(int videoWidth, int videoHeight) {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        Matrix matrix = new Matrix();
        // Scales only the Y axis about the view centre, so the picture keeps the video's aspect
        // ratio at full view width. Example: a 1280x720 video in a 1080x1920 view gives
        // (720/1280)/(1920/1080) ≈ 0.316, so the content is about 607 px tall. Float division does
        // not throw: a zero width gives an infinite or NaN scale.
        matrix.setScale(1f, (videoHeight/(float)videoWidth)/(viewHeight/(float)viewWidth), viewWidth/2, viewHeight/2);
        setTransform(matrix);
        requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // setOnTouchListener also registers the listener with View, whose dispatch offers the
        // event to it first. It is offered again here only after returning false, and super then
        // handles whatever stays unconsumed.
        boolean consumed = false;
        if (touchListener != null) {
            consumed = touchListener.onTouch(this, event);
        }
        if (!consumed) {
            consumed = super.onTouchEvent(event);
        }
        return consumed;
    }

    /**
     * Set the {@link View.OnTouchListener} for this view
     */
    @Override
    public void setOnTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
        super.setOnTouchListener(touchListener);
    }

    public int getBufferedPercent() {
        return delegate.getBufferPercentage();
    }

    /**
     * Restarts playback
     * @return boolean whether or not playback was restarted
     */
    public boolean restart() {
        return delegate.restart();
    }

    /**
     * 停止播放
     *
     * @param need 交由播放代理处理的标志
     */
    public void stopPlayback(boolean need) {
        delegate.stopPlayback(need);
    }

    /**
     * Suspends the playback delegate, same as {@link #suspend()}
     */
    public void release() {
        delegate.suspend();
    }

    /**
     * 设置播放速度
     *
     * @param speed 速度倍数。
     * @return <code>true</code> if speed was set successfully; false otherwise.
     */
    public boolean setPlaybackSpeed(float speed) {
        return delegate.setPlaybackSpeed(speed);
    }

    /**
     * 更新视频大小
     */
    public void onVideoSizeChanged(int videoWidth, int videoHeight, float speed) {
        // The width is stretched by the playback speed, e.g. 640 at 1.5 becomes 960; the compound
        // assignment truncates the float product to int. Layout is requested only when
        // updateVideoSize returns true.
        videoWidth *= speed;
        if (super.updateVideoSize(videoWidth, videoHeight)) {
            requestLayout();
        }
    }

    /**
     * Suspends the playback delegate
     */
    public void suspend() {
        delegate.suspend();
    }

    /**
     * Set the data source, or URL to stream.
     *
     * @param uri the uri of the video source.
     */
    public void setVideoURI(Uri uri) {
        setVideoURI(uri, null);
    }

    /**
     * Set the data source, or URL to stream.
     *
     * @param uri     the uri of the video source.
     * @param headers a {@link Map} of headers passed to the playback delegate.
     */
    public void setVideoURI(Uri uri, Map<String, String> headers) {
        delegate.setVideoURI(uri, headers);
        requestLayout();
        invalidate();
    }

    /**
     * Set a listener to be called when {@link android.media.MediaPlayer} is prepared
     *
     * @param listener {@link android.media.MediaPlayer.OnPreparedListener} to be called when internal mediaplayer is ready.
     */
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        delegate.setOnPreparedListener(listener);
    }

    /**
     * Set a listener to be called when {@link android.media.MediaPlayer} has completed playing a media source.
     * @param listener {@link android.media.MediaPlayer.OnCompletionListener} to be called when internal mediaplayer is completed..
     */
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        delegate.setOnCompletionListener(listener);
    }

    /**
     * Set a listener to be called when {@link android.media.MediaPlayer} streams from a url
     *
     * @param listener {@link android.media.MediaPlayer.OnBufferingUpdateListener} to be called when internal mediaplayer is buffering.
     */
    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        delegate.setOnBufferingUpdateListener(listener);
    }

    /**
     * Set a listener to be called when {@link android.media.MediaPlayer} has completed a seek.
     *
     * @param listener {@link android.media.MediaPlayer.OnSeekCompleteListener} to be called when internal mediaplayer seekTo has completed.
     */
    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
        delegate.setOnSeekCompleteListener(listener);
    }

    /**
     * Register a callback to be invoked when an error has happened during an asynchronous operation.
     *
     * @param listener {@link android.media.MediaPlayer.OnErrorListener} to be called when internal mediaplayer encounters an error.
     */
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        delegate.setOnErrorListener(listener);
    }

    /**
     * Register a callback to be invoked when an informational event occurs.
     *
     * @param listener {@link android.media.MediaPlayer.OnInfoListener} to be called when internal mediaplayer handles messages.
     */
    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        delegate.setOnInfoListener(listener);
    }

    /**
     * Called from every constructor after field initialisers, so delegate is non-null once
     * construction ends; updateVideoSize(0, 0) starts with no video size.
     */
    protected void setup(Context context, AttributeSet attre) {
        mContext = context;
        delegate = new NativeVideoDelegate(context, this, this);
        setSurfaceTextureListener(new TextureVideoViewSurfaceListener());
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        updateVideoSize(0, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.i(TAG, "onAttachedToWindow player state is: " + delegate.getPlaybackState());
    }

    /**
     * True only between a detach in PREPARED or IDLE and the next onSurfaceTextureAvailable.
     */
    private boolean hasDetachedFromWindow = false;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.i(TAG, "onDetachedFromWindow player state is: " + delegate.getPlaybackState());
        // Detached while PREPARED or IDLE: the saved texture is kept and only flagged, so the next
        // available texture replaces it. In any other state the delegate is detached from the
        // surface before the saved texture is released. The field is then cleared, so a new
        // texture is adopted on reattach.
        if(delegate.currentState == NativeVideoDelegate.State.PREPARED || delegate.currentState == NativeVideoDelegate.State.IDLE) {
            hasDetachedFromWindow = true;
        } else {
            delegate.onSurfaceReady(null);
            if (mSavedSurfaceTexture != null) {
                delegate.onSurfaceDestroyed();
                mSavedSurfaceTexture.release();
            }
            mSavedSurfaceTexture = null;
        }
    }

    public View getView() {
        return this;
    }

    public void setVideoPrepare(Uri uri) {

    }

    public boolean setVolume(float left) {
        // volume setting is not supported here
        return false;
    }


    protected class TextureVideoViewSurfaceListener implements TextureView.SurfaceTextureListener {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            LogUtil.i(TAG, "onSurfaceTextureAvailable, player state is: " + delegate.getPlaybackState() + "device sdk version is: " + Build.VERSION.SDK_INT);
            // Normal path: the first texture is saved and wrapped for the delegate. When
            // TextureView later offers a different one, the saved texture is put back so the
            // player keeps its surface. If TextureView rejects it, the delegate switches to the
            // new texture instead.
            if (!hasDetachedFromWindow){
                if (mSavedSurfaceTexture == null) {
                    mSavedSurfaceTexture = surface;
                    delegate.onSurfaceReady(new Surface(mSavedSurfaceTexture));
                } else {
                    if (mSavedSurfaceTexture != null && getSurfaceTexture() != mSavedSurfaceTexture) {
                        try {
                            setSurfaceTexture(mSavedSurfaceTexture);
                        } catch (IllegalArgumentException e) {
                            LogUtil.w(TAG, "onSurfaceTextureAvailable setSurfaceTexture(mSavedSurfaceTexture) IllegalArgumentException");
                            delegate.onSurfaceDestroyed();
                            mSavedSurfaceTexture = null;
                            mSavedSurfaceTexture = surface;
                            delegate.onSurfaceReady(new Surface(mSavedSurfaceTexture));
                        }
                    }
                }
            } else {
                // After a detach in PREPARED or IDLE, the new texture replaces the saved one. The
                // texture kept by onSurfaceTextureDestroyed is released only after the delegate
                // has the new surface.
                delegate.onSurfaceReady(new Surface(surface));
                mSavedSurfaceTexture = surface;
                if (mOldSurfaceTexture != null) {
                    mOldSurfaceTexture.release();
                    mOldSurfaceTexture = null;
                }
            }
            // Cleared on every call, so only the first texture after such a detach takes the
            // branch above.
            hasDetachedFromWindow = false;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            LogUtil.i(TAG, "onSurfaceTextureDestroyed, player state is: " + delegate.getPlaybackState() + "hasDetachedFromWindow is: " + hasDetachedFromWindow + "device sdk version is: " + Build.VERSION.SDK_INT);
            if (!hasDetachedFromWindow){
                // Returning false leaves releasing the texture to this class instead of
                // TextureView; true is returned only when no texture is saved.
                return mSavedSurfaceTexture == null;
            } else {
                // Held until the next onSurfaceTextureAvailable releases it.
                mOldSurfaceTexture = surface;
                return false;
            }
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    }

    private Context mContext;
}
