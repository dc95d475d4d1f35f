/*
 * Cycles hourly-rank lines (an optional title, the rank, the charm score and an optional score
 * gap) through a ViewFlipper, letting each line's marquee finish before moving on. startAnimation
 * starts the first child's marquee. Each finished marquee posts a showNext 2000 ms later through
 * ThreadCenter, keyed on this view. The flipper's in-animation end then starts the new child's
 * marquee, and its out-animation end resets the child that left. mIsAniStated gates the loop, so
 * stopAnimation clears it and removes any pending flip.
 */
package com.tencent.now.od.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.now.app.room.bizplugin.giftexplicitplugin.anchorhourrank.HourRankMarqueeTextView;
import com.tencent.now.od.ui.R;

import java.text.DecimalFormat;

public class AnchorHourRankView extends FrameLayout
  implements ThreadCenter.HandlerKeyable
{
  private Context mContext;
  private View mRootLayout;
  private ViewFlipper mFlipper;
  private HourRankMarqueeTextView mRandNumTv;
  private HourRankMarqueeTextView mScoreTv;
  private HourRankMarqueeTextView mDiffTv;
  private HourRankMarqueeTextView mTitleView;
  /**
   * True from a successful startAnimation until stopAnimation. While it is true, startAnimation
   * returns early; while it is false, finished marquees schedule no flip.
   */
  private boolean mIsAniStated = false;
  /**
   * showNext wraps from the last child back to the first, so the cycle repeats for as long as
   * marquees keep completing.
   */
  private Runnable mShowNextViewRunnable = new Runnable()
  {
    public void run()
    {
      if (AnchorHourRankView.this.mFlipper != null) {
        AnchorHourRankView.this.mFlipper.showNext();
      }
    }
  };
  private Animation.AnimationListener mInAniListener = new Animation.AnimationListener()
  {
    public void onAnimationStart(Animation animation) {}
    
    public void onAnimationRepeat(Animation animation) {}
    
    public void onAnimationEnd(Animation animation)
    {
      if (AnchorHourRankView.this.mFlipper == null) {
        return;
      }
      // startFor0 begins the marquee of the child just shown; its completion reaches
      // mMarqueeListener and so schedules the next flip.
      HourRankMarqueeTextView textView = (HourRankMarqueeTextView)AnchorHourRankView.this.mFlipper.getCurrentView();
      if (textView != null) {
        textView.startFor0();
      }
    }
  };
  private Animation.AnimationListener mOutAniListener = new Animation.AnimationListener()
  {
    public void onAnimationStart(Animation animation) {}
    
    public void onAnimationRepeat(Animation animation) {}
    
    public void onAnimationEnd(Animation animation)
    {
      if (AnchorHourRankView.this.mFlipper == null) {
        return;
      }
      // reset the view that just slid out (the one before the displayed child, wrapping around)
      int i = AnchorHourRankView.this.mFlipper.getDisplayedChild() - 1;
      // For example, with 3 children and child 0 now displayed, index -1 wraps to 2, the child
      // shown before the wrap.
      if (i < 0) {
        i = AnchorHourRankView.this.mFlipper.getChildCount() - 1;
      }
      HourRankMarqueeTextView textView = (HourRankMarqueeTextView)AnchorHourRankView.this.mFlipper.getChildAt(i);
      if (textView != null) {
        textView.reset();
      }
    }
  };
  HourRankMarqueeTextView.OnMarqueeCompleteListener mMarqueeListener = new HourRankMarqueeTextView.OnMarqueeCompleteListener()
  {
    public void onMarqueeComplete()
    {
      // Ignores completions that arrive before startAnimation or after stopAnimation.
      if ((AnchorHourRankView.this.mFlipper == null) || (!AnchorHourRankView.this.mIsAniStated)) {
        return;
      }
      AnchorHourRankView.this.startAnimationInternal();
    }
  };
  
  public AnchorHourRankView(Context context)
  {
    super(context);
    this.mContext = context;
    initViews();
  }
  
  public AnchorHourRankView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.mContext = context;
    initViews();
  }
  
  public AnchorHourRankView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    this.mContext = context;
    initViews();
  }
  
  private void initViews()
  {
    // Attaches the layout to this view. The title is then taken out of the flipper, so it is only
    // shown after showTitle(true).
    this.mRootLayout = LayoutInflater.from(this.mContext).inflate(R.layout.biz_od_ui_anchor_hour_rank_view, this, true);
    this.mFlipper = ((ViewFlipper)this.mRootLayout.findViewById(R.id.hour_rank_flipper));
    this.mRandNumTv = ((HourRankMarqueeTextView)this.mRootLayout.findViewById(R.id.hour_rank_number));
    this.mScoreTv = ((HourRankMarqueeTextView)this.mRootLayout.findViewById(R.id.hour_rank_score));
    this.mDiffTv = ((HourRankMarqueeTextView)this.mRootLayout.findViewById(R.id.hour_rank_diff));
    this.mTitleView = ((HourRankMarqueeTextView)this.mRootLayout.findViewById(R.id.hour_rank_title));
    this.mFlipper.removeView(this.mTitleView);
    this.mFlipper.getInAnimation().setAnimationListener(this.mInAniListener);
    this.mFlipper.getOutAnimation().setAnimationListener(this.mOutAniListener);
  }
  
  public void showTitle(boolean show)
  {
    if (show)
    {
      // The index check keeps a repeated showTitle(true) from adding the title twice; a view that
      // already has a parent cannot be added again. The title goes in at index 0 and is displayed
      // at once.
      if (this.mFlipper.indexOfChild(this.mTitleView) == -1)
      {
        this.mFlipper.addView(this.mTitleView, 0);
        this.mFlipper.setDisplayedChild(0);
      }
    }
    else {
      this.mFlipper.removeView(this.mTitleView);
    }
  }
  
  /**
   * Only texts are cleared; flipper children and the animation state stay as they are.
   */
  public void clearData()
  {
    this.mRandNumTv.setText("");
    this.mScoreTv.setText("");
    this.mDiffTv.setText("");
  }
  
  public void setRankInfo(long rank, long score, long scoreDiff)
  {
    // The title gets the marquee listener here even though its text is not set by this method.
    setTextMarquee(this.mTitleView);
    StringBuilder builder = new StringBuilder();
    builder.append("小时榜第");
    // Rank 0 and ranks above 9999 both show as 9999+. For example, rank 12 gives 小时榜第12名, and rank
    // 0 or 10500 gives 小时榜第9999+名.
    if ((rank != 0L) && (rank <= 9999L)) {
      builder.append(rank);
    } else {
      builder.append("9999+");
    }
    builder.append("名");
    this.mRandNumTv.setText(builder.toString());
    setTextMarquee(this.mRandNumTv);
    this.mScoreTv.setText(formateScoreString(score) + "魅力值");
    setTextMarquee(this.mScoreTv);
    // A zero or negative gap removes the gap line. A positive gap reads as a lead over the next
    // rank when rank is 1, and as a deficit to the previous rank otherwise. The line is appended
    // at the end of the flipper only when it is absent.
    if (scoreDiff > 0L)
    {
      String str = formateScoreString(scoreDiff);
      this.mDiffTv.setText(rank == 1L ? "领先下一名" + str + "魅力值" : "落后上一名" + str + "魅力值");
      setTextMarquee(this.mDiffTv);
      if (this.mFlipper.indexOfChild(this.mDiffTv) == -1) {
        this.mFlipper.addView(this.mDiffTv);
      }
    }
    else
    {
      this.mFlipper.removeView(this.mDiffTv);
    }
  }
  
  /**
   * Scores below 10000 print as is. Larger scores are divided by 10000 and keep at most one
   * decimal: 15000 gives 1.5万, 20000 gives 2万, and 12345 gives 1.2万.
   */
  private String formateScoreString(long score)
  {
    String result;
    if (score < 10000L) {
      result = String.valueOf(score);
    } else {
      result = score == 10000L ? "1万" : new DecimalFormat("#.#万").format(score / 10000.0F);
    }
    return result;
  }
  
  /**
   * Every configured line shares mMarqueeListener, so the completion of any line's marquee can
   * drive the next flip.
   */
  private void setTextMarquee(HourRankMarqueeTextView textView)
  {
    if (textView != null)
    {
      textView.setSingleLine(true);
      textView.setOnMarqueeCompleteListener(this.mMarqueeListener);
    }
  }
  
  private void startAnimationInternal()
  {
    // Removing before posting keeps at most one flip pending, so two completions close together
    // still flip only once.
    ThreadCenter.removeUITask(this, this.mShowNextViewRunnable);
    ThreadCenter.postDelayedUITask(this, this.mShowNextViewRunnable, 2000L);
  }
  
  /**
   * Does nothing while already running or when the flipper has no children. The flag is set only
   * once a first child exists, so a later call can retry.
   */
  public void startAnimation()
  {
    if (this.mIsAniStated) {
      return;
    }
    HourRankMarqueeTextView textView = null;
    if (this.mFlipper.getChildCount() > 0) {
      textView = (HourRankMarqueeTextView)this.mFlipper.getChildAt(0);
    }
    if (textView != null)
    {
      this.mIsAniStated = true;
      textView.startFor0();
    }
  }
  
  public void stopAnimation()
  {
    // A flip already posted by startAnimationInternal is removed here.
    ThreadCenter.removeUITask(this, this.mShowNextViewRunnable);
    // stopFlipping halts ViewFlipper's own automatic flipping; the cycle here runs through posted
    // tasks instead.
    this.mFlipper.stopFlipping();
    this.mIsAniStated = false;
  }
  
  public void setOnClickListener(View.OnClickListener listener)
  {
    if (this.mFlipper != null) {
      this.mFlipper.setOnClickListener(listener);
    }
  }
  
  /**
   * Clears everything ThreadCenter holds under this view's key, which is the key the flip task is
   * posted with. mIsAniStated is not reset here, so after reattaching, startAnimation returns
   * early until stopAnimation is called.
   */
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    ThreadCenter.clear(this);
  }
  
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
  }
}
