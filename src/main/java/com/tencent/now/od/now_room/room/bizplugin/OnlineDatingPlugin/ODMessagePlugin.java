/*
 * Plugin wrapper that hands ODMessageLogic.class to createBizLogic when its logic is set up.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import com.tencent.now.app.room.framework.BaseBizPlugin;

public class ODMessagePlugin extends BaseBizPlugin<ODMessageLogic>{
  @Override
  public void onCleanRoomUIByOrientation() {

  }

  @Override
  public void initPluginLogic(){
    createBizLogic(ODMessageLogic.class);
  }

}
