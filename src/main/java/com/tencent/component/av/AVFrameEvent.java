package com.tencent.component.av;

/**
 * The Class AVFrameEvent.
 */
public class AVFrameEvent {

}
