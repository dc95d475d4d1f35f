/*
 * Runnable posted to the main looper that adds the CPU usage string to the given status Bundle,
 * changing it in place, then forwards the Bundle to the player's listener if one is set.
 */
package com.tencent.rtmp.player;

import android.os.Bundle;

final class NetStatusTask
    implements Runnable
{
    final Bundle extras;
    final RtmpMediaPlayer player;

    NetStatusTask(RtmpMediaPlayer mediaPlayer, Bundle status)
    {
        player = mediaPlayer;
        extras = status;
    }

    public final void run()
    {
        extras.putString("CPU_USAGE", player.mVcSystemInfo.getCpuUsage());
        if (player.mListener != null)
            player.mListener.onNetStatus(extras);
    }
}
