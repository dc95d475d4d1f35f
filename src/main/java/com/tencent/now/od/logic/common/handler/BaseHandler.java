package com.tencent.now.od.logic.common.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler bound to the given looper; TaskHandlerThread posts its tasks through it.
 */
public class BaseHandler extends Handler {

    public BaseHandler(Looper looper) {
        super(looper);
    }
}
