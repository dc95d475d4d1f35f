/*
 * Base for time-based sprite animations. start records a wall-clock origin. Each workAnimation
 * call measures the elapsed time against delayTime and duration, maps it to 0..1 through the
 * interpolator, and passes it to the subclass's run. Listeners are told when the animation starts
 * and ends.
 */
package com.tencent.lightsurface.ani;

import android.view.animation.Interpolator;

import com.tencent.lightsurface.sprite.Sprite;

public abstract class Animator {
    public static final String TAG = "lightsurface:Animator";
    public static final int STATE_RUN = 0;
    public static final int STATE_NOT_RUN = 1;

    public Interpolator interpolator;
    public AnimatorListener animatorListener = null;
    public long duration;
    public long delayTime = 0;
    protected long currentExpire;

    protected long mStartUpTime;
    protected int mRunState = STATE_NOT_RUN;


    public Animator(long duration, long delayTime, Interpolator interpolator) {

        this.delayTime = delayTime;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    protected abstract void run(Sprite sprite, float value);

    public void workAnimation(Sprite sprite, long times) {

        // Elapsed time comes from the wall clock since start, not from the times argument. Without
        // start, mStartUpTime is 0, so the animation counts as already ended; since it never ran,
        // nothing is applied.
        currentExpire = System.currentTimeMillis() - mStartUpTime;
        long endTime = delayTime + duration;
        if (currentExpire < delayTime) {
            return;
        }
        // The end is applied once: the final value is set and onAnimatorEnd fires only when
        // leaving STATE_RUN, and later calls return at once. An animation first called after its
        // end never applies anything.
        if (currentExpire >= endTime) {
            if (mRunState != STATE_NOT_RUN) {

                mRunState = STATE_NOT_RUN;
                run(sprite, interpolator.getInterpolation(1.0f));
                sprite.isInvalidate = true;
                if (this.animatorListener != null) {
                    this.animatorListener.onAnimatorEnd(sprite, this);
                }
            }
            return;
        }
        if (mRunState != STATE_RUN) {

            mRunState = STATE_RUN;
            if (this.animatorListener != null) {
                this.animatorListener.onAnimatorStart(sprite, this);
            }
        }

        // Example: delayTime 100, duration 400 and 300 ms elapsed give (300 - 100) / 400 = 0.5,
        // which then goes through the interpolator.
        float percent = 1.0f;
        if (duration > 0) {
            percent = (float) (currentExpire - delayTime) / (float) duration;
        }
        percent = percent > 1.0f ? 1.0f : percent;
        percent = percent < 0.0f ? 0.0f : percent;
        run(sprite, interpolator.getInterpolation(percent));
        sprite.isInvalidate = true;
    }

    public void start() {

        mStartUpTime = System.currentTimeMillis();
    }

    public interface AnimatorListener {
        void onAnimatorStart(Sprite sprite, Animator animator);

        void onAnimatorEnd(Sprite sprite, Animator animator);
    }

}
