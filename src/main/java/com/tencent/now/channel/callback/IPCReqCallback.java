package com.tencent.now.channel.callback;

import android.os.Bundle;

/** The answer to a request sent to the host. */
public abstract class IPCReqCallback {
    public abstract void onResponse(Bundle result);

    public abstract void onTimeout();

    /** True when this answer is the last one for the request (the default: one answer each). */
    public boolean isFinalResponse(Bundle result) {
        return true;
    }
}
