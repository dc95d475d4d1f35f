/*
 * Chooses how often a GLSurfaceView redraws, based on the pause state, a flag for smooth
 * video-size changes, and per-slot flags for video and sound-wave rendering. Each callback records
 * its flag and calls updateMode, which picks a mode. setMode then switches the view's render mode
 * and starts or stops one fixed-rate timer that calls requestRender. As written, updateMode picks
 * continuous rendering while the size flag is set, and the 15-per-second timer mode in every other
 * case.
 */
package com.cyvalix.videoview;

import android.opengl.GLSurfaceView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class RenderSpeedController
{
  static final int CONTINUOUSLY = 3;
  static final int MODE_ANIMATION = 2;
  static final int MODE_MOVIE = 1;
  static final int MODE_WAIT_DIRTY = 0;
  private static final Logger mLogger = LoggerFactory.getLogger("MediaSdk|" + RenderSpeedController.class.getName());
  /**
   * There are four slots in each array, so any index other than -1 that falls outside 0 to 3
   * throws ArrayIndexOutOfBoundsException in the callbacks.
   */
  private boolean[] hasVideo = new boolean[4];
  private boolean isSmoothlyChangeVideoSize;
  private boolean[] isSoundWaveRendered = new boolean[4];
  private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor(new MyThreadFactory());
  private final GLSurfaceView mGLSurfaceView;
  private int mMode = 0;
  private Future<?> mTimerTask;

  RenderSpeedController(GLSurfaceView glSurfaceView)
  {
    this.mGLSurfaceView = glSurfaceView;
  }

  private boolean hasAnySoundWave()
  {
    boolean anyRendered = false;
    boolean[] rendered = this.isSoundWaveRendered;
    int count = rendered.length;
    for (int i = 0; i < count; i++)
      anyRendered |= rendered[i];
    return anyRendered;
  }

  private boolean hasAnyVideo()
  {
    boolean anyVideo = false;
    boolean[] videos = this.hasVideo;
    int count = videos.length;
    for (int i = 0; i < count; i++)
      anyVideo |= videos[i];
    return anyVideo;
  }

  private void startTimer(int framesPerSecond)
  {
    // Nothing happens while a timer already exists, so setMode always stops the old timer first
    // when it changes the rate.
    if (this.mTimerTask == null)
    {
      // This uses integer division, so 15 gives 66 ms (about 15.15 frames a second) and 20 gives
      // 50 ms. A rate of 0 would throw ArithmeticException.
      int intervalMs = 1000 / framesPerSecond;
      this.mTimerTask = this.mExecutor.scheduleAtFixedRate(new Runnable()
      {
        public void run()
        {
          RenderSpeedController.this.mGLSurfaceView.requestRender();
        }
      }
      , 0L, intervalMs, TimeUnit.MILLISECONDS);
      if (mLogger.isDebugEnabled())
        mLogger.debug("startTimer mTimerTask.hashCode()=={}", Integer.valueOf(this.mTimerTask.hashCode()));
    }
  }

  private void stopTimer()
  {
    if (this.mTimerTask != null)
    {
      // With cancel(false), a requestRender that is already running finishes, and no further runs
      // are scheduled.
      this.mTimerTask.cancel(false);
      if (mLogger.isDebugEnabled())
        mLogger.debug("stopTimer mTimerTask.hashCode()=={}", Integer.valueOf(this.mTimerTask.hashCode()));
      this.mTimerTask = null;
    }
  }

  private void updateMode()
  {
    // Size changes come first and need every frame drawn, while each of the other branches
    // currently picks mode 1.
    if (this.isSmoothlyChangeVideoSize)
      setMode(3);
    else if (hasAnySoundWave())
      setMode(1);
    else if (hasAnyVideo())
      setMode(1);
    else
      setMode(1);
  }

  void onPause()
  {
    setMode(0);
  }

  void onResume()
  {
    updateMode();
  }

  void onSmoothlyChangeVideoSize(boolean smoothlyChangeVideoSize)
  {
    this.isSmoothlyChangeVideoSize = smoothlyChangeVideoSize;
    updateMode();
  }

  void onSoundWaveRendered(int index, boolean rendered)
  {
    // An index of -1 means no slot, so no flag is stored and the mode is not recomputed.
    if (index == -1)
      return;
    this.isSoundWaveRendered[index] = rendered;
    updateMode();
  }

  void onVideoUpdate(int index, boolean hasVideo)
  {
    if (index == -1)
      return;
    this.hasVideo[index] = hasVideo;
    updateMode();
  }

  /**
   * This is synchronized on the instance, so concurrent calls cannot interleave the stopping and
   * starting of the timer.
   */
  synchronized void setMode(int mode)
  {
    // Returning early when the mode is unchanged keeps the timer from restarting on every
    // callback.
    if (this.mMode == mode)
      return;
    if (mLogger.isDebugEnabled())
      mLogger.debug("\u8bbe\u7f6e\u65b0\u6a21\u5f0f, \u8bbe\u7f6e\u524d\u6a21\u5f0f\u4e3a{}, \u8bbe\u7f6e\u540e\u6a21\u5f0f\u4e3a{}", Integer.valueOf(this.mMode), Integer.valueOf(mode));
    this.mMode = mode;
    switch (mode)
    {
    default:
      break;
    // RENDERMODE_WHEN_DIRTY with no timer, so frames come only from explicit
    // requests.
    case 0:
      stopTimer();
      this.mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
      break;
    // Mode 2 redraws 20 times a second. updateMode never selects it, so only a direct setMode(2)
    // reaches it.
    case 2:
      stopTimer();
      this.mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
      startTimer(20);
      break;
    // Continuous rendering needs no timer, because the view redraws by itself.
    case 3:
      stopTimer();
      this.mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
      break;
    case 1:
      stopTimer();
      this.mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
      startTimer(15);
    }
  }

  @Retention(RetentionPolicy.SOURCE)
  public static @interface Mode
  {
  }

  private static class MyThreadFactory
    implements ThreadFactory
  {
    public Thread newThread(Runnable runnable)
    {
      // A stack size of 0 lets the VM choose, and the fixed name identifies the timer thread.
      Thread thread = new Thread(Thread.currentThread().getThreadGroup(), runnable, "RenderSpeedController", 0L);
      // The thread is forced to be non-daemon with normal priority 5, whatever settings it
      // inherited from the creating thread.
      if (thread.isDaemon())
        thread.setDaemon(false);
      if (thread.getPriority() != 5)
        thread.setPriority(5);
      return thread;
    }
  }
}
