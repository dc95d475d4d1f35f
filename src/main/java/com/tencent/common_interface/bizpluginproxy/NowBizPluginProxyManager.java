/*
 * Holds one process-wide set of proxy references, created eagerly and reached through getInstance.
 * setNowAVProxy records a view identity and caches four sub-proxies taken from the given AV proxy,
 * so their getters return null until it has run. The business IPC and status proxies are set on
 * their own and are never cleared here. clear drops only the activity and player proxies, and only
 * for the identity last passed to setNowAVProxy.
 */
package com.tencent.common_interface.bizpluginproxy;

import android.util.Log;

import com.tencent.common_interface.INowAVActivityProxy;
import com.tencent.common_interface.INowAVProxy;
import com.tencent.common_interface.INowBizIPC;
import com.tencent.common_interface.INowBizStatusProxy;
import com.tencent.common_interface.INowIPCProxy;
import com.tencent.common_interface.INowPlayerProxy;
import com.tencent.common_interface.IPushBizToAV;

public class NowBizPluginProxyManager {
    private static NowBizPluginProxyManager mInstance = new NowBizPluginProxyManager();
    private INowIPCProxy mIPCProxy;
    private INowBizIPC mBizIPC;
    private INowBizStatusProxy mNowBizStatusProxy;
    private INowAVProxy mNowAVProxy;
    // 播放器状态回调包装类
    private INowPlayerProxy mAVStatusProxy;
    private IPushBizToAV mPushBizToAV;
    private INowAVActivityProxy mActivityProxy;
    /**
     * Identity of the view whose AV proxy was set last; clear compares its argument against this
     * value.
     */
    private int viewIdentity;

    public static NowBizPluginProxyManager getInstance() {
        return mInstance;
    }

    public INowIPCProxy getIPCProxy() {
        return mIPCProxy;
    }

    public void setNowBizIPC(INowBizIPC bizIPC) {
        mBizIPC = bizIPC;
    }

    public INowBizIPC getBizIPC(){
        return mBizIPC;
    }


    public void setNowBizStatusProxy(INowBizStatusProxy nowBizStatusProxy) {
        mNowBizStatusProxy = nowBizStatusProxy;
    }

    public INowBizStatusProxy getNowBizStatusProxy() {
        return mNowBizStatusProxy;
    }

    public INowAVProxy getNowAVProxy() {
        return mNowAVProxy;
    }

    public INowPlayerProxy getAVPlayerProxy() {
        return mAVStatusProxy;
    }

    public IPushBizToAV getPushBizToAV() {
        return mPushBizToAV;
    }

    public INowAVActivityProxy getActivityProxy(){
        return mActivityProxy;
    }

    /**
     * A null nowAVProxy throws NullPointerException at the getIPCProxy call, after viewIdentity
     * and mNowAVProxy have already been overwritten.
     */
    public void setNowAVProxy(INowAVProxy nowAVProxy, int viewIdentity) {
        this.viewIdentity = viewIdentity;
        mNowAVProxy = nowAVProxy;
        mIPCProxy = mNowAVProxy.getIPCProxy();
        mAVStatusProxy = mNowAVProxy.getNowPlayerProxy();
        mPushBizToAV = mNowAVProxy.getPushBizToAV();
        mActivityProxy = mNowAVProxy.getAvActivityProxy();
    }

    public void clear(int viewIdentity) {
        // A stale view is ignored: after setNowAVProxy(p, 1) then setNowAVProxy(q, 2), clear(1)
        // logs and returns, leaving q's proxies in place.
        if (this.viewIdentity != viewIdentity) {
            Log.i("BizPluginProxyManager", "viewIdentity not match, just return");
            return;
        }
        // mNowAVProxy, mIPCProxy and mPushBizToAV stay set, so their getters still return the old
        // objects after clear.
        mActivityProxy = null;
        mAVStatusProxy = null;
    }
}
