package com.tencent.now.od.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar of stages: a node per stage with its label under it. Nodes up to the progress index are
 * lit, and the sub progress (0..1) lights part of the segment after it.
 */
public class StageProgressView extends View {
    private static final int LIT_COLOR = Color.parseColor("#FFFF5A8C");
    private static final int DIM_COLOR = Color.parseColor("#4DFFFFFF");

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] mStages = new String[0];
    private int mProgress;
    private float mSubProgress;

    public StageProgressView(Context context) {
        this(context, null);
    }

    public StageProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mLinePaint.setStrokeWidth(2 * density);
        mTextPaint.setTextSize(11 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setStages(String[] stages) {
        mStages = stages == null ? new String[0] : stages;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public void setSubProgress(float subProgress) {
        mSubProgress = Math.max(0f, Math.min(1f, subProgress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public float getSubProgress() {
        return mSubProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = Math.max(mStages.length, 2);
        float density = getResources().getDisplayMetrics().density;
        float radius = 4 * density;
        float left = getPaddingLeft() + radius * 4;
        float right = getWidth() - getPaddingRight() - radius * 4;
        float y = getPaddingTop() + radius * 2;
        float step = (right - left) / (count - 1);
        float litEnd = left + step * Math.min(mProgress + mSubProgress, count - 1);

        mLinePaint.setColor(DIM_COLOR);
        canvas.drawLine(left, y, right, y, mLinePaint);
        mLinePaint.setColor(LIT_COLOR);
        canvas.drawLine(left, y, litEnd, y, mLinePaint);
        for (int i = 0; i < count; i++) {
            float x = left + step * i;
            mLinePaint.setColor(i <= mProgress ? LIT_COLOR : DIM_COLOR);
            canvas.drawCircle(x, y, radius, mLinePaint);
            if (i < mStages.length && mStages[i] != null) {
                mTextPaint.setColor(i <= mProgress ? LIT_COLOR : Color.WHITE);
                canvas.drawText(mStages[i], x, y + radius + mTextPaint.getTextSize() * 1.5f, mTextPaint);
            }
        }
    }
}
