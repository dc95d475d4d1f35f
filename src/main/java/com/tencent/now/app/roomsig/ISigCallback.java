package com.tencent.now.app.roomsig;

/**
 * Answer of a signature request: errCode 0 with the response, or an error code and message.
 */
public interface ISigCallback<T> {
    void onEvent(int errCode, String errMsg, T response);
}
