/*
 * Answers device and build questions from a static application Context saved by init. The package
 * and ANDROID_ID getters return "" or 0 while init has not run. The telephony getters end in their
 * catch in that case and also return "" or 0. getCameraIsCanUse opens and releases the camera on
 * each call.
 */
package com.tencent.component.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.hardware.Camera;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/** Facts about the app build and the device, read once init has given the context. */
public class DeviceUtils {

    /** The distribution channel; builds for a channel set it before init. */
    public static String channelId = "0";

    private static Context context;

    public static void init(Context ctx) {
        // Prefers the application context so the static field does not hold an Activity alive, and
        // falls back to ctx when that is null.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static String getChannelId() {
        return channelId;
    }

    private static PackageInfo packageInfo() {
        try {
            // Flag 0 asks for no extra package details; any exception, such as
            // NameNotFoundException, yields null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = context == null ? null : packageInfo();
        // A missing package and a null versionName both give "", so callers never see null.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = context == null ? null : packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId may throw SecurityException without the phone-state permission; the
            // catch turns that, and a null context, into "".
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getPhoneNumber() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm.getLine1Number();
            return number == null ? "" : number;
        } catch (Exception e) {
            return "";
        }
    }

    /** 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 other or unknown. */
    public static int getCarrier() {
        String op;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getSimOperator returns the SIM's MCC followed by its MNC; for example, "46001" is
            // MCC 460 with MNC 01.
            op = tm.getSimOperator();
        } catch (Exception e) {
            return 0;
        }
        if (op == null) {
            return 0;
        }
        // A String switch throws on null, hence the check above; "46006" returns 2, and an empty
        // operator falls to default and returns 0.
        switch (op) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return 1;
            case "46001":
            case "46006":
            case "46009":
                return 2;
            case "46003":
            case "46005":
            case "46011":
                return 3;
            default:
                return 0;
        }
    }

    public static String getManufactureInfo() {
        return Build.MANUFACTURER;
    }

    /** Whether the camera can be opened now (before runtime permissions, the only way to tell). */
    @SuppressWarnings("deprecation")
    public static boolean getCameraIsCanUse() {
        Camera camera = null;
        try {
            // Camera.open returns null when there is no back-facing camera; a camera that is busy
            // or denied throws, which reads as false.
            camera = Camera.open();
            return camera != null;
        } catch (Exception e) {
            return false;
        } finally {
            // The finally block releases the camera on the success path too, so the check leaves
            // it free for other users.
            if (camera != null) {
                camera.release();
            }
        }
    }
}
