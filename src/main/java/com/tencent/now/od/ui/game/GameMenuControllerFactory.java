/*
 * Returns a menu controller only for the game with id 0, built from that game's dating list. A
 * null game or any other id yields null, so callers must handle a missing controller.
 */
package com.tencent.now.od.ui.game;

import com.tencent.now.od.logic.game.IGame;
import com.tencent.now.od.logic.game.IGameMenuController;
import com.tencent.now.od.logic.game.ODGame;
import com.tencent.now.od.ui.controller.ODGameMenuController;

public class GameMenuControllerFactory {

  public static IGameMenuController getGameMenuController(IGame game) {
    if (game == null) {
      return null;
    }

    // 只有交友玩法(id 0)有菜单控制器
    if (game.getGameId() != 0) {
      return null;
    }
    // The cast assumes an id-0 game is an ODGame; any other IGame reporting id 0 would throw
    // ClassCastException here.
    ODGame odGame = (ODGame)game;
    return new ODGameMenuController(odGame.getDatingList());

  }
}
