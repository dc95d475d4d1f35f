/*
 * Keeps a RelatedLiveLayoutBinding in step with an observable RelatedLiveViewModel. setAnchorlive
 * registers the model as local field 0, so its property changes reach onFieldChange and set dirty
 * bits. executeBindings then copies getWatchCount into the watchCount text and, on the first pass
 * only, gives the container a click callback. mCallback1 calls the model current at click time
 * through _internalCallbackOnClick. The bits of mDirtyFlags are 0x1 for a replaced model or all
 * properties changed, 0x2 for a watchCount change, and 0x4 for the first bind.
 */
package com.tencent.now_biz_module.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.now.app.common.widget.FrameAnimationView;
import com.tencent.now.widget.CircleImageView;
import com.tencent.now_biz_module.BR;
import com.tencent.now_biz_module.R;

public class RelatedLiveLayoutBindingImpl extends RelatedLiveLayoutBinding implements com.tencent.now_biz_module.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // logo_img and living_img are found by id and stored in slots 2 and 3; the root container
        // and watchCount come from binding tags in slots 0 and 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.logo_img, 2);
        sViewsWithIds.put(R.id.living_img, 3);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public RelatedLiveLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RelatedLiveLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field, the view model, which setAnchorlive registers at index 0.
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[0]
            , (FrameAnimationView) bindings[3]
            , (CircleImageView) bindings[2]
            , (TextView) bindings[1]
            );
        this.container.setTag(null);
        this.watchCount.setTag(null);
        setRootTag(root);
        // The container's single click listener, with source id 1; this binding, as its Listener,
        // handles the clicks in _internalCallbackOnClick.
        mCallback1 = new com.tencent.now_biz_module.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets exactly 0x4, the first-bind bit; because 0x4 lies inside the 0x7 mask, the
                // watch count is refreshed as well.
                mDirtyFlags = 0x4L;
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
        if (BR.anchorlive == variableId) {
            setAnchorlive((com.tencent.now.app.over.viewmodel.RelatedLiveViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAnchorlive(com.tencent.now.app.over.viewmodel.RelatedLiveViewModel Anchorlive) {
        // Moves the observer from the previous model, if there was one, to the new one, so only
        // notifications from the current model mark this binding dirty.
        updateRegistration(0, Anchorlive);
        this.mAnchorlive = Anchorlive;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.anchorlive);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAnchorlive((com.tencent.now.app.over.viewmodel.RelatedLiveViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAnchorlive(com.tencent.now.app.over.viewmodel.RelatedLiveViewModel AnchorliveRef, int fieldId) {
        // BR._all means any property may have changed and is treated like a model swap; returning
        // true lets ViewDataBinding request a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.watchCount) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Other property ids change nothing shown by this layout, so they cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // anchorlive != null
        boolean anchorliveJavaLangObjectNull = false;
        // anchorlive.watchCount
        java.lang.String anchorliveWatchCount = null;
        // anchorlive
        com.tencent.now.app.over.viewmodel.RelatedLiveViewModel anchorlive = mAnchorlive;



        // The mask 0x7 covers all three bits. A null model leaves the count null, and setText then
        // empties the text.
        if ((dirtyFlags & 0x7L) != 0) {
                // anchorlive != null
                anchorliveJavaLangObjectNull = (anchorlive) != (null);
            if (anchorliveJavaLangObjectNull) {


                anchorliveWatchCount = anchorlive.getWatchCount();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {

                // Set only once, because the callback reads mAnchorlive when clicked, so a new
                // model needs no new listener.
                this.container.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.watchCount, anchorliveWatchCount);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // anchorlive
        com.tencent.now.app.over.viewmodel.RelatedLiveViewModel anchorlive = mAnchorlive;
        // anchorlive != null
        boolean anchorliveJavaLangObjectNull = false;


        // A click with no model set does nothing; sourceId is not checked, since mCallback1 is
        // this layout's only callback.
        anchorliveJavaLangObjectNull = (anchorlive) != (null);
        if (anchorliveJavaLangObjectNull) {


            anchorlive.onContainerClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): anchorlive
        flag 1 (0x2L): anchorlive.watchCount
        flag 2 (0x4L): null
    flag mapping end*/
}
