/*
 * Keeps a room's seat list in step with the server and leaves message formats to subclasses.
 * Server pushes on one command go to onReceiveVipSeatListPush, and replies to refresh requests on
 * another go to onReceiveVipSeatListDataResponse. setVipSeatListData accepts only data with a
 * higher sequence than the last accepted one, lets the subclass apply it, and tells list observers
 * when seats changed. Seats are created on demand by getVipSeat with create set, and the
 * mic-active register held here is passed to each seat. The push listener is added in the
 * constructor and removed in onDestroy.
 */
package com.tencent.now.od.logic.game.basegame;

import com.google.protobuf.nano.MessageNano;
import com.tencent.now.od.cs.ODCSChannel;
import com.tencent.now.od.cs.SyncProcessUIPushListener;
import com.tencent.now.od.logic.common.eventcenter.IODObservable;
import com.tencent.now.od.logic.game.datingprocess.MicActiveStateListenerRegister;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 麦序相关的数据处理
 */
public abstract class VipSeatListImpl<TVipSeat extends IVipSeat, TVipSeatListData>
    implements TVipSeatList<TVipSeat> {
  protected static final Logger mLogger = LoggerFactory.getLogger(VipSeatListImpl.class);

  protected int mRoomId;
  protected long mStartSeq;
  protected int mGameStage;

  protected IODObservable.ObManager<IVipListObserver> mObManager = new IODObservable.ObManager<>();
  /**
   * Handed to each seat: to existing ones in setMicActiveStateRegister and to new ones in
   * getVipSeat.
   */
  protected MicActiveStateListenerRegister mMicActiveStateListenerRegister;
  /**
   * Seats in creation order. getVipSeatList() hands out this list itself, not a copy.
   */
  protected List<TVipSeat> mVipSeat = new LinkedList<>();

  /**
   * The first command identifies server pushes. The second identifies the list request and its
   * reply.
   */
  protected final int mVipSeatListPushCmd, mGetVipSeatListDataCmd;

  /**
   * Sequence of the last accepted data. It starts at 0, so the first data accepted must have a
   * sequence above 0.
   */
  private long mSeq;
  /**
   * True while a list request is in flight. It blocks further sends until a reply or timeout for
   * that command arrives.
   */
  private boolean mIsLoading;

  // 拉取麦序列表的回调
  protected RefreshCallback mRefreshCallback;

  public VipSeatListImpl(int vipSeatListPushCmd, int getVipSeatListCmd, int roomId) {
    mVipSeatListPushCmd = vipSeatListPushCmd;
    mGetVipSeatListDataCmd = getVipSeatListCmd;
    mRoomId = roomId;

    // Registered at construction, so onDestroy is what removes the listener from the channel.
    ODCSChannel.addUIPushListener(mVipSeatListPushCmd, mVipSeatListPushListener);
  }

  @Override
  public void onDestroy() {
    if (mLogger.isDebugEnabled()) {
      mLogger.debug("dating list on destroy");
    }

    ODCSChannel.removeUIPushListener(mVipSeatListPushCmd, mVipSeatListPushListener);
    if (mVipSeat != null) {
      // Each seat's onDestroy clears its observers and unregisters its mic-active listener.
      for (IVipSeat IVipSeat : mVipSeat) {
        IVipSeat.onDestroy();
      }
    }

    mMicActiveStateListenerRegister = null;
  }

  /**
   * Called twice per update in setVipSeatListData: once to compare and once to store.
   */
  protected abstract long getSeqFromVipSeatListData(TVipSeatListData vipSeatListData);

  private void getDatingInfoFromServer() {
    // A request already in flight returns here without sending.
    if (mIsLoading) {
      return;
    }

    byte[] sendData = MessageNano.toByteArray(buildGetVipSeatListRequest());
    boolean sendSuccess = ODCSChannel.Send(sendData, mGetVipSeatListDataCmd, mCSChannelSink);
    // The flag is set only if Send returns true. After a false return it stays false, so a later
    // refresh sends again.
    if (sendSuccess) {
      mIsLoading = true;
    }
  }

  @Override
  public void refresh(RefreshCallback refreshCallback) {
    // The callback is replaced even while a request is in flight. The pending reply is then
    // reported to this newest callback, and the previous one is never called.
    mRefreshCallback = refreshCallback;
    getDatingInfoFromServer();
  }

  /**
   * 只接受序号比当前更新的数据，然后更新麦序列表
   */
  public final void setVipSeatListData(TVipSeatListData data) {
    if (data == null) {
      return;
    }
    // Example: with mSeq at 5, data with sequence 5 or 4 is dropped, while sequence 6 is accepted
    // and stored.
    if (mSeq >= getSeqFromVipSeatListData(data)) {
      return;
    }
    if (mLogger.isDebugEnabled()) {
      mLogger.debug("收到新的VipSeatListData信息info=={}", data);
    }
    // The sequence advances before the subclass applies the data, so it advances even when
    // onUpdateVipSeatList reports no change.
    mSeq = getSeqFromVipSeatListData(data);

    if (onUpdateVipSeatList(data)) {
      notifyDatingListUpdate();
    }
  }

  /**
   * 设置VipSeatList的数据信息
   *
   * @param vipSeatListData vipSeatListDate
   * @return 返回列表的新数据是否是新的(如果mVipSeat的数据发生了变化就返回true)
   */
  protected abstract boolean onUpdateVipSeatList(TVipSeatListData vipSeatListData);

  @Override
  public IVipSeat getBaseVipSeat(int seatNo) {
    // Returns null when no seat has that number.
    return getVipSeat(seatNo);
  }

  @Override
  public int getRoomId() {
    return mRoomId;
  }

  @Override
  public long getStartSeq() {
    return mStartSeq;
  }

  @Override
  public int getGameStage() {
    return mGameStage;
  }

  /**
   * Returns true and notifies only when the stage differs. For example, going from 1 to 2 calls
   * onGameStageChange(2, 1).
   */
  protected boolean setGameStage(int newStage) {
    if (newStage != mGameStage) {
      int oldStage = mGameStage;
      mGameStage = newStage;
      notifyDatingStageChanged(mGameStage, oldStage);

      return true;
    }
    return false;
  }

  @Override
  @SuppressWarnings("unchecked")
  public List<IVipSeat> getBaseVipSeatList(int seatType) {
    // Builds a fresh list, so callers may change it without touching the seats held here.
    List<IVipSeat> datingList = new LinkedList<>();
    for (int i = 0; i < mVipSeat.size(); i++) {
      IVipSeat vipSeat = mVipSeat.get(i);
      if (vipSeat.getSeatType() == seatType) {
        datingList.add(vipSeat);
      }
    }
    return datingList;
  }

  @Override
  @SuppressWarnings("unchecked")
  public List<IVipSeat> getBaseVipSeatList() {
    // Returns a copy, unlike getVipSeatList(), which returns the live list.
    List<IVipSeat> res = new ArrayList<>();
    res.addAll(mVipSeat);
    return res;
  }

  @Override
  public IODObservable.ObManager<IVipListObserver> getObManager() {
    return mObManager;
  }

  @Override
  public void setMicActiveStateRegister(MicActiveStateListenerRegister register) {
    if (mMicActiveStateListenerRegister == register) {
      return;
    }
    mMicActiveStateListenerRegister = register;

    // Each seat moves its current user's listener to the new register. Passing null detaches every
    // seat.
    if (mVipSeat != null) {
      for (TVipSeat IVipSeat : mVipSeat) {
        IVipSeat.setMicActiveStateRegister(mMicActiveStateListenerRegister);
      }
    }
  }

  @Override
  public void setMicAuthState(long uid, boolean isOnMicAuth) {
    // Only the first seat with this uid is updated. If the uid sits nowhere, nothing happens.
    for (TVipSeat IVipSeat : mVipSeat) {
      if (IVipSeat.getUserId() == uid) {
        IVipSeat.setMicAuthState(isOnMicAuth);
        break;
      }
    }
  }

  @Override
  public void setAuctionTopPrice(long auctionUid, int auctionTopPrice) {
    // Every seat is written: seats of this uid get the price and all others are reset to 0.
    // Example: with users 11, 22 and 33 and a call for 22 at 500, seat 22 holds 500 and the others
    // hold 0, and each seat notifies only if its value changed.
    for (TVipSeat IVipSeat : mVipSeat) {
      if (IVipSeat.getUserId() == auctionUid) {
        IVipSeat.setAuctionTopPrice(auctionTopPrice);
      } else {
        IVipSeat.setAuctionTopPrice(0);
      }
    }
  }


  protected void notifyDatingStageChanged(int newStage, int oldStage) {
    List<IVipListObserver> onObservers = mObManager.getObservers();
    if (onObservers == null || onObservers.size() == 0) {
      return;
    }
    for (IVipListObserver observer : onObservers) {
      observer.onGameStageChange(newStage, oldStage);
    }
  }

  protected void notifyDatingListUpdate() {
    List<IVipListObserver> onObservers = mObManager.getObservers();
    if (onObservers == null || onObservers.size() == 0) {
      return;
    }
    for (IVipListObserver observer : onObservers) {
      observer.onVipSeatListUpdate();
    }
  }

  /**
   * Finds a seat by number only. The type is used only when a new seat has to be created.
   */
  protected IVipSeat getVipSeat(int seatNo, int seatType, boolean create) {
    IVipSeat IVipSeat = null;
    for (int i = 0; i < mVipSeat.size(); i++) {
      IVipSeat = mVipSeat.get(i);
      if (IVipSeat.getSeatNo() == seatNo) {
        break;
      }
      // Reset on each miss, so a search with no match ends with null.
      IVipSeat = null;
    }
    // The new seat is appended and given the current register. A null register here does nothing,
    // because the fresh seat's own register is already null.
    if (IVipSeat == null && create) {
      IVipSeat = createVipSeat(seatNo, seatType);
      mVipSeat.add((TVipSeat) IVipSeat);
      IVipSeat.setMicActiveStateRegister(mMicActiveStateListenerRegister);
    }
    return IVipSeat;
  }

  @Override
  @SuppressWarnings("unchecked")
  public List<TVipSeat> getVipSeatList(int seatType) {
    // Same filter as getBaseVipSeatList(int), typed to the seat subclass.
    List<TVipSeat> datingList = new LinkedList<>();
    for (int i = 0; i < mVipSeat.size(); i++) {
      IVipSeat vipSeat = mVipSeat.get(i);
      if (vipSeat.getSeatType() == seatType) {
        datingList.add((TVipSeat)vipSeat);
      }
    }
    return datingList;
  }

  @Override public List<TVipSeat> getVipSeatList() {
    return mVipSeat;
  }

  /**
   * 获取排麦列表中的某个麦序
   *
   * @param seatNo 麦序号
   * @return 如果目标不存在则返回null
   */
  @Override
  public TVipSeat getVipSeat(int seatNo) {
    // Linear search by seat number, where the first match wins.
    for (TVipSeat vipSeat : mVipSeat) {
      if (vipSeat.getSeatNo() == seatNo) {
        return vipSeat;
      }
    }
    return null;
  }

  /**
   * 创建麦上座位对象
   *
   * @param seatNo 座位号
   * @param seatType 座位类型
   * @return 新的麦上座位对象
   */
  protected abstract TVipSeat createVipSeat(int seatNo, int seatType);

  /**
   * 收到排麦列表的组包推送
   *
   * @param body 组包数据信息
   */
  protected abstract void onReceiveVipSeatListPush(byte[] body);

  /**
   * 获取排麦列表的回包数据
   *
   * @param body 组包数据信息
   */
  protected abstract boolean onReceiveVipSeatListDataResponse(byte[] body);

  /**
   * Serialized with MessageNano each time a request is sent.
   */
  protected abstract MessageNano buildGetVipSeatListRequest();

  protected final SyncProcessUIPushListener mVipSeatListPushListener = new SyncProcessUIPushListener() {
    @Override
    protected void onReceivePushMessage(final byte[] body) {
      if (mLogger.isDebugEnabled()) {
        mLogger.debug("onSvrPush_VipSeatList Cmd = " + mVipSeatListPushCmd);
      }
      // The raw body goes to the subclass unparsed.
      onReceiveVipSeatListPush(body);
    }
  };


  ODCSChannel.Sink mCSChannelSink = new ODCSChannel.Sink() {
    @Override
    public boolean OnRecvReply(byte[] data, byte[] attach, int command, int result, String msg) {
      // Replies for other commands skip this block and return true without touching the loading
      // flag.
      if (command == mGetVipSeatListDataCmd) { // 麦序列表返回包
        mIsLoading = false;
        // A result of 0 is handled as success, and the callback then depends on whether the
        // subclass could parse the body.
        if (result == 0) {
          if (onReceiveVipSeatListDataResponse(data)) {
            notifyRefreshCallback(true, 0, null);
          } else {
            notifyRefreshCallback(false, -1, "解析后台返回的数据失败");
          }
        } else {
          // A nonzero result passes the server's code and message to the callback and returns
          // false. Every other path returns true.
          notifyRefreshCallback(false, result, msg);
          return false;
        }
      }

      return true;
    }

    @Override
    public boolean OnTimeOut(byte[] data, int command) {
      // A timeout clears the loading flag and reports failure to the refresh callback.
      if (command == mGetVipSeatListDataCmd) { // 麦序列表请求超时
        mIsLoading = false;
        notifyRefreshCallback(false, -1, "请求超时");
      }
      return true;
    }

    private void notifyRefreshCallback(boolean success, int errCode, String errMsg) {
      // Read once into a local and cleared after the call, so each stored callback fires at most
      // once.
      RefreshCallback callback = mRefreshCallback;
      if (callback == null) {
        return;
      }
      if (success) {
        callback.onSuccess();
      } else {
        callback.onFail(errCode, errMsg);
      }
      mRefreshCallback = null;
    }
  };


}
