/*
 * Callback a list uses to ask for its next batch of items.
 */
package com.tencent.now.app.mainpage.logic;

public interface LoadMoreListener {

  void onNeedLoadMore();
}
