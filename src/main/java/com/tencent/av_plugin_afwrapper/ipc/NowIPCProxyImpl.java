package com.tencent.av_plugin_afwrapper.ipc;

import android.util.Log;

/**
 * The AV plugin's link to its host. The plugin runs in the app's own process, so the host side
 * is reached in-process: a log sent to the host is written to the host's log.
 */
public class NowIPCProxyImpl {
    public static NowIPCProxyImpl mInstance = new NowIPCProxyImpl();

    public void sendLogToHost(String tag, int level, String msg) {
        Log.println(level, tag, msg == null ? "" : msg);
    }
}
