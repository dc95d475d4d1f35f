/*
 * Mutable holder of audio/video sync, jitter, buffer and wait counters, with a video size that
 * defaults to 368 by 640; reset() zeroes the counters so the object can be reused.
 */
package com.tencent.mediasdk.common.avdatareporter;

/**
 * 音视频业务，diff信息对象
 *
 */
public class avinfo
{
    public int AVdiff;
    public int jitter2s;
    public int jitter5s;
    public int nSyncLenth;
    public int nVideoLenth;
    public int nAudeoLenth;
    public int mVideoWidth = 368;
    public int mVideoHeight = 640;
    public int nReduceLevel;
    public int nReduceTime;
    public int nBufferTime;
    public int nBufferLevel;
    public int nLastBufferLenth;
    public int nAudioBuffCount;
    public int nSyncBuffAvgLenth;
    public int nMaxDelayAvgLenth;
    public int nVideoWaitCount;
    public int nAudioWaitCount;
    public int nSync;

    /**
     * Sets every counter to zero but leaves mVideoWidth and mVideoHeight alone, so a size set once
     * survives later resets.
     */
    public void reset()
    {
        AVdiff    = 0;
        jitter2s  = 0;
        jitter5s  = 0;
        nSyncLenth = 0;

        nVideoLenth = 0;
        nAudeoLenth = 0;
        nReduceLevel = 0;
        nReduceTime = 0;
        nBufferTime = 0;
        nBufferLevel = 0;
        nLastBufferLenth = 0;
        nAudioBuffCount = 0;
        nSyncBuffAvgLenth = 0;
        nMaxDelayAvgLenth = 0;
        nVideoWaitCount = 0;
        nAudioWaitCount = 0;
        nSync = 0;
    }
};
