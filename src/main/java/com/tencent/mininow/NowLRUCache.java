/*
 * Caches bitmaps in memory through the library's LRU-limited cache, with a size limit set by the
 * constructor. put and get both cut the key at its last underscore, so keys that differ only in
 * their final "_" segment share one entry. Both reject a null or empty key.
 */
package com.tencent.mininow;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;

public class NowLRUCache extends LRULimitedMemoryCache {
  public NowLRUCache(int maxSize) {
    super(maxSize);
  }

  private static boolean hasHoneycomb() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  private static boolean isLargeHeap(Context context) {
    return (context.getApplicationInfo().flags & 0x100000) != 0;
  }

  private static int getLargeMemoryClass(ActivityManager manager) {
    return manager.getLargeMemoryClass();
  }

  @Override
  public boolean put(String key, Bitmap value) {
    // the cache key is the given key without its last "_" segment
    if (TextUtils.isEmpty(key)) {
      return false;
    }
    // Only the last segment is dropped: "avatar_100_200" is stored as "avatar_100", and a key with
    // no underscore, such as "avatar", is used as it is.
    if (key.lastIndexOf("_") >= 0) {
      key = key.substring(0, key.lastIndexOf("_"));
    }
    return super.put(key,value);
  }

  @Override
  public Bitmap get(String key) {
    // the cache key is the given key without its last "_" segment
    if (TextUtils.isEmpty(key)) {
      return null;
    }
    if (key.lastIndexOf("_") >= 0) {
      key = key.substring(0, key.lastIndexOf("_"));
    }
    return super.get(key);
  }

  @Override
  public Bitmap remove(String key) {
    return super.remove(key);
  }
}
