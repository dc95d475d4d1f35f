/*
 * Forwards an Intent to the player's video view when run. If the player has no view at that
 * moment, it does nothing.
 */
package com.tencent.rtmp.player;

import android.content.Intent;

final class IntentDispatchTask implements Runnable {
    final Intent intent;
    final TXFFPlayer player;

    IntentDispatchTask(TXFFPlayer owner, Intent intent) {
        this.player = owner;
        this.intent = intent;
    }

    @Override
    public final void run() {
        if (this.player.mVideoView != null) {
            this.player.mVideoView.handleMessage(this.intent);
        }
    }
}
