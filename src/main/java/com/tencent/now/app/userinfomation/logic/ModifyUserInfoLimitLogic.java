/*
 * Counts nickname, signature and album edits per account and calendar month, and allows each kind
 * while its count is below four. init must run first and only opens the per-uid SharedPreferences
 * file when the user has the Now privilege. Until init opens it, and again after unInit,
 * sharedPreferences is null, so every can* method returns true and every save* method does
 * nothing. Counts live in static fields that can* reads, and each save* writes them through with
 * the current time. unInit records one more edit for each kind whose public flag is set, then
 * clears all state.
 */
package com.tencent.now.app.userinfomation.logic;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.facevalue.module.privilege.logic.PrivilegeDataController;
import com.tencent.now.app.AppRuntime;

import java.util.Calendar;

public class ModifyUserInfoLimitLogic {

  /**
   * Checks use strict less-than, so counts 0 to 3 allow an edit and the fifth attempt in a month
   * is refused.
   */
  private static final int MAX_MODIFY_COUNT = 4;
  private static final String FILE_NAME = "modify_user_info_limit";
  private static final String KEY_START_TIME = "start_time";
  private static final String KEY_MODIFY_NICK_COUNT = "modify_nick_count";
  private static final String KEY_MODIFY_SIGN_COUNT = "modify_sign_count";
  private static final String KEY_MODIFY_ALBUM_COUNT = "modify_album_count";

  /**
   * Read only by unInit, which records one extra edit for each flag still true before resetting
   * it.
   */
  public static boolean hasModifyNick = false;
  public static boolean hasModifySign = false;
  public static boolean hasModifyAlbum = false;

  /**
   * Null means init has not run, the user lacks the privilege, or unInit has run; every method
   * checks this first.
   */
  private static SharedPreferences sharedPreferences;

  private static int modifyNickCount;
  private static int modifySignCount;
  private static int modifyAlbumCount;

  public static void init() {
    if (PrivilegeDataController.getInstance().hasNowPrivilege()) {
      // The uid suffix gives each account its own counts file.
      sharedPreferences = AppRuntime.getContext()
          .getSharedPreferences(FILE_NAME + "_" + AppRuntime.getAccount().getUid(),
              Context.MODE_PRIVATE);
      modifyNickCount = sharedPreferences.getInt(KEY_MODIFY_NICK_COUNT, 0);
      modifySignCount = sharedPreferences.getInt(KEY_MODIFY_SIGN_COUNT, 0);
      modifyAlbumCount = sharedPreferences.getInt(KEY_MODIFY_ALBUM_COUNT, 0);

      // Every save* overwrites this key with the current time, so it holds the time of the last
      // recorded edit rather than the first.
      long startTime = sharedPreferences.getLong(KEY_START_TIME, 0);
      // Zero means nothing was ever written, so the counts just loaded (default 0) are kept.
      if (startTime != 0) {
        Calendar startTimeCalendar = Calendar.getInstance();
        startTimeCalendar.setTimeInMillis(startTime);

        Calendar currentCalendar = Calendar.getInstance();
        // Year is compared too, so the same month one year later still resets; an edit last saved
        // in one month followed by init in the next resets all three counts.
        if (currentCalendar.get(Calendar.YEAR) != startTimeCalendar.get(Calendar.YEAR)
            || currentCalendar.get(Calendar.MONTH) != startTimeCalendar.get(Calendar.MONTH)) {
          resetModifyCount();
        }
      }
    }
  }

  public static void unInit() {
    if (sharedPreferences == null) {
      return;
    }
    if (hasModifyNick) {
      saveModifyNickCount();
    }
    if (hasModifySign) {
      saveModifySignCount();
    }
    if (hasModifyAlbum) {
      saveModifyAlbumCount();
    }
    modifyNickCount = 0;
    modifySignCount = 0;
    modifyAlbumCount = 0;
    hasModifyNick = false;
    hasModifySign = false;
    hasModifyAlbum = false;
    // With the file handle cleared, can* methods allow everything until init runs again.
    sharedPreferences = null;
  }

  public static boolean canModifyNick() {
    if (sharedPreferences == null) {
      return true;
    }
    return modifyNickCount < MAX_MODIFY_COUNT;
  }

  public static boolean canModifySign() {
    if (sharedPreferences == null) {
      return true;
    }
    return modifySignCount < MAX_MODIFY_COUNT;
  }

  public static boolean canModifyAlbum() {
    if (sharedPreferences == null) {
      return true;
    }
    return modifyAlbumCount < MAX_MODIFY_COUNT;
  }

  public static void saveModifyNickCount() {
    if (sharedPreferences == null) {
      return;
    }
    // The in-memory count is what can* reads; apply writes to disk asynchronously.
    modifyNickCount++;
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putLong(KEY_START_TIME, Calendar.getInstance().getTimeInMillis());
    editor.putInt(KEY_MODIFY_NICK_COUNT, modifyNickCount);
    editor.apply();
  }

  public static void saveModifySignCount() {
    if (sharedPreferences == null) {
      return;
    }
    modifySignCount++;
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putLong(KEY_START_TIME, Calendar.getInstance().getTimeInMillis());
    editor.putInt(KEY_MODIFY_SIGN_COUNT, modifySignCount);
    editor.apply();
  }

  public static void saveModifyAlbumCount() {
    if (sharedPreferences == null) {
      return;
    }
    modifyAlbumCount++;
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putLong(KEY_START_TIME, Calendar.getInstance().getTimeInMillis());
    editor.putInt(KEY_MODIFY_ALBUM_COUNT, modifyAlbumCount);
    editor.apply();
  }

  private static void resetModifyCount() {
    if (sharedPreferences == null) {
      return;
    }
    modifyNickCount = 0;
    modifySignCount = 0;
    modifyAlbumCount = 0;
    SharedPreferences.Editor editor = sharedPreferences.edit();
    // Stamping the current time means a later init in the same month finds no month change and
    // keeps the new counts.
    editor.putLong(KEY_START_TIME, Calendar.getInstance().getTimeInMillis());
    editor.putInt(KEY_MODIFY_NICK_COUNT, modifyNickCount);
    editor.putInt(KEY_MODIFY_SIGN_COUNT, modifySignCount);
    editor.putInt(KEY_MODIFY_ALBUM_COUNT, modifyAlbumCount);
    editor.apply();
  }
}
