/*
 * Shows an image as a small non-focusable window over an activity at a given screen position: it
 * scales in, holds, then scales out and removes itself. showTips builds the window and a
 * sequential AnimatorSet (300 ms grow, 3000 ms hold, 200 ms shrink) whose three parts share one
 * scale listener. The set's end listener clears showing and removes the window unless the activity
 * is finishing. showing keeps a second call from adding another window while one is up. The dp and
 * px helpers are separate from that flow.
 */
package com.tencent.now.od.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tencent.now.od.ui.R;

public class BubbleTip
{
  /**
   * width and heght hold the image's measured size. They are captured on the first animation
   * update where either is 0, and then used as the scale pivot. Nothing resets them, so a later
   * tip reuses the first size it measured.
   */
  int width;
  int heght = 0;
  private WindowManager windowManager;
  View rootView;
  ImageView toastView;
  boolean showing;
  Activity activity;
  private AnimatorSet set;
  
  public BubbleTip(Activity activity)
  {
    this.width = 0;
    this.showing = false;
    this.activity = activity;
  }
  
  /**
   * position[0] and [1] are the x and y of the window, measured from the top-left (gravity
   * 51 is TOP|LEFT). Flag 8 keeps the tip window from taking focus.
   */
  public void showTips(int[] position, int imageRes)
  {
    if (this.showing) {
      return;
    }
    // Each call inflates a fresh root view and replaces rootView, so only the latest window is
    // referenced.
    this.windowManager = ((WindowManager)this.activity.getSystemService(Context.WINDOW_SERVICE));
    this.rootView = LayoutInflater.from(this.activity).inflate(R.layout.biz_od_ui_toast_container, null);
    this.toastView = ((ImageView)this.rootView.findViewById(R.id.toast_content));
    this.toastView.setImageResource(imageRes);
    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    params.width = WindowManager.LayoutParams.WRAP_CONTENT;
    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    
    params.format = PixelFormat.RGBA_8888;
    params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    
    params.x = position[0];
    params.type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
    params.y = position[1];
    params.gravity = Gravity.TOP | Gravity.LEFT;
    ValueAnimator growAnimator = ValueAnimator.ofFloat(new float[] { 0.0F, 1.0F });
    growAnimator.setDuration(300L);
    // ofFloat with only values is the ValueAnimator factory, so no target property is animated.
    // This part just yields 1 to 1 for 3000 ms, holding the full scale.
    ValueAnimator holdAnimator = ObjectAnimator.ofFloat(new float[] { 1.0F, 1.0F });
    holdAnimator.setDuration(3000L);
    ValueAnimator shrinkAnimator = ObjectAnimator.ofFloat(new float[] { 1.0F, 0.0F });
    shrinkAnimator.setDuration(200L);
    ValueAnimator.AnimatorUpdateListener scaleListener = new ValueAnimator.AnimatorUpdateListener()
    {
      public void onAnimationUpdate(ValueAnimator animation)
      {
        // the view size is only known after layout, so the first updates just measure it
        if ((BubbleTip.this.width == 0) || (BubbleTip.this.heght == 0))
        {
          BubbleTip.this.width = BubbleTip.this.toastView.getWidth();
          BubbleTip.this.heght = BubbleTip.this.toastView.getHeight();
          return;
        }
        // The pivot is the horizontal centre and bottom edge, so the bubble grows out of its
        // bottom middle. For example, a 120x80 image pivots at (60, 80).
        Float scale = (Float)animation.getAnimatedValue();
        BubbleTip.this.toastView.setScaleX(scale.floatValue());
        BubbleTip.this.toastView.setScaleY(scale.floatValue());
        BubbleTip.this.toastView.setPivotX(BubbleTip.this.width / 2);
        BubbleTip.this.toastView.setPivotY(BubbleTip.this.heght);
      }
    };
    growAnimator.addUpdateListener(scaleListener);
    holdAnimator.addUpdateListener(scaleListener);
    shrinkAnimator.addUpdateListener(scaleListener);
    this.set = new AnimatorSet();
    this.set.playSequentially(new Animator[] { growAnimator, holdAnimator, shrinkAnimator });
    this.set.addListener(new Animator.AnimatorListener()
    {
      public void onAnimationStart(Animator animation) {}
      
      public void onAnimationRepeat(Animator animation) {}
      
      public void onAnimationCancel(Animator animation) {}
      
      public void onAnimationEnd(Animator animation)
      {
        // The showing check means the window is removed at most once per showTips. If the activity
        // is finishing, the window is left and only the flag is cleared.
        if (BubbleTip.this.showing)
        {
          BubbleTip.this.showing = false;
          if (!BubbleTip.this.activity.isFinishing()) {
            BubbleTip.this.windowManager.removeViewImmediate(BubbleTip.this.rootView);
          }
        }
      }
    });
    // The window is added before the set starts, so the early updates can measure the laid-out
    // image.
    this.windowManager.addView(this.rootView, params);
    this.showing = true;
    this.set.start();
  }
  
  /**
   * Adding 0.5 before truncating rounds non-negative results to the nearest integer. For example,
   * 100 px at density 3.0 gives 33.83, which becomes 33 dp.
   */
  public int px2dip(Context context, float pxValue)
  {
    float f = context.getResources().getDisplayMetrics().density;
    return (int)(pxValue / f + 0.5F);
  }
  
  /**
   * For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
   */
  public int dip2px(Context context, float dpValue)
  {
    float f = context.getResources().getDisplayMetrics().density;
    return (int)(dpValue * f + 0.5F);
  }
}
