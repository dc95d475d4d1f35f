package com.tencent.now.channel;

import android.os.IInterface;
import android.os.RemoteException;

import com.tencent.now.channel.common.Data;

/** What the host app offers the plugin: a way to send it messages. */
public interface IHostInterface extends IInterface {

    void sendToHost(Data data) throws RemoteException;
}
