/*
 * Tries once to load two native libraries and keeps the result in static flags; later calls return
 * the cached answer. If loading fails, it logs the error, shows a toast on Android 4.2 and
 * earlier, and returns false.
 */
package com.tencent.mininow;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

public class PluginSoChecker {
    public static final String TAG = "PluginSoChecker";
    public static boolean checked = false;
    public static boolean soCanLoad = false;
    public static boolean isWnsSoCanLoaded(Context ctx) {
        if (checked) {
            return soCanLoad;
        }
        // Set before loading, so a failure is never retried: checked stays true and soCanLoad
        // stays false.
        checked = true;
        try {
            System.loadLibrary("networkbase");
            System.loadLibrary("wnsnetwork");
        } catch (Throwable e) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
              Toast.makeText(ctx, "您当前的手机系统版本过低，无法播放", Toast.LENGTH_SHORT).show();
            }
            Log.e(TAG, e.getMessage());
            return false;
        }
        return soCanLoad = true;
    }
}
