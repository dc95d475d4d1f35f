/*
 * A RelativeLayout that inflates the achievement share layout into itself through data binding and
 * forwards all of its data to a view model built over that binding. Every constructor runs initUI,
 * so the binding and the view model exist before setData can be called. The display logic sits in
 * AchievementShareViewModel; this view only creates it and passes data through.
 */
package com.tencent.now.app.over.widget;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tencent.now.app.over.data.AchievementImgInfo;
import com.tencent.now.app.over.data.ShareInfo;
import com.tencent.now.app.over.logic.OnCloseListener;
import com.tencent.now.app.over.viewmodel.AchievementShareViewModel;
import com.tencent.now_biz_module.R;
import com.tencent.now_biz_module.databinding.AchievementShareLayoutBinding;

import java.util.List;

public class AchievementShareView extends RelativeLayout {

    public AchievementShareView(Context context) {
        super(context);
        initUI(context);
    }

    public AchievementShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public AchievementShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    private AchievementShareViewModel mViewModel;
    /**
     * attachToRoot is true, so the inflated layout becomes this view's child. The view model needs
     * the binding in its constructor, so it must be created before the binding can be given it as
     * its variable.
     */
    private void initUI(Context context) {
        mBinding = DataBindingUtil.inflate(LayoutInflater
                .from(context), R.layout.achievement_share_layout, this, true);
        mViewModel = new AchievementShareViewModel(context, mBinding);
        mBinding.setAchievementshare(mViewModel);
    }
    /**
     * Passes the caller's Activity, not this view's own context, on to the view model, along with
     * the avatar URL, colour list, image info, share info and close listener, all unchanged.
     */
    public void setData(Activity context, String avatorUrl, List<String> mCurColorful
            , AchievementImgInfo info, ShareInfo shareInfo, OnCloseListener listener) {
        mViewModel.setData(context, avatorUrl, mCurColorful, info, shareInfo, listener);
    }

    private AchievementShareLayoutBinding mBinding;
}
