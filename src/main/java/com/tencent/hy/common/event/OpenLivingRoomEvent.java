package com.tencent.hy.common.event;

/** A live room is being opened. */
public class OpenLivingRoomEvent {
}
