/*
 * Bundles the IParam and, for video collectors, the View handed over together when creating a
 * capture collector. Both fields are public and mutable.
 */
package com.cyvalix.collector;

import android.view.View;

import com.tencent.mediasdk.interfaces.IParam;

public class CaptureCreateFuncParam {
    /**
     * createcollector参数
     */
    public IParam param;
    /**
     * video需要传入view
     */
    public View view;

    public CaptureCreateFuncParam(IParam param, View view) {
        this.param = param;
        this.view = view;
    }
}
