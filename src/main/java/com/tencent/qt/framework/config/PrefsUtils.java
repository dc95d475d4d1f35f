/*
 * Writes one string or boolean into the default shared preferences per call; apply() updates
 * memory at once and saves to disk in the background, without reporting failure.
 */
package com.tencent.qt.framework.config;

import android.content.Context;
import android.preference.PreferenceManager;

/** Saves single values in the app's default shared preferences. */
public class PrefsUtils {

    public static void savePrefString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void savePrefBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
