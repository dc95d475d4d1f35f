/*
 * Answers connectivity questions for the app through one shared instance. The context comes from
 * RuntimeCenter. When the context or the ConnectivityManager is missing, activeInfo yields null
 * and both boolean checks return false. The network type is delegated to AppNetwork instead.
 */
package com.tencent.qt.framework.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.component.appx.utils.imple.AppNetwork;
import com.tencent.component.core.runtime.RuntimeCenter;

/** The device's connectivity, as seen from the app's context. */
public class Network {

    private static final Network instance = new Network();

    public static Network getInstance() {
        return instance;
    }

    private NetworkInfo activeInfo() {
        Context context = RuntimeCenter.getContext();
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public boolean hasAvailableNetwork() {
        NetworkInfo info = activeInfo();
        // A network can be active yet not connected, so isConnected is checked as well.
        return info != null && info.isConnected();
    }

    public boolean isWifiActive() {
        NetworkInfo info = activeInfo();
        // Mobile and other network types return false even when connected.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The active network's ConnectivityManager type, -1 without one. */
    public int getNetworkType() {
        Context context = RuntimeCenter.getContext();
        return context == null ? -1 : new AppNetwork(context).getNetworkType();
    }
}
