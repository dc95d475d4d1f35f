/*
 * Declares the binding type for the activity_media_performance layout, exposing its four
 * checkboxes as public fields. Static inflate and bind overloads create or attach the binding
 * through DataBindingUtil. The overloads without a component fall back to the default component.
 */
package com.tencent.now_biz_module.databinding;

import android.view.View;

/**
 * Abstract; ActivityMediaPerformanceBindingImpl supplies the views and the binding logic.
 */
public abstract class ActivityMediaPerformanceBinding extends android.databinding.ViewDataBinding {

    /**
     * The checkbox fields are final and set once by the constructor, so callers read them directly
     * without lookups.
     */
    public final android.widget.CheckBox MediaTipsCheckbox;
    public final android.widget.CheckBox audioCaptureCheckbox;
    public final android.widget.CheckBox beautySwitchCheckbox;
    public final android.widget.CheckBox videoCaptureCheckbox;
    /**
     * _localFieldCount is the number of observed fields handed to ViewDataBinding; the
     * implementation passes 0.
     */
    protected ActivityMediaPerformanceBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.CheckBox MediaTipsCheckbox
        , android.widget.CheckBox audioCaptureCheckbox
        , android.widget.CheckBox beautySwitchCheckbox
        , android.widget.CheckBox videoCaptureCheckbox
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.MediaTipsCheckbox = MediaTipsCheckbox;
        this.audioCaptureCheckbox = audioCaptureCheckbox;
        this.beautySwitchCheckbox = beautySwitchCheckbox;
        this.videoCaptureCheckbox = videoCaptureCheckbox;
    }

    /**
     * The overloads without a component argument pass android.databinding.DataBindingUtil.getDefaultComponent() as the
     * component. Otherwise they behave the same as the full forms.
     */
    public static ActivityMediaPerformanceBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMediaPerformanceBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates the layout through DataBindingUtil and casts the result to this type.
        return (ActivityMediaPerformanceBinding) android.databinding.DataBindingUtil.inflate(inflater, com.tencent.now_biz_module.R.layout.activity_media_performance, root, attachToRoot, bindingComponent);
    }
    public static ActivityMediaPerformanceBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMediaPerformanceBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // to a view hierarchy.
        return (ActivityMediaPerformanceBinding) android.databinding.DataBindingUtil.inflate(inflater, com.tencent.now_biz_module.R.layout.activity_media_performance, null, false, bindingComponent);
    }
    public static ActivityMediaPerformanceBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMediaPerformanceBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Attaches a binding to a view that was already inflated from activity_media_performance,
        // instead of inflating a new one.
        return (ActivityMediaPerformanceBinding)bind(bindingComponent, view, com.tencent.now_biz_module.R.layout.activity_media_performance);
    }
}
