/*
 * Drives the red and blue join buttons of a melee game. Each button's current text decides whether
 * a tap asks the game operator to join that side's waiting list or to leave it. The red button
 * passes side 1 to joinWaiting and the blue button passes side 2. When the operator reports
 * success, the callback restyles the buttons through joinTeamRed, joinTeamBlue or botnNotJoin, so
 * the button text is the only state the click handlers read. Each handled tap is also sent as a
 * beacon event, and outside callers can set the layout directly with the same methods or hide both
 * buttons with hasBeenVip.
 */
package com.tencent.now.od.ui.fragment.melee.user;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.beacon.IBeaconService;
import com.tencent.beacon.Param;
import com.tencent.component.core.log.LogUtil;
import com.tencent.falco.framework.Falco;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.od.logic.app.room.helper.StageHelper;
import com.tencent.now.od.logic.game.basegame.IGameOperator;
import com.tencent.now.od.logic.game.meleegame.IMeleeGameOperator;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.ui.R;

/**
 * 控制加入/退出按钮的操作
 */
public class MeleeJoinGameViewController {
  private static final String TAG = "MeleeJoinGameViewController";
  /**
   * Both button texts double as join state: the click handlers compare them to the join and quit
   * strings, so any text set on these views must be one of those two or taps are ignored.
   */
  private TextView mJoinRed;
  private TextView mJoinBlue;
  private IMeleeGameOperator mMeleeGameOperator;
  /**
   * Passed to joinWaiting on every join tap; destory sets it to null.
   */
  private Activity mActivity;

  public MeleeJoinGameViewController(View contentView, IMeleeGameOperator meleeGame,
      Activity activity) {
    mMeleeGameOperator = meleeGame;
    mActivity = activity;
    mJoinRed = contentView.findViewById(R.id.melee_join_red);
    mJoinBlue = contentView.findViewById(R.id.melee_join_blue);
    mJoinRed.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // The quit string means the user already waits on this side; a text matching neither the
        // quit nor the join string makes the tap do nothing.
        if (v.getContext().getResources().getString(R.string.biz_od_ui_melee_quit).equals(mJoinRed.getText())) {
          LogUtil.d(TAG, "click quick red");
          mMeleeGameOperator.quitWaiting(new IGameOperator.IOperateResultListener() {
            @Override
            public void onOperateResult(boolean result, int errorCode, String message) {
              // Quitting shows only the server message; on a failure without one the user sees
              // nothing and the button keeps its quit text.
              if (!TextUtils.isEmpty(message)) {
                UIUtil.showToast(message,false);
              }
              if (result) {
                LogUtil.d(TAG, "quit red success");
                botnNotJoin();
              } else {
                LogUtil.d(TAG, "quit red errorcode:" + errorCode + " msg:" + message);
              }
            }
          });
          // Sent right after the request is issued, so the tap is counted whatever the result; 2
          // marks quit and 1 marks join.
          reportClick(2);
        } else if (v.getContext().getResources().getString(R.string.biz_od_ui_melee_join).equals(mJoinRed.getText())) {
          LogUtil.d(TAG, "click join red");

          mMeleeGameOperator.joinWaiting(1, new IGameOperator.IOperateResultListener() {
            @Override
            public void onOperateResult(boolean result, int errorCode, String message) {
              // Only one toast is chosen, checked in order: a non-empty message wins, then fixed
              // texts for codes 11605 and 4, then a generic text with the code appended. For
              // example, result false, code 7 and an empty message give the generic toast ending
              // in 7, and the button keeps its join text.
              if (!TextUtils.isEmpty(message)) {
                UIUtil.showToast(message,false);
              } else if (errorCode == 11605) {
                UIUtil.showToast("候场嘉宾过多，请稍后重试",false);
              } else if (errorCode == 4) {
                UIUtil.showToast("用户已经在等候列表了",false);
              } else if (!result) {
                UIUtil.showToast("加入游戏失败，请稍后重试。错误码："+errorCode,false);
              }
              if (result) {
                LogUtil.d(TAG, "join red success");
                // Turns red into its quit button and hides blue, so the user can only leave the
                // side they joined.
                joinTeamRed();
              } else {
                LogUtil.d(TAG, "join red errorcode:" + errorCode + " msg:" + message);
              }
            }
          }, mActivity);
          reportClick(1);

        }

      }
    });
    mJoinBlue.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (v.getContext().getResources().getString(R.string.biz_od_ui_melee_quit).equals(mJoinBlue.getText())) {
          LogUtil.d(TAG, "click quick blue");
          mMeleeGameOperator.quitWaiting(new IGameOperator.IOperateResultListener() {
            @Override
            public void onOperateResult(boolean result, int errorCode, String message) {
              if (!TextUtils.isEmpty(message)) {
                UIUtil.showToast(message,false);
              }
              if (result) {
                LogUtil.d(TAG, "quit blue success");
                botnNotJoin();
              } else {
                LogUtil.d(TAG, "quit blue errorcode:" + errorCode + " msg:" + message);
              }
            }
          });
          reportClick(2);
        } else if (v.getContext().getResources().getString(R.string.biz_od_ui_melee_join).equals(mJoinBlue.getText())) {
          LogUtil.d(TAG, "click join blue");
          // Same flow as the red join, but with side 2 and joinTeamBlue on success.
          mMeleeGameOperator.joinWaiting(2, new IGameOperator.IOperateResultListener() {
            @Override
            public void onOperateResult(boolean result, int errorCode, String message) {
              if (!TextUtils.isEmpty(message)) {
                UIUtil.showToast(message,false);
              } else if (errorCode == 11605) {
                UIUtil.showToast("候场嘉宾过多，请稍后重试",false);
              } else if (errorCode == 4) {
                UIUtil.showToast("用户已经在等候列表了",false);
              } else if (!result) {
                UIUtil.showToast("加入游戏失败，请稍后重试。错误码："+errorCode,false);
              }

              if (result) {
                LogUtil.d(TAG, "join blue success");
                joinTeamBlue();
              } else {
                LogUtil.d(TAG, "join blue errorcode:" + errorCode + " msg:" + message);
              }
            }
          }, mActivity);
          reportClick(1);
        }

      }
    });

  }

  /**
   * Sends a room/game/click beacon with the host id, room id and room source; type goes in int1
   * and int2 is always 0.
   */
  private void reportClick(int type){
    Param param = new Param();
    param.namedParam.anchorId(StageHelper.getHostId());
    param.namedParam.roomId(ODRoom.getIODRoom().getRoomId());
    param.namedParam.roomSource(ODRoom.getIODRoom().getSource());
    param.intParam.int1(type);
    param.intParam.int2(0);
    Falco.getService(IBeaconService.class).report("room", "game", "click", param);
  }


  public void joinTeamRed() {
    LogUtil.d(TAG, "joinTeamRed");
    // Visibility is set as well because hasBeenVip or a join on the other side may have hidden
    // this button; the gray background with green text marks the quit state.
    mJoinRed.setVisibility(View.VISIBLE);
    mJoinRed.setText(R.string.biz_od_ui_melee_quit);
    mJoinRed.setBackgroundResource(R.drawable.biz_od_ui_melee_btn_gray_corners);
    mJoinRed.setTextColor(Color.parseColor("#00d57d"));

    mJoinBlue.setVisibility(View.GONE);

  }

  public void joinTeamBlue() {
    LogUtil.d(TAG, "joinTeamBlue");
    mJoinBlue.setVisibility(View.VISIBLE);
    mJoinBlue.setText(R.string.biz_od_ui_melee_quit);
    mJoinBlue.setBackgroundResource(R.drawable.biz_od_ui_melee_btn_gray_corners);
    mJoinBlue.setTextColor(Color.parseColor("#00d57d"));
    mJoinRed.setVisibility(View.GONE);

  }

  /**
   * Resets both buttons to the green join look and shows both again, undoing the hiding done by
   * joinTeamRed, joinTeamBlue or hasBeenVip.
   */
  public void botnNotJoin() {
    LogUtil.d(TAG, "botnNotJoin");
    mJoinRed.setText(R.string.biz_od_ui_melee_join);
    mJoinRed.setVisibility(View.VISIBLE);
    mJoinRed.setBackgroundResource(R.drawable.biz_od_ui_melee_btn_bg_green);
    mJoinRed.setTextColor(Color.WHITE);

    mJoinBlue.setText(R.string.biz_od_ui_melee_join);
    mJoinBlue.setVisibility(View.VISIBLE);
    mJoinBlue.setBackgroundResource(R.drawable.biz_od_ui_melee_btn_bg_green);
    mJoinBlue.setTextColor(Color.WHITE);

  }
  // 已经上麦了, 不让退出了
  public void hasBeenVip() {
    mJoinRed.setVisibility(View.GONE);
    mJoinBlue.setVisibility(View.GONE);
  }

  /**
   * Only drops the activity reference; the button listeners stay attached to the views.
   */
  public void destory() {
    LogUtil.d(TAG, "destory");
    mActivity = null;
  }

}
