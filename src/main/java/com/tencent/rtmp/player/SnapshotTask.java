/*
 * Runnable that runs on a single-use HandlerThread. It reads the current software-rendered frame
 * from TXRtmpApi as RGBA and hands it to SnapshotHelper, or delivers null when the software view
 * has no size. Both paths quit the looper and the thread, so each snapshot thread ends after this
 * single task.
 */
package com.tencent.rtmp.player;

import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.rtmp.TXRtmpApi;
import com.tencent.rtmp.video.SnapshotHelper;

final class SnapshotTask
    implements Runnable
{
    final RtmpMediaPlayer player;
    final Handler handler;
    final HandlerThread thread;

    SnapshotTask(RtmpMediaPlayer mediaPlayer, Handler snapshotHandler, HandlerThread snapshotThread)
    {
        player = mediaPlayer;
        handler = snapshotHandler;
        thread = snapshotThread;
    }

    public final void run()
    {
        // Requires mVideoView to be non-null, which snapshot checks before posting; a zero width
        // or height takes the null path.
        if ((player.mVideoView.getSWViewView() != null) && (player.mVideoView.getSWViewView().getVideoWidth() != 0) && (player.mVideoView.getSWViewView().getVideoHeight() != 0))
        {
            int width = player.mVideoView.getSWViewView().getVideoWidth();
            int height = player.mVideoView.getSWViewView().getVideoHeight();

            // 每像素4字节
            byte[] frame = new byte[width * height << 2];
            // For a 640x360 video the buffer above is (640*360)<<2 = 921,600 bytes, since the
            // multiply binds tighter than the shift.
            TXRtmpApi.snapshot(player.mPlayUrl, frame);
            SnapshotHelper.deliverRgbaFrame(frame, width, height);

            handler.getLooper().quit();
            thread.quit();
            return;
        }
        SnapshotHelper.deliverSnapshot(null);
        handler.getLooper().quit();
        thread.quit();
    }
}
