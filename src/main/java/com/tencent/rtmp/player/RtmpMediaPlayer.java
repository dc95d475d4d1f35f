/*
 * Base live player that drives TXRtmpApi playback for one stream URL. It keeps view, decode mode,
 * play state and recording state in fields that subclasses and the task classes read directly.
 * TXRtmpApi calls back into onPlayEvent and onNetStatus, which wrap each call in a task posted to
 * mNotifyHandler on the main looper. start registers this player for the URL and begins playback,
 * while stop, pause and resume switch playback around mIsPlaying. Between startRecord and
 * stopRecord, incoming AAC, PCM and H.264 data is written to a VideoRecorder, and snapshot
 * captures the current frame from the hardware or software view.
 */
package com.tencent.rtmp.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.TXRtmpApi;
import com.tencent.rtmp.system.VcSystemInfo;
import com.tencent.rtmp.ugc.TXRecordCommon;
import com.tencent.rtmp.ugc.record.VideoRecorder;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.rtmp.video.SnapshotHelper;

public class RtmpMediaPlayer
        implements TextureView.SurfaceTextureListener, ITXLivePlayListener
{
    private static final String TAG = "TXMediaPlayer";
    private final int MAX_CONNECT_RETRY_COUNT = 10;
    private final int DEFAULT_CONNECT_RETRY_COUNT = 3;
    private final int MIN_CONNECT_RETRY_COUNT = 1;
    private final int MAX_CONNECT_RETRY_INTERVAL_S = 30;
    private final int MIN_CONNECT_RETRY_INTERVAL_S = 3;
    protected int mPlayType = 0;
    /**
     * Changed only by start; calls keyed by URL before the first start use this initial value.
     */
    protected String mPlayUrl = "";
    protected int mCurrentPlaybackTime = 0;
    protected boolean mIsPlaying = false;
    /**
     * Subclasses, PlayEventTask and snapshot branch on this to pick the hardware or software path.
     */
    protected boolean mEnableHWDec = false;
    protected Context mAppContext;
    protected TXCloudVideoView mVideoView;
    /**
     * External render target set through setSurface. HWDecodePlayer decodes into it instead of the
     * view when hardware decode is on.
     */
    protected Surface mSurface;
    protected ITXLivePlayListener mListener;
    protected Handler mNotifyHandler;
    protected VcSystemInfo mVcSystemInfo = new VcSystemInfo();
    protected int mConnectRetryCount = 3;
    protected int mConnectRetryLeftCount = 3;
    protected int mConnectRetryInterval = 3;
    /**
     * Set by a successful startRecord and cleared by stopRecord, stop and start. Each record
     * writer checks it before writing.
     */
    boolean mRecording = false;
    VideoRecorder mVideoRecord;
    TXRecordCommon.ITXVideoRecordListener mVideoRecordListener;

    public RtmpMediaPlayer(Context context, boolean enableHWDec) {
        mAppContext = context;
        mListener = null;
        mEnableHWDec = enableHWDec;
        //主线程Handler，用于回调通知
        mNotifyHandler = new Handler(mAppContext.getMainLooper());
    }

    public void setPlayType(int playType)
    {
        mPlayType = playType;
    }
    //注册接受事件的监听器
    public void setPlayListener(ITXLivePlayListener listener)
    {
        mListener = listener;
        if (mListener != null) {
            // Registration is keyed by the mPlayUrl in effect at this moment; start registers
            // again for the URL it is given.
            TXRtmpApi.addPlayListener(mPlayUrl, this);
        } else {
            TXRtmpApi.delPlayListener(mPlayUrl);
        }
    }


    public void setRecordListener(TXRecordCommon.ITXVideoRecordListener listener)
    {
        mVideoRecordListener = listener;
    }

    public void setConnectRetryCount(int count)
    {
        // Valid range is 1 to 10. Anything else, such as 0 or 11, falls back to the default of 3
        // rather than being clamped.
        if ((count > 10) || (count <= 0))
        {
            Log.e("TXMediaPlayer", "rtmpsdk flv set ConnectRetryCount out of range! set cout is " + count);
            mConnectRetryCount = 3;
        }
        else
        {
            mConnectRetryCount = count;
        }
    }

    public void setConnectRetryInterval(int interval)
    {
        // Valid range is 3 to 30. Out-of-range values such as 2 or 60 reset to 3, not to the
        // nearest bound.
        if ((interval > 30) || (interval < 3))
        {
            Log.e("TXMediaPlayer", "rtmpsdk flv set ConnectRetryInterval out of range! set interval is " + interval);
            mConnectRetryInterval = 3;
        }
        else
        {
            mConnectRetryInterval = interval;
        }
    }

    public void setHWDec(boolean enable)
    {
        mEnableHWDec = enable;
        TXRtmpApi.enableHardwareDecode(mPlayUrl, enable);
        if (mVideoView != null)
        {
            mVideoView.enableHardwareDecode(enable);
            // With hardware decode on and no external Surface, output goes to the view, so the
            // view is made visible.
            if ((enable) && (mSurface == null)) {
                mVideoView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setVideoView(TXCloudVideoView videoView)
    {
        // A null argument keeps the previously attached view, which is then refreshed below.
        if (videoView != null) {
            mVideoView = videoView;
        }

        if (mVideoView != null)
        {
            mVideoView.setVisibility(View.VISIBLE);
            if (mPlayUrl != null) {
                mVideoView.setStreamUrl(mPlayUrl);
            }
        }
    }

    public void setSurface(Surface surface) {
        mSurface = surface;
    }

    public int start(String playUrl)
    {
        if (mVideoView != null)
        {
            mVideoView.setVisibility(View.VISIBLE);
            mVideoView.setStreamUrl(playUrl);
        }
        // Listener registration and playback begin before mPlayUrl is updated, so both use the URL
        // passed in.
        TXRtmpApi.addPlayListener(playUrl, this);
        TXRtmpApi.startPlay(playUrl, mPlayType);
        mIsPlaying = true;
        mPlayUrl = playUrl;
        // Each new session starts with recording marked off.
        mRecording = false;

        return 0;
    }

    public void stop()
    {
        mIsPlaying = false;
        if (mVideoView != null) {
            // Detaching the texture listener stops surface callbacks reaching this player after
            // playback ends; HWDecodePlayer.setHWDec attaches it again.
            mVideoView.setSurfaceTextureListener(null);
        }
        TXRtmpApi.stopPlay(mPlayUrl);
        // An active recording is finished together with playback.
        if ((mRecording) && (mVideoRecord != null))
        {
            mVideoRecord.stopRecord(true);
            mRecording = false;
        }
    }

    public void pause()
    {
        // stop runs only while playing, so repeated pause calls stop the stream once.
        if (mIsPlaying) {
            stop();
        }
        mIsPlaying = false;
    }

    public void resume()
    {
        if (mVideoView != null) {
            mVideoView.onResume();
        }
        // Restarts with the last URL only when not already playing; resuming a running player only
        // refreshes the view.
        if (!mIsPlaying) {
            start(mPlayUrl);
        }
        mIsPlaying = true;
    }

    public void clearLastFrame(boolean clear)
    {
        if (mVideoView != null) {
            mVideoView.clearLastFrame(clear);
        }
    }

    public void setRenderMode(int renderMode)
    {
        if (mVideoView != null) {
            mVideoView.setRenderMode(renderMode);
            mVideoView.refreshLastFrame();
        }
    }

    public void setRenderRotation(int rotation)
    {
        if (mVideoView != null) {
            mVideoView.setRenderRotation(rotation);
            mVideoView.refreshLastFrame();
        }
    }

    public void seek(long position)
    {
        // Seeking is not supported for any play type here; the call only logs.
        String str = "" + mPlayType;
        Log.e("TXMediaPlayer", "play type[" + str + "] not support seek");
    }

    public boolean isPlaying()
    {
        // Reports playing only when both the local flag and TXRtmpApi agree, so a stream that
        // ended without stop returns false.
        return (mIsPlaying) && (TXRtmpApi.isPlaying(mPlayUrl));
    }

    public void recordAac(byte[] data, int offset, int length, long timestamp)
    {
        if ((mRecording) && (mVideoRecord != null)) {
            // Write errors are printed and swallowed so a recorder failure does not throw into the
            // caller; recordPcm and recordH264 do the same.
            try
            {
                mVideoRecord.writeAac(data, offset, length, timestamp);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void recordPcm(byte[] data, int offset, int length, long timestamp) {
        if ((mRecording) && (mVideoRecord != null)) {
            try
            {
                mVideoRecord.writePcm(data, offset, length, timestamp);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public void recordH264(byte[] data, int frameType, int gopIndex, int frameIndex, int frameAngle, long timestamp) {
        if ((mRecording) && (mVideoRecord != null)) {
            try
            {
                mVideoRecord.writeH264(data, frameType, timestamp);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public int startRecord(int recordType)
    {
        // Returns -1 when a recording is already running, -2 when the recorder could not be set
        // up, and 0 once recording has started.
        if (mRecording)
        {
            TXLog.e("TXMediaPlayer", "startRecord: there is existing uncompleted record task");
            return -1;
        }
        int ret = initVideoRecorder(recordType);
        if ((ret != 0) || (mVideoRecord == null))
        {
            TXLog.e("TXMediaPlayer", "startRecord: init videoRecord failed");
            return -2;
        }
        // A fresh adapter routes recorder progress and results back through mNotifyHandler.
        RecordListenerAdapter recordListener = new RecordListenerAdapter(this);
        mVideoRecord.setRecordListener(recordListener);
        mVideoRecord.startRecord();
        mRecording = true;

        return 0;
    }

    public int stopRecord()
    {
        if (!mRecording)
        {
            TXLog.e("TXMediaPlayer", "stopRecord: no recording task exist");
            return -1;
        }
        if (mVideoRecord == null) {
            TXLog.e("TXMediaPlayer", "stopRecord: uninited videoRecorder");
            return -2;
        }

        // mVideoRecord is dropped after stopping, so the next startRecord builds a new recorder.
        mVideoRecord.stopRecord(true);
        mVideoRecord = null;
        mRecording = false;

        return 0;
    }

    private int initVideoRecorder(int recordType)
    {
        // The fallback size of 480x640 is used unless TXRtmpApi reports at least two values for
        // the stream; for example, {1280, 720} gives width 1280 and height 720.
        int width = 480;
        int height = 640;

        int[] videoSize = TXRtmpApi.getVideoSizeByStreamUrl(mPlayUrl);
        if ((videoSize != null) && (videoSize.length >= 2))
        {
            width = videoSize[0];
            height = videoSize[1];
        }

        switch (recordType)
        {
            // Type 1 is the only accepted record type, and any other returns -1. A null context
            // leaves mVideoRecord null while still returning 0, which startRecord turns into -2.
            case 1:
                mVideoRecord = ((mAppContext == null) ? null : new VideoRecorder(mAppContext, mPlayUrl, width, height));

                break;
            default:
                return -1;
        }

        return 0;
    }

    public void snapshot()
    {
        if (mVideoView != null) {
            // With hardware decode, the frame is captured from the TextureView itself. With
            // software decode, pixels are read through TXRtmpApi on a dedicated thread.
            if (mEnableHWDec)
            {
                TextureView hwView = mVideoView.getHWVideoView();

                SnapshotHelper.captureFromView(hwView);
            }
            else if (mPlayUrl != null)
            {
                // A new thread is created for each snapshot, and SnapshotTask quits its looper
                // when done.
                HandlerThread thread = new HandlerThread("snapshot");
                thread.start();

                Handler handler = new Handler(thread.getLooper());
                handler.post(new SnapshotTask(this, handler, thread));
            } else {
                // When there is no URL or no view, a null snapshot is still delivered, so the
                // helper is always called.
                SnapshotHelper.deliverSnapshot(null);
            }
        }
        else
            SnapshotHelper.deliverSnapshot(null);
    }

    /**
     * Empty hooks for subclasses; HWDecodePlayer overrides the texture available and destroyed
     * callbacks and onVideoData.
     */
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height)
    {
    }

    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface)
    {
        return false;
    }

    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    public void onVideoData(byte[] data, int frameType, int gopIndex, int frameIndex, int frameAngle, long timestamp)
    {
    }

    public void setMute(boolean mute)
    {
    }

    @Override
    //监听事件
    public void onPlayEvent(int event, Bundle params)
    {
        // Events are handed to the main looper, where PlayEventTask applies view, restart and
        // recording side effects before notifying the listener.
        mNotifyHandler.post(new PlayEventTask(this, event, params));
    }

    @Override
    //监听网络
    public void onNetStatus(Bundle status)
    {
        // Status is posted to the main looper, where NetStatusTask adds CPU usage before the
        // listener sees it.
        mNotifyHandler.post(new NetStatusTask(this, status));
    }

}
