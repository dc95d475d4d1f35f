package com.tencent.component.interfaces.room.inner;

public class RoomStateInfoNew {
    /** When the user joined (ms). */
    public long joined_time;
}
