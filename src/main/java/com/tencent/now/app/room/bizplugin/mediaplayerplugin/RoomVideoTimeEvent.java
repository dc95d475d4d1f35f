package com.tencent.now.app.room.bizplugin.mediaplayerplugin;

/**
 * Posted with the player's position ratio (time event 201) while a recorded video plays.
 */
public class RoomVideoTimeEvent {
    public String posRatio;

    public RoomVideoTimeEvent(String posRatio) {
        this.posRatio = posRatio;
    }
}
