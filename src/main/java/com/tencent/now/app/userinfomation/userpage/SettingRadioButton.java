/*
 * A TextView that paints a green check mark on its right side while checked; setCheck stores the
 * state and invalidates, and onDraw draws the two tick strokes over the text. Tapping does nothing
 * here, so the caller sets and reads the state.
 */
package com.tencent.now.app.userinfomation.userpage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** One choice of a settings group: its text, with a tick at the right end while it is chosen. */
public class SettingRadioButton extends TextView {
    private final Paint mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mChecked;

    public SettingRadioButton(Context context) {
        this(context, null);
    }

    public SettingRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        mTickPaint.setColor(0xff05d380);
        mTickPaint.setStyle(Paint.Style.STROKE);
        // A 2dp stroke, scaled from dp to pixels like the tick's offsets below.
        mTickPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setCheck(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    public boolean isCheck() {
        return mChecked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mChecked) {
            float d = getResources().getDisplayMetrics().density;
            // The tick starts 20dp left of the right padding edge; at density 3, width 300 and no
            // padding: x 240, first stroke to (255, y+15), second to (282, y-18), ending 6dp
            // inside the padding.
            float x = getWidth() - getPaddingRight() - 20 * d;
            float y = getHeight() / 2f;
            canvas.drawLine(x, y, x + 5 * d, y + 5 * d, mTickPaint);
            canvas.drawLine(x + 5 * d, y + 5 * d, x + 14 * d, y - 6 * d, mTickPaint);
        }
    }
}
