/*
 * Shows one team's melee score panel: a score line on top and, below it, a row holding a level
 * label and a slanted progress bar, mirrored for the red and blue teams. The constructor reads the
 * team from the XML attribute before buildLayout runs, because every layout choice branches on it.
 * The weapon animation and its level-0 placeholder are not built here. setWeaponView must hand
 * them in before setLevel, reset or setOnWeaponClickListener, or those calls hit null views.
 * Progress calls go on to the MeleeScoreProgressBar.
 */
package com.tencent.now.od.ui.widget;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.misc.utils.ViewUtils;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.utils.DeviceUtil;
import com.tencent.now.od.ui.utils.MeleeWeaponUtils;

/**
 * 乱斗得分信息小组件
 */
public class MeleeScoreInfoItemView extends LinearLayout {

  private TextView mScoreText;
  private TextView mLevelText;
  private MeleeScoreProgressBar mProgressBar;
  private LottieAnimationView mWeapon;
  private View mLv0View;

  private final int TEAM_RED = 1;
  private final int TEAM_BLUE = 2;

  /**
   * Team code from the team attribute, defaulting to 1 (red). Where the code only tests for red,
   * any other value is handled as blue.
   */
  private int mTeam = 1;
  /**
   * Field initializers run before the constructor body, so the font is ready when buildLayout uses
   * it.
   */
  private final Typeface mFont =
      ViewUtils.getTypeface(AppRuntime.getContext(), "DIN-BoldItalic.otf");

  public MeleeScoreInfoItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MeleeScoreInfoItemView);
    mTeam = a.getInteger(R.styleable.MeleeScoreInfoItemView_team, TEAM_RED);
    a.recycle();

    setOrientation(VERTICAL);
    buildLayout();
  }

  public void setWeaponView(LottieAnimationView genIcon, View lv0Icon) {
    mWeapon = genIcon;
    mLv0View = lv0Icon;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Ignores the width the parent offers. For example, a 1080 px screen at density 3 gives 1080/2
    // − 90 = 450 px. Height is measured as requested.
    int width = DeviceUtil.getScreenWidth(getContext()) / 2 - DeviceUtil.dip2px(getContext(), 30);
    super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
  }

  public void reset() {
    setLevel(0);
    setScore(0);
    updateProgress(0);
  }

  /**
   * Level 0 shows the placeholder and hides the weapon. A positive level starts the weapon
   * animation and then shows the weapon. A negative level leaves every view unchanged.
   */
  public void setLevel(int level) {
    if (level >= 0) {
      mLevelText.setText("LV" + level);
      if (level == 0) {
        mLv0View.setVisibility(View.VISIBLE);
        mWeapon.setVisibility(View.GONE);
      } else {
        // Levels above 4 still make the weapon visible, but playWeaponEffect returns without
        // loading a new animation.
        playWeaponEffect(level);
        mLv0View.setVisibility(View.GONE);
        mWeapon.setVisibility(View.VISIBLE);
      }
    } else {
      new RuntimeException("invalid param level=" + level);
    }
  }

  public void setScore(int score) {
    if (score >= 0) {
      mScoreText.setText(String.valueOf(score));
    } else {
      new RuntimeException("invalid pram score=" + score);
    }
  }

  public void setInitProgress(int rate) {
    mProgressBar.setInitProgres(rate);
  }

  public void updateProgress(int rate) {
    mProgressBar.updateProgress(rate);
  }

  public void setOnWeaponClickListener(OnClickListener listener) {
    mWeapon.setOnClickListener(listener);
    mLv0View.setOnClickListener(listener);
  }

  /**
   * Picks the Lottie json and image folder for this team and level and plays them. Levels outside
   * 1..4 return before touching the view.
   */
  public void playWeaponEffect(int level) {
    if (level < 1 || level > 4) {
      return;
    }
    boolean isRed = mTeam == TEAM_RED;
    String jsonData = MeleeWeaponUtils.getLottieJsonByLevel(isRed, level);
    String imageFolder = MeleeWeaponUtils.getLottieImageFolderByLevel(mTeam == TEAM_RED, level);
    mWeapon.setImageAssetsFolder(imageFolder);
    mWeapon.setAnimation(jsonData);
    // A repeat count of 0 plays the animation a single time.
    mWeapon.setRepeatCount(0);
    mWeapon.playAnimation();
    mWeapon.addAnimatorListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        // Hides the placeholder only once the weapon animation actually starts. INVISIBLE keeps
        // its layout space.
        mLv0View.setVisibility(View.INVISIBLE);
      }

      @Override
      public void onAnimationEnd(Animator animation) {

      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
  }

  private void buildLayout() {
    FrameLayout fr = new FrameLayout(getContext());
    fr.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    addView(fr);
    mScoreText = new TextView(getContext());
    // The size is given in px converted from dip, so the text follows screen density but not the
    // user's font scale.
    mScoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtil.dip2px(getContext(), 26));
    mScoreText.setTextColor(Color.WHITE);
    mScoreText.setTypeface(mFont);
    mScoreText.setText("0");
    FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    mScoreText.setLayoutParams(fl);
    // Red anchors the score to the right edge and blue to the left, so the two panels mirror each
    // other.
    fl.gravity = mTeam == TEAM_RED ? Gravity.RIGHT : Gravity.LEFT;
    if (mTeam == TEAM_RED) {
      fl.rightMargin = DeviceUtil.dip2px(getContext(), 2);
    } else if(mTeam == TEAM_BLUE) {
      fl.leftMargin = DeviceUtil.dip2px(getContext(), 10);
    }
    fr.addView(mScoreText);

    LinearLayout lly = new LinearLayout(getContext());
    LayoutParams flEx = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    lly.setOrientation(HORIZONTAL);
    lly.setLayoutParams(flEx);
    addView(lly);

    mLevelText = new TextView(getContext());
    mLevelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtil.dip2px(getContext(), 12));
    mLevelText.setTextColor(Color.WHITE);
    mLevelText.setTypeface(mFont);
    mLevelText.setText("LV0");
    LayoutParams fl2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    if (mTeam == TEAM_RED) {
      fl2.rightMargin = DeviceUtil.dip2px(getContext(), 5.5f);
    } else if (mTeam == TEAM_BLUE) {
      fl2.leftMargin = DeviceUtil.dip2px(getContext(), 8.5f);
    }
    fl2.gravity = Gravity.CENTER;
    mLevelText.setLayoutParams(fl2);

    mProgressBar = new MeleeScoreProgressBar(getContext(), mTeam);
    LayoutParams flEx2 = new LayoutParams(LayoutParams.MATCH_PARENT,
        DeviceUtil.dip2px(getContext(), 9));
    flEx2.weight = 1;
    flEx2.gravity = Gravity.CENTER;
    mProgressBar.setLayoutParams(flEx2);
    // Red puts the level label before the bar and blue puts it after. A team value other than 1 or
    // 2 adds neither child, leaving this row empty.
    if (mTeam == TEAM_RED) {
      lly.addView(mLevelText);
      lly.addView(mProgressBar);
    } else if (mTeam == TEAM_BLUE) {
      lly.addView(mProgressBar);
      lly.addView(mLevelText);
    }

  }
}
