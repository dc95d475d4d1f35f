package com.tencent.now.od.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn inside a circle; the round padding leaves a ring between the circle and the
 * view's edge, where the background shows unless a ring colour is set.
 */
public class RoundImageView extends ImageView {
    private final Path mClipPath = new Path();
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mRoundPadding;
    private boolean mHasRing;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRoundPadding(int roundPadding) {
        if (mRoundPadding != roundPadding) {
            mRoundPadding = roundPadding;
            invalidate();
        }
    }

    /**
     * Paints the ring left by the round padding in the given colour resource.
     */
    public void setRoundColorByResId(int colorResId) {
        mRingPaint.setColor(getResources().getColor(colorResId));
        mRingPaint.setStyle(Paint.Style.STROKE);
        mHasRing = true;
        invalidate();
    }

    public int getRoundPadding() {
        return mRoundPadding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f - mRoundPadding;
        if (radius <= 0) {
            super.onDraw(canvas);
            return;
        }
        mClipPath.reset();
        mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (mHasRing && mRoundPadding > 0) {
            mRingPaint.setStrokeWidth(mRoundPadding);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius + mRoundPadding / 2f, mRingPaint);
        }
    }
}
