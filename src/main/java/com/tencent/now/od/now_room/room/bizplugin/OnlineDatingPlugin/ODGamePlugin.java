/*
 * Plugin wrapper that hands ODGameLogic.class to createBizLogic when its logic is set up, and
 * calls destoryBizLogic after the base teardown.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import com.tencent.now.app.room.framework.BaseBizPlugin;

public class ODGamePlugin extends BaseBizPlugin<ODGameLogic>{
  @Override
  public void onCleanRoomUIByOrientation() {

  }

  @Override
  public void initPluginLogic(){
    createBizLogic(ODGameLogic.class);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    destoryBizLogic();
  }
}
