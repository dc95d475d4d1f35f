/*
 * getInterpolation returns 1 minus the input, so for example 0.25 maps to 0.75 and 1 maps to 0,
 * regardless of the stored factors.
 */
package com.tencent.now.noble.noblecenter.widget;

import android.view.animation.Interpolator;

/**
 * Interpolator that runs linearly in reverse, from 1 down to 0.
 */

public class QuickAcceleratorInterpolator implements Interpolator {

    private final float mFactor;
    private final double mDoubleFactor;

    public QuickAcceleratorInterpolator() {
        mFactor = 1.0f;
        mDoubleFactor = 2.0f;
    }

    @Override
    public float getInterpolation(float input) {
        return 1 - input;
    }
}
