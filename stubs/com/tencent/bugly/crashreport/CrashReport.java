/* Stand-in for the Bugly SDK: CrashReport keeps the user id and the caught exceptions it is given
 * (nothing is uploaded). */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * initCrashReport here only writes its app id and debug flag to the Android log, unlike Bugly,
 * where it sets up crash capture and reporting, and a UserStrategy only stores the settings it is
 * given.
 */
public class CrashReport {
    private static final List<Throwable> posted = new ArrayList<>();
    private static String userId;

    public static class CrashHandleCallback {
        public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }

        public synchronized byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }
    }

    public static class UserStrategy {
        private boolean uploadProcess = true;
        private CrashHandleCallback callback;

        public UserStrategy(Context context) {
        }

        public void setUploadProcess(boolean uploadProcess) {
            this.uploadProcess = uploadProcess;
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
            this.callback = callback;
        }
    }

    public static void initCrashReport(Context context, String appId, boolean debug) {
        Log.i("CrashReport", "init appId=" + appId + " debug=" + debug);
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static String getUserId() {
        return userId;
    }

    public static void postCatchedException(Throwable t) {
        postCatchedException(t, Thread.currentThread(), true);
    }

    public static void postCatchedException(Throwable t, Thread thread) {
        postCatchedException(t, thread, true);
    }

    public static synchronized void postCatchedException(Throwable t, Thread thread, boolean isJava) {
        Log.w("CrashReport", "caught on " + (thread == null ? "?" : thread.getName()), t);
        posted.add(t);
    }
}
