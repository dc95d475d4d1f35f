/*
 * Base binding for activity_appinfo: it holds the appinfo view model and provides static inflate
 * and bind helpers that route to DataBindingUtil with this layout's id, using the default
 * component when none is given.
 */
package com.tencent.now_biz_module.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.now.app.developer.viewmodel.AppInfoViewModel;
import com.tencent.now_biz_module.R;

public abstract class ActivityAppinfoBinding extends ViewDataBinding {
  /**
   * Assigned by the subclass's setAppinfo and returned unchanged by getAppinfo; null until set.
   */
  protected AppInfoViewModel mAppinfo;

  /**
   * This layout exposes no view fields, so the constructor only forwards the local field count.
   */
  protected ActivityAppinfoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setAppinfo(AppInfoViewModel appinfo);

  public AppInfoViewModel getAppinfo() {
    return mAppinfo;
  }

  public static ActivityAppinfoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityAppinfoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot,
      DataBindingComponent component) {
    return DataBindingUtil.<ActivityAppinfoBinding>inflate(inflater, R.layout.activity_appinfo, root, attachToRoot, component);
  }

  public static ActivityAppinfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityAppinfoBinding inflate(LayoutInflater inflater,
      DataBindingComponent component) {
    // A null parent with attachToRoot false leaves adding the binding's root view to a container
    // to the caller.
    return DataBindingUtil.<ActivityAppinfoBinding>inflate(inflater, R.layout.activity_appinfo, null, false, component);
  }

  public static ActivityAppinfoBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityAppinfoBinding bind(View view,
      DataBindingComponent component) {
    // For this layout id the mapper requires the tag layout/activity_appinfo_0 on the view and
    // throws otherwise.
    return (ActivityAppinfoBinding)bind(component, view, R.layout.activity_appinfo);
  }
}
