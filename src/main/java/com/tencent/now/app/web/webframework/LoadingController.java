/*
 * Inflates a loading layout over the whole root view and shows or hides it as the page-lifecycle
 * callbacks arrive. The spinner is shown when a page begins and asks for loading, and it is hidden
 * on error, completion, timeout or destroy. The text label is shown only if setTextVisible(true)
 * was called before show runs. If the spinner lookup fails, mLoading stays null and every
 * visibility and scale call does nothing.
 */
package com.tencent.now.app.web.webframework;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.now.app.common.widget.HorizontalBallLoadingView;
import com.tencent.room.R;

public class LoadingController implements IComponent {
    private static final String TAG = "LoadingController";

    private static final int DEFAULT_LAYOUT = R.layout.web_loading_layout;

    private ViewGroup mRootView;
    private HorizontalBallLoadingView mLoading;
    private LinearLayout mLoadingParent;
    private TextView mLoadingText;

    private boolean mHideLoadingByWeb = false;
    private boolean mTextVisible = false;

    public LoadingController(ViewGroup rootView) {
        mRootView = rootView;
        // The layout is inflated with no parent, so its size comes from the addView call below.
        // The cast needs the layout's root to be a LinearLayout.
        mLoadingParent = (LinearLayout) LayoutInflater.from(mRootView.getContext()).inflate(DEFAULT_LAYOUT, null);
        // The layout is attached before the lookups, so it stays in the root even when the lookups
        // fail.
        mRootView.addView(mLoadingParent, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        try {
            mLoading = (HorizontalBallLoadingView) mLoadingParent.findViewById(R.id.web_loading);
            mLoadingText = (TextView) mLoadingParent.findViewById(R.id.loading_text);
        } catch (Exception e) {
            // A failed lookup or cast leaves mLoading null, which show, hide and setScale treat as
            // having no loading view.
            mLoading = null;
        }
    }

    public void setHideLoadingByWeb(boolean hideLoading) {
        mHideLoadingByWeb = hideLoading;
    }

    /**
     * 设置缩放
     */
    public void setScale(float scale) {
        if (mLoading != null) {
            mLoading.setScale(scale);
        }
    }

    public void setTextVisible(boolean visible) {
        mTextVisible = visible;
    }

    /**
     * The parent is made visible before its children. The text is only ever turned on here, so its
     * starting state comes from the layout.
     */
    private void show() {
        if (mLoading == null) {
            return;
        }
        mLoadingParent.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.VISIBLE);
        if (mTextVisible && mLoadingText != null) {
            mLoadingText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The text is hidden whatever mTextVisible says, so a label shown earlier never lingers.
     */
    private void hide() {
        if (mLoading == null) {
            return;
        }
        mLoading.setVisibility(View.GONE);
        if (mLoadingText != null) {
            mLoadingText.setVisibility(View.GONE);
        }
        mLoadingParent.setVisibility(View.GONE);
    }

    @Override
    public void onPageBegin(boolean needLoading) {
        // When needLoading is false, the current visibility is left as it is.
        if (needLoading) {
            show();
        }
    }

    @Override
    public void onPageError(String url, String description, boolean isForMainFrame) {
        hide();
    }

    @Override
    public void onPageComplete(boolean success) {
        boolean isHide = mHideLoadingByWeb;
        hide();
    }

    @Override
    public void onTimeout(String url) {
        hide();
    }

    @Override
    public void onTitleChange(String title) {
        // leave empty
    }

    @Override
    public void onDestroy() {
        // The view is only hidden, not removed from the root view.
        hide();
    }

    @Override
    public void onBackPress() {
        // leave empty
    }
}
