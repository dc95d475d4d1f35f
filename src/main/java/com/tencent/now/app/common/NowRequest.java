package com.tencent.now.app.common;

import com.tencent.component.core.log.LogUtil;

import okhttp3.Request;

/** The app's HTTP request: an okhttp request built through {@link Builder}; failures are logged by code. */
public class NowRequest {
    private static final String TAG = "NowRequest";

    public static class Builder extends Request.Builder {
    }

    /** Records an HTTP failure: the response code, or a negative error code of the caller. */
    public static void reportRequest(int code) {
        LogUtil.e(TAG, "http request failed, code = " + code);
    }
}
