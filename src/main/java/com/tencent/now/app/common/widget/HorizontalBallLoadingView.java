/*
 * Draws three balls side by side and animates their radii while the view is attached and visible.
 * A repeating 0→1 animator stores its value in mPhase and redraws; onDraw offsets each ball's
 * phase by a third of a cycle, so their sizes rise and fall in turn. The ball radius is 4dp times
 * mScale, and onMeasure sizes the view from that radius. The animator starts on attach or when the
 * view becomes visible while attached, and is cancelled on detach or when the view is hidden.
 */
package com.tencent.now.app.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The loading mark: three balls in a row that grow and shrink in turn while the view is shown. */
public class HorizontalBallLoadingView extends View {
    private static final int BALLS = 3;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One cycle runs 0 to 1 in 900 ms and repeats indefinitely; each update becomes the mPhase
     * used by onDraw.
     */
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 1f);
    private float mScale = 1f;
    private float mPhase;

    public HorizontalBallLoadingView(Context context) {
        this(context, null);
    }

    public HorizontalBallLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalBallLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.rgb(0xFF, 0x8A, 0x3D));
        mAnimator.setDuration(900);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public void setScale(float scale) {
        mScale = scale;
        requestLayout();
        invalidate();
    }

    /**
     * Radius in px: at density 2 and scale 1 this gives 8 px.
     */
    private float ballRadius() {
        return 4 * getResources().getDisplayMetrics().density * mScale;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With radius 8 px, d = 16, so the view asks for 96 x 32 px, which resolveSize may shrink
        // or override.
        int d = (int) (ballRadius() * 2);
        setMeasuredDimension(resolveSize(d * BALLS * 2, widthMeasureSpec), resolveSize(d * 2, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = ballRadius();
        // Each ball sits in the centre of its own third of the width: a 96 px width puts them at x
        // = 16, 48 and 80.
        float step = getWidth() / (float) BALLS;
        for (int i = 0; i < BALLS; i++) {
            // Ball i is a third of a cycle ahead of ball i-1. At mPhase 0, ball 0 has p = 0 and
            // size 0.5, while balls 1 and 2 have sin(60°) ≈ 0.866 and size ≈ 0.93.
            float p = (mPhase + i / (float) BALLS) % 1f;
            float size = 0.5f + 0.5f * (float) Math.abs(Math.sin(Math.PI * p));
            canvas.drawCircle(step * (i + 0.5f), getHeight() / 2f, r * size, mPaint);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The visibility reported here can belong to an ancestor, so the animator only runs when
        // that visibility is VISIBLE and the view is attached.
        if (visibility == VISIBLE && isAttachedToWindow()) {
            mAnimator.start();
        } else {
            mAnimator.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            mAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling before detaching stops update callbacks that would otherwise keep
        // invalidating a detached view.
        mAnimator.cancel();
        super.onDetachedFromWindow();
    }
}
