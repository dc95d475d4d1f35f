/*
 * Rotates a sprite by interpolating aniRotateDegree linearly between two angles, and writes a
 * pivot point into the sprite.
 */
package com.tencent.lightsurface.ani;

import android.view.animation.Interpolator;

import com.tencent.lightsurface.sprite.Sprite;

/**
 * 旋转动画
 *
 */
public class Rotate extends Animator {

    private float mFromDegree;
    private float mDDegree;
    private int mRotateX;
    private int mRotateY;

    /**
     * 从fromDegree旋转到toDegree
     */
    public Rotate(float fromDegree, float toDegree, long duration,
                  long delayTime, Interpolator in) {
        super(duration, delayTime, in);
        mFromDegree = fromDegree;
        mDDegree = toDegree - mFromDegree;
    }

    /**
     * @param cpx,cpy 写入 sprite 的 rotateX / rotateY
     */
    public Rotate(float fr, float td, int cpx, int cpy, long du, long dt, Interpolator it) {
        super(du, dt, it);
        mFromDegree = fr;
        mDDegree = td - mFromDegree;

        mRotateX = cpx;
        mRotateY = cpy;
    }

    @Override
    protected void run(Sprite spr, float per) {
        // For example, from 0 to 90 at value 0.5 gives 45. Each frame also overwrites rotateX and
        // rotateY; the five-argument constructor leaves both at 0, so the pivot is reset to 0,0.
        spr.aniRotateDegree = mFromDegree + mDDegree * per;
        spr.rotateX = mRotateX;
        spr.rotateY = mRotateY;
    }

}
