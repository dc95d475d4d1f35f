/*
 * Configures and launches one animation through a fluent builder and returns a handle for stopping
 * it. A Builder gathers duration, start delay, target and any number of start or end callbacks.
 * into() or playOn() copies those settings into a new AnimationRunner, which pushes them onto the
 * AnimationBuilder, registers the listeners and starts it. The same AnimationBuilder is then
 * wrapped, together with the target view, in an AnimationHandle, so the builder, the runner and
 * the handle all share one animator object.
 */
package com.peldanex.view.runner;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class AnimationRunner {

    private long duration;
    private long startDelay;
    private AnimationBuilder animator;
    private Interpolator interpolator;
    private List<com.nineoldandroids.animation.Animator.AnimatorListener> listeners;
    private View target;

    public static Builder create(AnimationBuilder animator) {
        return new Builder(animator);
    }

    public static Builder create(AnimatorCallback animatorCallback) {
        return new Builder(animatorCallback);
    }

    /**
     * Returned by into(); it holds the same AnimationBuilder that was started, so its queries and
     * cancellation act on the running animation.
     */
    public static final class AnimationHandle {
        private AnimationBuilder animator;
        private View target;

        private AnimationHandle(AnimationBuilder animator, View target) {
            this.target = target;
            this.animator = animator;
        }

        public boolean isRunning() {
            return animator.isRunning();
        }

        /**
         * Cancels first and only then, if asked, calls reset on the target; with reset false no
         * reset call is made and the view keeps whatever state cancel() leaves it in.
         */
        public void cancel(boolean reset) {
            animator.cancel();
            if (reset) animator.reset(target);
        }
    }

    /**
     * Implements every listener callback as a no-op, so onStart and onEnd can subclass it
     * anonymously and override just the one callback they need.
     */
    private static class EmptyAnimatorListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
        @Override
        public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

        }

        @Override
        public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {

        }

        @Override
        public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

        }

        @Override
        public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

        }
    }

    public interface AnimatorAction {
        void call(com.nineoldandroids.animation.Animator animation);
    }

    public static final class Builder {

        private long duration;
        private long startDelay;
        private AnimationBuilder animator;
        private List<com.nineoldandroids.animation.Animator.AnimatorListener> listeners;
        private Interpolator interpolator;
        private View target;

        /**
         * Duration defaults to 1000 and start delay to 0 until overridden; the interpolator is
         * left null.
         */
        private Builder(AnimationBuilder animator) {
            listeners = new ArrayList<com.nineoldandroids.animation.Animator.AnimatorListener>();
            duration = 1000;
            startDelay = 0;
            this.animator = animator;
        }

        private Builder(AnimatorCallback animatorCallback) {
            listeners = new ArrayList<com.nineoldandroids.animation.Animator.AnimatorListener>();
            duration = 1000;
            startDelay = 0;
            // The animator is fetched from the callback right away, when create() is called, not
            // when the animation is started.
            animator = animatorCallback.getAnimator();
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder duration(long duration) {
            return setDuration(duration);
        }

        public Builder setStartDelay(long startDelay) {
            this.startDelay = startDelay;
            return this;
        }

        /**
         * Each call appends another listener, so several onStart actions can be chained; all of
         * them are registered, in the order they were added.
         */
        public Builder onStart(final AnimatorAction action) {
            listeners.add(new EmptyAnimatorListener() {
                @Override
                public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
                    action.call(animation);
                }
            });
            return this;
        }

        public Builder onEnd(final AnimatorAction action) {
            listeners.add(new EmptyAnimatorListener() {
                @Override
                public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                    action.call(animation);
                }
            });
            return this;
        }

        public AnimationHandle playOn(View target) {
            return into(target);
        }

        /**
         * Every call builds a fresh AnimationRunner and starts the animation again; the runner
         * gets this builder's listener list itself, so a second call passes the same listener
         * objects to addAnimatorListener again.
         */
        public AnimationHandle into(View target) {
            this.target = target;
            return new AnimationHandle(new AnimationRunner(this).startAnimation(), this.target);
        }
    }

    /**
     * Copies the builder's settings; the listener list is the one mutable object, and it is shared
     * by reference rather than copied.
     */
    private AnimationRunner(Builder builder) {
        this.animator = builder.animator;
        this.duration = builder.duration;
        this.startDelay = builder.startDelay;
        this.interpolator = builder.interpolator;
        this.listeners = builder.listeners;
        this.target = builder.target;
    }

    /**
     * The target is set before the timing properties are applied, and listeners are attached
     * before animate() is called, so they can observe the animation from its start.
     */
    private AnimationBuilder startAnimation() {
        animator.setTarget(target);
        animator.setDuration(duration)
                .setInterpolator(interpolator)
                .setStartDelay(startDelay);

        if (listeners.size() > 0) {
            for (com.nineoldandroids.animation.Animator.AnimatorListener listener : listeners)
                animator.addAnimatorListener(listener);
        }

        animator.animate();
        return animator;
    }

}
