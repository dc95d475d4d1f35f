/*
 * Holds an enable flag and a result code. toString lists both for the log MediaEventManager writes
 * on each delivery.
 */
package com.valbetec.mediaevent;

public class MediaEnableMicEvent {
    public boolean isEnable;
    public int result;

    public MediaEnableMicEvent(boolean isEnable, int result) {
        this.isEnable = isEnable;
        this.result = result;
    }

    @Override
    public String toString() {
        return "MediaEnableMicEvent{" +
                "isEnable=" + isEnable +
                ", result=" + result +
                '}';
    }
}
