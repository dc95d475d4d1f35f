package com.tencent.sdk.callback;

/**
 * @param <T> 返回的T
 */
public interface ICallback<T> {
    /**
     * @param errCode 错误码，0为成功
     * @param result  返回结果
     */
    void onResult(int errCode, T result);
}
