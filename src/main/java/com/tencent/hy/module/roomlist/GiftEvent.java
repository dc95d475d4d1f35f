package com.tencent.hy.module.roomlist;

/**
 * Answer about the user's free flowers for an anchor: type 0 query, 1 sent; count left.
 */
public class GiftEvent {
    public int type;
    public int result;
    public long anchorUin;
    public int count;
}
