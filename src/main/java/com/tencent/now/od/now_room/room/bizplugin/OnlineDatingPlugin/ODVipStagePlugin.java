/*
 * Ties the VipStage plugin to an ODVipStageLogic, which initPluginLogic creates and onDestroy
 * releases after the base teardown; the other hooks just defer to the base class, and orientation
 * cleanup does nothing.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import com.tencent.now.app.room.framework.BaseBizPlugin;

/**
 * VipStage 贵宾厅主逻辑
 */
public class ODVipStagePlugin extends BaseBizPlugin<ODVipStageLogic> {
  @Override
  public void initPluginLogic() {
    createBizLogic(ODVipStageLogic.class);
  }

  @Override
  public void onCreate() {
    super.onCreate();
  }

  @Override
  public void onCleanRoomUIByOrientation() {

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
}
