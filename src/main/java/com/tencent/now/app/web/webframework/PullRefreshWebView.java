/*
 * Puts an OfflineWebView inside the pull-to-refresh base so a vertical drag can start a refresh,
 * but only while the page is scrolled to its very top. A pull from the bottom is never allowed.
 * startRefresh and stopRefresh let the screen show and end the refresh state from code.
 */
package com.tencent.now.app.web.webframework;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.now.app.common.widget.offlineweb.OfflineWebView;
import com.tencent.now.app.common.widget.pulltorefresh.PullToRefreshBase;

/** An OfflineWebView that can be pulled down to refresh once the page has scrolled to its top. */
public class PullRefreshWebView extends PullToRefreshBase<OfflineWebView> {

    public PullRefreshWebView(Context context) {
        super(context);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected OfflineWebView createRefreshableView(Context context, AttributeSet attrs) {
        return new OfflineWebView(context, attrs);
    }

    /**
     * Left empty, so a layer type the base class passes is not applied to the web view.
     */
    @Override
    protected void setLayerTypeToRefreshableView(int layerType) {
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Reads the scroll offset of the view from getView(), so an offset of even one pixel
        // blocks the pull.
        return mRefreshableView.getView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return false;
    }

    public void startRefresh() {
        setRefreshing();
    }

    public void stopRefresh() {
        onRefreshComplete();
    }
}
