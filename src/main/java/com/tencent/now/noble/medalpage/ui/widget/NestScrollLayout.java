/*
 * Vertical layout whose first child is a collapsible header above a paged list. Dragging up
 * scrolls the whole layout until the header is hidden, then leaves moves to the list. Dragging
 * down scrolls the layout back only once the list is at its top. dispatchTouchEvent decides per
 * move whether to consume it. ACTION_UP starts a Scroller fling, which computeScroll splits
 * between this layout and the inner list through NestScrollHelper. Every scroll passes through
 * scrollTo, which clamps to minY..maxY, records mCurY and reports progress.
 */
package com.tencent.now.noble.medalpage.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.tencent.misc.utils.DeviceManager;

/**
 * 控制整体滚动布局
 */

public class NestScrollLayout extends LinearLayout {

  private NestScrollHelper mScrollable;
  /**
   * Part of the header that stays visible when collapsed. At 0dp, maxY equals the full header
   * height.
   */
  private int topOffset = 0;
  private INestScrollProgress mProgress;
  private View mHeadView;
  private int mHeadHeight;
  /**
   * Set once a gesture is judged vertical; only then does this layout move itself.
   */
  private boolean verticalScrollFlag = false;
  private float mDeltaY = 0f;
  private Scroller mScroller;
  /**
   * 速度追踪器
   */
  private VelocityTracker mVelocityTracker;

  /**
   * Scroll bounds: maxY is recomputed in each onMeasure as header height minus topOffset, and minY
   * stays 0.
   */
  private int maxY = 0;
  private int minY = 0;

  public NestScrollLayout(Context context) {
    this(context, null);
  }

  public NestScrollLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public NestScrollLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    topOffset = DeviceManager.dip2px(getContext(), 0.0f);
    mScroller = new Scroller(context);
    mScrollable = new NestScrollHelper();
    ViewConfiguration vc = ViewConfiguration.get(context);
    mTouchSlop = vc.getScaledTouchSlop();
    mMaximumVelocity = vc.getScaledMaximumFlingVelocity();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    if (mHeadView != null) {
      if (!mHeadView.isClickable()) {
        mHeadView.setClickable(true);
      }
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    //使用headView 自测量
    mHeadView = getChildAt(0);
    // Passing 0 as the height spec measures the header with unspecified height, so it takes its
    // natural height.
    measureChildWithMargins(mHeadView, widthMeasureSpec, 0, 0, 0);
    mHeadHeight = mHeadView.getMeasuredHeight();
    //少一个header 没有完全显示的部分,maxY 也相应减少
    maxY = mHeadHeight - topOffset;

    // The layout is made taller than its parent by maxY, so the content fills the screen once the
    // header is scrolled away. Example: a 1000px parent with a 300px header is measured as exactly
    // 1300px.
    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
  }


  private int mTouchSlop;
  private float mDownX;
  private float mDownY;
  private float mLastY;
  private int mLastScrollerY;
  private int mCurY;
  private int mMaximumVelocity;
  private int mDirection;

  /**
   * Chosen at release: a positive y velocity (finger moving down) means DOWN, anything else UP.
   */
  private static final int DIRECTION_UP = 1;
  private static final int DIRECTION_DOWN=2;

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Deltas are measured from the ACTION_DOWN point, so they add up over the whole gesture.
    float currentX = ev.getX();
    float currentY = ev.getY();
    float absDeltaX = Math.abs(currentX - mDownX);
    float absDeltaY = Math.abs(currentY - mDownY);
    // Every event, including ACTION_DOWN, goes into the tracker before the switch, so the fling
    // velocity covers the whole gesture.
    obtainVelocityTracker(ev);
    int action = ev.getAction();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        verticalScrollFlag = false;
        mDownX = currentX;
        mDownY = currentY;
        mLastY = currentY;
        mDeltaY = 0f;
        // A new touch stops any fling still running.
        mScroller.abortAnimation();
        break;
      case MotionEvent.ACTION_MOVE:
        // Positive when the finger moves up. Example: last y 500 and current y 480 give 20, which
        // scrolls the content up by 20.
        mDeltaY = mLastY - currentY;
        mLastY = currentY;
        // Horizontal wins only when it exceeds twice the vertical distance. Example: dx 30 and dy
        // 20 change neither branch, so the earlier decision stands.
        if (absDeltaX > mTouchSlop && absDeltaX > 2 * absDeltaY) {
          verticalScrollFlag = false;
        } else if (absDeltaY > mTouchSlop && absDeltaY > absDeltaX) {
          // 纵向滚动
          verticalScrollFlag = true;
        }
        boolean headerCanScroll = isHeaderCanScroll();
        //当手指拖动值大于mTouchSlop值时，认为应该进行滚动，拦截子控件的事件
        if (!verticalScrollFlag) {
          break;
        }
        // Reads as (moving up and header not yet collapsed) or (list at top and moving down).
        // Returning true without calling super keeps this move from the children. Adding 0.5
        // rounds positive deltas; negative ones are truncated toward zero.
        if (mDeltaY > 0f && !headerCanScroll || mScrollable.isTop() && mDeltaY < 0f) {
          scrollBy(0, (int) (mDeltaY + 0.5));
          invalidate();
          return true;
        }
        break;
      case MotionEvent.ACTION_UP:
        if (verticalScrollFlag) {
          // A fling starts when the gesture was released moving down or before the header was
          // fully collapsed.
          if (mDeltaY < 0f || !isHeaderCanScroll()) {
            //当满足惯性滚动的条件时
            mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
            float initialVelocity = mVelocityTracker.getYVelocity();
            mDirection = initialVelocity > 0 ? DIRECTION_DOWN: DIRECTION_UP;

            // The velocity is negated because a downward finger should lower scrollY. The y limits
            // are effectively unbounded because scrollTo does the clamping.
            mScroller.fling(0, getScrollY(),
                            0, -(int) initialVelocity,
                            0, 0,
                            -Integer.MAX_VALUE, Integer.MAX_VALUE);
            // 最大y另外处理
            mLastScrollerY = getScrollY();
            invalidate();
          }
          // After a real drag with the header not collapsed, the children get ACTION_CANCEL
          // instead of ACTION_UP so the touched item is not clicked. The original action is
          // restored afterward.
          if ((absDeltaX > mTouchSlop || absDeltaY > mTouchSlop)
              && !isHeaderCanScroll()) {
            int oldAction = ev.getAction();
            ev.setAction(MotionEvent.ACTION_CANCEL);
            boolean superDispatch = super.dispatchTouchEvent(ev);
            ev.setAction(oldAction);
            return superDispatch;
          }
        }
        recycleVelocityTracker();
        break;
      case MotionEvent.ACTION_CANCEL:
        recycleVelocityTracker();
        break;
      default:
        break;
    }
    // All other events reach the children. Returning true keeps the rest of the gesture coming to
    // this layout.
    super.dispatchTouchEvent(ev);
    return true;
  }

  @Override
  public void computeScroll() {
    if (mScroller.computeScrollOffset()) {
      int currY = mScroller.getCurrY();
      // Upward fling: the layout follows the scroller until mCurY reaches maxY. Then the remaining
      // distance and time go to the list, and the scroller stops. Example: finalY 900 and currY
      // 400 hand 500px to the list.
      if (mDirection == DIRECTION_UP) {
        if (!isHeaderCanScroll()) {
          scrollTo(0, currY);
          invalidate();

        } else {
          // 把滚动交给子控件
          int dy = mScroller.getFinalY() - currY;
          int duration = mScroller.getDuration();
          int timePassed = mScroller.timePassed();
          duration = calcDuration(duration, timePassed);
          mScrollable.smoothScrollBy(getScrollerVelocity(), dy, duration);
          mScroller.abortAnimation();
          return;
        }
      } else {
        // Downward fling: the layout moves only while the list is at its top, by the scroller's
        // step since the last frame. It stops once mCurY reaches minY. Otherwise frames keep
        // running without moving the layout.
        if (mScrollable.isTop()) {

          int dy = currY - mLastScrollerY;
          scrollTo(0, getScrollY() + dy);
          if (mCurY <= minY) {
            mScroller.abortAnimation();
            return;
          }
        }
        invalidate();
      }
      mLastScrollerY = currY;
    }
  }

  @Override
  public void scrollBy(int x, int y) {
    int scrollY = getScrollY();
    int newY = scrollY + y;
    // Clamps the target and scrolls only the difference. Example: scrollY 280, y 50 and maxY 300
    // give newY 300, a move of 20.
    if (newY >= maxY) {
      newY = maxY;
    } else if (newY <= minY) {
      newY = minY;
    }
    // 内部处理y值，x不处理
    super.scrollBy(x, newY - scrollY);
  }

  @Override
  public void scrollTo(int x, int y) {
    // View.scrollBy also ends here, so every scroll is clamped, records mCurY and reports
    // progress. Example: y 150 with maxY 300 reports 0.5.
    if (y >= maxY) {
      y = maxY;
    } else if (y <= minY) {
      y = minY;
    }
    mCurY = y;
    if (mProgress != null) {
      mProgress.onProgress(y * 1f / maxY);
    }

    super.scrollTo(x, y);
  }

  /**
   * 获取速度检测器
   */
  private void obtainVelocityTracker(MotionEvent event) {
    if (mVelocityTracker == null) {
      mVelocityTracker = VelocityTracker.obtain();
    }
    mVelocityTracker.addMovement(event);
  }

  /**
   * 回收速度检测器
   */
  private void recycleVelocityTracker() {
    if (null != mVelocityTracker) {
      mVelocityTracker.recycle();
      mVelocityTracker = null;
    }
  }

  /**
   * True only when the header is exactly fully collapsed, at maxY.
   */
  private boolean isHeaderCanScroll() {
    return mCurY == maxY;
  }


  private int getScrollerVelocity() {
    return (int) mScroller.getCurrVelocity();
  }

  public void setProgressListener(INestScrollProgress listener) {
    mProgress = listener;
  }

  public interface INestScrollProgress {

    void onProgress(float progress);
  }

  public void setPosition(int position) {
    mScrollable.setPosition(position);
  }

  public void setViewPager(ViewPager viewPager) {
    mScrollable.setViewPager(viewPager);
  }

  /**
   * Time left in the fling, given to the list so the handed-over scroll ends when the fling would
   * have.
   */
  private int calcDuration(int duration, int timePassed) {

    return duration - timePassed;
  }
}
