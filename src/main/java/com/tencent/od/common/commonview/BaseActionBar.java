/*
 * Holds one content view for a bar-style FrameLayout, either passed in or inflated from a layout
 * id using the context captured at construction. Storing the view does not add it as a child here,
 * and setTitle has an empty body.
 */
package com.tencent.od.common.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class BaseActionBar extends FrameLayout {

	protected View mContentView = null;
	protected Context mContext = null;

	public BaseActionBar(Context context) {
		super(context);
		mContext = context;
	}

	public BaseActionBar(Context c, AttributeSet attrs, int defStyle) {
		super(c, attrs, defStyle);
		mContext = c;
	}

	
	public View getContentView() {
		return mContentView;
	}

	public void setContentView(View v) {
		if (v == null) return;
		
		mContentView = v;
	}
	
	public View setContentViewById(int layoutid) {
		// Inflating with a null parent drops the layout root's layout_* attributes. A failed
		// inflate keeps the previously stored view.
		View v = LayoutInflater.from(mContext).inflate(layoutid, null);
		if (v != null) {
			mContentView = v;
		}
		
		return mContentView;
	}

	public void setTitle(String title) {
		
	}
}
