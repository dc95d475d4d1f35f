/*
 * Supplies a game's menu panel view and releases it on destroy.
 */
package com.tencent.now.od.logic.game;

import android.content.Context;
import android.view.View;

public interface IGameMenuController {
  /**
   * 获取对应游戏的菜单栏面板View
   */
  View getMenuView(Context context);

  void onDestroy();
}
