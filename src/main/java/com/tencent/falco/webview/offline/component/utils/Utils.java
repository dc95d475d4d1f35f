/*
 * Keeps an in-memory, process-wide record of the last update time for each URL. Reads return 0 for
 * an empty URL or for one that was never recorded.
 */
package com.tencent.falco.webview.offline.component.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public class Utils {

    private static final HashMap<String, Long> sUpdateTimeMap = new HashMap<>();

    public static long getLastUpTime(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return 0L;
        }
        // A missing key yields 0 here, because unboxing the null from get would throw.
        if (sUpdateTimeMap.get(url) == null) {
            return 0L;
        }
        return sUpdateTimeMap.get(url);
    }

    public static void updateLastUpTime(Context context, String url, long time) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        sUpdateTimeMap.put(url, time);
    }

}
