/*
 * Event object holding a result code and error text. MediaEventManager routes such an object by
 * its class to the listeners typed on it.
 */
package com.valbetec.mediaevent;

/**
 * 通知是否请求完成&结果是否成功结果
 */
public class MediaAVInfoEvent {

    public int result;

    public String errorInfo;

    public MediaAVInfoEvent(int result, String errorInfo) {
        this.result = result;
        this.errorInfo = errorInfo;
    }

    @Override
    public String toString() {
        return String.format("MediaAVInfoEvent{ result=%d, errorInfo=%s}", result, errorInfo);
    }
}
