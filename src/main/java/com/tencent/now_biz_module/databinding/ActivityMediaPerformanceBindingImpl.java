/*
 * Implements the media performance binding: it captures the root layout and four checkboxes from
 * the inflated view and keeps the dirty-flag bookkeeping. No variables or observed fields are
 * declared, so executeBindings has nothing to apply to the views.
 */
package com.tencent.now_biz_module.databinding;

import android.view.View;

import com.tencent.now_biz_module.R;

public class ActivityMediaPerformanceBindingImpl extends ActivityMediaPerformanceBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // The checkboxes are found by id and placed in slots 1–4, and the constructor reads them
        // back from those slots.
        sViewsWithIds.put(R.id.beauty_switch_checkbox, 1);
        sViewsWithIds.put(R.id.audio_capture_checkbox, 2);
        sViewsWithIds.put(R.id.video_capture_checkbox, 3);
        sViewsWithIds.put(R.id.MediaTips_checkbox, 4);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ActivityMediaPerformanceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 5 slots: index 0 holds the root layout and 1–4 the checkboxes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityMediaPerformanceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in field order, so slot 4 becomes MediaTipsCheckbox and slot 1
        // becomes beautySwitchCheckbox.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.CheckBox) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses, and hasPendingBindings reports true
                // until executeBindings clears it.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only consumes and clears the pending flag under the lock; no view is updated.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // Listener Stub Implementations
}
