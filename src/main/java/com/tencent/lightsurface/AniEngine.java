/*
 * Animation engine that draws on a SurfaceView laid over a root FrameLayout, with its frame loop
 * kept off the UI thread. initView creates and attaches the translucent surface and empties the
 * pending add and remove lists. resume registers the engine as the surface holder's callback and
 * marks it ready, so startSprite refuses sprites until both have run. Sprites enter and leave
 * through mAddSprites and mRemoveSprites under their own locks, and updateSpriteTasks runs each
 * sprite's queued tasks for a given frame time.
 */
package com.tencent.lightsurface;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.component.core.log.LogUtil;
import com.tencent.lightsurface.ani.Animator;
import com.tencent.lightsurface.sprite.Sprite;

import java.util.Iterator;
import java.util.List;

public class AniEngine
  extends BaseAniEngine
{
  private Context mContext;
  private FrameLayout mRootView;
  
  /**
   * Only stores the context and root; no view exists until initView runs.
   */
  public AniEngine(FrameLayout rootView)
  {
    LogUtil.i("lightsurface", "Animate engine is running on non-ui thread");
    this.mContext = rootView.getContext();
    this.mRootView = rootView;
  }
  
  public void fireEngineEnd()
  {
    if (this.engineListener != null) {
      this.engineListener.onEngineStop(this);
    }
    LogUtil.d("lightsurface", "5 AniEngine run finished");
  }
  
  public void fireEngineStart()
  {
    if (this.engineListener != null) {
      this.engineListener.onEngineStart(this);
    }
  }
  
  public void initView()
  {
    initView(null);
  }
  
  public void initView(FrameLayout.LayoutParams params)
  {
    this.mSurfaceView = new SurfaceView(this.mContext);
    this.mSurfaceView.setZOrderOnTop(true);
    // With the view on top, the layout below shows through
    // transparent pixels.
    this.mSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
    if (params == null) {
      this.mRootView.addView(this.mSurfaceView);
    } else {
      this.mRootView.addView(this.mSurfaceView, params);
    }
    // The pending lists are emptied so sprites queued for an earlier surface are not carried over.
    this.mAddSprites.clear();
    this.mRemoveSprites.clear();
  }
  
  public boolean isSpecialVersion()
  {
    // false marks the surface-based engine; the UI-thread engine reports true.
    return false;
  }
  
  public void removeViews()
  {
    if (this.mSurfaceView != null) {
      this.mRootView.removeView(this.mSurfaceView);
    }
  }
  
  public void resume()
  {
    if (this.mSurfaceView != null)
    {
      // The engine itself receives the surface's create, change and destroy events.
      this.mSurfaceView.getHolder().addCallback(this);
      // Readiness depends only on a surface view existing, not on its surface having been created
      // yet.
      this.mIsReady = true;
    }
  }
  
  public void setClearColor(int clearColor)
  {
    this.clearColor = clearColor;
  }
  
  public void setPaint(Paint paint)
  {
    this.paint = paint;
  }
  
  public boolean startSprite(Sprite sprite)
  {
    // Both views are switched on every call, even when the sprite is
    // then refused.
    this.mRootView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    this.mSurfaceView.setLayerType(View.LAYER_TYPE_HARDWARE, this.paint);
    if (!this.mIsReady) {
      return false;
    }
    // Animators are started here, on the caller's thread, before the sprite is handed over through
    // the locked add list.
    Iterator<Animator> iterator = sprite.getAnimators().iterator();
    while (iterator.hasNext()) {
      iterator.next().start();
    }
    synchronized (this.mAddSprites)
    {
      this.mAddSprites.add(sprite);
      return true;
    }
  }
  
  public void cancelSprite(Sprite sprite)
  {
    // Removed from the drawn sprites on the render thread's next frame.
    synchronized (this.mRemoveSprites)
    {
      this.mRemoveSprites.add(sprite);
    }
  }
  
  public void updateSpriteTasks(Sprite sprite, long time)
  {
    List<Task> tasks = sprite.getTasks();
    if ((tasks != null) && (tasks.size() > 0))
    {
      // Walking from the last index down lets tasks.remove(i) drop a finished task without
      // shifting any index still to be visited. For example, with three tasks, removing index 1
      // leaves index 0 in place for the next step.
      int i = tasks.size() - 1;
      while (i > -1)
      {
        Task task = tasks.get(i);
        task.task(this, sprite, time);
        if (task.shouldClear()) {
          tasks.remove(i);
        }
        i -= 1;
      }
    }
  }
}
