/*
 * Inflates the stage title layout into this frame and exposes its Lottie animation view, static
 * image view and click region view through getters. Callers decide which view shows and how clicks
 * are handled.
 */
package com.tencent.now.od.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.now.od.ui.R;

public class ODGameStageTitleView extends FrameLayout {
    private ImageView mTitleStaticView;
    private LottieAnimationView mTitleAnimView;
    private View mClickRegionView;

    public ODGameStageTitleView(Context context) {
        this(context, null);
    }

    public ODGameStageTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ODGameStageTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Attaches the inflated layout to this view, so the three lookups below find its children.
        LayoutInflater.from(getContext()).inflate(R.layout.biz_od_ui_stage_title_view, this, true);
        mTitleAnimView = (LottieAnimationView) findViewById(R.id.animView);
        mTitleStaticView = (ImageView) findViewById(R.id.staticView);
        mClickRegionView = findViewById(R.id.clickRegionView);
    }


    /*************************  以下是对外暴露的方法  **************************/
    public LottieAnimationView getTitleAnimView() {
        return mTitleAnimView;
    }

    public ImageView getTitleStaticView() {
        return mTitleStaticView;
    }

    public View getClickRegionView(){
        return mClickRegionView;
    }
}
