/*
 * Declares the binding type for the layout_colorful_avatar layout. It holds typed references to
 * the avatar frame, the round head image and the VIP logo image, plus the ColorfulAvatarViewModel
 * variable, and leaves setAvatar to a concrete subclass. Every inflate and bind overload ends in
 * DataBindingUtil.inflate or ViewDataBinding.bind with that one layout resource. Overloads without
 * a component use DataBindingUtil's default one.
 */
package com.tencent.misc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.misc.R;
import com.tencent.now.app.common.widget.avatar.viewmodel.ColorfulAvatarViewModel;
import com.tencent.now.widget.CircleImageView;

public abstract class LayoutColorfulAvatarBinding extends ViewDataBinding {

  public final CircleImageView civHeadIcon;

  public final FrameLayout flAvatar;

  public final ImageView ivVipLogo;

  /**
   * Bound view model that getAvatar returns as is; it stays null until a subclass's setAvatar
   * stores a value.
   */
  protected ColorfulAvatarViewModel mAvatar;

  /**
   * The three views are stored in final fields, so callers must pass the views found in the
   * inflated layout.
   */
  protected LayoutColorfulAvatarBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CircleImageView civHeadIcon, FrameLayout flAvatar,
      ImageView ivVipLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.civHeadIcon = civHeadIcon;
    this.flAvatar = flAvatar;
    this.ivVipLogo = ivVipLogo;
  }

  public ColorfulAvatarViewModel getAvatar() {
    return mAvatar;
  }

  public abstract void setAvatar(ColorfulAvatarViewModel avatar);

  public static LayoutColorfulAvatarBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutColorfulAvatarBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot,
      DataBindingComponent bindingComponent) {
    return DataBindingUtil.<LayoutColorfulAvatarBinding>inflate(inflater, R.layout.layout_colorful_avatar, root, attachToRoot, bindingComponent);
  }

  public static LayoutColorfulAvatarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so the root view is neither attached nor given
   * a container's layout params.
   */
  public static LayoutColorfulAvatarBinding inflate(LayoutInflater inflater,
      DataBindingComponent bindingComponent) {
    return DataBindingUtil.<LayoutColorfulAvatarBinding>inflate(inflater, R.layout.layout_colorful_avatar, null, false, bindingComponent);
  }

  public static LayoutColorfulAvatarBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutColorfulAvatarBinding bind(View view,
      DataBindingComponent bindingComponent) {
    return (LayoutColorfulAvatarBinding)bind(bindingComponent, view, R.layout.layout_colorful_avatar);
  }
}
