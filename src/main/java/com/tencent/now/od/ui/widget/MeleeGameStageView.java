/*
 * Inflates the melee stage layout and collects its eight seat views into an array, so callers can
 * reach a seat by its one-based number. The lookups happen during construction, so getSeatView is
 * usable as soon as the view exists.
 */
package com.tencent.now.od.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.tencent.now.od.ui.R;

/**
 * 乱斗游戏舞台视图
 */
public class MeleeGameStageView extends FrameLayout {


  /**
   * 8个麦位的视图
   */
  private MeleeVipSeatView[] mVipSeatViews = new MeleeVipSeatView[8];

  public MeleeGameStageView(Context context) {
    this(context, null);
  }

  public MeleeGameStageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MeleeGameStageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  private void initView() {
    LayoutInflater.from(getContext()).inflate(R.layout.biz_od_ui_melee_game_stage_view, this, true);
    // Each cast requires the view at that id to be a MeleeVipSeatView; any other type throws
    // ClassCastException during construction.
    mVipSeatViews[0] = (MeleeVipSeatView) findViewById(R.id.seatViewNo1);
    mVipSeatViews[1] = (MeleeVipSeatView)findViewById(R.id.seatViewNo2);
    mVipSeatViews[2] = (MeleeVipSeatView)findViewById(R.id.seatViewNo3);
    mVipSeatViews[3] = (MeleeVipSeatView)findViewById(R.id.seatViewNo4);
    mVipSeatViews[4] = (MeleeVipSeatView)findViewById(R.id.seatViewNo5);
    mVipSeatViews[5] = (MeleeVipSeatView)findViewById(R.id.seatViewNo6);
    mVipSeatViews[6] = (MeleeVipSeatView)findViewById(R.id.seatViewNo7);
    mVipSeatViews[7] = (MeleeVipSeatView)findViewById(R.id.seatViewNo8);
  }

  /**
   * 根据麦位序列号取得vip麦位
   * @param seatNo 麦位序列号[1, 8]
   */
  public MeleeVipSeatView getSeatView(int seatNo) {
    // Seat 3 reads index 2. Numbers below 1 or above 8 throw ArrayIndexOutOfBoundsException.
    return mVipSeatViews[seatNo - 1];
  }


}
