/*
 * Two long ids; RoomContextNew keeps one of these for the main room and one for the sub-room.
 */
package com.tencent.component.interfaces.room.inner;

public class RoomInfoNew {
    public long roomId;
    public long defaultRoomId;
}
