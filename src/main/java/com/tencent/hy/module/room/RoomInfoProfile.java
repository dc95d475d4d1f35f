package com.tencent.hy.module.room;

/**
 * What a room's state profile offers: the audience list page by page and the online count.
 */
public interface RoomInfoProfile {
    boolean pullRoomUserListWNS(int pageIdx);

    boolean querySubRoomOnlineCount();
}
