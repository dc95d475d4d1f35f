/*
 * Binds the activity_developer layout to typed view references and to nine developer-screen view
 * models. Static inflate or bind overloads build an instance through DataBindingUtil, which
 * supplies the concrete subclass for this layout. The constructor captures each laid-out view once
 * into final fields. The view-model fields start unset; abstract setters are left to the subclass,
 * and the matching getters simply read back the protected field.
 */
package com.tencent.now_biz_module.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.now.app.developer.viewmodel.AvsdkEnvViewModel;
import com.tencent.now.app.developer.viewmodel.FPSViewModel;
import com.tencent.now.app.developer.viewmodel.ForbiddenWebViewModel;
import com.tencent.now.app.developer.viewmodel.HttpSwitchViewModel;
import com.tencent.now.app.developer.viewmodel.MediaPerformanceModel;
import com.tencent.now.app.developer.viewmodel.OtherViewModel;
import com.tencent.now.app.developer.viewmodel.PayEnvViewModel;
import com.tencent.now.app.developer.viewmodel.PerformanceViewModel;
import com.tencent.now.app.developer.viewmodel.PushAllModel;
import com.tencent.now.app.settings.SettingItemView;
import com.tencent.now.app.settings.ToggleSettingItemView;

/**
 * Abstract so that DataBindingUtil can return a layout-specific subclass, while callers only see
 * these typed view fields and the model getters and setters.
 */
public abstract class ActivityDeveloperBinding extends ViewDataBinding {
    /**
     * Each final view field is assigned once in the constructor and refers to the view inflated
     * from the layout, so callers can reach it without a findViewById lookup.
     */
    public final SettingItemView appinfoSetting;
    public final ToggleSettingItemView avsdkTipsSetting;
    public final SettingItemView cancelLocCacheSetting;
    public final SettingItemView cancelOfflineSetting;
    public final LinearLayout developerSetting;
    public final SettingItemView feedbackSetting;
    public final ToggleSettingItemView forbiddenCacheSetting;
    public final ToggleSettingItemView forbiddenOfflineSetting;
    public final ToggleSettingItemView forceHttpSetting;
    public final ToggleSettingItemView fpsSetting;
    public final SettingItemView mediaParameterSetting;
    public final ToggleSettingItemView paySandboxSetting;
    public final ToggleSettingItemView performaceSetting;
    public final SettingItemView pushallConfigSetting;
    public final ToggleSettingItemView pushallSetting;
    public final SettingItemView quickJumpSetting;
    public final TextView restartBtn;
    public final TextView testTime;
    /**
     * Protected so that the concrete subclass's setter can assign it. Each getter below returns
     * one of these fields unchanged and yields null until something assigns it.
     */
    protected AvsdkEnvViewModel mOpenSDkEnv;
    protected PayEnvViewModel mPayEnv;
    protected HttpSwitchViewModel mForceHttp;
    protected ForbiddenWebViewModel mForbiddenWebView;
    protected PerformanceViewModel mPerformance;
    protected FPSViewModel mFps;
    protected OtherViewModel mOther;
    protected MediaPerformanceModel mMediaParam;
    protected PushAllModel mPushAll;

    /**
     * The view arguments arrive in the same order as the fields are declared. The root view and
     * local field count are handed to ViewDataBinding before any view field is stored.
     */
    protected ActivityDeveloperBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount, SettingItemView appinfoSetting, ToggleSettingItemView avsdkTipsSetting, SettingItemView cancelLocCacheSetting, SettingItemView cancelOfflineSetting, LinearLayout developerSetting, SettingItemView feedbackSetting, ToggleSettingItemView forbiddenCacheSetting, ToggleSettingItemView forbiddenOfflineSetting, ToggleSettingItemView forceHttpSetting, ToggleSettingItemView fpsSetting, SettingItemView mediaParameterSetting, ToggleSettingItemView paySandboxSetting, ToggleSettingItemView performaceSetting, SettingItemView pushallConfigSetting, ToggleSettingItemView pushallSetting, SettingItemView quickJumpSetting, TextView restartBtn, TextView testTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appinfoSetting = appinfoSetting;
        this.avsdkTipsSetting = avsdkTipsSetting;
        this.cancelLocCacheSetting = cancelLocCacheSetting;
        this.cancelOfflineSetting = cancelOfflineSetting;
        this.developerSetting = developerSetting;
        this.feedbackSetting = feedbackSetting;
        this.forbiddenCacheSetting = forbiddenCacheSetting;
        this.forbiddenOfflineSetting = forbiddenOfflineSetting;
        this.forceHttpSetting = forceHttpSetting;
        this.fpsSetting = fpsSetting;
        this.mediaParameterSetting = mediaParameterSetting;
        this.paySandboxSetting = paySandboxSetting;
        this.performaceSetting = performaceSetting;
        this.pushallConfigSetting = pushallConfigSetting;
        this.pushallSetting = pushallSetting;
        this.quickJumpSetting = quickJumpSetting;
        this.restartBtn = restartBtn;
        this.testTime = testTime;
    }

    /**
     * Each abstract setter is implemented by the concrete binding. Calling only a getter never
     * triggers binding work; it just reads whatever the subclass last stored.
     */
    public abstract void setOpenSDkEnv(AvsdkEnvViewModel openSDkEnv);

    public AvsdkEnvViewModel getOpenSDkEnv() {
        return mOpenSDkEnv;
    }

    public abstract void setPayEnv(PayEnvViewModel payEnv);

    public PayEnvViewModel getPayEnv() {
        return mPayEnv;
    }

    public abstract void setForceHttp(HttpSwitchViewModel forceHttp);

    public HttpSwitchViewModel getForceHttp() {
        return mForceHttp;
    }

    public abstract void setForbiddenWebView(ForbiddenWebViewModel forbiddenWebView);

    public ForbiddenWebViewModel getForbiddenWebView() {
        return mForbiddenWebView;
    }

    public abstract void setPerformance(PerformanceViewModel performance);

    public PerformanceViewModel getPerformance() {
        return mPerformance;
    }

    public abstract void setFps(FPSViewModel fps);

    public FPSViewModel getFps() {
        return mFps;
    }

    public abstract void setOther(OtherViewModel other);

    public OtherViewModel getOther() {
        return mOther;
    }

    public abstract void setMediaParam(MediaPerformanceModel mediaParam);

    public MediaPerformanceModel getMediaParam() {
        return mMediaParam;
    }

    public abstract void setPushAll(PushAllModel pushAll);

    public PushAllModel getPushAll() {
        return mPushAll;
    }

    /**
     * Convenience overload that delegates to the four-argument form with DataBindingUtil's default
     * binding component, so no custom component is required.
     */
    public static ActivityDeveloperBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil returns a general ViewDataBinding for the activity_developer layout, which
     * is cast here. attachToRoot follows LayoutInflater semantics for the given parent.
     */
    public static ActivityDeveloperBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityDeveloperBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.tencent.now_biz_module.R.layout.activity_developer, root, attachToRoot, bindingComponent);
    }
    /**
     * Same delegation pattern as the first inflate overload, but for the case where there is no
     * parent view group.
     */
    public static ActivityDeveloperBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes a null parent and attachToRoot set to false, so the inflated root is returned
     * detached. LayoutInflater also cannot resolve the root's layout params against a container in
     * this case.
     */
    public static ActivityDeveloperBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityDeveloperBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.tencent.now_biz_module.R.layout.activity_developer, null, false, bindingComponent);
    }
    /**
     * Wraps an already inflated view with the default binding component instead of inflating a new
     * one.
     */
    public static ActivityDeveloperBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Uses ViewDataBinding's protected static bind with this layout's id, so the view must be the
     * root of an activity_developer inflation for the cast to hold.
     */
    public static ActivityDeveloperBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityDeveloperBinding)bind(bindingComponent, view, com.tencent.now_biz_module.R.layout.activity_developer);
    }
}
