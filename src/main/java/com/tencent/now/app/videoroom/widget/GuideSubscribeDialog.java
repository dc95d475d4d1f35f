package com.tencent.now.app.videoroom.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
    private final FrameLayout mActionContainer;

    public static GuideSubscribeDialog newInstance(Activity activity) {
        return new GuideSubscribeDialog(activity);
    }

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
        mActionContainer = new FrameLayout(activity);
        root.addView(mActionContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setCanceledOnTouchOutside(true);
    }

    public GuideSubscribeDialog headUrl(String url) {
        ImageLoader.getInstance().displayImage(url, mHeadView);
        return this;
    }

    public GuideSubscribeDialog content(String content) {
        mContentView.setText(content);
        return this;
    }

    public GuideSubscribeDialog actionBtn(final View actionView) {
        mActionContainer.removeAllViews();
        if (actionView != null) {
            mActionContainer.addView(actionView);
        }
        return this;
    }
}
