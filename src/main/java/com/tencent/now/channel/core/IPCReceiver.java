/*
 * Routes data arriving from the host to registered callbacks through one shared instance. It keeps
 * request callbacks keyed by sequence number and push-callback lists keyed by sub-command.
 * onRecvFromHost is the entry point: cmd 5 goes to every push callback listed for data.subCmd, and
 * any other cmd goes to the callback registered for data.seq. A request callback stays registered
 * across several responses until it reports one as final.
 */
package com.tencent.now.channel.core;

import android.os.Bundle;
import android.util.Log;

import com.tencent.now.channel.callback.IPCPushCallback;
import com.tencent.now.channel.callback.IPCReqCallback;
import com.tencent.now.channel.common.Data;
import com.tencent.now.channel.interfaces.IReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class IPCReceiver implements IReceiver {
    private static final String TAG = "IPCReceiver";

    public static IPCReceiver instance = new IPCReceiver();

    private final ConcurrentHashMap<Long, IPCReqCallback> mWait2RspMap = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Integer, List<IPCPushCallback>> mPushCallbackMap = new ConcurrentHashMap<>();

    private IPCReceiver() {
    }

    /**
     * A null callback is ignored, and a second registration for the same seq replaces the first.
     */
    void registerReqCallback(long seq, IPCReqCallback callback) {
        if (callback != null) {
            mWait2RspMap.put(seq, callback);
        }
    }

    void unRegisterReqCallback(long seq) {
        mWait2RspMap.remove(seq);
    }

    IPCReqCallback getReqCallback(long seq){
        return mWait2RspMap.get(seq);
    }

    @Override
    public void registerPushCallback(int subCmd, IPCPushCallback callback) {
        if (callback != null) {
            List<IPCPushCallback> list = mPushCallbackMap.get(subCmd);
            if (list == null) {
                list = new ArrayList<>();
                mPushCallbackMap.put(subCmd, list);
            }
            list.add(callback);
        }
    }

    @Override
    public void unregisterPushCallback(int subCmd) {
        // Drops every callback registered for this sub-command at once, not a single callback.
        mPushCallbackMap.remove(subCmd);
    }

    private void dispatchPushCallback(Data data) {
        Log.i(TAG, "dispatchPushCallback data = " + data);
        List<IPCPushCallback> list = mPushCallbackMap.get(data.subCmd);
        // With no callbacks for this sub-command the push is only logged and then dropped.
        if (list == null) {
            return;
        }

        for (IPCPushCallback callback : list) {
            callback.onPush(data.bundle);
        }
    }

    void onRecvFromHost(Data data) {
        if (data == null) {
            return;
        }

        // An empty Bundle is substituted so that push and response callbacks never receive null.
        if (data.bundle == null) {
            data.bundle = new Bundle();
        }

        // cmd 5 is a push from the host
        if (data.cmd == 5) {
            dispatchPushCallback(data);
            return;
        }

        if (mWait2RspMap.containsKey(data.seq)) {
            IPCReqCallback callback = mWait2RspMap.get(data.seq);
            if (callback != null) {
                // is final response
                if (callback.isFinalResponse(data.bundle)) {
                    // The callback is removed before onResponse runs, so a re-registration of the
                    // same seq made inside onResponse is kept.
                    unRegisterReqCallback(data.seq);
                }

                callback.onResponse(data.bundle);
            }
        }
    }
}
