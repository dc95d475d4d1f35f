package com.tencent.av_plugin_afwrapper.Util;

import android.content.res.Resources;

/** Screen units for the AV plugin's views. */
public class ScreenUtil {
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
