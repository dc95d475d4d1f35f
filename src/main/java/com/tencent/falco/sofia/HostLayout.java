/*
 * Controls one activity window's status bar through Window and decor-view system UI flags. Each
 * setter returns this, so calls can be chained. The last solid colour is kept so that
 * statusBarBackgroundAlpha can reapply it with a new alpha. The font and layout setters add or
 * clear single flags and keep the others.
 */
package com.tencent.falco.sofia;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The status bar of one activity's window: its colour and alpha, its font shade, and whether the
 * content is laid out under it.
 */
class HostLayout implements Bar {
    private final Window window;
    /**
     * The base colour used by statusBarBackgroundAlpha. It starts as opaque black until
     * statusBarBackground is called.
     */
    private int color = Color.BLACK;

    HostLayout(Activity activity) {
        window = activity.getWindow();
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    @Override
    public Bar invasionStatusBar() {
        View decor = window.getDecorView();
        // OR-ing keeps existing flags, so the content is laid out under the status bar without
        // clearing other settings.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // This does not update `color`, so a later alpha call applies the earlier colour.
        window.setStatusBarColor(Color.TRANSPARENT);
        return this;
    }

    @Override
    public Bar statusBarBackground(int color) {
        this.color = color;
        window.setStatusBarColor(color);
        return this;
    }

    @Override
    public Bar statusBarBackground(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            // Only a ColorDrawable changes anything; any other drawable is ignored.
            statusBarBackground(((ColorDrawable) drawable).getColor());
        }
        return this;
    }

    @Override
    public Bar statusBarBackgroundAlpha(int alpha) {
        // The alpha is masked to 0-255 and replaces the colour's alpha byte. For example,
        // 0xFF3366CC with alpha 128 gives 0x803366CC, and an alpha of 300 becomes 300 & 0xFF = 44.
        // The stored colour is not changed.
        window.setStatusBarColor((color & 0x00FFFFFF) | ((alpha & 0xFF) << 24));
        return this;
    }

    @Override
    public Bar statusBarDarkFont() {
        View decor = window.getDecorView();
        // Light-status-bar mode draws dark icons and text.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return this;
    }

    @Override
    public Bar statusBarLightFont() {
        View decor = window.getDecorView();
        // Clearing only this flag brings back light icons and text.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return this;
    }
}
