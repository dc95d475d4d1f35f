/*
 * Plugin that creates the notification banner logic for the room and does nothing when the room UI
 * is cleared by orientation.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import com.tencent.now.app.room.framework.BaseBizPlugin;

public class ODOperatingActivitiesNotificationPlugin extends BaseBizPlugin<ODOperatingActivitiesNotificationLogic> {
  @Override
  public void initPluginLogic() {
    createBizLogic(ODOperatingActivitiesNotificationLogic.class);
  }

  @Override
  public void onCleanRoomUIByOrientation() {

  }
}
