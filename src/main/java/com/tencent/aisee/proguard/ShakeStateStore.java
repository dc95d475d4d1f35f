/*
 * Stores the shake-to-open-feedback switch in private SharedPreferences, so it survives restarts.
 * It reads false until it is first set.
 */
package com.tencent.aisee.proguard;

import android.content.Context;

/** Keeps whether shaking opens feedback, across restarts. */
public class ShakeStateStore {
    private static final String PREFS = "aisee_settings";
    private static final String KEY = "shake_enabled";

    public static boolean isShakeEnabled(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY, false);
    }

    public static void setShakeEnabled(Context context, boolean enabled) {
        // apply() writes asynchronously, but later reads in this process already see the new
        // value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY, enabled).apply();
    }
}
