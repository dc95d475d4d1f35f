/*
 * Shows an error overlay inside the given ViewGroup when a page load fails or times out, and hides
 * it when a new load begins. The overlay is inflated only on the first error, added at full size
 * to the root view and reused afterwards; tapping it asks the attached web client to refresh the
 * page. mIsError is set by onPageError(String, String, boolean) and cleared by onPageBegin, so
 * onPageComplete only hides the overlay when no such error was recorded for the current load.
 * onDestroy drops the client and detaches the overlay.
 */
package com.tencent.falco.webview.component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.okweb.framework.component.IComponent;
import com.tencent.okweb.framework.core.client.BaseWebClient;

public class FalcoWebErrorView implements IComponent {

    private ViewGroup mRootView;
    private BaseWebClient mBaseWebClient = null;
    /**
     * Error flag for the current load; onTimeout shows the overlay without setting it.
     */
    private boolean mIsError = false;

    private View mErrorView;
    private int layout;

    public FalcoWebErrorView(int layout, ViewGroup viewGroup) {
        this.mRootView = viewGroup;
        this.layout = layout;
    }


    @Override
    public void setWebClient(BaseWebClient imWebClient) {
        mBaseWebClient = imWebClient;
    }

    @Override
    public void onPageBegin(boolean b) {
        mIsError = false;
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageComplete(boolean b) {
        // Keeps the overlay visible when the load finished after an error.
        if (!mIsError && mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageError(String s, String s1, boolean b) {
        mIsError = true;
        onPageError();
    }

    @Override
    public void onBackPress() {

    }

    @Override
    public void onTitleChange(String s) {
    }

    @Override
    public void onTimeout(String s) {
        onPageError();
    }

    @Override
    public void reset() {

    }

    @Override
    public void onDestroy() {
        mBaseWebClient = null;
        if (mRootView != null && mErrorView != null) {
            mRootView.removeView(mErrorView);
        }
    }


    private void onPageError() {
        if (mErrorView == null) {
            // Inflated with no parent, so the layout params come from the explicit MATCH_PARENT
            // params passed to addView below.
            mErrorView = LayoutInflater.from(mRootView.getContext()).inflate(layout, null, false);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mRootView.addView(mErrorView, params);
            mErrorView.setOnClickListener(view -> {
                // The client may already be cleared by onDestroy or never set, so a tap then does
                // nothing.
                if (mBaseWebClient != null) {
                    mBaseWebClient.refreshPage(true);
                }
            });
        }
        mErrorView.setVisibility(View.VISIBLE);
    }


}
