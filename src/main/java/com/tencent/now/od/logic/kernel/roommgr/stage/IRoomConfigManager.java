/*
 * Contract for reading and changing room configuration. Each change request (chat ban, game
 * switch, chat mode, non-member access, room mode, room name) reports back through an
 * IRoomConfigListener with an error code, success flag, bit map and message. A single observer,
 * set through setRoomConfigObserver, receives a bit map together with a RoomConfig. Room entry and
 * exit are signalled through onEnteredRoom and onExitedRoom.
 */
package com.tencent.now.od.logic.kernel.roommgr.stage;

import com.tencent.jungle.videohub.proto.nano.RoomConfig;

public interface IRoomConfigManager {
    public interface IRoomConfigListener {
        void onConfigResult(int errorCode, boolean bSuccess, int bitMap, String errorMsg);
    }

    public interface IRoomConfigObserver {
        void onRoomConfigUpdate(int bitMap, RoomConfig roomConfig);
    }

    void forbidAllChat(int opType, boolean forbidChat, IRoomConfigListener listener);

    void gameSwitch(int gameID, int opical, boolean open, IRoomConfigListener listener);

    RoomConfig getRoomConfig(int roomId);

    void onEnteredRoom();

    void onExitedRoom();

    void setChatMode(int mode, int opType, IRoomConfigListener listener);

    void setNonMemberAccessibility(int targetState, boolean changeAccessibility, IRoomConfigListener listener);

    void setRoomConfigObserver(IRoomConfigObserver observer);

    void setRoomMode(int mode, boolean targetState, int opType, IRoomConfigListener listener);

    void setRoomName(int opType, String roomName, IRoomConfigListener listener);

    void updateRoomConfigFromServer(int bitMap);
}
