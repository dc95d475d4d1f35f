/*
 * Static wrappers over the StorageCenter key-value store, plus Gson-based object storage.
 * saveObject turns an object into a JSON string under its key, and getObject reads that string
 * back and parses it into the requested class. Objects and plain strings share one key space, so
 * saveString on the same key replaces a stored object.
 */
package com.tencent.hy.common.store;

import com.google.gson.Gson;
import com.tencent.component.core.storage.StorageCenter;

public class StoreMgr {

    public static void saveInt(String key, int value) {
        StorageCenter.putInt(key, value);
    }

    public static void saveFloat(String key, float value) {
        StorageCenter.putFloat(key, value);
    }

    public static void saveLong(String key, long value) {
        StorageCenter.putLong(key, value);
    }

    public static void saveString(String key, String value) {
        StorageCenter.putString(key, value);
    }

    public static void saveBoolean(String key, Boolean value) {
        StorageCenter.putBoolean(key, value);
    }

    public static int getInt(String key, int defValue) {
        return StorageCenter.getInt(key, defValue);
    }

    public static float getFloat(String key, float defValue) {
        return StorageCenter.getFloat(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return StorageCenter.getLong(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return StorageCenter.getString(key, defValue);
    }

    public static boolean getBoolean(String key, Boolean defValue) {
        return StorageCenter.getBoolean(key, defValue);
    }

    public static byte[] getBytes(String key) {
        return StorageCenter.getBytes(key);
    }

    public static void saveBytes(String key, byte[] val) {
        StorageCenter.putBytes(key, val);
    }

    public static void removeData(String key) {
        StorageCenter.remove(key);
    }

    @SuppressWarnings("rawtypes")
	public static void saveObject(String key, Object obj, Class clazz) {
        try {
            // The class check compares exact class names, so a subclass instance is rejected. For
            // example, an ArrayList with List.class fails. All errors are only printed: nothing is
            // stored and the caller is not told.
            if (obj == null || clazz == null) {
                throw new IllegalArgumentException("obj&clazz can't be null!!!!");
            } else if (!obj.getClass().getName().equals(clazz.getName())) {
                throw new IllegalArgumentException("different type!!!");
            }
            // A new Gson is built on each call, and the JSON is written with putString.
            Gson gson = new Gson();
            StorageCenter.putString(key, gson.toJson(obj));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T> T getObject(String key, Class<T> clazz) {
        // The default "" means that a missing key and a stored empty string both return null.
        String obj = StorageCenter.getString(key, "");
        if (obj.equals("")) {
            return null;
        }
        Gson gson = new Gson();
        try {
            // If parsing throws, the exception is printed and null is returned, the same as for a
            // missing key.
            return gson.fromJson(obj, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
