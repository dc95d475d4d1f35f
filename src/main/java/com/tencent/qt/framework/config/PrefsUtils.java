package com.tencent.qt.framework.config;

import android.content.Context;

/** Values kept in the app's default preferences file. */
public class PrefsUtils {

    private static final String PREFS = "qt_prefs";

    public static void savePrefString(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void savePrefBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
