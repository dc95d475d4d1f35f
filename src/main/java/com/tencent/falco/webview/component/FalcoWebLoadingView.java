/*
 * Shows a loading overlay over the given ViewGroup while a page loads. The overlay is inflated
 * once in the constructor, added hidden at full size, made visible on page begin and hidden again
 * on completion, error or timeout. onDestroy removes it from the root view.
 */
package com.tencent.falco.webview.component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.okweb.framework.component.IComponent;
import com.tencent.okweb.framework.core.client.BaseWebClient;

public class FalcoWebLoadingView implements IComponent {

    private final ViewGroup mRootView;
    private final View mParentView;
    private BaseWebClient mBaseClient = null;

    public FalcoWebLoadingView(int layoutId, ViewGroup rootView) {
        this.mRootView = rootView;
        // Needs rootView non-null; its context is used for inflation before the null check in
        // onDestroy could matter.
        mParentView = LayoutInflater.from(this.mRootView.getContext()).inflate(layoutId, null, false);
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Starts hidden so nothing shows until the first onPageBegin.
        mParentView.setVisibility(View.GONE);
        this.mRootView.addView(mParentView, params);
    }

    @Override
    public void setWebClient(BaseWebClient imWebClient) {
        mBaseClient = imWebClient;
    }

    @Override
    public void onPageBegin(boolean b) {
        mParentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageComplete(boolean b) {
        mParentView.setVisibility(View.GONE);
    }

    @Override
    public void onPageError(String s, String s1, boolean b) {
        mParentView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPress() {

    }

    @Override
    public void onTitleChange(String s) {
    }

    @Override
    public void onTimeout(String s) {
        mParentView.setVisibility(View.GONE);
    }

    @Override
    public void reset() {

    }

    @Override
    public void onDestroy() {
        if (mRootView != null && mParentView != null) {
            mRootView.removeView(mParentView);
        }
        mBaseClient = null;
    }

}
