/*
 * Keeps a melee-game score header view in sync with the red and blue team score models and a VIP
 * seat list. The constructor registers three observers, reads each team's level and score, pushes
 * them to the view and fills in the punishment text. Later observer callbacks go through
 * updateRedScore and updateBlueScore, which turn a score into a progress percentage within the
 * current level's preBase..base band. The listeners and the popup code share the cached levels,
 * scores and game stage. Tapping a team's weapon area toggles a tip popup that closes itself after
 * ten seconds, and onDestroy must be called to unregister the observers.
 */
package com.tencent.now.od.ui.controller;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.od.logic.game.meleegame.IMeleeTeamScore;
import com.tencent.now.od.logic.game.meleegame.IMeleeTeamScoreList;
import com.tencent.now.od.logic.game.meleegame.IMeleeVipSeatList;
import com.tencent.now.od.logic.game.meleegame.MeleeScoreLevel;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.utils.DeviceUtil;
import com.tencent.now.od.ui.widget.MeleeScoreInfoView;

/**
 * 混战游戏顶部数据的controller，管理了分数的更新，惩罚信息，弹出框的控制等
 */
public class MeleeScoreInfoViewController {
  private final String TAG = "MeleeScoreInfoViewController";

  private MeleeScoreInfoView mMeleeScoreInfoView;
  private IMeleeTeamScoreList mMeleeScoreList;
  private IMeleeVipSeatList mVipSeatList;
  private RoomContext mRoomContext;

  // 当前游戏阶段
  private int mGameState = 0;

  /**
   * Cached level of each team. updateRedScore and updateBlueScore read level, base and preBase
   * from these fields, so they must be set before any score update.
   */
  private MeleeScoreLevel mRedTeamCurLevel;
  private MeleeScoreLevel mBlueTeamCurLevel;
  /**
   * Last score pushed for each team, kept so a level change can recompute progress without waiting
   * for a new score.
   */
  private int mRedTeamCurScore;
  private int mBlueTeamCurScore;

  /**
   * 控制进度等的listener
   */
  private IMeleeTeamScore.IMeleeTeamScoreObserver mRedTeamListener = new IMeleeTeamScore.IMeleeTeamScoreObserver() {
    // 类似于增加的分数或者成长值
    @Override
    public void onScoreChange(int oldScore, int newScore) {
      // Only the new score is used. The view shows the raw total, and progress is recomputed
      // against the cached red level.
      updateRedScore(newScore, false);
    }

    @Override
    public void onScoreLevelChange(MeleeScoreLevel oldLevel, MeleeScoreLevel newLevel) {
      LogUtil.i(TAG, "red level change");

      // The cached level is replaced before progress is recomputed, because updateRedScore divides
      // by the new level's base minus preBase. At level 4 or above the bar is pinned at 100.
      // Otherwise the stored score is re-rated: for example, score 150 in a new band of 100..200
      // gives 50.
      mMeleeScoreInfoView.updateRedLevel(newLevel);
      mRedTeamCurLevel = newLevel;

      // 红队更新进展条
      if (mRedTeamCurLevel.level >= 4) {
        // 满了
        mMeleeScoreInfoView.updateRedProgress(100);
      } else {
        updateRedScore(mRedTeamCurScore, false);
      }
    }

    // Best-player changes are ignored by this header.
    @Override
    public void onBestPlayerChange(long oldPlayerId, long newPlayerId) {

    }
  };

  private IMeleeTeamScore.IMeleeTeamScoreObserver mBlueTeamListner = new IMeleeTeamScore.IMeleeTeamScoreObserver() {
    // 类似于增加的分数或者成长值
    @Override
    public void onScoreChange(int oldScore, int newScore) {
      updateBlueScore(newScore, false);
    }

    @Override
    public void onScoreLevelChange(MeleeScoreLevel oldLevel, MeleeScoreLevel newLevel) {
      LogUtil.i(TAG, "blue level change");

      // Mirrors the red listener for team 2: the level is cached first, then the bar is either
      // pinned at 100 or the stored score is re-rated.
      mMeleeScoreInfoView.updateBlueLevel(newLevel);
      mBlueTeamCurLevel = newLevel;

      // 更新进展条
      if (mBlueTeamCurLevel.level >= 4) {
        // 满了
        mMeleeScoreInfoView.updateBlueProgress(100);
      } else {
        // 更新比例
        updateBlueScore(mBlueTeamCurScore, false);
      }
    }

    @Override
    public void onBestPlayerChange(long oldPlayerId, long newPlayerId) {

    }
  };

  /**
   * Only seat-list updates and stage changes have effect. The punishment and time-limit callbacks
   * are empty, and the punishment text is re-read from the list on each seat-list update instead.
   */
  private IMeleeVipSeatList.IMeleeVipSeatListObserver mPunishListener = new IMeleeVipSeatList.IMeleeVipSeatListObserver() {
    @Override
    public void onPunishmentChange(String oldPunish, String newPunish) {

    }

    @Override
    public void onTimeLimitChange(long oldTimeLimitMs, long newTimeLimitMs) {

    }

    @Override
    public void onVipSeatListUpdate() {
      updatePunishText();
    }

    @Override
    public void onGameStageChange(int newStage, int oldStage) {
      // mGameState still holds the previous stage here, so it can be logged and compared before it
      // is overwritten.
      LogUtil.i(TAG, "last/current " + mGameState + "/" + newStage);
      // The view is reset only on a direct move from stage 2 to stage 0. Every other transition
      // keeps the current display.
      if (newStage == 0
        && mGameState == 2) {
        // 从结束阶段回到初始阶段时重置
        mMeleeScoreInfoView.reset();
      }
      mGameState = newStage;
    }
  };

  /**
   * Registers observers on team score 1 (red), team score 2 (blue) and the seat list, seeds
   * mGameState from the list's current stage, then fills the view. The listeners live in fields,
   * so this controller keeps them reachable for the observer managers that hold them weakly.
   */
  public MeleeScoreInfoViewController(MeleeScoreInfoView meleeScoreInfoView,
                                      IMeleeTeamScoreList meleeTeamScoreList,
                                      IMeleeVipSeatList vipSeatList,
                                      RoomContext roomContext) {
    mMeleeScoreInfoView = meleeScoreInfoView;
    mMeleeScoreList = meleeTeamScoreList;
    mVipSeatList = vipSeatList;
    mRoomContext = roomContext;

    mMeleeScoreList.getTeamScore(1).getObManager().addObserverHoldByWeakReference(mRedTeamListener);
    mMeleeScoreList.getTeamScore(2).getObManager().addObserverHoldByWeakReference(mBlueTeamListner);
    mVipSeatList.getObManager().addObserverHoldByWeakReference(mPunishListener);

    mGameState = mVipSeatList.getGameStage();

    initView();
    // Runs after initView, so its not-started or formatted text replaces the raw punishment string
    // that initView writes.
    updatePunishText();
  }

  /**
   * Reads the stage straight from the seat list rather than from mGameState. Stage 0 shows a fixed
   * not-started message. Any other stage formats the current punishment into the tip string
   * resource.
   */
  private void updatePunishText() {
    if (mVipSeatList.getGameStage() == 0) {
      mMeleeScoreInfoView.updatePunishInfo("游戏尚未开始");
    } else {
      Context context = mMeleeScoreInfoView.getContext();
      String punishString = context.getString(R.string.biz_od_ui_melee_punish_tip, mVipSeatList.getPunishment());
      mMeleeScoreInfoView.updatePunishInfo(punishString);
    }
  }

  /**
   * Removes the same three listener instances added in the constructor. It does not dismiss an
   * open weapon popup or cancel its pending dismiss task.
   */
  public void onDestroy() {
    mMeleeScoreList.getTeamScore(1).getObManager().removeObserverHoldByWeakReference(mRedTeamListener);
    mMeleeScoreList.getTeamScore(2).getObManager().removeObserverHoldByWeakReference(mBlueTeamListner);
    mVipSeatList.getObManager().removeObserverHoldByWeakReference(mPunishListener);
  }

  /**
   * Levels are cached before scores are applied because updateRedScore and updateBlueScore read
   * them. Passing true makes the view set the initial progress instead of updating it.
   */
  private void initView() {
    // 获取基础信息
    mRedTeamCurLevel = mMeleeScoreList.getTeamScore(1).getScoreLevel();
    mBlueTeamCurLevel = mMeleeScoreList.getTeamScore(2).getScoreLevel();

    mRedTeamCurScore = mMeleeScoreList.getTeamScore(1).getScore();
    mBlueTeamCurScore = mMeleeScoreList.getTeamScore(2).getScore();

    // 更新数据，和数据更新共用一个接口
    mMeleeScoreInfoView.updateRedLevel(mRedTeamCurLevel);
    mMeleeScoreInfoView.updateBlueLevel(mBlueTeamCurLevel);

    // 更新分数和初始进度条
    updateRedScore(mRedTeamCurScore, true);
    updateBlueScore(mBlueTeamCurScore, true);
    mMeleeScoreInfoView.updatePunishInfo(mVipSeatList.getPunishment());

    // Each click passes the team's level, plus its base as the score shown in the popup. The
    // fields are read at click time, so later level changes are reflected.
    mMeleeScoreInfoView.setRedTeamOnWeaponClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showWeaponPopup(true, mRedTeamCurLevel.level, mRedTeamCurLevel.base);
      }
    });

    mMeleeScoreInfoView.setBlueTeamOnWeaponClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showWeaponPopup(false, mBlueTeamCurLevel.level, mBlueTeamCurLevel.base);
      }
    });
  }

  /**
   * 修改红方分数进度条
   * @param score 当前队伍的总分或者成长值
   * @param onlyUpdateProgress 是否为首次初始化进度条
   */
  private void updateRedScore(int score, boolean onlyUpdateProgress) {
    // Worked example: with preBase 100, base 200, level 2 and score 150, the ratio is (150 - 100)
    // * 100 / 100 = 50. A level whose base equals preBase gets 0 and returns early, which also
    // avoids dividing by zero. Level 4 or above always gets 100.
    LogUtil.i(TAG, "update redscore " + score + ", isfirst? " + onlyUpdateProgress);
    int scoreDiff = score;
    mMeleeScoreInfoView.updateRedScore(scoreDiff);

    // 计算进度条百分比
    mRedTeamCurScore = score;
    if (mRedTeamCurLevel.base == mRedTeamCurLevel.preBase) {
      mMeleeScoreInfoView.updateRedProgress(0);
      return;
    }
    int diff = mRedTeamCurLevel.base - mRedTeamCurLevel.preBase;
    int ratio;
    if (mRedTeamCurLevel.level >= 4) {
      // 满了，一直为100
      ratio = 100;
    } else {
      ratio = ((mRedTeamCurScore - mRedTeamCurLevel.preBase) * 100) / diff;
    }
    // Only initView passes true here; the listener callbacks pass false.
    if (onlyUpdateProgress) {
      mMeleeScoreInfoView.setRedInitProgress(ratio);
    } else {
      mMeleeScoreInfoView.updateRedProgress(ratio);
    }
  }

  private void updateBlueScore(int score, boolean onlyUpdateProgress) {
    // Same percentage calculation as updateRedScore, using the cached blue level and score.
    LogUtil.i(TAG, "update bluescore " + score + ", isfirst? " + onlyUpdateProgress);
    int scoreDiff = score;
    mMeleeScoreInfoView.updateBlueScore(scoreDiff);

    // 计算进度条百分比
    mBlueTeamCurScore = score;
    if (mBlueTeamCurLevel.base == mBlueTeamCurLevel.preBase) {
      mMeleeScoreInfoView.setBlueInitProgress(0);
      return;
    }
    int diff = mBlueTeamCurLevel.base - mBlueTeamCurLevel.preBase;
    int ratio;
    if (mBlueTeamCurLevel.level >= 4) {
      // 满了，一直为100
      ratio = 100;
    } else {
      ratio = (mBlueTeamCurScore - mBlueTeamCurLevel.preBase) * 100 / diff;
    }
    if (onlyUpdateProgress) {
      mMeleeScoreInfoView.setBlueInitProgress(ratio);
    } else {
      mMeleeScoreInfoView.updateBlueProgress(ratio);
    }
  }

  /**
   * Tip popup currently shown for each team, or null. A non-null value makes the next weapon click
   * close the popup instead of opening another.
   */
  PopupWindow redWeaponTipsWindow = null;
  PopupWindow blueWeaponTipsWindow = null;
  // 弹框中隐藏 popupwindow 的任务
  private Runnable mDismissRedTipTask = new Runnable() {
    @Override
    public void run() {
      // The null check lets this run harmlessly after a click has already closed the popup. An
      // IllegalArgumentException from dismiss is logged, and the reference is still cleared.
      if (redWeaponTipsWindow != null) {
        try {
          redWeaponTipsWindow.dismiss();
        } catch (IllegalArgumentException e) {
          LogUtil.e(TAG, "redWeaponTipsWindow.dismiss() error, e="+e.toString());
        }
        redWeaponTipsWindow = null;
      }
    }
  };
  private Runnable mDismissBlueTipTask = new Runnable() {
    @Override
    public void run() {
      // Blue counterpart of the red dismiss task, clearing blueWeaponTipsWindow.
      if (blueWeaponTipsWindow != null) {
        try {
          blueWeaponTipsWindow.dismiss();
        } catch (IllegalArgumentException e) {
          LogUtil.e(TAG, "blueWeaponTipsWindow.dismiss() error, e=" + e.toString());
        }
        blueWeaponTipsWindow = null;
      }
    }
  };

  /**
   * 显示队伍等弹出框
   * @param isRedTeam 是否是红队
   * @param curLevel 该队伍的等级
   * @param curScore 该等级的升级分数
   */
  final private void showWeaponPopup(final boolean isRedTeam, int curLevel, int curScore) {
    // inflate
    View view = LayoutInflater.from(mMeleeScoreInfoView.getContext()).inflate(R.layout.biz_od_ui_layout_weapon_tip, null);
    TextView txt1 = (TextView) view.findViewById(R.id.txt1);
    txt1.setText(mMeleeScoreInfoView.getResources().getString(R.string.biz_od_ui_melee_weapon_name, curLevel));
    TextView txt2 = (TextView) view.findViewById(R.id.txt2);
    // Outside stage 1 the finished text is shown. In stage 1, levels below 4 show the upgrade
    // score passed in as curScore, and level 4 or above shows the max text.
    if (mGameState != 1) {
      txt2.setText(mMeleeScoreInfoView.getResources().getString(R.string.biz_od_ui_melee_weapon_score_finish));
    } else {
      if (curLevel < 4) {
        txt2.setText(mMeleeScoreInfoView.getResources().getString(R.string.biz_od_ui_melee_weapon_score, curScore));
      } else {
        txt2.setText(mMeleeScoreInfoView.getResources().getString(R.string.biz_od_ui_melee_weapon_score_max));
      }
    }

    // 取消掉之前的显示，如果有
    if (isRedTeam) {
      // A second click while this team's popup is open acts as a toggle. The popup is closed, its
      // timed dismiss is cancelled and nothing new is shown, even though the layout was already
      // inflated above.
      if (redWeaponTipsWindow != null) {
        redWeaponTipsWindow.dismiss();
        ThreadCenter.removeDefaultUITask(mDismissRedTipTask);
        redWeaponTipsWindow = null;
        return;
      }
    } else {
      if (blueWeaponTipsWindow != null) {
        blueWeaponTipsWindow.dismiss();
        ThreadCenter.removeDefaultUITask(mDismissBlueTipTask);
        blueWeaponTipsWindow = null;
        return;
      }
    }

    // 创建新的弹出框,设置显示
    final PopupWindow weaponTipsWindow;
    // The popup is 160 by 46 dp. Both sides are placed 14 dp in from their screen edge, at the
    // header view's top.
    weaponTipsWindow = new PopupWindow(view,
      DeviceUtil.dip2px(mMeleeScoreInfoView.getContext(), 160),
      DeviceUtil.dip2px(mMeleeScoreInfoView.getContext(), 46));
    if (isRedTeam) {
      weaponTipsWindow.showAtLocation(mMeleeScoreInfoView, Gravity.TOP | Gravity.LEFT,
        DeviceUtil.dip2px(mMeleeScoreInfoView.getContext(), 14),
        mMeleeScoreInfoView.getTop());
      // The window is stored before the delayed task is scheduled, so the task and the click
      // handler can find and clear it. The task is removed on manual close so it cannot later
      // dismiss a newer popup early.
      redWeaponTipsWindow = weaponTipsWindow;

      // 10秒后自动隐藏
      ThreadCenter.postDelayedUITask(null, mDismissRedTipTask, 10000);

      // 点击隐藏
      weaponTipsWindow.getContentView().setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Manual close: dismiss the popup, cancel the 10-second task and clear the field so the
          // next click opens a fresh popup.
          weaponTipsWindow.dismiss();
          ThreadCenter.removeDefaultUITask(mDismissRedTipTask);
          redWeaponTipsWindow = null;
        }
      });
    } else {
      weaponTipsWindow.showAtLocation(mMeleeScoreInfoView, Gravity.TOP | Gravity.RIGHT,
        DeviceUtil.dip2px(mMeleeScoreInfoView.getContext(), 14),
        mMeleeScoreInfoView.getTop());
      blueWeaponTipsWindow = weaponTipsWindow;

      // 蓝色需要右对齐
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.findViewById(R.id.txt1).getLayoutParams();
      // Right-aligns the first text line inside the blue popup to match its right-edge placement.
      params.gravity = Gravity.RIGHT;

      // 10秒后自动隐藏
      ThreadCenter.postDelayedUITask(null, mDismissBlueTipTask, 10000);

      // 点击隐藏
      weaponTipsWindow.getContentView().setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Same manual close for the blue popup, cancelling mDismissBlueTipTask.
          weaponTipsWindow.dismiss();
          ThreadCenter.removeDefaultUITask(mDismissBlueTipTask);
          blueWeaponTipsWindow = null;
        }
      });
    }
  }

  // test
  private int mTestCurrentScore = 0;
  private MeleeScoreLevel mTestCurrentLevel = new MeleeScoreLevel(0, 100, 0);
  private void testOnly() {
    mBlueTeamCurLevel = new MeleeScoreLevel(2, 100, 0);
    mRedTeamCurLevel = new MeleeScoreLevel(0, 100, 0);

    ThreadCenter.postDelayedUITask(null, new Runnable() {
      @Override
      public void run() {
        mTestCurrentScore += 13;
        // 类似于增加的分数或者成长值
        mBlueTeamListner.onScoreChange(mTestCurrentScore, mTestCurrentScore);
        mRedTeamListener.onScoreChange(mTestCurrentScore, mTestCurrentScore);
        LogUtil.i(TAG, "score info: " + mTestCurrentLevel);

        ThreadCenter.postDelayedUITask(null, this, 1000);

        // 如果跳级了
        if (mTestCurrentScore >= mTestCurrentLevel.base) {
          int level = mTestCurrentLevel.level;
          int base = mTestCurrentLevel.base;
          int preBase = mTestCurrentLevel.preBase;
          if (mTestCurrentLevel.level == 4) {
            level++;
            base += 20000;
            preBase += 100;
            mTestCurrentScore = 0;
            mTestCurrentLevel = new MeleeScoreLevel(level, base, preBase);
          } else {
            level++;
            base += 100;
            preBase += 100;
            mTestCurrentLevel = new MeleeScoreLevel(level, base, preBase);
          }

          mBlueTeamListner.onScoreLevelChange(mTestCurrentLevel, mTestCurrentLevel);
          mRedTeamListener.onScoreLevelChange(mTestCurrentLevel, mTestCurrentLevel);

          LogUtil.i(TAG, "level info: " + mTestCurrentLevel);
        }
      }
    }, 1000);
  }
}
