/*
 * Holds an enable flag and a result code. toString, which MediaEventManager logs on each delivery,
 * lists both fields.
 */
package com.valbetec.mediaevent;

public class MediaEnableCameraEvent {
    public boolean isEnable;
    public int result;

    public MediaEnableCameraEvent(boolean isEnable, int result) {
        this.isEnable = isEnable;
        this.result = result;
    }

    @Override
    public String toString() {
        return "MediaEnableCameraEvent{" +
                "isEnable=" + isEnable +
                ", result=" + result +
                '}';
    }
}
