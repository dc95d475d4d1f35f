package com.tencent.now.channel.callback;

import android.os.Bundle;

/** Answer to a request sent to the host app; onTimeout when the host gives none in time. */
public abstract class IPCReqCallback {

    public abstract void onResponse(Bundle result);

    public abstract void onTimeout();

    /** Whether this answer ends the request; a callback that takes several answers says false until the last. */
    public boolean isFinalResponse(Bundle result) {
        return true;
    }
}
