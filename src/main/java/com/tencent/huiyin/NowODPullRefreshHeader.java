/*
 * Drives a Lottie loading animation from the pull-to-refresh callbacks of the web pages. The
 * animation is loaded and set to its first frame at creation and again on every reset, plays from
 * frame 0 when a refresh begins, and stops when the refresh completes. The prepare and position
 * callbacks are left empty, so pulling does not scrub the animation.
 */
package com.tencent.huiyin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.falco.base.IWebViewService;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh header of the web pages: the same Lottie loading animation as
 * NowODRNPullRefreshHeader, rewound when the header resets and played while the page refreshes.
 */
public class NowODPullRefreshHeader extends IWebViewService.CommonPTRHeader {

    LottieAnimationView mAnimationView;

    public NowODPullRefreshHeader(Context context) {
        super(context);
        initViews(context);
    }

    public NowODPullRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public NowODPullRefreshHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        // The layout is inflated into this header itself, so the returned view is this header and
        // the lookup searches its children.
        View view = LayoutInflater.from(context).inflate(R.layout.web_pull_refresh_header_layout, this);
        mAnimationView = (LottieAnimationView) view.findViewById(R.id.lottie_anim);
        // Shows the first frame before any pull.
        resetAnim();
    }

    private void resetAnim() {
        // The image folder is set before the composition on every reset, then the frame goes back
        // to 0.
        mAnimationView.setImageAssetsFolder("lottie_anim/web_loading/images/");
        mAnimationView.setAnimation("lottie_anim/web_loading/data.json");
        mAnimationView.setFrame(0);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Stops any running play before the reload, so the frame cannot move on from 0 after the
        // rewind.
        mAnimationView.cancelAnimation();
        resetAnim();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Playback starts from frame 0 rather than from a raised minimum frame.
        mAnimationView.setMinFrame(0);
        mAnimationView.playAnimation();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // Stops on whatever frame is showing; onUIReset later brings it back to frame 0.
        mAnimationView.cancelAnimation();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
    }
}
