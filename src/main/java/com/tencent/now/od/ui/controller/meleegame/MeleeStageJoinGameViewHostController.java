/*
 * Drives the host's join-game button through the melee game stages: the button shows a label for
 * the current stage, and clicking it asks for confirmation before telling the game operator to
 * advance to the next stage. The constructor takes over the view's click handling and background,
 * fills the label, and registers a weakly held seat-list observer whose only active callback
 * refreshes the label on stage changes. Each refresh caches the stage in the view tag, and onClick
 * reads it from there, so the dialog follows the stage of the last refresh. onDestroy unregisters
 * the observer and clears the click listener.
 */
package com.tencent.now.od.ui.controller.meleegame;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.tencent.falco.widget.toast.QQToast;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.od.logic.game.DatingListUtils;
import com.tencent.now.od.logic.game.basegame.IGameOperator;
import com.tencent.now.od.logic.game.meleegame.IMeleeGameOperator;
import com.tencent.now.od.logic.game.meleegame.IMeleeVipSeatList;
import com.tencent.now.od.logic.game.meleegame.MeleeGame;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.widget.MeleeStageJoinGameView;
import com.tencent.qui.NowDialogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MeleeStageJoinGameViewHostController
        implements View.OnClickListener, IMeleeStageJoinGameViewController {

    private Logger mLogger = LoggerFactory.getLogger(MeleeStageJoinGameViewHostController.class.getSimpleName());

    private IMeleeVipSeatList mVipDatingList;
    private IMeleeGameOperator mGameOperator;
    private MeleeStageJoinGameView mJoinGameView;
    private FragmentManager mFm;

    public MeleeStageJoinGameViewHostController(MeleeGame game, MeleeStageJoinGameView view,
                                                FragmentManager fm) {
        mFm = fm;
        mVipDatingList = game.getVipSeatList();
        mGameOperator = game.getGameOperator();

        mJoinGameView = view;
        mJoinGameView.setOnClickListener(this);
        mJoinGameView.setBackgroundResource(R.drawable.biz_od_ui_melee_join_game_bg_selector);

        // The label is filled once here because the observer only fires on later stage changes.
        updateJoinGameButtonState();
        mVipDatingList.getObManager().addObserverHoldByWeakReference(mDatingListObserver);
    }

    @Override
    public void onDestroy() {
        // Teardown mirrors the constructor: the observer is removed and the click listener is
        // cleared, while the background and label stay as last set.
        mVipDatingList.getObManager().removeObserverHoldByWeakReference(mDatingListObserver);
        mJoinGameView.setOnClickListener(null);
    }

    /**
     * Kept in a field so the observer stays strongly reachable while registered for weak holding;
     * only stage changes matter to the button.
     */
    private IMeleeVipSeatList.IMeleeVipSeatListObserver mDatingListObserver =
            new IMeleeVipSeatList.IMeleeVipSeatListObserver() {
                @Override
                public void onVipSeatListUpdate() {
                    // do nothing
                }

                @Override
                public void onPunishmentChange(String newPunishment, String oldPunishment) {
                    // do nothing
                }

                @Override
                public void onTimeLimitChange(long newTimeLimit, long oldTimeLimit) {
                    // do nothing
                }

                @Override
                public void onGameStageChange(int newStage, int oldStage) {
                    if (mLogger.isInfoEnabled()) {
                        mLogger.info("onGameStageChange newStage {}, oldStage {}", newStage, oldStage);
                    }
                    updateJoinGameButtonState();
                }
            };

    private void updateJoinGameButtonState() {
        int curStage = mVipDatingList.getGameStage();
        if (mLogger.isInfoEnabled()) {
            mLogger.info("updateJoinGameButtonState, stage {}", curStage);
        }
        // Unmapped stages give resId 0, which the check below turns into an empty label; resource
        // ids from R are positive, so any mapped stage passes.
        int resId = getButtonTextResId(curStage);
        if (mLogger.isInfoEnabled()) {
            mLogger.info("updateJoinGameButtonState resId {}", resId);
        }
        if (resId > 0) {
            mJoinGameView.getJoinGameTextView()
                    .setText(mJoinGameView.getResources().getText(resId));
        } else {
            mJoinGameView.getJoinGameTextView().setText("");
        }

        // The tag is what onClick reads: for example, stage 1 shows the end-game string and stores
        // 1, so the next click opens the end-game dialog.
        mJoinGameView.setTag(curStage);
    }

    private int getButtonTextResId(int stage) {
        int resId = 0;
        switch (stage) {
            case 0:
                resId = R.string.biz_od_ui_melee_host_operator_start_game;
                break;
            case 1:
                resId = R.string.biz_od_ui_melee_host_operator_end_game;
                break;
            case 2:
                resId = R.string.biz_od_ui_melee_host_operator_end_punishment;
                break;
            default:
                break;
        }
        return resId;
    }

    @Override
    public void onClick(View view) {
        if (view == mJoinGameView) {
            // The cast unboxes the Integer stage stored by updateJoinGameButtonState.
            int tag = (int) mJoinGameView.getTag(); // 0 for start, 1 for end game, 2 for end punishment
            if (mLogger.isInfoEnabled()) {
                mLogger.info("onClick, tag {}", tag);
            }

            // For stage 0 the count from getUserCount (passed false) gates the dialog: a count of
            // 1 returns right after the toast, while a count of 2 continues.
            if (tag == 0) {
                // 若人数不足2人，toast提示
                int userCount = DatingListUtils.getUserCount(mVipDatingList.getBaseVipSeatList(),
                        false);
                if (userCount < 2) {
                    QQToast.makeText(AppRuntime.getContext(), QQToast.ICON_ERROR,
                            AppRuntime.getContext().getString(R.string.biz_od_ui_melee_start_battle_limit),
                            1).show();
                    return;
                }
            }
                // The dialog needs a live activity, so clicks that arrive while the top activity
                // is finishing or destroyed are dropped silently.
                Activity activity = AppRuntime.getActivityMgr().getTopActivity();
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }

                String text = "";
                String contentText = "";
                // Stage 0 asks only for the start button. Any other stage than 0, 1 or 2 leaves
                // both strings empty but still shows the dialog.
                if (tag == 0) {
                    contentText = activity.getString(R.string.biz_od_ui_melee_host_operator_start_game);
                } else if (tag == 1) {
                    text = activity.getString(R.string.biz_od_ui_melee_opt_end_game_tip);
                    contentText = "结束团战";
                } else if (tag == 2) {
                    text = activity.getString(R.string.biz_od_ui_melee_opt_end_punish_tip);
                    contentText = activity.getString(R.string.biz_od_ui_confirm);
                }

                NowDialogUtil.createDialog(activity,
                        null,
                        text, activity.getString(R.string.biz_od_ui_cancel), contentText,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The cancel handler only dismisses the dialog; the stage is left
                                // as it is.
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // next game stage
                                mGameOperator.adminChangeToNextStage(new IGameOperator.IOperateResultListener() {
                                    @Override
                                    public void onOperateResult(boolean succ, int retCode, String retMsg) {
                                        if (retCode != 0) {
                                            QQToast.makeText(AppRuntime.getContext(), QQToast.ICON_ERROR, "切换流程失败，错误码" + retCode,
                                                    1).show();
                                        }
                                    }
                                });
                            }
                        }).show();
        }
    }
}
