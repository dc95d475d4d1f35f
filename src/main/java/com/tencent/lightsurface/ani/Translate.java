/*
 * Moves a sprite by interpolating x and y linearly between a start point and an end point; for
 * example, sx 0 to ex 100 at value 0.3 gives x 30.
 */
package com.tencent.lightsurface.ani;

import android.view.animation.Interpolator;

import com.tencent.lightsurface.sprite.Sprite;

public class Translate extends Animator {
    private int dx, dy;
    private int sx, sy;


    public Translate(int sx, int sy, int ex, int ey, long du, long dt,
                     Interpolator it) {
        super(du, dt, it);

        dx = ex - sx;
        dy = ey - sy;
        this.sx = sx;
        this.sy = sy;
    }

    @Override
    public void run(Sprite sprite, float percent) {
        sprite.x = (int) (sx + dx * percent);
        sprite.y = (int) (sy + dy * percent);
    }
}
