/*
 * Paints a red dot near the row's right edge while showRedPoint(true) is set; showRedPoint stores
 * the flag and invalidates so the next draw adds or drops the dot. The dot is painted in
 * dispatchDraw after super, so it lies on top of the row's child views.
 */
package com.tencent.now.app.userinfomation.userpage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.tencent.now.app.common.widget.CommonListItemView;

/** A settings row that can show a red dot at its right end. */
public class RedPointListItemView extends CommonListItemView {
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mShowRedPoint;

    public RedPointListItemView(Context context) {
        super(context);
        init();
    }

    public RedPointListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mDotPaint.setColor(Color.RED);
        setWillNotDraw(false);
    }

    public void showRedPoint(boolean show) {
        mShowRedPoint = show;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mShowRedPoint) {
            // Radius 4dp, centre four radii (16dp) left of the right edge and vertically centred;
            // at density 2, r is 8 px and the centre x is width minus 32.
            float r = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() - 4 * r, getHeight() / 2f, r, mDotPaint);
        }
    }
}
