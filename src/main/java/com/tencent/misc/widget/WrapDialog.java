package com.tencent.misc.widget;

import android.app.Activity;
import android.app.Dialog;

/** A Dialog that is shown and dismissed only while its activity is alive. */
public class WrapDialog extends Dialog {

    private final Activity activity;

    public WrapDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void show() {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (isShowing() && !activity.isDestroyed()) {
            super.dismiss();
        }
    }
}
