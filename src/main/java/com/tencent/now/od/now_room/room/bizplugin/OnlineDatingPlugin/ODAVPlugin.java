/*
 * Plugin wrapper that creates an ODAVLogic when plugin logic initialises and destroys it after the
 * base onDestroy; orientation clean-up is empty.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import com.tencent.now.app.room.framework.BaseBizPlugin;

public class ODAVPlugin extends BaseBizPlugin<ODAVLogic> {
  @Override
  public void initPluginLogic() {
    createBizLogic(ODAVLogic.class);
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
