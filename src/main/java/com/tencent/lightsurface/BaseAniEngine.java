/*
 * Drives a sprite animation on a SurfaceView from its own render thread. resumeEngine registers
 * the engine as the view holder's callback. surfaceCreated then stores the holder, starts the
 * AniTime clock and the thread, and wakes the thread if it was paused. Each loop pass advances
 * AniTime, merges pending additions and removals into the drawing list, runs every sprite's
 * animators and tasks, clears the canvas, draws the visible sprites, and sleeps for the rest of
 * the frame. Other threads change the sprite set through mAddSprites and mRemoveSprites; only the
 * render thread and stopEngine touch the drawing list.
 */
package com.tencent.lightsurface;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.lightsurface.ani.Animator;
import com.tencent.lightsurface.sprite.Sprite;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

abstract class BaseAniEngine implements SurfaceHolder.Callback, IAniEngine, Runnable {

    public static final String TAG = "lightsurface";
    public static boolean isDebug = false;
    IAniEngine.EngineListener engineListener;

    /**
     * Set on resume so that the next drawSprites call skips its early-return check once;
     * drawSprites resets it.
     */
    private volatile boolean isFromResume = false;
    /**
     * 是否准备好了。
     */
    boolean mIsReady = false;

    private AniTime mAniTime = null;

    /**
     * Sprites waiting to be shown. At the start of each frame the render thread copies them into
     * tmpSprites and empties this list, both under this list's lock.
     */
    final LinkedList<Sprite> mAddSprites = new LinkedList<Sprite>();
    /**
     * Removals are applied before additions, so a sprite queued in both lists during one frame
     * ends up in the drawing list.
     */
    final LinkedList<Sprite> mRemoveSprites = new LinkedList<Sprite>();

    /**
     * Frame budget in milliseconds. The default of 30 gives about 33 frames per second; setDrawFPS
     * replaces it.
     */
    private long mTimePerFrame = 30;
    private SurfaceHolder holder = null;

    int clearColor = Color.BLACK;

    /**
     * Cleared by stopEngine to end the render loop, and set again by surfaceCreated.
     */
    private volatile boolean mRun = true;
    private volatile boolean isPause = false;

    private Thread mThread;

    SurfaceView mSurfaceView;

    /**
     * Sprites currently drawn. They are kept in insertion order, which is also the draw order, so
     * later sprites paint over earlier ones.
     */
    private List<Sprite> tmpSprites = new LinkedList<Sprite>();

    Paint paint;

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;

        // The clock and the thread are created only if absent, so a second surfaceCreated without
        // a stopEngine in between reuses them.
        if (mAniTime == null) {
            mAniTime = new AniTime();
            mAniTime.start();
        }

        if (mThread == null) {
            mThread = new Thread(this);
            mThread.start();
        }

        mRun = true;
        LogUtil.i(TAG, "surfaceCreated");

        // Clearing isPause and calling notifyAll under the engine's monitor wakes the render loop
        // blocked in wait(). isFromResume lets the first frame after the resume pass drawSprites'
        // early-return check.
        if (isPausedEngine()) {
            synchronized (this) {
                LogUtil.d(TAG, "5 resumeEngine");
                isPause = false;
                isFromResume = true;
                if (mAniTime != null) {
                    mAniTime.resume();
                }
                notifyAll();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The engine stops and unregisters itself here, so a new surface needs another
        // resumeEngine to register it again.
        stopEngine();

        if (this.holder != null) {
            this.holder.removeCallback(this);
            this.holder = null;
        }
    }

    @Override
    public void stopEngine() {
        // mRun is cleared under the monitor that the pause loop waits on. interrupt wakes a thread
        // blocked in wait() or sleep(). join waits at most 150 ms before the reference is dropped.
        synchronized (this) {
            LogUtil.d(TAG, "5 stopEngine");
            mRun = false;
        }
        if (mThread != null) {
            try {
                mThread.interrupt();
                mThread.join(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mThread = null;
        }
        mIsReady = false;
        mAddSprites.clear();
        mRemoveSprites.clear();
        tmpSprites.clear();
    }

    @Override
    public void run() {
        // fireEngineStart and fireEngineEnd bracket the loop on the render thread.
        fireEngineStart();
        long flag = 0L;
        // 最大fps（帧/秒）
        while (mRun) {
            // While paused, the thread waits on the engine's monitor. A notifyAll or an interrupt
            // makes it recheck both flags, so a stop issued during a pause also exits the loop.
            while (isPause && mRun) {
                synchronized (this) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (!mRun) {
                break;
            }
            // Example with mTimePerFrame 30: a frame that starts at 1000 and ends at 1012 leaves
            // 30 + 1000 - 1012 = 18 ms to sleep. A frame that takes 30 ms or more starts the next
            // one at once.
            flag = SystemClock.uptimeMillis();
            mAniTime.update();
            drawSprites(updateSpritesParams(mAniTime.currentTime()));
            flag = mTimePerFrame + flag - SystemClock.uptimeMillis();
            if (flag <= 0 || !mRun) {
                continue;
            }
            try {
                // An interrupt here, sent by stopEngine, ends the loop.
                Thread.sleep(flag);
            } catch (InterruptedException e) {
                break;
            }
        }
        fireEngineEnd();
    }

    public boolean isPausedEngine() {
        return isPause;
    }

    /**
     * 更新Sprite参数。
     *
     * @return false 绘图队列中没有一个显示的sprite
     */
    private boolean updateSpritesParams(long times) {
        // Runs each sprite's animators with the AniTime value and then its tasks through
        // updateSpriteTasks. The result is true if any sprite is both visible and invalidated
        // afterwards.
        boolean hasDraw = false;

        // The size check is made without the lock; the copy and the clear happen together under
        // the list's lock.
        if (mRemoveSprites.size() > 0) {
            synchronized (mRemoveSprites) {
                tmpSprites.removeAll(mRemoveSprites);
                mRemoveSprites.clear();
            }
        }
        if (mAddSprites.size() > 0) {
            synchronized (mAddSprites) {
                tmpSprites.addAll(mAddSprites);
                mAddSprites.clear();
            }
        }

        if (tmpSprites != null && tmpSprites.size() > 0) {
            int size = tmpSprites.size();
            for (int n = 0; n < size; ++n) {
                Sprite sp = tmpSprites.get(n);
                if (sp == null) {
                    continue;
                }
                // A RuntimeException from one sprite's animators or tasks is logged, and only the
                // rest of that sprite's work for this frame is skipped.
                try {
                    List<Animator> animators = sp.getAnimators();
                    if (animators != null && animators.size() > 0) {
                        for (int i = 0, m = animators.size(); i < m; ++i) {
                            animators.get(i).workAnimation(sp, times);
                        }
                    }

                    updateSpriteTasks(sp, times);
                    if (sp.isInvalidate && sp.visible) {
                        hasDraw = true;
                    }
                } catch (RuntimeException e) {
                    LogUtil.d(TAG, "5 cache exception: " + e);
                }
            }
        }

        return hasDraw;
    }

    private void drawSprites(boolean hasDraw) {
        // Returns early only when nothing is invalidated, this is not the first frame after a
        // resume and no holder is set, or when the engine is stopping. Whenever a holder is
        // present it redraws every frame.
        if ((!hasDraw && !isFromResume && holder == null) // 不需要更新且不是从暂停状态恢复的第一帧且没有准备好重新绑定holder
                || !mRun) { // stop run
            return;
        }
        isFromResume = false;

        // An empty drawing list returns before locking, so the last posted frame stays on screen.
        if (tmpSprites == null || tmpSprites.size() <= 0) {
            return;
        }

        // A local copy, because surfaceDestroyed can set the field to null on another thread while
        // a frame is being drawn.
        SurfaceHolder h = holder;
        Canvas c = null;
        try {
            if (h != null) {
                c = h.lockCanvas();
            }

            if (c != null) {
                // CLEAR mode writes transparent pixels over the whole canvas, which wipes the
                // previous frame.
                c.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
                if (tmpSprites != null && tmpSprites.size() > 0) {
                    // 添加到surface canvas

                    int size = tmpSprites.size();
                    for (int i = 0; i < size; ++i) {

                        Sprite sp = tmpSprites.get(i);
                        if (sp.visible) {
                            sp.drawSprite(c, paint);
                        }
                        // Every sprite's invalidate flag is reset after the draw, hidden sprites
                        // included, so the next frame's hasDraw reflects only new changes.
                        sp.isInvalidate = false;
                    }
                }

            }
        } catch (Exception e) {
            LogUtil.d(TAG, "5 cache exception: " + e);
        } finally {
            // Unlocks only when lockCanvas returned a canvas.
            try {
                if (h != null) {
                    if (c != null) {
                        h.unlockCanvasAndPost(c);
                    }
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "oops! unlock canvas failed");
                // 解锁失败时通过反射强制释放 surface 的锁
                if (mSurfaceView != null) {
                    try {
                        Field f = Surface.class.getDeclaredField("mLockedObject");
                        f.setAccessible(true);
                        f.set(h.getSurface(), 0);

                        Field f2 = SurfaceView.class
                                .getDeclaredField("mSurfaceLock");
                        f2.setAccessible(true);
                        Object objLock = f2.get(mSurfaceView);
                        if (objLock instanceof ReentrantLock)
                            ((ReentrantLock) objLock).unlock();
                        LogUtil.e(TAG, "unlocked");
                    } catch (Exception ae) {
                        LogUtil.printStackTrace(ae);
                    }
                }
            }
        }
    }

    public void pauseEngine() {
        // Sets the flag the render loop checks at the top of each pass, so the current frame
        // finishes first; AniTime is paused as well.
        synchronized (this) {
            isPause = true;
            if (mAniTime != null) {
                mAniTime.pause();
            }
        }
    }

    public void resumeEngine(SurfaceView sfv) {
        // With null the previously set view is kept. isPause is not cleared here; surfaceCreated
        // does that.
        if (sfv != null) {
            mSurfaceView = sfv;
            mSurfaceView.getHolder().addCallback(this);
        }

        mIsReady = true;
    }

    public AniTime getAniTime() {
        return mAniTime;
    }

    public void setAniTime(AniTime aniTime) {
        // A clock set before surfaceCreated is used instead of a new one, but surfaceCreated calls
        // start only on a clock it creates itself.
        this.mAniTime = aniTime;
    }

    /**
     * Sets the fps.
     *
     * @param fps the new fps
     */
    public void setDrawFPS(int fps) {

        // Integer division. 60 gives 16 ms, about 62 frames per second in practice. 0 throws
        // ArithmeticException. Values above 1000 give 0, and the loop then never sleeps.
        mTimePerFrame = 1000 / fps;
    }

    /**
     * Gets the time per frame.
     *
     * @return the time per frame
     */
    public long getTimePerFrame() {
        return mTimePerFrame;
    }
}
