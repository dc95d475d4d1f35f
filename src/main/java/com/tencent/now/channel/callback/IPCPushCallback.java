package com.tencent.now.channel.callback;

import android.os.Bundle;

/** A push from the host app for one sub command. */
public interface IPCPushCallback {

    void onPush(Bundle data);
}
