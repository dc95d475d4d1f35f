/*
 * A seat that takes its occupant from a VipUserInfo only when the info's seat number and seat type
 * both match its own; entries for any other seat are silently ignored.
 */
package com.tencent.now.od.logic.game.freeplaygame;

import com.tencent.now.od.logic.game.basegame.VipSeatImpl;

import protocol.freeplay.VipUserInfo;

public class FreePlayVipSeat
  extends VipSeatImpl
  implements IFreePlayVipSeat
{
  public FreePlayVipSeat(int seatNo, int seatType)
  {
    super(seatNo, seatType);
  }
  
  void setVipUser(VipUserInfo vipUser)
  {
    if ((this.mSeatNo != vipUser.seatNo) || (this.mSeatType != vipUser.seatType)) {
      return;
    }
    updateInfo(vipUser);
  }
  
  private void updateInfo(VipUserInfo vipUser)
  {
    setUser(vipUser.userId);
  }
}
