/*
 * Turns any message posted to this main-looper handler into a redraw of its APNG drawable, skipped
 * once the drawable has been garbage-collected.
 */
package com.tencent.falco.apng.apngdrawable;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class ApngInvalidationHandler extends Handler {

    /**
     * Weak, so pending messages do not keep the drawable alive.
     */
    private final WeakReference<ApngDrawable> mDrawableRef;

    public ApngInvalidationHandler(ApngDrawable drawable) {
        super(Looper.getMainLooper());
        this.mDrawableRef = new WeakReference<>(drawable);
    }

    @Override
    public void handleMessage(Message msg) {
        ApngDrawable drawable = mDrawableRef.get();
        if (drawable != null) {
            drawable.invalidateSelf();
        }
    }
}
