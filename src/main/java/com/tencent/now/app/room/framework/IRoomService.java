/*
 * Room object that takes its RoomContext through init before other callbacks.
 */
package com.tencent.now.app.room.framework;

import com.tencent.now.app.videoroom.logic.RoomContext;

/**
 *  RoomService based interface
 */
public interface IRoomService extends IRoomObject {
    void init(RoomContext roomContext);
}
