/* Stand-in for the log SDK base library's Global: holds the application context and the host callbacks
 * that the log needs. */
package com.tencent.logsdk.base;

import android.content.Context;

import java.util.Map;

public class Global {

    public interface HostInterface {
        void showDialog(String title, String message);

        void setCrashReportUserID(String id);

        int getForegroundNotiIcon();

        void mailLog(String emailaddr, String title);

        AbstractZZReport getZZReport();

        String getVersionName();

        int getVersionCode();

        Map<String, String> getBusiDeviceinfos();
    }

    public static abstract class AbstractZZReport {
    }

    private static Context context;
    private static HostInterface host;
    private static String logSubdirectory = "log";

    public static void setLogSubdirectory(String dir) {
        logSubdirectory = dir;
    }

    public static String getLogSubdirectory() {
        return logSubdirectory;
    }

    public static void init(Context ctx, HostInterface hostInterface) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        host = hostInterface;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getApplicationContext() {
        return context;
    }
}
