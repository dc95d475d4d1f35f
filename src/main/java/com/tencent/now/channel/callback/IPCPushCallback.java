package com.tencent.now.channel.callback;

import android.os.Bundle;

/** A message the host pushes unasked. */
public interface IPCPushCallback {
    void onPush(Bundle data);
}
