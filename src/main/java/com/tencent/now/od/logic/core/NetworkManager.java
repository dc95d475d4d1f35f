/*
 * Tracks the device's current connection as one of the NETWORK_TYPE codes and tells registered
 * listeners when it changes. A connectivity broadcast, or a newly added listener, queues a refresh
 * on a single background executor. The refresh reads ConnectivityManager and stores the type and
 * name in volatile fields. It posts a notification to the main thread only when the type differs
 * from the cached one. The getters just read the cached fields, so they report NO_NETWORK until
 * init has run and a refresh has finished.
 */
package com.tencent.now.od.logic.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NetworkManager {
    /**
     * These codes are shared with listeners. NETWORK_TYPE_UNKNOWN covers connected networks that
     * getSystemNetworkType cannot classify, such as a mobile subtype it does not list.
     */
    public static final int NETWORK_TYPE_NO_NETWORK = 0;
    public static final int NETWORK_TYPE_WIFI = 1;
    public static final int NETWORK_TYPE_2G = 2;
    public static final int NETWORK_TYPE_3G = 3;
    public static final int NETWORK_TYPE_4G = 4;
    public static final int NETWORK_TYPE_WIRED = 5;
    public static final int NETWORK_TYPE_UNKNOWN = 6;

    private static NetworkManager sInstance = new NetworkManager();

    private Logger mLogger = LoggerFactory.getLogger(NetworkManager.class);
    /**
     * A single thread runs refreshes one after another, so two broadcasts in a row cannot write
     * the cached type out of order.
     */
    private ExecutorService mThreadPool = Executors.newSingleThreadExecutor();
    private volatile int mNetworkType = NETWORK_TYPE_NO_NETWORK;
    /**
     * Holds the string "null", not a null reference, until a connected network has been seen. It
     * is set back to that string whenever the device is offline.
     */
    private volatile String mNetworkName = "null";
    private List<OnNetworkChangeListener> mNetworkChangeListeners = new LinkedList<>();
    private Context mContext;
    private Handler mUiHandler = new Handler(Looper.getMainLooper());

    public static NetworkManager getInstance() {
        return sInstance;
    }

    private NetworkManager() {

    }

    /**
     * Must be called before any refresh runs, because getSystemNetworkType reads mContext.
     * Registering the receiver is what starts updates from the system.
     */
    public void init(Context context) {
        mContext = context;
        mContext.registerReceiver(mNetworkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public int getNetworkType() {
        return mNetworkType;
    }

    public String getNetworkTypeName() {
        return mNetworkName;
    }

    public boolean isNetworkAvailable() {
        return mNetworkType != NETWORK_TYPE_NO_NETWORK;
    }

    public boolean isCurrentWifiNetwork() {
        return mNetworkType == NETWORK_TYPE_WIFI;
    }

    /**
     * Null and already-present listeners are ignored. Adding a listener triggers a refresh, but
     * the new listener hears about it only if the type actually changes from the cached value.
     */
    public void addNetworkChangeListener(OnNetworkChangeListener listener) {
        if (listener == null || mNetworkChangeListeners.contains(listener)) {
            return;
        }
        mNetworkChangeListeners.add(listener);
        updateNetworkType();
    }

    public void removeNetworkChangeListener(OnNetworkChangeListener listener) {
        if (listener == null) {
            return;
        }
        mNetworkChangeListeners.remove(listener);
    }

    private void updateNetworkType() {
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                String[] networkTypeName = new String[1];
                int networkType = getSystemNetworkType(networkTypeName);
                mNetworkName = networkTypeName[0];
                // Because the type is compared before it is written, repeated broadcasts for the
                // same kind of network update mNetworkName but notify no one.
                if (mNetworkType != networkType) {
                    mNetworkType = networkType;
                    notifyNetworkChange(networkType);
                }
            }
        });
    }

    private BroadcastReceiver mNetworkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateNetworkType();
        }
    };

    private void notifyNetworkChange(final int networkType) {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Walks from the last index down, so a listener that removes itself during its
                // callback does not cause the next listener to be skipped. Listeners added later
                // are called first.
                for (int size = mNetworkChangeListeners.size() - 1; size >= 0; size--) {
                    OnNetworkChangeListener listener = mNetworkChangeListeners.get(size);
                    if (listener != null) {
                        listener.onNetworkChange(networkType);
                    }
                }
            }
        });
    }

    /**
     * Returns the type code and writes the system's type name into networkTypeName[0], using the
     * one-element array as a second return value. For example, a connected mobile network with
     * subtype LTE gives NETWORK_TYPE_4G, HSPAP gives 3G and EDGE gives 2G. A subtype that is not
     * listed stays NETWORK_TYPE_UNKNOWN.
     */
    private int getSystemNetworkType(String[] networkTypeName) {
        networkTypeName[0] = "null";
        ConnectivityManager connectivityManager = (ConnectivityManager)
                mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return NETWORK_TYPE_NO_NETWORK;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, or one that is not connected, counts as no network and leaves the
        // name as "null".
        if (networkInfo == null || !networkInfo.isConnected()) {
            return NETWORK_TYPE_NO_NETWORK;
        }

        networkTypeName[0] = networkInfo.getTypeName();
        int networkType = NETWORK_TYPE_UNKNOWN;
        final int networkTypeID = networkInfo.getType();
        switch (networkTypeID) {
            case ConnectivityManager.TYPE_WIFI:
                networkType = NETWORK_TYPE_WIFI;
                break;
            case ConnectivityManager.TYPE_ETHERNET:
                networkType = NETWORK_TYPE_WIRED;
                break;
            case ConnectivityManager.TYPE_MOBILE:
                final int subNetworkType = networkInfo.getSubtype();
                switch (subNetworkType) {
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        networkType = NETWORK_TYPE_2G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        networkType = NETWORK_TYPE_4G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        networkType = NETWORK_TYPE_3G;
                        break;
                    default:
                        break;
                }
                break;

            default:
                break;
        }
        return networkType;
    }

    public interface OnNetworkChangeListener {
        void onNetworkChange(int networkType);
    }
}
