/*
 * Horizontal row that sizes each visible child to one third of the parent's width minus fixed
 * gaps, and places the children left to right itself. initViews adds views with wrap-content
 * parameters, onMeasure replaces those sizes with equal exact widths, and onLayout positions them
 * with one gap before each child. With more than three children the measured width grows past the
 * parent's, so the row can be wider than its container.
 */
package com.tencent.now.app.mainpage.giftpackage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.tencent.misc.utils.DeviceManager;

public class GiftLinearLayout extends LinearLayout
{

  /**
   * Gap in pixels between children and before the first one, taken from 7dp.
   */
  private int mInterval;

  private int mPadding;

  private final static int CHILD_COUNT = 3;

  public GiftLinearLayout(Context context) {
    this(context, null);
  }

  public GiftLinearLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public GiftLinearLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setOrientation(HORIZONTAL);
    setWillNotDraw(false);

    mInterval = DeviceManager.dip2px(getContext(), 7);
    mPadding = DeviceManager.dip2px(getContext(), 7);
  }

  /**
   * A null array is ignored; each view gets new wrap-content params that onMeasure later
   * overrides.
   */
  public void initViews(View[] views) {
    if (null == views)
    {
      return;
    }

    int len = views.length;
    for (int i = 0; i < len; i++)
    {
      LayoutParams params = new LayoutParams(
          LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      this.addView(views[i], params);
    }
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // 获取父控件的宽度
    int parentWidth = 0;
    ViewParent parent = getParent();
    if (parent instanceof View && parent != this)
    {
      parentWidth = ((View) parent).getMeasuredWidth();
    }
    // Until the parent has a measured width, the plain LinearLayout measurement from super stays
    // in place.
    if (parentWidth == 0)
    {
      return;
    }
    if (this.getChildCount() == 0)
    {
      return;
    }
    int measuredHeight = getMeasuredHeight();
    // 平均分控件
    int singleWidth = (int) ((parentWidth - mInterval * (CHILD_COUNT + 1)) / 1f / CHILD_COUNT);
    int count = this.getChildCount();
    for (int i = 0; i < count; i++)
    {
      View childView = getChildAt(i);
      if (childView.getVisibility() != View.GONE)
      {
        childView.measure(MeasureSpec.makeMeasureSpec(singleWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
      }
    }
    // Uses the first child's width for every child; with five children 505 exceeds 360, so the
    // width becomes 505 + 6 × 14 = 589, otherwise the row takes the parent's width.
    int allSize = getChildAt(0).getMeasuredWidth() * count;
    if (allSize > parentWidth)
    {
      setMeasuredDimension(allSize + (count + 1) * mInterval, measuredHeight);
    }
    else
    {
      setMeasuredDimension(parentWidth, measuredHeight);
    }
  }

  @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    if (getChildCount() == 0)
    {
      return;
    }
    int count = this.getChildCount();
    // Replaces the positions chosen by super.onLayout: children start one gap from the left edge,
    // all at top 0, and GONE children take no space.
    int offsetWidth = mInterval;
    int offsetHight = 0;
    int childWidth = 0;
    // 布局位置
    for (int i = 0; i < count; i++)
    {
      View childView = getChildAt(i);
      if (childView.getVisibility() != View.GONE)
      {
        childWidth = childView.getMeasuredWidth();
        int childHeight = childView.getMeasuredHeight();
        childView.layout(offsetWidth, offsetHight, offsetWidth + childWidth,
            offsetHight + childHeight);
        offsetWidth += childWidth + mInterval;
      }
    }
  }
}
