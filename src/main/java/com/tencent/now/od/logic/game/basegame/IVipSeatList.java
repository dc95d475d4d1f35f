/*
 * Describes the seat list of one room. It holds the seats, the game stage and a start sequence,
 * lets seats be looked up by number or filtered by type, and routes per-user mic authorization and
 * bid updates to the seats. refresh asks the server for the list and reports through a
 * RefreshCallback, and observers hear list updates and stage changes.
 */
package com.tencent.now.od.logic.game.basegame;

import com.tencent.now.od.logic.common.eventcenter.IODObservable;
import com.tencent.now.od.logic.game.datingprocess.MicActiveStateListenerRegister;

import java.util.List;

public interface IVipSeatList extends IODObservable<IVipSeatList.IVipListObserver> {
  /**
   * @return 所属房间ID
   */
  int getRoomId();

  /**
   * @return 当前列表的起始序号
   */
  long getStartSeq();

  /**
   * @return 当前游戏的流程
   */
  int getGameStage();

  /**
   * @return 获取特定类型的座位信息
   * @param seatType 座位类型
   */
  List<IVipSeat> getBaseVipSeatList(int seatType);

  /**
   * @return 获取所有的座位信息
   */
  List<IVipSeat> getBaseVipSeatList();

  /**
   * @return 获取特定座位信息
   */
  IVipSeat getBaseVipSeat(int seatNo);

  /**
   * 释放资源
   */
  void onDestroy();

  /**
   * 在麦序信息初始化的时候，需要设置MicActiveStateListenerRegister注册，之后协议创建的座位信息才可以拿到MicActiveState
   */
  void setMicActiveStateRegister(MicActiveStateListenerRegister register);

  /**
   * 设置麦序权限
   */
  void setMicAuthState(long uid, boolean isAuth);

  /**
   * Sets the top support bid tied to the seat of the given user.
   */
  void setAuctionTopPrice(long uid, int topPrice);

  /**
   * 从API请求数据的时候，需要回调请求的结果
   */
  void refresh(RefreshCallback refreshCallback);

  /**
   * Exactly one of these two methods is called for the outcome of a refresh request.
   */
  interface RefreshCallback {
    void onSuccess();
    void onFail(int errCode, String errMsg);
  }

  interface IVipListObserver extends IODObservable.Observer {
    /**
     * 麦序列表更新的时候调用
     */
    void onVipSeatListUpdate();
    /**
     * 当麦序阶段发生变化的时候调用
     * @param newStage 新的麦序阶段
     * @param oldStage 旧的麦序阶段
     */
    void onGameStageChange(int newStage, int oldStage);
  }
}
