/*
 * Seat view that keeps VipSeatView's behaviour but supplies its own layout, by overriding initView
 * to inflate that layout and fill the inherited view fields.
 */
package com.tencent.now.od.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.now.od.ui.R;

/**
 * 欢聚的vip麦位
 */

public class FreePlayVipSeatView extends VipSeatView {
  public FreePlayVipSeatView(Context context) {
    super(context);
  }

  public FreePlayVipSeatView(Context context,
      AttributeSet attrs) {
    super(context, attrs);
  }

  public FreePlayVipSeatView(Context context,
      AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Fills the inherited fields from this layout's ids. Each id must exist with a type matching its
   * cast, or the cast throws or the field stays null for the base class to use.
   */
  @Override
  protected void initView() {
    int layoutRes = R.layout.biz_od_ui_freeplay_vip_seat_view;
    // With a non-null root and no attach flag, inflate attaches the content to this view.
    LayoutInflater.from(getContext()).inflate(layoutRes, this);
    mNumText = (TextView) findViewById(R.id.num_text);
    mNickText = (TextView) findViewById(R.id.nick_text);
    mThumbImage = (RoundImageView) findViewById(R.id.thumb_image);
    mThumbLayout = (RelativeLayout) findViewById(R.id.thumb_layout);
    mSpeakStateAnimView = (WaveAnimationView) findViewById(R.id.speakStateAnimationView);
    mMicAuthStateView = findViewById(R.id.micAuthStateView);
  }
}
