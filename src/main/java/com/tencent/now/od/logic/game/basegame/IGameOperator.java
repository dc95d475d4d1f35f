/*
 * Declares the room actions a client can request (joining or leaving the waiting queue, admin
 * stage and VIP changes, quitting the game), each reporting its outcome later through a result
 * listener.
 */
package com.tencent.now.od.logic.game.basegame;

import android.app.Activity;

public interface IGameOperator {
  void joinWaiting(int seatNo, IOperateResultListener resultListener, Activity activity);
  void quitWaiting(IOperateResultListener resultListener);


  void adminChangeToNextStage(IOperateResultListener listener);
  void adminSetVipIn(long uid, IOperateResultListener listener);
  void adminSetVipOut(long uid, IOperateResultListener listener);
  void quitGame(IOperateResultListener listener);

  interface IOperateResultListener {
    void onOperateResult(boolean result, int errCode, String errMsg);
  }
}
