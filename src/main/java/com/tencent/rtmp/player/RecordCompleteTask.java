/*
 * Runnable that turns a recorder result code into a TXRecordResult on the main looper and hands it
 * to the player's record listener, if one is set.
 */
package com.tencent.rtmp.player;

import com.tencent.rtmp.ugc.TXRecordCommon;

final class RecordCompleteTask
    implements Runnable
{
    final int errCode;
    final String videoPath;
    final String coverPath;
    final RecordListenerAdapter adapter;

    RecordCompleteTask(RecordListenerAdapter recordAdapter, int resultCode, String recordVideoPath, String recordCoverPath)
    {
        adapter = recordAdapter;
        errCode = resultCode;
        videoPath = recordVideoPath;
        coverPath = recordCoverPath;
    }

    public final void run()
    {
        TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        // Only a zero code counts as success and carries the video and cover paths. Any other code
        // becomes retCode -1 with no paths, so codes 5 and -3 both report -1.
        if (errCode == 0)
        {
            result.retCode = 0;
            result.descMsg = "record success";
            result.videoPath = videoPath;
            result.coverPath = coverPath;
        }
        else
        {
            result.retCode = -1;
            result.descMsg = "record video failed";
        }

        if (adapter.mPlayer.mVideoRecordListener != null)
            adapter.mPlayer.mVideoRecordListener.onRecordComplete(result);
    }
}
