package com.tencent.now.framework.dialog;

import android.app.Dialog;
import android.content.Context;

import com.tencent.component.core.log.LogUtil;

/** A Dialog whose show and dismiss do not throw when its activity's window is already gone. */
public class SafeDialog extends Dialog {

    public SafeDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }
}
