/*
 * Shows the live-room combo-gift banner: the sender's avatar and name, the gift icon (animated
 * image when an APNG URL is given), a "送…" caption and a growing "*N" count. A caller first calls
 * init, then runAnimation once per combo step, then showHideAnimation or cancelHideAnimation.
 * runAnimation plays a full slide-in entry while the view is hidden and only re-bounces the count
 * while it is shown. The level from GiftDataProxy selects the background, icon size and count
 * position. mHideAimationListener is shared by runAnimation, showHideAnimation,
 * cancelHideAnimation and reset, and a null value makes a pending fade-out end without effect.
 */
package com.tencent.now.app.videoroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldanex.view.runner.AnimatorCallback;
import com.peldanex.view.runner.AnimationRunner;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.TypeEvaluator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.module.room.GiftBroadcastEvent;
import com.tencent.hy.module.roomlist.GiftInfo;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.ImageUtil;
import com.tencent.misc.utils.ViewUtils;
import com.tencent.now.app.common.widget.apng.APngImageView;
import com.tencent.now.app.room.helper.GiftDataProxy;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.widget.CircleImageView;
import com.tencent.room.R;

import java.util.List;

/**
 * 直播间礼物连击效果控制器类
 *
 */
public class ComboGiftAimationCtrl extends FrameLayout
{
	/**
	 * Loaded on the first updateGiftCount call; its null state also tells that method to set the
	 * count's text size.
	 */
	private Typeface mTypeface;
	public interface ComboGiftAimationListener {
		public void onAnimationEnd();
	} 

    private RoomContext mRoomContext;
    /**
     * Uin of the sender whose avatar is on screen; displayHead sets it and onUserRecv compares
     * against it, so user data arriving late for an earlier sender is ignored.
     */
    private long mSenderUin;
    private String TAG = "ComboGiftAimationCtrl|combo_gift"; 
	/**
	 * Handle of the running fade-out, kept so a new combo or cancelHideAnimation can stop it.
	 */
	private AnimationRunner.AnimationHandle mHideAnimYoYoString;
	private boolean mTouchable = true;
	private TextView mGiftName, mGiftCount, mSenderName;
	private ImageView mGiftImageAnimator;
	private APngImageView mGiftImage;
	private CircleImageView mHeader;
	/**
	 * Besides receiving the end callback, a non-null value marks a fade-out whose end should still
	 * hide the view.
	 */
	private ComboGiftAimationListener mHideAimationListener = null;
	private View mBackgroundView;
	private GiftDataProxy mGiftDataProxy;
	/**
	 * Passed to RoomContext.getUser when the broadcast carried no avatar, so the avatar can be
	 * filled in once user data arrives.
	 */
	private RoomContext.OnRoomContextListener mOnRoomContextListener = new RoomContext.OnRoomContextListener() {
		@Override
		public void onUserRecv(List<User> users) {
			if (users == null)
				return;
			
			for (User user : users) {
				if (user == null || user.uin != mSenderUin)
					continue;
				
				// Same order as displayHead: the direct URL first, otherwise a URL built from
				// headKey at size 80.
				if (!TextUtils.isEmpty(user.headUrl)) {
                	ImageLoader.getInstance().displayImage(
                			user.headUrl, mHeader, 
                			ImageUtil.getDisplayImageOptions(R.drawable.default_head_img));
                } else
                	ImageLoader.getInstance().displayImage(
                			UrlConfig.getUserLogoURL(user.headKey, 80), mHeader, 
                			ImageUtil.getDisplayImageOptions(R.drawable.default_head_img));

				// Only the first user matching the sender is used.
				break;
			}
		}
	};
	
    public ComboGiftAimationCtrl(Context context) {
        super(context);
        initWidget(context);
    }

    public ComboGiftAimationCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public ComboGiftAimationCtrl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWidget(context);
    }

    /**
     * runAnimation reads the room context to choose the caption whenever the view is not visible,
     * so this must be called before it; without a proxy the gift level falls back to 0.
     */
    public void init(RoomContext roomContext, GiftDataProxy giftDataProxy)
    {
    	mRoomContext = roomContext;
    	mGiftDataProxy = giftDataProxy;
    }
    
    private void initWidget(Context ctx)
    {
        // Inflated with attachToRoot true, so the layout's views become children of this
        // FrameLayout and findViewById below finds them.
        LayoutInflater.from(ctx).inflate(R.layout.item_native_combo_gift, this, true);
        mHeader = (CircleImageView)findViewById(R.id.sender_header);
        mHeader.setBorderWidth(ctx.getResources().getDimensionPixelSize(R.dimen.head_border_width));
        mSenderName = (TextView)findViewById(R.id.sender_name);
        mGiftName = (TextView)findViewById(R.id.gift_name);
        mGiftCount = (TextView)findViewById(R.id.gift_count);
        mGiftImage = (APngImageView)findViewById(R.id.gift_image);
        mGiftImageAnimator = (ImageView)findViewById(R.id.gift_image_animator);
        mBackgroundView = findViewById(R.id.background);
    }
    
    public void reset() {
    	// 做一些重置清场工作
    	mHideAimationListener = null;
    	setVisibility(View.INVISIBLE);
    	ViewUtils.reset(this);
    }
    
    /**
     * 播放礼物连击效果动画
     * @param event 由礼物广播解析出来的数据
     * @param showNumber 待显示的数字
     */
    public void runAnimation(final GiftBroadcastEvent event, int showNumber)
    {
    	if (null == event) {
    		LogUtil.i(TAG, "run_animation_fail(null == giftEvent)");
    		return;
    	}
    	
    	// Brought to the front so the latest combo draws above sibling views in the same parent.
    	this.bringToFront();
    	// Background and count are refreshed on every call, in both the hidden and the visible
    	// branch.
    	updateGiftBackground(event.giftType, event.giftid);
    	updateGiftCount(showNumber);
    	if (TextUtils.isEmpty(event.uName))
    		LogUtil.i(TAG, "nick name is null");
    	
        // A hidden view gets the full entry (avatar, icons, caption, slide-in); a visible one only
        // re-bounces the updated count.
        if (this.getVisibility() != View.VISIBLE) {
            LogUtil.i(TAG, "run_animation(in,id=%d, count=%d, show_count=%d, seq=%d)", event.giftid, event.comboCount, showNumber, event.comboSeq);
            
            displayHead(event);

            String gift_logo = UrlConfig.getGiftLogoURL(event.giftIcon, event.giftTimestamp);
            String anim_logo = UrlConfig.getGiftLogoURL(event.apngUrl, event.giftTimestamp);
            boolean is_apng = !TextUtils.isEmpty(event.apngUrl);
            // Without an APNG URL the static icon URL is also used for the main image, and is_apng
            // false tells APngImageView to load it as a plain image.
            if (!is_apng)
            	anim_logo = gift_logo;
            
            // Placeholder shown until the URL load finishes, so an icon from the previous combo
            // never lingers.
            mGiftImage.setImageResource(R.drawable.gift_default);
            mGiftImage.setImageUrl(anim_logo, is_apng);
            
            LogUtil.i(TAG, "gift_logo="+(anim_logo == null ? "null" : anim_logo));
            
            // A null or (0,0) comboPoint means there is no fly-in source, so the flying icon is
            // hidden.
            if (null == event.comboPoint || event.comboPoint.equals(0.0f, 0.0f)) {
            	mGiftImageAnimator.setVisibility(View.GONE);
            } else {
            	// 显示飞入动画用的礼物图标
            	mGiftImageAnimator.setImageResource(R.drawable.gift_default);
            	ImageLoader.getInstance().displayImage(gift_logo, mGiftImageAnimator, ImageUtil.getDisplayImageOptions(R.drawable.gift_default));
            	mGiftImageAnimator.setVisibility(View.VISIBLE);
            }
            
            this.setVisibility(View.VISIBLE);

            // Caption rule below: sent to the anchor or to no one (playUin 0) outside karaoke and
            // dating rooms reads "送一个<gift>"; otherwise it reads "送给<receiver>".
            mSenderName.setText(event.uName);
            
            /**
             * 处理视频直播间连送文案显示：x送x 如果playUin 为主播UIN 则送个x
             */
            if ((event.playUin == mRoomContext.getAnchorUin() || event.playUin == 0) 
            		&& mRoomContext.mRoomType != RoomContext.ROOM_TYPE_KSONG
            		&& mRoomContext.mRoomType != RoomContext.ROOM_TYPE_DATING)
            	mGiftName.setText(String.format("送一个%s", event.giftName));
            else
            	mGiftName.setText(String.format("送给%s", event.playName));
            
            
            // If a fade-out is still running, it is cancelled and its listener notified, so the
            // owner sees the previous banner finish before this one starts.
            if (showNumber == 1) { // 显示第一个
            	// 消失动画仍在播放时先将其取消
            	if (mHideAnimYoYoString != null && mHideAnimYoYoString.isRunning()) {
            		mHideAnimYoYoString.cancel(true);
            		if (mHideAimationListener != null)
            			mHideAimationListener.onAnimationEnd();
            	}
            	
                // The whole banner slides in first; only after it ends do the gift image and the
                // count animate.
                AnimationRunner.create(AnimatorCallback.SlideInLeft) 
            		.setDuration(300L) 
            		.onEnd(new AnimationRunner.AnimatorAction() {
						public void call(Animator obj) {
			                // With no fly-in point the gift image slides in and the count bounces
			                // afterwards; otherwise the count bounces while the icon flies from
			                // comboPoint toward the gift image.
			                if (null == event.comboPoint || event.comboPoint.equals(0.0f, 0.0f)) {
								AnimationRunner.create(AnimatorCallback.SlideInLeft) 
				            		.setDuration(300L) 
				            		.onEnd(new AnimationRunner.AnimatorAction() {
										public void call(Animator obj) {
											AnimationRunner.create(new BounceInFadeOutAnimator())
											.setDuration(300L) 
							            	.playOn(mGiftCount);						
										}
									})
				            	.playOn(mGiftImage);	
			                } else {
			                	AnimationRunner.create(new BounceInFadeOutAnimator())
								.setDuration(300L) 
				            	.playOn(mGiftCount);						
			                	showGiftIconAnimation(event.comboPoint);
			                }
						}
					})
                	.playOn(this);	
            } else {
            	// A later combo step arriving while the view is still hidden skips the slide-in
            	// and only bounces the count.
            	AnimationRunner.create(new BounceInFadeOutAnimator())
				.setDuration(300L) 
            	.playOn(mGiftCount);		
            }
        } else {
            LogUtil.i(TAG, "run_animation(vis,id=%d, count=%d, show_count=%d, seq=%d)", event.giftid, event.comboCount, showNumber, event.comboSeq);
            
            // Any leftover animation state is cleared before the shorter 200 ms bounce, so rapid
            // repeats restart from the normal scale.
            mGiftCount.clearAnimation();
            ViewUtils.reset(this);
            AnimationRunner.create(new BounceInFadeOutAnimator()) 
        		.setDuration(200L) 
            	.playOn(mGiftCount);						
        }
    }

    /**
     * The avatar is taken from headUrl, then headKey, then the room's cached user, and otherwise
     * the default head image is used.
     */
    private void displayHead(GiftBroadcastEvent event) {
    	mSenderUin = event.uin;
    	if (!TextUtils.isEmpty(event.headUrl)) {
    		ImageLoader.getInstance().displayImage(
    				event.headUrl, mHeader, 
    				ImageUtil.getDisplayImageOptions(R.drawable.default_head_img));
    	} else if (!TextUtils.isEmpty(event.headKey)) {
    		ImageLoader.getInstance().displayImage(
    				UrlConfig.getUserLogoURL(event.headKey, 80), mHeader, 
    				ImageUtil.getDisplayImageOptions(R.drawable.default_head_img));
        } else {
        	// May return null when the user is not loaded yet; the listener then handles the user
        	// when it arrives.
        	final User user = mRoomContext.getUser(mOnRoomContextListener, event.uin);
        	if (user != null) {
        		// Copied into the event so the event carries the resolved avatar fields from now
        		// on.
        		event.headKey = user.headKey;
        		event.headUrl = user.headUrl;
        		if (!TextUtils.isEmpty(event.headUrl)) {
                	ImageLoader.getInstance().displayImage(
                			event.headUrl, mHeader, 
                			ImageUtil.getDisplayImageOptions(R.drawable.default_head_img));
                } else if (!TextUtils.isEmpty(event.headKey)) {
                	ImageLoader.getInstance().displayImage(
                			UrlConfig.getUserLogoURL(event.headKey, 80), mHeader, 
                			ImageUtil.getDisplayImageOptions(R.drawable.default_head_img));
                } else
                	mHeader.setImageResource(R.drawable.default_head_img);
                
        	} else		
        		mHeader.setImageResource(R.drawable.default_head_img);
        }
	}

	private void updateGiftBackground(int type, long giftId) {
    	GiftInfo info = getGiftInfo(type, giftId);
    	// The gift's level is clamped to 0..2; a missing GiftInfo or a level such as 5 gives 0 or
    	// 2.
    	final int idx = Math.min(2, Math.max(0, info != null ? info.comboGradientIndex : 0));
    	FrameLayout.LayoutParams gift_lp = (LayoutParams) mGiftImage.getLayoutParams();
	    FrameLayout.LayoutParams count_lp = (LayoutParams) mGiftCount.getLayoutParams();
	    float factor = 0;
    	switch (idx)
    	{
    	case 1:
    		mBackgroundView.setBackgroundResource(R.drawable.comb_gift_bkg_level1);
    		mGiftCount.setTranslationX(DeviceManager.dip2px(getContext(), 18));
    		factor = 1.28f;
    		gift_lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
    		count_lp.leftMargin = DeviceManager.dip2px(getContext(), 209);
    		break;
    	case 2: 
    		mBackgroundView.setBackgroundResource(R.drawable.comb_gift_bkg_level2);
    		mGiftCount.setTranslationX(DeviceManager.dip2px(getContext(), 28));
    		factor = 3f;
    		gift_lp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
    		count_lp.leftMargin = DeviceManager.dip2px(getContext(), 220);
    		break;
    	default: 
    		mBackgroundView.setBackgroundResource(R.drawable.comb_gift_bkg);	
    		count_lp.leftMargin = DeviceManager.dip2px(getContext(), 192);
    		factor = 1f;
    		gift_lp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
    		break;
    	}
    	mGiftCount.setLayoutParams(count_lp);
	    // The icon is 45 dp scaled by the level factor; at a density where 45 dp is 90 px, level 1
	    // gives (int)(90*1.28)=115 px.
	    final int newSize = (int)(DeviceManager.dip2px(getContext(), 45) * factor);
    	// The left margin is shifted by half the extra size so the icon stays centred on the same
    	// point: 155 dp = 310 px gives 310-(115-90)/2 = 298 px.
    	gift_lp.leftMargin = DeviceManager.dip2px(getContext(), 155)  - (newSize - DeviceManager.dip2px(getContext(), 45)) / 2;
	    gift_lp.height = newSize;
	    gift_lp.width = newSize;
    	mGiftImage.setLayoutParams(gift_lp);
	}
    
    /**
     * 显示消失动画
     */
    public void showHideAnimation(ComboGiftAimationListener listener)
    {
    	// Stored before the fade-out starts; the end callback acts only if this field is still
    	// non-null when the fade-out ends.
    	mHideAimationListener = listener;
    	
        mHideAnimYoYoString = AnimationRunner.create(AnimatorCallback.FadeOutUp)
                .setDuration(500L)
                .onEnd(new AnimationRunner.AnimatorAction() {
                    public void call(Animator obj) {
                        if (mHideAimationListener != null) {
                        	setVisibility(View.INVISIBLE);
                            mHideAimationListener.onAnimationEnd();
                        }
                    }

                })
                .playOn(this);
    }
    
    /**
     * 取消消失动画
     */
    public void cancelHideAnimation()
    {
        // A null listener means no fade-out is pending, so there is nothing to undo.
        if (mHideAimationListener == null) {
            return;
        }
        
        // Cleared before cancelling, so any end callback fired by the cancel finds no listener and
        // neither hides the view nor notifies.
        mHideAimationListener = null;
        
        if (mHideAnimYoYoString != null && mHideAnimYoYoString.isRunning()) {
        	mHideAnimYoYoString.cancel(true);
        }
        if (null != this.getAnimation()) {
        	this.getAnimation().cancel();
        }
        this.clearAnimation();
        // Restores the properties changed by the partial fade-out before the view is shown again.
        ViewUtils.reset(this);
        
        this.setVisibility(View.VISIBLE);
    }

    private void updateGiftCount(int showNumber)
    {
		if (null == mTypeface) {
			mTypeface = ViewUtils.getTypeface(getContext(), "GothamRounded-BookItalic.ttf");
			mGiftCount.setTypeface(mTypeface);
			// Set only together with the first typeface load; later calls change only the colour
			// and the text.
			mGiftCount.setTextSize(35);
		}
		
		// The colour steps at 10, 67 and 100: 9 is yellow, 66 is orange (255,172,60), 67 is red
		// (255,83,74), and 100 and above are purple.
		if (showNumber < 10)
			mGiftCount.setTextColor(Color.rgb(255, 208, 0));
		else if (showNumber < 67)
			mGiftCount.setTextColor(Color.rgb(255, 172, 60));
		else if (showNumber < 100)
			mGiftCount.setTextColor(Color.rgb(255, 83, 74));
		else
			mGiftCount.setTextColor(Color.rgb(224, 103, 209));
		
		mGiftCount.setText("*"+String.valueOf(showNumber));
    }
    
    /**
     * Moves a view along a parabola from a start point to an end point while shrinking it, then
     * hides it.
     */
    public class GiftAnimator {
    	public class PointEvaluator implements TypeEvaluator
    	{
			/**
			 * Coefficients of the path y = a*x^2 + b*x + c, set by init.
			 */
			private float a,b,c;
			public Object evaluate(float fraction, Object startValue,
					Object endValue) {
				
				PointF startPoint = (PointF) startValue;
				PointF endPoint = (PointF) endValue;
				
				// x moves linearly with the fraction, and y is read from the parabola at that x.
				float tx = startPoint.x + fraction * (endPoint.x - startPoint.x);
				float ty = getY(tx, a, b, c);
				PointF resultPoint = new PointF(0, 0);
				// The result is an offset from the end point, used as a translation: it is (0,0)
				// at fraction 1, so the view finishes at its laid-out position.
				resultPoint.x = tx - endPoint.x;
				resultPoint.y = ty - endPoint.y;
				return resultPoint;
			}

			/**
			 * The parabola is fitted through the start, the end, and a point halfway along x that
			 * lies 50 px above the end's y, which gives the arc its rise.
			 */
			public void init(PointF startPoint, PointF endPoint)
			{
				float[][] locations = new float[3][] ;
				float[] tmp0 = new float[2];
				tmp0[0] = startPoint.x;
				tmp0[1] = startPoint.y;
				locations[0] = tmp0;
				float[] tmp1 = new float[2];
				tmp1[0] = startPoint.x + (endPoint.x - startPoint.x) / 2f;
				tmp1[1] = endPoint.y - 50;
				locations[1] = tmp1;
				float[] tmp2 = new float[2];
				tmp2[0] = endPoint.x;
				tmp2[1] = endPoint.y;
				locations[2] = tmp2;
				calculateABC(locations);
			}
			
			/** 
			 * 由三点得出公式法 ，求解a，b，c 
			 *   
			 * @param locations 
			 */ 
			private void calculateABC(float[][] locations)
			{
				float first_x = locations[0][0] ;
				float first_y = locations[0][1] ;
				float second_x = locations[1][0] ;
				float second_y = locations[1][1] ;
				float third_x = locations[2][0] ;
				float third_y = locations[2][1] ;
				// All three x values are equal only when start.x equals end.x; then no parabola
				// fits and a, b and c keep their earlier values (0 on a new evaluator).
				if(first_x == second_x && first_x == third_x)
				{
					return ;
				}
				// Closed-form solution of the three equations y_i = a*x_i^2 + b*x_i + c; b and c
				// then follow by substitution using the first two points.
				a = (first_y * (second_x-third_x)+second_y * (third_x-first_x)+third_y * (first_x-second_x))/
						((first_x*first_x)* (second_x-third_x)+(second_x*second_x)* (third_x-first_x)+
						(third_x*third_x)* (first_x-second_x));
				b = (first_y-second_y)/(first_x-second_x) - a*(first_x+second_x);
				c = -a*first_x*first_x -b*first_x + first_y;

			}
			
			/**
			 * 根据x的值，计算出抛物线中y的值
			 */
			private float getY(float x,float a,float b,float c)
			{
				return a*x*x + b*x + c;
			}
    	}
    	
    	public void run(final View view, PointF start, PointF end) 
    	{
    		if (view == null)
    			return;
    		
    		PointEvaluator vxe = new PointEvaluator();
    		vxe.init(start, end);
    		
    		// Start and end are given as the animator's values, so evaluate receives them as
    		// startValue and endValue.
    		ValueAnimator anim = ValueAnimator.ofObject(vxe, new Object[] { start, end });
    		anim.setDuration(300);
    		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				public void onAnimationUpdate(ValueAnimator animation) {
					PointF pt = (PointF) animation.getAnimatedValue();
					view.setTranslationX(pt.x);
					view.setTranslationY(pt.y);
					// Scale falls linearly from 1 at the start to 0.2 at the end (1 - 1*40/50).
					float value = 1f-animation.getAnimatedFraction()*40/50;
					view.setScaleX(value);
					view.setScaleY(value);
					view.invalidate() ;
				}
			});
    		anim.addListener(new Animator.AnimatorListener() {
				public void onAnimationStart(Animator animation) {}
				public void onAnimationRepeat(Animator animation) {}
				public void onAnimationEnd(Animator animation) {
					// Hidden only on normal end; a cancelled flight leaves the view visible.
					view.setVisibility(View.GONE);
				}
				public void onAnimationCancel(Animator animation) {}
			});
    		anim.start();
    	}	
    }
    
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// When not touchable, no child sees the event and it is reported as unhandled to the
		// parent.
		if(!mTouchable){
			return false;
		}
		
		return super.dispatchTouchEvent(ev);
	}

	private GiftInfo getGiftInfo(int type, long giftId)
	{
		// Returns null before init has given a proxy, which updateGiftBackground treats as level
		// 0.
		if (null == mGiftDataProxy)
			return null;
		
		return mGiftDataProxy.findGiftInfo(type, giftId, true);
	}
	
	public void setTouchable(boolean touchable) {
		mTouchable = touchable;
	}

	public boolean isTouchable() {
		return mTouchable;
	}
	
    /**
     * The flight target is the gift image's on-screen position, and point is the source position.
     */
    public void showGiftIconAnimation(PointF point) {
    	if (null == point || point.equals(0.0f, 0.0f))
    		return;
    	
    	int[] location = new int[2]; 
    	mGiftImage.getLocationOnScreen(location);
    	mGiftImageAnimator.setVisibility(View.VISIBLE);
    	new GiftAnimator().run(mGiftImageAnimator, point, new PointF(location[0], location[1]));
    }

    /**
     * The view fades in while scaling from 2x down through 0.9 and 1.05 and settles at 0.8, which
     * gives the count a pop-in effect.
     */
    public class BounceInFadeOutAnimator extends com.peldanex.view.runner.AnimationBuilder
    {
        @Override
        public void prepare(View target)
        {
            // Clears any older view Animation so it does not combine with these property
            // animators.
            target.clearAnimation();
            getAnimatorAgent().playTogether(
                    ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1, 1),
                    ObjectAnimator.ofFloat(target, "scaleX", 2, 0.9f, 1.05f, 0.8f), 
                    ObjectAnimator.ofFloat(target, "scaleY", 2, 0.9f, 1.05f, 0.8f));
        }
    }
}
