/*
 * Static introduction panel. Each constructor ends in the three-argument one, which inflates the
 * melee introduction layout into this FrameLayout and keeps no references to its children.
 */
package com.tencent.now.od.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.tencent.now.od.ui.R;

/**
 * 乱斗游戏的介绍视图
 */

public class MeleeGameIntroduceView extends FrameLayout {

  public MeleeGameIntroduceView(Context context) {
    this(context, null, 0);
  }

  public MeleeGameIntroduceView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MeleeGameIntroduceView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // The two-argument inflate attaches the content to this view because the root is non-null.
    LayoutInflater.from(context).inflate(R.layout.biz_od_ui_melee_introduce_view, this);
  }
}
