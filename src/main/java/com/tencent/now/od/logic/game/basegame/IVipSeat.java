/*
 * Describes one numbered seat of a given type: who sits in it, whether that user may take the mic,
 * whether their mic is active, and the top support bid. Observers registered through the
 * observable base hear each of these changes.
 */
package com.tencent.now.od.logic.game.basegame;

import com.tencent.now.od.logic.common.eventcenter.IODObservable;
import com.tencent.now.od.logic.game.datingprocess.MicActiveStateListenerRegister;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;

public interface IVipSeat extends IODObservable<IVipSeat.IVipSeatObserver> {
  /**
   * @return 座位类型
   */
  int getSeatType();

  /**
   * @return 座位号
   */
  int getSeatNo();

  /**
   * @return 坐上当前座位的用户UID，如果没有用户，就是empty
   */
  long getUserId();

  /**
   * @return 坐上当前座位的用户信息,如果没有用户，就是null
   */
  IODUser getUser();

  /**
   * @return 该用户的可上麦权限
   */
  boolean isMicAuthed();

  /**
   * @return 该用户的麦序激活状态
   */
  boolean isMicActive();

  /**
   * 设置MicActiveState的监听位（如果有用户的话）
   */
  void setMicActiveStateRegister(MicActiveStateListenerRegister register);

  /**
   * 用于在本地标志某个用户是否有权上麦
   */
  void setMicAuthState(boolean isAuth);

  /**
   * 设置应援的最高出价
   */
  void setAuctionTopPrice(int newAuctionTopPrice);

  /**
   * 释放资源
   */
  void onDestroy();

  /**
   * A seat fires each of these when the matching value changes. The price callback carries both
   * the previous and the new price.
   */
  interface IVipSeatObserver extends IODObservable.Observer {
    void onUserChange(IODUser user);
    void onMicAuthStateChange(boolean isAuth);
    void onMicReceivingStateChange(boolean newMicReceivingState);
    void onAuctionTopPriceChange(int oldPrice, int newPrice);
  }
}
