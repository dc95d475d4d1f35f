/*
 * Fades a sprite by interpolating its alpha linearly from the start value to the end value.
 */
package com.tencent.lightsurface.ani;

import android.view.animation.Interpolator;

import com.tencent.lightsurface.sprite.Sprite;

public class Alpha extends Animator {
    private int fromAlpha, dAlpha;

    public Alpha(int fromAlpha, int toAlpha, long duration, long delayTime,
                 Interpolator interpolator) {
        super(duration, delayTime, interpolator);
        this.fromAlpha = fromAlpha;
        dAlpha = toAlpha - this.fromAlpha;
    }

    // the last argument is not used
    public Alpha(int fromAlpha, int toAlpha, long duration, long delayTime,
                 Interpolator interpolator, int extra) {
        super(duration, delayTime, interpolator);
        this.fromAlpha = fromAlpha;
        dAlpha = toAlpha - this.fromAlpha;
    }

    @Override
    public void run(Sprite sprite, float value) {
        sprite.alpha = fromAlpha + (int) (dAlpha * value);
        // Values below 25 snap to 0. For example, a fade from 255 to 0 at value 0.92 gives 255 +
        // (int)(-234.6) = 21, which becomes 0.
        sprite.alpha = sprite.alpha < 25 ? 0 : sprite.alpha;
    }
}
