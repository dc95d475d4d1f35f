/*
 * Fills the four text views of activity_appinfo: version code, version name and channel id come
 * from static helpers, and the keystore text from the AppInfoViewModel. Bit 0x1 of mDirtyFlags
 * marks a new view model and bit 0x2 a full refresh; executeBindings reads and clears them under
 * the lock and writes only the texts their masks select.
 */
package com.tencent.now_biz_module.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.tencent.now.app.developer.viewmodel.AppInfoViewModel;
import com.tencent.now_biz_module.BR;

public class ActivityAppinfoBindingImpl extends ActivityAppinfoBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // With both tables null, mapBindings fills the five slots from the layout's bound views alone.
    sViewsWithIds = null;
  }
  // views
  private final android.widget.LinearLayout mboundView0;
  private final android.widget.TextView mboundView1;
  private final android.widget.TextView mboundView2;
  private final android.widget.TextView mboundView3;
  private final android.widget.TextView mboundView4;
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityAppinfoBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivityAppinfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observable slots: setAppinfo does not register the view model, so changes inside it are
    // not seen and onFieldChange always returns false.
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 lies in both masks of executeBindings, so a full refresh rewrites all four texts.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (BR.appinfo == variableId) {
      setAppinfo((AppInfoViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Only sets 0x1, so a new view model refreshes the keystore text but leaves the three static
   * texts as they were.
   */
  public void setAppinfo(AppInfoViewModel Appinfo) {
    this.mAppinfo = Appinfo;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.appinfo);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String descAppinfoKeystore = null;
    com.tencent.now.app.developer.viewmodel.AppInfoViewModel appinfo = mAppinfo;

    if ((dirtyFlags & 0x3L) != 0) {

      // A null view model leaves the keystore text null, which clears that view on the next bind.
      if (appinfo != null) {
        // read appinfo.keystore
        descAppinfoKeystore = appinfo.getKeystore();
      }
    }
    // Example: after setAppinfo alone the flags are 0x1, and 0x1 & 0x2 is 0, so these three
    // setText calls are skipped.
    if ((dirtyFlags & 0x2L) != 0) {

      android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, java.lang.String.valueOf(com.tencent.hy.common.utils.BasicUtils.getVersionCode()));
      android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, com.tencent.hy.common.utils.BasicUtils.getVersionName());
      android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, com.tencent.now.app.misc.Config.getChannelId());
    }
    if ((dirtyFlags & 0x3L) != 0) {

      android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, descAppinfoKeystore);
    }
  }
}
