package com.tencent.now.od.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line TextView that scrolls its text to the left, speed pixels a frame, while the scroll
 * status is on. Each scroll step is reported to the listener.
 */
public class TextViewScroll extends TextView {
    private static final long FRAME_MS = 16;

    private int mSpeed = 1;
    private boolean mScrolling;
    private ScrollListener mScrollListener;

    public interface ScrollListener {
        void onScroll(int l, int t);
    }

    private final Runnable mScrollStep = new Runnable() {
        @Override
        public void run() {
            if (!mScrolling) {
                return;
            }
            scrollBy(mSpeed, 0);
            postDelayed(this, FRAME_MS);
        }
    };

    public TextViewScroll(Context context) {
        this(context, null);
    }

    public TextViewScroll(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewScroll(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setHorizontallyScrolling(true);
    }

    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    public void setScrollStatus(boolean scrolling) {
        if (mScrolling == scrolling) {
            return;
        }
        mScrolling = scrolling;
        removeCallbacks(mScrollStep);
        if (scrolling) {
            post(mScrollStep);
        }
    }

    public boolean isScrolling() {
        return mScrolling;
    }

    public void setScrollListener(ScrollListener listener) {
        mScrollListener = listener;
    }

    /**
     * Width of the whole text in pixels.
     */
    public int getTextWidth() {
        CharSequence text = getText();
        return text == null ? 0 : (int) getPaint().measureText(text, 0, text.length());
    }

    /**
     * Back to the start of the text.
     */
    public void reset() {
        scrollTo(0, 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) {
            mScrollListener.onScroll(l, t);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mScrollStep);
        mScrolling = false;
        super.onDetachedFromWindow();
    }
}
