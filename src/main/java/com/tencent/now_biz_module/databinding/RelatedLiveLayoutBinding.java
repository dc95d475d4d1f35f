/*
 * Declares the binding type for the related_live_layout layout. It exposes the container,
 * livingImg, logoImg and watchCount views as public final fields and holds the
 * RelatedLiveViewModel variable. The constructor stores the views handed in by the concrete
 * subclass, which also implements setAnchorlive. The static inflate and bind factories resolve
 * that subclass through DataBindingUtil or ViewDataBinding.bind for R.layout.related_live_layout.
 */
package com.tencent.now_biz_module.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.now.app.common.widget.FrameAnimationView;
import com.tencent.now.app.over.viewmodel.RelatedLiveViewModel;
import com.tencent.now.widget.CircleImageView;
import com.tencent.now_biz_module.R;

public abstract class RelatedLiveLayoutBinding extends ViewDataBinding {
  public final FrameLayout container;

  public final FrameAnimationView livingImg;

  public final CircleImageView logoImg;

  public final TextView watchCount;

  /**
   * The view model last passed to setAnchorlive. While it is null the concrete binding leaves
   * watchCount empty and ignores container clicks.
   */
  protected RelatedLiveViewModel mAnchorlive;

  /**
   * The subclass reads the view arguments out of the layout; _localFieldCount is the number of
   * observable variables it tracks, here the view model alone.
   */
  protected RelatedLiveLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                     FrameLayout container, FrameAnimationView livingImg,
                                     CircleImageView logoImg, TextView watchCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.livingImg = livingImg;
    this.logoImg = logoImg;
    this.watchCount = watchCount;
  }

  public abstract void setAnchorlive(RelatedLiveViewModel anchorlive);

  public RelatedLiveViewModel getAnchorlive() {
    return mAnchorlive;
  }

  /**
   * Overloads without a bindingComponent take one from DataBindingUtil.getDefaultComponent(); with no root the layout is
   * inflated unattached.
   */
  public static RelatedLiveLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static RelatedLiveLayoutBinding inflate(LayoutInflater inflater,
      DataBindingComponent bindingComponent) {
    return (RelatedLiveLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.related_live_layout, null, false, bindingComponent);
  }

  public static RelatedLiveLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static RelatedLiveLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    // The cast relies on DataBindingUtil returning the binding class registered for
    // related_live_layout; when attachToRoot is true the inflated layout is added to root.
    return (RelatedLiveLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.related_live_layout, root, attachToRoot, bindingComponent);
  }

  public static RelatedLiveLayoutBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from related_live_layout instead of inflating a new one, so the
   * view must come from that layout for the cast to hold.
   */
  public static RelatedLiveLayoutBinding bind(View view,
      DataBindingComponent bindingComponent) {
    return (RelatedLiveLayoutBinding)bind(bindingComponent, view, R.layout.related_live_layout);
  }
}
