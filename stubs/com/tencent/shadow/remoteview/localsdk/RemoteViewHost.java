// Stand-in for the remote-view plugin SDK's host side: the host connects to the plugin's IPC service
// and answers its requests. Every plugin part is built into the app, so "is the business plugin
// installed" (business request 24) is answered yes; other requests get no answer, as from a host
// that does not serve them.
package com.tencent.shadow.remoteview.localsdk;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.tencent.now.channel.IHostInterface;
import com.tencent.now.channel.IPluginInterface;
import com.tencent.now.channel.common.Data;
import com.tencent.now.channel.core.IPCHelper;
import com.tencent.now.channel.core.IPCService;

public class RemoteViewHost {
    public static void connect(Context context) {
        final IPluginInterface plugin = IPluginInterface.Stub.asInterface(
                new IPCService().onBind(new Intent(context, IPCService.class)));
        final Handler main = new Handler(Looper.getMainLooper());
        try {
            plugin.setHostInterface(new IHostInterface() {
                @Override
                public void sendToHost(final Data data) {
                    if (data.cmd != IPCHelper.CMD_BIZ_REQ || data.subCmd != 24) {
                        return;
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            Data rsp = new Data();
                            rsp.cmd = data.cmd;
                            rsp.subCmd = data.subCmd;
                            rsp.seq = data.seq;
                            rsp.bundle = new Bundle();
                            rsp.bundle.putBoolean("isInstalled", true);
                            try {
                                plugin.sendToPlugin(rsp);
                            } catch (RemoteException e) {
                                throw new IllegalStateException(e);
                            }
                        }
                    });
                }

                @Override
                public IBinder asBinder() {
                    return new Binder();
                }
            });
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }
}
