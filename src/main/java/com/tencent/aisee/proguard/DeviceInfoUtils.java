package com.tencent.aisee.proguard;

import android.content.Context;
import android.provider.Settings;

import java.io.File;

public class DeviceInfoUtils {
    /** The device id the feedback is filed under: apps may not read the IMEI, so the Android id. */
    public static String getImei(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** True when an su binary is on one of the usual paths. */
    public static boolean isRooted() {
        for (String dir : new String[] {"/system/bin/", "/system/xbin/", "/sbin/", "/vendor/bin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }
}
