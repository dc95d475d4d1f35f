package com.tencent.now.app.roommgr;

/**
 * Receives the outcome of entering and leaving a room from {@link RoomCenter}.
 */
public interface IRoomResultObserver {
    void onEnterRoom(int errCode, String subErrCode, String tips, String detail);

    void onExitRoom();

    void onRoomTypeNotMatch(String srcTnow, int roomType, long roomId, String listName);
}
