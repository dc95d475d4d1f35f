package com.tencent.hy.common.utils;

import android.content.Context;

import com.tencent.component.appx.utils.imple.AppNetwork;

/** The current network as a name: "WIFI", "2G", "3G", "4G", "NONE" or "UNKNOWN". */
public class QtNetworkSensor {

    private final AppNetwork network;

    public QtNetworkSensor(Context context) {
        network = new AppNetwork(context);
    }

    public String getNetworkType() {
        if (!network.isNetworkAvailable()) {
            return "NONE";
        }
        if (network.isWiFi()) {
            return "WIFI";
        }
        if (network.is2GNetwork()) {
            return "2G";
        }
        if (network.is3GNetwork()) {
            return "3G";
        }
        return network.is4GNetwork() ? "4G" : "UNKNOWN";
    }
}
