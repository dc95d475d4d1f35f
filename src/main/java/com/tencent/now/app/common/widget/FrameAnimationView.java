/*
 * Shows a drawable resource and, when that drawable is an AnimationDrawable, starts, stops and
 * reports its frame playback; for any other drawable start and stop do nothing and isRunning
 * returns false.
 */
package com.tencent.now.app.common.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that plays a frame animation (an animation-list resource).
 */
public class FrameAnimationView extends ImageView {

    public FrameAnimationView(Context context) {
        super(context);
    }

    public FrameAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimationRes(int resId) {
        // The current drawable's playback is stopped before the image is replaced, so the old
        // animation does not keep running; call start to play the new one.
        stop();
        setImageResource(resId);
    }

    public void start() {
        Drawable d = getDrawable();
        if (d instanceof AnimationDrawable) {
            ((AnimationDrawable) d).start();
        }
    }

    public void stop() {
        Drawable d = getDrawable();
        if (d instanceof AnimationDrawable) {
            ((AnimationDrawable) d).stop();
        }
    }

    public boolean isRunning() {
        Drawable d = getDrawable();
        return d instanceof AnimationDrawable && ((AnimationDrawable) d).isRunning();
    }
}
