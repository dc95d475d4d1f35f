/*
 * Holds a result code and error text; toString formats the code with %d and the text with %s.
 */
package com.valbetec.mediaevent;

/**
 * 通知在房间里失去连接
 */
public class MediaRoomDisconnectEvent {

    public int result;

    public String errorInfo;

    public MediaRoomDisconnectEvent(int result, String errorInfo) {
        this.result = result;
        this.errorInfo = errorInfo;
    }

    @Override
    public String toString() {
        return String.format("MediaRoomDisconnectEvent{ result=%d, errorInfo=%s}", result, errorInfo);
    }
}
