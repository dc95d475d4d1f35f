/*
 * Puts any content layout under a shared title bar and routes its taps to overridable hooks. Each
 * setContentView variant inflates photo_custom_title_activity, places the content in its
 * titlebar_root frame below the bar, and then initView looks up the bar's views and attaches click
 * listeners. The left button calls onLeftButtonClick, which defaults to back; the right button
 * and, when enabled, the title call empty hooks. The setters check for null, so calls before
 * setContentView change nothing. For each side, showing text hides the image and showing an image
 * hides the text.
 */
package com.tencent.od.app.profilecard;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.misc.R;
import com.tencent.qt.framework.util.DeviceManager;

/**
 * 使用说明：
 * 1.Activity继承PhotoCustomTitleActivity
 * 2.调用setContentView实现页面内容
 * 3.调用方法setTitle，setLeftButtonText等实现自己的标题
 */
public class PhotoCustomTitleActivity extends Activity{
	
	private View mLeftLayout;
	private View mRightlayout;
	/**
	 * Assigned on every setContentView call and reachable by subclasses.
	 */
	protected View mTitleBar;
	
	private ImageView mLeftImageView;
	private ImageView mRightImageView;
	private TextView mTitleView;
	private TextView mLeftTextView;
	private TextView mRightTextView;
	
	@Override
	public void setContentView(int layoutResID) {
		// Routes through the two-argument form with false, so content set by layout id always gets
		// the title bar but no title arrow.
		setContentView(layoutResID,false);
	}
	
	/**
	 * @param isCustomRightLayout 是否显示右箭头
	 */
	public void setContentView(int layoutResID,boolean isCustomRightLayout) {
		// Inflated with no parent, so the layout's own root layout params are dropped and the
		// params built below apply instead.
		View view = LayoutInflater.from(PhotoCustomTitleActivity.this).inflate(layoutResID, null);
		setContentView(view, isCustomRightLayout);
	}
	
	public void setContentView(View view,boolean isCustomRightLayout) {
		// A new wrapper is inflated on each call, and every view field is looked up again from it.
		View v = LayoutInflater.from(PhotoCustomTitleActivity.this).inflate(R.layout.photo_custom_title_activity, null);
		
		FrameLayout root = (FrameLayout) v.findViewById(R.id.titlebar_root);
		
		mTitleBar = v.findViewById(R.id.title_bar);
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		// A top margin equal to the bar's height keeps the content below the bar in the same
		// FrameLayout.
		params.setMargins(0, getResources().getDimensionPixelSize(R.dimen.title_bar_height), 0, 0);
		root.addView(view, params);
		
		super.setContentView(root);
		
		// Runs after super.setContentView so findViewById searches the new content.
		initView(isCustomRightLayout);
	}

	private void initView(boolean isCustomRightLayout) {
		mTitleView = (TextView) findViewById(R.id.title_view);
		mLeftLayout = findViewById(R.id.ivTitleBtnLeft);
		mRightlayout = findViewById(R.id.ivTitleBtnRight);
		
		mLeftImageView = (ImageView) findViewById(R.id.ivTitleImageLeft);
		mRightImageView = (ImageView) findViewById(R.id.ivTitleImageRight);
		mLeftTextView = (TextView) findViewById(R.id.ivTitleTextLeft);
		mRightTextView = (TextView) findViewById(R.id.ivTitleTextRight);
		
		// When true, a 12dp arrow sits right of the title with 7dp padding and the title becomes
		// clickable; otherwise the title gets no listener.
		if (isCustomRightLayout) {
			Drawable right = getResources().getDrawable(R.drawable.photo_title_nav);
			// setCompoundDrawables draws a drawable at its bounds, so the bounds must be set first
			// or the icon has no size.
			right.setBounds(0, 0,  DeviceManager.dip2px(this, 12), DeviceManager.dip2px(this, 12));
			mTitleView.setCompoundDrawablePadding(DeviceManager.dip2px(this, 7));
			mTitleView.setCompoundDrawables(null, null, right, null);
			mTitleView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onTitleClick();
				}
			});
		}
		
		// The wrapper layout must contain ivTitleBtnLeft and ivTitleBtnRight, since listeners are
		// set on them without null checks.
		mLeftLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onLeftButtonClick();
			}
		});
		
		mRightlayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onRightButtonClick();
			}
		});
		
	}
	

	public void setTitle(CharSequence title) {
		// The Activity title is always updated; the bar's text changes only once initView has run.
		super.setTitle(title);
		if(mTitleView != null) {
			mTitleView.setText(title);
		}
	}
	/****************************************************************
	 ****TitleBar
	 ****************************************************************/
	
	public void setLeftButtonText(String text){
		if (mLeftTextView != null) {
			mLeftTextView.setVisibility(View.VISIBLE);
			mLeftTextView.setText(text);
		}
		if (mLeftImageView != null) {
			mLeftImageView.setVisibility(View.GONE);
		}
	}
	
	public void setRightButtonText(int resId){
		if (mRightTextView != null) {
			mRightTextView.setVisibility(View.VISIBLE);
			mRightTextView.setText(resId);
		}
		if (mRightImageView != null) {
			mRightImageView.setVisibility(View.GONE);
		}
	}
	
	public void setLeftButtonImageDrawable(Drawable drawable) {
		if (mLeftImageView != null) {
			mLeftImageView.setVisibility(View.VISIBLE);
			mLeftImageView.setImageDrawable(drawable);
		}
		if (mLeftTextView != null) {
			mLeftTextView.setVisibility(View.GONE);
		}
	}
	
	public void setRightButtonImageResource(int resId){
		if (mRightImageView != null) {
			mRightImageView.setVisibility(View.VISIBLE);
			mRightImageView.setImageResource(resId);
		}
		if (mRightTextView != null) {
			mRightTextView.setVisibility(View.GONE);
		}
	}
	
	public void setLeftButtonVisibility(int visibility){
		if (mLeftLayout != null) {
			mLeftLayout.setVisibility(visibility);
		}
	}
	
	public void setRightButtonVisibility(int visibility){
		if (mRightlayout != null) {
			mRightlayout.setVisibility(visibility);
		}
	}
	
	public void setTitleBackgroundColor(int color){
		if (mTitleBar != null) {
			mTitleBar.setBackgroundColor(color);
		}
	}
	
	public void setTitleTextColor(int color){
		if (mTitleView != null) {
			mTitleView.setTextColor(color);
		}
	}
	
	public void setTitleTextSize(int unit, float size){
		if (mTitleView != null) {
			mTitleView.setTextSize(unit, size);
		}
	}
	
	
	/****************************************************************
	 ****LeftButton
	 ****************************************************************/
	protected void onLeftButtonClick() {
		// Default back behaviour; subclasses override this to change what the left button does.
		onBackPressed();
	}
	
	/****************************************************************
	 ****RightButton
	 ****************************************************************/
    protected void onRightButtonClick() {
    	
    }
    
    /****************************************************************
	 ****Title OnClick
	 ****************************************************************/
    protected void onTitleClick() {
    	
    }
    
}
