package com.tencent.now.od.logic.game.basegame;

import java.util.List;

/**
 * A typed view of IVipSeatList that returns the concrete seat type T.
 */
public interface TVipSeatList<T extends IVipSeat> extends IVipSeatList {

  /**
   * @return 获取特定座位信息(请执行空判断)
   */
  T getVipSeat(int seatNo);

  /**
   * @return 获取归属座位类型的座位列表
   * @param seatType 座位类型
   */
  List<T> getVipSeatList(int seatType);

  /**
   * @return 座位类列表
   */
  List<T> getVipSeatList();
}
