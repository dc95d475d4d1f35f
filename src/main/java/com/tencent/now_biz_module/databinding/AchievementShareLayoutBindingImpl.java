/*
 * Keeps the achievement share views in step with an AchievementShareViewModel and forwards share
 * and close clicks to it. Setting the variable, or a change in one of its observed properties,
 * sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears the bits
 * under the lock and updates only the texts whose bits are set. Bit 0x1 is the view model itself,
 * 0x2, 0x4 and 0x8 are its title, desc and desc2, and 0x10 is a full refresh that also attaches
 * the click listeners.
 */
package com.tencent.now_biz_module.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.tencent.now.app.over.viewmodel.AchievementShareViewModel;
import com.tencent.now_biz_module.BR;
import com.tencent.now_biz_module.R;

public class AchievementShareLayoutBindingImpl extends AchievementShareLayoutBinding implements com.tencent.now_biz_module.generated.callback.OnClickListener.Listener {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // The two views without a binding expression are found by id and placed after indices 0 to 5,
    // at 6 and 7 of the eight-slot bindings array.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.main_layout, 6);
    sViewsWithIds.put(R.id.achievement_img, 7);
  }
  // click listeners: 1 = share button, 2 = close
  private final android.view.View.OnClickListener mCallback2;
  private final android.view.View.OnClickListener mCallback3;
  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x10.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public AchievementShareLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private AchievementShareLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 reserves one observable slot, the one updateRegistration(0, ...) uses in
    // setAchievementshare.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[7]
        , (android.widget.TextView) bindings[1]
        , (android.view.View) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.Button) bindings[4]
        );
    this.achievementTitle.setTag(null);
    this.close.setTag(null);
    this.desc.setTag(null);
    this.desc2.setTag(null);
    this.root.setTag(null);
    this.shareBtn.setTag(null);
    setRootTag(root);
    // listeners
    mCallback2 = new com.tencent.now_biz_module.generated.callback.OnClickListener(this, 1);
    mCallback3 = new com.tencent.now_biz_module.generated.callback.OnClickListener(this, 2);
    // Queues the first full bind; bit 0x10 is the only point at which the click listeners get
    // attached.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment rather than OR, because every mask in executeBindings already includes 0x10,
        // so the other bits add nothing to a full refresh.
        mDirtyFlags = 0x10L;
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
    if (BR.achievementshare == variableId) {
      setAchievementshare((AchievementShareViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setAchievementshare(AchievementShareViewModel Achievementshare) {
    // Moves observation from any previous view model to this one in slot 0, so its property
    // changes arrive in onFieldChange.
    updateRegistration(0, Achievementshare);
    this.mAchievementshare = Achievementshare;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.achievementshare);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeAchievementshare((AchievementShareViewModel) object, fieldId);
    }
    return false;
  }
  /**
   * Example: a notification for BR.desc (18) sets 0x4, so the next bind refreshes only the desc
   * text; a field id not listed returns false and nothing is rebound.
   */
  private boolean onChangeAchievementshare(AchievementShareViewModel Achievementshare, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    if (fieldId == BR.title) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == BR.desc) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == BR.desc2) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and zeroing the flags together means a change that lands while binding runs sets
      // fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String descAchievementshareDesc = null;
    com.tencent.now.app.over.viewmodel.AchievementShareViewModel achievementshare = mAchievementshare;
    java.lang.String descAchievementshareTitle = null;
    java.lang.String descAchievementshareDesc2 = null;

    if ((dirtyFlags & 0x1fL) != 0) {


      // 0x15 is 0x10 | 0x4 | 0x1, so desc is re-read on a full refresh, a new view model or a desc
      // change; with a null view model the text is set to null.
      if (((dirtyFlags & 0x15L) != 0) && (achievementshare != null)) {
        // read achievementshare.desc
        descAchievementshareDesc = achievementshare.getDesc();
      }
      if (((dirtyFlags & 0x19L) != 0) && (achievementshare != null)) {
        // read achievementshare.desc2
        descAchievementshareDesc2 = achievementshare.getDesc2();
      }
      if (((dirtyFlags & 0x13L) != 0) && (achievementshare != null)) {
        // read achievementshare.title
        descAchievementshareTitle = achievementshare.getTitle();
      }
    }
    if ((dirtyFlags & 0x13L) != 0) {

      android.databinding.adapters.TextViewBindingAdapter.setText(this.achievementTitle, descAchievementshareTitle);
    }
    // Listeners are set only on a full refresh; they read mAchievementshare at click time, so
    // replacing the view model needs no re-attachment.
    if ((dirtyFlags & 0x10L) != 0) {

      this.close.setOnClickListener(mCallback3);
      this.shareBtn.setOnClickListener(mCallback2);
    }
    if ((dirtyFlags & 0x15L) != 0) {

      android.databinding.adapters.TextViewBindingAdapter.setText(this.desc, descAchievementshareDesc);
    }
    if ((dirtyFlags & 0x19L) != 0) {

      android.databinding.adapters.TextViewBindingAdapter.setText(this.desc2, descAchievementshareDesc2);
    }
  }

  /**
   * sourceId comes from the listener that fired; a null view model makes the click a no-op.
   */
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    switch (sourceId) {
      case 1: {
        com.tencent.now.app.over.viewmodel.AchievementShareViewModel achievementshare = mAchievementshare;
        if (achievementshare != null) {
          achievementshare.onShareClick();
        }
        break;
      }
      case 2: {
        com.tencent.now.app.over.viewmodel.AchievementShareViewModel achievementshare = mAchievementshare;
        if (achievementshare != null) {
          achievementshare.onCloseClick();
        }
        break;
      }
    }
  }
}
