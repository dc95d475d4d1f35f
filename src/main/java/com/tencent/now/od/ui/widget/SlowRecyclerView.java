/*
 * RecyclerView that flings at half the requested speed and tells children to delay their pressed
 * state.
 */
package com.tencent.now.od.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class SlowRecyclerView extends RecyclerView {
    private static final float FLING_SCALE_DOWN_FACTOR = 0.5f;

    public SlowRecyclerView(final Context context) {
        super(context);
    }

    public SlowRecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SlowRecyclerView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean fling(final int velocityX, final int velocityY) {
        // Each velocity is halved and truncated toward zero, so 3001 becomes 1500 and -3001
        // becomes -1500.
        return super.fling((int) (velocityX * FLING_SCALE_DOWN_FACTOR),
                (int) (velocityY * FLING_SCALE_DOWN_FACTOR));
    }

    /**
     * Returning true lets a touch that turns into a scroll skip the pressed highlight on a child.
     */
    @Override
    public boolean shouldDelayChildPressedState() {
        return true;
    }
}
