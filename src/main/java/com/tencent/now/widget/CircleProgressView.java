/*
 * A pie-style progress indicator. It draws a 1dp white ring and a filled wedge that starts at 12
 * o'clock and sweeps clockwise in proportion to current over total. The view starts hidden and
 * hides itself again when update reaches the total. setTotalProgress must be called before a
 * positive value is drawn, since onDraw divides by mTotal.
 */
package com.tencent.now.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.misc.utils.DeviceManager;

public class CircleProgressView extends View {

    private Paint mOuterPaint;
    private Paint mInnerPaint;

    private int mOuterPadding = 0;
    private int mInnerPading = 0;

    private RectF mRectF;

    private int mTotal;
    private int mCurrentValue;

    public CircleProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleProgressView(Context context) {
        super(context);
        init();
    }


    public void init() {
        mOuterPaint = new Paint();
        // Alpha 204 of 255 makes both paints 80% opaque white.
        mOuterPaint.setARGB(204, 255, 255, 255);
        mOuterPaint.setAntiAlias(true);
        mOuterPaint.setStrokeWidth(DeviceManager.dip2px(getContext(), 1.0F));
        mOuterPaint.setStyle(Paint.Style.STROKE);

        mInnerPaint = new Paint();
        mInnerPaint.setARGB(204, 255, 255, 255);
        mInnerPaint.setAntiAlias(true);
        mInnerPaint.setStyle(Paint.Style.FILL);

        mOuterPadding = DeviceManager.dip2px(getContext(), 1.0F);
        mInnerPading = DeviceManager.dip2px(getContext(), 2.0F);

        mRectF = new RectF();

        setVisibility(View.GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A zero or negative value draws nothing.
        if (mCurrentValue > 0) {

            //画外层圆圈
            int width = getMeasuredWidth();
            // Height is taken from the width, so the circle is sized and centred as if the view
            // were square.
            int height = width;
            int cx = width / 2;
            int cy = height / 2;
            // The ring is inset by mOuterPadding; the wedge sits a further mInnerPading inside it,
            // leaving a gap.
            int outerRadius = (width / 2) - mOuterPadding;
            canvas.drawCircle(cx, cy, outerRadius, mOuterPaint);

            //画内部扇形
            int left = mOuterPadding + mInnerPading;
            int right = width - mOuterPadding - mInnerPading;
            mRectF.set(left, left, right, right);
            // Integer arithmetic: 25 of 100 gives 25*360/100 = 90 degrees. Start angle 270 is the
            // top, and useCenter true closes the arc into a wedge.
            int sweepAngle = mCurrentValue * 360 / mTotal;
            canvas.drawArc(mRectF, 270, sweepAngle, true, mInnerPaint);
        }
    }

    public void setTotalProgress(int total) {
        this.mTotal = total;
    }

    public void update(int currentValue) {
        // When the total is reached the view hides and mCurrentValue keeps its previous value.
        if (currentValue >= mTotal) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            this.mCurrentValue = currentValue;
        }
        invalidate();
    }
}
