/* Stand-in for the WNS base library's ProcessUtils: the current process's name. */
package com.tencent.base.util;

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
