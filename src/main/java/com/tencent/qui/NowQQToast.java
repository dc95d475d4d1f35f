/*
 * Extends the library toast with makeText factories that return this subclass, setting the icon,
 * type, message and duration on a new instance.
 */
package com.tencent.qui;

import android.content.Context;

/** The app's toast (com.tencent.falco.widget.toast.QQToast) whose makeText gives a NowQQToast. */
public class NowQQToast extends com.tencent.falco.widget.toast.QQToast {

    public NowQQToast(Context context) {
        super(context);
    }

    public static NowQQToast makeText(Context ctx, int iconType, CharSequence msg, int duration) {
        NowQQToast toast = new NowQQToast(ctx);
        toast.setToastIcon(getIconRes(iconType));
        toast.setType(iconType);
        toast.setToastMsg(msg);
        toast.setDuration(duration);
        return toast;
    }

    public static NowQQToast makeText(Context ctx, CharSequence msg, int duration) {
        // The three-argument form uses the inherited ICON_DEFAULT type.
        return makeText(ctx, ICON_DEFAULT, msg, duration);
    }
}
