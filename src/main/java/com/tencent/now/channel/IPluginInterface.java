package com.tencent.now.channel;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.tencent.now.channel.common.Data;

/** What the plugin offers the host app through IPCService's binder (host and plugin share the process). */
public interface IPluginInterface extends IInterface {

    void setHostInterface(IHostInterface hostInterface) throws RemoteException;

    void sendToPlugin(Data data) throws RemoteException;

    abstract class Stub extends Binder implements IPluginInterface {

        /** The plugin side of a binder the host got from IPCService. */
        public static IPluginInterface asInterface(IBinder binder) {
            return binder instanceof IPluginInterface ? (IPluginInterface) binder : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
