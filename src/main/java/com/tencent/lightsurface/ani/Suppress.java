/*
 * Narrows and restores a sprite's width symmetrically over the animation. It also fixes the
 * sprite's rotation and shifts x by half the width change.
 */
package com.tencent.lightsurface.ani;

import android.view.animation.Interpolator;

import com.tencent.lightsurface.sprite.Sprite;

/**
 * 抑制动画，变小，没有消失。
 *
 */
public class Suppress extends Animator {

    private int sWidth;
    private int widthChanged;
    private float mDegree = 0.f;
    private int x;

    public Suppress(int sw, int ew, int x, float degree, long duration,
                    long delayTime, Interpolator in) {
        super(duration, delayTime, in);
        sWidth = sw;

        widthChanged = ew - sw;

        // Values of 0 or less gain 360, so -90 becomes 270 and 0 becomes 360. Values above 360 are
        // reduced modulo 360.
        mDegree = degree > 0 ? degree : 360 + degree;
        if (mDegree > 360)
            mDegree = mDegree % 360;
        this.x = x;
    }


    @Override
    protected void run(Sprite spr, float per) {

        spr.rotateDegree = mDegree;

        // Progress peaks at 0.5 and falls back. With sw 100 and ew 60 the width is 80 at the
        // midpoint, with x shifted by 10, and returns toward 100.
        float prog = per < 0.5 ? per : (1.0f - per); // 让它做对称

        int delta = (int) (widthChanged * prog);
        spr.width = sWidth + delta;

        spr.x = x + ((delta > 0 ? delta : -delta) / 2);

    }
}
