/*
 * Wraps one SharedPreferences file for a single process, plus an SQLite helper named after that
 * file. sp() initializes lazily with the default name and RuntimeCenter's context if init was
 * never called, and every getter and putter goes through it. Byte arrays are stored as Base64
 * strings in the same file.
 */
package com.tencent.component.core.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import com.tencent.component.core.runtime.RuntimeCenter;

/**
 * Key/value storage of one process (SharedPreferences named at init). Before init it uses the
 * runtime's context and the default name.
 */
public class StorageCenter {

    private static final String DEFAULT_NAME = "storage";
    private static Context context;
    private static String name;
    private static SharedPreferences prefs;
    private static SQLiteOpenHelper dbOpenHelper;

    public static synchronized void init(Context ctx, String storageName) {
        // The application context is kept so that a passed Activity is not held; ctx itself is
        // used only when it has no application context.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        name = storageName;
        prefs = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
        // Dropping the helper makes the next getDBOpenHelper open a database under the new name.
        dbOpenHelper = null;
    }

    private static synchronized SharedPreferences sp() {
        if (prefs == null) {
            Context ctx = RuntimeCenter.getContext();
            if (ctx == null) {
                throw new IllegalStateException("StorageCenter used before init");
            }
            init(ctx, DEFAULT_NAME);
        }
        return prefs;
    }

    /** The process's SQLite database (named after the storage), for tables kept by its users. */
    public static synchronized SQLiteOpenHelper getDBOpenHelper() {
        // Called only for its side effect: it makes sure context and name are set before they are
        // used to build the helper.
        sp();
        if (dbOpenHelper == null) {
            // Version 1 with empty onCreate and onUpgrade, so the file is created bare and its
            // tables are made by whoever uses it.
            dbOpenHelper = new SQLiteOpenHelper(context, name + ".db", null, 1) {
                @Override
                public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return dbOpenHelper;
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static String getString(String key, String def) {
        return sp().getString(key, def);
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

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public static void putFloat(String key, float value) {
        sp().edit().putFloat(key, value).apply();
    }

    public static float getFloat(String key, float def) {
        return sp().getFloat(key, def);
    }

    public static void putBytes(String key, byte[] value) {
        // NO_WRAP keeps the string on one line; for example, {1, 2, 3} is stored as "AQID". A null
        // value passes a null to putString, which SharedPreferences treats as removing the key.
        sp().edit().putString(key, value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP)).apply();
    }

    public static byte[] getBytes(String key) {
        String s = sp().getString(key, null);
        // A stored value that is not valid Base64 makes decode throw IllegalArgumentException.
        return s == null ? null : Base64.decode(s, Base64.NO_WRAP);
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
