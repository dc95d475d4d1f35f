/*
 * Concrete binding for the avatar layout. The constructor pulls the three views out of the
 * inflated hierarchy and marks everything dirty, which schedules a first rebind. The only state is
 * a dirty-flag word guarded by the instance lock. invalidateAll and whole-object changes on local
 * field 0 set bits in it, hasPendingBindings reads it and executeBindings clears it. setVariable
 * accepts only BR.avatar.
 */
package com.tencent.misc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.misc.BR;
import com.tencent.misc.R;
import com.tencent.now.app.common.widget.avatar.viewmodel.ColorfulAvatarViewModel;
import com.tencent.now.widget.CircleImageView;

public class LayoutColorfulAvatarBindingImpl extends LayoutColorfulAvatarBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps child view ids to their slots in the bindings array; slot 0, cast to the root
   * FrameLayout, has no id entry here.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.civ_head_icon, 1);
    sViewsWithIds.put(R.id.iv_vip_logo, 2);
  }

  /**
   * Starts with all bits set, so bindings count as pending even before invalidateAll narrows the
   * flags to 0x2.
   */
  private long mDirtyFlags = -1L;

  public LayoutColorfulAvatarBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private LayoutColorfulAvatarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (CircleImageView) bindings[1]
        , (FrameLayout) bindings[0]
        , (ImageView) bindings[2]
        );
    // Clears the root view's tag before setRootTag stores this binding on the root.
    this.flAvatar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the invalidate-all bit; onChangeAvatar sets 0x1.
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

  @SuppressWarnings("RedundantIfStatement")
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (BR.avatar == variableId) {
      setAvatar((ColorfulAvatarViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAvatar(ColorfulAvatarViewModel Avatar) {
    this.mAvatar = Avatar;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the only observed field, matching the count of 1 passed to the superclass;
    // other ids report no change.
    switch (localFieldId) {
      case 0 :
        return onChangeAvatar((ColorfulAvatarViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeAvatar(ColorfulAvatarViewModel AvatarVm, int fieldId) {
    // Only a whole-object change (BR._all) marks the binding dirty; single property ids return
    // false.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are read and reset under the lock, so flags set after this point are left for the
    // next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
