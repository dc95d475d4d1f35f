/*
 * Builds the entry animation for an item. Over 300 ms it shrinks from 120% to full size around its
 * center while fading in from transparent, and it starts after the given offset so callers can
 * stagger several items.
 */
package com.tencent.now.app.videoroom.widget;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * item弹跳动画
 */

public class SelectViewAnimationUtil
{

    public static AnimationSet genAnimation(long offset)
    {
        ScaleAnimation translateAnimation = new ScaleAnimation(
                1.2f, 1, 1.2f, 1,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setFillAfter(true);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(300);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setStartOffset(offset);
        return animationSet;
    }
}
