/*
 * Shows a one-line banner built from a list of text and icon items, plays a fixed animation
 * sequence, then hides itself. startEffect first runs parseData, which measures the items,
 * shortens the first ellipsizable text when the line is too wide, and sets a spannable with
 * colored text and scaled icons. startEffectAnimation then chains a slide-in, two flash sweeps
 * with a 200 ms pause posted through ThreadCenter, and a delayed fade-out. Each stage's handle is
 * kept in a field so cancelEffect can stop whichever stage has started, and the listener is called
 * from the fade-out's end callback.
 */
package com.tencent.now.app.videoroom.enterroomeffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.peldanex.view.runner.AnimationBuilder;
import com.peldanex.view.runner.AnimationRunner;
import com.peldanex.view.runner.AnimatorCallback;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.module.liveroom.ui.CenterIconImageSpan;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.room.R;

import java.util.List;

public class EnterRoomEffectView extends FrameLayout implements ThreadCenter.HandlerKeyable
{
  /**
   * Appended after every item, both in the shown text and, as mContentDivider, in the width
   * estimate.
   */
  private String mContentDividerContent = "  ";
  private TextView mContent;
  private View mFlashFlag;
  /**
   * Icon height in pixels; icons keep their aspect ratio at this height, both in measureIcon and
   * in the span bounds.
   */
  private int mContentHeight;
  private int mFlashIcon2Width;
  private int mContentDivider;
  private DisplayImageOptions mDisplayImageOptions;
  /**
   * Handles for the four stages in order: slide-in, first sweep, second sweep, fade-out. Each is
   * set when its stage starts and is never reset.
   */
  private AnimationRunner.AnimationHandle mYoyoString;
  private AnimationRunner.AnimationHandle mYoyoString2;
  private AnimationRunner.AnimationHandle mYoyoString3;
  private AnimationRunner.AnimationHandle mYoyoString4;
  private EnterRoomEffectView.OnEffectAnimationCompleteListener mOnEffectAnimationCompleteListener;
  /**
   * Second half of the sequence: another 1400 ms sweep, then a 500 ms fade of the whole view after
   * 1000 ms, then GONE and the listener.
   */
  Runnable mAniRunnable = new Runnable()
  {
    public void run()
    {
      EnterRoomEffectView.this.mFlashFlag.setVisibility(View.VISIBLE);
      mYoyoString3 = AnimationRunner.create(new EnterRoomEffectView.SlideOutRightAnimator()).duration(1400L).onEnd(new AnimationRunner.AnimatorAction()
      {
        public void call(Animator animator)
        {
          EnterRoomEffectView.this.mFlashFlag.setVisibility(View.GONE);
          mYoyoString4 = AnimationRunner.create(AnimatorCallback.FadeOut).duration(500L).setStartDelay(1000L).onEnd(new AnimationRunner.AnimatorAction()
          {
            public void call(Animator animator)
            {
              EnterRoomEffectView.this.setVisibility(View.GONE);
              if (mOnEffectAnimationCompleteListener != null)
                EnterRoomEffectView.this.mOnEffectAnimationCompleteListener.onEffectAnimationComplete();
            }
          }).playOn(EnterRoomEffectView.this);
        }
      }).playOn(EnterRoomEffectView.this.mFlashFlag);
    }
  };

  public EnterRoomEffectView(Context context)
  {
    super(context);
    init();
  }

  public EnterRoomEffectView(Context context, AttributeSet attributeSet)
  {
    super(context, attributeSet);
    init();
  }

  public EnterRoomEffectView(Context context, AttributeSet attributeSet, int defStyleAttr)
  {
    super(context, attributeSet, defStyleAttr);
    init();
  }

  public void setOnEffectAnimationCompleteListener(OnEffectAnimationCompleteListener listener)
  {
    mOnEffectAnimationCompleteListener = listener;
  }

  /**
   * Shared by all constructors. Widths are measured with the inflated TextView's paint, so they
   * follow its text size; the view stays GONE until startEffect.
   */
  private void init()
  {
    LayoutInflater.from(getContext()).inflate(R.layout.layout_enter_room_effect, this, true);
    mContent = ((TextView)findViewById(R.id.content));
    mFlashFlag = findViewById(R.id.flash_flag);
    mContentHeight = DeviceManager.dip2px(getContext(), 22.0F);
    mFlashIcon2Width = DeviceManager.dip2px(getContext(), 35.0F);
    mContentDivider = ((int)mContent.getPaint().measureText(this.mContentDividerContent));
    mDisplayImageOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).build();
    setVisibility(View.GONE);
  }

  public void startEffect(List<EffectData> effectList)
  {
    // Null or empty input returns before anything is shown; parseData runs first so the text is
    // set before the view turns visible.
    if ((effectList == null) || (effectList.size() <= 0))
      return;
    parseData(effectList);
    startEffectAnimation();
  }

  private void parseData(List<EffectData> effectList)
  {
    // Each item's width plus one divider, then the fixed flash width once. Example: text 300, icon
    // 132, divider 20, flash 105 gives 577.
    int totalWidth = 0;
    for (EffectData effectData : effectList)
    {
      if (effectData.type == EffectData.TYPE_TEXT)
        totalWidth += measureText(effectData.text);
      else if (effectData.type == EffectData.TYPE_ICON)
        totalWidth += measureIcon(effectData);
      totalWidth += this.mContentDivider;
    }
    totalWidth += this.mFlashIcon2Width;
    for (EffectData effectData : effectList)
    {
      if (effectData.type == EffectData.TYPE_TEXT)
        if (effectData.canEplise)
        {
          // Reads the root view's width as laid out at call time.
          int availableWidth = getRootView().getWidth() - DeviceManager.dip2px(getContext(), 50.0F);
          if (availableWidth - totalWidth < 0)
          {
            // The text's new width is its own width minus the overflow. For example, with
            // available width 1000, total 1200 and text 400: 400 - 200 = 200.
            effectData.text = cropText(effectData.text, measureText(effectData.text) + (availableWidth - totalWidth));
            // This sets totalWidth to availableWidth, so any later ellipsizable text sees no
            // overflow and stays whole.
            totalWidth += availableWidth - totalWidth;
          }
        }
    }
    StringBuilder builder = new StringBuilder();
    for (EffectData effectData : effectList)
    {
      if (effectData.type == EffectData.TYPE_TEXT)
        builder.append(effectData.text);
      else if (effectData.type == EffectData.TYPE_ICON)
        builder.append("icon");
      builder.append(this.mContentDividerContent);
    }
    SpannableString spannable = new SpannableString(builder);
    // position adds the same lengths, in the same order, that the builder appended, so every span
    // range lines up with its item.
    int position = 0;
    boolean isFirstText = true;
    for (EffectData effectData : effectList)
    {
      if (effectData.type == EffectData.TYPE_TEXT)
      {
        // Only the first text item also gets the bold style.
        spannable.setSpan(new ForegroundColorSpan(effectData.color), position, position + effectData.text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (isFirstText)
        {
          spannable.setSpan(new StyleSpan(Typeface.BOLD), position, effectData.text.length() + position, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
          isFirstText = false;
        }
        position += effectData.text.length();
      }
      else if (effectData.type == EffectData.TYPE_ICON)
      {
        Bitmap bitmap = effectData.bitmap;
        if (bitmap != null)
        {
          Drawable drawable = new BitmapDrawable(AppRuntime.getContext().getResources(), bitmap);
          // Example: a 60x30 bitmap with mContentHeight 66 gets bounds 132x66, the same width
          // measureIcon counted.
          drawable.setBounds(0, 0, bitmap.getWidth() * this.mContentHeight / bitmap.getHeight(), this.mContentHeight);
          spannable.setSpan(new CenterIconImageSpan(drawable), position, position + "icon".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // the "icon" placeholder is in the text even without a bitmap
        position += "icon".length();
      }
      position += this.mContentDividerContent.length();
    }
    this.mContent.setText(spannable);
  }

  /**
   * Example: 10 characters where 6 fit: 5 fits, 7 is too wide, 6 fits, then (6+7)/2 = 6 equals low
   * and 6 characters are kept.
   */
  private String cropText(String text, int maxWidth)
  {
    int high = text.length();
    int low = 0;
    int middle = 0;
    // binary search for the longest prefix that fits into maxWidth
    while (low < high)
    {
      middle = (low + high) / 2;
      // When the loop runs it leaves only here, once high - low is at most 1, so middle equals
      // low; the full length itself is never measured.
      if ((middle == low) || (middle == high))
        break;
      if ((int)this.mContent.getPaint().measureText(text, 0, middle) > maxWidth)
        high = middle;
      else
        low = middle;
    }
    int end = middle;
    // If even one character is too wide, or maxWidth is negative, middle ends at 0 and one
    // character is still kept before the ellipsis.
    if (middle <= 0)
      end = 1;
    return text.substring(0, end) + "...";
  }

  private int measureText(String text)
  {
    return (int)this.mContent.getPaint().measureText(text);
  }

  private int measureIcon(EffectData effectData)
  {
    // A missing or zero-height bitmap adds no width, matching the icon span, which is set only
    // when a bitmap exists.
    if (effectData.bitmap == null)
      return 0;
    if (effectData.bitmap.getHeight() == 0)
      return 0;
    return effectData.bitmap.getWidth() * this.mContentHeight / effectData.bitmap.getHeight();
  }

  private void startEffectAnimation()
  {
    // Stages: 500 ms slide-in, 1400 ms sweep, 200 ms pause, 1400 ms sweep, 1000 ms delay, 500 ms
    // fade, about 5000 ms in all.
    setVisibility(View.VISIBLE);
    this.mFlashFlag.setVisibility(View.GONE);
    this.mYoyoString = AnimationRunner.create(AnimatorCallback.SlideInLeft).duration(500L).onEnd(new AnimationRunner.AnimatorAction()
    {
      public void call(Animator animator)
      {
        EnterRoomEffectView.this.mFlashFlag.setVisibility(View.VISIBLE);
        mYoyoString2 = AnimationRunner.create(new EnterRoomEffectView.SlideOutRightAnimator()).duration(1400L).onEnd(new AnimationRunner.AnimatorAction()
        {
          public void call(Animator animator)
          {
            EnterRoomEffectView.this.mFlashFlag.setVisibility(View.GONE);
            // Posted with this view as key, so cancelEffect and onDetachedFromWindow can drop it
            // before it runs.
            ThreadCenter.postDelayedUITask(EnterRoomEffectView.this, EnterRoomEffectView.this.mAniRunnable, 200L);
          }
        }).playOn(EnterRoomEffectView.this.mFlashFlag);
      }
    }).playOn(this);
  }

  public void cancelEffect()
  {
    // Removing the pending task first keeps the second half from starting afterwards. Visibility
    // is not reset here and the listener is not called.
    ThreadCenter.removeUITask(this, this.mAniRunnable);
    if (this.mYoyoString != null)
    {
      LogUtil.e("cancelEffect", " cancelEffect1");
      this.mYoyoString.cancel(true);
    }
    if (this.mYoyoString2 != null)
    {
      LogUtil.e("cancelEffect", " cancelEffect2");
      this.mYoyoString2.cancel(true);
    }
    if (this.mYoyoString3 != null)
    {
      LogUtil.e("cancelEffect", " cancelEffect3");
      this.mYoyoString3.cancel(true);
    }
    if (this.mYoyoString4 != null)
    {
      LogUtil.e("cancelEffect", " cancelEffect4");
      this.mYoyoString4.cancel(true);
    }
  }

  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    ThreadCenter.clear(this);
  }

  public static abstract interface OnEffectAnimationCompleteListener
  {
    public abstract void onEffectAnimationComplete();
  }

  public class SlideOutRightAnimator extends AnimationBuilder
  {
    public SlideOutRightAnimator()
    {
    }

    public void prepare(View view)
    {
      ViewGroup parent = (ViewGroup)view.getParent();
      int offset = DeviceManager.dip2px(EnterRoomEffectView.this.getContext(), 62.0F);
      // Starts 62dp left of the laid-out position and ends with the left edge 62dp inside the
      // parent's right edge. Example: parent 1080, left 0, offset 186 gives -186 to 894.
      Animator translation = ObjectAnimator.ofFloat(view, "translationX", new float[] { -offset, parent.getWidth() - view.getLeft() - offset });
      translation.setInterpolator(new ParabolaInterpolator());
      ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", new float[] { 0.0F, 1.0F, 1.0F, 0.5F, 0.0F });
      getAnimatorAgent().playTogether(new Animator[] { translation, fade });
    }
  }

  class ParabolaInterpolator extends LinearInterpolator
  {
    ParabolaInterpolator()
    {
    }

    /**
     * Three cubic pieces: below 0.3 it returns input cubed, up to 0.7 it returns (input - 1.3)^3 +
     * 1, after that (input - 1)^3 + 1. For example 0.2 gives 0.008, 0.5 gives 0.488, 0.9 gives
     * 0.999.
     */
    public float getInterpolation(float input)
    {
      if (input < 0.3D)
        return 1.0F - (float)(1.0D + Math.pow(1.0F - input - 1.0F, 3.0D));
      if ((input >= 0.3F) && (input < 0.7F))
        return (float)(Math.pow(input - 0.3F - 1.0F, 3.0D) + 1.0D);
      return (float)(Math.pow(input - 1.0F, 3.0D) + 1.0D);
    }
  }
}
