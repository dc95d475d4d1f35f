/*
 * Free-play game operator type; it adds no members to IGameOperator.
 */
package com.tencent.now.od.logic.game.freeplaygame;

import com.tencent.now.od.logic.game.basegame.IGameOperator;

public abstract interface IFreePlayGameOperator
  extends IGameOperator
{}
