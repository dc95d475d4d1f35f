package com.tencent.now.app.roommgr.logic;

/**
 * Posted when the user logs in again while inside a room, so the room logics enter once more.
 */
public class ReEnterRoomEvent {
}
