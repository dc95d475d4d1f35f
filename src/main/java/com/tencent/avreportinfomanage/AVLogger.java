/*
 * Adapts the media SDK's logging interface to LogUtil: each level method forwards its tag, message
 * and arguments unchanged and returns LogUtil's result, so output level and format follow LogUtil.
 */
package com.tencent.avreportinfomanage;

import com.tencent.component.core.log.LogUtil;
import com.tencent.mediasdk.interfaces.IAVLogger;

public class AVLogger implements IAVLogger {
    @Override
    public int d(String tag, String msg, Object... args) {
        return LogUtil.d(tag, msg, args);
    }

    @Override
    public int v(String tag, String msg, Object... args) {
        return LogUtil.v(tag, msg, args);
    }

    @Override
    public int i(String tag, String msg, Object... args) {
        return LogUtil.i(tag, msg, args);
    }

    @Override
    public int w(String tag, String msg, Object... args) {
        return LogUtil.w(tag, msg, args);
    }

    @Override
    public int e(String tag, String msg, Object... args) {
        return LogUtil.e(tag, msg, args);
    }

    @Override
    public int printStackTrace(Throwable throwable) {
        return LogUtil.printStackTrace(throwable);
    }

    @Override
    public int printStackTrace(String tag, Throwable throwable) {
        return LogUtil.printStackTrace(throwable);
    }

    /**
     * Reports LogUtil's debug flag, so the SDK's debug checks follow the same setting as the rest
     * of the app's logging.
     */
    @Override
    public boolean isDebug() {
        return LogUtil.isDebug();
    }
}
