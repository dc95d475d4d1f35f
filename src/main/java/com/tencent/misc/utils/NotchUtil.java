package com.tencent.misc.utils;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Screens with a notch (display cutout): whether this device has one, and laying a window out
 * into the cutout area so a landscape screen uses the full width.
 */
public class NotchUtil {

    public static boolean huaweiNotch() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) && systemFeature("com.huawei.android.notch");
    }

    public static boolean oppoNotch() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER) && systemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static boolean vivoNotch() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) && systemFeature("vivo.hardware.notch");
    }

    private static boolean systemFeature(String name) {
        try {
            Context context = com.tencent.component.core.runtime.RuntimeCenter.getContext();
            return context != null && context.getPackageManager().hasSystemFeature(name);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasNotch() {
        return huaweiNotch() || oppoNotch() || vivoNotch();
    }

    public static int getStatusBarHeight(Context context) {
        return DeviceManager.getStatusBarHeight(context);
    }

    /** The navigation bar's height while it shows, else 0. */
    public static int getCurrentNavigationBarHeight(Activity activity) {
        View content = activity.getWindow().getDecorView();
        int visible = DeviceManager.getActivityWindowVisibleHeight(activity);
        if (content.getHeight() <= visible) {
            return 0;
        }
        Resources res = activity.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Lets the window lay out into the cutout (on a device with a notch); view, when given, keeps
     * clear of it by the status bar's height; fullScreen hides the status bar as well.
     */
    public static void adjustWindow(Window window, View view, boolean fullScreen) {
        if (window == null || !hasNotch()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (view != null) {
            view.setPadding(getStatusBarHeight(view.getContext()), view.getPaddingTop(),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public static void adjustActivity(Activity activity, View view, boolean fullScreen) {
        if (activity != null) {
            adjustWindow(activity.getWindow(), view, fullScreen);
        }
    }

    public static void adjustDialog(DialogFragment dialog, View view, boolean fullScreen) {
        if (dialog != null && dialog.getDialog() != null) {
            adjustWindow(dialog.getDialog().getWindow(), view, fullScreen);
        }
    }
}
