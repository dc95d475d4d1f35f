/*
 * Gathers per-stream statistics for an anchor's live broadcast. Callers push counters, byte totals
 * and settings in through the mark and add methods; toString turns them into multi-line debug text
 * and zeroes the per-interval counters. report sends a stalled-video record built from the
 * weak-frame begin and end times. The video and audio slice rates have their own
 * count-then-calculate cycle, guarded by the instance lock.
 */
package com.tencent.mediasdk.common.avdatareporter.video;

import com.tencent.mediasdk.common.Logger;
import com.tencent.mediasdk.common.SystemDictionary;
import com.tencent.mediasdk.common.avdatareporter.AVReporterAgent;
import com.tencent.mediasdk.common.avdatareporter.AVReporterException;

public class AnchorLiveInfo {
    private static final String AVTAG      = "AVTRACE";
    private long                mCurFrameRate   = 0;
    private long                mLastFrameRate  = 0;
    private long                mSendNetPackNumber = 0;
    private long                mRecvFromNetPackNumber = 0;

    private long                mSendBytesTotal = 0;
    private long                mRecvBytesTotal = 0;

    private long                mBeatuty        = 0;
    private long                mWithe          = 0;
    private long                mSendRate       = 0;
    private long                mBufSize        = 0;
    private boolean             mHardwareEncode = false;
    private long                mCurEncodeBitRate = 0;

    private long                mSpeedTestRate  = 0;
    private long                mStartLiveTime  = 0;
    private long                mEndLiveTime    = 0;
    private long                mVideoTimestamp = 0;
    private long                mAudioTimestamp = 0;

    private String              mVideoServerIP  = "";
    private long                mVideoPort      = 0;
    private long                mMainRoomId     = 0;
    private long                mSubRoomId      = 0;
    private long                mAnchorUin      = 0;

    /**
     * This is the same object the VideoStateEvent below holds, because the constructor takes it
     * from mVideoEvent. markStatistics, stop and the last step of report use it without a null
     * check, so it must stay set.
     */
    private WeakFrameEvent      mWeakFrameHandle= null;
    private VideoStateEvent     mVideoEvent     = new VideoStateEvent();
    private VideoRTTEvent       mRTTEvent       = null;

    // 幀率统计相关
    private int     mVideoSliceFrameRate        = 0;
    private int     mAudioSliceFrameRate        = 0;
    /**
     * A timer holds the millisecond start of the current window, and 0 means no window is open.
     * Counts and timers are read and written only under the instance lock.
     */
    private long    mVideoSliceFrameRateTimer   = 0;
    private long    mAudioSliceFrameRateTimer   = 0;
    private int     mEncodeFrameRateVideo       = 0;
    private int     mEncodeFrameRateVoice       = 0;
    private int     mBindWidth                  = 0;
    private int     mBitRate                    = 0;

    /**
     * Last results of the two Calc methods, written outside the lock.
     */
    public int     mLastmVideoSliceFrameRate    = 0;
    public int     mLastmVoiceSliceFrameRate    = 0;

    /**
     * Takes the weak-frame handler from mVideoEvent instead of building one, so both objects share
     * it.
     */
    AnchorLiveInfo() {
        mRTTEvent       = new VideoRTTEvent();
        mWeakFrameHandle= mVideoEvent.HappendWeakFrame();
        mWeakFrameHandle.setWeakFrameListener(new IWeakFrameEvent() {
            @Override
            public void onWeakFrameHappend() {

            }

            @Override
            public void onWeakFrameClose() {

            }
        });
    }

    /**
     * Builds the RTT tracker on demand, so callers always get a non-null object.
     */
    VideoRTTEvent rttEvent() {
        if (mRTTEvent == null)
            mRTTEvent = new VideoRTTEvent();
        return mRTTEvent;
    }

    WeakFrameEvent weakFrameEvent() {
        if (mWeakFrameHandle == null) {
            mWeakFrameHandle = new WeakFrameEvent();
        }

        return mWeakFrameHandle;
    }


    /**
     * Counts one frame into two separate tallies. toString zeroes mCurFrameRate and markStatistics
     * zeroes mLastFrameRate, so each reader sees the frames since its own last call.
     */
    public void markVideoFrame() {
        mCurFrameRate ++;
        mLastFrameRate++;
    }

    public void markCurEncodeBitRate(long rate) {
        mCurEncodeBitRate = rate;
    }

    public void markSpeedTestRate(long currate) {
        mSpeedTestRate = currate;
    }

    public void markNetPack() {
        mSendNetPackNumber ++;
    }

    public void markRecvNetPack() {
        mRecvFromNetPackNumber++;
    }

    public void addSendBytes(long size) {
        mSendBytesTotal+=size;
    }

    public void addRecvBytes(long size) {
        mRecvBytesTotal+=size;
    }

    public void markHardwareEncode(boolean isHardwareEncode) {
        mHardwareEncode = isHardwareEncode;
    }

    public void markBeauty(long value) {
        mBeatuty = value;
    }

    public void markWithe(long value) {
        mWithe = value;
    }

    public void markVideoTimestamp(long timestamp) {
        mVideoTimestamp = timestamp;
    }

    public void markAudioTimestamp(long timestamp) {
        mAudioTimestamp = timestamp;
    }

    public void markBufSize(long bufsize) {
        mBufSize = bufsize;
    }

    public void markSendRate(long rate) {
        mSendRate = rate;
    }

    /**
     * Start and end marks are wall-clock milliseconds, and stop sets the end mark. toString prints
     * (end - start) / 1000, so marks of 1000 and 95500 give 94.
     */
    public void markStartLiveTime() {
        mStartLiveTime = System.currentTimeMillis();
    }

    public void markEndStartLiveTime() {
        mEndLiveTime = System.currentTimeMillis();
    }

    public void addGap(long gap) {
        if (mRTTEvent != null) {
            mRTTEvent.addGap(gap);
        }
    }


    // 帧率统计
    public void CountVideoSliceFrame() {
        // Opens the window at the first frame after a reset, so elapsed time in the Calc method
        // runs from that frame.
        synchronized (this) {
            if (mVideoSliceFrameRateTimer == 0) {
                mVideoSliceFrameRateTimer = System.currentTimeMillis();
            }
            mVideoSliceFrameRate ++;
        }
    }
    public int CalcVideoSliceFrameRate() {
        int ret = 0;

        synchronized (this) {
            // Elapsed time is in whole seconds, floored, and at least 1. For example, 75 frames
            // over 2.6 s gives 2 seconds and a rate of 37. If no frame was counted since a reset,
            // the count is 0 and so is the result.
            int src = (int)((System.currentTimeMillis() - mVideoSliceFrameRateTimer) / 1000);
            if (src <= 0) {
                src = 1;
            }
            ret = mVideoSliceFrameRate / src;

            // Starts the next window at this call, not at the next frame.
            mVideoSliceFrameRateTimer = System.currentTimeMillis();
            mVideoSliceFrameRate = 0;
        }

        mLastmVideoSliceFrameRate = ret;
        return ret;
    }

    public void CountAudioSliceFrame() {
        synchronized (this) {
            if (mAudioSliceFrameRateTimer == 0) {
                mAudioSliceFrameRateTimer = System.currentTimeMillis();
            }
            mAudioSliceFrameRate ++;
        }
    }
    /**
     * Same scheme as the video rate, on the audio count and timer.
     */
    public int CalcAudioSliceFrameRate() {
        int ret = 0;

        synchronized (this) {
            int src = (int)((System.currentTimeMillis() - mAudioSliceFrameRateTimer) / 1000);
            if (src <= 0) {
                src = 1;
            }
            ret = mAudioSliceFrameRate / src;

            mAudioSliceFrameRateTimer = System.currentTimeMillis();
            mAudioSliceFrameRate = 0;
        }

        mLastmVoiceSliceFrameRate = ret;
        return ret;
    }

    /**
     * Zeroing the timers lets the next counted frame open a fresh window.
     */
    public void ResetSliceFrameRateCount() {
        synchronized (this) {
            mVideoSliceFrameRateTimer = 0;
            mVideoSliceFrameRate = 0;

            mAudioSliceFrameRateTimer = 0;
            mAudioSliceFrameRate = 0;
        }
    }

    public void markEncodeFrameRateVideo(int frameRate) {
        mEncodeFrameRateVideo = frameRate;
    }

    public void markEncodeFrameRateVoice(int frameRate) {
        mEncodeFrameRateVoice = frameRate;
    }

    @Override
    public String toString() {
        StringBuilder sBuilder = new StringBuilder();

        // Integer division runs before widening to float, so the totals are whole kilobytes; 2047
        // bytes prints as 1.0.
        float SendBytesKB = mSendBytesTotal /1024;
        float RecvBytesKB = mRecvBytesTotal /1024;

        sBuilder.append("分辨率:368x640\n");
        sBuilder.append("美颜:"+mBeatuty+" 美白:" +mWithe + " \n");
        sBuilder.append("视频编码率："+mEncodeFrameRateVideo +"Fr/s\n");
        sBuilder.append("音频编码率："+mEncodeFrameRateVoice +"Fr/s\n");
        sBuilder.append("帧率:"+mCurFrameRate+"\n");

        sBuilder.append("码率:"+mCurEncodeBitRate + "kBps\n");
        sBuilder.append("speedTest : " + mSpeedTestRate + "\n");

        sBuilder.append("BufSize:" + mBufSize + "\n");
        sBuilder.append("SendRate:" + mSendRate+"\n");

        // Skipped when the send rate is 0. The quotient is an integer, so a buffer of 5000 and a
        // rate of 2000 give 2.
        if (mSendRate != 0) {
            long used = (mBufSize / mSendRate);
            sBuilder.append("Used time:" + used + "\n");
        }

        sBuilder.append("硬件编码:"+mHardwareEncode + "\n")
                .append("发送包数:"+mSendNetPackNumber+"|"+mRecvFromNetPackNumber+"\n")
                .append("发送字节数:"+(SendBytesKB) + "|"+(RecvBytesKB)+" K/s \n")
                .append("视频时间戳:"+mVideoTimestamp+"\n")
                .append("直播时间:"+(mEndLiveTime - mStartLiveTime)/1000);

        // Building the text zeroes these counters, so each call shows the packets, bytes and
        // frames since the previous call. Settings, buffer size, send rate and mLastFrameRate are
        // kept.
        mCurFrameRate  = 0;
        mSendNetPackNumber = 0;
        mRecvFromNetPackNumber = 0;
        mSendBytesTotal = 0;
        mRecvBytesTotal = 0;
        mVideoTimestamp = 0;
        mAudioTimestamp = 0;

        return sBuilder.toString();
    }

    /**
     * Hands the frames counted since the last call to the weak-frame handler, then starts a new
     * count.
     */
    public void markStatistics() {
        mWeakFrameHandle.markWeakFrameRate(mLastFrameRate);
        mLastFrameRate = 0;
    }

    /**
     * Records the end time before resetting the RTT buckets and the weak-frame handler.
     */
    public void stop() {

        markEndStartLiveTime();
        mRTTEvent.cleanup();
        mWeakFrameHandle.cleanup();
    }

    public void report() {

        SystemDictionary dict = SystemDictionary.instance();
        // Weak-frame times are reported as offsets from this stored time. If the stored value is
        // not a decimal number, Long.parseLong throws NumberFormatException, which is not caught
        // here.
        long livebuttonpressttime = Long.parseLong(dict.load("mobile_upload_video_livebuttonpress_time"));

        long           weakStart    = 0;
        long           weakEnd      = 0;

        if (mWeakFrameHandle != null) {
            long begintimes     = mWeakFrameHandle.getBeginTimes();
            long endtimes       = mWeakFrameHandle.getEndTimes();
            // Unless both times are positive, nothing is sent and the handler is not cleaned up.
            if (begintimes <= 0 || endtimes <= 0)
                return;
            // For example, a press time of 1000, begin of 5000 and end of 7500 give a start of
            // 4000, an end of 6500 and a duration of 2500.
            weakStart = begintimes - livebuttonpressttime;
            weakEnd = endtimes - livebuttonpressttime;
        }

        // A reporting failure is only logged, and the cleanup below still runs.
        if (AVReporterAgent.isReportCheck()) {
            try {
                AVReporterAgent.createAVInfo(2)
                        .addReportItem("recordDataName", "mobileVideoStasis")
                        .addReportItem("video_ka_startime", weakStart)
                        .addReportItem("video_ka_endtime", weakEnd)
                        .addReportItem("video_ka_duration", weakEnd - weakStart)
                        .addReportItem("video_ka_serverip", dict.load("moible_upload_videoip"))
                        .addReportItem("video_ka_serverport", dict.load("moible_upload_videoport"))
                        .addReportItem("player_main_room_id", dict.load("player_main_room_id"))
                        .addReportItem("player_sub_room_id", dict.load("player_sub_room_id"))
                        .addReportItem("player_anchor_uin", dict.load("player_anchor_uin"))
                        .addReportItem("video_ka_upordown", 2)
                        .reportAVInfo();
            } catch (AVReporterException e) {
                Logger.e(AVTAG, e.getMessage());
            }
        }

        mWeakFrameHandle.cleanup();
    }


    /**
     * Bind width and bit rate are only stored and returned here; toString and report do not read
     * them.
     */
    public int getBindWidth() {
        return mBindWidth;
    }

    public void setBindWidth(int mBindWidth) {
        this.mBindWidth = mBindWidth;
    }


    public int getBitRate() {
        return mBitRate;
    }

    public void setBitRate(int mBitRate) {
        this.mBitRate = mBitRate;
    }
}
