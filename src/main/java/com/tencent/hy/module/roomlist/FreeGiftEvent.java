package com.tencent.hy.module.roomlist;

/**
 * Answer of the free-gift requests: type 0 query, 1 sent.
 */
public class FreeGiftEvent {
    public int type;
    public int result;
    public long mainRoomId;
    public long subRoomId;
    public int onlineTimes;
}
