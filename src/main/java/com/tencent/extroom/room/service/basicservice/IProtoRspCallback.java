/*
 * Callback for protocol responses. errCode is compared with ProtocolErrorCode, where 0 is success
 * and negative values mark timeout, generic error and AV failures. Result and ResultWithReturn are
 * simpler success/fail forms, and the latter passes a value in both cases.
 */
package com.tencent.extroom.room.service.basicservice;

public interface IProtoRspCallback<T> {
    public void onEvent(int errCode, String errMsg, T data);

    public static interface Result {
        public void success();

        public void fail();
    }

    public static interface ResultWithReturn<V> {
        public void success(V v);

        public void fail(V v);
    }

    /**
     * These codes differ from IUIRspCallback.ErrorCode, whose failures are positive, so one set
     * must not be checked against the other.
     */
    public static interface ProtocolErrorCode {
        int SUCCESS = 0; //成功
        int TIMEOUT = -100; //协议超时
        int ERROR = -101; //错误
        int AV_NO_LOGIN = -102; //无法获取OpenID等连麦信息
        int AV_HEART_REQUEST_FAIL = -103; //心跳失败
    }
}
