/*
 * Free-play seat and observer types that add nothing to the base IVipSeat contracts.
 */
package com.tencent.now.od.logic.game.freeplaygame;

import com.tencent.now.od.logic.game.basegame.IVipSeat;

public abstract interface IFreePlayVipSeat
  extends IVipSeat
{
  public static abstract interface IFreePlayVipSeatObserver
    extends IVipSeat.IVipSeatObserver
  {}
}
