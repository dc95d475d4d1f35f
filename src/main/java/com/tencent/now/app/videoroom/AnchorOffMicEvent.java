package com.tencent.now.app.videoroom;

/**
 * 下麦事件
 *
 */
public class AnchorOffMicEvent {
}
