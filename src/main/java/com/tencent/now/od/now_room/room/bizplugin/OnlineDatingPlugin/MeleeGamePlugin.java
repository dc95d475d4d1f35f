/*
 * Plugin wrapper that creates a MeleeGameLogic in initPluginLogic and destroys it in onDestroy
 * after the base teardown. Orientation clean-up does nothing, and the other overrides only defer
 * to the base class.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import com.tencent.now.app.room.framework.BaseBizPlugin;

public class MeleeGamePlugin extends BaseBizPlugin<MeleeGameLogic> {
  @Override
  public void initPluginLogic() {
    createBizLogic(MeleeGameLogic.class);
  }

  @Override
  public void onCreate() {
    super.onCreate();
  }

  @Override
  public void onEnterRoom() {
    super.onEnterRoom();
  }

  @Override
  public void onExitRoom() {
    super.onExitRoom();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    destoryBizLogic();
  }

  @Override
  public void onCleanRoomUIByOrientation() {

  }
}
