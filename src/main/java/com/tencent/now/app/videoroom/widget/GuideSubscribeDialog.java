/*
 * Builds a white dialog in code, top to bottom: a 60 dp square head image, a centred text line and
 * a horizontal row for action views, all inside 16 dp of padding. Callers create it through
 * newInstance and fill it with chained calls, each of which returns the same dialog. Touching
 * outside the dialog cancels it. Two static helpers make ready-styled text buttons for the action
 * row.
 */
package com.tencent.now.app.videoroom.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.misc.utils.DeviceManager;

/**
 * The follow guide: the anchor's head, a line asking the viewer to follow, and the action button
 * the caller hands over.
 */
public class GuideSubscribeDialog extends Dialog {

    private final ImageView mHeadView;
    private final TextView mContentView;
    private final LinearLayout mActionContainer;

    public static GuideSubscribeDialog newInstance(Activity activity) {
        return new GuideSubscribeDialog(activity);
    }

    /**
     * Private, so instances come only from newInstance. Every view is built here, so the chained
     * setters always work on views that already exist.
     */
    private GuideSubscribeDialog(Activity activity) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(0xFFFFFFFF);
        int pad = DeviceManager.dip2px(activity, 16);
        root.setPadding(pad, pad, pad, pad);
        mHeadView = new ImageView(activity);
        int head = DeviceManager.dip2px(activity, 60);
        root.addView(mHeadView, new LinearLayout.LayoutParams(head, head));
        mContentView = new TextView(activity);
        mContentView.setTextColor(0xFF222222);
        mContentView.setGravity(Gravity.CENTER);
        root.addView(mContentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mActionContainer = new LinearLayout(activity);
        mActionContainer.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(mActionContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setCanceledOnTouchOutside(true);
    }

    public GuideSubscribeDialog headUrl(String url) {
        // The shared ImageLoader loads the picture and fills the head view once the image arrives.
        ImageLoader.getInstance().displayImage(url, mHeadView);
        return this;
    }

    public GuideSubscribeDialog content(String content) {
        mContentView.setText(content);
        return this;
    }

    /** Adds a button after those already given. */
    public GuideSubscribeDialog actionBtn(final View actionView) {
        // A null view is skipped and the chain goes on. Views sit left to right in call order, so
        // adding cancel and then confirm puts confirm on the right.
        if (actionView != null) {
            mActionContainer.addView(actionView);
        }
        return this;
    }

    /** A plain grey text button for declining. */
    public static View buildDefaultCancelView(Activity activity, String text) {
        return buildButton(activity, text, 0xFFE0E0E0, 0xFF222222);
    }

    /** A plain accent text button for following. */
    public static View buildDefaultConfirmView(Activity activity, String text) {
        return buildButton(activity, text, 0xFFFF5A5F, 0xFFFFFFFF);
    }

    /**
     * Background and text colours are ARGB ints. The horizontal padding is twice the vertical, 20
     * dp by 10 dp, converted to px for the activity's density.
     */
    private static View buildButton(Activity activity, String text, int background, int textColor) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(background);
        button.setTextColor(textColor);
        int pad = DeviceManager.dip2px(activity, 10);
        button.setPadding(pad * 2, pad, pad * 2, pad);
        return button;
    }
}
