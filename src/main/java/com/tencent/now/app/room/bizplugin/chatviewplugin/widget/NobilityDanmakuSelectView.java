/*
 * A FrameLayout that inflates an icon layout and shows one nobility-tier danmaku option in one of
 * three states: locked, normal or selected. The two-argument constructor reads the name and a
 * default icon from XML attributes. init() then derives a numeric level and a set of three
 * drawables from that name. setViewClickable decides between the locked and normal icons, and
 * setSelectStatus only takes effect afterwards while the view is clickable; both read the drawable
 * set chosen at init.
 */
package com.tencent.now.app.room.bizplugin.chatviewplugin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.room.R;

/**
 * 贵族弹幕选择 view
 */
public class NobilityDanmakuSelectView extends FrameLayout {

  private ImageView mNobilityIconImageView;
  /**
   * Numeric tier derived from the name: 20, 30, 40, 50 or 60. It stays 0 when the name is empty or
   * contains none of the checked substrings.
   */
  private int mNobilityLevel;
  private NobilityLevelIconMap levelIconMap;
  private boolean mClickable = false;
  /**
   * Read from the nobility_name attribute. It stays null when the view is built with the
   * one-argument constructor, so no level or drawable set is chosen.
   */
  public String mNobilityName;
  private Drawable mNobilityIconSrc;
  public boolean mSelected = false;

  public NobilityDanmakuSelectView(Context context) {
    super(context);
    init();
  }

  public NobilityDanmakuSelectView(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray styledAttributes =
        context.obtainStyledAttributes(attrs, R.styleable.NobilityDanmakuSelectView);
    mNobilityName = styledAttributes.getString(R.styleable.NobilityDanmakuSelectView_nobility_name);
    mNobilityIconSrc =
        styledAttributes.getDrawable(R.styleable.NobilityDanmakuSelectView_nobility_icon_src);
    // Recycled before init() runs, so only the two copied values outlive the TypedArray.
    styledAttributes.recycle();
    init();
  }

  private void init() {
    // Inflation has to come first because the icon view is looked up right after it. The attribute
    // drawable, when present, then replaces the image set by the layout.
    inflate(getContext(), R.layout.layout_nobility_select, this);
    mNobilityIconImageView = (ImageView) findViewById(R.id.nobility_icon);
    if (mNobilityIconSrc != null) {
      mNobilityIconImageView.setImageDrawable(mNobilityIconSrc);
    }
    setNobilityLevel();
  }

  private void setNobilityLevel() {
    if (TextUtils.isEmpty(mNobilityName)) {
      return;
    }
    // The substrings are checked in a fixed order and the first one the name contains wins, so
    // each name gets at most one level and one drawable set.
    if (mNobilityName.contains("白银")) {
      mNobilityLevel = 20;
      levelIconMap = new NobilityLevelIconMap(R.drawable.silver_normal, R.drawable.silver_locked, R.drawable.silver_selected);
    } else if (mNobilityName.contains("黄金")) {
      mNobilityLevel = 30;
      levelIconMap = new NobilityLevelIconMap(R.drawable.golden_normal, R.drawable.golden_locked, R.drawable.golden_selected);
    } else if (mNobilityName.contains("铂金")) {
      mNobilityLevel = 40;
      levelIconMap = new NobilityLevelIconMap(R.drawable.platinum_normal, R.drawable.platinum_locked, R.drawable.platinum_selected);
    } else if (mNobilityName.contains("钻石")) {
      mNobilityLevel = 50;
      levelIconMap = new NobilityLevelIconMap(R.drawable.diamond_normal, R.drawable.diamond_locked, R.drawable.diamond_selected);
    } else if (mNobilityName.contains("星钻")) {
      mNobilityLevel = 60;
      levelIconMap = new NobilityLevelIconMap(R.drawable.star_diamond_normal, R.drawable.star_diamond_locked,
          R.drawable.star_diamond_selected);
    }
  }

  public int getNobilityLevel() {
    return mNobilityLevel;
  }

  /**
   * Stores the flag and shows the normal icon when clickable, or the locked icon otherwise. The
   * selected flag is left unchanged.
   */
  public void setViewClickable(boolean clickable) {
    mClickable = clickable;
    if (clickable) {
      mNobilityIconImageView.setImageDrawable(getResources().getDrawable(levelIconMap.normelIcon));
    } else {
      mNobilityIconImageView.setImageDrawable(getResources().getDrawable(levelIconMap.lockedIcon));
    }
  }


  public boolean getClickable() {
    return mClickable;
  }

  /**
   * Ignored unless the view is currently clickable. Otherwise it stores the flag and shows the
   * selected icon, or the normal icon when deselected.
   */
  public void setSelectStatus(boolean select) {
    if (!mClickable) {
      return;
    }
    mSelected = select;
    if (mSelected) {
      mNobilityIconImageView.setImageDrawable(getResources().getDrawable(levelIconMap.selectdIcon));
    } else {
      mNobilityIconImageView.setImageDrawable(getResources().getDrawable(levelIconMap.normelIcon));
    }
  }

  /**
   * Holds the three drawable resource ids for one tier: normal, locked and selected.
   */
  class NobilityLevelIconMap {
    public NobilityLevelIconMap(int normel, int locked, int selectd) {
      normelIcon = normel;
      lockedIcon = locked;
      selectdIcon = selectd;
    }

    public int normelIcon;
    public int lockedIcon;
    public int selectdIcon;
  }
}
