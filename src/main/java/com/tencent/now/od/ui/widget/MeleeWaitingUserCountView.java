/*
 * Inflates a layout showing waiting-player counts for the red and blue teams and hands out the two
 * count text views. It sets no text itself. Constructors chain to the three-argument one, which
 * calls initView once.
 */
package com.tencent.now.od.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.now.od.ui.R;

public class MeleeWaitingUserCountView extends FrameLayout {
  private TextView mRedCountView;
  private TextView mBlueCountView;

  public MeleeWaitingUserCountView(Context context) {
    this(context, null);
  }

  public MeleeWaitingUserCountView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MeleeWaitingUserCountView(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  /**
   * Protected and called from the constructor, so a subclass override runs before the subclass's
   * own field initializers.
   */
  protected void initView() {
    int biz_od_ui_melee_waiting_user_count_view = R.layout.biz_od_ui_melee_waiting_user_count_view;
    LayoutInflater.from(getContext()).inflate(biz_od_ui_melee_waiting_user_count_view, this, true);
    mRedCountView = (TextView) findViewById(R.id.tvRedCount);
    mBlueCountView = (TextView) findViewById(R.id.tvBlueCount);
  }

  public TextView getBlueCountView() {
    return mBlueCountView;
  }

  public TextView getRedCountView() {
    return mRedCountView;
  }
}
