/*
 * Wraps a TextureVideoView together with a cover image, a play button and a local-loading label,
 * all inflated from one layout. The view installs its own prepared, completion and state listeners
 * on the player and forwards the prepared and completion callbacks to listeners the caller
 * registers. On prepare it starts playback and applies mute; on completion it either restarts or
 * shows the play button. Player state changes toggle the cover and play button, and the hiding
 * step runs as a delayed UI task keyed to this view that is cleared on detach. Mute, repeat and
 * play-button settings are read only when the player calls back.
 */
package com.tencent.now.app.common.widget.videoplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.tencent.afwrapper.R;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.misc.widget.OnStateChangeListener;
import com.tencent.misc.widget.TextureVideoView;

/**
 * 视频播放器
 * 用于播放视频
 */
public class CommonVideoView extends RelativeLayout implements ThreadCenter.HandlerKeyable {

    public static final String TAG = "CommonVideoView";
    public TextureVideoView mVideoView;
    public ImageView mFaceView;
    public ImageView mPlayView;
    public TextView mLocalLoadView;
    private DisplayImageOptions mDisplayImageOptions;
    private boolean mIsRepeated;
    private boolean mIsMute;
    private String mPath;
    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    /**
     * Playback starts as soon as the player is prepared, so setting a path is enough to auto-play.
     * Mute is applied after start as zero volume on both channels, and the caller's listener runs
     * last.
     */
    private MediaPlayer.OnPreparedListener mOnPreparedListenerProxy = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            mVideoView.start();
            if (mIsMute) {
                mp.setVolume(0, 0);
            }
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mp);
            }
        }
    };

    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    /**
     * With repeat on, playback restarts; otherwise the play button is shown only if
     * needPlayImage(true) was called. The caller's listener fires in both cases.
     */
    private MediaPlayer.OnCompletionListener mOnCompletionListenerProxy = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (mIsRepeated) {
                mVideoView.start();
            } else {
                if (mNeedPlayView) {
                    mPlayView.setVisibility(View.VISIBLE);
                }
            }
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mp);
            }
        }
    };

    private OnStateChangeListener mOnStateChangeListener = new OnStateChangeListener() {
        @Override
        public void onStateChange(int state, int frameIndex) {
            // state codes reported by TextureVideoView
            if (state == 0 || state == 4) {
                // The cover and play button are shown for state 0 or 4.
                mFaceView.setVisibility(VISIBLE);
                mPlayView.setVisibility(VISIBLE);
            }
            if (state == 3) {
                // After state 3 both overlays are hidden 600 ms later. The task is keyed to this
                // view so that ThreadCenter.clear in onDetachedFromWindow can drop it if it is
                // still pending.
                ThreadCenter.postDelayedUITask(CommonVideoView.this, new Runnable() {
                            @Override
                            public void run()
                            {
                                if (null != mFaceView && null != mVideoView) {
                                    mFaceView.setVisibility(View.GONE);
                                    mPlayView.setVisibility(View.GONE);
                                }
                            }
                        }, 600);
            }
        }
    };
    /**
     * Remembers which default drawable mDisplayImageOptions was built for, so the options can be
     * reused.
     */
    private int mFaceDefaultId = 0;
    private boolean mNeedPlayView;
    private boolean mIsLocalLoading;

    public CommonVideoView(Context context)
    {
        super(context);
        init(context);
    }

    public CommonVideoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context)
    {
        LayoutInflater.from(context).inflate(R.layout.layout_common_video_view, this, true);

        mVideoView = (TextureVideoView) findViewById(R.id.texture_view);
        mFaceView = (ImageView) findViewById(R.id.face_image);
        mPlayView = (ImageView) findViewById(R.id.play_image);
        mLocalLoadView = (TextView) findViewById(R.id.local_loading);
        // The proxies are installed once here; the public listener setters only store the caller's
        // listeners in fields.
        mVideoView.setOnPreparedListener(mOnPreparedListenerProxy);
        mVideoView.setOnCompletionListener(mOnCompletionListenerProxy);
        mVideoView.setOnStateChangeListener(mOnStateChangeListener);
    }

    public void setDisallowRequestAudioFocus(boolean allow) {
        if(mVideoView!=null){
            mVideoView.setDisallowRequestAudioFocus(allow);
        }
    }

    /**
     * Passing false hides the button now and keeps completion from showing it; passing true does
     * not show it immediately.
     */
    public void needPlayImage(boolean needPlayView) {
        mNeedPlayView = needPlayView;
        if (!mNeedPlayView) {
            mPlayView.setVisibility(View.GONE);
        }
    }

    public void setPlayImage(int resId) {
        mPlayView.setImageResource(resId);
    }

    /**
     * Mutates the play view's existing layout params and then requests a layout so the new size
     * takes effect.
     */
    public void setPlayImage(int resId, int width, int height) {
        ViewGroup.LayoutParams params = mPlayView.getLayoutParams();
        params.width = width;
        params.height = height;
        mPlayView.requestLayout();
        mPlayView.setImageResource(resId);
    }

    public void setPlayImage(Bitmap bitmap) {
        mPlayView.setImageBitmap(bitmap);
    }

    /**
     * Despite its name, this sets the bitmap and size on the same play view as setPlayImage.
     */
    public void setPauseImage(Bitmap bitmap, int width, int height) {
        ViewGroup.LayoutParams params = mPlayView.getLayoutParams();
        params.width = width;
        params.height = height;
        mPlayView.requestLayout();
        mPlayView.setImageBitmap(bitmap);
    }

    /**
     * The resource id is shown while loading, for an empty URL and when loading fails.
     */
    public void setFaceImage(String faceUrl, int faceResId) {
        mFaceView.setVisibility(View.VISIBLE);
        String url = faceUrl;
        ImageLoader.getInstance()
                .displayImage(url, mFaceView, getHeadImageOptions(faceResId));
    }

    /**
     * A null bitmap falls back to the default cover without changing visibility.
     */
    public void setFaceView(Bitmap bitmap) {
        if (bitmap != null) {
            mFaceView.setVisibility(View.VISIBLE);
            mFaceView.setImageBitmap(bitmap);
        } else {
            mFaceView.setImageResource(R.drawable.default_cover);
        }
    }

    public void setFaceView(int color) {
        mFaceView.setVisibility(View.VISIBLE);
        ColorDrawable cd = new ColorDrawable(color);
        mFaceView.setImageDrawable(cd);
    }

    public void setVideoSize(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // A layout pass is requested only when the size actually changes.
        if (params.width != width || params.height != height) {
            params.width = width;
            params.height = height;
            requestLayout();
        }
    }

    public void setMute(boolean mute) {
        mIsMute = mute;
    }

    /**
     * Besides stopping playback, this clears the stored path and hides both overlays.
     */
    public void reset() {
        mVideoView.stopPlayback();
        mPath = null;
        mFaceView.setVisibility(View.GONE);
        mPlayView.setVisibility(View.GONE);
    }

    public void stopPlayback() {
        mVideoView.stopPlayback();
    }

    public void setVideoPath(String path) {
        mPath = path;
        mVideoView.setVideoPath(path);
    }

    public void startLocalLoading() {
        mLocalLoadView.setVisibility(View.VISIBLE);
        mPlayView.setVisibility(View.GONE);
        mIsLocalLoading = true;
    }

    /**
     * This acts only after startLocalLoading, so repeated calls do nothing. It shows the play
     * button again whatever needPlayImage set.
     */
    public void stopLocalLoading() {
        if (mIsLocalLoading) {
            mLocalLoadView.setVisibility(View.GONE);
            mPlayView.setVisibility(View.VISIBLE);
            mIsLocalLoading = false;
        }
    }

    public void setRepeat(boolean repeat) {
        mIsRepeated = repeat;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    /**
     * Error and info listeners go straight to the player, unlike the prepared and completion
     * listeners, which pass through the proxies.
     */
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        mVideoView.setOnErrorListener(listener);
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        mVideoView.setOnInfoListener(listener);
    }

    private DisplayImageOptions getHeadImageOptions(int defaultDrawablId) {
        // The options are built on first use and rebuilt only when the default id changes; calls
        // with ids A, A, B build them twice. RGB_565 stores two bytes per pixel.
        if (mDisplayImageOptions == null || mFaceDefaultId != defaultDrawablId) {
            mFaceDefaultId = defaultDrawablId;
            mDisplayImageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(defaultDrawablId)
                    .showImageForEmptyUri(defaultDrawablId)
                    .showImageOnFail(defaultDrawablId)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(false)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new FadeInBitmapDisplayer(200))
                    .build();
        }
        return mDisplayImageOptions;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes any pending delayed task posted with this view as its key, including the
        // overlay-hiding one.
        ThreadCenter.clear(this);
    }
}
