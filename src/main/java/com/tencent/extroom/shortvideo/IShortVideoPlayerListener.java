package com.tencent.extroom.shortvideo;

import android.media.MediaPlayer;

/**
 * Playback callbacks; NativeTextureVideoView.setmShortVideoListener stores one and also hands it
 * to its delegate.
 */
public interface IShortVideoPlayerListener {
    /**
     * 视频播放准备好
     */
    void onPrepared();
    /**
     * 视频播放完毕
     */
    void onMediaPlaybackEnded();
    /**
     * 视频尺寸发生改变
     * @param width 视频宽
     * @param height 视频高
     */
    void onVideoSizeChanged(int width, int height);
    /**
     * 视频播放错误
     */
    void onExoPlayerError(MediaPlayer mp, int what, String errMsg);
    /**
     * 缓冲update
     */
    void onBufferUpdated(int buffedPer);
    /**
     * 完成寻址
     */
    void onSeekComplete();

}
