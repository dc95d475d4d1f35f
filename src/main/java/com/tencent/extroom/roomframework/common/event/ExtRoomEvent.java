/*
 * Generic event that carries an integer id and an untyped payload, both public and mutable.
 */
package com.tencent.extroom.roomframework.common.event;

public class ExtRoomEvent {

    public int eventid;
    public Object param;

    public ExtRoomEvent(int eventid, Object param) {
        this.eventid = eventid;
        this.param = param;
    }
}
