/*
 * Inflates a join-game layout into this RelativeLayout and exposes its text view for callers to
 * configure. Every constructor reaches the three-argument one, which does the inflation and
 * lookup.
 */
package com.tencent.now.od.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.now.od.ui.R;

/**
 * 加入游戏视图
 */
public class JoinGameView extends RelativeLayout {

  private TextView mTvJoinGame;

  public JoinGameView(Context context) {
    this(context, null, 0);
  }

  public JoinGameView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public JoinGameView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    initView();
  }

  private void initView() {
    // attachToRoot true places the inflated content under this view, where tvJoinGame is then
    // looked up.
    LayoutInflater.from(getContext()).inflate(R.layout.biz_od_ui_join_game_view, this, true);
    mTvJoinGame = (TextView) findViewById(R.id.tvJoinGame);
  }

  public TextView getJoinGameTextView() {
    return mTvJoinGame;
  }
}
