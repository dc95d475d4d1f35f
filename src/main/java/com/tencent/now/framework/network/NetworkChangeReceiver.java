/*
 * Reads the active network each time a connectivity broadcast arrives and posts one
 * NetworkChangeEvent to EventCenter, saying whether the network is down and whether it is Wi-Fi;
 * broadcasts with any other action are ignored.
 */
package com.tencent.now.framework.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;

/** Turns the system's connectivity broadcasts into NetworkChangeEvents on the EventCenter. */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing connectivity service, no active network, or a network that is not yet
        // connected all count as closed.
        boolean closed = info == null || !info.isConnected();
        // Wi-Fi is reported only while connected, so closed=true always comes with isWifi=false.
        boolean isWifi = !closed && info.getType() == ConnectivityManager.TYPE_WIFI;
        LogUtil.i("network_log", "network changed, closed " + closed + ", wifi " + isWifi);
        EventCenter.post(new NetworkChangeEvent(closed, isWifi));
    }
}
