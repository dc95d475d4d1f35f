package com.tencent.aisee.proguard;

import android.content.Context;

public class LogFilePrefix {
    /** The app's log files are named after its package. */
    public static String getPrefix(Context context) {
        return context.getPackageName();
    }
}
