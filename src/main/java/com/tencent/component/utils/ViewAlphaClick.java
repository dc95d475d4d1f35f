package com.tencent.component.utils;

import android.view.MotionEvent;
import android.view.View;

/** Press feedback for a view without a pressed state: half transparent while a finger is down. */
public class ViewAlphaClick {
    private static final float PRESSED_ALPHA = 0.5f;

    public static void help(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(PRESSED_ALPHA);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setAlpha(1f);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }
}
