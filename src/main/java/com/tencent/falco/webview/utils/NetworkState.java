/*
 * Sorts the device's current connection into one int. It returns 0 when nothing is connected, 1
 * for Wi-Fi, 2, 3 or 4 for the mobile generation, and -1 for a mobile type that is not listed.
 * Connectivity is checked first, then Wi-Fi, and only then the telephony network type, so Wi-Fi
 * that is on and associated is reported ahead of mobile data.
 */
package com.tencent.falco.webview.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class NetworkState {
    private static final int NETWORK_TYPE_UNKNOWN = -1;
    private static final int NETWORK_TYPE_NOT_REACHABLE = 0;
    private static final int NETWORK_TYPE_WIFI = 1;
    private static final int NETWORK_TYPE_2G = 2;
    private static final int NETWORK_TYPE_3G = 3;
    private static final int NETWORK_TYPE_4G = 4;

    public static int getNetworkState(Context cxt) {
        if (!isNetworkAvailable(cxt)) {
            return NETWORK_TYPE_NOT_REACHABLE;
        }
        if (checkWifiOnAndConnected(cxt)) {
            return NETWORK_TYPE_WIFI;
        }
        // A type that is not listed, including 0 and any value above 15, returns -1.
        int networkType = ((TelephonyManager) cxt.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
        switch (networkType) {
            case 1:  //NETWORK_TYPE_GPRS: GPRS：通用分组无线数据传输系统
            case 2:  //NETWORK_TYPE_EDGE
            case 4:  //NETWORK_TYPE_CDMA: 码分多址,CDMA2000
            case 7:  //NETWORK_TYPE_1xRTT: CDMA2000 1xRTT
            case 11: //NETWORK_TYPE_IDEN: iDEN
                return NETWORK_TYPE_2G;
            case 5:   //NETWORK_TYPE_EVDO_0
            case 6:   //NETWORK_TYPE_EVDO_A
            case 12:  //NETWORK_TYPE_EVDO_B
            case 3:   //NETWORK_TYPE_UMTS:通用移动通信系统
            case 8:   //NETWORK_TYPE_HSDPA
            case 10:  //NETWORK_TYPE_HSPA:WCDMA(Wideband Code Division Multiple Access) 宽带码分多址
            case 9:   //NETWORK_TYPE_HSUPA:
            case 14:  //NETWORK_TYPE_EHRPD:
            case 15:  //NETWORK_TYPE_HSPAP:
                return NETWORK_TYPE_3G;
            case 13:  //NETWORK_TYPE_LTE: 4G
                return NETWORK_TYPE_4G;
            default:
                return NETWORK_TYPE_UNKNOWN;
        }
    }


    /**
     * True only when the adapter is on and associated with a network. getNetworkId returns -1 when
     * it is not associated.
     */
    private static boolean checkWifiOnAndConnected(Context cxt) {
        WifiManager wifiMgr = (WifiManager) cxt.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiMgr.isWifiEnabled()) {// Wi-Fi adapter is ON
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            if (wifiInfo == null) {
                return false;
            }
            return wifiInfo.getNetworkId() != -1;
        }
        return false; // Wi-Fi adapter is OFF
    }

    /**
     * Needs an active network that reports itself connected. That network may be mobile or Wi-Fi.
     */
    private static boolean isNetworkAvailable(Context cxt) {
        ConnectivityManager manager = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isConnected();
    }
}
