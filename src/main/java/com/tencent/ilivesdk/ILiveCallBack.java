/*
 * Reports the outcome of an SDK operation: success, an error tagged with a module and code, or
 * room disconnection.
 */
package com.tencent.ilivesdk;

/**
 * 通用回调
 */
public interface ILiveCallBack {
    void onSuccess();
    void onError(String module, int Code, String ErrInfo);
    void onRoomDisconnect();
}
