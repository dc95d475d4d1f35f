/*
 * WaitingUserCountView variant that inflates its own manager layout and returns its own male and
 * female count views from the overridden getters.
 */
package com.tencent.now.od.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.tencent.now.od.ui.R;

/**
 * 麦下视图
 */

public class ManagerWaitingUserCountView extends WaitingUserCountView {

  private TextView mMaleCountView;
  private TextView mFemaleCountView;

  public ManagerWaitingUserCountView(Context context) {
    super(context);
  }

  public ManagerWaitingUserCountView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ManagerWaitingUserCountView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * If the parent calls initView from its constructor, these fields must stay without
   * initializers, or those would overwrite the values set here.
   */
  @Override
  protected void initView() {
    LayoutInflater.from(getContext()).inflate(R.layout.biz_od_ui_manager_waiting_user_count_view, this, true);
    mMaleCountView = (TextView) findViewById(R.id.tvMaleCount);
    mFemaleCountView = (TextView) findViewById(R.id.tvFemaleCount);
  }

  @Override
  public TextView getMaleCountView() {
    return mMaleCountView;
  }

  @Override
  public TextView getFemaleCountView() {
    return mFemaleCountView;
  }
}
