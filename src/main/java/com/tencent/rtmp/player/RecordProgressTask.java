/*
 * Runnable that delivers one recording progress value to the player's record listener on the main
 * looper, and skips it when no listener is set.
 */
package com.tencent.rtmp.player;

final class RecordProgressTask
    implements Runnable
{
    final long progress;
    final RecordListenerAdapter adapter;

    RecordProgressTask(RecordListenerAdapter recordAdapter, long recordProgress)
    {
        adapter = recordAdapter;
        progress = recordProgress;
    }

    public final void run()
    {
        if (adapter.mPlayer.mVideoRecordListener != null)
            adapter.mPlayer.mVideoRecordListener.onRecordProgress(progress);
    }
}
