/*
 * Measures and clears the app's disk caches: the context cache directory plus the disk cache
 * directories of the FileLoader and ImageLoader singletons. getCacheInfo turns the summed byte
 * count into a megabyte string, and clearCache empties both loader caches before deleting files
 * under the cache directory.
 */
package com.tencent.now.app.settings.util;

import android.content.Context;

import com.nostra13.universalfileloader.core.FileLoader;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.DecimalFormat;

public class CleanCacheUtil {

  /**
   * 计算应用cache目录及文件、图片加载器磁盘缓存的总大小
   */
  public static long getCacheSize(Context context) {
    long cacheSize = calculateFileSize(context.getCacheDir());
    File imageLoaderCache = FileLoader.getInstance().getDiskCache().getDirectory();
    File uiilCache = ImageLoader.getInstance().getDiskCache().getDirectory();

    return cacheSize + calculateFileSize(imageLoaderCache) + calculateFileSize(uiilCache);
  }

  /**
   * 清除图片、文件加载器的磁盘缓存，并删除cache目录下的文件
   */
  public static boolean clearCache(Context context) {
    ImageLoader.getInstance().clearDiskCache();
    FileLoader.getInstance().clearDiskCache();
    return deleteFile(context.getCacheDir());
  }
  /**
   * 以M为单位返回缓存大小
   */
  public static String getCacheInfo(Context context) {
    long cacheSize = getCacheSize(context);
    DecimalFormat df = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
    // Whole megabytes plus the remainder as a fraction; for 3,670,016 bytes b is 3 and the
    // remainder 524,288 becomes 0.5, giving 3.5 and the text 3.50M.
    int b = (int) (cacheSize / (1024 * 1024));
    double c = cacheSize % (1024 * 1024) * 1.0 / 1024;
    c = c / 1024;
    c += b;
    String cacheInfo = df.format(c);
    // Sizes that round to 0.00, such as 4,000 bytes (about 0.0038), are shown as 0M.
    if (cacheInfo.equals("0.00")) {
      return "0M";
    } else {
      cacheInfo += "M";
    }
    return cacheInfo;
  }
  /**
   * Files count their length; directories sum their children recursively, and a null, missing or
   * unlistable path adds 0.
   */
  private static long calculateFileSize(File file) {
    long size = 0;
    if (file == null) {
      return 0;
    }
    if (file.isFile()) {
      size += file.length();
    } else {
      File[] currList = file.listFiles();
      if (currList != null) {
        for (File f : currList) {
          size += calculateFileSize(f);
        }
      }
    }
    return size;
  }
  private static long calculateFileSize(String cachePath) {
    if (cachePath == null) {
      return 0;
    }
    File dirFile = new File(cachePath);
    if (dirFile.exists()) {
      return calculateFileSize(dirFile);
    } else {
      return 0;
    }
  }
  /**
   * Deletes depth-first, removing children before the directory itself, and stops with false at
   * the first failure.
   */
  private static boolean deleteFileAndDirectory(File f) {
    if (f.isDirectory()) {
      File[] objFiles = f.listFiles();
      if ((objFiles == null) || (objFiles.length <= 0)) {
        return f.delete();
      }
      for (File tmpFile : objFiles) {
        if (!deleteFileAndDirectory(tmpFile)) {
          return false;
        }
      }
    }
    return f.delete();
  }
  /**
   * Removes only files and keeps every directory, dir included; it returns false on null or on the
   * first file that cannot be deleted, and true otherwise.
   */
  private static boolean deleteFile(File dir) {
    if (dir == null) {
      return false;
    }
    if (dir.isFile()) {
      return dir.delete();
    } else {
      File[] currList = dir.listFiles();
      if (currList != null) {
        for (File f : currList) {
          if (!deleteFile(f)) {
            return false;
          }
        }
      }
    }
    return true;
  }
  private static boolean deleteFile(String path) {
    if (path == null) {
      return false;
    }
    File dirFile = new File(path);
    if (dirFile.exists()) {
      return deleteFile(dirFile);
    } else {
      return false;
    }
  }
}
