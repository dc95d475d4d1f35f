/*
 * Contract that each game mode implements: its name and id, its dating seats and waiting queue,
 * its menu panel and operator, and onDestroy for teardown.
 */
package com.tencent.now.od.logic.game;

import com.tencent.now.od.logic.game.basegame.IGameOperator;
import com.tencent.now.od.logic.game.basegame.IVipSeatList;
import com.tencent.now.od.logic.game.basegame.IVipWaitingList;
import com.tencent.now.od.logic.game.datingprocess.MicActiveStateListenerRegister;

/**
 * 所有游戏抽象接口
 */
public interface IGame {
  int GAME_ONLINE_DATING = 0;
  int GAME_MELEE = 1;

  /**
   * 获得游戏的名字
   */
  String getGameName();

  int getGameId();

  /**
   * 获得约会队列信息
   */
  IVipSeatList getDatingList();

  /**
   * 获得等待队列
   */
  IVipWaitingList getWaitingList();

  IVipSeatList getVipSeatList();

  /**
   * 得到游戏的控制菜单对象
   */
  IGameMenuController getGameMenuController();

  IGameOperator getGameOperator();

  void setMicActiveStateRegister(MicActiveStateListenerRegister listenerRegister);

  void onDestroy();
}
