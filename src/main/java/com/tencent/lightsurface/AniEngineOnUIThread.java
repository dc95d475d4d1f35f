/*
 * Animation engine that draws sprites in an AniView added to the root layout, with a background
 * thread ticking the animation and asking the view to redraw. initView adds the view and starts
 * MyThread; resume hands the paint to the view and marks it ready, and only then does startSprite
 * accept sprites. Every 30 ms the thread calls AniView.update, then postInvalidate if anything
 * visible changed, so drawing itself happens in onDraw on the UI thread. stopEngine and
 * removeViews clear mRun to end the loop, and the listener's start and stop calls come from the
 * thread itself.
 */
package com.tencent.lightsurface;

import android.graphics.Paint;
import android.os.SystemClock;
import android.widget.FrameLayout;

import com.tencent.component.core.log.LogUtil;
import com.tencent.lightsurface.sprite.Sprite;

public class AniEngineOnUIThread
  implements IAniEngine
{
  private static final String TAG = "lightsurface";
  public static boolean isDebug = true;
  public Paint mPaint;
  private FrameLayout mRootView;
  AniView mView;
  private MyThread myThread;
  /**
   * Frame period in milliseconds, about 33 frames a second.
   */
  private long mTimePerFrame = 30L;
  /**
   * Volatile because the render thread reads these flags while other threads set them.
   */
  private volatile boolean mRun = true;
  private volatile boolean isPause = false;
  private volatile boolean isFromResume = false;
  private boolean mIsReady = false;
  public IAniEngine.EngineListener engineListener = null;
  
  public AniEngineOnUIThread(FrameLayout rootView)
  {
    LogUtil.i("lightsurface", "animate engine is running on ui thread");
    this.mRootView = rootView;
    // At construction isPause is still false, so init does nothing here.
    init();
  }
  
  public void addAniView(AniView view)
  {
    this.mView = view;
  }
  
  public void cancelSprite(Sprite sprite)
  {
    this.mView.cancelSprite(sprite);
  }
  
  /**
   * The listener is notified from MyThread instead, so these hooks do nothing.
   */
  public void fireEngineEnd() {}
  
  public void fireEngineStart() {}
  
  public void init()
  {
    // Only a paused engine is affected: the flag is cleared, isFromResume is set, and every thread
    // waiting on this engine's monitor is woken.
    if (isPausedEngine()) {
      synchronized (this)
      {
        if (QLog.isColorLevel()) {
          QLog.d("lightsurface", 5, "resumeEngine");
        }
        this.isPause = false;
        this.isFromResume = true;
        notifyAll();
        return;
      }
    }
  }
  
  public void initView()
  {
    initView(null);
  }
  
  public void initView(FrameLayout.LayoutParams params)
  {
    this.mView = new AniView(this.mRootView.getContext());
    if (params != null) {
      this.mRootView.addView(this.mView, params);
    } else {
      this.mRootView.addView(this.mView);
    }
    this.mRun = true;
    // A render thread that is still alive is reused and its loop set running again. A finished
    // one is replaced by a new thread.
    if ((this.myThread == null) || (!this.myThread.isAlive()))
    {
      this.myThread = new MyThread();
      this.myThread.start();
    }
  }
  
  public boolean isPausedEngine()
  {
    return this.isPause;
  }
  
  public boolean isSpecialVersion()
  {
    return true;
  }
  
  public void removeViews()
  {
    if (this.mView != null)
    {
      this.mView.clearAll();
      this.mRootView.removeView(this.mView);
      // The loop stops after its current sleep. Unlike stopEngine, the thread is not interrupted
      // or joined, and mView is kept.
      this.mRun = false;
    }
  }
  
  public void resume()
  {
    // mView must exist, so initView has to run before resume.
    this.mView.setPaint(this.mPaint);
    this.mIsReady = true;
  }
  
  public void setClearColor(int clearColor)
  {
    this.mView.setClearColor(clearColor);
  }
  
  public void setPaint(Paint paint)
  {
    this.mPaint = paint;
  }
  
  public void stopEngine()
  {
    synchronized (this)
    {
      if (QLog.isColorLevel()) {
        QLog.d("lightsurface", 5, "stopEngine");
      }
      this.mRun = false;
    }
    if (this.myThread != null)
    {
      try
      {
        // Interrupting cuts the frame sleep short so the loop exits. join waits at most 150 ms,
        // and the reference is dropped whether or not the thread has finished.
        this.myThread.interrupt();
        this.myThread.join(150L);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
      this.myThread = null;
    }
    this.mIsReady = false;
    this.engineListener = null;
  }
  
  public boolean startSprite(Sprite sprite)
  {
    if (!this.mIsReady) {
      return false;
    }
    this.mView.addSprite(sprite);
    return true;
  }
  
  public void updateSpriteTasks(Sprite sprite, long time) {}
  
  class MyThread
    extends Thread
  {
    MyThread() {}
    
    public void run()
    {
      if (AniEngineOnUIThread.this.engineListener != null) {
        AniEngineOnUIThread.this.engineListener.onEngineStart(AniEngineOnUIThread.this);
      }
      while (AniEngineOnUIThread.this.mRun)
      {
        // A paused thread blocks on MyThread's own monitor and rechecks isPause each time it
        // wakes.
        while (AniEngineOnUIThread.this.isPause) {
          synchronized (this)
          {
            try
            {
              wait();
            }
            catch (InterruptedException e)
            {
              e.printStackTrace();
            }
          }
        }
        long frameStart = SystemClock.uptimeMillis();
        // Checked again because a stop may have arrived during the pause wait, in which case no
        // update is done.
        if (AniEngineOnUIThread.this.mRun)
        {
          AniView view = AniEngineOnUIThread.this.mView;
          try
          {
            view.update();
          }
          catch (Exception e)
          {
            if (QLog.isColorLevel()) {
              QLog.d("lightsurface", 5, "cache exception", e);
            }
          }
          finally
          {
            // In finally so that a view whose update threw part way still gets redrawn if it had
            // flagged a change.
            if (view.needDrawScreen()) {
              view.postInvalidate();
            }
          }
        }
        // Sleeps only for the rest of the 30 ms frame: an update taking 12 ms leaves 18 ms, and
        // one taking 30 ms or more starts the next frame at once.
        long delay = AniEngineOnUIThread.this.mTimePerFrame + frameStart - SystemClock.uptimeMillis();
        if ((delay > 0L) && (AniEngineOnUIThread.this.mRun))
        {
          try
          {
            Thread.sleep(delay);
          }
          catch (InterruptedException e)
          {
            // an interrupt while sleeping ends the render loop
            break;
          }
        }
      }
      // Fires once the loop ends, whether through mRun or an interrupted sleep.
      if (AniEngineOnUIThread.this.engineListener != null) {
        AniEngineOnUIThread.this.engineListener.onEngineStop(AniEngineOnUIThread.this);
      }
      if (QLog.isColorLevel()) {
        QLog.d("lightsurface", 5, "AniEngine run finished");
      }
    }
  }
}
