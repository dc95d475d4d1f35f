package com.tencent.now.framework.channel;

/**
 * The channel of the room the user is in: as AFChannel, but a push naming a room reaches its
 * receivers only while that room is the channel's (setChannelId; 0 = no room, every push).
 */
public class AFChannelPush2Pull extends AFChannel {

    /** How often the room's pushes come in, in ms (callers pace buffered events by it). */
    static final long HEARTBEAT_INTERVAL_MS = 1000;

    private int roomType;

    public long getHeartbeatInterval() {
        return HEARTBEAT_INTERVAL_MS;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    @Override
    protected boolean accepts(int rid) {
        return channelId == 0 || rid == 0 || rid == channelId;
    }
}
