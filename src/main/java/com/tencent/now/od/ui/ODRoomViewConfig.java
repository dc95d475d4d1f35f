/*
 * Configures the room view with its parent and content layouts and turns on vertical gestures.
 */
package com.tencent.now.od.ui;

import com.tencent.extroom.roomframework.room.view.RoomViewConfig;

public class ODRoomViewConfig extends RoomViewConfig
{
  public ODRoomViewConfig()
  {
    parentLayoutId = R.layout.biz_od_ui_room_parent;
    contentLayoutId = R.layout.biz_od_ui_room_content;
    isSupportVerticalGesture = true;
  }
}
