/*
 * Holds process-wide static app settings and fills some of them from a launch Bundle.
 * parseAppParam reads the free-flow flag and guid only when isLaunchFromPluginManager is true,
 * then passes the same bundle to CustomFlagHelper.parseCustomFlag; otherwise every field keeps its
 * default.
 */
package com.tencent.common_interface;

import android.os.Bundle;
import android.os.Environment;

import java.io.File;

/**
 * app的一些参数
 */
public class AppParam {
    /**
     * app的id
     */
    public static int sAppId = 1023;//默认为1023
    /**
     * 是否已显示过网络dialog
     */
    public static boolean sHasShowNetworkDialog = false;
    /**
     * 是否是免流
     */
    public static boolean sIsFreeFlow = false;

    /**
     * 加上GUID，避免一些账号问题
     */
    public static String sGUID = "";

    /**
     * 解析app参数
     */
    public static void parseAppParam(Bundle bundle) {
        // A bundle without this key yields false, so nothing below runs and all static fields keep
        // their current values.
        boolean lLaunchFromPluginManager = bundle.getBoolean("isLaunchFromPluginManager", false);
        if (lLaunchFromPluginManager) {
            sIsFreeFlow = bundle.getBoolean("free_flow");
            sGUID = bundle.getString("guid", "");
            CustomFlagHelper.parseCustomFlag(bundle);
        }
    }

    /**
     * Returns true with the default sAppId of 1023 until some code assigns another value.
     */
    public static boolean isBrowserPlugin() {
        return sAppId == 1023;
    }

    /**
     * 判断临时文件存在与否
     */
    public static boolean isRandomGuid() {
        // Only the existence of this marker path on external storage is checked; the file's
        // content is never read.
        File lFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/now/randomGuid");
        return lFile.exists();
    }

}
