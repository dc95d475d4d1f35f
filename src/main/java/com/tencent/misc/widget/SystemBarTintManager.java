/*
 * Paints a colour behind the status bar. The constructor makes the status bar translucent, and
 * setStatusBarTintEnabled adds a black view, the bar's height, to the window's decor view; the
 * alpha and colour setters then change that view and do nothing before it exists.
 */
package com.tencent.misc.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Tints the status bar of an activity with a view drawn under a translucent status bar.
 */
public class SystemBarTintManager {

    private final Activity activity;
    private View statusBarTintView;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
        Window win = activity.getWindow();
        // This flag lets the window's content draw under the status bar, so the tint view added to
        // the decor view shows through it.
        win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        // The view is made only on the first enabling call; later calls just switch its
        // visibility.
        if (enabled && statusBarTintView == null) {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            statusBarTintView = new View(activity);
            int height = 0;
            // The height comes from the platform's own status_bar_height dimen; when that resource
            // is not found the height stays 0 and the view takes no space.
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (id > 0) {
                height = activity.getResources().getDimensionPixelSize(id);
            }
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            statusBarTintView.setLayoutParams(params);
            statusBarTintView.setBackgroundColor(Color.BLACK);
            decor.addView(statusBarTintView);
        }
        if (statusBarTintView != null) {
            statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setStatusBarAlpha(float alpha) {
        if (statusBarTintView != null) {
            statusBarTintView.setAlpha(alpha);
        }
    }

    public void setStatusBarTintColor(int color) {
        if (statusBarTintView != null) {
            statusBarTintView.setBackgroundColor(color);
        }
    }
}
