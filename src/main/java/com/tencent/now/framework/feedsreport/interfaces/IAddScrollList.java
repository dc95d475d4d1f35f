/*
 * Contract for list views that let several custom scroll listeners be added and removed.
 */
package com.tencent.now.framework.feedsreport.interfaces;

import android.view.View;

/***
 * 
 * desc:该接口定义listview及其子类扩展实现各种滑动listener的添加和移除功能
 * 
 * 
 */

public interface IAddScrollList {
	

	public void addOnScrollListener(final MOnScrollListener listener);
	public void  removeOnScrollListener(final MOnScrollListener listener );
	
	
	//自定义的一个ListView的滑动监听器
	 public abstract class MOnScrollListener {
	        public int SCROLL_STATE_IDLE = 0;
	        public int SCROLL_STATE_TOUCH_SCROLL = 1;
	        public int SCROLL_STATE_FLING = 2;

	        /**
	         * Both callbacks have empty bodies, so a subclass overrides only the ones it needs;
	         * the state constants above are instance fields set to 0, 1 and 2.
	         */
	        public void onScrollStateChanged(View view, int scrollState) {
	        }

	        public void onScroll(View view, int firstVisibleItem, int visibleItemCount,
	                             int totalItemCount) {
	        }
	    }
	
}
