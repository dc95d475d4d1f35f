/*
 * Plays floating heart animations on a sprite engine hosted in this FrameLayout. The constructor
 * builds and resumes a TextureEngine and registers a one-shot layout listener that fixes the start
 * point at the bottom centre and the end point at the top centre. Each startOneAniView call takes
 * an ImageSprite from the engine, places it at the start point, gives it a Scale, an Alpha and an
 * XShakeTranslate, and starts it. When the XShakeTranslate ends, the shared listener cancels the
 * sprite in the engine. Becoming visible again re-inits and resumes the engine.
 */
package com.tencent.now.app.videoroom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.lightsurface.ani.Alpha;
import com.tencent.lightsurface.ani.Animator;
import com.tencent.lightsurface.ani.Scale;
import com.tencent.lightsurface.engine.TextureEngine;
import com.tencent.lightsurface.sprite.ImageSprite;
import com.tencent.lightsurface.sprite.Sprite;
import com.tencent.misc.utils.DeviceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞动画
 */

public class HeartAniView extends FrameLayout
{
  private static final String TAG = "HeartAniView";
  private Context mContext;

  private TextureEngine engine;

  private Interpolator mInterpolator;
  private Interpolator mAlphaInterpolator;

  /**
   * Drawing area size and path ends in pixels. All four stay 0 until the first global layout, so a
   * heart started before then begins at x 0 and y minus half its height.
   */
  int screenW;
  int screenH;
  int startPointX;
  int startPointY;
  int endPointX;
  int endPointY;

  public HeartAniView(Context context)
  {
    this(context, null);
  }

  public HeartAniView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public HeartAniView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    // The decelerating curve drives both the scale and the path; the fade runs on the linear one.
    mInterpolator = new DecelerateInterpolator(1.5f);
    mAlphaInterpolator = new LinearInterpolator();

    mContext = context;

    init();
  }

  private void init()
  {
    this.getViewTreeObserver().addOnGlobalLayoutListener(
      new ViewTreeObserver.OnGlobalLayoutListener()
      {
        @Override
        public void onGlobalLayout()
        {
          screenW = HeartAniView.this.getWidth();
          screenH = HeartAniView.this.getHeight();
            LogUtil.i(TAG, "h: " + screenH + ", w: " + screenW);
            // In plugin mode the measured size is replaced by a fixed 95 x 250 dp area.
            if (BasicUtils.isRunningPlugin()) {
                screenH =  DeviceManager.dip2px(getContext(),250);
                screenW = DeviceManager.dip2px(getContext(),95);
            }

            startPointX = screenW / 2;
            startPointY = screenH;
            endPointX = startPointX;
            endPointY = 0;

            // The listener removes itself, so the points are computed once and later size changes
            // do not move them.
            HeartAniView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
      }
    );

    this.removeAllViews();
    Paint spritePaint = new Paint();
    spritePaint.setColor(Color.WHITE);
    spritePaint.setTextSize(30);
    spritePaint.setAntiAlias(true);
    spritePaint.setFilterBitmap(true);

    engine = new TextureEngine(this);
    engine.initView();
    engine.setPaint(spritePaint);
    engine.setClearColor(Color.WHITE);
    engine.resume();
  }

  public void startOneAniView(Bitmap bitmap, final int width, final int height)
  {
    if (engine == null)
    {
      return;
    }

    // If the engine hands out no sprite, this heart is dropped.
    ImageSprite sprite = engine.getImageSprite();

    if (sprite == null)
    {
      return;
    }

    int xStart = startPointX;
    // Offset by half the sprite height, e.g. screenH 500 and height 80 give y 460.
    int yStart = startPointY - height / 2;

    sprite.reset(bitmap, xStart, yStart,width,height);

    // A reused sprite may still hold animators from its last run, so the list is cleared rather
    // than appended to.
    List<Animator> animators = sprite.getAnimators();
    if (animators == null)
    {
      animators = new ArrayList<Animator>();
      sprite.setAnimators(animators);
    }
    else
    {
      animators.clear();
    }
    Animator scale = new Scale(10, 10, width, height, 200, 0, mInterpolator);
    animators.add(scale);

    // Random travel time in [4000, 6000) ms, e.g. Math.random() 0.5 gives 5000; only the path uses
    // it, the fade has a fixed 2500.
    int duration = (int) (4000 + Math.random() * 2000);
    Animator alpha = new Alpha(255, 0, 2500, 0, mAlphaInterpolator);
    animators.add(alpha);

    // The last span is half the width left beside the sprite, e.g. screenW 190 and width 60 give
    // 65.
    XShakeTranslate tra = new XShakeTranslate(startPointX, startPointY - height / 2, endPointX, endPointY + height / 2, (screenW - width) / 2,
        duration, 30, mInterpolator);

    animators.add(tra);
    // Only the path carries the listener, so its end is what removes the sprite.
    tra.animatorListener = mAnimatorListener;

    engine.startSprite(sprite);
  }

  /**
   * Shared by every heart; it cancels whichever sprite reports the end.
   */
  private Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener()
  {
    @Override
    public void onAnimatorStart(Sprite sprite, Animator animator)
    {

    }

    @Override
    public void onAnimatorEnd(Sprite sprite, Animator animator)
    {
      if (engine != null)
      {
        engine.cancelSprite(sprite);
      }
    }
  };


  @Override
  protected void onVisibilityChanged(View changedView, int visibility)
  {
    super.onVisibilityChanged(changedView, visibility);

    Log.i(TAG, "onVisibilityChanged --- visibility = " + visibility + ", getVisibility() = " + getVisibility());

    {
      // Child views are cleared on every visibility change; a failure here is printed and does not
      // stop the resume below.
      try
      {
        removeAllViews();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      // Only VISIBLE re-inits and resumes the engine; other values leave it as is.
      if (visibility == VISIBLE)
      {
        Log.i(TAG, "resume engine");
        if (engine != null)
        {
          engine.initView();
          engine.resume();
        }
      }
    }
  }

  @Override
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
  }
}
