/*
 * Base class for a horizontal pair of level icons, a major and a minor image, whose drawables a
 * subclass chooses from a level number. The constructor builds both image views, reads an optional
 * level attribute from XML and applies it through setLevel. setLevel redraws only when the level
 * changes. Subclasses supply the mapping by implementing getMajorIconResId and getMinorIconResId.
 */
package com.tencent.now.od.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.now.od.ui.R;

/**
 * 等级图标视图
 */

public abstract class LevelIconView extends LinearLayout {

  protected ImageView mMinorLevelIcon;
  protected ImageView mMajorLevelIcon;

  /**
   * 等级
   */
  protected int mLevel;

  public LevelIconView(Context context) {
    this(context, null);
  }

  public LevelIconView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LevelIconView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // init must run first, because setLevel calls updateLevelIcon, which writes into the two image
    // views created there.
    init();
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BizOdUiLevelIconView);
    // An absent attribute defaults to 0. The subclass mapping methods can run here during super
    // construction, so they must not depend on subclass instance fields.
    setLevel(typedArray.getInt(R.styleable.BizOdUiLevelIconView_biz_od_ui_level, 0));
    typedArray.recycle();
  }

  private void init() {
    setOrientation(HORIZONTAL);
    // Gravity RIGHT packs the icons to the end. The major icon is added first, so it sits left of
    // the minor icon.
    setGravity(Gravity.RIGHT);

    mMajorLevelIcon = new ImageView(getContext());
    mMinorLevelIcon = new ImageView(getContext());
    mMajorLevelIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    mMajorLevelIcon.setAdjustViewBounds(false);
    mMinorLevelIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    mMinorLevelIcon.setAdjustViewBounds(false);

    LayoutParams majorParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    addView(mMajorLevelIcon, majorParams);

    LayoutParams minorParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    addView(mMinorLevelIcon, minorParams);
  }

  public void setLevel (int level) {
    if (mLevel != level) {
      mLevel = level;
      updateLevelIcon();
    }
  }

  public int getLevel() {
    return mLevel;
  }

  private void updateLevelIcon () {
    int majorIconResId = getMajorIconResId(mLevel);
    int minorIconResId = getMinorIconResId(mLevel);

    // A resource id of 0 clears the image, which is how an unmapped level shows no icon.
    mMajorLevelIcon.setImageResource(majorIconResId);
    mMinorLevelIcon.setImageResource(minorIconResId);
  }

  /**
   * 根据等级取得大图标
   */
  protected abstract int getMajorIconResId(int level);

  /**
   * 根据等级取得小图标
   */
  protected abstract int getMinorIconResId(int level);
}
