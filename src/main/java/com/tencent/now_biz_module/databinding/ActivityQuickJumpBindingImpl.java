/*
 * Binds a QuickJumpViewModel to a screen of three text fields, each paired with a button.
 * executeBindings copies the model's uin, roomId and url into the fields and points the buttons at
 * the model's onUserInfoCardClicked, onEnterRoomClicked and onOpenWebClicked handlers. Three
 * inverse listeners copy user edits back through setUin, setRoomId and setUrl. Two bits of
 * mDirtyFlags steer each pass: 0x1 when the model is replaced, and 0x2 for the first full bind,
 * which also installs the text watchers. The model is not observed, so values it changes itself
 * reach the fields only after setQuickjump or invalidateAll.
 */
package com.tencent.now_biz_module.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.tencent.now.app.developer.viewmodel.QuickJumpViewModel;
import com.tencent.now_biz_module.BR;

public class ActivityQuickJumpBindingImpl extends ActivityQuickJumpBinding  {

    /**
     * Both are null because the layout has no included layouts and no views reached by id, so
     * mapBindings finds all seven views through their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView1, 3 and 5 are the uin, roomId and url text fields; mboundView2, 4 and 6 are the
     * buttons wired to the user-info-card, enter-room and open-web handlers.
     */
    private final android.widget.EditText mboundView1;
    private final android.widget.Button mboundView2;
    private final android.widget.EditText mboundView3;
    private final android.widget.Button mboundView4;
    private final android.widget.EditText mboundView5;
    private final android.widget.Button mboundView6;
    // variables
    private com.tencent.now_biz_module.databinding.ActivityQuickJumpBindingImpl.OnClickListenerImpl mQuickjumpOnUserInfoCardClickedAndroidViewViewOnClickListener;
    /**
     * Each listener field is created on the first pass that has a non-null model and is reused
     * afterwards; setValue only retargets it at the current model.
     */
    private com.tencent.now_biz_module.databinding.ActivityQuickJumpBindingImpl.OnClickListenerImpl1 mQuickjumpOnOpenWebClickedAndroidViewViewOnClickListener;
    private com.tencent.now_biz_module.databinding.ActivityQuickJumpBindingImpl.OnClickListenerImpl2 mQuickjumpOnEnterRoomClickedAndroidViewViewOnClickListener;
    // listeners
    private android.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when the uin field's text changes and writes the text into the model current at
        // that moment; with no model set, the edit is dropped.
        @Override
        public void onChange() {
            // Inverse of quickjump.uin
            String quickjumpUin = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            com.tencent.now.app.developer.viewmodel.QuickJumpViewModel quickjump = mQuickjump;
            // quickjump != null
            boolean quickjumpJavaLangObjectNull = false;



            quickjumpJavaLangObjectNull = (quickjump) != (null);
            if (quickjumpJavaLangObjectNull) {




                quickjump.setUin(quickjumpUin);
            }
        }
    };
    /**
     * The same write-back for the roomId field, into setRoomId.
     */
    private android.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of quickjump.roomId
            String quickjumpRoomId = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            com.tencent.now.app.developer.viewmodel.QuickJumpViewModel quickjump = mQuickjump;
            // quickjump != null
            boolean quickjumpJavaLangObjectNull = false;



            quickjumpJavaLangObjectNull = (quickjump) != (null);
            if (quickjumpJavaLangObjectNull) {




                quickjump.setRoomId(quickjumpRoomId);
            }
        }
    };
    /**
     * The same write-back for the url field, into setUrl.
     */
    private android.databinding.InverseBindingListener mboundView5androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of quickjump.url
            String quickjumpUrl = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            // localize variables for thread safety
            // quickjump != null
            boolean quickjumpJavaLangObjectNull = false;
            com.tencent.now.app.developer.viewmodel.QuickJumpViewModel quickjump = mQuickjump;



            quickjumpJavaLangObjectNull = (quickjump) != (null);
            if (quickjumpJavaLangObjectNull) {




                quickjump.setUrl(quickjumpUrl);
            }
        }
    };

    public ActivityQuickJumpBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a seven-slot array, indices 0 to 6, whose order matches the mboundView
        // fields below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityQuickJumpBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields: no registration is ever made for the model, so
        // onFieldChange never has a change to report.
        super(bindingComponent, root, 0
            );

        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each view's tag held the marker mapBindings used to find it; it is cleared now that the
        // view is kept in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.EditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.Button) bindings[6];
        this.mboundView6.setTag(null);

        // Links the root view to this binding so that bind and DataBindingUtil can later find the
        // existing binding from the view.
        setRootTag(root);
        // Field initializers have already set mDirtyFlags to all ones; invalidateAll narrows it to
        // 0x2, so the first pass both fills the fields and installs the watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 instead of OR-ing it in, which discards a pending 0x1; nothing is
                // lost, because any bit in 0x3 refreshes every value.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings for a later frame instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flags, and again
            // after each setQuickjump until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only BR.quickjump belongs to this layout; any other id leaves the state untouched and
        // returns false so the caller can tell.
        if (BR.quickjump == variableId) {
            setQuickjump((com.tencent.now.app.developer.viewmodel.QuickJumpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setQuickjump(com.tencent.now.app.developer.viewmodel.QuickJumpViewModel Quickjump) {
        // Assigned before the dirty bit is set, so the pass this call schedules reads the new
        // model.
        this.mQuickjump = Quickjump;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that quickjump changed; the rebind request that follows
        // schedules the view refresh.
        notifyPropertyChanged(BR.quickjump);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to handle here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setQuickjump that arrives
            // mid-pass sets 0x1 again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // quickjump != null
        boolean quickjumpJavaLangObjectNull = false;
        // quickjump.uin
        java.lang.String quickjumpUin = null;
        // quickjump::onUserInfoCardClicked
        OnClickListenerImpl quickjumpOnUserInfoCardClicked = null;
        // quickjump::onOpenWebClicked
        OnClickListenerImpl1 quickjumpOnOpenWebClicked = null;
        // quickjump::onEnterRoomClicked
        OnClickListenerImpl2 quickjumpOnEnterRoomClicked = null;
        // quickjump
        com.tencent.now.app.developer.viewmodel.QuickJumpViewModel quickjump = mQuickjump;
        // quickjump.roomId
        java.lang.String quickjumpRoomId = null;
        // quickjump.url
        java.lang.String quickjumpUrl = null;

        // Either bit refreshes every value. With a null model all values stay null, so the fields
        // are emptied and the buttons lose their listeners.
        if ((dirtyFlags & 0x3L) != 0) {
                // quickjump != null
                quickjumpJavaLangObjectNull = (quickjump) != (null);
            // Each cached listener is retargeted through setValue, which returns the listener
            // itself because the model was just checked non-null.
            if (quickjumpJavaLangObjectNull) {


                // quickjump.uin
                quickjumpUin = quickjump.getUin();
                // quickjump::onUserInfoCardClicked
                quickjumpOnUserInfoCardClicked = (((mQuickjumpOnUserInfoCardClickedAndroidViewViewOnClickListener == null) ? (mQuickjumpOnUserInfoCardClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mQuickjumpOnUserInfoCardClickedAndroidViewViewOnClickListener).setValue(quickjump));
                // quickjump::onOpenWebClicked
                quickjumpOnOpenWebClicked = (((mQuickjumpOnOpenWebClickedAndroidViewViewOnClickListener == null) ? (mQuickjumpOnOpenWebClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mQuickjumpOnOpenWebClickedAndroidViewViewOnClickListener).setValue(quickjump));
                // quickjump::onEnterRoomClicked
                quickjumpOnEnterRoomClicked = (((mQuickjumpOnEnterRoomClickedAndroidViewViewOnClickListener == null) ? (mQuickjumpOnEnterRoomClickedAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mQuickjumpOnEnterRoomClickedAndroidViewViewOnClickListener).setValue(quickjump));
                // quickjump.roomId
                quickjumpRoomId = quickjump.getRoomId();
                // quickjump.url
                quickjumpUrl = quickjump.getUrl();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText skips the update when the field already shows equal
            // text, so pushing back a value the user just typed does not fire the watcher again.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, quickjumpUin);
            this.mboundView2.setOnClickListener(quickjumpOnUserInfoCardClicked);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, quickjumpRoomId);
            this.mboundView4.setOnClickListener(quickjumpOnEnterRoomClicked);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, quickjumpUrl);
            this.mboundView6.setOnClickListener(quickjumpOnOpenWebClicked);
        }
        // Only a pass that follows invalidateAll carries 0x2, so each field gets one watcher
        // feeding its inverse listener. Example: construction leaves 0x2, and the first pass runs
        // both blocks; a later setQuickjump leaves 0x1, so only the block above runs.
        if ((dirtyFlags & 0x2L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.tencent.now.app.developer.viewmodel.QuickJumpViewModel value;
        /**
         * Stores the model and returns this listener, or returns null for a null model so that
         * setOnClickListener clears the button instead.
         */
        public OnClickListenerImpl setValue(com.tencent.now.app.developer.viewmodel.QuickJumpViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is whatever setValue last stored; executeBindings installs this listener only
            // after storing a non-null model.
            value.onUserInfoCardClicked(arg0);
        }
    }
    /**
     * The same pattern, forwarding clicks to onOpenWebClicked for button mboundView6.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.tencent.now.app.developer.viewmodel.QuickJumpViewModel value;
        public OnClickListenerImpl1 setValue(com.tencent.now.app.developer.viewmodel.QuickJumpViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onOpenWebClicked(arg0);
        }
    }
    /**
     * The same pattern, forwarding clicks to onEnterRoomClicked for button mboundView4.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.tencent.now.app.developer.viewmodel.QuickJumpViewModel value;
        public OnClickListenerImpl2 setValue(com.tencent.now.app.developer.viewmodel.QuickJumpViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onEnterRoomClicked(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): quickjump
        flag 1 (0x2L): null
    flag mapping end*/
}
