package com.tencent.misc.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wheel the profile pickers lay out (wheel_dialog_sliding).
 */
public class WheelViewFix extends WheelView {

    public WheelViewFix(Context context) {
        super(context);
    }

    public WheelViewFix(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
