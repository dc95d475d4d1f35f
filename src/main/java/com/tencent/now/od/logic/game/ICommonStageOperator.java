package com.tencent.now.od.logic.game;

import com.tencent.now.od.logic.game.basegame.IGameOperator;

/**
 * Operations of the common stage (FM game): the game operations plus opening and closing the link.
 */
public interface ICommonStageOperator extends IGameOperator {
    /**
     * Opens the link when it is closed, otherwise asks to close it.
     */
    void switchLianMaiState(IOperateResultListener listener);
}
