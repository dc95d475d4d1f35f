package com.tencent.component.appx.utils.imple;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.tencent.component.appx.utils.inter.IAppUI;

/**
 * Screen sizes and dp conversions from the application's display metrics.
 */
public class AppUI implements IAppUI {
    private final Context mContext;

    public AppUI(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public DisplayMetrics getScreenMetrics() {
        return mContext.getResources().getDisplayMetrics();
    }

    @Override
    public boolean isScreenPortrait() {
        return mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public int dip2px(float dpValue) {
        return (int) (dpValue * getScreenDensity() + 0.5f);
    }

    @Override
    public int px2dip(float pxValue) {
        return (int) (pxValue / getScreenDensity() + 0.5f);
    }

    @Override
    public float getScreenDensity() {
        return getScreenMetrics().density;
    }

    @Override
    public int getScreenDensityDpi() {
        return getScreenMetrics().densityDpi;
    }

    @Override
    public int getScreenWidth() {
        return getScreenMetrics().widthPixels;
    }

    @Override
    public int getScreenHeight() {
        return getScreenMetrics().heightPixels;
    }

    private int dimen(String name) {
        int id = mContext.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? mContext.getResources().getDimensionPixelSize(id) : 0;
    }

    @Override
    public int getStatusBarHeight() {
        return dimen("status_bar_height");
    }

    @Override
    public int getNavigationBarHeight() {
        return dimen("navigation_bar_height");
    }
}
