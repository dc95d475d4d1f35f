/*
 * Builds a title bar from an inflated or caller-supplied layout, looking up its child views once
 * in init so every setter can work on them directly. The left and right slots each pair a text
 * view with an image view, and showing one of the pair hides the other. A second "hide" image on
 * each side starts fully transparent and is faded with the alpha setters. The reported height
 * starts at the title bar dimension and grows by the status bar height in
 * adjustTranslucentStatusBar, whose status bar height is cached in a static shared by all
 * instances. When the top activity's simple class name contains "AnswerRoomRankActivity", setTitle
 * also changes the title's colors and visibility.
 */
package com.tencent.now.app.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.afwrapper.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.qt.framework.util.DeviceManager;

public class CommonActionBar extends BaseActionBar
{
  static final String TAG = "CommonActionBar";
  protected TextView mLeftText;
  protected TextView mRightText;
  protected ImageView mLeftImage;
  protected ImageView mRightImage;
  protected ImageView mLeftImageHide;
  protected ImageView mRightImageHide;
  protected TextView mTitle;
  protected TextView mSubTitle;
  protected TextView rightRedPoint;
  protected Context mContext;
  /**
   * Pixel height returned by getHeight: the title bar dimension, plus the status bar height once
   * adjustTranslucentStatusBar has applied it.
   */
  protected int mHeight;
  protected View mDivider;

  /**
   * -1 means not yet computed. The first getStatusBarHeight call stores its result here, and every
   * later call returns it whatever context is passed.
   */
  static int sStatusBarHeight = -1;

  public CommonActionBar(Context context)
  {
    super(context);
    mContext = context;
    // Inflated with a null root, so the view has no layout params until a parent adds it.
    // adjustTranslucentStatusBar checks for that.
    mContentView = LayoutInflater.from(context).inflate(R.layout.layout_live_common_title_bar, null);
    init();
  }

  /**
   * The supplied view must hold the same ids as the default layout: init looks them up, and the
   * setters dereference the results without null checks.
   */
  public CommonActionBar(Context context, View contentView)
  {
    super(context);
    mContext = context;
    mContentView = contentView;
    init();
  }

  /**
   * Both constructors call this only after mContentView is assigned, because every lookup goes
   * through it.
   */
  protected void init()
  {
    mHeight = mContext.getResources().getDimensionPixelSize(R.dimen.title_bar_height);

    mTitle = ((TextView)mContentView.findViewById(R.id.title));
    mSubTitle = ((TextView)mContentView.findViewById(R.id.subTitle));
    mLeftText = ((TextView)mContentView.findViewById(R.id.leftText));
    mRightText = ((TextView)mContentView.findViewById(R.id.rightText));
    mLeftImage = ((ImageView)mContentView.findViewById(R.id.leftImage));
    mRightImage = ((ImageView)mContentView.findViewById(R.id.rightImage));
    mLeftImageHide = ((ImageView)mContentView.findViewById(R.id.leftImage_hide));
    mRightImageHide = ((ImageView)mContentView.findViewById(R.id.rightImage_hide));
    rightRedPoint = ((TextView)mContentView.findViewById(R.id.right_red_point));

    mDivider = mContentView.findViewById(R.id.divider_line);

    // The divider starts hidden.
    disableDividerLine();
  }

  /**
   * Always sets the text. The rank-activity check only adds to that: the title is forced visible
   * for non-empty text, and both title and subtitle turn white. Otherwise visibility and colors
   * stay as they were. Example: if the top activity is AnswerRoomRankActivity and the text is
   * "Rank", the title is shown in white.
   */
  public void setTitle(CharSequence text)
  {
    this.mTitle.setText(text);
    // A null top activity skips the class-name test, so the rank styling is not applied.
    Activity activity = AppRuntime.getActivityMgr().getTopActivity();
    Boolean isRankActivity = Boolean.valueOf(false);
    if ((activity != null) && (activity.getClass() != null) &&
            (activity.getClass().getSimpleName() != null) &&
            (activity.getClass().getSimpleName().contains("AnswerRoomRankActivity"))) {
      isRankActivity = Boolean.valueOf(true);
    }

    if ((isRankActivity.booleanValue()) && (!TextUtils.isEmpty(text))) {
      this.mTitle.setVisibility(View.VISIBLE);
    }

    if (isRankActivity.booleanValue()) {
      setTitleTextColor(Color.parseColor("#ffffff"));
    }
    if (isRankActivity.booleanValue())
      setSubTitleTextColor(Color.parseColor("#ffffff"));
  }

  public void setTitleTextColor(int color)
  {
    this.mTitle.setTextColor(color);
  }

  public void setSubTitleTextColor(int color) {
    this.mSubTitle.setTextColor(color);
  }

  /**
   * The title's gravity changes only when the subtitle's visibility flips, so repeated calls with
   * the same emptiness leave the layout alone. Example: with the subtitle GONE and text "2
   * online", the title moves to TOP|CENTER_HORIZONTAL and the subtitle shows; a later "" restores
   * CENTER and GONE. A subtitle that is INVISIBLE matches neither branch.
   */
  public void setSubTitle(CharSequence text) {
    this.mSubTitle.setText(text);
    boolean bVisible = !TextUtils.isEmpty(text);
    if ((bVisible) && (this.mSubTitle.getVisibility() == View.GONE)) {
      // The cast throws ClassCastException unless the title's layout params are
      // FrameLayout.LayoutParams.
      FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)this.mTitle.getLayoutParams();
      if (lp != null) {
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        this.mTitle.setLayoutParams(lp);
      }
      this.mSubTitle.setVisibility(View.VISIBLE);
    } else if ((!bVisible) && (this.mSubTitle.getVisibility() == View.VISIBLE)) {
      FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)this.mTitle.getLayoutParams();
      if (lp != null) {
        lp.gravity = Gravity.CENTER;
        this.mTitle.setLayoutParams(lp);
      }
      this.mSubTitle.setVisibility(View.GONE);
    }
  }

  public void setLeftText(CharSequence text)
  {
    this.mLeftText.setText(text);
    this.mLeftText.setVisibility(View.VISIBLE);
    this.mLeftImage.setVisibility(View.GONE);
  }

  public void setLeftImage(int resId) {
    this.mLeftImage.setImageResource(resId);
    this.mLeftText.setVisibility(View.GONE);
    this.mLeftImage.setVisibility(View.VISIBLE);
  }

  /**
   * Forces the image visible even after hideLeftButton or setLeftImageVisible(false). The hide
   * image keeps its own alpha, so both can show at once.
   */
  public void setLeftImageAlpha(float alpha) {
    this.mLeftImage.setVisibility(View.VISIBLE);
    this.mLeftImage.setAlpha(alpha);
  }

  public void setHideLeftImageAlpha(float alpha) {
    this.mLeftImageHide.setVisibility(View.VISIBLE);
    this.mLeftImageHide.setAlpha(alpha);
  }

  /**
   * Left VISIBLE but at alpha 0, so setHideLeftImageAlpha can fade it in without another
   * visibility change.
   */
  public void setHideLeftImage(int resId) {
    this.mLeftImageHide.setImageResource(resId);
    this.mLeftImageHide.setVisibility(View.VISIBLE);
    this.mLeftImageHide.setAlpha(0.0F);
  }

  public void setLeftImageVisible(boolean visible) {
    this.mLeftImage.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /**
   * Only the text and the main image get the listener; the hide image does not.
   */
  public void setLeftListener(View.OnClickListener l) {
    this.mLeftText.setOnClickListener(l);
    this.mLeftImage.setOnClickListener(l);
  }

  public void setRightText(CharSequence text) {
    this.mRightText.setText(text);
    this.mRightText.setVisibility(View.VISIBLE);
    this.mRightImage.setVisibility(View.GONE);
  }

  /**
   * textColor is a color resource id, not an ARGB value. The drawables sit at intrinsic size with
   * 2dp of padding, and a null drawable leaves that side empty.
   */
  public void setRightText(CharSequence text, int textColor, Drawable leftDrawable, Drawable rightDrawable)
  {
    setRightText(text, textColor);
    this.mRightText.setCompoundDrawablePadding(DeviceManager.dip2px(this.mContext, 2.0F));
    this.mRightText.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable, null);
  }

  /**
   * The int is passed to getColorStateList, so a raw color value that is not a resource id makes
   * Resources throw NotFoundException.
   */
  public void setRightText(CharSequence text, int textColor) {
    setRightText(text, this.mContext.getResources().getColorStateList(textColor));
  }

  /**
   * setTextSize(float) reads the value in sp.
   */
  public void setRightText(CharSequence text, int textColor, int sp) {
    setRightText(text, this.mContext.getResources().getColorStateList(textColor));
    this.mRightText.setTextSize(sp);
  }

  /**
   * Every colored overload ends here, which shows the text and hides the right image before
   * applying the color.
   */
  public void setRightText(CharSequence text, ColorStateList color) {
    setRightText(text);
    this.mRightText.setTextColor(color);
  }

  public void setRightImage(int resId) {
    this.mRightImage.setImageResource(resId);
    this.mRightText.setVisibility(View.GONE);
    this.mRightImage.setVisibility(View.VISIBLE);
  }

  public void setHideRightImage(int resId) {
    this.mRightImageHide.setImageResource(resId);
    this.mRightImageHide.setVisibility(View.VISIBLE);
    this.mRightImageHide.setAlpha(0.0F);
  }

  public void setRightImageAlpha(float alpha) {
    this.mRightImage.setVisibility(View.VISIBLE);
    this.mRightImage.setAlpha(alpha);
  }

  public void setHideRightImageAlpha(float alpha) {
    this.mRightImageHide.setVisibility(View.VISIBLE);
    this.mRightImageHide.setAlpha(alpha);
  }

  public void setRightListener(View.OnClickListener l) {
    this.mRightText.setOnClickListener(l);
    this.mRightImage.setOnClickListener(l);
  }

  /**
   * Changes only the enabled state; visibility is untouched.
   */
  public void enableRightButton(boolean enable) {
    this.mRightText.setEnabled(enable);
    this.mRightImage.setEnabled(enable);
  }

  public void hideLeftButton() {
    this.mLeftImage.setVisibility(View.GONE);
    this.mLeftText.setVisibility(View.GONE);
  }

  public void hideRightButton() {
    this.mRightText.setVisibility(View.GONE);
    this.mRightImage.setVisibility(View.GONE);
  }

  public void showRightRedPoint()
  {
    this.rightRedPoint.setVisibility(View.VISIBLE);
  }

  public void hideRightRedPoint()
  {
    this.rightRedPoint.setVisibility(View.GONE);
  }

  public int getHeight() {
    return this.mHeight;
  }

  /**
   * On the first call, looks up the platform dimen "status_bar_height". An id of 0 or a
   * non-positive size falls back to 25dp. The value is then cached for the process, so the first
   * caller's context decides it.
   */
  public static int getStatusBarHeight(Context context) {
    if (sStatusBarHeight != -1) {
      return sStatusBarHeight;
    }
    int result = -1;
    Resources res = context.getResources();
    int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      result = res.getDimensionPixelSize(resourceId);
    }
    if (result <= 0)
      result = com.tencent.misc.utils.DeviceManager.dip2px(context, 25.0F);
    sStatusBarHeight = result;
    return result;
  }

  /**
   * Runs only when ViewCompat.supportTranslucentStatusBar() is true. mHeight is recomputed from
   * the resource each time, so repeated calls don't add up. Example: a 48px bar and a 72px status
   * bar give a 72px top padding and mHeight 120.
   */
  public void adjustTranslucentStatusBar() {
    if (ViewCompat.supportTranslucentStatusBar()) {
      this.mContentView.setPadding(0, getStatusBarHeight(this.mContext), 0, 0);
      this.mHeight = (this.mContext.getResources().getDimensionPixelSize(R.dimen.title_bar_height) + getStatusBarHeight(this.mContext));
      ViewGroup.LayoutParams lp = this.mContentView.getLayoutParams();
      // Layout params are null before the view is added to a parent. Then only the padding and
      // mHeight change.
      if (lp != null) {
        lp.height = this.mHeight;
        this.mContentView.setLayoutParams(lp);
      }
    }
  }

  /**
   * Each call adds another strip, stretched to full height and centered horizontally. The cast
   * requires the content view to be a ViewGroup.
   */
  public NewPagerSlidingTabStrip createTabStrip()
  {
    this.mTitle.setVisibility(View.GONE);
    this.mSubTitle.setVisibility(View.GONE);
    NewPagerSlidingTabStrip tabStrip = new NewPagerSlidingTabStrip(this.mContext);
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);

    lp.gravity = Gravity.CENTER_HORIZONTAL;
    ((ViewGroup)this.mContentView).addView(tabStrip, lp);
    return tabStrip;
  }

  public View getTitleView() {
    return this.mTitle;
  }

  public String getTitleText() {
    CharSequence title = this.mTitle.getText();
    if (title != null) {
      return title.toString();
    }
    return null;
  }

  public void setActionBarBackground(int resourceid)
  {
    this.mContentView.setBackgroundResource(resourceid);
  }

  /**
   * Replaces any background set by setActionBarBackground.
   */
  public void setBackgroundColor(int color) {
    this.mContentView.setBackground(new ColorDrawable(color));
  }

  public void disableDividerLine() {
    mDivider.setVisibility(View.GONE);
  }
}
