package com.tencent.shortvideoplayer.player.exo2;

import android.view.Surface;

/** Hands the player's events to the screen's notifier. */
public class ListenerMux {

    /** What a screen hears of its video; each event does nothing unless overridden. */
    public abstract static class Notifier {
        /** Whether the end of the video, after watchedDuration ms of it, counts as completion. */
        public boolean shouldNotifyCompletion(long watchedDuration) {
            return true;
        }

        public void onSeekComplete() {
        }

        public void onMediaPlaybackEnded() {
        }

        public void onPrepared() {
        }

        /** Percent of the video played. */
        public void onPlayProgress(int progress) {
        }

        public void onRenderedFirstFrame(Surface surface) {
        }

        public void onBufferUpdated(int percent) {
        }

        public void onPreviewImageStateChanged(boolean hide) {
        }

        public void onExoPlayerError(ExoMediaPlayer player, Exception e) {
        }

        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        }
    }

    private final Notifier mNotifier;

    public ListenerMux(Notifier notifier) {
        mNotifier = notifier;
    }

    void onPrepared() {
        mNotifier.onPreviewImageStateChanged(true);
        mNotifier.onPrepared();
    }

    void onCompletion(long watchedDuration) {
        if (mNotifier.shouldNotifyCompletion(watchedDuration)) {
            mNotifier.onMediaPlaybackEnded();
        }
    }

    void onError(ExoMediaPlayer player, Exception e) {
        mNotifier.onExoPlayerError(player, e);
    }

    void onSeekComplete() {
        mNotifier.onSeekComplete();
    }

    void onBufferUpdated(int percent) {
        mNotifier.onBufferUpdated(percent);
    }

    void onPlayProgress(int progress) {
        mNotifier.onPlayProgress(progress);
    }

    void onRenderedFirstFrame(Surface surface) {
        mNotifier.onRenderedFirstFrame(surface);
    }

    void onVideoSizeChanged(int width, int height) {
        mNotifier.onVideoSizeChanged(width, height, 0, 1f);
    }
}
