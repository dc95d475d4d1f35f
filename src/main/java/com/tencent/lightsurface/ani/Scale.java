/*
 * Resizes a sprite by interpolating its width and height linearly from a start size to an end
 * size; the position is not changed.
 */
package com.tencent.lightsurface.ani;

import android.view.animation.Interpolator;

import com.tencent.lightsurface.sprite.Sprite;

/**
 * 放大缩小动画
 *
 */
public class Scale extends Animator {

    private int sWidth, sHeight;
    private int widthChanged, heightChanged;

    public Scale(int sw, int sh, int ew, int eh, long duration, long delayTime,
                 Interpolator in) {
        super(duration, delayTime, in);

        sWidth = sw;
        sHeight = sh;
        widthChanged = ew - sw;
        heightChanged = eh - sh;
    }


    @Override
    protected void run(Sprite spr, float per) {
        // Example: a width going from 100 to 200 at value 0.25 gives 125. The cast truncates
        // toward zero.
        spr.width = (int) (sWidth + (widthChanged * per));
        spr.height = (int) (sHeight + (heightChanged * per));
    }
}
