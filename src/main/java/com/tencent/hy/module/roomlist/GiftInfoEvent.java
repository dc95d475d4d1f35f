package com.tencent.hy.module.roomlist;

import java.util.List;

/**
 * The gifts of a room (type 0 ids and visibility, 1 full info).
 */
public class GiftInfoEvent {
    public int type;
    public int result;
    public long roomId;
    public List<GiftInfo> gifts;
}
