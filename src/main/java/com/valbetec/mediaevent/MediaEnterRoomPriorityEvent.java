/*
 * Holds a result code and error text; toString formats them with %d and %s.
 */
package com.valbetec.mediaevent;

public class MediaEnterRoomPriorityEvent {

    public int result;

    public String errorInfo;

    public MediaEnterRoomPriorityEvent(int result, String errorInfo) {
        this.result = result;
        this.errorInfo = errorInfo;
    }

    @Override
    public String toString() {
        return String.format("MediaEnterRoomEvent{result=%d, errorInfo=%s", result, errorInfo);
    }
}
