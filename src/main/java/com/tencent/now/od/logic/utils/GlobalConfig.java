/*
 * Stores small per-user settings (booleans, longs, ints and strings) in a SharedPreferences file
 * whose name ends with the current uin. Callers set the uin with setUin. Each getter and setter
 * then opens the file lazily through initSharedPreferences, which caches the preferences and one
 * shared editor in static fields. Changing the uin drops the cached preferences, so the next
 * access opens that user's file.
 */
package com.tencent.now.od.logic.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.now.app.AppRuntime;

public class GlobalConfig
{
  private static final String PREFS_FILE = "od_global_config";
  public static final String PREFS_KEY_FIRST_ON_VIP_SEAT_MIC_TIPS_SHOW = "firstOnVipSeatMicTipShow";
  public static final String PREFS_KEY_INPUT_BAR_LUCKY_DRAW_CLICKED = "inputBarLuckyDrawClicked";
  public static final String PREFS_KEY_INPUT_BAR_LUCKY_DRAW_LATEST_TIMESTAMP = "inputBarLuckyDrawLatestTimestamp";
  private static SharedPreferences.Editor sEditor;
  private static SharedPreferences sPreferences;
  /**
   * Suffix of the file name; while it is null, string concatenation names the file with the text
   * null appended.
   */
  private static String sUin;

  @SuppressLint({"CommitPrefEdits"})
  private static void initSharedPreferences()
  {
    // The file is reopened only after setUin clears the cache. The editor is recreated together
    // with the preferences, so writes always target the same file the getters read.
    if (sPreferences == null)
    {
      String str = "od_global_config_" + sUin;
      sPreferences = AppRuntime.getContext().getSharedPreferences(str, Context.MODE_PRIVATE);
      sEditor = sPreferences.edit();
    }
  }

  public static void setUin(String uin)
  {
    if (!TextUtils.equals(sUin, uin))
    {
      sUin = uin;
      // Clearing only the preferences is enough, because the next initSharedPreferences call
      // replaces the editor too. Setting the same uin again keeps the open file.
      sPreferences = null;
    }
  }

  public static boolean getBooleanValue(String key, boolean defaultValue)
  {
    initSharedPreferences();
    return sPreferences.getBoolean(key, defaultValue);
  }

  public static void setBooleanValue(String key, boolean value)
  {
    initSharedPreferences();
    // apply() queues the disk write asynchronously, but the new value is visible to getters at
    // once.
    sEditor.putBoolean(key, value).apply();
  }

  public static long getLongValue(String key, long defaultValue)
  {
    initSharedPreferences();
    return sPreferences.getLong(key, defaultValue);
  }

  public static void setLongValue(String key, long value)
  {
    initSharedPreferences();
    sEditor.putLong(key, value).apply();
  }

  public static int getIntValue(String key, int defaultValue)
  {
    initSharedPreferences();
    return sPreferences.getInt(key, defaultValue);
  }

  public static void setIntValue(String key, int value)
  {
    initSharedPreferences();
    sEditor.putInt(key, value).apply();
  }

  public static String getStringValue(String key, String defaultValue)
  {
    initSharedPreferences();
    return sPreferences.getString(key, defaultValue);
  }

  public static void setStringValue(String key, String value)
  {
    initSharedPreferences();
    sEditor.putString(key, value).apply();
  }
}
