/*
 * Draws a circular progress indicator: a thin outline ring plus a filled pie wedge that starts at
 * the top and sweeps clockwise in proportion to progress over total. Callers set the total with
 * setTotalProgress and then feed values through update. update hides the view once progress
 * reaches the total; otherwise it shows the view, stores the value and redraws. The view starts
 * hidden, so nothing appears until update is called with a value below the total.
 */
package com.tencent.now.app.common.widget.videoplayer;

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
    private int mCurrentValue;
    private int mTotal;
    private int mOuterPadding = 0;
    private int mInnerPading = 0;
    private RectF mRectF;

    public CircleProgressView(Context context)
    {
        super(context);
        init();
    }

    public CircleProgressView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Both paints are white at alpha 204 of 255. The outer paint is a 1dp stroke for the ring and
     * the inner paint is a fill for the wedge.
     */
    public void init()
    {
        mOuterPaint = new Paint();
        mOuterPaint.setARGB(204, 255, 255, 255);
        mOuterPaint.setAntiAlias(true);
        mOuterPaint.setStrokeWidth(DeviceManager.dip2px(getContext(), 1));
        mOuterPaint.setStyle(Paint.Style.STROKE);

        mInnerPaint = new Paint();
        mInnerPaint.setARGB(204, 255, 255, 255);
        mInnerPaint.setAntiAlias(true);
        mInnerPaint.setStyle(Paint.Style.FILL);

        mOuterPadding = DeviceManager.dip2px(getContext(), 1);
        mInnerPading = DeviceManager.dip2px(getContext(), 2);

        mRectF = new RectF();

        setVisibility(View.GONE);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Zero or negative progress draws nothing, even while the view is visible.
        if (mCurrentValue > 0) {
            // Only the measured width is used for both axes, so the view is treated as square;
            // with a 40px width and 1px outer padding the ring's radius is 19.
            int size = getMeasuredWidth();
            int radius = size / 2 - mOuterPadding;

            // 外
            canvas.drawCircle(size / 2, size / 2, radius, mOuterPaint);

            // 内
            int left = mInnerPading + mOuterPadding;
            int top = mInnerPading + mOuterPadding;
            int right = size - mOuterPadding - mInnerPading;
            int bottom = size - mOuterPadding - mInnerPading;

            // The wedge's box is inset by both paddings, for example 3 to 37 on a 40px view with
            // 1px and 2px paddings, leaving a gap inside the ring.
            mRectF.set(left, top, right, bottom);

            // The multiplication comes before the integer division to keep precision; 25 of 100
            // gives 90 degrees, and 270 is the top of the circle in Android's clockwise angles.
            int angle = 360 * mCurrentValue / mTotal;
            canvas.drawArc(mRectF, 270, angle, true, mInnerPaint);
        }
    }

    public void setTotalProgress(int total) {
        mTotal = total;
    }

    public void update(int progress) {
        // Reaching or passing the total hides the view and leaves the last stored value unchanged.
        if (progress >= mTotal) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            mCurrentValue = progress;
        }
        invalidate();
    }
}
