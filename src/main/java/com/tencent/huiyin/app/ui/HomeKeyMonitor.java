/*
 * Turns the system broadcast that closes dialogs into a HomeKeyEvent published on the default
 * NotificationCenter. It does this only when the broadcast's reason is the home key. Callers
 * register and unregister a monitor through the two static helpers, using the same instance for
 * both.
 */
package com.tencent.huiyin.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.common.event.HomeKeyEvent;

/**
 * Hears the system close its dialogs because the home key was pressed and publishes a HomeKeyEvent.
 */
public class HomeKeyMonitor extends BroadcastReceiver {
    /**
     * The "reason" extra must equal this exact value; other reasons are ignored.
     */
    static final String REASON_HOME_KEY = "homekey";

    public static void registerHomeKeyReceiver(Context context, HomeKeyMonitor monitor) {
        // Registered at runtime, so it only receives broadcasts until the matching unregister
        // call.
        context.registerReceiver(monitor, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public static void unregisterHomeKeyReceiver(Context context, HomeKeyMonitor monitor) {
        // Android throws IllegalArgumentException when this receiver is not currently registered
        // with the context.
        context.unregisterReceiver(monitor);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant also handles an intent with no reason extra, which yields
        // null.
        if (REASON_HOME_KEY.equals(intent.getStringExtra("reason"))) {
            NotificationCenter.defaultCenter().publish(new HomeKeyEvent());
        }
    }
}
