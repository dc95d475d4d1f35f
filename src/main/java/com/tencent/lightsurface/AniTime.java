/*
 * Animation clock that counts milliseconds since start, advanced once per frame through update.
 * pause and resume shift mStartTime so that paused time is not counted. playTo sets a key frame
 * and a direction, and update notifies the OnKeyTimeListener when the clock reaches that frame.
 * Running backward, time counts down to the key point, and then the clock switches itself back to
 * forward.
 */
package com.tencent.lightsurface;

public class AniTime
{
  public static final int DIRECT_ALL = 3;
  public static final int DIRECT_BACKWARD = 2;
  public static final int DIRECT_FORWARD = 1;
  public static final String TAG = "lightsurface:AniTime";
  /**
   * Key frame value meaning no key point; playTo stores it as an mPointTime of -1.
   */
  public static final int TIME_FOREVER = -1;
  public static int designFPS = 30;
  protected volatile long mBackDistance = 0L;
  protected volatile long mBackTime = 0L;
  protected volatile long mCurrentTime = 0L;
  protected volatile int mDirect = 1;
  private AniTime.OnKeyTimeListener mOnKeyTimeListener = null;
  protected volatile long mPauseStart = 0L;
  protected volatile long mPauseTime = 0L;
  protected volatile long mPointTime = 0L;
  protected volatile long mStartTime = 0L;
  protected volatile boolean isPause = false;
  private int counter = 0;
  
  /**
   * Converts frames to milliseconds at designFPS: 45 frames give 1000 * 45 / 30 = 1500.
   */
  public static long fpsToTime(long frames)
  {
    return 1000L * frames / designFPS;
  }
  
  /**
   * Converts milliseconds to frames, truncating: 1010 ms gives 30300 / 1000 = 30.
   */
  public static int timeToFPS(long time)
  {
    return (int)(time * designFPS / 1000L);
  }
  
  public int direct()
  {
    return this.mDirect;
  }
  
  public long currentTime()
  {
    if (AniEngine.isDebug)
    {
      this.counter += 1;
      if (this.counter > 120) {
        this.counter = 0;
      }
    }
    return this.mCurrentTime;
  }
  
  public void pause()
  {
    // A second pause keeps the first pause start.
    if (!this.isPause)
    {
      this.isPause = true;
      this.mPauseStart = System.currentTimeMillis();
      if (QLog.isColorLevel()) {
        QLog.d("lightsurface:AniTime", 5, "pause  mPauseTime:" + this.mPauseTime);
      }
    }
  }
  
  public void playTo(int keyFrame, int direct, AniTime.OnKeyTimeListener onKeyTimeListener)
  {
    this.mOnKeyTimeListener = onKeyTimeListener;
    if (-1 == keyFrame) {
      this.mPointTime = -1L;
    } else {
      this.mPointTime = fpsToTime(keyFrame);
    }
    setDirect(direct);
    if (direct == 2) {
      // Distance still to run backward: with current 3000 ms and point 1000 ms it is 2000.
      this.mBackDistance = (this.mCurrentTime - this.mPointTime);
    }
  }
  
  public void resume()
  {
    // A clock that is not paused keeps its start.
    if (!this.isPause) {
      return;
    }
    // The paused span is added to the start so the clock resumes where it stopped. If it paused at
    // 2000 for 500 ms, the start moves 500 later and the time reads about 2000 again.
    this.mPauseTime = (System.currentTimeMillis() - this.mPauseStart);
    this.mStartTime += this.mPauseTime;
    this.isPause = false;
  }
  
  public void setDirect(int direct)
  {
    this.mDirect = direct;
    if (this.mDirect != 2)
    {
      this.mBackTime = 0L;
      return;
    }
    // With start S and switch moment T, backward time is 2T - S - now. At the switch this equals
    // the forward time T - S, and it then falls by one millisecond for each millisecond that
    // passes.
    this.mBackTime = (System.currentTimeMillis() * 2L);
  }
  
  public void start()
  {
    this.mStartTime = System.currentTimeMillis();
  }
  
  public void update()
  {
    // A paused clock keeps its last value.
    if (this.isPause) {
      return;
    }
    if (this.mDirect != 2)
    {
      long lastTime = this.mCurrentTime;
      this.mCurrentTime = (System.currentTimeMillis() - this.mStartTime);
      // The key time fires on the frame where the clock reaches or passes mPointTime.
      if ((this.mPointTime != -1L) && (lastTime < this.mPointTime) && (this.mCurrentTime >= this.mPointTime) && (this.mOnKeyTimeListener != null)) {
        this.mOnKeyTimeListener.onKeyTime(timeToFPS(this.mPointTime));
      }
    }
    else
    {
      // playing backward: time runs down from the moment the direction was switched
      this.mCurrentTime = (this.mBackTime - this.mStartTime - System.currentTimeMillis());
      if ((this.mPointTime != -1L) && (this.mCurrentTime <= this.mPointTime))
      {
        // Shifting the start by twice the backward distance makes forward time continue from the
        // point. Running from 3000 back to a point of 1000 covers 2000, so the start moves 4000
        // later and now - start reads 1000.
        this.mStartTime += this.mBackDistance * 2L;
        this.mCurrentTime = this.mPointTime;
        setDirect(1);
        if (this.mOnKeyTimeListener != null) {
          this.mOnKeyTimeListener.onKeyTime(timeToFPS(this.mPointTime));
        }
        // The key point fires once; later frames run forward with no target.
        this.mPointTime = -1L;
      }
    }
  }
  
  public interface OnKeyTimeListener
  {
    void onKeyTime(int frame);
  }
}
