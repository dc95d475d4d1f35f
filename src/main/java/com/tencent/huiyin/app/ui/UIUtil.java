/*
 * Shows a tip as a TextView added to the top of the front activity's decor view. A tap on the tip
 * removes it and reports onClick. Otherwise a delayed task on the UI thread removes it after
 * SHORT_MS or LONG_MS and reports onVanish. Each tip ends through one path or the other, so the
 * callback receives at most one of the two calls.
 */
package com.tencent.huiyin.app.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.falco.base.IActivityLifeService;
import com.tencent.falco.framework.Falco;

/**
 * In-app tips: a bar of text at the top of the current screen that can be tapped and vanishes by
 * itself after a short or a long while.
 */
public class UIUtil {
    /**
     * Display times in milliseconds: 2000 for a short tip and 3500 for a long one.
     */
    static final long SHORT_MS = 2000;
    static final long LONG_MS = 3500;

    public interface IOnTipsCallback {
        void onClick();

        void onVanish();
    }

    /** Shows nothing when no screen is in front. */
    public static void showTips(ThreadCenter.HandlerKeyable host, String text, boolean longToast, final IOnTipsCallback callback) {
        Activity activity = Falco.getService(IActivityLifeService.class).getTopActivity();
        if (activity == null) {
            return;
        }
        // The decor view is the window's root, so the tip is laid over all of the activity's
        // content.
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        final TextView tips = new TextView(activity);
        tips.setText(text);
        tips.setTextColor(Color.WHITE);
        tips.setBackgroundColor(0xCC333333);
        tips.setGravity(Gravity.CENTER);
        // Padding of 12 dp converted to pixels; at density 2.0 this gives 24 px on each side.
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        tips.setPadding(pad, pad, pad, pad);
        tips.setOnClickListener(v -> {
            // After a tap the tip has no parent, so the delayed task below skips onVanish.
            root.removeView(tips);
            if (callback != null) {
                callback.onClick();
            }
        });
        root.addView(tips, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // The task is posted under the host's key, which ties it to that host.
        ThreadCenter.postDelayedUITask(host, () -> {
            // The parent check keeps onVanish from firing for a tip already closed by a tap.
            if (tips.getParent() != null) {
                root.removeView(tips);
                if (callback != null) {
                    callback.onVanish();
                }
            }
        }, longToast ? LONG_MS : SHORT_MS);
    }
}
