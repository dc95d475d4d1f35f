package com.tencent.now.channel.core;

import android.os.Bundle;

import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.now.channel.callback.IPCReqCallback;
import com.tencent.now.channel.common.Data;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Business requests to the host app (the type says which: 24 biz plugin installed?, 26, 27/28 phone
 * auth …). The host answers with the request's seq through IPCReceiver; without an answer in
 * TIMEOUT_MS the callback hears onTimeout.
 */
public class IPCHelper {

    /** The command of a business request; 5 is the host's push (see IPCReceiver). */
    public static final int CMD_BIZ_REQ = 4;
    static final long TIMEOUT_MS = 10000;

    private static final AtomicLong sSeq = new AtomicLong();

    public static void sendBizReqToHost(int type, Bundle params, final IPCReqCallback callback) {
        Data data = new Data();
        data.cmd = CMD_BIZ_REQ;
        data.subCmd = type;
        data.seq = sSeq.incrementAndGet();
        data.bundle = params == null ? new Bundle() : params;
        final long seq = data.seq;
        if (callback != null) {
            IPCReceiver.instance.registerReqCallback(seq, callback);
            ThreadCenter.postDelayedUITask(null, new Runnable() {
                @Override
                public void run() {
                    if (IPCReceiver.instance.getReqCallback(seq) == callback) {
                        IPCReceiver.instance.unRegisterReqCallback(seq);
                        callback.onTimeout();
                    }
                }
            }, TIMEOUT_MS);
        }
        IPCSender.instance.send(data);
    }
}
