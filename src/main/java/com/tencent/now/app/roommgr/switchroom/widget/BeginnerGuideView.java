package com.tencent.now.app.roommgr.switchroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.room.R;

/**
 * 这是guide view类
 */
public class BeginnerGuideView extends RelativeLayout implements ThreadCenter.HandlerKeyable {
	
	private View mArrowView;
	
	/**
	 * Instantiates a new beginner guide view.
	 *
	 * @param context the context
	 */
	public BeginnerGuideView(Context context) {
		super(context);
	}
	
	/**
	 * Instantiates a new beginner guide view.
	 *
	 * @param context the context
	 * @param attrs the attrs
	 */
	public BeginnerGuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Instantiates a new beginner guide view.
	 *
	 * @param context the context
	 * @param attrs the attrs
	 * @param defStyle the def style
	 */
	public BeginnerGuideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * 创建箭头和文字.
	 */
	public void init() {
		TextView tv = new TextView(getContext());
		tv.setTextSize(14);
		tv.setTextColor(getResources().getColor(R.color.white));
		// The arrow's BELOW rule anchors to this id. Without it the arrow would not sit under the
		// text.
		tv.setId(R.id.tv_guide_text);
		tv.setText(getResources().getString(R.string.switch_guide_text));
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		lp.bottomMargin = DeviceManager.dip2px(getContext(), 8);
		lp.topMargin = DeviceManager.dip2px(getContext(), 30);
		addView(tv, lp);
		

		mArrowView = new View(getContext());
		mArrowView.setId(R.id.guide_view);
		mArrowView.setBackgroundResource(R.drawable.guide_arrow);
		RelativeLayout.LayoutParams lp2 = new LayoutParams(
				DeviceManager.dip2px(getContext(), 20), DeviceManager.dip2px(
						getContext(), 20));
		lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp2.addRule(RelativeLayout.BELOW, R.id.tv_guide_text);
		addView(mArrowView, lp2);
	}
	
	/**
	 * Never intercepts, so touch events still reach the children.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// 显示后5秒自动隐藏
		if(visibility == View.VISIBLE){			
			// Every VISIBLE call posts a new 5000 ms hide without cancelling earlier ones, so a
			// timer from a previous show can hide the view sooner. The GONE call here does not
			// post again.
			ThreadCenter.postDelayedUITask(this, new Runnable() {
				
				@Override
				public void run() {
					setVisibility(View.GONE);
				}
			}, 5000);
		}
	}
}
