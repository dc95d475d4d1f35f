/*
 * Wraps the page's view, which is added through addContentView, and reports each pull to refresh
 * to the listener set with setRefreshListener.
 */
package com.tencent.okweb.framework.widget;

import android.view.View;

/** A pull-to-refresh layout that holds the web view. */
public interface IWebRefreshParent {
    interface RefreshListener {
        void onRefresh(View refreshParent);
    }

    void addContentView(View view);

    void removeContentView();

    void setEnableRefresh(boolean enable);

    void startRefresh();

    void stopRefresh();

    void setRefreshListener(RefreshListener listener);

    void setInterceptHorizonScroll(boolean intercept);
}
