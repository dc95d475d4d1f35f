/*
 * Reads the app version, a device identifier and screen measurements. The version and identifier
 * getters cache their first result in static fields and reach the package manager or telephony
 * service through the context stored in AppRuntime. The screen helpers use the context passed in.
 */
package com.tencent.av_plugin_afwrapper.Util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.tencent.av_plugin_afwrapper.AppRuntime;

// 设备信息获取
public class DeviceUtils {
    static String versionName;
    static int versionCode;
    public static String sImei;

    public static String getVersionName() {
        // A failure of any kind caches "unknown", so the lookup is not retried on later calls.
        if (versionName == null) {
            try {
                versionName = AppRuntime.getContext().getPackageManager().
                        getPackageInfo(AppRuntime.getContext().getPackageName(), 0).versionName;
            } catch (Exception e) {
                versionName = "unknown";
            }
        }
        return versionName;
    }

    public static int getVersionCode() {
        // Zero doubles as the not-loaded marker, so a failed lookup leaves it at 0 and the next
        // call queries again. Only the name-not-found error is caught here.
        if (versionCode == 0) {
            try {
                PackageInfo packageInfo = AppRuntime.getContext().getPackageManager().
                        getPackageInfo(AppRuntime.getContext().getPackageName(), 0);
                versionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return versionCode;
    }

    public static String getImei() {
        if (sImei == null) {
            TelephonyManager tm = (TelephonyManager) AppRuntime.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            try {
                sImei = tm.getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null or failed read becomes an empty string that is still cached, so the service
            // is not asked again. Separators are then stripped, so 12-34_56 becomes 123456.
            if (sImei == null) {
                sImei = "";
            }
            sImei = sImei.replace("_", "");
            sImei = sImei.replace("-", "");
        }
        return sImei;
    }

    // 获取屏幕分辨率的宽度
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    // 获取屏幕分辨率的高度
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    // 获取屏幕的高度与宽度比值
    public static float getScreenRatio(Context context) {
        // Uses float division, so 2340 over 1080 gives about 2.17.
        return (getScreenHeight(context) * 1.0f) / getScreenWidth(context);
    }

    // 获取屏幕的物理高度，一些手机会出现侵占虚拟导航的情况
    public static int getScreenRealHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics reports the full display, including any system decoration area that the
        // resource metrics above can leave out.
        windowManager.getDefaultDisplay().getRealMetrics(dm);

        return dm.heightPixels;
    }

    /**
     * 获取当前设备的状态栏高度
     * @param context
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int STATUS_BAR_HEIGHT = 0;
        int statusBarHeightId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system defines no such dimension, and in that case 0 is
        // returned.
        if (statusBarHeightId > 0) {
            STATUS_BAR_HEIGHT = context.getResources().getDimensionPixelSize(statusBarHeightId);
        }
        return STATUS_BAR_HEIGHT;
    }
}
