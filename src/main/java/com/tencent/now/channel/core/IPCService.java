/*
 * Bound service that hands the IPluginInterface binder to the host. setHostInterface passes the
 * host's interface to the shared IPCSender, and sendToPlugin passes each incoming Data to the
 * shared IPCReceiver; the lifecycle callbacks only log.
 */
package com.tencent.now.channel.core;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.tencent.now.channel.IHostInterface;
import com.tencent.now.channel.IPluginInterface;
import com.tencent.now.channel.common.Data;

public class IPCService extends Service {
    private static final String TAG = "NowIPCService";
    Binder binder = new IPluginInterface.Stub() {
        @Override
        public void setHostInterface(IHostInterface ihi) throws RemoteException {
            Log.i(TAG, "setHostInterface");
            IPCSender.instance.attachHostInterface(ihi);
        }

        @Override
        public void sendToPlugin(Data data) throws RemoteException {
            IPCReceiver.instance.onRecvFromHost(data);
        }
    };

    @Override
    public void onCreate() {
        Log.i(TAG, "onCreate");
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind");
        return this.binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i(TAG, "onUnbind");
        // Returning false means onRebind is not called when clients bind again later.
        return false;
    }

    @Override
    public void onRebind(Intent intent) {
        Log.i(TAG, "onRebind");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand");
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // until it is started or bound again.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        super.onDestroy();
    }
}
