/*
 * Implements IAppUI with screen size, density, orientation and system bar heights, all read from
 * the context's Resources at call time. Nothing is cached, so values follow configuration changes
 * such as rotation.
 */
package com.tencent.component.appx.utils.imple;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.tencent.component.appx.utils.inter.IAppUI;

public class AppUI implements IAppUI {

    Context context;

    public AppUI(Context ctx) {
        context = ctx;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    @Override
    public boolean isScreenPortrait() {
        // Any orientation other than landscape, including an undefined one, counts as portrait.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public int dip2px(float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values. For
        // example, 3dp at density 2.75 gives 8.25 + 0.5 = 8.75, which becomes 8.
        return (int) (dpValue * metrics().density + 0.5f);
    }

    @Override
    public int px2dip(float pxValue) {
        return (int) (pxValue / metrics().density + 0.5f);
    }

    @Override
    public float getScreenDensity() {
        return metrics().density;
    }

    @Override
    public int getScreenDensityDpi() {
        return metrics().densityDpi;
    }

    @Override
    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    @Override
    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    @Override
    public DisplayMetrics getScreenMetrics() {
        return metrics();
    }

    @Override
    public int getStatusBarHeight() {
        return dimen("status_bar_height");
    }

    @Override
    public int getNavigationBarHeight() {
        return dimen("navigation_bar_height");
    }

    /**
     * Looks up a dimension in the platform's own "android" package. getIdentifier returns 0 when
     * no such resource exists, and then the height is reported as 0.
     */
    private int dimen(String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
