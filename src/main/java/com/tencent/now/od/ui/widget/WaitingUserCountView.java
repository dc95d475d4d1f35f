/*
 * Inflates its count layout into itself and keeps the count text views it finds, so callers can
 * set the waiting numbers through the getters.
 */
package com.tencent.now.od.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.now.od.ui.R;

public class WaitingUserCountView extends FrameLayout {

  /**
   * 排麦用户数
   */
  private TextView mWaitingTotalCountView;

  /**
   * 男性排麦用户数
   */
  private TextView mMaleCountView;

  /**
   * 女性排麦用户数
   */
  private TextView mFemaleCountView;

  public WaitingUserCountView(Context context) {
    this(context, null);
  }

  public WaitingUserCountView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Both shorter constructors chain here, so the layout is inflated exactly once per instance.
   */
  public WaitingUserCountView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  protected void initView() {
    // attachToRoot true adds the inflated views as children of this FrameLayout, which is why
    // findViewById on this view finds them.
    LayoutInflater.from(getContext()).inflate(
        R.layout.biz_od_ui_waiting_user_count_view, this, true
    );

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
