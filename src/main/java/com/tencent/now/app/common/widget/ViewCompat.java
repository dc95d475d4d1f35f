package com.tencent.now.app.common.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * view compatable for different android sdk version
 *
 */
public class ViewCompat {
    // set background for view
    public static void setBackground(final View view, final Drawable background) {
        // setBackground exists only from API 16; older versions fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            SDK16.setBackground(view, background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }

    /**
     * set status bar transparent , a moudle that doesn't want be hidden under the status bar
     *              should add margin or padding onTop {@see DeviceManager#getStatusBarHeight}
     */
    @TargetApi(19)
    public static void setTranslucentStatusBar(final Activity activity) {
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so callers should check
        // supportTranslucentStatusBar first.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * try set status bar transparent , then return true , but it ONLY works for HIGH sdk 19+
     */
    public static boolean trySetTranslucentStatusBar(final Activity activity) {
        if (supportTranslucentStatusBar()) {
            setTranslucentStatusBar(activity);
            return true;
        }
        return false;
    }

    /**
     * support set status bar transparent
     */
    public static boolean supportTranslucentStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Kept in its own class so the API 16 method is only referenced when that branch runs.
     */
    @TargetApi(16)
    static class SDK16 {
        public static void setBackground(final View view, final Drawable background) {
            view.setBackground(background);
        }
    }
}
