/*
 * Keeps a per-user flag for whether the second identity tips should show, in a private
 * SharedPreferences file that is opened on first use; both accessors open it first, then read or
 * write one boolean keyed by uid.
 */
package com.tencent.now.od.logic.app.room.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class RoomConfig {
    private static final String PREFS_FILE = "room_config";
    private static final String PREFS_KEY_SHOW_SECOND_IDENTITY_TIPS = "key_show_second_identity_tips_";
    // SharedPreferences
    private static SharedPreferences sPreferences;
    private static SharedPreferences.Editor sEditor;

    @SuppressLint("CommitPrefEdits")
    private static void initSharedPreferences(Context context)
    {
        // Only the first caller's context is used, and the single editor made here is reused by
        // every later write.
        if(sPreferences == null)
        {
            sPreferences = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
            sEditor = sPreferences.edit();
        }
    }

    public static void setShowSecondIdentityTips(Context context, long uid, boolean show) {
        initSharedPreferences(context);
        // The key is the prefix followed by the uid, so uid 42 gives
        // key_show_second_identity_tips_42; commit writes synchronously and its result is dropped.
        sEditor.putBoolean(PREFS_KEY_SHOW_SECOND_IDENTITY_TIPS + uid, show).commit();
    }

    public static boolean getShowSecondIdentityTips(Context context, long uid) {
        initSharedPreferences(context);
        // Gives false when nothing was ever stored for this uid.
        return sPreferences.getBoolean(PREFS_KEY_SHOW_SECOND_IDENTITY_TIPS + uid, false);
    }
}
