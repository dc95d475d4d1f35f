/*
 * Creates the OfflineWebView in the given container and owns it until onDestroy. A constructor
 * flag picks either a plain full-size web view or one wrapped in a PullRefreshWebView. The view is
 * created and added as soon as the helper is constructed. Every getter returns null after
 * onDestroy.
 */
package com.tencent.now.app.web.webframework;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.offlineweb.OfflineWebView;
import com.tencent.room.R;

import java.util.List;

abstract class WebViewHelper implements IWebViewHelper {
  private static final String TAG = "WebViewHelper";
  private OfflineWebView mWebView;
  private ViewGroup mContainer;
  private boolean isNeedPullRefresh;
  private PullRefreshWebView mPullRefreshWebView;

  /**
   * isNeedPullRefresh is assigned before createWebView runs because createWebView reads it;
   * container must be non-null.
   */
  WebViewHelper(ViewGroup container, boolean isNeedPullRefresh) {
    mContainer = container;
    this.isNeedPullRefresh = isNeedPullRefresh;
    mWebView = createWebView(container.getContext());
  }

  /**
   * Teardown order: detach from the parent, drop the listeners and bridge interfaces, load a blank
   * page, then destroy. The fields are then cleared, so a second call returns at the first check.
   */
  public void onDestroy() {
    if (mWebView == null) {
      return;
    }

    ViewParent parent = mWebView.getParent();
    if (parent != null) {
      ((ViewGroup) parent).removeView(mWebView);
    }
    mWebView.setJsBridgeListener(null);
    mWebView.setIReceivedErrorListener(null);
    mWebView.removeAllNewJavascriptInterface();
    mWebView.loadUrl("about:blank");
    mWebView.removeAllViews();
    mWebView.destroy();
    mWebView = null;
    mPullRefreshWebView = null;
  }

  /**
   * Consumes a back press by moving one step back in the page history when the view has history.
   */
  boolean canProcessBackPress() {
    if (mWebView != null && mWebView.canGoBack()) {
      mWebView.goBack();
      return true;
    }
    return false;
  }

  public OfflineWebView getWebView() {
    return mWebView;
  }

  PullRefreshWebView getPullRefreshWebView() {
    return mPullRefreshWebView;
  }

  /**
   * The plain view is built on the application context, gets the id R.id.webview and no
   * overscroll. The pull variant uses the container's context, starts with pull disabled and
   * returns its inner refreshable view. mPullRefreshWebView stays null in plain mode.
   */
  private OfflineWebView createWebView(Context context) {
    if (!isNeedPullRefresh) {
      OfflineWebView webView =
          new OfflineWebView(AppRuntime.getContext().getApplicationContext());
      webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
      webView.setId(R.id.webview);
      FrameLayout.LayoutParams params =
          new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                       ViewGroup.LayoutParams.MATCH_PARENT);
      mContainer.addView(webView, params);
      return webView;
    } else {
      mPullRefreshWebView = new PullRefreshWebView(context);
      mPullRefreshWebView.setPullToRefreshEnabled(false);
      FrameLayout.LayoutParams params =
          new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                       ViewGroup.LayoutParams.MATCH_PARENT);
      mContainer.addView(mPullRefreshWebView, params);
      return mPullRefreshWebView.getRefreshableView();
    }
  }

  /**
   * Registers each interface under its own getName(). It is skipped for a null list or after
   * onDestroy.
   */
  public void addJavascriptInterface(List<IBaseJavascriptInterface> interfaces) {
    if (interfaces == null || mWebView == null) {
      return;
    }
    for (IBaseJavascriptInterface javascriptInterface : interfaces) {
      mWebView.addNewJavascriptInterface(javascriptInterface, javascriptInterface.getName());
    }
  }
}
