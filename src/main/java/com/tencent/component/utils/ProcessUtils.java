package com.tencent.component.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

public class ProcessUtils {

    public static String myProcessName(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int pid = android.os.Process.myPid();
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    /** The main process carries the package name with no ":suffix". */
    public static boolean isMainProcess(Context context) {
        String name = myProcessName(context);
        return name == null || name.equals(context.getPackageName());
    }
}
