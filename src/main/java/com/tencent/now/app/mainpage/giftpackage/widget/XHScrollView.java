/*
 * Horizontal scroll view that fills its first child, which must be a LinearLayout, with one view
 * per adapter position. initDatas must be called after that child exists, for example after
 * inflation.
 */
package com.tencent.now.app.mainpage.giftpackage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向滚动的自定义控件
 */
public class XHScrollView extends HorizontalScrollView {

	private HScrollAdapter mAdapter;
	private LinearLayout mContainer;

	public XHScrollView(Context context) {
		super(context,null,0);
	}

	public XHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs,0);
	}

	public XHScrollView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
	}

	public void initDatas(HScrollAdapter adapter) {
		this.mAdapter = adapter;
		// Calling initDatas again appends a second full set of views, because existing children
		// are never removed.
		this.mContainer = (LinearLayout) this.getChildAt(0);
		final int count = mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			final View view = mAdapter.getView(i, null, mContainer);
			mContainer.addView(view);
		}
	}
}
