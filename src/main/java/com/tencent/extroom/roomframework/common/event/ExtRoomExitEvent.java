/*
 * Empty marker event class that carries no data, so its type alone is the signal.
 */
package com.tencent.extroom.roomframework.common.event;

public class ExtRoomExitEvent {

    public ExtRoomExitEvent() {
    }
}
