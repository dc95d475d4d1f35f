/*
 * Pairs an enable flag with a result code and has no toString override.
 */
package com.valbetec.mediaevent;

public class MediaEnableVideoSenderEvent {
    public boolean isEnable;
    public int result;

    public MediaEnableVideoSenderEvent(boolean isEnable, int result) {
        this.isEnable = isEnable;
        this.result = result;
    }
}
