/*
 * Waiting-list contract adding per-user enter-time lookup and direct WaitingInfo input to
 * IVipWaitingList, plus an observer type with no added methods.
 */
package com.tencent.now.od.logic.game.freeplaygame;

import com.tencent.now.od.logic.game.basegame.IVipWaitingList;

import protocol.freeplay.WaitingInfo;

public abstract interface IFreePlayWaitingList
  extends IVipWaitingList
{
  public abstract long getEnterTime(long userId);
  
  public abstract void setWaitingInfo(WaitingInfo waitingInfo);
  
  public static abstract interface IFreePlayWaitingListObserver
    extends IVipWaitingList.IVipWaitingListObserver
  {}
}
