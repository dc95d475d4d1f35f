/*
 * Plugin wrapper that hands ODLoveDanmakuLogic.class to createBizLogic when its logic is set up.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import com.tencent.now.app.room.framework.BaseBizPlugin;

public class ODLoveDanmakuPlugin extends BaseBizPlugin<ODLoveDanmakuLogic>{
  @Override
  public void onCleanRoomUIByOrientation() {

  }

  @Override
  public void initPluginLogic(){
    createBizLogic(ODLoveDanmakuLogic.class);
  }

}
