/*
 * Holds a result code and error text; toString formats the code with %d and the text with %s.
 */
package com.valbetec.mediaevent;

/**
 * 通知是否请求完成&结果是否成功结果
 */
public class MediaEnterRoomEvent {

    public int result;

    public String errorInfo;

    public MediaEnterRoomEvent(int result, String errorInfo) {
        this.result = result;
        this.errorInfo = errorInfo;
    }

    @Override
    public String toString() {
        return String.format("MediaEnterRoomEvent{result=%d, errorInfo=%s", result, errorInfo);
    }
}
