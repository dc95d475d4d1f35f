/*
 * Stand-in for the QAV SDK: MoveGestureDetector, one-finger drags: begin, each move (focus and
 * its change since the last move) and end.
 */
package com.tencent.av.opengl.gesturedetectors;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

public class MoveGestureDetector {

    public interface OnMoveGestureListener {
        boolean onMoveBegin(MoveGestureDetector detector);

        boolean onMove(MoveGestureDetector detector);

        void onMoveEnd(MoveGestureDetector detector);
    }

    private final OnMoveGestureListener mListener;
    private final PointF mFocus = new PointF();
    private final PointF mDelta = new PointF();
    private boolean mMoving;

    public MoveGestureDetector(Context context, OnMoveGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mFocus.set(event.getX(), event.getY());
                mDelta.set(0, 0);
                mMoving = mListener.onMoveBegin(this);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mMoving) {
                    mDelta.set(event.getX() - mFocus.x, event.getY() - mFocus.y);
                    mFocus.set(event.getX(), event.getY());
                    mListener.onMove(this);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mMoving) {
                    mListener.onMoveEnd(this);
                    mMoving = false;
                }
                return true;
            default:
                return false;
        }
    }

    public float getFocusX() {
        return mFocus.x;
    }

    public float getFocusY() {
        return mFocus.y;
    }

    public PointF getFocusDelta() {
        return mDelta;
    }
}
