/*
 * Plays one video, whose URL arrives as an intent extra, in a view stretched to the screen width
 * with its height scaled to keep the aspect ratio. The screen switches between three exclusive
 * states: loading, content and network error. Player callbacks routed through MuxNotifier drive
 * these switches. Playback starts in onCreate, pauses and resumes with the activity, and is
 * released on destroy. When playback ends the player seeks back to the start, and tapping the
 * error view retries the same URL.
 */
package com.tencent.now.noble.car;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.component.core.log.LogUtil;
import com.tencent.intervideo.nobe.R;
import com.tencent.now.framework.baseactivity.AppActivity;
import com.tencent.shortvideoplayer.player.exo2.ExoMediaPlayer;
import com.tencent.shortvideoplayer.player.exo2.ExoTextureVideoView;
import com.tencent.shortvideoplayer.player.exo2.ListenerMux;

public class CarVideoPlayActivity extends AppActivity implements View.OnClickListener {
    public final static String TAG = CarVideoPlayActivity.class.getName();

    private ExoTextureVideoView exoVideoView;
    /**
     * Null when the intent has no videoUrl extra; refresh then never starts playback and the
     * loading view stays up.
     */
    private String playViewUrl;

    /**
     * Raw video width and scaled height from the last size callback.
     */
    private int preWidth;
    private int preHeight;
    /**
     * Real display size in pixels, refreshed in onCreate and on configuration changes; only the
     * width feeds the video scaling.
     */
    private int screenWidth;
    private int screenHeight;
    private View loadingView;
    private View netErrorView;
    private ImageView closeBtn;

    public static void startActivity(Context context, String videoUrl) {
        Intent intent = new Intent(context, CarVideoPlayActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        if (!(context instanceof Activity)) {
            // A non-Activity context has no task to join, so this flag is needed for the launch to
            // work.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_noble_ui_activity_car_video_play);
        // Measured before playback starts, so screenWidth is already set when onVideoSizeChanged
        // fires.
        getScreenWidthAndHeight();
        initData();
        initView();
        refresh();
    }

    private void initView() {
        loadingView = findViewById(R.id.loading);
        netErrorView = findViewById(R.id.ll_network_error);
        closeBtn = (ImageView)findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(this);
        netErrorView.setOnClickListener(this);
        exoVideoView = (ExoTextureVideoView) findViewById(R.id.play_video);
        MuxNotifier muxNotifier = new MuxNotifier();
        // Player events reach MuxNotifier through this mux, and MuxNotifier switches the loading,
        // content and error views.
        exoVideoView.setListenerMux(new ListenerMux(muxNotifier));
        // The video view stays GONE until the player reports it is prepared or has drawn its first
        // frame.
        showLoadingView();
    }

    private void initData() {
        playViewUrl = getIntent().getStringExtra("videoUrl");
    }

    private void refresh() {
        // With no URL nothing is started, and no callback arrives to replace the loading view.
        if (playViewUrl != null) {
            exoVideoView.setVideoUrl(playViewUrl);
            exoVideoView.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (exoVideoView != null) {
            exoVideoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (exoVideoView != null) {
            exoVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (exoVideoView != null) {
            exoVideoView.release();
            exoVideoView.setListenerMux(null);
            exoVideoView = null;
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.close_btn) {
            finish();
        } else if(v.getId() == R.id.ll_network_error) {
            // Retry goes back to loading, then sets the same URL again and restarts playback; the
            // notifier then reveals the content or shows the error again.
            showLoadingView();
            exoVideoView.setVideoUrl(playViewUrl);
            exoVideoView.start();
        }
    }

    private class MuxNotifier extends ListenerMux.Notifier {
        @Override
        public boolean shouldNotifyCompletion(long watchedDuration) {
            // Answers true for every watched duration.
            return true;
        }

        @Override
        public void onSeekComplete() {

        }

        @Override
        public void onMediaPlaybackEnded() {
            LogUtil.i(TAG, "onMediaPlaybackEnded, play completion");
            // Seeking to zero returns the video to its start after each ending.
            exoVideoView.seekTo(0);
        }

        @Override
        public void onPrepared() {
            // This callback and onRenderedFirstFrame both reveal the content. Whichever comes
            // first shows it, and the second call sets the same visibilities again.
            showContentView();
            LogUtil.i(TAG, " EXOMediaPlayer onPrepared");
        }

        @Override
        public void onPlayProgress(int progress) {

        }

        @Override
        public void onRenderedFirstFrame(Surface surface) {
            showContentView();
            LogUtil.i(TAG, " EXOMediaPlayer onRenderedFirstFrame");
        }

        @Override
        public void onBufferUpdated(int percent) {

        }

        @Override
        public void onPreviewImageStateChanged(boolean hide) {

        }

        @Override
        public void onExoPlayerError(ExoMediaPlayer player, Exception e) {
            // Every player error is shown as the network error view, whatever its cause.
            LogUtil.e(TAG, "redpacket video play error : message is : " + e.getMessage());
            showNetErrorView();
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            // A zero dimension is ignored, which also keeps the division below from using a zero
            // width.
            if(width == 0 || height == 0) {
                return;
            }
            // Scale the video to the screen width, keeping its aspect ratio
            float rate = screenWidth * 1.0f / width;
            // For example, a 720x1280 video on a 1080-pixel-wide screen gives rate 1.5, so
            // preHeight is 1920. Only the layout height is set; the width comes from the layout
            // file.
            preWidth = width;
            preHeight = (int)(height * rate);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) exoVideoView.getLayoutParams();
            lp.height = preHeight;
            exoVideoView.setLayoutParams(lp);
            LogUtil.i(TAG, "onVideoSizeChanged:" + width + " " + height + " " + preHeight);
        }
    }

    /**
     * Each of these three helpers shows exactly one of the loading, content and error views and
     * hides the other two.
     */
    private void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        exoVideoView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
    }

    private void showContentView() {
        loadingView.setVisibility(View.GONE);
        exoVideoView.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(View.GONE);
    }

    private void showNetErrorView() {
        loadingView.setVisibility(View.GONE);
        exoVideoView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the stored width changes here; the view's current height is recomputed at the next
        // size callback.
        getScreenWidthAndHeight();
    }

    private void getScreenWidthAndHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics reports the full display size, including the area taken by system bars.
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        float density = displayMetrics.density;
        int densityDpi = displayMetrics.densityDpi;
        LogUtil.i(TAG, TAG + "------->" + "width:" + screenWidth + " height:" + screenHeight + " density:" + density + " densityDpi:" + densityDpi);
    }
}
