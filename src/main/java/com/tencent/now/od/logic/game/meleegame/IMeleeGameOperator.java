/*
 * Declares the melee game's operations on top of the base game operator: joining a team's waiting
 * list, admin time and stage controls, and fetching the round result.
 */
package com.tencent.now.od.logic.game.meleegame;

import android.app.Activity;

import com.tencent.now.od.logic.game.basegame.IGameOperator;

import m.a.MeleeResult;

public interface IMeleeGameOperator extends IGameOperator {
    @Override
    void joinWaiting(@TeamType int teamType, IOperateResultListener listener, Activity activity);
    void adminAddTime(int time, IOperateResultListener listener);
    @Override
    void adminChangeToNextStage(IOperateResultListener listener);

    /**
     * The result arrives through the listener as a success flag, a code, a message and the
     * MeleeResult.
     */
    void getGameResult(IMeleeGameResultListener listener);

    public interface IMeleeGameResultListener {
        void onGameResult(boolean succ, int code, String msg, MeleeResult gameResult);
    }
}
