/* Stand-in for the Tencent IM SDK's internal request channel (TIMIntManager): hands each request to
 * the backend stand-in (backend.Backend), which answers from its table. Once a request timeout is
 * set, a request left unanswered that long fails with the SDK's timeout error. */
package com.tencent.timint;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.TIMValueCallBack;

public class TIMIntManager {
    /** The SDK's error code of a request that timed out (BaseConstants.ERR_REQUEST_TIMEOUT). */
    public static final int ERR_REQUEST_TIMEOUT = 6012;

    private static final TIMIntManager INSTANCE = new TIMIntManager();

    private long reqTimeout;

    public static TIMIntManager getInstance() {
        return INSTANCE;
    }

    public void setReqTimeout(long timeout) {
        reqTimeout = timeout;
    }

    public void request(final String cmd, byte[] body, final TIMValueCallBack<byte[]> cb) {
        if (reqTimeout <= 0) {
            backend.Backend.deliver(cmd, body, cb);
            return;
        }
        // Answers, errors and the timeout all run on the main thread: the first one ends the request.
        final Handler main = new Handler(Looper.getMainLooper());
        final boolean[] ended = new boolean[1];
        final Runnable timeout = () -> {
            if (!ended[0]) {
                ended[0] = true;
                cb.onError(ERR_REQUEST_TIMEOUT, "request timeout: " + cmd);
            }
        };
        main.postDelayed(timeout, reqTimeout);
        backend.Backend.deliver(cmd, body, new TIMValueCallBack<byte[]>() {
            @Override
            public void onError(int code, String msg) {
                if (!ended[0]) {
                    ended[0] = true;
                    main.removeCallbacks(timeout);
                    cb.onError(code, msg);
                }
            }

            @Override
            public void onSuccess(byte[] rsp) {
                if (!ended[0]) {
                    ended[0] = true;
                    main.removeCallbacks(timeout);
                    cb.onSuccess(rsp);
                }
            }
        });
    }
}
