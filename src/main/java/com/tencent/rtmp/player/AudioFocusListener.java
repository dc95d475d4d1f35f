/*
 * Maps audio focus changes onto the player: a permanent loss abandons focus, a transient loss
 * pauses, and regaining focus resumes.
 */
package com.tencent.rtmp.player;

import android.media.AudioManager;

final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final TXFFPlayer player;

    AudioFocusListener(TXFFPlayer owner) {
        this.player = owner;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        // The values are AudioManager's AUDIOFOCUS_LOSS (-1), AUDIOFOCUS_LOSS_TRANSIENT (-2) and
        // AUDIOFOCUS_GAIN (1); any other value, such as a duck request, is ignored.
        if (focusChange == -1) {
            this.player.abandonAudioFocus();
        } else if (focusChange == -2) {
            this.player.pause();
        } else if (focusChange == 1) {
            this.player.resume();
        }
    }
}
