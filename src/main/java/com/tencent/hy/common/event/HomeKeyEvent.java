package com.tencent.hy.common.event;

/** The home key was pressed. */
public class HomeKeyEvent {
}
