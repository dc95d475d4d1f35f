/*
 * Defines the contract a short-video player view offers. It hands out its Android View and takes a
 * video path with a cache directory, file name and repeat flag. It exposes playback control, and
 * duration and position as long values. It reports events through five nested callback interfaces,
 * whose methods receive either the player or the download url. Constants give play types and info
 * codes.
 */
package com.tencent.shortvideoplayer.player;

import android.view.View;

import java.io.File;

public interface IShortVideoView {
    View getView();

    long getDuration();

    long getCurrentPosition();

    void seekTo(long position);

    boolean isPlaying();

    void start();

    void stop();

    void pause();

    void resume();

    void restart();

    void releaseMediaPlayer();

    void setLooping(boolean looped);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnDownloadListener(OnDownloadListener listener);

    void setTickInterval(long timeInterval);

    void setVisibility(int visible);

    int getPlayType();

    void setVideoPath(String url, String appCacheDir, String fileName, boolean repeatPlay);

    void stopPlayback();

    public interface OnPreparedListener {
        public void onPrepared(IShortVideoView player);
    }

    public interface OnCompletionListener {
        public void onCompletion(IShortVideoView player);
    }

    public interface OnErrorListener {
        /**
         * Errors arrive split into three integer codes plus a message string and an untyped extra
         * object, and the listener answers with a boolean.
         */
        public boolean onError(IShortVideoView player, int framework_err, int impl_err, int vole_err,
                               String vole_string, Object extra);
    }

    public interface OnInfoListener {
        public boolean onInfo(IShortVideoView player, int what, Object extra);
    }

    public interface OnDownloadListener {
        public void onSuccess(String url, String path, File file);

        public void onError(String url, String path, int err_info);
    }

    /**
     * These play type codes, like all interface fields, are implicitly public static final.
     */
    int PLAY_TYPE_LOCAL = 0;
    int PLAY_TYPE_STREAM = 1;

    int MEDIA_INFO_VIDEO_RENDERING_START = 1;
    int MEDIA_INFO_BUFFERING_START = 2;
    int MEDIA_INFO_BUFFERING_END = 3;
}
