/*
 * Adds nothing to the ball loader. Each constructor passes straight to HorizontalBallLoadingView,
 * so it draws and animates exactly the same.
 */
package com.tencent.now.app.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The room's loading animation: the horizontal ball loader. */
public class HorizontalLoadingView extends HorizontalBallLoadingView {
    public HorizontalLoadingView(Context context) {
        super(context);
    }

    public HorizontalLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
