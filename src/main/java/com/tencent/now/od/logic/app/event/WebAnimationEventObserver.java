/*
 * Empty ODEventObserver for WebAnimationEvent, whose onEvent does nothing and can serve as a base.
 */
package com.tencent.now.od.logic.app.event;

import com.tencent.now.od.logic.common.eventcenter.ODEventObserver;

public class WebAnimationEventObserver implements ODEventObserver<WebAnimationEvent> {

    @Override
    public void onEvent(String eventName, WebAnimationEvent event) {
    }
}
