/*
 * Two argument-free callbacks, one for each scroll direction.
 */
package com.tencent.now.app.web.webframework;

/*
 * 监听单页面webview随滚动变化的事件回调
 */
public interface WebViewScrollListener {
  void onScrollUp();

  void onScrollDown();
}
