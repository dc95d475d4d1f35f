/*
 * Lays out children left to right in a single row, with 6dp gaps, within a width of screen width
 * minus 92dp. onMeasure counts visible children until the row overflows, then sizes the view to
 * that width and the first visible child's height. onLayout places each visible child that fits
 * and stops once the row is full; children that do not fit are skipped.
 */
package com.tencent.now.app.userinfomation.userpage;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tencent.qt.framework.util.DeviceManager;

/**
 * 可自动换行布局
 */
public class MultiItemViewGroup extends FrameLayout {

  /**
   * With only one row allowed, the first overflow ends both measuring and layout.
   */
  private static final int MAX_ROW = 1;
  private int mRowIndex = 1;
  /**
   * Gap between children: 6dp converted to pixels.
   */
  private int INTERVAL;
  private int mMaxWidth;
  private int mScreenWidth;

  public MultiItemViewGroup(Context context) {
    this(context, null);
  }

  public MultiItemViewGroup(Context context, AttributeSet attrs) {
    super(context, attrs);
    INTERVAL = DeviceManager.dip2px(context, 6);
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics outMetrics = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(outMetrics);
    mScreenWidth = outMetrics.widthPixels;
    // The width is fixed from the display at construction, not taken from the measure spec.
    mMaxWidth = mScreenWidth - DeviceManager.dip2px(context, 92);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // super.onMeasure measures the children, which gives the getMeasuredWidth and
    // getMeasuredHeight calls below their values.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int maxSize = mMaxWidth;
    if (getChildCount() == 0) {
      return;
    }
    int w = 0;
    int rowHeight = -1;
    mRowIndex = 1;
    int childCount = getChildCount();
    int i = 0;
    while (i < childCount) {
      View child = getChildAt(i);
      if (child.getVisibility() == View.GONE) {
        i++;
        continue;
      }
      if (rowHeight < 0) {
        rowHeight = child.getMeasuredHeight();
      }

      // Example with max 300px, gap 12px and three children 100px wide: w goes 112, then 224, then
      // 324 > 300. The row count becomes 2 and the loop stops.
      if ((w += child.getMeasuredWidth()) > maxSize) {
        mRowIndex++;
        w = 0;
        i--;
        if (mRowIndex > MAX_ROW) {
          break;
        }
        continue;
      } else {
        w += INTERVAL;
        if (w < maxSize) {
          i++;
          continue;
        } else {
          i++;
          w = 0;
          mRowIndex++;
          if (mRowIndex > MAX_ROW) {
            break;
          }
        }
      }
    }
    mRowIndex = (mRowIndex > MAX_ROW) ? MAX_ROW : mRowIndex;
    // Every row takes the first visible child's height, and rows are capped at MAX_ROW. With one row, the
    // height equals that child's height.
    setMeasuredDimension(maxSize, mRowIndex * Math.max(rowHeight, 0) + (mRowIndex - 1) * INTERVAL);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int l1 = 0;
    int t1 = 0;
    mRowIndex = 1;
    int childCount = getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == View.GONE) {
        continue;
      }

      int r1 = l1 + child.getMeasuredWidth();
      int b1 = t1 + child.getMeasuredHeight();
      // A child whose right edge would pass the measured width is not laid out. With a 300px
      // width, 100px children and 12px gaps, the third child would end at 324 and is skipped; l1
      // then becomes 336 and ends the loop.
      if (r1 <= getMeasuredWidth()) {
        child.layout(l1, t1, r1, b1);
      }

      l1 += child.getMeasuredWidth() + INTERVAL;
      if (l1 >= getMeasuredWidth()) {
        t1 += child.getMeasuredHeight() + INTERVAL;
        mRowIndex++;
        if (mRowIndex > MAX_ROW) {
          break;
        } else {
          l1 = 0;
          r1 = l1 + child.getMeasuredWidth();
          b1 = t1 + child.getMeasuredHeight();
          if (r1 <= getMeasuredWidth()) {
            child.layout(l1, t1, r1, b1);
          }
          l1 += child.getMeasuredWidth() + INTERVAL;
        }
      }
    }
  }
}
