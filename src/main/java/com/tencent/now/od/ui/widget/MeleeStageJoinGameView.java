/*
 * Inflates a layout into this frame and hands out its join-game text view, so callers can set its
 * text or click handling. Every constructor funnels into the three-argument one, so inflation
 * happens once however the view is created.
 */
package com.tencent.now.od.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.now.od.ui.R;

public class MeleeStageJoinGameView extends FrameLayout {
  private TextView mTvJoinGame;

  public MeleeStageJoinGameView(Context context) {
    this(context, null, 0);
  }

  public MeleeStageJoinGameView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MeleeStageJoinGameView(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  private void initView() {
    int biz_od_ui_melee_stage_join_game_view = R.layout.biz_od_ui_melee_stage_join_game_view;
    LayoutInflater.from(getContext()).inflate(biz_od_ui_melee_stage_join_game_view, this, true);
    mTvJoinGame = (TextView) findViewById(R.id.tvJoinGame);
  }

  public TextView getJoinGameTextView() {
    return mTvJoinGame;
  }
}
