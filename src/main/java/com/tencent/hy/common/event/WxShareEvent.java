package com.tencent.hy.common.event;

/** Result of a WeChat share (errcode 0 = shared). */
public class WxShareEvent {
    public int errcode;
}
