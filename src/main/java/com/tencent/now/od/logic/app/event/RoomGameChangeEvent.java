/*
 * Immutable event recording that a room's game changed from oldGameId to newGameId, named by the
 * class's full name.
 */
package com.tencent.now.od.logic.app.event;

/**
 * 房间游戏状态变化事件
 */
public class RoomGameChangeEvent {
    public static final String EVENT_NAME = RoomGameChangeEvent.class.getName();

    public final int roomId;
    public final int oldGameId;
    public final int newGameId;

    public RoomGameChangeEvent(int roomId, int oldGameId, int newGameId) {
        this.roomId = roomId;
        this.oldGameId = oldGameId;
        this.newGameId = newGameId;
    }
}
