/*
 * Event with no payload of its own. Its type stays 0 until setType is called.
 */
package com.tencent.room.RoomCenter.RoomEventCenter;

/**
 * 创建房间插件的事件
 */

public class CreateRoomPluginEvent extends BaseRoomEvent {
    public CreateRoomPluginEvent() {

    }
}
