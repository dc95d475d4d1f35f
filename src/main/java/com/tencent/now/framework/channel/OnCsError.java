package com.tencent.now.framework.channel;

/** Called with an error code and message when a CS request fails. */
public interface OnCsError {
    void onError(int code, String msg);
}
