package com.tencent.hy.module.roomlist;

/**
 * A main or sub room: ids, name, logo and online count.
 */
public class RoomInfo {
    public long roomId;
    public long parentRoomId;
    public long defaultRoomId;
    public int roomShortId;
    public String name = "";
    public long roomLogo;
    public int roomOnlineNum;
}
