/*
 * Wraps a scrollable first child and decides, gesture by gesture, whether the parent may intercept
 * touches. On down it blocks the parent. During a move it keeps the parent blocked while the child
 * is dragging, or while the finger has gone further sideways than vertically past the touch slop.
 * When the motion is mostly vertical, it lets the parent intercept again. The edge and drag
 * queries forward to the child when it is an HLNestRecycleView, and return fixed defaults
 * otherwise.
 */
package com.tencent.now.app.userinfomation.userpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 嵌套型水平、垂直滚动。
 * mScrollableView：取第一个子view。
 */
public class HLNestScrollLayout extends FrameLayout {
    private float mDeltaY = 0;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private VelocityTracker mVelocityTracker;
    private View mScrollableView; // 可滚动的view
    /**
     * System touch slop in pixels; a move must exceed it before a direction is chosen.
     */
    private int mTouchSlop;

    public HLNestScrollLayout(Context context) {
        this(context, null);
    }

    public HLNestScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HLNestScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Taken only after inflation. A layout built in code without inflation leaves it null, and
        // the queries below then return their defaults.
        mScrollableView = getChildAt(0);
    }

    /**
     * A child that is not an HLNestRecycleView counts as already at both ends and never dragging.
     */
    public boolean isSubViewLeftEnd() {
        if (mScrollableView instanceof HLNestRecycleView) {
            return ((HLNestRecycleView) mScrollableView).isLeftEnd();
        } else {
            return true;
        }
    }

    public boolean isSubViewRightEnd() {
        if (mScrollableView instanceof HLNestRecycleView) {
            return ((HLNestRecycleView) mScrollableView).isRightEnd();
        } else {
            return true;
        }
    }

    public boolean isDragging() {
        if (mScrollableView instanceof HLNestRecycleView) {
            return ((HLNestRecycleView) mScrollableView).isDragging();
        } else {
            return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Distances are measured from the down point of the current gesture. On ACTION_DOWN they
        // still use the previous gesture's point, but that case does not read them.
        float currentX = event.getX();
        float currentY = event.getY();
        float deltaX = Math.abs(currentX - mDownX);
        float deltaY = Math.abs(currentY - mDownY);

        obtainVelocityTracker(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = currentX;
                mDownY = currentY;
                mLastY = currentY;
                mDeltaY = 0;
                // Blocking the parent from the start keeps it from taking the gesture before its
                // direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                mDeltaY = mLastY - currentY;
                mLastY = currentY;

                if (isDragging()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    // Example with a slop of 8: moving 20 px sideways and 5 px down keeps the
                    // parent blocked, while 3 px sideways and 15 px down lets it intercept. If
                    // both distances stay within the slop, nothing changes.
                    if (deltaX > mTouchSlop && deltaX > deltaY) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else if (deltaY > mTouchSlop && deltaY > deltaX) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                break;
        }

        // Children still receive every event, and returning true claims the whole gesture for this
        // layout whatever the children did.
        super.dispatchTouchEvent(event);
        return true;
    }

    private void obtainVelocityTracker(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    /**
     * Only ACTION_CANCEL recycles the tracker; obtainVelocityTracker creates a new one on the next
     * event.
     */
    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
