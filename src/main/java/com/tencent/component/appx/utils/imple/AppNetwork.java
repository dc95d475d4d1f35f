/*
 * Implements IAppNetwork by reading the active NetworkInfo on each call. getNetworkType sorts the
 * connection into the NETWORK_* codes, and the is2G/3G/4GNetwork checks just compare against that
 * code. Nothing is cached, so every call reflects the connection at that moment.
 */
package com.tencent.component.appx.utils.imple;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.tencent.component.appx.utils.inter.IAppNetwork;

public class AppNetwork implements IAppNetwork {

    /** getNetworkType: none, Wi-Fi, 2G, 3G, 4G, other. */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;
    public static final int NETWORK_OTHER = 5;

    /**
     * Used for every lookup and never replaced after construction, so it must not be null.
     */
    Context context;

    public AppNetwork(Context ctx) {
        context = ctx;
    }

    /**
     * Returns null when there is no ConnectivityManager or no active network.
     */
    @Override
    public NetworkInfo getNetworInfo() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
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

    /**
     * Each of these checks runs the full lookup again, so two calls in a row can disagree if the
     * connection changes.
     */
    @Override
    public boolean is2GNetwork() {
        return getNetworkType() == NETWORK_2G;
    }

    @Override
    public boolean is3GNetwork() {
        return getNetworkType() == NETWORK_3G;
    }

    @Override
    public boolean is4GNetwork() {
        return getNetworkType() == NETWORK_4G;
    }

    /**
     * Returns NETWORK_NONE before anything else when there is no connected network, so the subtype
     * is only read for a live connection.
     */
    @Override
    public int getNetworkType() {
        NetworkInfo info = getNetworInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        // This mapping lists more 3G subtypes (EVDO_B, EHRPD, HSPAP) and IDEN as 2G, so it can
        // give a different generation than NetworkTypeUtil for the same connection.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_4G;
            // Subtypes not listed, including newer ones past LTE, count as NETWORK_OTHER.
            default:
                return NETWORK_OTHER;
        }
    }
}
