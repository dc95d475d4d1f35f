package com.tencent.now_av_plugin.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise with the progress (0-100), the percentage optionally in its middle. */
public class RoundProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mCircleColor = 0xffffffff;
    private int mProgressColor = 0xff787bff;
    private float mRoundWidth = 10f;
    private int mProgress;
    private boolean mShowText = true;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
        invalidate();
    }

    public void setCircleProgressColor(int color) {
        mProgressColor = color;
        invalidate();
    }

    public void setRoundWidth(float width) {
        mRoundWidth = width;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setNeedShowProgreeText(boolean show) {
        mShowText = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mRoundWidth / 2;
        mOval.set(half, half, getWidth() - half, getHeight() - half);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRoundWidth);
        mPaint.setColor(mCircleColor);
        canvas.drawOval(mOval, mPaint);
        mPaint.setColor(mProgressColor);
        canvas.drawArc(mOval, -90, 360f * mProgress / 100, false, mPaint);
        if (mShowText) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(getHeight() / 4f);
            canvas.drawText(mProgress + "%", getWidth() / 2f, getHeight() / 2f + getHeight() / 12f, mPaint);
        }
    }
}
