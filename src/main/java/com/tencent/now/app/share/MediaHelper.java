/*
 * Writes a bitmap as a full-quality JPEG to a fixed file on external storage and returns that
 * file's path, reusing the file when it already exists.
 */
package com.tencent.now.app.share;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MediaHelper
{
  public static String saveDefaultCover(Bitmap bitmap)
  {
    String path = Environment.getExternalStorageDirectory().getPath() + "/Tencent/now/image/default_cover";
    File file = new File(path);
    // An existing file short-circuits, so a later, different bitmap never replaces it.
    if (file.exists())
      return path;
    FileOutputStream stream = null;
    try
    {
      file.getParentFile().mkdirs();
      file.createNewFile();
      stream = new FileOutputStream(file);
      // A null bitmap still leaves an empty file at the path.
      if (bitmap != null)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
      stream.flush();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (stream != null)
        try
        {
          stream.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
    }
    // The path is returned even when the write failed.
    return path;
  }
}
