/*
 * View that draws one bitmap scaled into a centered square and, when asked, spins it by posting a
 * repeating UI task keyed to itself through ThreadCenter. setImage decodes the bitmap and either
 * redraws once or starts the spin loop; the loop and onDraw share the current angle, and detaching
 * from the window stops the loop and clears its tasks.
 */
package com.tencent.now.app.mainpage.giftpackage.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.component.core.thread.ThreadCenter;

/**
 * Description: 每个图片都可以自旋，或被控制旋转
 *
 */

public class RotateView extends View implements ThreadCenter.HandlerKeyable
{
  /**
   * Current angle in degrees, kept within 0 to 359 by the spin loop.
   */
  private int mDegress = 0;
  // 旋转的差值
  private static final int DELTA = 4;
  private Bitmap mDrawable = null;

  private Rect mRect = new Rect();

  public RotateView(Context context) {
    this(context, null);
  }

  public RotateView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RotateView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void setImage(int resId, boolean rotate, boolean isNeedExpand) {
    mDrawable = BitmapFactory.decodeResource(getResources(), resId);
    if (!rotate)
    {
      invalidate();
    }
    else
    {
      startSelfRotate(true, isNeedExpand);
    }
  }

  /**
   * Set only through startSelfRotate, so setImage without rotation keeps the previous value.
   */
  private boolean mIsNeedExpand = false;

  /**
   * 自旋
   *
   * @param start 是否开始自旋
   */
  public void startSelfRotate(boolean start, boolean isNeedExpand) {
    // Removing the pending task first keeps repeated calls from running two loops at once.
    ThreadCenter.removeUITask(this, mRunnable);
    mIsNeedExpand = isNeedExpand;
    if (start)
    {
      ThreadCenter.postUITask(this, mRunnable);
    }
  }

  private Runnable mRunnable = new Runnable() {
    @Override public void run() {
      // Each 80 ms step adds 4 degrees, about 50 degrees per second and one full turn in 7.2
      // seconds.
      mDegress += DELTA;
      mDegress = mDegress >= 0 ? mDegress % 360 : mDegress % 360 + 360;
      invalidate();
      ThreadCenter.postDelayedUITask(RotateView.this, mRunnable, 80);
    }
  };

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    startSelfRotate(false, false);
    ThreadCenter.clear(this);
  }

  @Override protected void onDraw(Canvas canvas) {
    if (mDrawable == null)
    {
      return;
    }
    int width = getWidth();
    int height = getHeight();
    // While the view has no size, nothing is drawn and the angle resets to 0.
    if (width == 0 || height == 0)
    {
      mDegress = 0;
      return;
    }
    else
    {

      int pl = getPaddingLeft();
      int pt = getPaddingTop();
      int pr = getPaddingRight();
      int pb = getPaddingBottom();

      final int w = width - pl - pr;
      final int h = height - pt - pb;

      // The bitmap fills a square whose side is the shorter content side; for a 100×200 content
      // box with no padding it is (0,50)-(100,150), or with expand (-50,0)-(150,200), reaching
      // 50px past each side.
      if (w < h)
      {
        if (mIsNeedExpand)
        {
          int offset = 50;
          mRect.set(pl - offset, h / 2 + pt - w / 2 - offset, pl + w + offset,
              h / 2 + pt + w / 2 + offset);
        }
        else
        {
          mRect.set(pl, h / 2 + pt - w / 2, pl + w, h / 2 + pt + w / 2);
        }
      }
      else
      {
        mRect.set(w / 2 + pl - h / 2, pt, w / 2 + pl + h / 2, pt + h);
      }
      int saveCount = canvas.getSaveCount();
      final int px = pl + w / 2;
      final int py = pt + h / 2;

      // Rotates around the content center rather than the canvas origin.
      canvas.translate(px, py);
      canvas.rotate(mDegress);
      canvas.translate(-px, -py);
      canvas.drawBitmap(mDrawable, null, mRect, null);

      canvas.restoreToCount(saveCount);
    }
  }

}
