/*
 * Creates ODRoomClickLogic and gives it a deliverer that routes its commands into this plugin's
 * executeUICommand. The link is removed on destroy, after the base teardown, and getLogic is
 * null-checked both times.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.BaseRoomUICmd;

/**
 * 视频区域空事件处理
 */
public class ODRoomClickPlugin extends BaseBizPlugin<ODRoomClickLogic> {
  @Override
  public void initPluginLogic() {
    createBizLogic(ODRoomClickLogic.class);
    // createBizLogic must run first, or getLogic has nothing to return.
    ODRoomClickLogic logic = getLogic();
    if(null != logic) {
      logic.setODUICommandDeliver(new ODUICommandDeliver() {
        @Override
        public void doUICommand(BaseRoomUICmd cmd) {
          executeUICommand(cmd);
        }
      });
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    ODRoomClickLogic logic = getLogic();
    if (null != logic) {
      logic.unSetODUICommandDeliver();
    }
  }

  @Override
  public void onCleanRoomUIByOrientation() {

  }
}
