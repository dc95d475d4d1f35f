/*
 * Static storage facade over one shared instance, gInst, which holds two StorageDbHelper byte
 * stores and a SharedPreferences file. init must run first, because every accessor dereferences
 * fields set there and would throw NullPointerException otherwise. Primitive and string values go
 * to the preferences and are committed synchronously. Byte arrays go either to the default
 * "storagecenter" database or to the app-location database, chosen by the appLocation flag, which
 * defaults to false. Getters fall back to the caller's default on a type mismatch.
 */
package com.tencent.falco.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.tencent.falco.storage.impl.StorageDbHelper;

import java.io.File;

/**
 * 本地存储辅助类
 *
 */
public class StorageUtil {

    /**
     * The instance is created eagerly, but its fields stay null until init runs.
     */
    private static StorageUtil gInst = new StorageUtil();
    /**
     * 默认的 storagecenter 数据库
     */
    private StorageDbHelper sdb;

    /**
     * app_location 目录下的数据库
     */
    private StorageDbHelper sAppLocationdb;
    private SharedPreferences sp;

    public static void init(final Context context, int falcoID){
        gInst.sdb = new StorageDbHelper(context, "storagecenter");
        // The second database lives at an external path built from the package name and falcoID;
        // see getAppLocation.
        gInst.sAppLocationdb = new StorageDbHelper(context, getAppLocation(context.getPackageName(), falcoID));
        gInst.sp = context.getSharedPreferences("falco_storage", Context.MODE_PRIVATE);
    }

    public static void putInt(String name, int value) {
        SharedPreferences.Editor ed = gInst.sp.edit(); 
        ed.putInt(name, value);
        // commit writes to disk before returning, so the value is persisted once the method ends.
        ed.commit();
    }
    
    public static void putFloat(String name, float value) {
        SharedPreferences.Editor ed = gInst.sp.edit();
        ed.putFloat(name, value);
        ed.commit();
    }
    
    public static void putLong(String name, long value) {
        SharedPreferences.Editor ed = gInst.sp.edit();
        ed.putLong(name, value);
        ed.commit();
    }
    
    public static void putString(String name, String value) {
        SharedPreferences.Editor ed = gInst.sp.edit();
        ed.putString(name, value);
        ed.commit();
    }
    
    public static void putBoolean(String name, boolean value) {
        SharedPreferences.Editor ed = gInst.sp.edit();
        ed.putBoolean(name, value);
        ed.commit();
    }
    
    public static void putBytes(String name, byte[] buf) {
        putBytes(name, buf, false);
    }

    public static void putBytes(String name, byte[] buf, boolean appLocation) {
        // A null buffer is skipped, so any value already stored under the name stays in place.
        if (buf != null) {
            if (!appLocation) {
                gInst.sdb.put(name, buf);
            }else {
                gInst.sAppLocationdb.put(name, buf);
            }
        }
    }
    
    public static int getInt(String name, int defVal) {
    	try {
    		return gInst.sp.getInt(name, defVal);
    	} catch(ClassCastException e) {
    		return defVal;
    	}
    }
    
    public static float getFloat(String name, float defVal) {
    	try {
    		return gInst.sp.getFloat(name, defVal);
    	} catch(ClassCastException e) {
    		return defVal;
    	}
    }
    
    public static long getLong(String name, long defVal) {
    	try {
    		return gInst.sp.getLong(name, defVal);
    	} catch(ClassCastException e) {
    		return defVal;
    	}
    }
    
    public static String getString(String name, String defVal) {
    	try {
    		return gInst.sp.getString(name, defVal);
    	} catch(ClassCastException e) {
    		return defVal;
    	}
    }
    
    public static boolean getBoolean(String name, boolean defVal) {
    	try {
    		return gInst.sp.getBoolean(name, defVal);
    	} catch(ClassCastException e) {
    		return defVal;
    	}
    }
    
    public static byte[] getBytes(String name) {
        return getBytes(name, false);
    }

    public static byte[] getBytes(String name, boolean appLocation) {
        if (!appLocation) {
            return gInst.sdb.get(name);
        }else {
            return gInst.sAppLocationdb.get(name);
        }
    }
    
    public static void remove(String name) {
        // Only the preferences entry is removed. Byte entries need removeBytes.
        synchronized (gInst) {
            SharedPreferences.Editor el = gInst.sp.edit();
            el.remove(name);
            el.commit();
        }
    }
    
    public static void removeBytes(String name) {
        removeBytes(name, false);
    }
    
    public static void removeBytes(String name, boolean appLocation) {
        if (!appLocation) {
            gInst.sdb.remove(name);
        }else {
            gInst.sAppLocationdb.remove(name);
        }
    }
    
    
    /**
     * 获取app_location下存储db文件的绝对路径
     * 路径为 /外部存储根目录/tencent/${应用的包名最后一个字段}/${shellID}/storagecenter
     * 无法获取外部存储根目录时使用当前目录 "."
     */
    private static String getAppLocation(String packageName, int shellID) {
        String sdRoot = null;
        try {
            // If reading the external root throws, the relative directory "." is used instead.
            sdRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        } catch (RuntimeException e) {
            sdRoot = ".";
        }

        // The split argument is a regex, so the dot is escaped. For example, package
        // "com.example.demo" with shellID 7 and root "/sdcard" gives
        // "/sdcard/tencent/demo/7/storagecenter". A name without dots is used whole.
        String[] parts = packageName.split("\\.");
        String internalRoot = sdRoot + "/tencent/" + parts[parts.length - 1] + "/" + shellID
                + "/";

        final File dir = new File(internalRoot);
        if (!dir.exists()) {
            // mkdirs creates every missing parent directory so the database file can be created
            // inside.
            dir.mkdirs();
        }

        return internalRoot + "storagecenter";
    }


}
