/*
 * Keeps the free-play seat list in step with ChannelContext snapshots, which arrive either in a
 * pushed PushPacket or in a SeatListRsp answering the request built here. The base VipSeatListImpl
 * hands each snapshot back to onUpdateVipSeatList. That method folds in the start sequence, the
 * game stage and the per-seat users, and reports whether anything changed. Construction first lays
 * out an empty host seat (type 3, number 0) and eight seats numbered 1 to 8, four of type 1 then
 * four of type 2. Only then is the given context passed to setVipSeatListData. The host's user is
 * set only through setHost.
 */
package com.tencent.now.od.logic.game.freeplaygame;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.now.od.logic.game.basegame.VipSeatListImpl;

import protocol.freeplay.ChannelContext;
import protocol.freeplay.PushPacket;
import protocol.freeplay.SeatListReq;
import protocol.freeplay.SeatListRsp;
import protocol.freeplay.VipUserInfo;

public class FreePlayVipSeatList
  extends VipSeatListImpl<IFreePlayVipSeat, ChannelContext>
  implements IFreePlayVipSeatList
{
  /**
   * Holds the last array passed to setVipUsers, including any host-type entries that method skips.
   */
  private VipUserInfo[] mVipUsers;
  
  public FreePlayVipSeatList(int roomId, ChannelContext vipSeatListData)
  {
    super(10943, 13701, roomId);
    initEmptyInfo();
    setVipSeatListData(vipSeatListData);
  }
  
  private void initEmptyInfo()
  {
    setGameStage(0);
    VipUserInfo hostUser = new VipUserInfo();
    hostUser.seatNo = 0;
    hostUser.seatType = 3;
    hostUser.userId = 0L;
    ((FreePlayVipSeat)getVipSeat(0, 3, true)).setVipUser(hostUser);
    VipUserInfo[] emptyUsers = new VipUserInfo[8];
    int i = 0;
    while (i < 4)
    {
      emptyUsers[i] = new VipUserInfo();
      emptyUsers[i].seatNo = (i + 1);
      emptyUsers[i].seatType = 1;
      i += 1;
    }
    i = 4;
    while (i < 8)
    {
      emptyUsers[i] = new VipUserInfo();
      emptyUsers[i].seatNo = (i + 1);
      emptyUsers[i].seatType = 2;
      i += 1;
    }
    setVipUsers(emptyUsers);
  }
  
  void setHost(long userId)
  {
    if (mLogger.isInfoEnabled()) {
      mLogger.info("setHost = {}", Long.valueOf(userId));
    }
    // Acts on the first seat of type 3 only. If it already holds userId, nothing changes and no
    // update is notified. With no host seat the call does nothing.
    for (IFreePlayVipSeat seat : mVipSeat)
    {
      if (seat.getSeatType() == 3)
      {
        FreePlayVipSeat hostSeat = (FreePlayVipSeat)seat;
        if (hostSeat.getUserId() == userId) {
          break;
        }
        VipUserInfo hostUser = new VipUserInfo();
        hostUser.seatType = 3;
        hostUser.seatNo = 0;
        hostUser.userId = userId;
        hostSeat.setVipUser(hostUser);
        notifyDatingListUpdate();
        break;
      }
    }
  }
  
  @Override
  protected void onReceiveVipSeatListPush(byte[] data)
  {
    try
    {
      PushPacket pushPacket = PushPacket.parseFrom(data);
      // A parse failure is only printed, and the push leaves all state unchanged.
      setVipSeatListData(pushPacket.context);
      return;
    }
    catch (InvalidProtocolBufferNanoException e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  protected boolean onReceiveVipSeatListDataResponse(byte[] data)
  {
    try
    {
      SeatListRsp rsp = SeatListRsp.parseFrom(data);
      // True only when a context was parsed and applied; a missing context or a parse error gives
      // false.
      if ((rsp != null) && (rsp.context != null))
      {
        setVipSeatListData(rsp.context);
        return true;
      }
    }
    catch (InvalidProtocolBufferNanoException e)
    {
      e.printStackTrace();
    }
    return false;
  }
  
  @Override
  protected MessageNano buildGetVipSeatListRequest()
  {
    SeatListReq req = new SeatListReq();
    req.roomId = this.mRoomId;
    req.type = 1;
    return req;
  }
  
  @Override
  protected IFreePlayVipSeat createVipSeat(int seatNo, int seatType)
  {
    return new FreePlayVipSeat(seatNo, seatType);
  }
  
  @Override
  protected long getSeqFromVipSeatListData(ChannelContext vipSeatListData)
  {
    return vipSeatListData.seq;
  }
  
  @Override
  protected boolean onUpdateVipSeatList(ChannelContext data)
  {
    boolean stageChanged = false;
    boolean seqChanged = false;
    // A new start sequence counts as a change on its own, even when stage and users are unchanged.
    if (this.mStartSeq != data.startSeq)
    {
      this.mStartSeq = data.startSeq;
      seqChanged = true;
    }
    if (setGameStage(data.gameStage)) {
      stageChanged = true;
    }
    // This runs before the combined check, so the seats are refreshed even when the sequence or
    // stage already reported a change.
    boolean usersChanged = setVipUsers(data.vipUsers);
    if ((seqChanged) || (stageChanged) || (usersChanged)) {
      return true;
    }
    return false;
  }
  
  /**
   * Returns true if any non-host entry brings a user id different from its seat's current one. For
   * example, seat 2 of type 1 holding user 0 and an entry with user 55 gives true.
   */
  private boolean setVipUsers(VipUserInfo[] vipUsers)
  {
    this.mVipUsers = vipUsers;
    int i = 0;
    boolean anyChanged = false;
    while (i < vipUsers.length)
    {
      // the host seat is only updated through setHost
      if (vipUsers[i].seatType != 3)
      {
        FreePlayVipSeat seat = (FreePlayVipSeat)getVipSeat(vipUsers[i].seatNo, vipUsers[i].seatType, true);
        // Compared before setVipUser, because afterwards the seat already holds the new id.
        boolean changed = seat.getUserId() != vipUsers[i].userId;
        anyChanged |= changed;
        seat.setVipUser(vipUsers[i]);
      }
      i += 1;
    }
    return anyChanged;
  }
}
