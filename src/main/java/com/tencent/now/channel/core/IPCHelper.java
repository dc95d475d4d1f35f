package com.tencent.now.channel.core;

import android.os.Bundle;

import com.tencent.common_interface.INowIPCProxy;
import com.tencent.common_interface.bizpluginproxy.NowBizPluginProxyManager;
import com.tencent.common_interface.callback.IHostCallback;
import com.tencent.now.channel.callback.IPCReqCallback;

/**
 * Business requests to the host. They go through the host link the app registered
 * (NowBizPluginProxyManager); with no host linked, a request with a callback times out at once.
 */
public class IPCHelper {
    public static void sendBizReqToHost(int subCmd, Bundle params, final IPCReqCallback callback) {
        INowIPCProxy proxy = NowBizPluginProxyManager.getInstance().getIPCProxy();
        if (proxy == null) {
            if (callback != null) {
                callback.onTimeout();
            }
            return;
        }
        proxy.sendBizReqToHost(subCmd, params == null ? new Bundle() : params, callback == null ? null
                : new IHostCallback() {
                    @Override
                    public void onResponse(Bundle result) {
                        callback.onResponse(result == null ? new Bundle() : result);
                    }

                    @Override
                    public void onTimeout() {
                        callback.onTimeout();
                    }
                });
    }
}
