/*
 * Collects playback statistics for one viewer's live stream and turns them into a debug text and a
 * stall report. Callers feed values and counters through the mark methods, and markStatistics
 * hands the packet count gathered since its previous call to a WeakFrameEvent. That detector opens
 * and closes weak-frame periods and calls back into report() when one closes. report() sends the
 * period's begin and end times through AVReporterAgent and then clears the detector. stop() ends a
 * session by stamping the stop time, reporting, and clearing both event objects.
 */
package com.tencent.mediasdk.common.avdatareporter.video;

import com.tencent.mediasdk.common.Logger;
import com.tencent.mediasdk.common.SystemDictionary;
import com.tencent.mediasdk.common.avdatareporter.AVReporterAgent;
import com.tencent.mediasdk.common.avdatareporter.AVReporterException;
import com.tencent.mediasdk.common.avdatareporter.avinfo;

public class ViewerLiveInfo
{
  private static final String AVTAG = "AVTRACE";
  private avinfo mAVInfo = null;
  private long mAudioTimestamp = 0L;
  private int mRecNetFrameRateVideo = 0;
  private int mRecNetFrameRateVoice = 0;
  private long mRecvBytes = 0L;
  private long mRecvNetPackNumber = 0L;
  private long mReconnectNumber = 0L;
  private long mRendSpeed = 0L;
  private long mRenderQueueSize = 0L;
  private long mVideoTimestamp = 0L;
  /**
   * Wall-clock milliseconds set by markStartWatch and markStopWatch; both are zero until marked
   * and after cleanup.
   */
  private long mWatchStartTime = 0L;
  private long mWatchStopTime = 0L;
  private long mCacheNumber = 0L;
  private boolean mIsHardwareDecode = false;
  /**
   * Packets counted since the last markStatistics call, used as that interval's frame rate.
   */
  private long mLastFrameRate = 0L;
  private VideoStateEvent mVideoEvent = null;
  private VideoBreakDownEvent mBreakDownInstance = null;
  private WeakFrameEvent mWeakFrameHandle = null;
  
  ViewerLiveInfo()
  {
    // Both event objects come from the same VideoStateEvent. The listener reports as soon as the
    // detector closes a weak-frame period.
    mVideoEvent = new VideoStateEvent();
    mWeakFrameHandle = mVideoEvent.HappendWeakFrame();
    mBreakDownInstance = mVideoEvent.HappendBreakDownEvent();
    mWeakFrameHandle.setWeakFrameListener(new IWeakFrameEvent()
    {
      public void onWeakFrameClose()
      {
        report();
      }
      
      public void onWeakFrameHappend() {}
    });
  }
  
  public VideoBreakDownEvent breakDownEvent()
  {
    // Lazy fallback that creates a detached event when the field is null.
    if (mBreakDownInstance == null) {
      mBreakDownInstance = new VideoBreakDownEvent();
    }
    return mBreakDownInstance;
  }
  
  WeakFrameEvent weakFrameEvent()
  {
    if (mWeakFrameHandle == null) {
      mWeakFrameHandle = new WeakFrameEvent();
    }
    return mWeakFrameHandle;
  }
  
  public void stop()
  {
    // Stamps the stop time before reporting and clearing, so getWatchDruation still reflects the
    // session afterwards.
    markStopWatch();
    report();
    mWeakFrameHandle.cleanup();
    mBreakDownInstance.cleanup();
  }
  
  public void report()
  {
    long beginTimes = 0L;
    long endTimes = 0L;
    if (mWeakFrameHandle != null)
    {
      beginTimes = mWeakFrameHandle.getBeginTimes();
      endTimes = mWeakFrameHandle.getEndTimes();
      // nothing to report until a weak-frame period has both begun and ended
      if (beginTimes <= 0L || endTimes <= 0L) {
        return;
      }
    }
    // When the reporting check is off nothing is sent, but the cleanup below still runs, so the
    // period is discarded.
    if (AVReporterAgent.isReportCheck())
    {
      try
      {
        // Begin and end are millisecond values from System.currentTimeMillis taken inside the
        // detector; room, anchor and server values are read from SystemDictionary at send time.
        AVReporterAgent.createAVInfo(2).addReportItem("recordDataName", "mobileVideoStasis").addReportItem("video_ka_startime", beginTimes).addReportItem("video_ka_endtime", endTimes).addReportItem("video_ka_duration", 0L).addReportItem("video_ka_serverip", SystemDictionary.instance().load("moible_upload_videoip")).addReportItem("video_ka_serverport", 1863).addReportItem("player_main_room_id", SystemDictionary.instance().load("player_main_room_id")).addReportItem("player_sub_room_id", SystemDictionary.instance().load("player_sub_room_id")).addReportItem("player_anchor_uin", SystemDictionary.instance().load("player_anchor_uin")).addReportItem("video_ka_upordown", 1).reportAVInfo();
      }
      catch (AVReporterException e)
      {
        Logger.e("AVTRACE", e.getMessage());
      }
    }
    // Clearing resets the begin time to zero, which a new period needs because the detector only
    // opens one when begin is zero or less.
    mWeakFrameHandle.cleanup();
  }
  
  public void markStatistics()
  {
    // Example: four markRecvNetPack calls since the previous call give a rate of 4, which falls in
    // the weak range of 1 to 5.
    mWeakFrameHandle.markWeakFrameRate(mLastFrameRate);
    mLastFrameRate = 0L;
  }
  
  public long getWatchDruation()
  {
    // Milliseconds between the two marks; zero when neither has been marked.
    return mWatchStopTime - mWatchStartTime;
  }
  
  public void markVideoTimestamp(long videoTimestamp)
  {
    mVideoTimestamp = videoTimestamp;
  }
  
  public void markAudioTimestamp(long audioTimestamp)
  {
    mAudioTimestamp = audioTimestamp;
  }
  
  public void markRecvNetPack()
  {
    mRecvNetPackNumber += 1L;
    mLastFrameRate += 1L;
  }
  
  public void markSpeed(long rendSpeed)
  {
    mRendSpeed = rendSpeed;
  }
  
  public void markStreamCache()
  {
    mCacheNumber += 1L;
  }
  
  public void markStreamReconnect()
  {
    mReconnectNumber += 1L;
  }
  
  public void markStreamBytes(long bytes)
  {
    mRecvBytes += bytes;
  }
  
  public void markStartWatch()
  {
    mWatchStartTime = System.currentTimeMillis();
  }
  
  public void markStopWatch()
  {
    mWatchStopTime = System.currentTimeMillis();
  }
  
  /**
   * Leaves received bytes, timestamps, frame-rate fields and mLastFrameRate untouched.
   */
  public void cleanup()
  {
    mCacheNumber = 0L;
    mReconnectNumber = 0L;
    mRecvNetPackNumber = 0L;
    mWatchStartTime = 0L;
    mWatchStopTime = 0L;
    mWeakFrameHandle.cleanup();
  }
  
  public void markRenderSize(long renderQueueSize)
  {
    mRenderQueueSize = renderQueueSize;
  }
  
  public void markDecoderType(boolean isHardwareDecode)
  {
    mIsHardwareDecode = isHardwareDecode;
  }
  
  public void markRecNetFrameRateVideo(int recNetFrameRateVideo)
  {
    mRecNetFrameRateVideo = recNetFrameRateVideo;
  }
  
  public void markRecNetFrameRateVoice(int recNetFrameRateVoice)
  {
    mRecNetFrameRateVoice = recNetFrameRateVoice;
  }
  
  public void markAVInfo(avinfo avInfo)
  {
    mAVInfo = avInfo;
  }
  
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    // Without codec info an empty string is returned and no counters are reset.
    if (mAVInfo == null) {
      return builder.toString();
    }
    // Bytes to kilobytes, e.g. 51200 bytes gives 50.0.
    float f = (float)mRecvBytes / 1024.0F;
    builder.append("分辨率:" + mAVInfo.mVideoWidth + "x" + mAVInfo.mVideoHeight + "\n").append("接收视频帧:" + mRecNetFrameRateVideo + "Fr/s" + "\n").append("接收音频帧:" + mRecNetFrameRateVoice + "Fr/s" + "\n").append("帧率:" + mRecvNetPackNumber + "\n").append("收字节:" + f + " K/s" + "\n").append("重连次数:" + mReconnectNumber + "\n").append("视频时间戳:" + mVideoTimestamp + "\n").append("音频时间戳:" + mAudioTimestamp + "\n").append("同步差:" + mAVInfo.AVdiff + "\n").append("下次渲染间隔" + mRendSpeed + "\n").append("同步缓冲:" + mAVInfo.nSyncLenth + "\n").append("视频缓冲:" + mAVInfo.nVideoLenth + "\n").append("音频缓冲:" + mAVInfo.nAudeoLenth + "\n").append("上次缓冲耗时:" + mAVInfo.nLastBufferLenth + "\n").append("缓冲次数:" + mAVInfo.nBufferTime + " \n").append("Reduce次数:" + mAVInfo.nReduceTime + "\n").append("等待缓冲次数:" + mAVInfo.nAudioWaitCount + " " + mAVInfo.nVideoWaitCount + "\n").append("音频缓冲次数:" + mAVInfo.nAudioBuffCount + "\n").append("缓冲抖动2s:" + mAVInfo.jitter2s + "\n").append("缓冲抖动5s:" + mAVInfo.jitter5s + "\n").append("同步缓冲均长:" + mAVInfo.nSyncBuffAvgLenth + "\n").append("最大时延均长:" + mAVInfo.nMaxDelayAvgLenth + "\n").append("同步情况:" + mAVInfo.nSync + "\n").append(" 缓冲队列个数" + mRenderQueueSize + "\n").append(" 解码类型：" + (mIsHardwareDecode ? "硬解" : "软解"));
    // Resetting here makes the byte and packet figures cover only the time since the previous
    // toString call, so the text is a per-interval value only if toString is called at a steady
    // pace.
    mRecvBytes = 0L;
    mRecvNetPackNumber = 0L;
    return builder.toString();
  }
}
