/*
 * Scrolls a vertical gallery between three positions a page height apart: scrollY 0 for the
 * previous item, mHeight for the current one and 2 * mHeight for the next. Dragging moves the
 * offset directly through updateView, while the reset and switch calls animate to one of these
 * positions with the inherited scroller. The listener-taking switch calls clear the end flags, so
 * onScrollEnd reports to the listener once per switch.
 */
package com.tencent.now.app.roommgr.switchroom.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.component.core.log.LogUtil;

public class VerticalVideoGallery extends AbstractVideoGallery {

    private static final String TAG = "VerticalVideoGallery";
    private ScrollListener mScrollListener;
    private boolean isScrollEnd = false;

    public VerticalVideoGallery(Context context) {
        super(context);
    }

    public VerticalVideoGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalVideoGallery(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(int width, int height) {
        super.init(width, height);
        setOrientation(VERTICAL);
        // Starts on the middle position.
        setScrollY(mHeight);
    }

    @Override
    public void updateView(int distance) {
        // distance is measured from the middle, and positive values move toward the previous
        // position. For example, with mHeight 1000, a distance of 300 gives scrollY 700.
        scrollTo(getScrollX(), mHeight - distance);
    }

    @Override
    public void resetSmoothly() {
        // startScroll takes deltas. -getScrollX() brings x to 0, and -getScrollY() + mHeight lands
        // y on mHeight from wherever the drag left it.
        mScroller.startScroll(getScrollX(), getScrollY(), -getScrollX(), -getScrollY() + mHeight, 250);
        invalidate();
    }

    @Override
    public void reset() {
        scrollTo(getScrollX(), mHeight);
    }

    @Override
    public void switchToPrevious() {
        mScroller.startScroll(getScrollX(), getScrollY(), -getScrollX(), -getScrollY(), 250);
        invalidate();
    }

    @Override
    public void switchToNext() {
        // Targets 2 * mHeight. For example, mHeight 1000 and scrollY 700 give dy = 1300, ending at
        // 2000.
        mScroller.startScroll(getScrollX(), getScrollY(), -getScrollX(), -getScrollY() + mHeight * 2, 250);
        invalidate();
    }

    public void setSwitchListener(ScrollListener scrollListener) {
        this.mScrollListener = scrollListener;
    }

    public void switchToPrevious(ScrollListener scrollListener) {
        LogUtil.e("Switch_Error", "switchToPrevious this = " + this);
        mScrollListener = scrollListener;
        // Clears the end flags so the next onScrollEnd reaches the new listener. This variant
        // animates in 185 ms instead of 250.
        lastIsEnd = false;
        isScrollEnd = false;
        isGetEndTime = false;
        mScroller.startScroll(getScrollX(), getScrollY(), -getScrollX(), -getScrollY(), 185);
        invalidate();
    }

    public void switchToNext(ScrollListener scrollListener) {
        LogUtil.e("Switch_Error", "switchToNext this = " + this);
        mScrollListener = scrollListener;
        lastIsEnd = false;
        isScrollEnd = false;
        isGetEndTime = false;
        mScroller.startScroll(getScrollX(), getScrollY(), -getScrollX(), -getScrollY() + mHeight * 2, 185);
        invalidate();
    }

    @Override
    protected void onScrollEnd() {
        LogUtil.e("Switch_Error", "onScrollEnd this = " + this + ", isScrollEnd = " + isScrollEnd + ", mScrollListener = " + mScrollListener);
        // isScrollEnd guards against repeated calls, so the listener fires once until a
        // listener-taking switch resets the flag; setSwitchListener alone does not reset it.
        if(mScrollListener != null && !isScrollEnd) {
            isScrollEnd = true;
            mScrollListener.onScrollEnd();
        }
    }

    public interface ScrollListener {
        void onScrollEnd();
    }

}
