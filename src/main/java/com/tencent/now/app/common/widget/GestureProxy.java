/*
 * Turns the touch events its owner forwards into onTouchEvent into a start and an end of a drag on
 * the wrapped view. A drag starts once the finger moves past the system touch slop from the down
 * point on either axis, and ends on up or cancel, so each start is followed by one end. The
 * listener is called without a null check and must be set.
 */
package com.tencent.now.app.common.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/** Watches a view's touches and tells when a drag (a scroll by the finger) starts and ends. */
public class GestureProxy<T extends View> {
    public interface ScrollStateListener {
        void onScrollStart();

        void onScrollEnd();
    }

    private final T mView;
    private final ScrollStateListener mListener;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mScrolling;

    public GestureProxy(T view, Context context, ScrollStateListener listener) {
        mView = view;
        mListener = listener;
        // Slop in pixels for this screen's density; moves within it still count as a tap.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public T getView() {
        return mView;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mScrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: slop 16 and down at x 100; a move to x 117 starts the drag, a move to x
                // 116 does not.
                if (!mScrolling && (Math.abs(ev.getX() - mDownX) > mTouchSlop || Math.abs(ev.getY() - mDownY) > mTouchSlop)) {
                    mScrolling = true;
                    mListener.onScrollStart();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mScrolling) {
                    mScrolling = false;
                    mListener.onScrollEnd();
                }
                break;
            default:
                break;
        }
        // True while a drag is under way, so the caller can consume the events of that drag.
        return mScrolling;
    }
}
