package com.tencent.now.app.room.framework;

/**
 * All the  LiveRoomUI Cmd Must extend BaseRoomUICmd
 */
public abstract class BaseRoomUICmd {
    /**
     * Command code carried to the room UI through IRoomLogicListener.pushCmd.
     */
    public int cmd;
}
