/*
 * Keeps the host's battle countdown in step with the melee game's VIP seat list by wrapping a
 * MeleeCountDownController. The constructor takes the seat list from the room's current game,
 * which must be a MeleeGame, then builds the countdown, sets it from the current stage and
 * registers an observer. Seat-list updates restart or reset the countdown, time-limit changes
 * recompute it, and stage changes hide it in stage 2. The add-time button asks for confirmation
 * and then requests 300 extra seconds from the game operator.
 */
package com.tencent.now.od.ui.controller;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.tencent.falco.widget.toast.QQToast;
import com.tencent.misc.utils.TimeUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.od.logic.app.room.helper.StageHelper;
import com.tencent.now.od.logic.game.IGame;
import com.tencent.now.od.logic.game.basegame.IGameOperator;
import com.tencent.now.od.logic.game.meleegame.IMeleeVipSeatList;
import com.tencent.now.od.logic.game.meleegame.MeleeGame;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.widget.MeleeCountDownView;
import com.tencent.qui.NowDialogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 团战主持人倒计时控制器,除了显示倒计时，本质还是调用MeleeCountDownController的相关方法.<br/>
 *
 */
public class MeleeHostCountDownController {

    private Logger mLogger = LoggerFactory.getLogger(MeleeHostCountDownController.class.getSimpleName());

    private MeleeCountDownController mController;

    private IMeleeVipSeatList  mVipDatingList;

    /**
     * Kept in a field so the same object can be removed in onDestroy and stays reachable while
     * this controller lives.
     */
    private IMeleeVipSeatList.IMeleeVipSeatListObserver mDatingListObserver = new IMeleeVipSeatList
            .IMeleeVipSeatListObserver() {
        @Override
        public void onVipSeatListUpdate() {
            startOrStopCountDown();
        }

        @Override
        public void onGameStageChange(int newStage, int oldStage) {
            if(mLogger.isInfoEnabled()){
                mLogger.info("onGameStageChange, newStage {}, oldStage {}", newStage, oldStage);
            }
            updateVisibility();
        }

        @Override
        public void onPunishmentChange(String oldText, String newText) {
        }

        @Override
        public void onTimeLimitChange(long oldLimit, long newLimit) {
            if(mLogger.isInfoEnabled()){
                mLogger.info("onTimeLimitChange, old {}, new {}", oldLimit, newLimit);
            }
            updateCountDown();
        }
    };


    /**
     * 构造方法
     * @param countDownView
     */
    public MeleeHostCountDownController(MeleeCountDownView countDownView) {
        mVipDatingList = ((MeleeGame) ODRoom.getIODRoom().getGame()).getVipSeatList();
        mController = new MeleeCountDownController(countDownView, new MeleeCountDownController.OnCountDownListener() {
            @Override
            public void onCountDown(int remainSeconds) {
                // Runs once per countdown, when the tick reaches 30; low mode is switched on for
                // everyone except the chief anchor. A countdown started at or below 30 never
                // reports 30, so the mode stays as runCountDown's setNormalMode left it.
                if (remainSeconds == 30) {
                    mController.showLowTimeMode(!StageHelper.isSelfChiefAnchor());
                }
            }
        });

        // Must come after mController is created, since startOrStopCountDown uses it.
        startOrStopCountDown();

        mVipDatingList.getObManager().addObserverHoldByWeakReference(mDatingListObserver);

        updateVisibility();

        mController.setOnAddTimeClickListener(new MeleeCountDownController.OnAddTimeClickListener() {
            @Override
            public void onClick() {
                final Activity activity = AppRuntime.getActivityMgr().getTopActivity();
                // isDestroyed exists only from API 17, so it is checked only above JELLY_BEAN. A
                // finishing or destroyed activity gets no dialog.
                if (activity.isFinishing() || (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN && activity.isDestroyed())) {
                    return;
                }
                NowDialogUtil.createDialog(activity,
                        null
                        , "续时将延长5分钟对战时间，确定要续时吗？"
                        , activity.getString(R.string.biz_od_ui_cancel)
                        , "续时"
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        }
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onAddTime();
                            }
                        }
                ).show();
            }
        });
    }


    /**
     * 开始或暂停倒计时
     */
    private void startOrStopCountDown() {
        int gameStage = mVipDatingList.getGameStage();
        // Stage 0 draws 0:00 and stops, and stage 1 computes the remaining time; any other stage
        // leaves the countdown untouched.
        if (gameStage == 0) {
            mController.runCountDown(0);
        } else if (gameStage == 1) {
            if(mLogger.isInfoEnabled()){
                mLogger.info("local time {}, server time {}, start time {}, limit time {}"
                        , System.currentTimeMillis()/1000, TimeUtil.getServerCurTime()/1000,
                        mVipDatingList.getStartTime(), mVipDatingList.getTimeLimit());
            }

            int currentTime = (int) (TimeUtil.getServerCurTime()/1000);
            // Remaining time is the limit minus the time elapsed: limit 600, start 1000 and now
            // 1250 give 600 − 250 = 350, shown as 5:50. A negative result makes doCountDown return
            // without drawing, and 3600 or more makes runCountDown throw.
            int remainSeconds = mVipDatingList.getTimeLimit() -
                    (currentTime - mVipDatingList.getStartTime());
            mController.runCountDown(remainSeconds);
        }
    }

    /**
     * 更新倒计时
     */
    private void updateCountDown(){
        // Unlike startOrStopCountDown, this acts only in stage 1, so a limit change in any other
        // stage leaves the display as it is.
        int gameStage = mVipDatingList.getGameStage();
        if(mLogger.isInfoEnabled()) {
            mLogger.info("updateCountDown, stage {}", gameStage);
        }
        if (gameStage == 1) {
            int currentTime = (int) (TimeUtil.getServerCurTime()/1000);
            int remainSeconds = mVipDatingList.getTimeLimit() -
                    (currentTime - mVipDatingList.getStartTime());
            mController.runCountDown(remainSeconds);
        }
    }


    /**
     * 续时逻辑
     */
    private void onAddTime() {
        IGame game = ODRoom.getIODRoom().getGame();
        if (game instanceof MeleeGame) {
            MeleeGame meleeGame = (MeleeGame) game;
            // 300 seconds matches the five minutes promised in the dialog. Only a nonzero
            // resultCode shows a toast; isSuccess is not read. The countdown is not touched here,
            // so a new limit shows up only through onTimeLimitChange.
            meleeGame.getGameOperator().adminAddTime(300, new IGameOperator.IOperateResultListener() {
                @Override
                public void onOperateResult(boolean isSuccess, int resultCode, String reason) {
                    if (resultCode != 0) {
                        QQToast.makeText(AppRuntime.getContext(), "续时失败，错误码" + resultCode, Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            // Reached when the room's game is no longer a MeleeGame.
            QQToast.makeText(AppRuntime.getContext(), "当前非团战玩法", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * 更新可见性
     */
    private void updateVisibility(){
        int stage = mVipDatingList.getGameStage();
        // Hiding pauses the countdown through setVisibility. Showing it again does not resume it;
        // a later startOrStopCountDown or updateCountDown restarts it.
        mController.setVisibility(((stage == 2)? View.GONE:View.VISIBLE));
    }

    public void onDestroy() {
        mController.destroy();
        mVipDatingList.getObManager().removeObserverHoldByWeakReference(mDatingListObserver);
    }
}
