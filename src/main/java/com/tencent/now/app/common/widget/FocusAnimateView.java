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
 * Transparent layer over the camera preview: a tap asks the listener to focus on the square around
 * the finger and draws a shrinking square there. A tap that ends a gesture during which focusing was
 * switched off asks for nothing.
 */
public class FocusAnimateView extends View {

    public interface OnRequestFocusListener {
        void onRequestFocus(Rect rect);
    }

    private static final int FOCUS_SIZE_DP = 70;
    private static final long ANIM_MS = 500;

    private OnRequestFocusListener mListener;
    private boolean mEnableFocus = true;
    private boolean mLastEnableFocus = true;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mFocusRect = new Rect();
    private long mAnimStart;

    public FocusAnimateView(Context context) {
        this(context, null);
    }

    public FocusAnimateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.YELLOW);
        mPaint.setStrokeWidth(3);
    }

    public void setOnRequestFocusListener(OnRequestFocusListener listener) {
        mListener = listener;
    }

    public void setEnableFocus(boolean enable) {
        mEnableFocus = enable;
    }

    public void setLastEnableFocus(boolean lastEnable) {
        mLastEnableFocus = lastEnable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        boolean request = mEnableFocus && mLastEnableFocus;
        mLastEnableFocus = true;
        if (!request) {
            return true;
        }
        int half = (int) (FOCUS_SIZE_DP * getResources().getDisplayMetrics().density / 2);
        int x = (int) event.getX();
        int y = (int) event.getY();
        mFocusRect.set(x - half, y - half, x + half, y + half);
        mAnimStart = System.currentTimeMillis();
        invalidate();
        if (mListener != null) {
            mListener.onRequestFocus(new Rect(mFocusRect));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long t = System.currentTimeMillis() - mAnimStart;
        if (mFocusRect.isEmpty() || t > ANIM_MS) {
            return;
        }
        float inset = mFocusRect.width() / 4f * t / ANIM_MS;
        canvas.drawRect(mFocusRect.left + inset, mFocusRect.top + inset,
                mFocusRect.right - inset, mFocusRect.bottom - inset, mPaint);
        postInvalidateOnAnimation();
    }
}
