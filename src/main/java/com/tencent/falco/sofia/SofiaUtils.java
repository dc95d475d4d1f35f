/*
 * Looks up the platform's status_bar_height dimension and returns it in pixels, or 0 when the
 * resource is not found.
 */
package com.tencent.falco.sofia;

import android.content.Context;

/**
 * Status bar measures.
 */
public class SofiaUtils {
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
