package com.tencent.component.interfaces.room.inner;

public class RoomNew {
    /** The user's own place in the room. */
    public RoomUserNew mMineRoomeInfo;
}
