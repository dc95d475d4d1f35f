package com.tencent.now.channel.core;

import android.os.RemoteException;
import android.util.Log;

import com.tencent.now.channel.IHostInterface;
import com.tencent.now.channel.common.Data;

/** Sends messages to the host app once the host has handed its interface over (IPCService). */
public class IPCSender {
    private static final String TAG = "IPCSender";

    public static final IPCSender instance = new IPCSender();

    private volatile IHostInterface mHost;

    private IPCSender() {
    }

    void attachHostInterface(IHostInterface host) {
        mHost = host;
    }

    /** False when no host is attached or the host is gone; the message is then dropped. */
    boolean send(Data data) {
        IHostInterface host = mHost;
        if (host == null) {
            Log.i(TAG, "no host, drop " + data);
            return false;
        }
        try {
            host.sendToHost(data);
            return true;
        } catch (RemoteException e) {
            Log.e(TAG, "send to host failed " + e);
            return false;
        }
    }
}
