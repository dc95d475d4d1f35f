package com.tencent.hy.module.room;

/**
 * A change of a broadcaster's video (operType 0 on, -2 off) as the player sees it.
 */
public class VideoBroadcastEventNew {
    public long uin;
    public int operType;
    public int liveType;
    public int OperReasonType;
    public String OperReasonNote;
    public int avTypeChange;
}
