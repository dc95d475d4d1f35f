/*
 * Replaces a view's layout params with a copy of the given margin params, converted to the type
 * its parent layout expects. Parents that are LinearLayout, RelativeLayout, FrameLayout or
 * AbsoluteLayout are handled, and any other parent throws.
 */
package com.tencent.hy.common.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class LayoutParamsHelper {
	WindowManager wm;
	
	
	public static void setMarginParams(View view, ViewGroup.MarginLayoutParams layoutpargs) {
		ViewParent viewgroup = view.getParent();
		// instanceof also matches subclasses, e.g. a ScrollView parent, being a FrameLayout, gets
		// FrameLayout params.
		if (viewgroup instanceof LinearLayout) {
			view.setLayoutParams(new LinearLayout.LayoutParams(layoutpargs));
		} else if (viewgroup instanceof RelativeLayout) {
			view.setLayoutParams(new RelativeLayout.LayoutParams(layoutpargs));
		} else if (viewgroup instanceof FrameLayout) {
			view.setLayoutParams(new FrameLayout.LayoutParams(layoutpargs));
		} else if (viewgroup instanceof AbsoluteLayout) {
			view.setLayoutParams(new AbsoluteLayout.LayoutParams(layoutpargs));
		} else {
			// With no parent, viewgroup is null and getClass throws NullPointerException before
			// this exception is built.
			throw new RuntimeException("UnSupported ViewGroup Type : " + viewgroup.getClass());
		}
	}
}
