/*
 * Process-wide holder, created eagerly in a static field, for the six references the AV plugin
 * side reaches: the lifecycle, biz IPC, status, log and biz proxies, and an activity-lifecycle
 * callback. Each reference is set and read through plain accessors with no synchronization or null
 * checks, so a getter returns null until its setter has run. clean clears only the biz proxy and
 * the lifecycle; the other four references stay set.
 */
package com.tencent.common_interface.avpluginproxy;

import android.app.Application;

import com.tencent.common_interface.IActivityLifecircle;
import com.tencent.common_interface.ILogProxy;
import com.tencent.common_interface.INowBizIPC;
import com.tencent.common_interface.INowBizProxy;
import com.tencent.common_interface.INowBizStatusProxy;

public class NowAVPluginProxyManager {

    private Application.ActivityLifecycleCallbacks appLifecycleCallbacks;
    /**
     * Created when the class loads, so getInstance never returns null and no lazy setup is needed.
     */
    private static NowAVPluginProxyManager mInstance = new NowAVPluginProxyManager();
    private IActivityLifecircle mLifeCircle;
    private INowBizIPC mNowBizIPC;
    private INowBizStatusProxy mNowBizStatusProxy;
    private ILogProxy mLogProxy;
    private INowBizProxy mNowBizProxy;

    public static NowAVPluginProxyManager getInstance() {
        return mInstance;
    }

    public void setActivityLifecircle(IActivityLifecircle lifecircle) {
        mLifeCircle = lifecircle;
    }

    public IActivityLifecircle getLifeCircle() {
        return mLifeCircle;
    }

    public void setNowBizIPC(INowBizIPC nowBizIPC) {
        mNowBizIPC = nowBizIPC;
    }

    public INowBizIPC getNowBizIPC() {
        return mNowBizIPC;
    }

    public void setNowBizStatusProxy(INowBizStatusProxy nowBizStatusProxy) {
        mNowBizStatusProxy = nowBizStatusProxy;
    }

    public INowBizStatusProxy getNowBizStatusProxy() {
        return mNowBizStatusProxy;
    }

    public void setLogProxy(ILogProxy log) {
        mLogProxy = log;
    }

    public ILogProxy getLogProxy() {
        return mLogProxy;
    }

    public Application.ActivityLifecycleCallbacks getAppLifecycleCallbacks() {
        return appLifecycleCallbacks;
    }

    public void setAppLifecycleCallbacks(Application.ActivityLifecycleCallbacks appLifecycleCallbacks) {
        this.appLifecycleCallbacks = appLifecycleCallbacks;
    }

    public void setNowBizProxy(INowBizProxy nowBizProxy) {
        mNowBizProxy = nowBizProxy;
    }

    public INowBizProxy getNowBizProxy() {
        return mNowBizProxy;
    }


    /**
     * Only two of the six references are cleared here; the IPC, status, log and callback getters
     * still return their earlier values after this call.
     */
    public void clean() {
        mNowBizProxy = null;
        mLifeCircle = null;
    }
}
