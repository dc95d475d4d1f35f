/*
 * Event wrapping the WebAnimationEvent that finished, so listeners can match it through
 * originAnimEvent's name or tag.
 */
package com.tencent.now.od.logic.app.event;

public class WebAnimationFinishEvent {
    public static final String EVENT_NAME = WebAnimationFinishEvent.class.getName();

    public final WebAnimationEvent originAnimEvent;

    public WebAnimationFinishEvent(WebAnimationEvent originAnimEvent) {
        this.originAnimEvent = originAnimEvent;
    }

}
