package com.tencent.now.app.videoroom.Event;

public class TopWealthSeatEvent {
    public String nickname;
    public long uid;
}
