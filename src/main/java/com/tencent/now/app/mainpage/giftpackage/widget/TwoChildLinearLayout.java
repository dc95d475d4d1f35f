/*
 * Vertical LinearLayout that gives its first two children the full width and splits its height
 * between them in a 14:5 ratio. onMeasure lets LinearLayout measure as usual and then re-measures
 * children 0 and 1 with exact sizes. onLayout runs the normal layout first and then moves those
 * two children into a stacked top and bottom position. With fewer than two children, the standard
 * LinearLayout behaviour is left unchanged.
 */
package com.tencent.now.app.mainpage.giftpackage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class TwoChildLinearLayout extends LinearLayout {

  public TwoChildLinearLayout(Context context) {
    this(context, null);
  }

  public TwoChildLinearLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TwoChildLinearLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setOrientation(LinearLayout.VERTICAL);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // 测量自己宽高
    if (getChildCount() == 0) {
      return;
    }
    // Uses the size LinearLayout just computed. If either dimension is zero, the override is
    // skipped and the children keep their default measurement.
    int parentWidth = getMeasuredWidth();
    int parentHeight = getMeasuredHeight();
    if (parentWidth == 0 || parentHeight == 0) {
      return;
    }
    // 为子view分配空间
    if (getChildCount() >= 2) {
      // Only children 0 and 1 are resized, and integer division rounds down: a 100px height gives
      // 73 and 26.
      for (int i = 0; i < 2; i++) {
        View child = getChildAt(i);
        if (child.getVisibility() != View.GONE) {
          int width = 0;
          int height = 0;
          // 父容器高度的14/19给上商品
          if (i == 0) {
            width = parentWidth;
            height = parentHeight * 14 / 19;
          }
          // 5/19给下商品
          if (i == 1) {
            width = parentWidth;
            height = parentHeight * 5 / 19;
          }
          child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec
              .makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
      }
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    // 布局子view
    if (getChildCount() == 0) {
      return;
    }
    int parentWidth = getMeasuredWidth();
    int parentHeight = getMeasuredHeight();
    if (getChildCount() >= 2) {
      View child = getChildAt(0);
      // Repeats the 14/19 split from onMeasure. The second child runs to the bottom edge, so it
      // also takes the rounding remainder: with a 100px height the children span 0–73 and 73–100.
      // Any further children keep their superclass positions.
      int height = parentHeight * 14 / 19;
      child.layout(0, 0, parentWidth, height);
      child = getChildAt(1);
      child.layout(0, height, parentWidth,
          parentHeight);
    }
  }
}
