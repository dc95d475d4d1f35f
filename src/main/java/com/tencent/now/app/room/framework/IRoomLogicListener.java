package com.tencent.now.app.room.framework;

/**
 *  All the logic module will send command to Room UI
 *  through this interface
 */
public interface IRoomLogicListener {
    /**
     * Send Command To UI
     * @param cmd command
     */
    void pushCmd(BaseRoomUICmd cmd);
}
