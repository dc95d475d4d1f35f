/*
 * A plain view that paints one filled rectangle over its full bounds and a second rectangle on top
 * of it, inset on every side. The inset leaves a border 4dp thick, converted to pixels once at
 * construction. Both colors keep their built-in defaults until setColor replaces them.
 */
package com.tencent.now.app.videoroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qt.framework.util.DeviceManager;

public class BackgroundView extends View {

    private Paint backPaint = new Paint();
    private Paint frontPaint = new Paint();

    private int padding;

    public BackgroundView(Context context) {
        this(context, null);
    }

    public BackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackgroundView(Context context, AttributeSet attrs, int defstyle) {
        super(context, attrs, defstyle);
        init();
    }

    private void init() {
        backPaint.setColor(0xff0000ff);
        frontPaint.setColor(0xffff0000);

        padding = DeviceManager.dip2px(getContext(), 4);
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse. No invalidate
     * is called here, so new colors appear on the next redraw.
     */
    public void setColor(String backColor, String frontColor) {
        backPaint.setColor(Color.parseColor(backColor));
        frontPaint.setColor(Color.parseColor(frontColor));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), backPaint);
        canvas.drawRect(padding, padding, getWidth() - padding, getHeight() - padding, frontPaint);
    }
}
