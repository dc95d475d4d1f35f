/*
 * Receives VideoRecorder callbacks and re-posts them as RecordProgressTask and RecordCompleteTask
 * on the player's notify handler, so the record listener runs on the main looper.
 */
package com.tencent.rtmp.player;

import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.ugc.record.RecordListenerHost;

final class RecordListenerAdapter
    implements RecordListenerHost.RecordListener
{
    final RtmpMediaPlayer mPlayer;

    RecordListenerAdapter(RtmpMediaPlayer player)
    {
        mPlayer = player;
    }

    @Override
    public final void onRecordProgress(long progress)
    {
        mPlayer.mNotifyHandler.post(new RecordProgressTask(this, progress));
    }

    @Override
    public final void onRecordResult(int errCode, String videoPath, String coverPath)
    {
        TXLog.d("TXMediaPlayer", "record video result: err = " + errCode);
        mPlayer.mNotifyHandler.post(new RecordCompleteTask(this, errCode, videoPath, coverPath));
    }
}
