package com.tencent.now.od.ui.utils;

import android.content.Context;

/**
 * Screen sizes and dp to px conversion for the OD views.
 */
public class DeviceUtil {

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
