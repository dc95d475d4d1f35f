/*
 * Holds the look of one divider, a drawable and its height, passed to
 * MeleeScoreListItemDecoration; the int-color constructor wraps the color in a ColorDrawable.
 */
package com.tencent.now.od.ui.billboard;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * 大乱斗的分隔线
 */
public class MeleeDecorationAttribute {
  public Drawable divider;
  public int dividerHeight;

  public MeleeDecorationAttribute(Drawable drawable, int dividerHeight) {
    divider = drawable;
    this.dividerHeight = dividerHeight;
  }

  public MeleeDecorationAttribute(int color, int dividerHeight) {
    divider = new ColorDrawable(color);
    this.dividerHeight = dividerHeight;
  }
}
