package com.tencent.qui;

import android.content.Context;

/** The app's toast (com.tencent.falco.widget.toast.QQToast) under the QQ UI package name. */
public class QQToast extends com.tencent.falco.widget.toast.QQToast {
    public QQToast(Context context) {
        super(context);
    }
}
