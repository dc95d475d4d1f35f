/*
 * Registers a connectivity receiver on create, sorts each broadcast into one of three states and
 * acts only when the state changes. The account is read on each broadcast, so setAccount can be
 * called at any time; onDestroy undoes the registration made in onCreate.
 */
package com.tencent.lcs.module.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.tencent.component.interfaces.account.Account;
import com.tencent.lcs.core.LcsRuntime;
import com.tencent.lcs.core.LcsRuntimeComponent;

/**
 * Tells the client processes of connectivity changes (cmd 7, KEY_NETWORK_STATE: 100 closed,
 * 101 Wi-Fi, 102 mobile) and resets the account's channel when a network comes back.
 */
public class NetworkCenter implements LcsRuntimeComponent {

    private Context context;
    private Account account;
    /**
     * -1 matches no state, so the first broadcast is always forwarded.
     */
    private int lastState = -1;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            int state;
            if (info == null || !info.isConnected()) {
                state = 100;
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                state = 101;
            } else {
                state = 102;
            }
            // Repeated broadcasts for the same state are dropped; for example, Wi-Fi followed by
            // Wi-Fi does nothing.
            if (state == lastState) {
                return;
            }
            lastState = state;
            // Only a connected state resets the channel. Going from 100 to 102 resets it and
            // pushes 102, while dropping to 100 just pushes 100.
            if (state != 100 && account != null && account.getChannel() != null) {
                account.getChannel().resetStatus();
            }
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_NETWORK_STATE", state);
            LcsRuntime.getInstance().push2Client(null, 7, bundle);
        }
    };

    @Override
    public void setAccount(Account account) {
        this.account = account;
    }

    @Override
    public void onCreate(Context context) {
        this.context = context;
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        // context is null until onCreate has run, so a destroy without a create skips
        // unregistering.
        if (context != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
