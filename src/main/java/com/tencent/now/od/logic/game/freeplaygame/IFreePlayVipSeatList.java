/*
 * Free-play seat list typed to IFreePlayVipSeat through TVipSeatList, plus an observer adding
 * nothing to IVipListObserver.
 */
package com.tencent.now.od.logic.game.freeplaygame;

import com.tencent.now.od.logic.game.basegame.IVipSeatList;
import com.tencent.now.od.logic.game.basegame.TVipSeatList;

public abstract interface IFreePlayVipSeatList
  extends TVipSeatList<IFreePlayVipSeat>
{
  public static abstract interface IFreePlayVipSeatListObserver
    extends IVipSeatList.IVipListObserver
  {}
}
