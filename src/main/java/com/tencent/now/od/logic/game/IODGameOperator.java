package com.tencent.now.od.logic.game;

import android.app.Activity;

import com.tencent.now.od.logic.game.basegame.IGameOperator;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;

/**
 * 游戏功能的相关操作
 */
public interface IODGameOperator extends IGameOperator {

  /**
   * 加入候选队列
   */
  void joinWaiting(IOperateResultListener listener, Activity activity);

  /**
   * 主持人选君
   *
   * @param user 成员
   */
  void chooseLover(IODUser user);
}
