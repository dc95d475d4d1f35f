/*
 * Event that carries the id of the room to switch to. The constructor leaves type at 0.
 */
package com.tencent.room.RoomCenter.RoomEventCenter;

/**
 * 切换房间，并且设置新的roomid
 */

public class SwitchRoomAndSetRoomid extends BaseRoomEvent {
    public long mRoomId;

    public SwitchRoomAndSetRoomid(long roomId) {
        this.mRoomId = roomId;
    }
}
