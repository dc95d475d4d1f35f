/*
 * Sets up the AV plugin process. onCreate stores the context in AppRuntime, resets the first-room
 * flag, and registers an activity lifecycle monitor that is also shared through AppRuntime. It
 * then starts the IPC proxy, registers a push handler on it, and binds to a host service.
 * bindHostService reads the context from AppRuntime, so setContext must run before it.
 */
package com.tencent.now_av_module;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.tencent.av_plugin_afwrapper.AppRuntime;
import com.tencent.av_plugin_afwrapper.AvActivityLifeCycleMonitor;
import com.tencent.av_plugin_afwrapper.Util.LogUtil;
import com.tencent.av_plugin_afwrapper.ipc.NowIPCProxyImpl;
import com.tencent.common_interface.application.BaseNowApp;
import com.tencent.common_interface.callback.IPushCallback;

public class NowAVPluginApplication extends BaseNowApp {

    private AvActivityLifeCycleMonitor activityLifeCycleMonitor;
    @Override
    public void onCreate(){
        super.onCreate();
        AppRuntime.setContext(this);
        AppRuntime.mIsFirstEnterRoom = true;
        activityLifeCycleMonitor = new AvActivityLifeCycleMonitor(this);
        registerActivityLifecycleCallbacks(activityLifeCycleMonitor);
        AppRuntime.setActivityMonitor(activityLifeCycleMonitor);
        // init runs first because the next line uses mInstance.
        NowIPCProxyImpl.init();
        // A push of type 23 kills this process by its own pid, so no further lifecycle code runs.
        NowIPCProxyImpl.mInstance.registerPushCallback(23, new IPushCallback() {
            @Override
            public void onPush(Bundle data) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        bindHostService();
        LogUtil.i("NowAVPluginApplication", "pkgName=" + getPackageName());
    }

    /**
     * Both callbacks only log; the IBinder passed in is not kept.
     */
    private ServiceConnection mHostServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.i("NowAVPluginApplication", "HostService  connection");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.i("NowAVPluginApplication", "HostService  disConnection");
        }
    };

    public void bindHostService()
    {
        // destPkg holds a service class name, which is paired with this app's own package below.
        // When the package is com.tencent.mobileqq, a different service class is targeted.
        String destPkg = "com.tencent.intervideo.nowproxy.service.DeamonService";
        if ("com.tencent.mobileqq".equals(getPackageName())) {
            destPkg = "com.tencent.biz.troop.TroopMemberApiService";
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(AppRuntime.getContext().getPackageName(), destPkg));
        try {
            // BIND_AUTO_CREATE starts the service if it is not running. An exception from the bind
            // is logged, and onCreate still continues.
            AppRuntime.getContext().bindService(intent, mHostServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            Log.i("NowAVPluginApplication", "bindHostService error=" + e.toString());
        }
    }
}
