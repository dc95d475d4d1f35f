/*
 * Public-field result holder with a result code, room count, RoomInfo list and the dwNextRoomId
 * value.
 */
package com.tencent.hy.module.room;

import com.tencent.hy.module.roomlist.RoomInfo;

import java.util.List;

public class MineRoomListEvent {
    public int         result;
    public int         roomnum;
    public List<RoomInfo> roomlist;
    public long        dwNextRoomId;
}
