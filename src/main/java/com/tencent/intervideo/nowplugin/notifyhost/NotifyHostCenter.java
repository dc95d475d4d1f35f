/*
 * Forwards plugin events to the host through the shared IPC proxy, and registers host push
 * callbacks that lead back to plugin observers. Most notify methods pass a bundle to
 * sendBizInfoToHost under a fixed command code. The live-room lifecycle methods all use code 21
 * and are told apart by a "type" string. notifyNoLogin and notifyLoginExpired first register a
 * push callback on code 18 and then send their request. The host's answer then reaches the
 * LoginObserver from setLoginObserver, together with the Context saved by
 * notifyRoomActivityOnCreate.
 */
package com.tencent.intervideo.nowplugin.notifyhost;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.tencent.common_interface.INowIPCProxy;
import com.tencent.common_interface.bizpluginproxy.NowBizPluginProxyManager;
import com.tencent.common_interface.callback.IPushCallback;
import com.tencent.intervideo.nowplugin.interfaces.LoginObserver;
import com.tencent.intervideo.nowplugin.interfaces.PluginLogoutObserver;
import com.tencent.intervideo.nowplugin.interfaces.UpdateOriginalInfoObserver;

/**
 * 通知宿主的接口
 * 用于直播插件告诉其宿主自己好了、登录了、怎么了。。（主要是用于宿主这方的各种回调）
 *
 */
public class NotifyHostCenter {

    //跨进程通信对象
    private static INowIPCProxy sIPCProxy = NowBizPluginProxyManager.getInstance().getIPCProxy();
    /**
     * Set only by notifyRoomActivityOnCreate, and passed to onLoginDataReady by the login push, so
     * it is still null there if that method has not run yet.
     */
    Context mContext;
    LoginObserver mLoginObserver;

    /**
     * Cleared each time the login push is registered and set after the first delivery, so later
     * pushes on the same registration are dropped.
     */
    private boolean mOnLoginDataReady = false;
    /**
     * Time in milliseconds of the last accepted notifyNoLogin; starts at 0, so the first call
     * always passes the throttle.
     */
    private long lastNotifyTime = 0;


    //---------------------------------------------UI相关的------------------------------------------------------------------//

    public void notifyRoomActivityOnCreate(Context context, Bundle bundle) {
        mContext = context;
        sIPCProxy.sendBizInfoToHost(7, bundle);
    }

    /**
     * 进房时候的数据上报
     * @param bundle
     */
    public void notifyEnterRoom(Bundle bundle) {
        sIPCProxy.sendBizInfoToHost(8, bundle);
    }

    /**
     * 关键的数据上报
     * @param bundle
     */
    public void notifyDataReport(Bundle bundle) {

        sIPCProxy.sendBizInfoToHost(9, bundle);
    }

    public void notifyExitRoom(Bundle bundle) {
        sIPCProxy.sendBizInfoToHost(10, bundle);
    }


    //------------------------------------------------------------------------------------------------------------------//
    //---------------------------------------------登陆相关的------------------------------------------------------------------//


    public void setLoginObserver(LoginObserver loginObserver) {
        this.mLoginObserver = loginObserver;

    }


    /**
     * The observer itself becomes the code-11 callback; unlike setPhoneAuthStateObserver, this
     * does not unregister code 11 first.
     */
    public void setLogoutObserver(PluginLogoutObserver observer) {
        sIPCProxy.registerPushCallback(11, observer);
    }


    public void setUpdateOriginalInfoObserver(final UpdateOriginalInfoObserver observer) {
        // The wrapper tolerates a null observer, in which case code-12 pushes are ignored.
        sIPCProxy.registerPushCallback(12, new IPushCallback() {
            @Override
            public void onPush(Bundle bundle) {
                if (observer != null) {
                    observer.update(bundle);
                }
            }
        });
    }


    public void setPhoneAuthStateObserver(IPushCallback observer) {
        // Unregistering first means a repeat call replaces the code-27 observer.
        sIPCProxy.unRegisterPushCallback(27);

        sIPCProxy.registerPushCallback(27, observer);
    }

    public void notifyPayResult(Bundle bundle) {
        sIPCProxy.sendBizInfoToHost(14, bundle);
    }

    public void notifyRechargeResult(Bundle bundle) {
        sIPCProxy.sendBizInfoToHost(15, bundle);
    }


    public void notifyUpdatePlugin(Bundle bundle) {
        sIPCProxy.sendBizInfoToHost(16, bundle);
    }


    public void notifyNoLogin(final int source) {
        Log.e("Login", "notifyNoLogin");
        // Calls within 500 ms of the last accepted one only log. With calls at t=1000, 1300 and
        // 1600, the 1300 call is dropped and lastNotifyTime stays 1000, so 1600 (600 ms later)
        // sends again.
        if (System.currentTimeMillis() - lastNotifyTime < 500) {
            Log.i("Login" , "notifyNoLogin--too--fast");
            return;
        }
        lastNotifyTime = System.currentTimeMillis();
        // Registering before the send puts the callback in place before the host can reply.
        registerLoginDataPush(source);

        sIPCProxy.sendBizInfoToHost(17, new Bundle());
    }

    /**
     * Replaces any code-18 callback with one that hands the host's bundle to the observer at most
     * once, tagged with source under "opr_source". mLoginObserver and mContext are read when the
     * push arrives, so an observer set after this call is still used.
     */
    public void registerLoginDataPush(final int source) {
        mOnLoginDataReady = false;
        sIPCProxy.unRegisterPushCallback(18);
        Log.i("Login", "notifyNoLogin-registerPushCallback-start");
        sIPCProxy.registerPushCallback(18, new IPushCallback() {
            @Override
            public void onPush(Bundle bundle) {
                Log.e("Login", "notifyNoLogin--onPush-registerPushCallback---bundle = " + bundle.toString() + "mLoginObserver = " + mLoginObserver + ", mOnLoginDataReady = " + mOnLoginDataReady);
                if (mLoginObserver != null) {
                    mLoginObserver.logLoginObserverState(mLoginObserver, mOnLoginDataReady);
                }
                // With no observer the flag stays false, so a later push on the same registration
                // can still deliver.
                if (mLoginObserver != null && !mOnLoginDataReady) {
                    Log.e("Login", "notifyNoLogin--onPush-registerPushCallback-end");
                    // The host's bundle is changed in place before it is passed on.
                    bundle.putInt("opr_source", source);
                    mLoginObserver.onLoginDataReady(mContext, bundle);
                    mOnLoginDataReady = true;
                }

            }
        });
    }

    public void notifyLoginExpired() {
        Log.e("Login", "notifyLoginExpired");
        mOnLoginDataReady = false;
        // Re-arms the one-shot login callback before the expiry notice, using source 6, so it is
        // already in place when the host answers.
        registerLoginDataPush(6);
        sIPCProxy.sendBizInfoToHost(19, new Bundle());
    }

//------------------------------------------------------------------------------------------------------------------//

    public void notifyLiveRoomOnCreate() {
        // Each call builds a new bundle, so no caller data is sent along.
        Bundle bundle = new Bundle();
        bundle.putString("type", "onCreate");
        sIPCProxy.sendBizInfoToHost(21, bundle);
    }

    public void notifyLiveRoomOnDestroy() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "onDestroy");
        sIPCProxy.sendBizInfoToHost(21, bundle);
    }

    public void notifyLiveRoomEnter(Bundle bundle) {
        // Writes "type" into the caller's bundle and replaces any value it held; a null bundle
        // throws here.
        bundle.putString("type", "onEnterRoom");
        sIPCProxy.sendBizInfoToHost(21, bundle);
    }

    /**
     * 通知宿主展示看点组件
     */
    public void notifyShowQQKanDianBiuComponent(Bundle bundle){
        sIPCProxy.sendBizInfoToHost(22, bundle);
    }

    public LoginObserver getmLoginObserver() {
        return mLoginObserver;
    }
}
