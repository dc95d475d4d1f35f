/*
 * Horizontal row of indicator images: the item at the current index shows the selected background
 * and every other item the unselected one. init rebuilds the row and selects index 0, and
 * setSelectIdx later moves the highlight.
 */
package com.tencent.now.app.userinfomation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.misc.utils.DeviceManager;

public class SelectIndicateView extends LinearLayout
{
  protected int mCurIndex;
  protected int mSelectBgResId;
  protected int mUnSelectBgResId;

  protected Context mContext;

  public SelectIndicateView(Context context)
  {
    super(context);
    initView(context);
  }

  public SelectIndicateView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initView(context);
  }

  protected void initView(Context context) {
    mContext = context;
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER_VERTICAL);
  }

  public void init(int viewNum, int itemSpacing, int selectBgResId, int unSelectBgResId)
  {
    // A zero or negative count leaves the existing children as they are.
    if (viewNum <= 0)
      return;
    removeAllViews();

    mSelectBgResId = selectBgResId;
    mUnSelectBgResId = unSelectBgResId;

    mCurIndex = 0;

    // Spacing is given in dp and converted to px. Only items before the last get a right margin,
    // so 3 items have two gaps.
    int spaceSize = DeviceManager.dip2px(mContext, itemSpacing);
    for (int index = 0; index < viewNum; ++index)
    {
      ImageView image = new ImageView(mContext);
      LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

      if (index != viewNum - 1) {
        p.rightMargin = spaceSize;
      }
      addView(image, p);
      if (index == mCurIndex)
        image.setBackgroundResource(mSelectBgResId);
      else
        image.setBackgroundResource(mUnSelectBgResId);
    }
  }

  public void setSelectIdx(int idx)
  {
    int viewNum = getChildCount();
    // An out-of-range or unchanged index is ignored; before init there are no children, so any
    // index does nothing.
    if ((idx < 0) || (idx >= viewNum) || (idx == mCurIndex))
      return;
    mCurIndex = idx;
    for (int index = 0; index < viewNum; ++index)
    {
      // The cast holds because init adds only ImageViews.
      ImageView image = (ImageView)getChildAt(index);
      if (index == mCurIndex)
        image.setBackgroundResource(mSelectBgResId);
      else
        image.setBackgroundResource(mUnSelectBgResId);
    }
  }
}
