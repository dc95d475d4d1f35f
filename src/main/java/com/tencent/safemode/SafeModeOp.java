/*
 * Empties an app's private and external storage directories, skipping entries whose names match an
 * ignore list. cleanApplicationData runs each per-directory cleaner in turn. Each cleaner resolves
 * one directory from the Context, hands it to deleteFilesByDirectory, and catches and prints any
 * exception, so one failing directory does not stop the rest. It also declares string codes for
 * enable, clear and forbid operations, which nothing here reads.
 */
package com.tencent.safemode;

import android.annotation.SuppressLint;
import android.content.Context;

import com.tencent.base.util.FileUtils;

import java.io.File;

public final class SafeModeOp
{
  /**
   * ENABLE_ and FORBID_ codes share their last two digits, for example 203 and 103 for feeds,
   * while CLEAR_ codes are single digits.
   */
  public static final String ENABLE_FEEDS = "203";
  public static final String ENABLE_PIC = "204";
  public static final String ENABLE_WATERMARK_CAMERA = "205";
  public static final String ENABLE_MINI_VIDEO = "206";
  public static final String ENABLE_AD_SPLASH = "207";
  public static final String CLEAR_FEED_CACHE = "1";
  public static final String CLEAR_TICKET = "2";
  public static final String CLEAR_COVER_CACHE = "3";
  public static final String CLEAR_PUSH_BANNER = "4";
  public static final String CLEAR_AD_SPLASH = "5";
  public static final String FORBID_FEEDS = "103";
  public static final String FORBID_PIC = "104";
  public static final String FORBID_WATERMARK_CAMERA = "105";
  public static final String FORBID_MINI_VIDEO = "106";
  public static final String FORBID_AD_SPLASH = "107";
  
  /**
   * Order matters only in that cleanDirFiles runs after the specific directories and walks their
   * common parent.
   */
  public static void cleanApplicationData(Context context, String... ignoreFiles)
  {
    if (context == null) {
      return;
    }
    cleanInternalCache(context, ignoreFiles);
    cleanDatabases(context, ignoreFiles);
    cleanSharedPreference(context, ignoreFiles);
    cleanFiles(context, ignoreFiles);
    cleanDirFiles(context, ignoreFiles);
    cleanExternalFiles(context, ignoreFiles);
    cleanExternalCache(context, ignoreFiles);
  }
  
  private static void cleanExternalFiles(Context context, String... ignoreFiles)
  {
    if (context == null) {
      return;
    }
    try
    {
      deleteFilesByDirectory(context.getExternalFilesDir(null), ignoreFiles);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public static void cleanInternalCache(Context context, String... ignoreFiles)
  {
    if (context == null) {
      return;
    }
    try
    {
      deleteFilesByDirectory(context.getCacheDir(), ignoreFiles);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public static void cleanDatabases(Context context, String... ignoreFiles)
  {
    if (context == null) {
      return;
    }
    try
    {
      // getDatabasePath("test") only builds a path for a database named test; its parent is the
      // databases directory.
      deleteFilesByDirectory(context.getDatabasePath("test").getParentFile(), ignoreFiles);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public static void cleanSharedPreference(Context context, String... ignoreFiles)
  {
    if (context == null) {
      return;
    }
    try
    {
      // shared_prefs sits beside the files directory, so its path is built from the parent of
      // getFilesDir.
      File parentFile = context.getFilesDir().getParentFile();
      deleteFilesByDirectory(new File(parentFile, "shared_prefs"), ignoreFiles);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public static void cleanDirFiles(Context context, String... ignoreFiles)
  {
    if (context == null) {
      return;
    }
    try
    {
      // getDir creates app_abc inside the app data directory, so its parent is that data directory
      // and every top-level entry there, including app_abc itself, goes to deleteFile.
      deleteFilesByDirectory(context.getDir("abc", 0).getParentFile(), ignoreFiles);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public static void cleanFiles(Context context, String... ignoreFiles)
  {
    if (context == null) {
      return;
    }
    try
    {
      deleteFilesByDirectory(context.getFilesDir(), ignoreFiles);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  @SuppressLint({"NewApi"})
  public static void cleanExternalCache(Context context, String... ignoreFiles)
  {
    if (context == null) {
      return;
    }
    try
    {
      // getExternalCacheDir returns null when external storage is unavailable, and
      // deleteFilesByDirectory then does nothing.
      deleteFilesByDirectory(context.getExternalCacheDir(), ignoreFiles);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Only the immediate children are visited here. A plain file given as the directory is checked
   * against the ignore list itself. listFiles returns null on an I/O error, which ends the call
   * quietly.
   */
  private static void deleteFilesByDirectory(File directory, String... ignoreFiles)
  {
    if ((directory != null) && (directory.exists())) {
      if (directory.isDirectory())
      {
        File[] children = directory.listFiles();
        if (children == null) {
          return;
        }
        for (File child : children) {
          if (child != null) {
            deleteFile(child, ignoreFiles);
          }
        }
      }
      else
      {
        deleteFile(directory, ignoreFiles);
      }
    }
  }
  
  /**
   * The match is on the file name only and ignores case, so "Foo.db" in the list spares foo.db. A
   * null list deletes everything.
   */
  private static void deleteFile(File file, String... ignorefiles)
  {
    boolean needDelete = true;
    if (ignorefiles != null)
    {
      String file_name = file.getName();
      for (String f : ignorefiles) {
        if (file_name.equalsIgnoreCase(f))
        {
          needDelete = false;
          break;
        }
      }
    }
    if (needDelete) {
      FileUtils.deleteFile(file);
    }
  }
}
