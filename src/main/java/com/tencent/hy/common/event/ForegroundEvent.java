package com.tencent.hy.common.event;

/** The app came to the foreground. */
public class ForegroundEvent {
}
