package com.tencent.now_biz_module.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.d_2;
import android.databinding.e_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.now.app.developer.viewmodel.QuickJumpViewModel;
import com.tencent.now_biz_module.R;

/**
 * Typed access to the activity_quick_jump layout; the subclass decides how setting the view model
 * refreshes the views.
 */
public abstract class ActivityQuickJumpBinding extends ViewDataBinding {
  protected QuickJumpViewModel mQuickjump;

  protected ActivityQuickJumpBinding(d_2 _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setQuickjump(QuickJumpViewModel quickjump);

  public QuickJumpViewModel getQuickjump() {
    return mQuickjump;
  }

  /**
   * Overloads without a bindingComponent take one from e_2.a(); this one inflates with no parent
   * and does not attach.
   */
  public static ActivityQuickJumpBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, e_2.a());
  }

  public static ActivityQuickJumpBinding inflate(LayoutInflater inflater, d_2 bindingComponent) {
    return (ActivityQuickJumpBinding)e_2.a(inflater, R.layout.activity_quick_jump, null, false, bindingComponent);
  }

  public static ActivityQuickJumpBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, e_2.a());
  }

  public static ActivityQuickJumpBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, d_2 bindingComponent) {
    return (ActivityQuickJumpBinding)e_2.a(inflater, R.layout.activity_quick_jump, root, attachToRoot, bindingComponent);
  }

  public static ActivityQuickJumpBinding bind(View view) {
    return bind(view, e_2.a());
  }

  /**
   * The cast assumes the view is the root of activity_quick_jump.
   */
  public static ActivityQuickJumpBinding bind(View view, d_2 bindingComponent) {
    return (ActivityQuickJumpBinding)bind(bindingComponent, view, R.layout.activity_quick_jump);
  }
}
