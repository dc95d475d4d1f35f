/*
 * Per-process client facade for the LCS proxy. Every method forwards to the static
 * LcsGlobal.lcsProxy, so LcsGlobal.init must have run in this process before any call. Only start
 * checks for a missing proxy; it logs an error instead of initialising.
 */
package com.tencent.lcs.client;

import com.tencent.component.core.log.LogUtil;
import com.tencent.lcs.ipc.OnLcsReady;
import com.tencent.lcs.module.account.AccountProxy;
import com.tencent.lcs.module.account.OnAccountListener;
import com.tencent.lcs.module.bgswitch.OnAppBackgroundListener;
import com.tencent.lcs.module.csc.OnCscListener;
import com.tencent.lcs.module.event.OnMultiProcessEvent;
import com.tencent.lcs.module.kickout.OnKickoutListener;
import com.tencent.lcs.module.network.OnNetworkListener;
import com.tencent.lcs.module.push.OnPushListener;

/**
 * Holds no state of its own. Any number of instances share the one proxy in LcsGlobal, so a
 * listener set through one instance is seen by all.
 */
public class LcsClient {

    /**
     * With no proxy registered in this process, this only logs an error, and no initialisation
     * happens.
     */
    public void start() {
        if (LcsGlobal.lcsProxy != null) {
            LcsGlobal.lcsProxy.init();
        } else
            LogUtil.e("lcsclient_log", "do you forget to register lcsclient at this process?");
    }

    /**
     * Returns the proxy's account field directly. That is the same object for every caller until
     * LcsGlobal.init replaces the proxy.
     */
    public AccountProxy accountProxy() {
        return LcsGlobal.lcsProxy.accountProxy;
    }

    public void setAccountListener(OnAccountListener listener) {
        LcsGlobal.lcsProxy.setAccountListener(listener);
    }

    public void setPushListener(OnPushListener listener) {
        LcsGlobal.lcsProxy.setPushListener(listener);
    }

    public void setNetworkListener(OnNetworkListener listener) {
        LcsGlobal.lcsProxy.setNetworkListener(listener);
    }

    public void setMultiProcessEvent(OnMultiProcessEvent listener) {
        LcsGlobal.lcsProxy.setOnMultiProcessEvent(listener);
    }

    public void setKickoutListener(OnKickoutListener listener) {
        LcsGlobal.lcsProxy.setOnKickoutListener(listener);
    }

    public void setCscListener(OnCscListener listener) {
        LcsGlobal.lcsProxy.setOnCscListener(listener);
    }

    public void setAppBackgroundListener(OnAppBackgroundListener listener) {
        LcsGlobal.lcsProxy.setOnAppBackgroundListener(listener);
    }

    /**
     * Reports the proxy's ready state at the moment of the call. Use waitLcs to be called back
     * when it becomes ready.
     */
    public boolean lcsReady() {
        return LcsGlobal.lcsProxy.lcsReady();
    }

    public void selfkill() {
        LcsGlobal.lcsProxy.selfkill();
    }

    public void waitLcs(OnLcsReady onLcsReady) {
        LcsGlobal.lcsProxy.waitLcs(onLcsReady);
    }

    /**
     * Delegates teardown to the proxy. The LcsGlobal.lcsProxy reference itself stays set.
     */
    public void unregister() {
        LcsGlobal.lcsProxy.unregister();
    }
}
