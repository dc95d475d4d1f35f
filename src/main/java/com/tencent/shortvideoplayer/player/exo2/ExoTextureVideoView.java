/*
 * A TextureView-based video view whose playback calls all go straight to an ExoVideoDelegate built
 * in setup, while the view itself manages which SurfaceTexture the delegate draws into. The
 * surface listener and onDetachedFromWindow share mSavedSurfaceTexture, mOldSurfaceTexture and
 * hasDetachedFromWindow. A detach in state 3 sets the flag and keeps the texture. A later destroy
 * callback parks that texture in mOldSurfaceTexture, and the next availability hands the delegate
 * a new Surface and then releases the parked texture. A detach in any other state releases the
 * saved texture, so the next availability starts fresh.
 */
package com.tencent.shortvideoplayer.player.exo2;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.google.android.exoplayer2.c.f_2;
import com.google.android.exoplayer2.h.j_2;
import com.google.android.exoplayer2.h.r_2;
import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.shortvideo.ResizingTextureView;
import com.tencent.shortvideoplayer.player.exo2api.VideoViewApi;

import java.util.Map;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ExoTextureVideoView extends ResizingTextureView implements VideoViewApi {

    private final String TAG = "ExoTextureVideoView";
    /**
     * Created by setup and never replaced, so every forwarding method below relies on a
     * constructor having run setup.
     */
    protected ExoVideoDelegate delegate;
    /**
     * The texture the delegate currently renders into; null until the first availability callback
     * and after a non-ready detach.
     */
    SurfaceTexture mSavedSurfaceTexture;
    /**
     * Set only by a detach in state 3 and cleared at the end of every availability callback, so it
     * changes how at most one destroy/available pair is handled.
     */
    private boolean hasDetachedFromWindow = false;
    private Context mContext;
    /**
     * Texture from a destroy callback that followed a state-3 detach, held unreleased until a
     * replacement surface has been given to the delegate.
     */
    SurfaceTexture mOldSurfaceTexture;

    public ExoTextureVideoView(Context context)
    {
        super(context);
        setup(context);
    }

    public ExoTextureVideoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setup(context);
    }

    public ExoTextureVideoView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    public ExoTextureVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context);
    }
    
    /**
     * Most members below only forward to the delegate; behaviour for each call lives there.
     */
    @Override
    public void setVideoUri(Uri uri) {
        delegate.setVideoUri(uri);
    }
    
	@Override
	public void setVideoUri(Uri uri, j_2 platformSource) {
		delegate.setVideoUri(uri, platformSource);
    }
	
	/**
	 * Parses the string with Uri.parse and takes the same path as setVideoUri(Uri).
	 */
	public void setVideoUrl(String videourl) {
	    LogUtil.i(TAG, videourl);
		setVideoUri(Uri.parse(videourl));
    }

    @Override
    public void setDrmCallback(f_2 drmCallback) {
        delegate.setDrmCallback(drmCallback);
    }

    @Override
    public float getVolume() {
        return delegate.getVolume();
    }
    
    @Override
    public boolean restart() {
        return delegate.restart();
    }
    
    @Override
    public boolean setVolume(float level) {
        return delegate.setVolume(level);
    }

    @Override
    public void seekTo(long milliseconds) {
        delegate.seekTo(milliseconds);
    }

    @Override
    public boolean isPlaying() {
        return delegate.isPlaying();
    }

    @Override
    public void setVideoPrepare(Uri fileuri) {
        delegate.setVideoPrepare(fileuri);
    }
    
    @Override
    public void start() {
        delegate.start();
    }

    @Override
    public void pause() {
        delegate.pause();
    }
    
    @Override
    public void resume() {
        delegate.resume();
    }

    @Override
    public void stopPlayback(boolean clearSurface) {
        delegate.stopPlayback(clearSurface);
    }

    @Override
    public void suspend() {
        // Suspending is a full stop that also asks the delegate to clear the surface.
        delegate.stopPlayback(true);
    }

    @Override
    public long getDuration() {
        return delegate.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return delegate.getCurrentPosition();
    }

    @Override
    public int getBufferedPercent() {
        return delegate.getBufferedPercent();
    }

    @Override
    public boolean setPlaybackSpeed(float rate) {
        return delegate.setPlaybackSpeed(rate);
    }

    @Override
    public boolean trackSelectionAvailable() {
        return delegate.trackSelectionAvailable();
    }

    @Override
    public void setTrack(ExoMedia.RendererType type, int track) {
        delegate.setTrack(type, track);
    }

    @Override
    public Map<ExoMedia.RendererType, r_2> getAvailableTracks() {
        return delegate.getAvailableTracks();
    }

    @Override
    public void release() {
        delegate.release();
    }

    @Override
    public void setListenerMux(ListenerMux listenerMux) {
        delegate.setListenerMux(listenerMux);
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        delegate.setRepeatMode(repeatMode);
    }
    
    @Override
    public void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio) {
        // Width is scaled by the pixel aspect ratio and truncated, e.g. 640 x 480 with ratio 1.5
        // becomes 960 x 480; layout is requested only when updateVideoSize returns true.
        if (updateVideoSize((int) (width * pixelWidthHeightRatio), height))
            requestLayout();
    }
    
    protected void setup(Context context) {
    	mContext = context;
        // The delegate must exist before the listener is set, because every listener callback
        // reads it.
        delegate = new ExoVideoDelegate(getContext(), this);
        setSurfaceTextureListener(new ExoMediaVideoSurfaceTextureListener());
    }
    
    public void setBufferUpdateDelay(int delayMS) {
        // Guards against a call made before setup has assigned the delegate.
        if (delegate != null) {
            delegate.setBufferUpdateDelay(delayMS);
        }
    }

     @Override
     public int getPlaybackState() {
        return delegate.getPlaybackState();
     }
    
    protected class ExoMediaVideoSurfaceTextureListener implements TextureView.SurfaceTextureListener {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height)
        {

            LogUtil.i(TAG, "onSurfaceTextureAvailable, player state is: " + delegate.getPlaybackState()
                    + "device sdk version is: " + Build.VERSION.SDK_INT);

            // Resuming after a ready-state detach: the delegate moves to the new texture first,
            // and only then is the texture parked by the destroy callback released, so the player
            // is never left holding a released one.
            if (hasDetachedFromWindow)
            {
                delegate.onSurfaceReady(new Surface(surface));
                mSavedSurfaceTexture = surface;

                if (mOldSurfaceTexture != null)
                {
                    mOldSurfaceTexture.release();
                    mOldSurfaceTexture = null;
                }
            }
            else
            {
                // First availability, or the first after a non-ready detach cleared the saved
                // texture: adopt the system's texture.
                if (mSavedSurfaceTexture == null)
                {
                    mSavedSurfaceTexture = surface;

                    delegate.onSurfaceReady(new Surface(mSavedSurfaceTexture));
                }
                else
                {
                    if (mSavedSurfaceTexture != null)
                    {
                        // A texture is already saved, so reattach it to the view rather than
                        // switching the delegate to the new one.
                        if (getSurfaceTexture() != mSavedSurfaceTexture)
                        {
                            try
                            {
                                setSurfaceTexture(mSavedSurfaceTexture);
                            }
                            catch (IllegalArgumentException e)
                            {
                                // If the view rejects the saved texture, the delegate is told its
                                // surface is gone and is moved onto the newly available texture
                                // instead.
                                LogUtil.w(TAG,"onSurfaceTextureAvailable setSurfaceTexture(mSavedSurfaceTexture) IllegalArgumentException");
                                delegate.onSurfaceDestroyed();
                                mSavedSurfaceTexture = null;
                                mSavedSurfaceTexture = surface;
                                delegate.onSurfaceReady(new Surface(mSavedSurfaceTexture));
                            }
                        }
                    }
                }


            }

            // Cleared on every path so the next destroy callback goes back to the normal branch.
            hasDetachedFromWindow = false;
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface)
        {
            LogUtil.i(TAG, "onSurfaceTextureDestroyed, player state is: " + delegate.getPlaybackState()
                    + "hasDetachedFromWindow is: " + hasDetachedFromWindow
                    + "device sdk version is: " + Build.VERSION.SDK_INT);

            // Returning false keeps TextureView from releasing the texture; it is released in
            // onSurfaceTextureAvailable once a new surface is handed over.
            if (hasDetachedFromWindow)
            {
                mOldSurfaceTexture = surface;
                return false;
            }
            else
            {
                // True (let the view release the texture) only when nothing is saved; otherwise
                // the saved texture is kept so it can be put back with setSurfaceTexture.
                return mSavedSurfaceTexture == null;
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        LogUtil.i(TAG, "onAttachedToWindow player state is: " + delegate.getPlaybackState());
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        LogUtil.i(TAG, "onDetachedFromWindow player state is: " + delegate.getPlaybackState());

        int playbackState = delegate.getPlaybackState();
        // State 3 is "ready": keep the surface so it can be reused when the view is attached again.
        if (playbackState != 3) {
            // Outside state 3 the delegate is first taken off any surface, then the saved texture
            // is released and forgotten, so the next availability is treated as a first one.
            delegate.onSurfaceReady(null);

            if (mSavedSurfaceTexture != null)
            {
                delegate.onSurfaceDestroyed();
                mSavedSurfaceTexture.release();
            }
            mSavedSurfaceTexture = null;
        }
        else
        {
            // In state 3 nothing is released here; the flag makes the next destroy callback keep
            // the texture and the next availability callback swap surfaces.
            hasDetachedFromWindow = true;
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
