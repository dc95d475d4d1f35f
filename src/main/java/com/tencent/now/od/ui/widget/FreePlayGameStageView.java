/*
 * Inflates a stage layout holding eight seat views and keeps them in an array so callers can fetch
 * a seat by its one-based number. Every constructor funnels into the three-argument one, which
 * inflates and looks up the seats during construction, so getSeatView works as soon as the view
 * exists.
 */
package com.tencent.now.od.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.tencent.now.od.ui.R;

/**
 * 欢聚 匿名趴 舞台视图
 */
public class FreePlayGameStageView extends FrameLayout {


  /**
   * 8个麦位的视图
   */
  private FreePlayVipSeatView[] mVipSeatViews = new FreePlayVipSeatView[8];

  public FreePlayGameStageView(Context context) {
    this(context, null);
  }

  public FreePlayGameStageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FreePlayGameStageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  private void initView() {
    // The layout must be attached to this FrameLayout before the lookups below, or findViewById
    // would find no seat views.
    LayoutInflater.from(getContext()).inflate(R.layout.biz_od_ui_freeplay_game_stage_view, this, true);
    mVipSeatViews[0] = (FreePlayVipSeatView) findViewById(R.id.seatViewNo1);
    mVipSeatViews[1] = (FreePlayVipSeatView)findViewById(R.id.seatViewNo2);
    mVipSeatViews[2] = (FreePlayVipSeatView)findViewById(R.id.seatViewNo3);
    mVipSeatViews[3] = (FreePlayVipSeatView)findViewById(R.id.seatViewNo4);
    mVipSeatViews[4] = (FreePlayVipSeatView)findViewById(R.id.seatViewNo5);
    mVipSeatViews[5] = (FreePlayVipSeatView)findViewById(R.id.seatViewNo6);
    mVipSeatViews[6] = (FreePlayVipSeatView)findViewById(R.id.seatViewNo7);
    mVipSeatViews[7] = (FreePlayVipSeatView)findViewById(R.id.seatViewNo8);
  }

  /**
   * 根据麦位序列号取得vip麦位
   * @param seatNo 麦位序列号[1, 8]
   */
  public FreePlayVipSeatView getSeatView(int seatNo) {
    // Converts the one-based seat number to an array index: seat 1 reads index 0 and seat 8 reads
    // index 7. A number outside 1 to 8 throws ArrayIndexOutOfBoundsException.
    return mVipSeatViews[seatNo - 1];
  }


}
