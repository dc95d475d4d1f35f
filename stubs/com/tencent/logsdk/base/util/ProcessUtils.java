/* Stand-in for the log SDK base library's ProcessUtils: the current process's name. */
package com.tencent.logsdk.base.util;

import android.app.Application;
import android.content.Context;

public class ProcessUtils {
    public static String myProcessName(Context context) {
        return Application.getProcessName();
    }

    public static boolean isMainProcess(Context context) {
        String name = myProcessName(context);
        return name == null || name.equals(context.getPackageName());
    }
}
