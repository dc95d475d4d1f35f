package com.tencent.now.app.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A transparent layer over the camera preview: a tap, once focus is enabled, asks the listener to
 * focus the camera on the area around the tapped point and shows a ring there for a moment.
 * The tap that enables focus does not focus itself when its handler says so (setLastEnableFocus).
 */
public class FocusAnimateView extends View {
    private static final int RING_SHOW_MS = 800;

    public interface OnRequestFocusListener {
        void onRequestFocus(Rect rect);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRequestFocusListener mListener;
    private boolean mEnableFocus;
    private boolean mLastEnableFocus;
    private Rect mRing;
    private final Runnable mHideRing = new Runnable() {
        @Override
        public void run() {
            mRing = null;
            invalidate();
        }
    };

    public FocusAnimateView(Context context) {
        this(context, null);
    }

    public FocusAnimateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.YELLOW);
    }

    public void setOnRequestFocusListener(OnRequestFocusListener listener) {
        mListener = listener;
    }

    public void setEnableFocus(boolean enable) {
        mEnableFocus = enable;
        mLastEnableFocus = enable;
    }

    /** Whether the tap being handled may still focus. */
    public void setLastEnableFocus(boolean enable) {
        mLastEnableFocus = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = super.dispatchTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mEnableFocus && mLastEnableFocus) {
                focusAt((int) event.getX(), (int) event.getY());
            }
            mLastEnableFocus = mEnableFocus;
        }
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    private void focusAt(int x, int y) {
        int half = Math.max(1, Math.min(getWidth(), getHeight()) / 10);
        Rect rect = new Rect(x - half, y - half, x + half, y + half);
        if (mListener != null) {
            mListener.onRequestFocus(rect);
        }
        mRing = rect;
        removeCallbacks(mHideRing);
        postDelayed(mHideRing, RING_SHOW_MS);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mRing != null) {
            canvas.drawRect(mRing, mPaint);
        }
    }
}
