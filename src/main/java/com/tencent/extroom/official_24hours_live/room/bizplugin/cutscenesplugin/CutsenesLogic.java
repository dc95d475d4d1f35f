/*
 * Plays a cutscene video in the room's player view and reports how playback ended to a handler
 * supplied by the owning plugin. play() arms a 60-second timeout and shows the player. It then
 * starts the video from the downloader's cached file when that download has succeeded, or streams
 * the provider's URL otherwise; later calls only rewind and resume. The handler hears the result
 * from one of three places: the playback-ended callback (onComplete), the error callback or an
 * exception inside play() (onError), or the timeout runnable (onTimeout). The class also switches
 * a tips text view between two messages or hides it.
 */
package com.tencent.extroom.official_24hours_live.room.bizplugin.cutscenesplugin;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.extroom.R;
import com.tencent.extroom.official_24hours_live.service.logic.officialroomstatus.OfficalRoomStatusProvider;
import com.tencent.extroom.shortvideo.IShortVideoPlayerListener;
import com.tencent.extroom.shortvideo.NativeTextureVideoView;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;

/**
 * 过场视频播放相关业务逻辑
 * 
 */
public class CutsenesLogic extends BaseRoomLogic implements ThreadCenter.HandlerKeyable {

    private static final String TAG = "CutsenesLogic";
    private FrameLayout mVideoPlayerFL;
    private NativeTextureVideoView mTexureVideoPlayer;

    /**
     * Becomes true once the player has been given a source and is never reset here. Every later
     * play() rewinds and resumes the same source, so a changed provider URL is not picked up.
     */
    private boolean isStarted = false;
    /**
     * Cleared when play() begins and set whenever playback ends, fails or throws.
     */
    private boolean isPlayFinished = false;

    private ShortVideoDownloader mDownloader;

    private OfficalRoomStatusProvider mProvider;

    private IShortVideoTimeoutHandler mTimeoutHandler;

    private TextView mTips;

    /**
     * Implemented by the plugin. Each play() attempt ends in one of these callbacks, unless the
     * timeout is cancelled without an error or completion.
     */
    interface IShortVideoTimeoutHandler {
        /**
         * 播放超时
         */
        void onTimeout();
        /**
         * 播放完成
         */
        void onComplete();

        /**
         * 播放出错
         */
        void onError();
    }

    /**
     * Must run before play() or startDownloadVideo(), because both dereference the provider and
     * the handler without null checks.
     */
    public void setProviderAndTimeoutHandler(OfficalRoomStatusProvider provider, IShortVideoTimeoutHandler handler) {
        mProvider = provider;
        mTimeoutHandler = handler;
    }

    /**
     * Only the error and playback-ended callbacks act; the other callbacks ignore their events.
     */
    private IShortVideoPlayerListener mPlayerListener = new IShortVideoPlayerListener() {
        @Override
        public void onPrepared() {
        }

        @Override
        public void onExoPlayerError(MediaPlayer mp, int what, String msg) {
            LogUtil.i(TAG, "onExoPlayerError errCode is: " + what);
            mVideoPlayerFL.setVisibility(View.GONE);
            mTexureVideoPlayer.setVisibility(View.GONE);
            // Cancelling the timeout here stops onTimeout from firing after onError has already
            // reported the failure.
            ThreadCenter.removeUITask(CutsenesLogic.this, mShortVideoPlayRunnable);
            // 切到挂起
            mTimeoutHandler.onError();
            isPlayFinished = true;
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
        }

        @Override
        public void onSeekComplete() {
        }

        @Override
        public void onBufferUpdated(int percent) {
        }

        @Override
        public void onMediaPlaybackEnded() {
            LogUtil.i(TAG, "onMediaPlaybackEnded");
            ThreadCenter.removeUITask(CutsenesLogic.this, mShortVideoPlayRunnable);
            // The handler is told and the views are hidden 600 ms after playback ends. The task is
            // keyed on this logic, so ThreadCenter.clear in unInit drops it if the room exits
            // first.
            ThreadCenter.postDelayedUITask(CutsenesLogic.this, new Runnable() {
                @Override
                public void run() {
                    mTimeoutHandler.onComplete();
                    mVideoPlayerFL.setVisibility(View.GONE);
                    mTexureVideoPlayer.setVisibility(View.GONE);
                }
            }, 600);

            isPlayFinished = true;
        }
    };

    /**
     * Fires 60 s after the most recent play() unless an end, error or exception path removes it.
     * It pauses and hides the player, then reports onTimeout.
     */
    private Runnable mShortVideoPlayRunnable = new Runnable() {

        @Override
        public void run() {
            LogUtil.e(TAG, "CutsenesLogic----mShortVideoPlayRunnable-----ShortVideo Play Timeout");
            if (mVideoPlayerFL != null) {
                mVideoPlayerFL.setVisibility(View.GONE);
            }
            if (mTexureVideoPlayer != null) {
                mTexureVideoPlayer.pause();
                mTexureVideoPlayer.setVisibility(View.GONE);
            }
            if (mTimeoutHandler != null) {
                mTimeoutHandler.onTimeout();
            }

        }
    };

    @Override
    public void init(Context context, RoomContext roomContext) {
        // The listener is bound here, so player callbacks can only arrive after init. The
        // downloader uses the application context rather than the room context.
        super.init(context, roomContext);
        mTips = (TextView) getViewById(R.id.official_tips);
        mVideoPlayerFL = (FrameLayout) getViewById(R.id.short_video_player_fl);
        mTexureVideoPlayer = (NativeTextureVideoView) getViewById(R.id.short_video_player_view);
        mTexureVideoPlayer.setmShortVideoListener(mPlayerListener);
        mDownloader = new ShortVideoDownloader(AppRuntime.getContext());

    }

    @Override
    public void unInit() {
        super.unInit();
        if (mTexureVideoPlayer != null) {
            mTexureVideoPlayer.release();
        }
        // Removes every task posted with this logic as key, including the pending timeout and the
        // delayed completion.
        ThreadCenter.clear(this);
    }

    /**
     * true selects the nobody-linked message and false selects the self-linked message; in both
     * cases the tips view is made visible.
     */
    public void updateTips(boolean isOnlyEnterRoom) {
        if (isOnlyEnterRoom) {
            mTips.setText(R.string.official_room_nobody_linkmic);
        } else {
            mTips.setText(R.string.official_room_self_linkmic);
        }
        mTips.setVisibility(View.VISIBLE);
    }

    public void hideTips() {
        mTips.setVisibility(View.GONE);
    }

    public void startDownloadVideo() {
        // 开启缓存
        mDownloader.download(mProvider.getSwithcVideoUrl());
    }

    public void stopDownloadVideo() {
        mDownloader.stop();
    }

    /**
     * Rewinds and replays when a source is already set, otherwise sets the source first. The first
     * play() after init can take the cached-file or streaming path.
     */
    public void play() {
        LogUtil.e(TAG, "will paly Anim");
        // 开启定时器
        ThreadCenter.removeUITask(this, mShortVideoPlayRunnable);
        ThreadCenter.postDelayedUITask(this, mShortVideoPlayRunnable, 60 * 1000L);

        // The plugin's handler sets this flag back to false in each of its three callbacks.
        mProvider.setIsPlayingCutSenes(true);

        mVideoPlayerFL.setVisibility(View.VISIBLE);
        mTexureVideoPlayer.setVisibility(View.VISIBLE);

        isPlayFinished = false;

        try {
            if (!isStarted) {
                // Any status other than success falls through to streaming. That includes a
                // download still running, a failed download, or a URL that was never requested,
                // for which getStatus returns STATUS_FAIL.
                if (mDownloader.getStatus(mProvider.getSwithcVideoUrl()) == ShortVideoDownloader.STATUS_SUCCESS) {
                    String path = mDownloader.getFilePath(mProvider.getSwithcVideoUrl());
                    
                    LogUtil.e(TAG, "CutsenesLogic----play---download Finish---path = " +path);
                    // 设置播放源
                    mTexureVideoPlayer.setVideoURI(Uri.parse(path));
                } else {
                    LogUtil.e(TAG, "CutsenesLogic----play---download not Finish, url = " + mProvider.getSwithcVideoUrl());
                    
                    mTexureVideoPlayer.setVideoURI(Uri.parse(mProvider.getSwithcVideoUrl()));
                }
                mTexureVideoPlayer.start();
                isStarted = true;
            } else {
                // Replay path: the source set on the first call is rewound to 0 and resumed.
                mTexureVideoPlayer.seekTo(0);
                mTexureVideoPlayer.resume();
            }

        } catch (Exception e) {
            // 切到挂起
            mVideoPlayerFL.setVisibility(View.GONE);
            mTexureVideoPlayer.setVisibility(View.GONE);
            // Follows the same steps as the player-error callback: hide the views, cancel the
            // timeout, report onError and mark playback finished.
            ThreadCenter.removeUITask(this, mShortVideoPlayRunnable);
            mTimeoutHandler.onError();
            isPlayFinished = true;
        }
    }

    /**
     * Only pauses and hides the player. It does not touch the pending timeout, the handler or the
     * provider's playing flag.
     */
    public void stop() {
        // 停止播放
        LogUtil.e(TAG, "will Stop Anim");
        if (mTexureVideoPlayer != null) {
            mTexureVideoPlayer.pause();
            mVideoPlayerFL.setVisibility(View.GONE);
            mTexureVideoPlayer.setVisibility(View.GONE);
        }
    }
}
