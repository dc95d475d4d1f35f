/*
 * Runnable that applies one playback event's side effects on the main looper, then forwards the
 * event. It shows the video view on event 2004 with hardware decode or 2003 without, restarts
 * playback in software mode on 2106, and stops recording on -2301 or 2103. Finally it passes the
 * event to the listener.
 */
package com.tencent.rtmp.player;

import android.os.Bundle;
import android.view.View;

final class PlayEventTask
        implements Runnable
{
    final int event;
    final Bundle extras;
    final RtmpMediaPlayer player;

    PlayEventTask(RtmpMediaPlayer mediaPlayer, int playEvent, Bundle params)
    {
        player = mediaPlayer;
        event = playEvent;
        extras = params;
    }

    public final void run()
    {
        if (player.mVideoView != null) {
            if (player.mEnableHWDec)
            {
                if (event == 2004) {
                    player.mVideoView.setVisibility(View.VISIBLE);
                }
            }
            else if (event == 2003) {
                player.mVideoView.setVisibility(View.VISIBLE);
            }
        }

        if (event == 2106)
        {
            // Restarts as stop, hardware decode off, then start with the same URL; the early
            // return keeps 2106 from reaching the listener.
            player.stop();
            player.setHWDec(false);
            player.start(player.mPlayUrl);
            return;
        }

        if ((player.mRecording) && (player.mVideoRecord != null) && ((event == -2301) || (event == 2103))) {
            player.stopRecord();
        }

        if (player.mListener != null)
        {
            // mIsPlaying is cleared on -2301 only when a listener is registered.
            if (event == -2301) {
                player.mIsPlaying = false;
            }
            player.mListener.onPlayEvent(event, extras);
        }
    }
}
