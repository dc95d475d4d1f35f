/*
 * Runs a render loop on its own thread that, roughly every 30 ms, applies queued sprite additions
 * and removals, advances each sprite's animators and redraws the sprites into one Surface region.
 * Other threads feed it through addSprite and removeSprite, which only fill locked pending lists;
 * the loop drains these lists at the start of each frame. Removed sprites go back to a SpritePool,
 * which getImageSprite draws from. Pause, resume and stop reach the loop through two volatile
 * flags and a shared lock.
 */
package com.tencent.lightsurface.engine;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import com.tencent.component.core.log.LogUtil;
import com.tencent.lightsurface.ani.Animator;
import com.tencent.lightsurface.sprite.ImageSprite;
import com.tencent.lightsurface.sprite.Sprite;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 绘制线程
 */

public class DrawSpriteThread extends Thread implements IDrawTask {

  private static final String TAG = "DrawSpriteThread";

  /**
   * Target frame period in milliseconds; the loop sleeps only for the part of it the frame did not
   * use.
   */
  private static final int DRAW_FRAME_DELAY = 30;

  private Paint mPaint;
  private Surface mSurface;
  private Rect mSurfaceRect;
  private SpritePool mSpritePool;

  private List<Sprite> tmpSprites = new LinkedList<>();
  private volatile boolean mRun = true;
  private volatile boolean isPause = false;
  private final LinkedList<Sprite> mAddSprites = new LinkedList<>();
  private final LinkedList<Sprite> mRemoveSprites = new LinkedList<>();
  private final Object mPauseLock = new Object();

  public DrawSpriteThread() {
  }

  public DrawSpriteThread(String name, Paint paint, Surface surface, Rect surfaceRect) {
    super(name);
    this.mPaint = paint;
    this.mSurface = surface;
    this.mSurfaceRect = surfaceRect;
    mSpritePool = new SpritePool();
    clear();
  }

  public void run() {

    Log.i(TAG, "thread start");

    for (; mRun; ) {
      while (isPause) {
        synchronized (mPauseLock) {
          try {
            Log.i(TAG, "thread wait");
            // Pending additions and removals are dropped while paused, so nothing queued before
            // the pause is applied after resume.
            clear();
            // Checked again under the lock so that a resume landing between the outer test and
            // here is not missed, which would leave the thread waiting forever.
            if (isPause) {
              mPauseLock.wait();
            }
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
      }

      final long startTime = SystemClock.uptimeMillis();

      // 更新动画，绘制
      drawSprites(updateSprites(0));

      // Time left in the frame: if update and draw took 12 ms this is 18, and the thread sleeps 18
      // ms; if they took 35 ms it is negative, and the next frame starts at once.
      long nextFrameTime = startTime + DRAW_FRAME_DELAY - SystemClock.uptimeMillis();

      if (nextFrameTime > 0 && mRun) {
        try {
          Thread.sleep(nextFrameTime);
        } catch (InterruptedException e) {
          // An interrupt, as the engine sends when stopping, ends the loop rather than just
          // cutting the sleep short.
          break;
        }
      }
    }

    Log.d(TAG, "Thread run finished");
  }

  @Override public void resumeThread() {
    synchronized (mPauseLock) {
      isPause = false;
      mPauseLock.notify();
    }
  }

  @Override public void pauseThread() {
    synchronized (mPauseLock) {
      isPause = true;
    }
  }

  @Override public boolean isPause() {
    return isPause;
  }

  /**
   * While paused, the sprite is refused. Otherwise its animators are started on the caller's
   * thread, and the loop sees the sprite only from the next frame.
   */
  @Override public boolean addSprite(Sprite sp) {
    if (isPause) {
      Log.d(TAG, "don't add, Thread pause");
      return false;
    }
    for (Animator animator : sp.getAnimators()) {
      animator.start();
    }
    synchronized (mAddSprites) {
      mAddSprites.add(sp);
    }
    return true;
  }

  @Override public void removeSprite(Sprite sp) {
    synchronized (mRemoveSprites) {
      mRemoveSprites.add(sp);
    }
  }

  @Override public void clear() {
    mAddSprites.clear();
    mRemoveSprites.clear();
    tmpSprites.clear();
  }

  public void threadClear(){
    clear();
    mSpritePool.clear();
    mSpritePool = null;
  }

  /**
   * Lifts a pause and wakes the waiting loop first; otherwise a paused thread would stay blocked
   * and never see mRun turn false.
   */
  @Override public void stopThread() {
    synchronized (mPauseLock) {
      if (isPause) {
        isPause = false;
        mPauseLock.notify();
      }
      mRun = false;
    }
  }

  @Override public ImageSprite getImageSprite() {
    return mSpritePool.getObject();
  }

  /**
   * Removals are applied before additions, so a sprite queued for both in one frame ends up live.
   */
  private boolean updateSprites(long frameTime) {

    if (mRemoveSprites.size() > 0) {
      synchronized (mRemoveSprites) {
        tmpSprites.removeAll(mRemoveSprites);
        releaseSprite();
      }
    }

    if (mAddSprites.size() > 0) {
      synchronized (mAddSprites) {
        tmpSprites.addAll(mAddSprites);
        mAddSprites.clear();
      }
    }

    return updateSpriteAnimation(frameTime);
  }

  /**
   * Returns true if at least one sprite is both flagged invalid and visible after its animators
   * ran; a RuntimeException from one sprite is logged and the rest still run.
   */
  private boolean updateSpriteAnimation(long frameTime) {
    boolean isInvalidate = false;
    if ((tmpSprites != null) && (tmpSprites.size() > 0)) {
      try {
        Iterator<Sprite> iterator = tmpSprites.iterator();
        while (iterator.hasNext()) {
          Sprite sprite = iterator.next();
          if (sprite == null) {
            continue;
          }
          try {
            List<Animator> lis = sprite.getAnimators();
            if (lis != null && lis.size() > 0) {
              int size = lis.size();
              for (int i = 0; i < size; i++) {
                lis.get(i).workAnimation(sprite, frameTime);
              }
            }

            if (!sprite.isInvalidate || !sprite.visible) {
              continue;
            }
            isInvalidate = true;
          } catch (RuntimeException e) {
            Log.d(TAG, "animator exception", e);
          }
        }
      } catch (Exception e) {
        LogUtil.printStackTrace(e);
      }
    }
    return isInvalidate;
  }

  /**
   * The region is cleared to transparent every frame, so when nothing is invalid the posted frame
   * is empty. Otherwise each sprite not marked drawOver is drawn if visible and has its invalid
   * flag reset.
   */
  private void drawSprites(boolean isInvalidate) {
    Canvas canvas = null;
    try {
      if (mSurface != null) {
        canvas = mSurface.lockCanvas(mSurfaceRect);
      }
      if (canvas != null) {
        // 先清屏
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        if (isInvalidate && mRun) {
          int size = this.tmpSprites.size();
          for (int i = 0; i < size; i++) {
            Sprite sprite = this.tmpSprites.get(i);
            if (!sprite.getDrawOver()) {
              if (sprite.visible) {
                sprite.drawSprite(canvas, mPaint);
              }
              sprite.isInvalidate = false;
            }
          }
        }
      }
    } catch (Exception e) {
      Log.d(TAG, "draw exception", e);
      LogUtil.printStackTrace(e);
    } finally {
      if (canvas != null) {
        try {
          mSurface.unlockCanvasAndPost(canvas);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Each removed sprite is treated as an ImageSprite, has drawOver reset and is returned to the
   * pool for getImageSprite to hand out again.
   */
  private void releaseSprite() {

    int size = this.mRemoveSprites.size();
    if (size == 0) {
      return;
    }

    for (int i = 0; i < size; i++) {
      ImageSprite sprite = (ImageSprite) mRemoveSprites.get(i);
      sprite.setDrawOver(false);
      if (mSpritePool != null) {
        mSpritePool.releaseObject(sprite);
      }
    }
    mRemoveSprites.clear();
  }
}
