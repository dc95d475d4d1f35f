/*
 * Top-level accessor that hands out five AV-side proxies (activity, stats, IPC, player and
 * push-to-AV). It also takes the ActivityLifecycleCallbacks that should receive the AV plugin's
 * activity events.
 */
package com.tencent.common_interface;

import android.app.Application;

public interface INowAVProxy {

    public INowAVActivityProxy getAvActivityProxy();

    public INowAVStatProxy getNowAVPluginStatProxy();

    /**
     * 获取IPC的proxy
     *
     * @return proxy
     */
    public INowIPCProxy getIPCProxy();

    /**
     * 获取播放器的proxy
     */
    public INowPlayerProxy getNowPlayerProxy();

    /**
     * 账户需要向AV插件推送的proxy
     */
    public IPushBizToAV getPushBizToAV();

    /**
     * 需要传递AV插件activity的lifecallback
     */
    public void setAppLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback);
}
