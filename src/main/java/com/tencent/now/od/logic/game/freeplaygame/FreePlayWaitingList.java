/*
 * Holds the free-play waiting queue as one flat list, left team first and right team after, with
 * two counts marking where each slice ends. Updates arrive from pushes, request replies or
 * setWaitingInfo, and all pass through setWaitingInfoInner. That method accepts a WaitingInfo only
 * if at least one team's sequence number has grown. An accepted WaitingInfo rebuilds the whole
 * list and the per-user enter-time map. Readers receive new LinkedList copies, so changing them
 * leaves the stored list untouched.
 */
package com.tencent.now.od.logic.game.freeplaygame;

import android.util.LongSparseArray;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.now.od.logic.game.basegame.VipWaitingListImpl;
import com.tencent.now.od.logic.kernel.ODKernel;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;

import protocol.freeplay.PushPacket;
import protocol.freeplay.WaitingInfo;
import protocol.freeplay.WaitingListReq;
import protocol.freeplay.WaitingListRsp;
import protocol.freeplay.WaitingUserInfo;

import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FreePlayWaitingList
  extends VipWaitingListImpl
  implements IFreePlayWaitingList
{
  private static final Logger mLogger = LoggerFactory.getLogger(FreePlayWaitingList.class);
  /**
   * The first mLeftTeamCount entries of mWaitingList belong to the left team; the next
   * mRightTeamCount entries are the right team.
   */
  private int mLeftTeamCount;
  private int mLeftTeamListSeq;
  private int mRightTeamCount;
  private int mRightTeamListSeq;
  private List<IODUser> mWaitingList;
  /**
   * User id to enterTime from the latest accepted WaitingInfo; cleared and refilled on each
   * rebuild.
   */
  private LongSparseArray<Integer> mUserEnterTimeSet = new LongSparseArray<Integer>(4);
  
  public FreePlayWaitingList(int roomId)
  {
    super(roomId, 10943, 13702);
  }
  
  @Override
  protected void initOnConstructor()
  {
    this.mWaitingList = new LinkedList<IODUser>();
  }
  
  @Override
  public List<IODUser> getWaitingListByType(int type)
  {
    LinkedList<IODUser> result = new LinkedList<IODUser>();
    // Type 4 gives the left slice and type 5 the right one. With 2 left and 3 right users, type 5
    // copies indices 2 to 4. Any other type gives an empty list.
    if (type == 4)
    {
      if (this.mLeftTeamCount > 0) {
        result.addAll(this.mWaitingList.subList(0, this.mLeftTeamCount));
      }
    }
    else if ((type == 5) && (this.mRightTeamCount > 0)) {
      result.addAll(this.mWaitingList.subList(this.mLeftTeamCount, this.mLeftTeamCount + this.mRightTeamCount));
    }
    return result;
  }
  
  @Override
  public List<IODUser> getWaitingList()
  {
    LinkedList<IODUser> result = new LinkedList<IODUser>();
    result.addAll(this.mWaitingList);
    return result;
  }
  
  @Override
  public int getWaitingCount(int type)
  {
    if (type == 4) {
      return this.mLeftTeamCount;
    }
    if (type == 5) {
      return this.mRightTeamCount;
    }
    return 0;
  }
  
  @Override
  public int getWaitingTotalCount()
  {
    return this.mLeftTeamCount + this.mRightTeamCount;
  }
  
  @Override
  public long getEnterTime(long userId)
  {
    // Users absent from the latest accepted list report 0; the stored int is widened to long.
    return this.mUserEnterTimeSet.get(userId, Integer.valueOf(0)).intValue();
  }
  
  @Override
  public void setWaitingInfo(WaitingInfo waitingInfo)
  {
    // Observers are told only when the info was accepted.
    if (setWaitingInfoInner(waitingInfo)) {
      notifyWaitingListChanged();
    }
  }
  
  @Override
  protected boolean onReceivePushData(byte[] data)
  {
    try
    {
      PushPacket pushPacket = PushPacket.parseFrom(data);
      // The returned flag reports whether the list changed; a parse failure or missing waitingInfo
      // reports no change.
      return setWaitingInfoInner(pushPacket.waitingInfo);
    }
    catch (InvalidProtocolBufferNanoException e)
    {
      e.printStackTrace();
    }
    return false;
  }
  
  @Override
  protected boolean onRequestResponseData(byte[] data)
  {
    try
    {
      WaitingListRsp rsp = WaitingListRsp.parseFrom(data);
      return setWaitingInfoInner(rsp.waitingInfo);
    }
    catch (InvalidProtocolBufferNanoException e)
    {
      e.printStackTrace();
    }
    return false;
  }
  
  @Override
  protected byte[] buildRequestPbBytes()
  {
    WaitingListReq req = new WaitingListReq();
    req.roomId = this.mRoomId;
    req.listType = 1;
    req.sortType = 1;
    return MessageNano.toByteArray(req);
  }
  
  @Override
  public void onDestroy()
  {
    // Sequences go back to 0, so any later WaitingInfo with a positive sequence on either side is
    // accepted again.
    super.onDestroy();
    this.mWaitingList.clear();
    this.mLeftTeamCount = 0;
    this.mRightTeamCount = 0;
    this.mLeftTeamListSeq = 0;
    this.mRightTeamListSeq = 0;
  }
  
  private boolean setWaitingInfoInner(WaitingInfo waitingInfo)
  {
    if (waitingInfo == null) {
      return false;
    }
    boolean leftUpdated;
    // Each side's sequence is tracked separately and only moves forward. With stored left 5 and
    // right 7, an incoming left 6 and right 7 moves left to 6 and still rebuilds from both arrays.
    // Equal or lower on both sides is rejected.
    if (waitingInfo.leftSeq > this.mLeftTeamListSeq) {
      leftUpdated = true;
    } else {
      leftUpdated = false;
    }
    boolean rightUpdated = false;
    if (waitingInfo.rightSeq > this.mRightTeamListSeq) {
      rightUpdated = true;
    }
    if (leftUpdated) {
      this.mLeftTeamListSeq = waitingInfo.leftSeq;
    }
    if (rightUpdated) {
      this.mRightTeamListSeq = waitingInfo.rightSeq;
    }
    if ((!leftUpdated) && (!rightUpdated)) {
      return false;
    }
    // left team users first, followed by the right team users
    WaitingUserInfo[] allUsers = new WaitingUserInfo[waitingInfo.leftUsers.length + waitingInfo.rightUsers.length];
    System.arraycopy(waitingInfo.leftUsers, 0, allUsers, 0, waitingInfo.leftUsers.length);
    System.arraycopy(waitingInfo.rightUsers, 0, allUsers, waitingInfo.leftUsers.length, waitingInfo.rightUsers.length);
    this.mLeftTeamCount = waitingInfo.leftUsers.length;
    this.mRightTeamCount = waitingInfo.rightUsers.length;
    this.mWaitingList = createWaitingList(allUsers);
    return true;
  }
  
  private List<IODUser> createWaitingList(WaitingUserInfo[] waitingUsers)
  {
    WaitingUserInfo waitingUser = null;
    // Clearing first means users no longer waiting stop reporting an enter time. If one user
    // appears twice, the later entry's time wins, while the list keeps both entries in order.
    this.mUserEnterTimeSet.clear();
    LinkedList<IODUser> result = new LinkedList<IODUser>();
    int i = 0;
    while (i < waitingUsers.length)
    {
      waitingUser = waitingUsers[i];
      result.add(ODKernel.getUser(waitingUser.userId));
      this.mUserEnterTimeSet.put(waitingUser.userId, Integer.valueOf(waitingUser.enterTime));
      i += 1;
    }
    return result;
  }
}
