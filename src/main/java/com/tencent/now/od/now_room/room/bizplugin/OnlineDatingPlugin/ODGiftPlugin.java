/*
 * Plugin wrapper that hands ODGiftLogic.class to createBizLogic; it has no destroy override.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import com.tencent.now.app.room.framework.BaseBizPlugin;

public class ODGiftPlugin extends BaseBizPlugin<ODGiftLogic>{
  @Override
  public void onCleanRoomUIByOrientation() {

  }

  @Override
  public void initPluginLogic(){
    createBizLogic(ODGiftLogic.class);
  }
}
