/*
 * Reads display metrics and resources from the given context, or from system resources when it is
 * null. From these it converts dp to pixels and works out screen, status-bar and content heights.
 * The activity helpers prefer measured view sizes and fall back to screen-based values when
 * nothing is laid out yet.
 */
package com.tencent.misc.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

/** Screen sizes and dp/px conversion. */
public class DeviceManager {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds positive results to the nearest pixel: 10dp at density 2.75 gives
        // 27.5+0.5=28.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dip2px(float dp) {
        return dip2px(null, dp);
    }

    private static DisplayMetrics metrics(Context context) {
        return context != null ? context.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
    }

    public static DisplayMetrics getScreenMetrics(Context context) {
        return metrics(context);
    }

    public static float getScreenDensity(Context context) {
        return metrics(context).density;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static boolean isScreenPortrait(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        // Any orientation other than landscape, including undefined, counts as portrait.
        return res.getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // An identifier of 0 means the dimension is not defined, and the height is then 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Screen height less the status bar. */
    public static int getContentViewHeight(Context context) {
        return getScreenHeight(context) - getStatusBarHeight(context);
    }

    public static int getActivityContentViewHeight(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        // Content height is 0 before the first layout, so it then falls back to screen height less
        // the status bar.
        if (content != null && content.getHeight() > 0) {
            return content.getHeight();
        }
        return getContentViewHeight(activity);
    }

    public static int getActivityWindowVisibleHeight(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The visible frame leaves out system bars and a shown soft keyboard. An empty frame, as
        // before the window is attached, falls back to the screen height.
        return rect.height() > 0 ? rect.height() : getScreenHeight(activity);
    }
}
