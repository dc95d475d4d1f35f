/*
 * Each tile inflates a data-bound layout into itself. It creates a RelatedLiveViewModel that holds
 * the binding and hands that view model to the layout. setData passes the entry to the view model,
 * and the layout's bindings show it.
 */
package com.tencent.now.app.over.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.tencent.now.app.over.data.RelatedLiveInfo;
import com.tencent.now.app.over.viewmodel.RelatedLiveViewModel;
import com.tencent.now_biz_module.R;
import com.tencent.now_biz_module.databinding.RelatedLiveLayoutBinding;

public class RelatedLiveLayout extends FrameLayout {

  private RelatedLiveLayoutBinding mBinding;
  private RelatedLiveViewModel mViewModel;

  public RelatedLiveLayout(Context context) {
    super(context);
    initUI(context);
  }

  public RelatedLiveLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initUI(context);
  }

  public RelatedLiveLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initUI(context);
  }

  private void initUI(Context context) {
    // The last argument, true, attaches the inflated layout as a child of this FrameLayout, so no
    // addView is needed.
    mBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.related_live_layout, this, true);
    mViewModel = new RelatedLiveViewModel(context, mBinding);
    // The layout's expressions read this view model, so it must be set before any setData call
    // matters.
    mBinding.setAnchorlive(mViewModel);
  }

  public void setData(RelatedLiveInfo info) {
    mViewModel.setData(info);
  }
}
