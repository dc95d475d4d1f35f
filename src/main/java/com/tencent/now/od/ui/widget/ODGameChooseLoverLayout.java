/*
 * Lays out the grid's visible children as a block centred in the view, replacing GridLayout's own
 * placement, with configurable gaps between columns and between rows. Constructors read both gaps
 * from styled attributes, defaulting to 0. Setters store a gap and request a new layout. onLayout
 * gathers the visible children, sizes every cell from the first one's measured size and places
 * them row by row.
 */
package com.tencent.now.od.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

import com.tencent.now.od.ui.R;

import java.util.LinkedList;
import java.util.List;

/**
 * Every child is given the measured size of the first visible child, so children are expected to
 * share one size.
 */
public class ODGameChooseLoverLayout extends GridLayout {
  /**
   * 列间距
   */
  private int mColumnInterval = 0;
  /**
   * 行间距
   */
  private int mRowInterval = 0;
  /**
   * 只对可见的child进行排列
   */
  private List<View> mVisibleChildren = new LinkedList<>();

  public ODGameChooseLoverLayout(Context context) {
    this(context, null, 0);
  }

  public ODGameChooseLoverLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ODGameChooseLoverLayout(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray array =
        context.obtainStyledAttributes(attrs, R.styleable.BizOdUiODGameChooseLoverLayout, defStyleAttr, 0);
    setColumnInterval(array.getDimensionPixelOffset(R.styleable.BizOdUiODGameChooseLoverLayout_biz_od_ui_column_interval, 0));
    setRowInterval(array.getDimensionPixelOffset(R.styleable.BizOdUiODGameChooseLoverLayout_biz_od_ui_row_interval, 0));
    array.recycle();
  }

  /**
   * 相邻的两列的间隔
   *
   * @return pixel
   */
  public int getColumnInterval() {
    return mColumnInterval;
  }

  public void setColumnInterval(int mColumnInterval) {
    this.mColumnInterval = mColumnInterval;
    requestLayout();
  }

  /**
   * 相邻的两行的间隔
   *
   * @return pixel
   */
  public int getRowInterval() {
    return mRowInterval;
  }

  public void setRowInterval(int mRowInterval) {
    this.mRowInterval = mRowInterval;
    requestLayout();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Measuring is left to GridLayout; only the placement in onLayout differs.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    mVisibleChildren.clear();
    for (int index = 0; index < getChildCount(); ++index) {
      if (getChildAt(index).getVisibility() != VISIBLE) {
        continue;
      }
      mVisibleChildren.add(getChildAt(index));
    }
    if (mVisibleChildren.size() == 0) {
      return;
    }

    // With fewer visible children than the column count, the columns shrink to fit them. For 5
    // children and 3 columns: 3 columns and 2 rows. For 2 children: 2 columns and 1 row.
    int columnCount =
        mVisibleChildren.size() >= getColumnCount() ? getColumnCount() : mVisibleChildren.size();
    int rowCount = mVisibleChildren.size() / columnCount + (mVisibleChildren.size() % columnCount == 0 ? 0 : 1);
    int contentViewWidth = mVisibleChildren.get(0).getMeasuredWidth();
    int contentViewheigth = mVisibleChildren.get(0).getMeasuredHeight();

    // Half of the leftover space becomes the left offset. Width 300, 3 columns of 80 and gaps of
    // 10 give (300 - 240 - 20) / 2 = 20.
    int contentPaddingLeft = (r - l - columnCount * contentViewWidth - (columnCount - 1) * mColumnInterval) / 2;
    int contentPaddingTop = (b - t - rowCount * contentViewheigth - (rowCount - 1) * mRowInterval) / 2;

    for (int i = 0; i < rowCount; ++i) {
      for (int j = 0; j < columnCount; ++j) {
        // The last row may be partial, so the loop stops once every visible child is placed.
        if (i * columnCount + j >= mVisibleChildren.size()) {
          break;
        }
        View child = mVisibleChildren.get(i * columnCount + j);
        // Continuing the example, column 1 starts at 1 * 80 + 20 + 10 = 110.
        int childL = j * contentViewWidth + contentPaddingLeft + mColumnInterval * j;
        int childt = i * contentViewheigth + contentPaddingTop + mRowInterval * i;
        child.layout(childL, childt, childL + contentViewWidth, childt + contentViewheigth);
      }
    }

  }
}
