/*
 * Declares the binding type for the activity_quick_jump layout. It holds the QuickJumpViewModel
 * variable and offers static factories that either inflate that layout or wrap a view that is
 * already inflated. Each factory ends in DataBindingUtil or ViewDataBinding.bind with
 * R.layout.activity_quick_jump, which pick the concrete binding for that layout. setQuickjump is
 * left abstract so that subclass can mark its views for rebinding.
 */
package com.tencent.now_biz_module.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.now.app.developer.viewmodel.QuickJumpViewModel;
import com.tencent.now_biz_module.R;

public abstract class ActivityQuickJumpBinding extends ViewDataBinding {
  /**
   * Current view model; the subclass assigns it in setQuickjump and reads it both when filling
   * views and when writing user edits back.
   */
  protected QuickJumpViewModel mQuickjump;

  protected ActivityQuickJumpBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setQuickjump(QuickJumpViewModel quickjump);

  public QuickJumpViewModel getQuickjump() {
    return mQuickjump;
  }

  /**
   * Overloads without a bindingComponent take one from DataBindingUtil.getDefaultComponent(); this one inflates with no parent
   * and does not attach.
   */
  public static ActivityQuickJumpBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on DataBindingUtil returning the binding class registered for
   * activity_quick_jump.
   */
  public static ActivityQuickJumpBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    return (ActivityQuickJumpBinding)DataBindingUtil.inflate(inflater, R.layout.activity_quick_jump, null, false, bindingComponent);
  }

  public static ActivityQuickJumpBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true the inflated layout is added to root; otherwise root only supplies
   * layout parameters.
   */
  public static ActivityQuickJumpBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (ActivityQuickJumpBinding)DataBindingUtil.inflate(inflater, R.layout.activity_quick_jump, root, attachToRoot, bindingComponent);
  }

  public static ActivityQuickJumpBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from activity_quick_jump instead of inflating a new one, so the
   * view must come from that layout for the cast to hold.
   */
  public static ActivityQuickJumpBinding bind(View view, DataBindingComponent bindingComponent) {
    return (ActivityQuickJumpBinding)bind(bindingComponent, view, R.layout.activity_quick_jump);
  }
}
