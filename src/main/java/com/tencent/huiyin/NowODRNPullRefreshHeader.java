/*
 * A pull-to-refresh header that shows a Lottie loading animation taken from the app assets.
 * Construction inflates the layout into this view and loads the animation at frame 0. onRefresh
 * plays it, and after the first loop a listener narrows playback to frames 39 through 94.
 * onPullEnable(true) arms the animateShow flag; the next onPullDistance(0) then cancels any
 * running animation, drops its listeners, reloads it and clears the flag, so each enabled pull
 * gets one reset.
 */
package com.tencent.huiyin;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.falco.base.IWebViewService;

public class NowODRNPullRefreshHeader extends IWebViewService.RNPTRHeader {

    LottieAnimationView mAnimationView;
    private boolean animateShow = false;

    public NowODRNPullRefreshHeader(Context context) {
        super(context);
        initViews(context);
    }

    public NowODRNPullRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public NowODRNPullRefreshHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        View view =
                LayoutInflater.from(context)
                        .inflate(R.layout.web_pull_refresh_header_layout, this);
        // The cast needs the inflated layout to hold a LottieAnimationView with id lottie_anim;
        // without it the field is null and resetAnim fails at once.
        mAnimationView = (LottieAnimationView) view.findViewById(R.id.lottie_anim);
        resetAnim();
        mAnimationView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        mAnimationView.setMinFrame(0);
        mAnimationView.playAnimation();
        // A new listener is added on every refresh. All of them are removed together in
        // onPullDistance, but only when a running animation is cancelled there.
        mAnimationView
                .addAnimatorListener(
                        new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                                // From the first repeat on, only frames 39 to 94 loop, so frames 0
                                // to 38 play once at the start of each refresh.
                                mAnimationView.setMinAndMaxFrame(39, 94);
                            }
                        });
    }

    @Override
    public void onPullDistance(int percent) {
        if (percent == 0 && animateShow) {
            if (mAnimationView.isAnimating()) {
                // Removing the listeners first stops this refresh's frame-range listener from
                // acting on a later refresh.
                mAnimationView.removeAllAnimatorListeners();
                mAnimationView.cancelAnimation();
            }
            resetAnim();
            this.animateShow = false;
        }
    }

    @Override
    public void onPullEnable(boolean enable) {
        if (enable && !animateShow) {
            this.animateShow = true;
        }
    }

    private void resetAnim() {
        // The view stays hidden while the image folder and JSON are swapped in, then it is shown
        // again at frame 0.
        mAnimationView.setVisibility(View.GONE);
        mAnimationView.setImageAssetsFolder("lottie_anim/web_loading/images/");
        mAnimationView.setAnimation("lottie_anim/web_loading/data.json");
        mAnimationView.setFrame(0);
        mAnimationView.setVisibility(View.VISIBLE);
    }
}
