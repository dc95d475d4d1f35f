/*
 * Holds references to a seat's number, nickname, avatar, avatar area, speaking animation and
 * microphone state views and hands them out through getters. initView is an empty hook called from
 * each constructor; until a subclass overrides it to fill the protected fields, every getter but
 * getClickRegionView returns null.
 */
package com.tencent.now.od.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 主持听众席View
 */

public class VipSeatView extends FrameLayout {

  /**
   * 席位Text
   */
  protected TextView mNumText;

  /**
   * 昵称Text
   */
  protected TextView mNickText;

  /**
   * 頭像
   */
  protected RoundImageView mThumbImage;

  /**
   * 头像区域
   */
  protected RelativeLayout mThumbLayout;

  /**
   * 说话态动画
   */
  protected WaveAnimationView mSpeakStateAnimView;

  /**
   * 麦克风授权状态View
   */
  protected View mMicAuthStateView;

  public VipSeatView(Context context) {
    super(context);
    initView();
  }

  public VipSeatView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public VipSeatView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  /**
   * Runs inside the constructor, before a subclass's own field initializers, so an override must
   * not rely on them.
   */
  protected void initView() {

  }

  public TextView getNumText() {
    return mNumText;
  }

  public TextView getNickText() {
    return mNickText;
  }

  public RoundImageView getThumbImage() {
    return mThumbImage;
  }

  public RelativeLayout getThumbLayout() {
    return mThumbLayout;
  }

  public WaveAnimationView getSpeakStateAnimView() {
    return mSpeakStateAnimView;
  }

  public View getMicAuthStateView() {
    return mMicAuthStateView;
  }

  /**
   * The whole view is the click region here; a subclass can return a smaller child.
   */
  public View getClickRegionView() {
    return this;
  }
}
