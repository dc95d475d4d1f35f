package com.tencent.hy.module.roomlist;

/**
 * Result of sending a paid gift, with the balance left.
 */
public class PresentGiftEvent {
    public int result;
    public long giftId;
    public int giftType;
    public long anchorUin;
    public long mainRoomId;
    public long subRoomId;
    public int balanceLeft;
}
