/*
 * Binds nine view models to the rows of a developer settings screen, using one bit mask to record
 * which models changed so the next rebind updates only the rows that depend on them. Each setter
 * stores its model, sets its own bit in mDirtyFlags, notifies observers and requests a rebind.
 * invalidateAll sets a separate bit, and every test in executeBindings includes that bit.
 * executeBindings takes and clears the mask under the instance lock, reads flags or click handlers
 * from the changed models into locals, and then applies them to the views. Click handlers are
 * cached listener objects that hold the current model and forward each click to one method on it.
 */
package com.tencent.now_biz_module.databinding;

import android.view.View;

import com.tencent.now_biz_module.BR;
import com.tencent.now_biz_module.R;

public class ActivityDeveloperBindingImpl extends ActivityDeveloperBinding {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps a view id to its slot in the bindings array, so the rows found by id land in slots 17
     * and 18, after the 17 tagged views in slots 0–16.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.developer_setting, 17);
        sViewsWithIds.put(R.id.test_time, 18);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // variables
    private OnClickListenerImpl mOtherOnAppInfoClickViewAndroidViewViewOnClickListener;
    /**
     * Listener caches, one per click handler, created on first use in executeBindings and reused
     * on later rebinds by swapping the model they hold through setValue.
     */
    private OnClickListenerImpl1 mOtherOnFeedBackClickViewAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mOtherOnCancelOfflineClickViewAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mMediaParamOnMediaParamterClickViewAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mOtherOnQucikJumpClickViewAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mOtherOnCancelLocCacheClickViewAndroidViewViewOnClickListener;
    private OnClickListenerImpl6 mOtherOnRebootClickViewAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set, but the constructor's call to invalidateAll overwrites it with
     * 0x200.
     */
    private long mDirtyFlags = -1L;

    public ActivityDeveloperBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 19 is the slot count, covering indices 0 through 18 as read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityDeveloperBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.tencent.now.app.settings.SettingItemView) bindings[11]
            , (com.tencent.now.app.settings.ToggleSettingItemView) bindings[1]
            , (com.tencent.now.app.settings.SettingItemView) bindings[13]
            , (com.tencent.now.app.settings.SettingItemView) bindings[14]
            , (android.widget.LinearLayout) bindings[17]
            , (com.tencent.now.app.settings.SettingItemView) bindings[10]
            , (com.tencent.now.app.settings.ToggleSettingItemView) bindings[5]
            , (com.tencent.now.app.settings.ToggleSettingItemView) bindings[4]
            , (com.tencent.now.app.settings.ToggleSettingItemView) bindings[3]
            , (com.tencent.now.app.settings.ToggleSettingItemView) bindings[7]
            , (com.tencent.now.app.settings.SettingItemView) bindings[15]
            , (com.tencent.now.app.settings.ToggleSettingItemView) bindings[2]
            , (com.tencent.now.app.settings.ToggleSettingItemView) bindings[6]
            , (com.tencent.now.app.settings.SettingItemView) bindings[9]
            , (com.tencent.now.app.settings.ToggleSettingItemView) bindings[8]
            , (com.tencent.now.app.settings.SettingItemView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            );
        // Slots 0–16 all have their tags cleared once captured. setRootTag then records this
        // binding on the root view.
        this.appinfoSetting.setTag(null);
        this.avsdkTipsSetting.setTag(null);
        this.cancelLocCacheSetting.setTag(null);
        this.cancelOfflineSetting.setTag(null);
        this.feedbackSetting.setTag(null);
        this.forbiddenCacheSetting.setTag(null);
        this.forbiddenOfflineSetting.setTag(null);
        this.forceHttpSetting.setTag(null);
        this.fpsSetting.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mediaParameterSetting.setTag(null);
        this.paySandboxSetting.setTag(null);
        this.performaceSetting.setTag(null);
        this.pushallConfigSetting.setTag(null);
        this.pushallSetting.setTag(null);
        this.quickJumpSetting.setTag(null);
        this.restartBtn.setTag(null);
        setRootTag(root);
        // Sets the full-invalidate bit so the first executeBindings runs every block, including
        // the one that hides rows and depends on 0x200 alone.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing because 0x200 is part of every mask tested in
                // executeBindings, so any per-model bits already pending add nothing.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings clears the mask, and again after
            // any setter or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Dispatches on the BR id to the typed setter and returns false for ids this layout does
        // not declare. A value of the wrong type for a known id throws ClassCastException at the
        // cast.
        boolean variableSet = true;
        if (BR.payEnv == variableId) {
            setPayEnv((com.tencent.now.app.developer.viewmodel.PayEnvViewModel) variable);
        }
        else if (BR.fps == variableId) {
            setFps((com.tencent.now.app.developer.viewmodel.FPSViewModel) variable);
        }
        else if (BR.forceHttp == variableId) {
            setForceHttp((com.tencent.now.app.developer.viewmodel.HttpSwitchViewModel) variable);
        }
        else if (BR.openSDkEnv == variableId) {
            setOpenSDkEnv((com.tencent.now.app.developer.viewmodel.AvsdkEnvViewModel) variable);
        }
        else if (BR.performance == variableId) {
            setPerformance((com.tencent.now.app.developer.viewmodel.PerformanceViewModel) variable);
        }
        else if (BR.MediaParam == variableId) {
            setMediaParam((com.tencent.now.app.developer.viewmodel.MediaPerformanceModel) variable);
        }
        else if (BR.forbiddenWebView == variableId) {
            setForbiddenWebView((com.tencent.now.app.developer.viewmodel.ForbiddenWebViewModel) variable);
        }
        else if (BR.other == variableId) {
            setOther((com.tencent.now.app.developer.viewmodel.OtherViewModel) variable);
        }
        else if (BR.PushAll == variableId) {
            setPushAll((com.tencent.now.app.developer.viewmodel.PushAllModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPayEnv(com.tencent.now.app.developer.viewmodel.PayEnvViewModel PayEnv) {
        // Each setter follows the same order: store into the inherited field, set its bit under
        // the lock, notify listeners of the property, then request a rebind. Bits here run 0x1
        // payEnv, 0x2 fps, 0x4 forceHttp, 0x8 openSDkEnv, 0x10 performance, 0x20 MediaParam, 0x40
        // forbiddenWebView, 0x80 other and 0x100 PushAll.
        this.mPayEnv = PayEnv;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.tencent.now_biz_module.BR.payEnv);
        super.requestRebind();
    }
    @Override
    public void setFps(com.tencent.now.app.developer.viewmodel.FPSViewModel Fps) {
        this.mFps = Fps;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.tencent.now_biz_module.BR.fps);
        super.requestRebind();
    }
    @Override
    public void setForceHttp(com.tencent.now.app.developer.viewmodel.HttpSwitchViewModel ForceHttp) {
        this.mForceHttp = ForceHttp;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.tencent.now_biz_module.BR.forceHttp);
        super.requestRebind();
    }
    @Override
    public void setOpenSDkEnv(com.tencent.now.app.developer.viewmodel.AvsdkEnvViewModel OpenSDkEnv) {
        this.mOpenSDkEnv = OpenSDkEnv;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.tencent.now_biz_module.BR.openSDkEnv);
        super.requestRebind();
    }
    @Override
    public void setPerformance(com.tencent.now.app.developer.viewmodel.PerformanceViewModel Performance) {
        this.mPerformance = Performance;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.tencent.now_biz_module.BR.performance);
        super.requestRebind();
    }
    @Override
    public void setMediaParam(com.tencent.now.app.developer.viewmodel.MediaPerformanceModel MediaParam) {
        this.mMediaParam = MediaParam;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(com.tencent.now_biz_module.BR.MediaParam);
        super.requestRebind();
    }
    @Override
    public void setForbiddenWebView(com.tencent.now.app.developer.viewmodel.ForbiddenWebViewModel ForbiddenWebView) {
        this.mForbiddenWebView = ForbiddenWebView;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(com.tencent.now_biz_module.BR.forbiddenWebView);
        super.requestRebind();
    }
    @Override
    public void setOther(com.tencent.now.app.developer.viewmodel.OtherViewModel Other) {
        this.mOther = Other;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(com.tencent.now_biz_module.BR.other);
        super.requestRebind();
    }
    @Override
    public void setPushAll(com.tencent.now.app.developer.viewmodel.PushAllModel PushAll) {
        this.mPushAll = PushAll;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(com.tencent.now_biz_module.BR.PushAll);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding was built with zero observed fields (the 0 passed to super), so there is
        // nothing to dispatch and every call reports no change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets a
            // bit for the next pass instead of having it wiped here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals so the whole pass works from one snapshot of the
        // models. The defaults of false, 0 and null stand in whenever a model is null.
        com.tencent.now.app.developer.viewmodel.FPSViewModel fps = mFps;
        boolean fpsEnable = false;
        com.tencent.now.app.developer.viewmodel.PayEnvViewModel payEnv = mPayEnv;
        OnClickListenerImpl3 mediaParamOnMediaParamterClickViewAndroidViewViewOnClickListener = null;
        boolean payEnvEnable = false;
        com.tencent.now.app.developer.viewmodel.AvsdkEnvViewModel openSDkEnv = mOpenSDkEnv;
        boolean openSDkEnvEnable = false;
        com.tencent.now.app.developer.viewmodel.HttpSwitchViewModel forceHttp = mForceHttp;
        boolean forceHttpEnable = false;
        com.tencent.now.app.developer.viewmodel.PerformanceViewModel performance = mPerformance;
        boolean performanceEnable = false;
        com.tencent.now.app.developer.viewmodel.MediaPerformanceModel mediaParam = mMediaParam;
        OnClickListenerImpl4 otherOnQucikJumpClickViewAndroidViewViewOnClickListener = null;
        OnClickListenerImpl5 otherOnCancelLocCacheClickViewAndroidViewViewOnClickListener = null;
        OnClickListenerImpl otherOnAppInfoClickViewAndroidViewViewOnClickListener = null;
        OnClickListenerImpl6 otherOnRebootClickViewAndroidViewViewOnClickListener = null;
        com.tencent.now.app.developer.viewmodel.OtherViewModel other = mOther;
        boolean forbiddenWebViewIsEnableOffline = false;
        boolean forbiddenWebViewIsEnableCache = false;
        com.tencent.now.app.developer.viewmodel.ForbiddenWebViewModel forbiddenWebView = mForbiddenWebView;
        int pushAllConfigSettingVISIBLEViewVISIBLEGONE = 0;
        OnClickListenerImpl1 otherOnFeedBackClickViewAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 otherOnCancelOfflineClickViewAndroidViewViewOnClickListener = null;
        boolean pushAllIsEnable = false;
        com.tencent.now.app.developer.viewmodel.PushAllModel pushAll = mPushAll;

        // Each mask pairs a model's bit with 0x200. Example: after setFps alone the mask is 0x2,
        // so 0x202 matches and fps is read, while 0x201 does not match and payEnv is left alone.
        if ((dirtyFlags & 0x201L) != 0) {
                if (payEnv != null) {
                    // read payEnv.isEnable()
                    payEnvEnable = payEnv.isEnable();
                }
        }
        if ((dirtyFlags & 0x202L) != 0) {
                if (fps != null) {
                    // read fps.enable
                    fpsEnable = fps.enable;
                }
        }
        if ((dirtyFlags & 0x204L) != 0) {
                if (forceHttp != null) {
                    // read forceHttp.isEnable()
                    forceHttpEnable = forceHttp.isEnable();
                }
        }
        if ((dirtyFlags & 0x208L) != 0) {
                if (openSDkEnv != null) {
                    // read openSDkEnv.isEnable()
                    openSDkEnvEnable = openSDkEnv.isEnable();
                }
        }
        if ((dirtyFlags & 0x210L) != 0) {
                if (performance != null) {
                    // read performance.enable
                    performanceEnable = performance.enable;
                }
        }
        if ((dirtyFlags & 0x220L) != 0) {
                if (mediaParam != null) {
                    // read mediaParam::onMediaParamterClickView
                        if (mMediaParamOnMediaParamterClickViewAndroidViewViewOnClickListener == null) {
                            // The cached listener is created once; setValue points it at the
                            // current model and returns it, because the model is non-null on this
                            // path.
                            mMediaParamOnMediaParamterClickViewAndroidViewViewOnClickListener = new OnClickListenerImpl3();
                        }
                        mediaParamOnMediaParamterClickViewAndroidViewViewOnClickListener = mMediaParamOnMediaParamterClickViewAndroidViewViewOnClickListener.setValue(mediaParam);
                }
        }

        if ((dirtyFlags & 0x240L) != 0) {
                if (forbiddenWebView != null) {
                    // read forbiddenWebView.isEnableCache()
                    forbiddenWebViewIsEnableCache = forbiddenWebView.isEnableCache();
                    // read forbiddenWebView.isEnableOffline()
                    forbiddenWebViewIsEnableOffline = forbiddenWebView.isEnableOffline();
                }
        }
        // All six handlers come from the same OtherViewModel, so a change to other rebuilds and
        // reattaches every one of them together. A null other leaves them all null.
        if ((dirtyFlags & 0x280L) != 0) {
                if (other != null) {
                    // read other::onAppInfoClickView
                        if (mOtherOnAppInfoClickViewAndroidViewViewOnClickListener == null) {
                            mOtherOnAppInfoClickViewAndroidViewViewOnClickListener = new OnClickListenerImpl();
                        }
                        otherOnAppInfoClickViewAndroidViewViewOnClickListener = mOtherOnAppInfoClickViewAndroidViewViewOnClickListener.setValue(other);
                    // read other::onFeedBackClickView
                        if (mOtherOnFeedBackClickViewAndroidViewViewOnClickListener == null) {
                            mOtherOnFeedBackClickViewAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                        }
                        otherOnFeedBackClickViewAndroidViewViewOnClickListener = mOtherOnFeedBackClickViewAndroidViewViewOnClickListener.setValue(other);
                    // read other::onCancelOfflineClickView
                        if (mOtherOnCancelOfflineClickViewAndroidViewViewOnClickListener == null) {
                            mOtherOnCancelOfflineClickViewAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                        }
                        otherOnCancelOfflineClickViewAndroidViewViewOnClickListener = mOtherOnCancelOfflineClickViewAndroidViewViewOnClickListener.setValue(other);
                    // read other::onQucikJumpClickView
                        if (mOtherOnQucikJumpClickViewAndroidViewViewOnClickListener == null) {
                            mOtherOnQucikJumpClickViewAndroidViewViewOnClickListener = new OnClickListenerImpl4();
                        }
                        otherOnQucikJumpClickViewAndroidViewViewOnClickListener = mOtherOnQucikJumpClickViewAndroidViewViewOnClickListener.setValue(other);
                    // read other::onCancelLocCacheClickView
                        if (mOtherOnCancelLocCacheClickViewAndroidViewViewOnClickListener == null) {
                            mOtherOnCancelLocCacheClickViewAndroidViewViewOnClickListener = new OnClickListenerImpl5();
                        }
                        otherOnCancelLocCacheClickViewAndroidViewViewOnClickListener = mOtherOnCancelLocCacheClickViewAndroidViewViewOnClickListener.setValue(other);
                    // read other::onRebootClickView
                        if (mOtherOnRebootClickViewAndroidViewViewOnClickListener == null) {
                            mOtherOnRebootClickViewAndroidViewViewOnClickListener = new OnClickListenerImpl6();
                        }
                        otherOnRebootClickViewAndroidViewViewOnClickListener = mOtherOnRebootClickViewAndroidViewViewOnClickListener.setValue(other);
                }
        }

        // PushAll drives two things: the pushall row's flag and the visibility of the config row.
        // Example: isEnable() true gives VISIBLE; false, or a null pushAll, gives GONE.
        if ((dirtyFlags & 0x300L) != 0) {
                if (pushAll != null) {
                    // read pushAll.isEnable()
                    pushAllIsEnable = pushAll.isEnable();
                }
            if (true) {
                if (pushAllIsEnable) {
                    dirtyFlags |= 0x800L;
                }else {
                    dirtyFlags |= 0x400L;
                }
            }

                // read pushAllIsEnable ? View.VISIBLE : View.GONE
                pushAllConfigSettingVISIBLEViewVISIBLEGONE = ((pushAllIsEnable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x280L) != 0) {
            // Reapplied only when other or the full-invalidate bit changed. A null listener from
            // the branch above clears any handler attached earlier.
            this.appinfoSetting.setOnClickListener(otherOnAppInfoClickViewAndroidViewViewOnClickListener);
            this.cancelLocCacheSetting.setOnClickListener(otherOnCancelLocCacheClickViewAndroidViewViewOnClickListener);
            this.cancelOfflineSetting.setOnClickListener(otherOnCancelOfflineClickViewAndroidViewViewOnClickListener);
            this.feedbackSetting.setOnClickListener(otherOnFeedBackClickViewAndroidViewViewOnClickListener);
            this.quickJumpSetting.setOnClickListener(otherOnQucikJumpClickViewAndroidViewViewOnClickListener);
            this.restartBtn.setOnClickListener(otherOnRebootClickViewAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x200L) != 0) {
            // Runs only on a full invalidate and hides these eleven rows. pushallConfigSetting is
            // not among them; its visibility comes from the 0x300 block, which also matches on
            // 0x200.
            this.avsdkTipsSetting.setVisibility(android.view.View.GONE);
            this.cancelLocCacheSetting.setVisibility(android.view.View.GONE);
            this.cancelOfflineSetting.setVisibility(android.view.View.GONE);
            this.forbiddenCacheSetting.setVisibility(android.view.View.GONE);
            this.forbiddenOfflineSetting.setVisibility(android.view.View.GONE);
            this.fpsSetting.setVisibility(android.view.View.GONE);
            this.mediaParameterSetting.setVisibility(android.view.View.GONE);
            this.paySandboxSetting.setVisibility(android.view.View.GONE);
            this.performaceSetting.setVisibility(android.view.View.GONE);
            this.pushallSetting.setVisibility(android.view.View.GONE);
            this.quickJumpSetting.setVisibility(android.view.View.GONE);
        }
        if ((dirtyFlags & 0x208L) != 0) {
            // Each flag read above is passed with its row to the static
            // PushAllModel.setEnableWnsTestEnv, only when that row's model or the full-invalidate
            // bit changed.
            com.tencent.now.app.developer.viewmodel.PushAllModel.setEnableWnsTestEnv(this.avsdkTipsSetting, openSDkEnvEnable);
        }
        if ((dirtyFlags & 0x240L) != 0) {
            com.tencent.now.app.developer.viewmodel.PushAllModel.setEnableWnsTestEnv(this.forbiddenCacheSetting, forbiddenWebViewIsEnableCache);
            com.tencent.now.app.developer.viewmodel.PushAllModel.setEnableWnsTestEnv(this.forbiddenOfflineSetting, forbiddenWebViewIsEnableOffline);
        }
        if ((dirtyFlags & 0x204L) != 0) {
            com.tencent.now.app.developer.viewmodel.PushAllModel.setEnableWnsTestEnv(this.forceHttpSetting, forceHttpEnable);
        }
        if ((dirtyFlags & 0x202L) != 0) {
            com.tencent.now.app.developer.viewmodel.PushAllModel.setEnableWnsTestEnv(this.fpsSetting, fpsEnable);
        }
        if ((dirtyFlags & 0x220L) != 0) {
            // A null mediaParam leaves this local null, which removes any click handler set on an
            // earlier pass.
            this.mediaParameterSetting.setOnClickListener(mediaParamOnMediaParamterClickViewAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x201L) != 0) {
            com.tencent.now.app.developer.viewmodel.PushAllModel.setEnableWnsTestEnv(this.paySandboxSetting, payEnvEnable);
        }
        if ((dirtyFlags & 0x210L) != 0) {
            com.tencent.now.app.developer.viewmodel.PushAllModel.setEnableWnsTestEnv(this.performaceSetting, performanceEnable);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            // Uses the visibility and flag computed in the 0x300 branch, so both track the same
            // pushAll.isEnable() result.
            this.pushallConfigSetting.setVisibility(pushAllConfigSettingVISIBLEViewVISIBLEGONE);
            com.tencent.now.app.developer.viewmodel.PushAllModel.setEnableWnsTestEnv(this.pushallSetting, pushAllIsEnable);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that clicks are forwarded to. It is replaced on each rebind through setValue.
         */
        private com.tencent.now.app.developer.viewmodel.OtherViewModel value;
        /**
         * Returning null for a null model lets the caller hand the result straight to
         * setOnClickListener, which clears the handler.
         */
        public OnClickListenerImpl setValue(com.tencent.now.app.developer.viewmodel.OtherViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Relies on value being non-null. executeBindings attaches this listener only after
            // setValue has received a non-null model.
            this.value.onAppInfoClickView(view); 
        }
    }
    /**
     * Same pattern as the class above, forwarding clicks to onFeedBackClickView.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.tencent.now.app.developer.viewmodel.OtherViewModel value;
        public OnClickListenerImpl1 setValue(com.tencent.now.app.developer.viewmodel.OtherViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onFeedBackClickView(view); 
        }
    }
    /**
     * Same pattern, forwarding clicks to onCancelOfflineClickView.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.tencent.now.app.developer.viewmodel.OtherViewModel value;
        public OnClickListenerImpl2 setValue(com.tencent.now.app.developer.viewmodel.OtherViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onCancelOfflineClickView(view); 
        }
    }
    /**
     * Holds a MediaPerformanceModel instead of an OtherViewModel and forwards clicks to
     * onMediaParamterClickView.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.tencent.now.app.developer.viewmodel.MediaPerformanceModel value;
        public OnClickListenerImpl3 setValue(com.tencent.now.app.developer.viewmodel.MediaPerformanceModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onMediaParamterClickView(view); 
        }
    }
    /**
     * Same pattern, forwarding clicks to onQucikJumpClickView.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.tencent.now.app.developer.viewmodel.OtherViewModel value;
        public OnClickListenerImpl4 setValue(com.tencent.now.app.developer.viewmodel.OtherViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onQucikJumpClickView(view); 
        }
    }
    /**
     * Same pattern, forwarding clicks to onCancelLocCacheClickView.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private com.tencent.now.app.developer.viewmodel.OtherViewModel value;
        public OnClickListenerImpl5 setValue(com.tencent.now.app.developer.viewmodel.OtherViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onCancelLocCacheClickView(view); 
        }
    }
    /**
     * Same pattern, forwarding clicks to onRebootClickView, and attached to restartBtn.
     */
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private com.tencent.now.app.developer.viewmodel.OtherViewModel value;
        public OnClickListenerImpl6 setValue(com.tencent.now.app.developer.viewmodel.OtherViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onRebootClickView(view); 
        }
    }
}
