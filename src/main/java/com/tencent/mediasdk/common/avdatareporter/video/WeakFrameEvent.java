/*
 * Detects weak-frame periods from a stream of frame-rate samples and tells a listener when one
 * opens and when it closes. markWeakFrameRate drives every state change, and begin and end times
 * are mirrored into SystemDictionary. Only cleanup() clears the begin time, so after a close no
 * new period can open until cleanup runs.
 */
package com.tencent.mediasdk.common.avdatareporter.video;

import com.tencent.mediasdk.common.SystemDictionary;

class WeakFrameEvent
{
  private long mHealthFrameEventTimes = 0L;
  private long mWeakFreamEventTriggerTimes = 0L;
  private IWeakFrameEvent mDeleget = null;
  private boolean mStart = false;
  private long weakFrameBeginTimes = 0L;
  private long weakFrameEndTimes = 0L;
  
  public WeakFrameEvent() {}
  
  public boolean isStart()
  {
    return mStart;
  }
  
  private void start(long beginTimes)
  {
    weakFrameBeginTimes = beginTimes;
    SystemDictionary.instance().set("video_ka_startime", beginTimes);
  }
  
  public void close(long endTimes)
  {
    mStart = false;
    weakFrameEndTimes = endTimes;
    SystemDictionary.instance().set("video_ka_endtime", endTimes);
  }
  
  public void setWeakFrameListener(IWeakFrameEvent listener)
  {
    mDeleget = listener;
  }
  
  /**
   * A listener must be set first, since both callbacks go through it. The end time is refreshed on
   * every sample, so it is nonzero after the first call.
   */
  public void markWeakFrameRate(long frameRate)
  {
    weakFrameEndTimes = System.currentTimeMillis();
    // Only rates from 1 to 5 count as weak; 0 and 6 to 14 leave both timers unchanged.
    if ((frameRate <= 5L) && (frameRate > 0L))
    {
      if (weakFrameBeginTimes <= 0L)
      {
        start(System.currentTimeMillis());
        mDeleget.onWeakFrameHappend();
      }
      mStart = true;
      // Setting both timers to the same instant restarts the healthy gap from zero at each weak
      // sample.
      mHealthFrameEventTimes = (mWeakFreamEventTriggerTimes = System.currentTimeMillis());
    }
    if ((frameRate >= 15L) && (weakFrameBeginTimes > 0L)) {
      mHealthFrameEventTimes = System.currentTimeMillis();
    }
    // healthy frame rate for at least 10 seconds ends the weak-frame period
    if (((mHealthFrameEventTimes - mWeakFreamEventTriggerTimes) / 1000L >= 10L) && (weakFrameBeginTimes > 0L))
    {
      // Example: last weak sample at 100000 ms and a rate of 15 or more at 110000 ms give 10000 /
      // 1000 = 10, so the period closes and both timers restart together.
      close(System.currentTimeMillis());
      mHealthFrameEventTimes = System.currentTimeMillis();
      mWeakFreamEventTriggerTimes = System.currentTimeMillis();
      mDeleget.onWeakFrameClose();
    }
    // a weak-frame period is closed after 600 seconds at most
    if (((System.currentTimeMillis() - weakFrameBeginTimes) / 1000L >= 600L) && (weakFrameBeginTimes > 0L))
    {
      // This cap is measured from the begin time, whatever the recent frame rates.
      close(System.currentTimeMillis());
      mHealthFrameEventTimes = System.currentTimeMillis();
      mWeakFreamEventTriggerTimes = System.currentTimeMillis();
      mDeleget.onWeakFrameClose();
    }
  }
  
  public void cleanup()
  {
    weakFrameBeginTimes = 0L;
    weakFrameEndTimes = 0L;
    mWeakFreamEventTriggerTimes = 0L;
    mHealthFrameEventTimes = 0L;
    // Zeroes the mirrored dictionary entries so they stay in step with the cleared fields.
    SystemDictionary.instance().set("video_ka_endtime", 0);
    SystemDictionary.instance().set("video_ka_startime", 0);
  }
  
  public long getBeginTimes()
  {
    return weakFrameBeginTimes;
  }
  
  public long getEndTimes()
  {
    return weakFrameEndTimes;
  }
}
