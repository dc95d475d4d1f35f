package com.tencent.hy.common.event;

/** Live video state broadcast (operType: what happened, liveType: which kind of live). */
public class VideoBroadcastEvent {
    public int liveType;
    public int operType;
}
