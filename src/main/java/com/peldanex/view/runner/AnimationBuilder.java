/*
 * Wraps one AnimatorSet per instance. setTarget puts the view back to its plain state and lets the
 * subclass's prepare add its child animators to the set. The setters then adjust that set, and
 * animate applies the stored duration and starts it. setTarget has to run before animate, since an
 * empty set has nothing to play.
 */
package com.peldanex.view.runner;

import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.view.ViewHelper;

/**
 * One view animation: prepare fills an animator set for the target view; the runner sets the
 * duration, interpolator, delay and listeners, then starts it.
 */
public abstract class AnimationBuilder {
    public static final long DURATION = 1000;

    /**
     * Each builder has one set. prepare, the listeners, the delay and the interpolator all act on
     * it, and getAnimatorAgent hands it out so prepare can fill it.
     */
    private AnimatorSet mAnimatorSet = new AnimatorSet();
    /**
     * Kept here and given to the set only in animate, so setDuration works whether it is called
     * before or after setTarget; getDuration reads it back.
     */
    private long mDuration = DURATION;

    protected abstract void prepare(View target);

    public AnimationBuilder setTarget(View target) {
        // Reset comes first so the view starts from identity values whatever an earlier animation
        // left behind; prepare then adds animators that state their own start values.
        reset(target);
        prepare(target);
        return this;
    }

    public void animate() {
        mAnimatorSet.setDuration(mDuration);
        mAnimatorSet.start();
    }

    /** Puts the view back to where it was before any animation. */
    public void reset(View target) {
        // Alpha 1, scale 1, and zero translation and rotation are the identity values; pivot and
        // camera distance are left as they are.
        ViewHelper.setAlpha(target, 1);
        ViewHelper.setScaleX(target, 1);
        ViewHelper.setScaleY(target, 1);
        ViewHelper.setTranslationX(target, 0);
        ViewHelper.setTranslationY(target, 0);
        ViewHelper.setRotation(target, 0);
        ViewHelper.setRotationY(target, 0);
        ViewHelper.setRotationX(target, 0);
    }

    public AnimationBuilder setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    public AnimationBuilder setStartDelay(long delay) {
        mAnimatorSet.setStartDelay(delay);
        return this;
    }

    public AnimationBuilder setInterpolator(Interpolator interpolator) {
        // A null interpolator is skipped, so the set keeps the one it already had.
        if (interpolator != null) {
            mAnimatorSet.setInterpolator(interpolator);
        }
        return this;
    }

    public long getDuration() {
        return mDuration;
    }

    public long getStartDelay() {
        return mAnimatorSet.getStartDelay();
    }

    public AnimationBuilder addAnimatorListener(Animator.AnimatorListener listener) {
        mAnimatorSet.addListener(listener);
        return this;
    }

    public void cancel() {
        mAnimatorSet.cancel();
    }

    public boolean isRunning() {
        return mAnimatorSet.isRunning();
    }

    public boolean isStarted() {
        return mAnimatorSet.isStarted();
    }

    /**
     * Returned as is, so animators added to it here run as part of this builder.
     */
    public AnimatorSet getAnimatorAgent() {
        return mAnimatorSet;
    }
}
