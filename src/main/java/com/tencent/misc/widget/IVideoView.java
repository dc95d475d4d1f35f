/*
 * Declares the controls a video view exposes: a path or URI source, pause and resume, stopping
 * playback, MediaPlayer callbacks, a state-change listener, and opting out of requesting audio
 * focus.
 */
package com.tencent.misc.widget;

import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Interface definition of an VideoView.
 */
public interface IVideoView {
    void setVideoPath(String path);

    void setVideoURI(Uri uri);

    void onPause();

    void onResume();

    void setOnPreparedListener(MediaPlayer.OnPreparedListener l);

    void setOnCompletionListener(MediaPlayer.OnCompletionListener l);

    void setOnErrorListener(MediaPlayer.OnErrorListener l);

    void setOnInfoListener(MediaPlayer.OnInfoListener l);

    void stopPlayback();

    void setOnStateChangeListener(OnStateChangeListener l);

    void setDisallowRequestAudioFocus(boolean isDisallow);
}
