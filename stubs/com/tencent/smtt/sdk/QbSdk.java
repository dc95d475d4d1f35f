// Stand-in for the X5 WebView SDK: plain classes over android.webkit, no X5 core.
package com.tencent.smtt.sdk;

import android.content.Context;

/** There is no X5 core here: the system WebView is always used. */
public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    public static void initTbsSettings(java.util.Map<String, Object> settings) {
    }

    public static void forceSysWebView() {
    }

    public static boolean isTbsCoreInited() {
        return false;
    }

    /** No X5 core is installed: version 0. */
    public static int getTbsVersion(Context context) {
        return 0;
    }
}
