/*
 * Inflates the waiting-user count layout and hands out its count text views through getters for
 * callers to fill in. The three-argument constructor inflates, then looks up the male and female
 * count views.
 */
package com.tencent.now.od.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.now.od.ui.R;

/**
 * 欢聚的麦下视图
 */

public class FreePlayWaitingUserCountView extends FrameLayout {

  private TextView mWaitingTotalCountView;
  private TextView mMaleCountView;
  private TextView mFemaleCountView;

  public FreePlayWaitingUserCountView(Context context) {
    this(context, null);
  }

  public FreePlayWaitingUserCountView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FreePlayWaitingUserCountView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  /**
   * Called from the constructor, so an override runs before a subclass's own field initializers
   * and must not rely on them.
   */
  protected void initView() {

    LayoutInflater.from(getContext()).inflate(R.layout.biz_od_ui_waiting_user_count_view, this, true);
    // Reads the ids tvMaleCount and tvFemaleCount, the same ids ManagerWaitingUserCountView reads
    // from its own layout.
    mMaleCountView = (TextView) findViewById(R.id.tvMaleCount);
    mFemaleCountView = (TextView) findViewById(R.id.tvFemaleCount);

  }

  public TextView getWaitingTotalCountView() {
    return mWaitingTotalCountView;
  }

  public TextView getMaleCountView() {
    return mMaleCountView;
  }

  public TextView getFemaleCountView() {
    return mFemaleCountView;
  }
}
