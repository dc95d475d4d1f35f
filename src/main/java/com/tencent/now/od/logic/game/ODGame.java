/*
 * Coordinates one dating-room game. It builds the VIP dating seat list (seeded with the initial
 * seat data) and the waiting list, and exposes them with an operator through the game interface.
 * When the room reaches state 2, either already at construction or later through a weakly held
 * room observer, it subscribes to stage-info changes and copies the current stage host into the
 * seat list. A network listener refreshes both lists when connectivity returns. onDestroy removes
 * every registration it made, destroys both lists, tells observers and then clears them.
 */
package com.tencent.now.od.logic.game;

import com.tencent.jungle.videohub.proto.nano.EssentialDatingInfo;
import com.tencent.now.od.logic.app.room.helper.StageHelper;
import com.tencent.now.od.logic.common.eventcenter.IODObservable;
import com.tencent.now.od.logic.core.NetworkManager;
import com.tencent.now.od.logic.core.ODCore;
import com.tencent.now.od.logic.game.basegame.IVipSeatList;
import com.tencent.now.od.logic.game.datingprocess.IODWaitingList;
import com.tencent.now.od.logic.game.datingprocess.MicActiveStateListenerRegister;
import com.tencent.now.od.logic.game.datingprocess.ODVipDatingList;
import com.tencent.now.od.logic.game.datingprocess.ODWaitingList;
import com.tencent.now.od.logic.kernel.roommgr.IODRoom;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.seqinfo.CommonSeqData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ODGame implements IODObservable<ODGame.IODGameObserver>,IGame {
  private static final Logger sLogger = LoggerFactory.getLogger(ODGame.class);
  private ODVipDatingList mDatingList;
  private IODWaitingList mWaitingList;
  private ODGameOperator mGameOperator;

  // game是否就绪
  private boolean mGameReady;
  /**
   * Room id handed to both lists at construction and returned by getRoomId.
   */
  private int mRoomId;


  // 观察者抽象实现
  private ObManager<IODGameObserver> mObserverManager = new ObManager<>();

  // 网络变化监听
  private NetworkManager.OnNetworkChangeListener mOnNetworkChangeListener
      = new NetworkManager.OnNetworkChangeListener() {
    // Starts true, so a first callback that reports a network does not trigger a refresh. Only a
    // change from type 0 to nonzero does: for types 1, 0, 1 only the third call refreshes.
    private boolean networkAvailable = true;

    @Override
    public void onNetworkChange(int networkType) {
      // Any nonzero network type counts as connected.
      boolean b = (networkType != 0);

      if(!networkAvailable && b) {
        // 网络从断 -> 不断，需要刷新两个列表
        if(mDatingList != null){
          mDatingList.refresh(null);
        }
        if(mWaitingList != null) {
          mWaitingList.refresh();
        }
      }

      // Stored on every call so the next callback can detect the down-to-up transition.
      networkAvailable = b;
    }
  };

  // room进房成功
  private IODRoom.IODRoomObserver mRoomObserver = new IODRoom.IODRoomObserver() {
    @Override
    public void onStateChange(int newState, IODRoom.Reason stateChangeReason) {
      super.onStateChange(newState, stateChangeReason);

      // 2 表示进房成功
      if(newState == 2) {
        if(sLogger.isInfoEnabled()) {
          sLogger.info("收到进房成功回调");
        }

        // 进房成功后不再需要监听房间状态，移除房间观察者
        ODRoom.getIODRoom().getObManager().removeObserverHoldByWeakReference(mRoomObserver);

        // 房间成功进入后，进行vip座位列表初始化
        onEnterRoom();
      }
    }
  };

  // 监听房间戏台发生变化
  private CommonSeqData.DataObserver mRoomStageChangeObserver = new CommonSeqData.DataObserver() {
    @Override
    public void notifyDataChange() {
      if(sLogger.isInfoEnabled()) {
        sLogger.info("收到房间舞台发生变化回调");
      }

      // The notification carries no data, so the host is re-read through StageHelper.
      setHost2VipSeatList();
    }
  };

  public ODGame(final int roomId, EssentialDatingInfo essentialDatingInfo) {
    mRoomId = roomId;
    // The seat list must exist before setDatingInfo, which writes into it without a null check.
    mDatingList = new ODVipDatingList(roomId, ODCore.getSelfUserId());
    setDatingInfo(essentialDatingInfo);
    mWaitingList = new ODWaitingList(mRoomId);
    mGameOperator = new ODGameOperator(this);

    // 网络变化监听器
    NetworkManager.getInstance().addNetworkChangeListener(mOnNetworkChangeListener);

    // Covers entry that finished before this game existed; the room observer would never see that
    // transition.
    if(ODRoom.getIODRoom().getState() == 2) {
      // 在构造函数发生时，房间已经进房成功
      if(sLogger.isInfoEnabled()) {
        sLogger.info("构造ODGame时，ODRoom已在进房成功状态。");
      }

      onEnterRoom();
    } else {
      // 在构造函数发生时，房间还未进房成功
      if(sLogger.isInfoEnabled()) {
        sLogger.info("构造ODGame时，ODRoom还未进房成功，roomStage={}。故监听房间变化", ODRoom.getIODRoom().getState());
      }

      // Held weakly by the room; the mRoomObserver field keeps it alive as long as this game.
      ODRoom.getIODRoom().getObManager().addObserverHoldByWeakReference(mRoomObserver);
    }
  }

  private void setDatingInfo(EssentialDatingInfo vipSeatListInfo) {
    // 设置数据
    mDatingList.setVipSeatListData(vipSeatListInfo);

    // 当第一次收到座位表信息时，通知game就绪了。
    if(!mGameReady && vipSeatListInfo != null) {
      // Guarded by the flag, so readiness is announced at most once, and only for non-null seat
      // data.
      mGameReady = true;

      notifyGameReady();
    }
  }

  @Override public ODVipDatingList getDatingList() {
    return mDatingList;
  }

  @Override public IVipSeatList getVipSeatList() {
    return mDatingList;
  }

  @Override
  public IODWaitingList getWaitingList() {
    return mWaitingList;
  }

  /**
   * 游戏是否已就绪
   * */
  public boolean isReady() {
    return mGameReady;
  }

  /**
   * 获取游戏所在房间的id
   * */
  public int getRoomId() {
    return mRoomId;
  }

  @Override public ODGameOperator getGameOperator() {
    return mGameOperator;
  }

  /**
   * 设置麦克风跳动状态监听器（用于麦克风跳动）
   *
   * */
  @Override
  public void setMicActiveStateRegister(MicActiveStateListenerRegister register) {
    // Guards against a missing seat list, so the call does nothing instead of failing.
    if(mDatingList != null) {
      mDatingList.setMicActiveStateRegister(register);
    }
  }

  /**
   * 设置用户的麦克风授权状态
   * */
  public void setUserMicAuthState(long uid, boolean allowOpenMic) {
    if(mDatingList != null) {
      mDatingList.setMicAuthState(uid, allowOpenMic);
    }
  }

  @Override public ObManager<IODGameObserver> getObManager() {
    return mObserverManager;
  }

  // 房间成功进入回调
  private void onEnterRoom() {
    // 监听戏台信息变化
    ODRoom.getIODRoom().getDatingList().getRoomStageInfo().addObserver(mRoomStageChangeObserver);

    // 设置当前戏台主持人到座位表中
    setHost2VipSeatList();
  }

  // 依据RoomStageInfo，设置host到vip座位表列表中
  private void setHost2VipSeatList() {
    // 设置host到座位表中
    long newHost = StageHelper.getHostId();
    if(sLogger.isInfoEnabled()) {
      sLogger.info("setHost2VipSeatList： host={}", newHost);
    }

    // Overwrites whatever host the seat list held, including on each stage change.
    mDatingList.setHost(newHost);
  }

  // 通知游戏已经就绪了
  private void notifyGameReady() {
    // Each registered observer is called in the order ObManager returns them.
    for(IODGameObserver observer : mObserverManager.getObservers()) {
      observer.onGameReady();
    }
  }

  // 通知游戏摧毁了
  private void notifyGameDestroy() {
    for(IODGameObserver observer : mObserverManager.getObservers()) {
      observer.onGameDestroy();
    }
  }

  @Override
  public void onDestroy() {
    // Also covers a room that never reached state 2, where the room observer is still registered.
    ODRoom.getIODRoom().getObManager().removeObserverHoldByWeakReference(mRoomObserver);
    // The room's dating list or stage info may be null at teardown, so removal is skipped then.
    if (ODRoom.getIODRoom().getDatingList() != null && ODRoom.getIODRoom().getDatingList().getRoomStageInfo() != null) {
      ODRoom.getIODRoom().getDatingList().getRoomStageInfo().removeObserver(mRoomStageChangeObserver);
    }
    NetworkManager.getInstance().removeNetworkChangeListener(mOnNetworkChangeListener);
    mDatingList.onDestroy();
    mWaitingList.onDestroy();

    // Observers hear about destruction after both lists are torn down, then are cleared so none
    // stay referenced.
    notifyGameDestroy();

    if(mObserverManager.getObservers() != null) {
      mObserverManager.getObservers().clear();
    }
  }

  @Override
  public int getGameId() {
    // Fixed id 0 and a fixed name; no menu controller is supplied (null).
    return 0;
  }

  @Override
  public String getGameName() {
    return "相亲交友";
  }

  @Override
  public IGameMenuController getGameMenuController() {
    return null;
  }

  /**
   * 游戏的生命周期回调接口
   * */
  public interface IODGameObserver extends Observer {
    /**
     * 当游戏已经就绪时 会回调此方法
     * */
    void onGameReady();

    /**
     * 当游戏对象被摧毁时，回调此方法
     * */
    void onGameDestroy();
  }
}
