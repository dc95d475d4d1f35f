/*
 * Swings a sprite back and forth using Rotate's angle and pivot, alternating a forward and a
 * backward interpolator on its own wall-clock cycle. The cycle runs only while the times argument
 * equals delayTime; any other value resets it.
 */
package com.tencent.lightsurface.ani;

import android.view.animation.Interpolator;

import com.tencent.lightsurface.sprite.Sprite;

/**
 * 振动动画。
 *
 */
public class Waver extends Rotate {

    /**
     * Start of the current swing cycle in wall-clock milliseconds. When idle it is 0 and mRun is
     * false.
     */
    private long mSelfTime = 0;
    private boolean mRun = false;
    private Interpolator backInterpolator = null;


    public Waver(float fr, float td, int cpx, int cpy, long du, long dt,
                 Interpolator adFront, Interpolator adBack) {
        super(fr, td, cpx, cpy, du, dt, adFront);
        backInterpolator = adBack;
    }

    /**
     * This is an overload, not an override, so the engine's two-argument call runs Animator's
     * normal timing instead.
     */
    public void workAnimation(Sprite sp, long times, int nStamp) {
        if (super.delayTime == times) {
            if (!mRun) {
                mSelfTime = System.currentTimeMillis();
                mRun = true;
            }

            long t = System.currentTimeMillis() - mSelfTime;
            // per rises from 0. Below 1 the forward interpolator is used; from 1 on it is mirrored
            // as 2 - per, so 1.25 becomes 0.75 on the backward interpolator. Once the mirrored
            // value reaches 0 or less, the cycle clock restarts. A zero duration gives 2, which
            // mirrors to 0 and restarts at once.
            float per = duration > 0 ? (float) t / (float) duration : 2.0f;
            float value;
            if (per < 1) {
                value = super.interpolator.getInterpolation(per);
            } else {
                per = 2 - per;
                value = backInterpolator.getInterpolation(per);
            }

            if (per > 1) {
                mSelfTime = System.currentTimeMillis();
            } else if (per <= 0) {
                mSelfTime = System.currentTimeMillis();
            }
            run(sp, value);
            sp.isInvalidate = true;

        } else {
            clean();
        }
    }

    private void clean() {
        mSelfTime = 0;
        mRun = false;
    }

}
