/*
 * Marker event with no payload, named by the class's simple name.
 */
package com.tencent.now.od.logic.app.event;

public class ODGameSelectStageAnimFinishEvent {
    public static final String EVENT_NAME = ODGameSelectStageAnimFinishEvent.class.getSimpleName();
}
