package com.tencent.hy.module.roomlist;

/**
 * The "roomlist_service" system object. The room-profile query it once offered is not part of
 * this build, so {@link #getRoomProfileManager()} has none and callers skip the query.
 */
public class RoomList {
    public interface RoomProfileManager {
        void queryRoomInfo(long roomId, int[] props);
    }

    public RoomProfileManager getRoomProfileManager() {
        return null;
    }
}
