/*
 * Names a fixed set of view animations: each constant's fill adds property animators to a
 * builder's set to run together, and getAnimator wraps that in a new AnimationBuilder whose
 * prepare calls it. Distances come from the view's layout position and its parent's size at
 * setTarget time. The view must therefore already be laid out; before layout its sizes are 0 and
 * the slides cover little or no distance.
 */
package com.peldanex.view.runner;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ObjectAnimator;

/** The named view animations; getAnimator makes a fresh one. */
public enum AnimatorCallback {
    FadeIn {
        void fill(AnimationBuilder b, View v) {
            b.getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(v, "alpha", 0, 1));
        }
    },
    FadeOut {
        void fill(AnimationBuilder b, View v) {
            b.getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(v, "alpha", 1, 0));
        }
    },
    FadeOutUp {
        void fill(AnimationBuilder b, View v) {
            // Moves up a quarter of its own height while fading, so a 200 px tall view ends 50 px
            // above its place.
            b.getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(v, "alpha", 1, 0),
                    ObjectAnimator.ofFloat(v, "translationY", 0, -v.getHeight() / 4f));
        }
    },
    SlideInDown {
        void fill(AnimationBuilder b, View v) {
            // Starts one top-plus-height above its place, so its bottom edge sits at the parent's
            // top: top 200 and height 100 give a start of −300.
            int distance = v.getTop() + v.getHeight();
            b.getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(v, "alpha", 0, 1),
                    ObjectAnimator.ofFloat(v, "translationY", -distance, 0));
        }
    },
    SlideInUp {
        void fill(AnimationBuilder b, View v) {
            // Starts with its top edge at the parent's bottom: a parent 800 high and a top of 200
            // give a start of +600.
            int distance = parentHeight(v) - v.getTop();
            b.getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(v, "alpha", 0, 1),
                    ObjectAnimator.ofFloat(v, "translationY", distance, 0));
        }
    },
    SlideInLeft {
        void fill(AnimationBuilder b, View v) {
            // Likewise horizontally: left 40 and width 100 give a start of −140, which puts the
            // right edge at the parent's left.
            int distance = v.getLeft() + v.getWidth();
            b.getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(v, "alpha", 0, 1),
                    ObjectAnimator.ofFloat(v, "translationX", -distance, 0));
        }
    },
    SlideInRight {
        void fill(AnimationBuilder b, View v) {
            int distance = parentWidth(v) - v.getLeft();
            b.getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(v, "alpha", 0, 1),
                    ObjectAnimator.ofFloat(v, "translationX", distance, 0));
        }
    },
    SlideOutDown {
        void fill(AnimationBuilder b, View v) {
            int distance = parentHeight(v) - v.getTop();
            b.getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(v, "alpha", 1, 0),
                    ObjectAnimator.ofFloat(v, "translationY", 0, distance));
        }
    },
    SlideOutUp {
        void fill(AnimationBuilder b, View v) {
            // Ends after moving up by its own bottom coordinate, so its bottom edge reaches the
            // parent's top.
            b.getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(v, "alpha", 1, 0),
                    ObjectAnimator.ofFloat(v, "translationY", 0, -v.getBottom()));
        }
    },
    SlideOutRight {
        void fill(AnimationBuilder b, View v) {
            int distance = parentWidth(v) - v.getLeft();
            b.getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(v, "alpha", 1, 0),
                    ObjectAnimator.ofFloat(v, "translationX", 0, distance));
        }
    },
    ZoomIn {
        void fill(AnimationBuilder b, View v) {
            // Grows from 45% while fading in, around the view's current pivot.
            b.getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(v, "scaleX", 0.45f, 1),
                    ObjectAnimator.ofFloat(v, "scaleY", 0.45f, 1),
                    ObjectAnimator.ofFloat(v, "alpha", 0, 1));
        }
    },
    Swing {
        void fill(AnimationBuilder b, View v) {
            // Keyframes in degrees swing both ways with shrinking amplitude and end upright at 0.
            b.getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(v, "rotation", 0, 10, -10, 6, -6, 3, -3, 0));
        }
    };

    abstract void fill(AnimationBuilder builder, View target);

    /**
     * Each call gives a new builder, so two views can run the same animation at once without
     * sharing a set.
     */
    public AnimationBuilder getAnimator() {
        return new AnimationBuilder() {
            @Override
            protected void prepare(View target) {
                fill(this, target);
            }
        };
    }

    static int parentHeight(View v) {
        // Falls back to the view's own bottom edge when the parent isn't a ViewGroup, so a slide
        // still covers the distance from its top to that edge.
        return v.getParent() instanceof ViewGroup ? ((ViewGroup) v.getParent()).getHeight() : v.getBottom();
    }

    static int parentWidth(View v) {
        return v.getParent() instanceof ViewGroup ? ((ViewGroup) v.getParent()).getWidth() : v.getRight();
    }
}
