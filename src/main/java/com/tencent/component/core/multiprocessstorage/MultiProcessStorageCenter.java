/*
 * Stores ints, booleans, longs and strings in one SharedPreferences file opened with
 * MODE_MULTI_PROCESS. sp() looks the file up again on every call, using the context set by
 * RuntimeCenter.init.
 */
package com.tencent.component.core.multiprocessstorage;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.component.core.runtime.RuntimeCenter;

/** Key/value storage shared by the app's processes (a multi-process SharedPreferences file). */
public class MultiProcessStorageCenter {

    private static final String NAME = "multi_process_storage";

    @SuppressWarnings("deprecation")
    private static SharedPreferences sp() {
        // Throwing here makes any call made before RuntimeCenter.init fail at once instead of
        // reaching a file under some other context.
        Context ctx = RuntimeCenter.getContext();
        if (ctx == null) {
            throw new IllegalStateException("MultiProcessStorageCenter used before RuntimeCenter.init");
        }
        return ctx.getSharedPreferences(NAME, Context.MODE_MULTI_PROCESS);
    }

    public static void putInt(String key, int value) {
        // apply updates memory at once and writes the file in the background, so another process
        // may read the old value until that write is done.
        sp().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return sp().getLong(key, def);
    }

    public static String getString(String key, String def) {
        return sp().getString(key, def);
    }
}
