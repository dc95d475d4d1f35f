package com.tencent.hy.common.event;

/** The app went to the background. */
public class BackgroundEvent {
}
