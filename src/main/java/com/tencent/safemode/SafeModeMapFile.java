/*
 * Keeps a string-keyed map in memory and persists it to one file with Java object serialization.
 * The path constructor loads the file at once. Getters read only the in-memory map, turn the
 * stored object into a string and parse it, falling back to the caller's default. Puts and clear
 * change only memory and return this for chaining, so nothing reaches disk until commit writes the
 * whole map. load and save are synchronized on the instance, but the accessors are not.
 */
package com.tencent.safemode;

import android.text.TextUtils;

import com.tencent.base.util.DataUtils;
import com.tencent.base.util.FileUtils;
import com.tencent.base.util.Maps;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Map;

public class SafeModeMapFile
{
  private static final String TAG = "SafeModeMapFile";
  private String path;
  private Map<String, Object> data;
  
  /**
   * With no path, commit only logs a failure, because save returns early on a null path, so this
   * instance lives in memory only.
   */
  public SafeModeMapFile()
  {
    data = Maps.newHashMap();
  }
  
  public SafeModeMapFile(String path)
  {
    this.path = path;
    init();
  }
  
  private void init()
  {
    try
    {
      load();
    }
    catch (Exception e)
    {
      SafeModeLog.trace(16, "SafeModeMapFile", "load file failed , path=" + path, e);
    }
    finally
    {
      // data is still null when load returned early or threw before readObject assigned it, so
      // this guarantees the accessors never see a null map.
      if (data == null) {
        data = Maps.newHashMap();
      }
    }
  }
  
  /**
   * Any stored type is returned through toString, so after putLong("k", 5) this returns "5".
   */
  public String getString(String key, String default_value)
  {
    Object obj = data.get(key);
    if (obj != null) {
      return obj.toString();
    }
    return default_value;
  }
  
  public SafeModeMapFile putString(String key, String value)
  {
    data.put(key, value);
    
    return this;
  }
  
  /**
   * Parses the string form, so a stored Integer 7 yields 7, while a Boolean or "abc" fails parsing
   * and the default is returned.
   */
  public long getLong(String key, long default_value)
  {
    Object obj = data.get(key);
    if (obj != null) {
      try
      {
        default_value = Long.parseLong(obj.toString());
      }
      catch (NumberFormatException ignored) {}
    }
    return default_value;
  }
  
  public SafeModeMapFile putLong(String key, long value)
  {
    data.put(key, Long.valueOf(value));
    
    return this;
  }
  
  public SafeModeMapFile putBoolean(String key, boolean value)
  {
    data.put(key, Boolean.valueOf(value));
    
    return this;
  }
  
  /**
   * parseBoolean is true only for "true" in any case, so a stored "1" or Integer returns false
   * rather than the default.
   */
  public boolean getBoolean(String key, boolean default_value)
  {
    Object obj = data.get(key);
    if (obj != null) {
      return Boolean.parseBoolean(obj.toString());
    }
    return default_value;
  }
  
  /**
   * A stored long outside int range, such as 3000000000, fails parseInt and the default is
   * returned.
   */
  public int getInt(String key, int default_value)
  {
    Object obj = data.get(key);
    if (obj != null) {
      try
      {
        default_value = Integer.parseInt(obj.toString());
      }
      catch (NumberFormatException ignored) {}
    }
    return default_value;
  }
  
  public SafeModeMapFile putInt(String key, int value)
  {
    data.put(key, Integer.valueOf(value));
    
    return this;
  }
  
  public SafeModeMapFile clear()
  {
    data.clear();
    
    return this;
  }
  
  /**
   * Any exception from save is logged and swallowed, so callers cannot tell whether the write
   * succeeded.
   */
  public void commit()
  {
    try
    {
      save();
    }
    catch (Exception e)
    {
      SafeModeLog.trace(16, "SafeModeMapFile", "save file failed , path=" + path, e);
    }
  }
  
  private synchronized void load()
    throws Exception
  {
    // An empty or null path, a missing file and an unreadable file each leave data untouched and
    // are only logged.
    if (TextUtils.isEmpty(path))
    {
      SafeModeLog.trace(16, "SafeModeMapFile", "load file failed, path is null , path=" + path, null);
      return;
    }
    File file = new File(path);
    if (!file.exists())
    {
      SafeModeLog.trace(2, "SafeModeMapFile", "load file failed, file is not exist , path=" + path, null);
      return;
    }
    if (!file.canRead())
    {
      SafeModeLog.trace(2, "SafeModeMapFile", "load file failed, file is not readable , path=" + path, null);
      return;
    }
    ObjectInputStream oin = null;
    try
    {
      oin = new ObjectInputStream(new FileInputStream(file));
      // The deserialized map replaces the in-memory one whole; it is not merged.
      data = ((Map)oin.readObject());
    }
    catch (StreamCorruptedException e)
    {
      // Unreadable file: start over with an empty map and drop the file after closing it
      data = Maps.newHashMap();
      // Because of this marker entry the reset map is not empty, so isEmpty returns false after a
      // corrupt load.
      data.put("persist-type", "bundle");
      DataUtils.closeDataObject(oin);
      // Nulling the reference keeps the finally block from closing the stream a second time.
      oin = null;
      FileUtils.deleteFile(file);
    }
    finally
    {
      DataUtils.closeDataObject(oin);
    }
    // Also reached after a corrupt stream was reset, so the success log does not mean the file was
    // read.
    SafeModeLog.trace(4, "SafeModeMapFile", "load file succ , path=" + path, null);
  }
  
  private synchronized void save()
    throws Exception
  {
    if (path == null)
    {
      SafeModeLog.trace(16, "SafeModeMapFile", "save file failed, path is null , path=" + path, null);
      return;
    }
    File file = new File(path);
    if (!file.exists())
    {
      SafeModeLog.trace(2, "SafeModeMapFile", "  file is not exist create one , path=" + path, null);
      // A missing file is created first so the writability check below can pass on the first
      // commit.
      file.createNewFile();
    }
    if (!file.canWrite())
    {
      SafeModeLog.trace(2, "SafeModeMapFile", "save file failed, file is not writeable , path=" + path, null);
      return;
    }
    ObjectOutputStream oot = null;
    try
    {
      // FileOutputStream truncates the file, so each commit overwrites the previous contents with
      // the full current map.
      oot = new ObjectOutputStream(new FileOutputStream(file));
      oot.writeObject(data);
    }
    finally
    {
      DataUtils.closeDataObject(oot);
    }
    SafeModeLog.trace(4, "SafeModeMapFile", "save file succ , path=" + path, null);
  }
  
  public boolean isEmpty()
  {
    // The null check covers a map that has not yet been set.
    return data == null ? true : data.isEmpty();
  }
}
