package com.tencent.lcs.module.network;

/** Connectivity changes that the LCS service reports. */
public interface OnNetworkListener {
    void onNetClosed();

    void onWifiConnected();

    void on3G4GConnected();
}
