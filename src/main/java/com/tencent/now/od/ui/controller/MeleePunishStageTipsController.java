/*
 * Shows the given view only while the VIP seat list of the given MeleeGame is in stage 2, and
 * hides it otherwise. The stage is checked once at construction and again on every stage-change
 * callback. onDestroy unregisters the observer, and onCreate does nothing.
 */
package com.tencent.now.od.ui.controller;

import android.view.View;

import com.tencent.now.od.logic.common.IODObjLifeCycle;
import com.tencent.now.od.logic.game.meleegame.IMeleeVipSeatList;
import com.tencent.now.od.logic.game.meleegame.MeleeGame;
import com.tencent.now.od.logic.game.meleegame.MeleeVipSeatList;

/**
 * 现在进入惩罚环节文本提示的控制器
 *
 */

public class MeleePunishStageTipsController implements IODObjLifeCycle {
    private MeleeVipSeatList mVipSeatList;
    private MeleeGame mGame;
    private View mView;

    /**
     * Only stage changes matter, so the other callbacks are empty. The observer is kept in a field
     * so onDestroy can remove the same instance.
     */
    private IMeleeVipSeatList.IMeleeVipSeatListObserver mDatingListObserver = new IMeleeVipSeatList
            .IMeleeVipSeatListObserver() {
        @Override
        public void onVipSeatListUpdate() {
        }

        @Override
        public void onGameStageChange(int newStage, int oldStage) {
            updateStatus();
        }

        @Override
        public void onPunishmentChange(String oldText, String newText) {
        }

        @Override
        public void onTimeLimitChange(long oldLimit, long newLimit) {
        }
    };

    public MeleePunishStageTipsController(MeleeGame game, View parentView) {
        mGame = game;
        mView = parentView;
        mVipSeatList = mGame.getVipSeatList();

        // Sets the view before registering, so it is correct even if no stage change ever arrives.
        updateStatus();
        mVipSeatList.getObManager().addObserverHoldByWeakReference(mDatingListObserver);
    }


    private void updateStatus(){
        int stage = mVipSeatList.getGameStage();
        mView.setVisibility((stage == 2)? View.VISIBLE:View.GONE);
    }


    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public boolean onDestroy() {
        mVipSeatList.getObManager().removeObserverHoldByWeakReference(mDatingListObserver);
        return false;
    }
}
