/*
 * Hosts the central melee scoreboard. It inflates a layout holding a red and a blue
 * MeleeScoreInfoItemView plus a penalty text, and forwards score, level, progress and weapon-click
 * updates to the matching team panel. initView also gives each panel its weapon animation and
 * placeholder views from the same layout, which the panels need before any level or reset call.
 */
package com.tencent.now.od.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.now.od.logic.game.meleegame.MeleeScoreLevel;
import com.tencent.now.od.ui.R;

/**
 * 乱斗中间得分view
 */
public class MeleeScoreInfoView extends FrameLayout {

  private TextView mPunishText;
  private MeleeScoreInfoItemView mRedTeam;
  private MeleeScoreInfoItemView mBlueTeam;

  public MeleeScoreInfoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public void updateRedScore(int score) {
    mRedTeam.setScore(score);
  }

  /**
   * Only the numeric level field of MeleeScoreLevel is used, so a null level fails here.
   */
  public void updateRedLevel(MeleeScoreLevel level) {
    mRedTeam.setLevel(level.level);
  }

  public void updateBlueScore(int score) {
    mBlueTeam.setScore(score);
  }

  public void updateBlueLevel(MeleeScoreLevel level) {
    mBlueTeam.setLevel(level.level);
  }

  public void setRedInitProgress(int rate) {
    mRedTeam.setInitProgress(rate);
  }

  public void updateRedProgress(int rate) {
    mRedTeam.updateProgress(rate);
  }

  public void setBlueInitProgress(int rate) {
    mBlueTeam.setInitProgress(rate);
  }

  public void updateBlueProgress(int rate) {
    mBlueTeam.updateProgress(rate);
  }

  public void updatePunishInfo(String msg) {
    mPunishText.setText(msg);
  }

  public void setRedTeamOnWeaponClickListener(View.OnClickListener listener) {
    mRedTeam.setOnWeaponClickListener(listener);
  }

  public void setBlueTeamOnWeaponClickListener(View.OnClickListener listener) {
    mBlueTeam.setOnWeaponClickListener(listener);
  }

  public void reset() {
    mRedTeam.reset();
    mBlueTeam.reset();
  }

  private void initView() {
    LayoutInflater.from(getContext()).inflate(R.layout.biz_od_ui_meleeinfo_layout, this);
    mPunishText = (TextView) findViewById(R.id.punish);
    mRedTeam = (MeleeScoreInfoItemView) findViewById(R.id.red);
    mBlueTeam = (MeleeScoreInfoItemView) findViewById(R.id.blue);
    // This wiring must happen before any reset or setLevel call, since the item views hold null
    // weapon views until then.
    mRedTeam.setWeaponView(
        (LottieAnimationView) findViewById(R.id.weapon_red),
        findViewById(R.id.weapon_red_tmp));
    mBlueTeam.setWeaponView(
        (LottieAnimationView) findViewById(R.id.weapon_blue),
        findViewById(R.id.weapon_blue_tmp));
  }

  /**
   * Fills both panels with fixed sample values. Levels 19 and 39 lie outside 1..4, so the weapons
   * become visible without a new animation being loaded.
   */
  public void testOnly() {
    mRedTeam.setLevel(19);
    mBlueTeam.setLevel(39);
    updateRedScore(19992);
    updateBlueScore(49332);
    setRedInitProgress(79);
    setBlueInitProgress(29);
  }
}
