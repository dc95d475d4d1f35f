/*
 * Hands out the biz-side IPC, status, lifecycle and log proxies, and accepts the AV-side
 * INowAVProxy in return.
 */
package com.tencent.common_interface;

public interface INowBizProxy {

    public INowBizIPC getNowBizIPC();

    public INowBizStatusProxy getNowBizStatusProxy();

    public IActivityLifecircle getActivityLifecircle();

    public ILogProxy getLogProxy();

    public void setNowAVProxy(INowAVProxy mAvProxy);
}
