package com.tencent.hy.common.event;

/** Live audio state broadcast. */
public class AudioBroadcastEvent {
    public int oprType;
}
