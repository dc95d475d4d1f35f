/*
 * Gives empty bodies for every seat observer callback, so a subclass overrides only the changes it
 * needs.
 */
package com.tencent.now.od.logic.game.basegame;

import com.tencent.now.od.logic.kernel.usermgr.IODUser;

public class VipSeatObserverBaseImpl implements IVipSeat.IVipSeatObserver {
  @Override
  public void onUserChange(IODUser user) {

  }

  @Override
  public void onMicAuthStateChange(boolean isAuth) {

  }

  @Override
  public void onMicReceivingStateChange(boolean newStage) {

  }

  @Override
  public void onAuctionTopPriceChange(int oldPrice, int newPrice) {

  }
}
