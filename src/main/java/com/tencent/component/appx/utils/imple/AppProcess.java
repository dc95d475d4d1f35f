/*
 * Looks up, checks and kills processes using ActivityManager's list of running app processes and
 * android.os.Process. Name lookups take the first process whose name matches exactly. No match
 * gives -1 from getPidByName, false from isProcessExist and an empty string from
 * getCurrentProcessName.
 */
package com.tencent.component.appx.utils.imple;

import android.app.ActivityManager;
import android.content.Context;

import com.tencent.component.appx.utils.inter.IAppProcess;

import java.util.List;

public class AppProcess implements IAppProcess {

    Context context;

    public AppProcess(Context ctx) {
        context = ctx;
    }

    @Override
    public int getPidByName(String pn) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service and a null process list both count as not found.
        if (am == null || am.getRunningAppProcesses() == null) {
            return -1;
        }

        for (ActivityManager.RunningAppProcessInfo pi : am.getRunningAppProcesses()) {
            if (pi.processName.equals(pn)) {
                return pi.pid;
            }
        }
        return -1;

    }

    @Override
    public int getCurrentPid() {
        return android.os.Process.myPid();
    }

    @Override
    public String getCurrentProcessName() {
        // Finds this process's pid in the running list to get its name.
        return obtainProcessName(context, getCurrentPid());
    }

    @Override
    public void killByPid(int pid) {
        // Android lets an app kill only processes running under its own user ID.
        android.os.Process.killProcess(pid);
    }

    @Override
    public void killByProcessName(String pn) {
        int pid = getPidByName(pn);
        // 未找到进程时不发送信号，-1 会作用于本用户的所有进程
        if (pid > 0) {
            killByPid(pid);
        }
    }

    @Override
    public boolean isProcessExist(String pn) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return false;
        }
        boolean bEist = false;
        for (ActivityManager.RunningAppProcessInfo pi : am.getRunningAppProcesses()) {
            if (pi.processName.equals(pn)) {
                bEist = true;
                break;
            }
        }
        return bEist;
    }

    /**
     * Returns the name of the process whose pid matches, or an empty string when none does.
     */
    private static String obtainProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo i : l) {
            if (i.pid == pid)
                return i.processName;
        }
        return "";
    }
}
