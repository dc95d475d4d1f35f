/*
 * Stand-in for the QAV SDK: QLog, the SDK's log (to android.util.Log).
 */
package com.tencent.av.utils;

import android.util.Log;

public class QLog {
    public static boolean isColorLevel() {
        return true;
    }

    public static void d(String tag, int level, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, int level, String msg) {
        Log.e(tag, msg);
    }
}
