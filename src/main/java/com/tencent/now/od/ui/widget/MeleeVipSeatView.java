/*
 * Melee version of the seat view that swaps in its own layout. initView inflates it and fills both
 * the inherited seat fields and the extra MVP, best-player, weapon and click-region views, which
 * callers reach through getters.
 */
package com.tencent.now.od.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.now.od.ui.R;

public class MeleeVipSeatView extends VipSeatView {

  private View mMvpLayoutView;

  private MeleeLevelIconView mMvpLevelView;

  private LottieAnimationView mMvpView;

  private ImageView mBestPlayerView;

  private View mClickRegionView;

  public MeleeVipSeatView(Context context) {
    super(context);
  }

  public MeleeVipSeatView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MeleeVipSeatView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public ImageView getBestPlayerView() {
    return mBestPlayerView;
  }

  public LottieAnimationView getMvpView() {
    return mMvpView;
  }

  public View getMvpLayoutView() {
    return mMvpLayoutView;
  }

  public MeleeLevelIconView getMvpLevelView() {
    return mMvpLevelView;
  }

  private LottieAnimationView mWeaponView;

  public LottieAnimationView getWeaponView() {
    return mWeaponView;
  }

  /**
   * Moves the weapon view to one side by swapping alignment rules. Red drops ALIGN_LEFT and aligns
   * to the parent's right; blue does the reverse. The opposite rule is removed first so the two
   * never apply together. The weapon view's layout params must be RelativeLayout params, or the
   * cast fails.
   */
  public void setWeaponViewPosition(boolean isRed) {
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mWeaponView.getLayoutParams();
    params.removeRule(isRed ? RelativeLayout.ALIGN_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
    params.addRule(isRed ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_LEFT);
    mWeaponView.setLayoutParams(params);
  }

  /**
   * Returns the header layout, not the whole seat, as the region that takes clicks.
   */
  @Override
  public View getClickRegionView() {
    return mClickRegionView;
  }

  @Override
  protected void initView() {
    // Fills the inherited seat fields from the melee layout. Any id missing from that layout
    // leaves its field null.
    int biz_od_ui_melee_vip_seat_view = R.layout.biz_od_ui_melee_vip_seat_view;
    LayoutInflater.from(getContext()).inflate(biz_od_ui_melee_vip_seat_view, this);
    mNumText = (TextView) findViewById(R.id.num_text);
    mNickText = (TextView) findViewById(R.id.nick_text);
    mThumbImage = (RoundImageView) findViewById(R.id.thumb_image);
    mThumbLayout = (RelativeLayout) findViewById(R.id.thumb_layout);
    mSpeakStateAnimView = (WaveAnimationView) findViewById(R.id.speakStateAnimationView);
    mMicAuthStateView = findViewById(R.id.micAuthStateView);
    mBestPlayerView = (ImageView) findViewById(R.id.bestPlayerView);
    mMvpLayoutView = findViewById(R.id.mvpLayoutView);
    mMvpView = (LottieAnimationView) findViewById(R.id.mvpView);
    mMvpLevelView = (MeleeLevelIconView) findViewById(R.id.mvpLevelView);
    mWeaponView = (LottieAnimationView) findViewById(R.id.weaponView);
    mClickRegionView = findViewById(R.id.headerLayout);
  }
}
