/*
 * Describes the queue of users waiting for a seat in one room, counted in total or per seat type.
 * refresh pulls the current queue from the server, and observers are told when it changes.
 */
package com.tencent.now.od.logic.game.basegame;

import com.tencent.now.od.logic.common.eventcenter.IODObservable;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;

import java.util.List;

public interface IVipWaitingList extends IODObservable<IVipWaitingList.IVipWaitingListObserver> {
  /**
   * @return 所属房间ID
   */
  int getRoomId();

  /**
   * @return 等待列表的总人数
   */
  int getWaitingTotalCount();

  /**
   * @return 特定座位类型的等待人数
   */
  int getWaitingCount(int seatType);

  /**
   * @return 获取完整的等待列表信息
   */
  List<IODUser> getWaitingList();

  /**
   * @return 获取特定类型的等待下信息
   */
  List<IODUser> getWaitingListByType(int seatType);

  /**
   * 当该对象不再使用的时候，必须调用该方法
   */
  void onDestroy();

  /**
   * 从API请求当前房间的排麦列表
   */
  void refresh();

  interface IVipWaitingListObserver extends IODObservable.Observer {
    /**
     * 等待列表更新时调用
     */
    void onWaitingListUpdate();
  }
}
