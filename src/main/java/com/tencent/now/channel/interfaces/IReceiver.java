package com.tencent.now.channel.interfaces;

import com.tencent.now.channel.callback.IPCPushCallback;

/** Where listeners for the host app's pushes register, by sub command. */
public interface IReceiver {

    void registerPushCallback(int subCmd, IPCPushCallback callback);

    void unregisterPushCallback(int subCmd);
}
