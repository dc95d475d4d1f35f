/*
 * Plugin wrapper that creates its DatingGameLogic in initPluginLogic() and destroys it in
 * onDestroy() after the base cleanup. The other lifecycle hooks only forward to the base class,
 * and orientation cleanup does nothing.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import com.tencent.now.app.room.framework.BaseBizPlugin;

public class DatingGamePlugin extends BaseBizPlugin<DatingGameLogic> {

  @Override
  public void initPluginLogic() {
    // 用于插件生命周期方法调用
    createBizLogic(DatingGameLogic.class);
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
