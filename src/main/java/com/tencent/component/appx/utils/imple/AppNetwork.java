package com.tencent.component.appx.utils.imple;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.tencent.component.appx.utils.inter.IAppNetwork;

/**
 * Network state from ConnectivityManager; the mobile generation from the network subtype.
 */
public class AppNetwork implements IAppNetwork {
    private final Context mContext;

    public AppNetwork(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public NetworkInfo getNetworInfo() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    @Override
    public boolean isNetworkAvailable() {
        NetworkInfo info = getNetworInfo();
        return info != null && info.isConnected();
    }

    @Override
    public boolean isWiFi() {
        NetworkInfo info = getNetworInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private int mobileGeneration() {
        NetworkInfo info = getNetworInfo();
        if (info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 0;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            default:
                return 3;
        }
    }

    @Override
    public boolean is2GNetwork() {
        return mobileGeneration() == 2;
    }

    @Override
    public boolean is3GNetwork() {
        return mobileGeneration() == 3;
    }

    @Override
    public boolean is4GNetwork() {
        return mobileGeneration() == 4;
    }

    /** ConnectivityManager's type of the active network, -1 with none. */
    @Override
    public int getNetworkType() {
        NetworkInfo info = getNetworInfo();
        return info == null ? -1 : info.getType();
    }
}
