package com.tencent.now.framework.broadcastreceiver;

/** The screen was turned on (isScreenOn) or off. */
public class ScreenOnOffEvent {
    public boolean isScreenOn;

    public ScreenOnOffEvent(boolean isScreenOn) {
        this.isScreenOn = isScreenOn;
    }
}
