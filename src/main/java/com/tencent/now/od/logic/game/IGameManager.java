/*
 * Contract for the game manager, which GameManager implements, together with the observer and
 * listener types through which it reports switches and game queries.
 */
package com.tencent.now.od.logic.game;

import com.tencent.now.od.logic.common.eventcenter.IODObservable;

public interface IGameManager {
  void onCreate();
  void onDestroy();

  /**
   * The methods are empty defaults, so an observer overrides only what it needs; GameManager calls
   * onGameChange with the old and new ids after a switch.
   */
  abstract class GameObserver implements IODObservable.Observer {

    public void onGameCreate(int gameId) {
    }

    public void onGameChange(int oldGameId, int newGameId) {
    }

    public void onGameDetailReady() {
    }
  }

  interface ISwitchGameResultListener {
    void onResult(boolean isSuccess);
  }

  interface IGetGameResultListener {
    /**
     * GameManager passes -1 for gameId and result and a null detail whenever err is nonzero.
     */
    void onResult(int err, String msg, int gameId, int result, byte[] detail);
  }

  /**
   * 切换游戏
   */
  void switchGame(int nRoomId, int nSrcGameId, int nDstGameId, ISwitchGameResultListener resultListener);

  void getCurrentGame(int roomId, IGetGameResultListener getGameResultListener);
}
