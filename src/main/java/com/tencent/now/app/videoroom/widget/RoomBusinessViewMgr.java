/*
 * show takes the room's business view. An ImageView is used as it is, while a ViewGroup gets its
 * own ImageView and a "×" close TextView, added once and reused while they stay in that group.
 * show then loads the picture, shows or hides the close view by canClose and marks the manager as
 * showing. setEnableShow can keep the view gone regardless. startShowAnim fades the view in,
 * startHideAnim fades it out and then hides it, and dismiss ends the showing state and runs a 300
 * ms hide.
 */
package com.tencent.now.app.videoroom.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the picture of a room business activity inside the business view the room hands over,
 * with a close button when the activity may be closed, and fades it in and out.
 */
public class RoomBusinessViewMgr {

    public interface HideAnimEnd {
        void animEnd();
    }

    private final Activity mActivity;
    private View mBusinessView;
    private ImageView mImageView;
    private TextView mCloseView;
    private boolean mEnableShow = true;
    private boolean mShowing = false;

    public RoomBusinessViewMgr(Activity activity) {
        mActivity = activity;
    }

    public void show(String picUrl, boolean canClose, View bizView, View bizOperView) {
        mBusinessView = bizView;
        // The view is recorded even when it is null, so later animations find no view and a hide
        // reports its end at once.
        if (bizView == null) {
            return;
        }
        if (bizView instanceof ImageView) {
            // An ImageView target is used directly, so no close view is created for it.
            mImageView = (ImageView) bizView;
        } else if (bizView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) bizView;
            // A new image and close view are made only on first use or when the group has changed,
            // so repeated shows in one group add no views.
            if (mImageView == null || mImageView.getParent() != group) {
                mImageView = new ImageView(mActivity);
                mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                group.addView(mImageView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                mCloseView = new TextView(mActivity);
                mCloseView.setText("\u00d7");
                mCloseView.setTextColor(0xFFFFFFFF);
                group.addView(mCloseView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        if (mImageView != null && !TextUtils.isEmpty(picUrl)) {
            ImageLoader.getInstance().displayImage(picUrl, mImageView);
        }
        if (mImageView != null) {
            mImageView.setVisibility(View.VISIBLE);
        }
        if (mCloseView != null) {
            mCloseView.setVisibility(canClose ? View.VISIBLE : View.GONE);
        }
        mShowing = true;
        // With showing disabled the view stays GONE, even though the manager counts as showing.
        bizView.setVisibility(mEnableShow ? View.VISIBLE : View.GONE);
    }

    public void startShowAnim(long duration) {
        if (mBusinessView == null || !mShowing || !mEnableShow) {
            return;
        }
        // Cancelling first drops the end action of a running hide, so a hide cut short cannot set
        // the view GONE after this fade-in.
        mBusinessView.animate().cancel();
        mBusinessView.setAlpha(0f);
        mBusinessView.setVisibility(View.VISIBLE);
        mBusinessView.animate().alpha(1f).setDuration(duration).start();
    }

    public void startHideAnim(final HideAnimEnd hideAnimEnd, long duration) {
        if (mBusinessView == null) {
            if (hideAnimEnd != null) {
                hideAnimEnd.animEnd();
            }
            return;
        }
        mBusinessView.animate().cancel();
        mBusinessView.animate().alpha(0f).setDuration(duration).withEndAction(new Runnable() {
            @Override
            public void run() {
                mBusinessView.setVisibility(View.GONE);
                // Alpha goes back to 1 so that a later show without a fade-in is not left
                // invisible.
                mBusinessView.setAlpha(1f);
                if (hideAnimEnd != null) {
                    hideAnimEnd.animEnd();
                }
            }
        }).start();
    }

    public void dismiss(final HideAnimEnd hideAnimEnd) {
        mShowing = false;
        startHideAnim(hideAnimEnd, 300);
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void setEnableShow(boolean enableShow) {
        mEnableShow = enableShow;
    }

    public View getBusinessView() {
        return mBusinessView;
    }

    public ImageView getBusinessImageView() {
        return mImageView;
    }

    public View getCloseView() {
        return mCloseView;
    }
}
