/*
 * Inflates a join-game layout into this RelativeLayout and exposes its text view so callers can
 * set its text or listeners. All constructors route through the three-argument one, which does the
 * inflation.
 */
package com.tencent.now.od.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.now.od.ui.R;

/**
 * 加入匿名游戏视图
 */
public class FreePlayJoinGameView extends RelativeLayout {

  private TextView mTvJoinGame;

  public FreePlayJoinGameView(Context context) {
    this(context, null, 0);
  }

  public FreePlayJoinGameView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FreePlayJoinGameView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    initView();
  }

  private void initView() {
    LayoutInflater.from(getContext()).inflate(R.layout.biz_od_ui_freeplay_join_game_view, this, true);
    // The getter returns whatever this lookup found, so it is null if the layout has no view with
    // this id.
    mTvJoinGame = (TextView) findViewById(R.id.tvJoinGame);
  }

  public TextView getJoinGameTextView() {
    return mTvJoinGame;
  }
}
