/*
 * Holds a small room summary (cover timestamp, existence flag, name, announcement) taken from a
 * GetRoomInfoRsp. ExtRoomImpl.getRoomInfo builds it through copy.
 */
package com.tencent.extroom.roomframework.protocol.model;

import com.tencent.ilive_user_room.ilive_user_room;

public class ExtRoomInfo {

    public long coverTs;

    public int isRoomExist;

    public String roomName;

    public String roomNotice;

    /**
     * Returns null when the response or its nested info is null. In that case
     * ExtRoomImpl.getRoomInfo passes null on to onSuccess.
     */
    public static ExtRoomInfo copy(ilive_user_room.GetRoomInfoRsp rsp) {
        if (rsp == null) {
            return null;
        }
        ilive_user_room.RoomInfo info = rsp.info.get();
        if (info == null) {
            return null;
        }

        ExtRoomInfo roomInfo = new ExtRoomInfo();
        roomInfo.coverTs = info.cover_ts.get();
        roomInfo.roomName = info.room_name.get();
        // isRoomExist is filled from the k_flag field, not from a field with a matching name.
        roomInfo.isRoomExist = info.k_flag.get();
        roomInfo.roomNotice = info.announcement.get();
        return roomInfo;
    }

}
