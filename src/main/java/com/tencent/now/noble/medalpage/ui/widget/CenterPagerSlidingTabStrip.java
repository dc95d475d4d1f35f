/*
 * Tab strip that centres its tabs horizontally and draws a fixed-width, round-ended indicator
 * centred under the current tab. The constructor moves the inherited tabsContainer into a
 * horizontal row between two equal-weight spacers, so any spare width is split evenly on both
 * sides. onDraw uses the base class's currentPosition and currentPositionOffset to stretch the
 * indicator toward the next tab during a swipe. scrollToChild scrolls so the selected tab's centre
 * lines up with the strip's centre.
 */
package com.tencent.now.noble.medalpage.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.misc.widget.CustomBadgeView;
import com.tencent.now.app.common.widget.NewPagerSlidingTabStrip;

/**
 * @des Tab 居中显示
 */
public class CenterPagerSlidingTabStrip extends NewPagerSlidingTabStrip {

  /**
   * Reused by every onDraw call so drawing does not allocate a new rectangle each frame.
   */
  private RectF mRectF;
  private SparseArray<CustomBadgeView> mBadgeViewList = new SparseArray<>();

  public CenterPagerSlidingTabStrip(Context context) {
    this(context, null);
  }

  public CenterPagerSlidingTabStrip(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CenterPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    
    setLayerType(View.LAYER_TYPE_HARDWARE, null);

    LinearLayout root = new LinearLayout(context);
    root.setOrientation(LinearLayout.HORIZONTAL);

    // A view can have only one parent, so tabsContainer must leave the strip before root can adopt
    // it.
    removeView(tabsContainer);

    View leftView = new View(getContext());
    // Width 0 with weight 1 on both spacers gives each half of the width the tabs leave unused.
    root.addView(leftView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));

    // The LinearLayout converts these params, keeping wrap-content width with no weight, so the
    // tabs keep their natural width between the spacers.
    root.addView(tabsContainer, new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));

    View rightView = new View(getContext());
    root.addView(rightView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));

    // root becomes the strip's content, and the original tabsContainer now sits inside it.
    addView(root, new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

    mRectF = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
  }


  @Override
  protected void addTab(final int position, View tabView) {
    super.addTab(position, tabView);
    // This replaces the click listener from super.addTab. It notifies mChildTabClickListener, then
    // switches page without the smooth-scroll animation.
    tabView.setOnClickListener(v -> {
      if (mChildTabClickListener != null) {
        mChildTabClickListener.onChildTabClick(position);
      }
      pager.setCurrentItem(position, false);
    });
  }


  @Override
  protected void onDraw(Canvas canvas) {
    // With no tabs there is no current child to measure, so nothing is drawn.
    if (isInEditMode() || tabCount == 0) {
      return;
    }

    final int height = getHeight();
    // draw indicator line

    rectPaint.setColor(indicatorColor);

    float curLeft;
    float curRight;

    // default: line below current tab
    View currentTab = tabsContainer.getChildAt(currentPosition);

    // Tab edges are relative to tabsContainer. Adding its left offset, which is the left spacer's
    // width, moves them into the strip's coordinates.
    curLeft = currentTab.getLeft() + tabsContainer.getLeft();
    curRight = currentTab.getRight()+ tabsContainer.getLeft();


    // Centres the indicator in the tab. Example: a tab from 0 to 100 with indicatorWidth 20 gives
    // a margin of 40 and an indicator from 40 to 60.
    float leftMargin = (curRight - curLeft - indicatorWidth) / 2;
    curLeft += leftMargin;
    curRight = curLeft + indicatorWidth;

    float nextLeft;
    float nextRight;

    // if there is an offset, start interpolating left and right coordinates between current and next tab
    if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {

      View nextTab = tabsContainer.getChildAt(currentPosition + 1);
      nextLeft = nextTab.getLeft() + tabsContainer.getLeft();
      nextRight = nextTab.getRight() + tabsContainer.getLeft();

      float nextMargin = (nextRight - nextLeft - indicatorWidth) / 2;
      nextLeft += nextMargin;


      // The move has two halves. Up to offset 0.5, only the right edge stretches toward the next
      // indicator's left. After that, the left edge catches up and the right edge grows past
      // nextLeft. Example: the current tab is 0–100, the next is 100–200, and the width is 20. At
      // 0.25 the right edge is 60+0.5*80=100. At 1.0 the left edge is 40+(20+40+40)=140 and the
      // right edge is 160, exactly under the next tab.
      if (currentPositionOffset <= 0.5) {
        curRight = curRight + 2 * currentPositionOffset * (nextLeft - curRight);

      } else {

        curLeft += 2 * (currentPositionOffset - 0.5f)  * (indicatorWidth + leftMargin + nextMargin);
        curRight = nextLeft + 2 * (currentPositionOffset - 0.5f)  * indicatorWidth;
      }
    }

    // The indicator sits mIndictorBottomMargin above the bottom edge. A corner radius of half its
    // height makes round ends.
    mRectF.set(curLeft, height - indicatorHeight-mIndictorBottomMargin, curRight, height-mIndictorBottomMargin);
    canvas.drawRoundRect(mRectF, indicatorHeight/2, indicatorHeight/2, rectPaint);
  }

  @Override
  protected void scrollToChild(int position, int offset) {

    // A positive offset means a swipe is in progress, so the strip scrolls only once the page has
    // settled.
    if (tabCount == 0 || offset > 0) {
      return;
    }

    View currTabView = tabsContainer.getChildAt(position);
    // Aligns the tab's centre with the strip's centre. Example: a tab at left 300, width 100, in a
    // strip 400 wide gives 300+50-200=150.
    int scrollX = currTabView.getLeft() + (currTabView.getWidth()/2)- (getWidth()/2);

    // Skips repeating a smooth scroll to the same target.
    if (scrollX != lastScrollX) {
      lastScrollX = scrollX;
      smoothScrollTo(scrollX, 0);
    }
  }
}
