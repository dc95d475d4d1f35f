package com.tencent.falco.sofia;

import android.graphics.drawable.Drawable;

/**
 * Fluent status bar configuration. Every method returns a Bar so calls can be chained.
 */
public interface Bar {

    /**
     * 状态栏覆盖
     */
    Bar invasionStatusBar();

    /**
     * 状态栏颜色
     */
    Bar statusBarBackground(int color);

    /**
     * 状态栏颜色
     */
    Bar statusBarBackground(Drawable drawable);

    /**
     * 状态栏沉浸 Alpha
     *
     * @param alpha 透明度
     */
    Bar statusBarBackgroundAlpha(int alpha);

    /**
     * 状态栏字体深色
     */
    Bar statusBarDarkFont();

    /**
     * 状态栏字体浅色
     */
    Bar statusBarLightFont();

}
