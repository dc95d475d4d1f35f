/*
 * Wraps every screen's content in a title bar inflated from a shared layout. All setContentView
 * overloads funnel into the (View, boolean) version. That version places the content inside the
 * bar layout's root frame with a top margin equal to the bar height and installs the frame as the
 * window content. It then looks up the title and button views and wires their clicks to
 * overridable hooks. Each of the three buttons has an image slot and a text slot; setting one
 * shows it and hides the other. mTitleBarHeight and the content margin are kept in step by
 * hideTitleBar and showTitleBar. Setters that null-check their view are ignored until
 * setContentView has run.
 */
package com.tencent.od.common.commonview;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.misc.R;

public class CommonTitleActivity extends BaseActivity {
    public static final String TAG = "LeftBackActivity";

            
    /**
     * Each button is a clickable frame holding an image and a text view. The setters below keep at
     * most one of the pair visible.
     */
    protected FrameLayout mLeftButton;
    protected FrameLayout mRightButton;
    protected FrameLayout mRightButton2;
    protected TextView mMainTitle;
    protected TextView mSubTitle;
    protected ImageView mLeftBtnImage;
    protected TextView mLeftBtnText;
    protected ImageView mRightBtnImage;
    protected TextView mRightBtnText;
    protected ImageView mRightBtnImage2;
    protected TextView mRightBtnText2;
    
    /**
     * Indicator images on the two right buttons, toggled by showRightButtonReadPoint and
     * showRightButton2ReadPoint.
     */
    protected ImageView mRightRedPoint;
    protected ImageView mRightRedPoint2;
    
    /**
     * mTitleBar is the whole bar, shown or hidden as a unit; mTitleLayout is the title area within
     * the window, looked up in init.
     */
    protected RelativeLayout mTitleBar;
    protected RelativeLayout mTitleLayout;
    
    /**
     * Frame found inside the bar layout that becomes the window content. The screen's view is
     * added to it beneath the bar.
     */
    protected FrameLayout titleRoot;
    /**
     * Bar height in pixels, used as the content's top margin. It is 0 while the bar is hidden and
     * also before setContentView.
     */
    protected int mTitleBarHeight;
    
    protected BaseActionBar mActionBar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
	}

	/**
	 * The resource-id and plain-View overloads both default to showing the title bar.
	 */
	@Override
	public void setContentView(int resId) {
		setContentView(resId, true);
	}
	public void setContentView(int resId, boolean showTitleBar) {
		// Inflating with a null parent discards the layout root's layout_* attributes. The
		// MATCH_PARENT params created below replace them.
		setContentView(LayoutInflater.from(this).inflate(resId, null), showTitleBar);
	}
	@Override
	public void setContentView(View view) {
		setContentView(view, true);
	}
    /**
     * The screen's own view, kept so setContentMargins can adjust its params after it has been
     * placed.
     */
    protected View mContentView;

	public void setContentView(View view, boolean showTitleBar) {
		
		mContentView = view;
		// Each call inflates a fresh bar. The fields set here and in init then refer to the views
		// of the most recent call.
		View titleBar = LayoutInflater.from(this).inflate(R.layout.od_action_bar, null);
		titleRoot = (FrameLayout) titleBar.findViewById(R.id.titlebar_root);
		mTitleBar = (RelativeLayout) titleBar.findViewById(R.id.rlCommenTitle);
		
		// For example, if title_bar_height resolves to 96 px, the content fills the frame but
		// starts 96 px down, just below the bar. With the bar hidden the margin is 0 and the
		// content starts at the top.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

		if (showTitleBar) {
			mTitleBarHeight = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
			mTitleBar.setVisibility(View.VISIBLE);
		} else {
			mTitleBarHeight = 0;
			mTitleBar.setVisibility(View.GONE);
		}
		params.setMargins(0, mTitleBarHeight, 0, 0);
		titleRoot.addView(mContentView, params);
		super.setContentView(titleRoot);
		
		// Must follow super.setContentView, because init uses the activity's findViewById, which
		// only finds views once they are part of the window.
		init();
	}	

	/**
	 * Requires a prior setContentView, since mTitleBar is only assigned there. Zeroing the margin
	 * lets the content move up into the space the bar used.
	 */
	public void hideTitleBar() {
		mTitleBar.setVisibility(View.GONE);
		mTitleBarHeight = 0;
		setContentMargins(0, mTitleBarHeight, 0, 0);
	}
	
	public void showTitleBar() {
		mTitleBar.setVisibility(View.VISIBLE);
		mTitleBarHeight = getResources().getDimensionPixelSize(R.dimen.title_bar_height);	
		setContentMargins(0, mTitleBarHeight, 0, 0);
	}
	
	/**
	 * The cast holds because the content was added to a FrameLayout. If the view has no params, a
	 * fresh MATCH_PARENT set is used before the margins are applied.
	 */
	public void setContentMargins(int left, int top, int right, int bottom) {
		if (mContentView != null) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
			if (params == null) {
				params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 
						FrameLayout.LayoutParams.MATCH_PARENT);
			}			
			params.setMargins(left, top, right, bottom);
			mContentView.setLayoutParams(params);
		}
	}
	
	private void init() {

		mTitleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        mMainTitle = (TextView) findViewById(R.id.title_top);
        mSubTitle = (TextView) findViewById(R.id.title_bottom);

        mLeftButton = (FrameLayout) findViewById(R.id.ivTitleBtnLeft);
        mLeftBtnImage = (ImageView) findViewById(R.id.ivTitleImageLeft);
        mLeftBtnText = (TextView)findViewById(R.id.ivTitleTextLeft);

        mRightButton = (FrameLayout) findViewById(R.id.ivTitleBtnRight);
        mRightBtnImage = (ImageView) findViewById(R.id.ivTitleImageRight);
        mRightBtnText = (TextView)findViewById(R.id.ivTitleTextRight);
        mRightRedPoint = (ImageView)findViewById(R.id.ivImageRightPonint);
        
        mRightButton2 = (FrameLayout)findViewById(R.id.ivTitleBtnRight2);
        mRightBtnImage2 = (ImageView)findViewById(R.id.ivTitleImageRight2);
        mRightBtnText2 = (TextView)findViewById(R.id.ivTitleTextRight2);
        mRightRedPoint2 = (ImageView)findViewById(R.id.ivImageRightPonint2);

        // The default state shows a back image on the left and hides the left text. The right
        // image is cleared and the right text hidden, so the right button shows nothing, though
        // its frame keeps its visibility.
        setLeftButtonImageResource(R.drawable.top_back_left_selector);
        setRightButtonImageDrawable(null);
        
        // Clicks go to protected hooks, so subclasses change behaviour by overriding those rather
        // than replacing listeners.
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	onLeftButtonClick();
            }
        });
        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	onRightButtonClick();
            }
        });
        mRightButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	onRightButton2Click();
            }
        });
        
        // Moves the bar to the end of its parent's child order, so it draws above sibling views
        // added before this point.
        if (mTitleBar!=null) {
        	mTitleBar.bringToFront();
        }
	}
	/**
	 * Visibility applies to the whole button frame, image, text and indicator together, not to a
	 * single slot.
	 */
	public void setLeftButtonVisibility(int visibility){
        if (mLeftButton != null)
            mLeftButton.setVisibility(visibility);
    }
    
    public void setRightButtonVisibility(int visibility){
        if (mRightButton != null)
            mRightButton.setVisibility(visibility);
    }
    
    public void setRightButton2Visibility(int visibility){
        if(mRightButton2 != null)
            mRightButton2.setVisibility(visibility);
    }
    
    /**
     * Showing the image hides the text. The matching setLeftButtonText does the reverse, so the
     * last call decides which slot is visible.
     */
    public void setLeftButtonImageResource (int imageResource){
        if (mLeftBtnImage != null) {
            mLeftBtnImage.setVisibility(View.VISIBLE);
            mLeftBtnImage.setImageResource(imageResource);
        }

        if (mLeftBtnText != null)
            mLeftBtnText.setVisibility(View.GONE);
    }
    
    public void setLeftButtonImageDrawable (Drawable drawable){
    	if (mLeftBtnImage != null) {
    		mLeftBtnImage.setVisibility(View.VISIBLE);
    		mLeftBtnImage.setImageDrawable(drawable);
    	}
    	
    	if (mLeftBtnText != null)
            mLeftBtnText.setVisibility(View.GONE);
    }

    public void setRightButtonImageResource (int imageResource){
        if (mRightBtnImage != null) {
            mRightBtnImage.setVisibility(View.VISIBLE);
            mRightBtnImage.setImageResource(imageResource);
        }

        if (mRightBtnText != null)
            mRightBtnText.setVisibility(View.GONE);
    }
    
    public void setRightButton2ImageResource (int imageResource){
        if (mRightBtnImage2 != null) {
            mRightBtnImage2.setVisibility(View.VISIBLE);
            mRightBtnImage2.setImageResource(imageResource);
        }

        if (mRightBtnText2 != null)
            mRightBtnText2.setVisibility(View.GONE);
    }
    
    public void setRightButtonImageDrawable (Drawable drawable){
        if (mRightBtnImage != null) {
            mRightBtnImage.setVisibility(View.VISIBLE);
            mRightBtnImage.setImageDrawable(drawable);
        }

        if (mRightBtnText != null)
            mRightBtnText.setVisibility(View.GONE);
    }
    
    
    
    public void setRightButton2ImageDrawable (Drawable drawable){
        if (mRightBtnImage2 != null) {
            mRightBtnImage2.setVisibility(View.VISIBLE);
            mRightBtnImage2.setImageDrawable(drawable);
        }

        if (mRightBtnText2 != null)
            mRightBtnText2.setVisibility(View.GONE);
    }
    

    /**
     * Text setters mirror the image setters: the text slot is shown and the image slot on the same
     * button is hidden.
     */
    public void setLeftButtonText (int textRes){
        if (mLeftBtnText != null) {
            mLeftBtnText.setVisibility(View.VISIBLE);
            mLeftBtnText.setText(textRes);
        }
        if (mLeftBtnImage != null)
            mLeftBtnImage.setVisibility(View.GONE);
    }

    public void setLeftButtonText (String text){
        if (mLeftBtnText != null) {
            mLeftBtnText.setVisibility(View.VISIBLE);
            mLeftBtnText.setText(text);
        }
        if (mLeftBtnImage != null)
            mLeftBtnImage.setVisibility(View.GONE);
    }

    public void setRightButtonText (int textRes){
        if (mRightBtnText != null) {
            mRightBtnText.setVisibility(View.VISIBLE);
            mRightBtnText.setText(textRes);
        }
        if (mRightBtnImage != null)
            mRightBtnImage.setVisibility(View.GONE);
    }
    
    public void setRightButton2Text (int textRes){
        if (mRightBtnText2 != null) {
            mRightBtnText2.setVisibility(View.VISIBLE);
            mRightBtnText2.setText(textRes);
        }
        if (mRightBtnImage2 != null)
            mRightBtnImage2.setVisibility(View.GONE);
    }

    public void setRightButtonText (String text){
        if (mRightBtnText != null) {
            mRightBtnText.setVisibility(View.VISIBLE);
            mRightBtnText.setText(text);
        }
        if (mRightBtnImage != null)
            mRightBtnImage.setVisibility(View.GONE);
    }

    public void setRightButton2Text (String text){
        if (mRightBtnText2 != null) {
            mRightBtnText2.setVisibility(View.VISIBLE);
            mRightBtnText2.setText(text);
        }
        if (mRightBtnImage2 != null)
            mRightBtnImage2.setVisibility(View.GONE);
    }
    
    /**
     * Affects only the title area, leaving the bar background and buttons as they are.
     */
    public void setTitleLayoutVisibility(int visibility) {
        if (mTitleLayout != null)
        	mTitleLayout.setVisibility(visibility);
    }
    
    
    public void setTitleVisibility(int visibility) {
        if (mMainTitle != null)
            mMainTitle.setVisibility(visibility);
    }
    
    public void setSubTitleVisibility(int visibility) {
        if (mSubTitle != null)
            mSubTitle.setVisibility(visibility);
    }
    
    /**
     * Before setContentView the title views are null, so these calls are silently dropped rather
     * than remembered.
     */
    public void setTitle(String title) {
    	if (mMainTitle != null)
    		mMainTitle.setText(title);
    }
    
    public void setSubTitle(String subTitle) {
    	if (mSubTitle != null)
    		mSubTitle.setText(subTitle);
    }
    
    public void setTitleTextSize(int unit, float size) {
    	if (mMainTitle != null)
    		mMainTitle.setTextSize(unit, size);
    }
    
    public void setSubTitleTextSize(int unit, float size) {
    	if (mSubTitle != null)
    		mSubTitle.setTextSize(unit, size);
    }
    
    public void setTitleTextColor(int color) {
    	if (mMainTitle != null)
    		mMainTitle.setTextColor(color);
    }
    
    public void setSubTitleTextColor(int color) {
    	if (mSubTitle != null)
    		mSubTitle.setTextColor(color);
    }
    
    /**
     * Background setters act on the whole bar, so the colour or drawable spans behind the titles
     * and buttons.
     */
    public void setTitleBackgroundResource(int resid) {
    	if (mTitleBar != null)
    		mTitleBar.setBackgroundResource(resid);
    }
    
    public void setTitleBackgroundDrawable(Drawable drawable) {
    	if (mTitleBar != null)
    		mTitleBar.setBackgroundDrawable(drawable);
    }
    
    public void setTitleBackgroundColor(int color) {
    	if (mTitleBar != null)
    		mTitleBar.setBackgroundColor(color);
    }

    public TextView getMainTitleView(){
    	return mMainTitle;
    }
    
    public TextView getSubTitleView(){
    	return mSubTitle;
    }

	/**
	 * By default the left button behaves like the system back key. Overriding onBackEvent changes
	 * both.
	 */
	protected void onLeftButtonClick() {
        onBackEvent();
	}

	/**
	 * Empty by default. Set a visible image or text on the right button for these clicks to have a
	 * target.
	 */
	protected void onRightButtonClick() {

	}
	
	protected void onRightButton2Click(){
		
	}

	/**
	 * Reads the stored value, so it reflects the latest setContentView, hideTitleBar or
	 * showTitleBar call.
	 */
	public int getTitleBarHeight() {
		return mTitleBarHeight;
	}

	/**
	 * false uses GONE rather than INVISIBLE, so the hidden indicator takes no space in the button
	 * frame.
	 */
	protected void showRightButtonReadPoint(boolean show) {
		if (mRightRedPoint != null) {
			int visible = show ? View.VISIBLE : View.GONE;
			mRightRedPoint.setVisibility(visible);
		}
	}
	
	protected void showRightButton2ReadPoint(boolean show) {
		if (mRightRedPoint2 != null) {
			int visible = show ? View.VISIBLE : View.GONE;
			mRightRedPoint2.setVisibility(visible);
		}
	}

    
}
