/*
 * View that holds the UI-thread engine's sprites and draws them. Sprites are handed in through
 * mAddSprites and mRemoveSprites and merged into sprites at the start of update, which the
 * engine's thread calls each frame. update also advances the view's own AniTime and runs every
 * sprite's animators at that time, setting needDrawScreen when a visible sprite changed. onDraw on
 * the UI thread then draws the visible sprites and clears the flags. Concurrent queues let the
 * engine thread and the UI thread work on the sprite collections at the same time.
 */
package com.tencent.lightsurface;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.lightsurface.ani.Animator;
import com.tencent.lightsurface.sprite.Sprite;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AniView
  extends View
{
  private static final String TAG = "AniView";
  private int clearColor = -1;
  /**
   * Copy of the clock's direction, taken on each update before the clock advances.
   */
  public int direct = 1;
  private ConcurrentLinkedQueue<Sprite> mAddSprites = new ConcurrentLinkedQueue<>();
  private AniTime mAniTime = null;
  private ConcurrentLinkedQueue<Sprite> mRemoveSprites = new ConcurrentLinkedQueue<>();
  private boolean needDrawScreen = false;
  private Paint paint;
  private ConcurrentLinkedQueue<Sprite> sprites = new ConcurrentLinkedQueue<>();
  
  public AniView(Context context)
  {
    super(context);
    init();
  }
  
  public AniView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init();
  }
  
  public AniView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    init();
  }
  
  private void doDraw(Canvas canvas)
  {
    if ((this.sprites != null) && (this.sprites.size() > 0))
    {
      Iterator<Sprite> iterator = this.sprites.iterator();
      while (iterator.hasNext())
      {
        Sprite sprite = iterator.next();
        if ((sprite.visible) && (this.paint != null)) {
          sprite.drawSpriteSpecial(canvas, this.paint);
        }
        // Reset even for hidden sprites or when no paint is set, so each change is drawn at most
        // once.
        sprite.isInvalidate = false;
      }
    }
    this.needDrawScreen = false;
  }
  
  private void init()
  {
    // Each view starts its own clock at construction, so sprite times count from when the view was
    // made.
    if (this.mAniTime == null)
    {
      this.mAniTime = new AniTime();
      this.mAniTime.start();
    }
  }
  
  public void addSprite(Sprite sprite)
  {
    // Animators start when the sprite is handed in, before update merges it into sprites.
    Iterator<Animator> iterator = sprite.getAnimators().iterator();
    while (iterator.hasNext()) {
      iterator.next().start();
    }
    this.mAddSprites.add(sprite);
  }
  
  public void cancelSprite(Sprite sprite)
  {
    // Takes effect at the next update.
    this.mRemoveSprites.add(sprite);
  }
  
  public void clearAll()
  {
    this.mAddSprites.clear();
    this.mRemoveSprites.clear();
    this.sprites.clear();
  }
  
  public boolean needDrawScreen()
  {
    return this.needDrawScreen;
  }
  
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    doDraw(canvas);
  }
  
  public void resume()
  {
    if (this.mAniTime != null) {
      this.mAniTime.resume();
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
  
  public void update()
  {
    this.direct = this.mAniTime.direct();
    this.mAniTime.update();
    long time = this.mAniTime.currentTime();
    if (this.mAddSprites.size() > 0)
    {
      // Additions are merged before removals, so a sprite added and then cancelled between two
      // frames is dropped in the same update.
      this.sprites.addAll(this.mAddSprites);
      this.mAddSprites.clear();
    }
    if (this.mRemoveSprites.size() > 0)
    {
      this.sprites.removeAll(this.mRemoveSprites);
      this.mRemoveSprites.clear();
    }
    if ((this.sprites != null) && (this.sprites.size() > 0))
    {
      Iterator<Sprite> iterator = this.sprites.iterator();
      while (iterator.hasNext())
      {
        Sprite sprite = iterator.next();
        // A runtime exception from one sprite is logged, and the loop moves on to the next sprite.
        try
        {
          List<Animator> animators = sprite.getAnimators();
          if ((animators != null) && (animators.size() > 0))
          {
            Iterator<Animator> animatorIterator = animators.iterator();
            while (animatorIterator.hasNext()) {
              animatorIterator.next().workAnimation(sprite, time);
            }
          }
          // The flag is set only here and cleared after drawing, so a single changed visible
          // sprite is enough to trigger a redraw for the frame.
          if ((sprite.isInvalidate) && (sprite.visible)) {
            this.needDrawScreen = true;
          }
        }
        catch (RuntimeException e)
        {
          if (QLog.isColorLevel()) {
            QLog.d("lightsurface", 5, "cache exception", e);
          }
        }
      }
    }
  }
}
