/*
 * Sorts the device's active connection into a coarse label for reporting: "WIFI", a cellular
 * generation, or "UNKNOWN". Both public methods go through active(), which reads
 * ConnectivityManager's current NetworkInfo, so the answer reflects the connection at the moment
 * of the call.
 */
package com.tencent.aisee.proguard;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

@SuppressWarnings("deprecation")
public class NetworkTypeUtil {
    /**
     * Returns null when the system gives no ConnectivityManager or there is no active network;
     * callers treat both as offline. The context must not be null, since it is dereferenced
     * without a check.
     */
    private static NetworkInfo active(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }

    /** "WIFI", "2G", "3G", "4G", or "UNKNOWN" (also with no network). */
    public static String getNetworkTypeName(Context context) {
        NetworkInfo info = active(context);
        if (info == null || !info.isConnected()) {
            return "UNKNOWN";
        }
        // Wi-Fi is tested before the subtype, because the subtype switch below only holds cellular
        // values.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            // Any cellular subtype not listed above, such as HSPAP or EVDO_B, ends here as
            // "UNKNOWN".
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Returns exactly what getNetworkTypeName returns.
     */
    public static String getNetworkType(Context context) {
        return getNetworkTypeName(context);
    }
}
