/* Stand-in for the Tencent IM SDK's internal request channel (TIMIntManager): hands each request to
 * the backend stand-in (backend.Backend), which answers from its table. */
package com.tencent.timint;

import com.tencent.imsdk.TIMValueCallBack;

public class TIMIntManager {
    private static final TIMIntManager INSTANCE = new TIMIntManager();

    public static TIMIntManager getInstance() {
        return INSTANCE;
    }

    public void setReqTimeout(long timeout) {
        // No timeout: a request the backend stand-in leaves silent gets no answer.
    }

    public void request(String cmd, byte[] body, TIMValueCallBack<byte[]> cb) {
        backend.Backend.deliver(cmd, body, cb);
    }
}
